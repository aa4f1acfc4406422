/*
 * Opens the device config screen for one device once the router supplies a DeviceSettingService,
 * passing the device's cid as intent_device_uid and launching from the fragment's mContext.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import android.content.Intent
import com.taltalia.core.export.RouterServiceVdp
import com.taltalia.core.export.service.DeviceSettingService
import com.taltalia.eye.publico.entity.Device

class DeviceSettingCallback(
    private val device: Device,
    private val fragment: DeviceManageFragment
) : RouterServiceVdp.Callback<DeviceSettingService> {
    override fun onCall(deviceSettingService: DeviceSettingService) {
        val intent = Intent()
        intent.putExtra("intent_device_uid", device.cid)
        deviceSettingService.startDeviceConfigActivity(fragment.mContext, intent)
    }
}
