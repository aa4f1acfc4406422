/*
 * Application class that, on creation, may set up the Facebook SDK and log signing key hashes,
 * then starts ApplicationLifecycleManager and VmHelper. It exposes a fixed ApplicationInfo, built
 * lazily on first request, and a multi-line text report whose server fields come from SpUtil and
 * fall back to AppConfig defaults. Memory and termination callbacks run the superclass handling
 * first and then are passed on to ApplicationLifecycleManager.
 */
package com.taltalia.eye.app

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.text.TextUtils
import android.util.Base64

import com.facebook.FacebookSdk
import com.hm.lifecycle.api.ApplicationLifecycleManager
import com.taltalia.common.base.App
import com.taltalia.common.entity.ApplicationInfo
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.ktx.VmHelper
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.qvlib.util.LogUtil

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExportApp : App() {
    /**
     * Looks up the signatures of the named package and logs each one as a Base64 SHA digest. A
     * missing package or an unavailable digest algorithm is caught and ignored, so in those cases
     * nothing is logged.
     */
    private fun printHashKey() {
        try {
            val info: PackageInfo =
                packageManager.getPackageInfo("com.taltalia.eyepro", PackageManager.GET_SIGNATURES)
            for (signature: Signature in info.signatures!!) {
                val messageDigest: MessageDigest = MessageDigest.getInstance("SHA")
                messageDigest.update(signature.toByteArray())
                LogUtil.e("app", "KeyHash.......:" + Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT))
            }
        } catch (_: PackageManager.NameNotFoundException) {
        } catch (_: NoSuchAlgorithmException) {
        }
    }

    /**
     * Built once, on the first getAppInfo call. isDebug is read from SpUtil at that moment and is
     * not read again afterwards.
     */
    private val info: ApplicationInfo by lazy {
        ApplicationInfo(
            isCleanAppReport = false,
            appApplicationId = "com.example.eyeapp",
            buildTimestamp = 1767507452304L,
            isDebug = SpUtil.getInstance().isDebugMode(),
            versionCode = 44,
            versionName = "1.9.3.5.19",
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Facebook setup and key-hash logging happen only when SpUtil reports third-party login
        // support.
        if (SpUtil.getInstance().isSupportThreeLoginModel()) {
            FacebookSdk.sdkInitialize(this.applicationContext)
            printHashKey()
        }
        ApplicationLifecycleManager.init()
        ApplicationLifecycleManager.onCreate(this)
        VmHelper.init(this)
    }

    override fun getAppInfo(): ApplicationInfo {
        return info
    }

    /**
     * Each server line shows the stored value, or the AppConfig default when the stored value is
     * null or empty. The build time uses the same fixed timestamp as info.
     */
    override fun getAppReportInfo(): String {
        val serviceIp = SpUtil.getInstance().appServiceIp
        val hsServerAddress = SpUtil.getInstance().hsServerAddress
        return """
            编译时间 ${SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA).format(Date(1767507452304L))}
            App application id: com.example.eyeapp
            App Version Code: 44
            当前连接的Qv服务器 ${if (TextUtils.isEmpty(serviceIp)) AppConfig.QV_SERVER_ADDRESS else serviceIp}
            当前连接的Hs服务器 ${if (TextUtils.isEmpty(hsServerAddress)) AppConfig.HS_SERVER_ADDRESS else hsServerAddress}
            """.trimIndent()
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onLowMemory() {
        super.onLowMemory()
        ApplicationLifecycleManager.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        ApplicationLifecycleManager.onTrimMemory(level)
    }

    override fun onTerminate() {
        super.onTerminate()
        ApplicationLifecycleManager.onTerminate()
    }
}
