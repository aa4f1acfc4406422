/*
 * Backs the advanced settings screen. Device info and time sync go through DeviceHelper with the
 * bound device and the caller's listener. The talk mode is written to the device object and
 * persisted with update(), with no listener to report back.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DeviceAdvanceConfigContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.publico.common.SimpleLoadListener

class DeviceAdvanceConfigModel : BaseDeviceModel(), DeviceAdvanceConfigContract.Model {

    override fun getAllInfo(listener: SimpleLoadListener) {
        DeviceHelper.getInstance().getDeviceAllInfo(device, listener)
    }

    override fun setTalkMode(type: Int) {
        device.talkMode = type
        device.update()
    }

    override fun timeSync(listener: SimpleLoadListener) {
        DeviceHelper.getInstance().timeSync(device, listener)
    }
}
