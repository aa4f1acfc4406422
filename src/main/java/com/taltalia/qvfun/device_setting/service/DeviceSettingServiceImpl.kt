package com.taltalia.qvfun.device_setting.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.common.base.App
import com.taltalia.core.export.service.DeviceSettingService
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceUnlockActivity
import com.taltalia.qvfun.device_setting.manage.search.DeviceBindAsChannelLanSearchActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceAdvanceConfigActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceConfigActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceRoomActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceThumbnailSettingActivity

/**
 * Opens the settings screens of an added device (the device list's settings page and the
 * doorbell/lock screens reached from it) and the unlock screen of a shortcut.
 */
@Route(path = "/deviceSetting/deviceSettingService")
class DeviceSettingServiceImpl : DeviceSettingService {

    override fun init(context: Context?) {
    }

    private fun start(context: Context, cls: Class<out Activity>, extras: Intent) {
        val intent = Intent(context, cls)
        intent.putExtras(extras)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun startAdvanceConfigActivity(context: Context, intent: Intent) =
        start(context, DeviceAdvanceConfigActivity::class.java, intent)

    override fun startDeviceConfigActivity(context: Context, intent: Intent) =
        start(context, DeviceConfigActivity::class.java, intent)

    override fun startDeviceRoomActivity(context: Context, intent: Intent) =
        start(context, DeviceRoomActivity::class.java, intent)

    /**
     * The unlock screen works on the shortcut's extra; a screen opened from a shortcut hands its
     * own extra on (the intent block may add or replace extras).
     */
    override fun startDeviceUnlockActivity(context: Context, intent: (Intent) -> Unit) {
        val unlock = Intent(context, DeviceUnlockActivity::class.java)
        (context as? Activity)?.intent?.getStringExtra(EXTRA_SHORTCUT)?.let { unlock.putExtra(EXTRA_SHORTCUT, it) }
        intent(unlock)
        if (context !is Activity) unlock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(unlock)
    }

    override fun startDeviceLanSearchActivity(context: Context, intent: Intent) =
        start(context, DeviceBindAsChannelLanSearchActivity::class.java, intent)

    override fun startDeviceVerificationCodeModifyActivity(context: Context, intent: Intent) {
        ARouter.getInstance().build(PASSWORD_MODIFY).with(intent.extras).navigation(context)
    }

    override fun startDeviceVerificationCodeModifyActivityForResult(activity: Activity, intent: Intent) {
        ARouter.getInstance().build(PASSWORD_MODIFY).with(intent.extras).navigation(activity, REQUEST_PASSWORD_MODIFY)
    }

    override fun startSelectThumb(context: Context, intent: Intent) =
        start(context, DeviceThumbnailSettingActivity::class.java, intent)

    /** The device's settings page (name, share, delete, battery, advanced settings), from the device list. */
    override fun showSettingDevice(uid: String) =
        start(App.context, DeviceConfigActivity::class.java, Intent().putExtra("intent_device_uid", uid))

    companion object {
        const val EXTRA_SHORTCUT = "intent_unlock_shortcut_info"
        const val PASSWORD_MODIFY = "/deviceConfig/passwordModifyActivity"
        const val REQUEST_PASSWORD_MODIFY = 1
    }
}
