package com.taltalia.core.export.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Network configuration of a new device (Wi-Fi, AP, sound wave), at "/deviceNetConfig/service".
 * The intent carries the "device_add_info" of the device.
 */
interface DeviceNetConfigService : IProvider {
    /** Starts network configuration of a device being added. */
    fun configure(context: Context, intent: Intent)

    /** Configures the network of an added device again. */
    fun reconfigure(context: Context, intent: Intent)

    /** Opens the router (Wi-Fi name and password) input of the configuration. */
    fun addRouterInfoActivity(context: Context, intent: Intent)
}
