package com.taltalia.core.export.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Configuration screens of an IoT device, at "/deviceConfigIot/deviceConfigIotService".
 */
interface DeviceConfigIotService : IProvider {
    fun config(activity: Activity, uid: String)
}
