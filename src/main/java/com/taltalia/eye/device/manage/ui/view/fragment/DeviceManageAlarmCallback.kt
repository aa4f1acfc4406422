/*
 * Starts the push-call alarm screen for a device, but only inside the block given to
 * fragment.p.checkBindStatus, so the intent is built after that check calls back.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import android.content.Intent
import com.taltalia.core.export.RouterServiceVdp
import com.taltalia.core.export.service.AlarmService
import com.taltalia.eye.publico.entity.Device

class DeviceManageAlarmCallback(
    private val fragment: DeviceManageFragment,
    private val device: Device?
) : RouterServiceVdp.Callback<AlarmService> {
    override fun onCall(alarmService: AlarmService) {
        fragment.p.checkBindStatus(device) {
            val intent = Intent()
            // The device is nullable here; a null device gives a null value for the extra rather
            // than throwing.
            intent.putExtra("intent_device_uid", device?.cid)
            alarmService.startPushCallActivity(fragment.mContext, intent)
        }
    }
}
