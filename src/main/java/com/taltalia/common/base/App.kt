package com.taltalia.common.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.common.entity.ApplicationInfo
import com.taltalia.core.ui.ktx.appnotice.appNoticeModule
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.ktx.VmHelper
import com.taltalia.eye.publico.ktx.appModule
import com.taltalia.eye.setting.koin.settingModule
import com.taltalia.eye.sdk.SdkManager
import com.taltalia.core.ktx.download.DownloadManager
import com.taltalia.qvfun.device_setting.ktx.manage.ui.koin.deviceConfigVdpModule
import com.taltalia.eye.device.config.iot.ui.ktx.koin.deviceConfigIotModule
import com.taltalia.eye.device.config.ui.ktx.koin.deviceConfigKtxModule
import com.taltalia.qvlib.base.QvBaseApp
import com.taltalia.qvlib.util.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * The app's Application base. onCreate makes the instance and its context reachable, then sets
 * up the router (ARouter), the event bus, the database (DBFlow), the view-model modules (Koin
 * is started by the subclass through VmHelper.init) and the device SDK.
 *
 * Callers use both the property and the getter spelling of the instance, the context and the
 * app info ([instances]/[getInstances], [context]/[getContext], [appInfo]/[getAppInfo]), so
 * both are declared.
 */
abstract class App : QvBaseApp(), Application.ActivityLifecycleCallbacks {

    companion object {
        private var app: App? = null

        @JvmStatic
        fun getInstances(): App = app ?: throw IllegalStateException("App is not created yet")

        @JvmStatic
        fun getContext(): Context = getInstances().applicationContext

        val instances: App
            @JvmName("instancesValue") get() = getInstances()

        val context: Context
            @JvmName("contextValue") get() = getContext()
    }

    /** True until the live preview has been opened once in this process. */
    var isFirstToStartApp = true

    /** Build facts of the app (id, version, debug build, build time). */
    abstract fun getAppInfo(): ApplicationInfo

    val appInfo: ApplicationInfo
        @JvmName("appInfoValue") get() = getAppInfo()

    /** The application id the app was built with (file provider authority prefix). */
    val applicationId: String
        get() = getAppInfo().appApplicationId

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(this)

        if (getAppInfo().isDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)

        try {
            EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .installDefaultEventBus()
        } catch (e: EventBusException) {
            // The default bus outlives one Application instance (as in tests); it is kept.
            LogUtil.i("event bus already installed")
        }

        AppDatabase.init(this)

        VmHelper.addModule(appModule)
        VmHelper.addModule(deviceConfigVdpModule)
        VmHelper.addModule(deviceConfigIotModule)
        VmHelper.addModule(deviceConfigKtxModule)
        VmHelper.addModule(appNoticeModule)
        VmHelper.addModule(settingModule)

        SdkManager.getInstance().init(this)
        DownloadManager.init()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
