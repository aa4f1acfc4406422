/*
 * Reads and saves a device's general setting info through the device SDK singleton. The model
 * holds no state and only relays each SDK callback to the listener.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.SummerTimeSettingContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo

class SummerTimeSettingModel : BaseDeviceModel() , SummerTimeSettingContract.Model {

    override fun getDeviceGeneralSettingInfo(uid: String?, listener: LoadListener<QvDeviceGeneralSettingInfo?>?) {
        QvDeviceSDK.getInstance().getDeviceGeneralSettingInfo(uid) {
            // A null listener still triggers the SDK read, but the reply is then discarded.
            listener?.onResult(it)
        }
    }

    override fun saveDeviceGeneralSettingInfo(uid: String?, settingInfo: QvDeviceGeneralSettingInfo, listener: SimpleLoadListener) {
        // settingInfo is non-null, so callers must hand over a complete info object before saving.
        QvDeviceSDK.getInstance().setDeviceGeneralSettingInfo(uid, settingInfo){
            listener.onResult(it)
        }
    }


}
