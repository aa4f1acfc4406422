/*
 * Loads a device's third-party push settings into the view and saves a changed entry, redrawing
 * only the adapter row at the given position. Errors go to a short toast rather than to the view.
 * hideLoading is called last in each callback, after the result has been handled.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.ui.contract.DevicePushContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo

class DevicePushPresenter(model: DevicePushContract.Model, view: DevicePushContract.View?) :
    BaseDevicePresenter<DevicePushContract.Model, DevicePushContract.View>(model, view),
    DevicePushContract.Presenter {

    override fun requestThirdPush(uid: String?) {
        v?.showLoading()
        m?.requestThirdPushInfo(uid) {
            // Code 0 with a null result leaves the view unshown and shows no toast.
            if (it.code == 0) {
                if (it.result != null) {
                    // showView only follows a non-null refresh, so the view appears once it has
                    // data.
                    v?.refreshPushData(it.result)
                    v?.showView()
                }
            } else {
                ToastUtils.showS(QvSdkErrorUtil.getSdkResult(it.code))
            }
            v?.hideLoading()
        }
    }

    override fun updatePushMessage(uId: String, info: QvAlarmQueryThirdPushInfo?, position:Int) {
        v?.showLoading()
        m?.requestUpdatePushMessage(uId,info){
            if(it == 0){
                // position is passed through from the caller unchanged and names the row to
                // redraw.
                v?.notifyAdapter(position)
            }else{
                // On failure no row is redrawn; the toast carries the error text.
                ToastUtils.showS(QvSdkErrorUtil.getSdkResult(it))
            }
            v?.hideLoading()
        }
    }

}
