package com.taltalia.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Configuration screens of an NVR/camera, at "/deviceConfig/deviceConfigService".
 */
interface DeviceConfigService : IProvider {
    /** Opens the configuration of the device (type and category as the device list holds them). */
    fun config(activity: Activity, uid: String, deviceType: String, deviceCategory: Int, channelSize: Int)

    /** Opens the configuration screen the intent names for an update (e.g. a new IP). */
    fun update(context: Context, intent: Intent)
}
