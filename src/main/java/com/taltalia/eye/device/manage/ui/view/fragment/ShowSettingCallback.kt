/*
 * Opens the advanced config screen for a device known only by its uid string, putting uId under
 * intent_device_uid and launching from the fragment's mContext once the router supplies the
 * service.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import android.content.Intent
import com.taltalia.core.export.RouterServiceVdp
import com.taltalia.core.export.service.DeviceSettingService

class ShowSettingCallback(
    private val uId: String,
    private val fragment: DeviceManageFragment
) : RouterServiceVdp.Callback<DeviceSettingService> {
    override fun onCall(deviceSettingService: DeviceSettingService) {
        val intent = Intent()
        intent.putExtra("intent_device_uid", uId)
        deviceSettingService.startAdvanceConfigActivity(fragment.mContext, intent)
    }
}
