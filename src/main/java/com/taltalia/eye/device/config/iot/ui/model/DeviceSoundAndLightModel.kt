/*
 * Reads and writes a camera's siren and warning light settings through QvDeviceSDK. It uses the
 * uid the caller gives rather than the bound device's cid. The info object and listener go to the
 * SDK unchanged.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DeviceSoundAndLightContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo

class DeviceSoundAndLightModel : BaseDeviceModel(), DeviceSoundAndLightContract.Model {

    override fun querySoundLightConfig(uid: String, listener: LoadListener<QvDeviceSoundLightControlInfo>) {
        QvDeviceSDK.getInstance().getSoundLightControlInfo(uid, listener)
    }

    override fun saveSoundLightConfig(uid: String, info: QvDeviceSoundLightControlInfo, listener: SimpleLoadListener) {
        QvDeviceSDK.getInstance().setSoundLightControlInfo(uid, info, listener)
    }
}
