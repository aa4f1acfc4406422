package com.taltalia.eye.device.config.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.core.export.service.DeviceConfigService
import com.taltalia.eye.device.config.ui.view.DeviceConfigVActivity
import com.taltalia.eye.device.config.ui.view.DeviceUpgradeActivity

/**
 * Opens the settings of a recorder or camera (its settings menu) for live preview and the device
 * list, and the firmware upgrade when the preview finds a newer version.
 */
@Route(path = "/deviceConfig/deviceConfigService")
class DeviceConfigServiceImpl : DeviceConfigService {

    override fun init(context: Context?) {
    }

    override fun config(activity: Activity, uid: String, deviceType: String, deviceCategory: Int, channelSize: Int) {
        val intent = Intent(activity, DeviceConfigVActivity::class.java)
        intent.putExtra("intent_device_uid", uid)
        intent.putExtra("intent_device_type", deviceType)
        intent.putExtra("device_channel_list", channelSize)
        activity.startActivity(intent)
    }

    /** The intent carries the device ("intent_device_uid"); it opens the device's upgrade screen. */
    override fun update(context: Context, intent: Intent) {
        intent.setClass(context, DeviceUpgradeActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
