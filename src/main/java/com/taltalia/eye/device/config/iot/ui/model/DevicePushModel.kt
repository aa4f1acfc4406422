/*
 * Reads and writes a device's third-party push message settings through the device SDK singleton.
 * The read path builds a new result object from the SDK reply before handing it on. The write path
 * forwards the SDK's int code untouched. With a null listener, either SDK call still runs but its
 * reply is dropped.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DevicePushContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo

class DevicePushModel : BaseDeviceModel(), DevicePushContract.Model {

    /**
     * The SDK reply is rewrapped so listeners get the nullable info type. Its code and `it.result` go
     * to the `QvResult` constructor.
     */
    override fun requestThirdPushInfo(uid: String?, listener: LoadListener<QvAlarmQueryThirdPushInfo?>?) {
        QvDeviceSDK.getInstance().getPushMessageInfo(uid) { it ->
            val result = it.result
            // The code and result are copied into a fresh QvResult typed with the nullable info,
            // not passed on as the original reply object.
            listener?.onResult(QvResult<QvAlarmQueryThirdPushInfo?>(it.code, result))
        }
    }

    override fun requestUpdatePushMessage(uid: String?, info: QvAlarmQueryThirdPushInfo?, listener: SimpleLoadListener?) {
        QvDeviceSDK.getInstance().setPushMessageInfo(uid,info){
            // The raw int code is relayed; DevicePushPresenter treats 0 as success.
            listener?.onResult(it)
        }
    }

}
