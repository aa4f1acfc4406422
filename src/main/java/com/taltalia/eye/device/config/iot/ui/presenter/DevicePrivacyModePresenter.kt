/*
 * Queries and saves a device's privacy mode for its settings screen. The query shows a loading
 * state and reveals or hides the view depending on success. The save runs without any loading
 * indication and closes the screen only when it succeeds.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.ui.contract.DevicePrivacyModeContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent

class DevicePrivacyModePresenter(model: DevicePrivacyModeContract.Model, view: DevicePrivacyModeContract.View) :
    BaseDevicePresenter<DevicePrivacyModeContract.Model, DevicePrivacyModeContract.View>(model, view),
    DevicePrivacyModeContract.Presenter {


    override fun queryPrivacyMode(uid: String?) {
        v?.showLoading()
        m?.queryPrivacyMode(uid){
            v?.hideLoading()
            if (it.retSuccess()){
                v?.showView()
                v?.showPrivacyModeInfo(it.result)
            }else{
                // A failed query hides the view and shows no message.
                v?.hideView()
            }
        }
    }

    override fun savePrivacyMode(uid: String?, content: DevicePrivacyModeContent) {
        // No showLoading is called here, so the user gets no progress feedback while saving.
        m?.setDevicePrivacyMode(uid,content) {
            // Nonzero codes are ignored: no message is shown and the screen stays open.
            if (it == 0){
                v?.showMessage(QvSdkErrorUtil.getSdkResult(it))
                v?.finishActivity()
            }
        }
    }
}
