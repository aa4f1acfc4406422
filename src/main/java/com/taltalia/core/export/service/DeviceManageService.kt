package com.taltalia.core.export.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The device list, at "/deviceManage/deviceManage".
 */
interface DeviceManageService : IProvider {
    /** Opens the acceptance of a device share; the intent carries "device_share_info". */
    fun acceptDeviceShare(context: Context, intent: Intent)

    /** Reloads the device list page. */
    fun refresh()
}
