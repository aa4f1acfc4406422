/*
 * Loads and stores a device's volume info through the device SDK singleton, relaying each SDK
 * callback result to the caller's listener unchanged.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DeviceVolumSettingContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo

class DeviceVolumSettingModel: BaseDeviceModel(), DeviceVolumSettingContract.Model {

    override fun getVolumeData(uid: String?, listener: LoadListener<QvDeviceVolumeInfo?>?) {
        QvDeviceSDK.getInstance().getVolumeInfo(uid) {
            // The listener is optional here, so a read can be fired with nobody receiving the
            // reply.
            listener?.onResult(it)
        }
    }

    override fun setVolumeData(uid: String?, volume: QvDeviceVolumeInfo?, listener: SimpleLoadListener) {
        QvDeviceSDK.getInstance().setVolumeInfo(uid,volume){
            // Unlike the read path, the listener is non-null, so every write result is delivered.
            listener.onResult(it)
        }
    }

}
