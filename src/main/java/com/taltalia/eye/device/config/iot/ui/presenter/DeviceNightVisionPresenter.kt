/*
 * Drives the night vision settings screen: it queries the current mode and saves a new one. Each
 * request brackets the model call with showLoading and hideLoading. hideLoading runs first in each
 * callback, so the loading state clears on success and failure alike. After a successful save the
 * view is redrawn from the content that was sent, not from a fresh query.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.ui.contract.DeviceNightVisionContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent

class DeviceNightVisionPresenter(model: DeviceNightVisionContract.Model, view: DeviceNightVisionContract.View) :
    BaseDevicePresenter<DeviceNightVisionContract.Model, DeviceNightVisionContract.View>(model, view),
    DeviceNightVisionContract.Presenter {


    override fun queryNightVisionMode(uid: String?) {
        v?.showLoading()
        m?.queryNightVisionMode(uid) {
            v?.hideLoading()
            if (it.retSuccess()) {
                v?.showView()
                v?.showNightVisionModeInfo(it.result)
            } else {
                // A failed query hides the view and shows no error message.
                v?.hideView()
            }
        }
    }


    override fun saveNightVisionMode(uid: String?, content: DeviceNightVisionContent?) {
        v?.showLoading()
        m?.saveNightVisionMode(uid, content) { ret ->
            v?.hideLoading()
            if (ret == 0) {
                // Success also shows a message built from code 0, then displays the local content
                // without re-reading the device.
                v?.showMessage(QvSdkErrorUtil.getSdkResult(ret))
                v?.showNightVisionModeInfo(content)
            } else {
                // On failure only the message is shown; the view's mode info is not touched.
                v?.showMessage(QvSdkErrorUtil.getSdkResult(ret))
            }
        }
    }
}
