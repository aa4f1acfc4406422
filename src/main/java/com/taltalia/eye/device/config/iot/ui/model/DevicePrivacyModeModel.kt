/*
 * Reads and writes a camera's privacy mode through QvDeviceSDK. It uses the uid the caller gives,
 * which may be null, rather than the bound device's cid. The content and listener go to the SDK
 * unchanged.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DevicePrivacyModeContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent

class DevicePrivacyModeModel : BaseDeviceModel(), DevicePrivacyModeContract.Model {

    override fun queryPrivacyMode(uid: String?, listener: LoadListener<DevicePrivacyModeContent>) {
        QvDeviceSDK.getInstance().getPrivacyModeInfo(uid, listener)
    }

    override fun setDevicePrivacyMode(uid: String?, content: DevicePrivacyModeContent, listener: SimpleLoadListener) {
        QvDeviceSDK.getInstance().setPrivacyModeInfo(uid, content, listener)
    }
}
