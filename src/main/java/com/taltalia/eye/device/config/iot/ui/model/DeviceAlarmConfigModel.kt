/*
 * Backs the alarm settings screen with a single call: it loads the bound device's full info
 * through DeviceHelper and reports the outcome to the given SimpleLoadListener.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DeviceAlarmConfigContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.publico.common.SimpleLoadListener

class DeviceAlarmConfigModel : BaseDeviceModel(), DeviceAlarmConfigContract.Model {

    override fun getAllInfo(listener: SimpleLoadListener) {
        DeviceHelper.getInstance().getDeviceAllInfo(device, listener)
    }
}
