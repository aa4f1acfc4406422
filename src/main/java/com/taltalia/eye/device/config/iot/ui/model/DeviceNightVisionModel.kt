/*
 * Reads and writes a camera's night vision mode through QvDeviceSDK. It uses the uid the caller
 * gives, which may be null, rather than the bound device's cid. The content and listener are
 * passed on unchanged.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DeviceNightVisionContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent

class DeviceNightVisionModel : BaseDeviceModel(), DeviceNightVisionContract.Model {

    override fun queryNightVisionMode(uid: String?, listener: LoadListener<DeviceNightVisionContent>) {
        QvDeviceSDK.getInstance().getNightVisionInfo(uid, listener)
    }

    override fun saveNightVisionMode(uid: String?, content: DeviceNightVisionContent?, listener: SimpleLoadListener) {
        QvDeviceSDK.getInstance().setNightVisionInfo(uid, content, listener)
    }
}
