package com.taltalia.eye.device.config.iot.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.core.export.service.DeviceConfigIotService
import com.taltalia.eye.device.config.iot.ui.view.DeviceConfigActivity

/**
 * Opens the settings of an IoT camera (its settings menu) for live preview and the device list.
 */
@Route(path = "/deviceConfigIot/deviceConfigIotService")
class DeviceConfigIotServiceImpl : DeviceConfigIotService {

    override fun init(context: Context?) {
    }

    override fun config(activity: Activity, uid: String) {
        val intent = Intent(activity, DeviceConfigActivity::class.java)
        intent.putExtra("intent_device_uid", uid)
        activity.startActivity(intent)
    }
}
