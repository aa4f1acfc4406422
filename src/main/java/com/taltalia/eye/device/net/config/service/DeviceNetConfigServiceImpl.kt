package com.taltalia.eye.device.net.config.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.core.export.service.DeviceNetConfigService
import com.taltalia.eye.device.net.config.ui.view.DeviceAddResetActivity
import com.taltalia.eye.device.net.config.ui.view.DeviceAddRouterInfoActivity

/**
 * Network set-up of a device (reset, router Wi-Fi, then sound wave or access point) for the other
 * modules. The intent carries the device ("device_add_info") and the add type; its extras are kept.
 */
@Route(path = "/deviceNetConfig/service")
class DeviceNetConfigServiceImpl : DeviceNetConfigService {

    override fun init(context: Context?) {
    }

    override fun configure(context: Context, intent: Intent) {
        intent.setClass(context, DeviceAddResetActivity::class.java)
        context.startActivity(intent)
    }

    /** An added device's Wi-Fi is set up again from the same first step. */
    override fun reconfigure(context: Context, intent: Intent) {
        intent.setClass(context, DeviceAddResetActivity::class.java)
        context.startActivity(intent)
    }

    override fun addRouterInfoActivity(context: Context, intent: Intent) {
        intent.setClass(context, DeviceAddRouterInfoActivity::class.java)
        context.startActivity(intent)
    }
}
