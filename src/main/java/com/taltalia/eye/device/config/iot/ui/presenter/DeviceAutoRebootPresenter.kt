/*
 * Converts the user's chosen reboot hour and day into server values and saves them through the
 * model. Depending on the returned code, it then shows the chosen values or an SDK error message.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.ui.contract.DeviceAutoRebootContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.eye.publico.util.ConversionDataUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil

class DeviceAutoRebootPresenter(model: DeviceAutoRebootContract.Model, view: DeviceAutoRebootContract.View) :
    BaseDevicePresenter<DeviceAutoRebootContract.Model, DeviceAutoRebootContract.View>(model, view),
    DeviceAutoRebootContract.Presenter {

    override fun setAutoRebootConfig(uid: String, hour: String, day: String) {
        // Conversion happens only for the request; the callback below still sees the original
        // local hour and day strings.
        m?.setAutoRebootConfig(uid,ConversionDataUtil.localHourDataToServer(hour),ConversionDataUtil.localDayDataToServer(context,day)){ ret ->
            if (ret == 0) {
                // Code 0 shows the unconverted local hour and day, not the server values that were
                // sent.
                v?.showRebootInfo(hour, day)
            } else {
                // Any nonzero code is turned into display text by QvSdkErrorUtil.
                v?.showMessage(QvSdkErrorUtil.getSdkResult(ret))
            }
        }
    }
}
