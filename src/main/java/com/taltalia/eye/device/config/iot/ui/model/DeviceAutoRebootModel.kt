/*
 * Writes the auto reboot plan for the given uid under the name DeviceControlModel.AUTO_REBOOT, as
 * a map of day and hour. These are the keys DeviceControlModel reads back into [day, hour].
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DeviceAutoRebootContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.SimpleLoadListener

class DeviceAutoRebootModel : BaseDeviceModel(), DeviceAutoRebootContract.Model {

    override fun setAutoRebootConfig(uid: String, hour: Int, day: Int, listener: SimpleLoadListener) {
        QvDeviceSDK.getInstance().setConfig(uid, 0, DeviceControlModel.AUTO_REBOOT, mapOf("day" to day, "hour" to hour), listener)
    }
}
