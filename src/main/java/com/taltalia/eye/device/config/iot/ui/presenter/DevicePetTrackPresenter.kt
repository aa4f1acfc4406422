/*
 * Loads and updates the pet tracking alarm config for one device, with a loading state around each
 * model call. Any failure, whether on read or write, shows the SDK error text and closes the
 * screen. Success shows either the loaded config or a result message.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.ui.contract.DevicePetTrackContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.publico.entity.QvAlarmConfig

class DevicePetTrackPresenter(model: DevicePetTrackContract.Model, view: DevicePetTrackContract.View) :
    BaseDevicePresenter<DevicePetTrackContract.Model, DevicePetTrackContract.View>(model, view), DevicePetTrackContract.Presenter {

    override fun getPetTrackState(uid: String) {
        v?.showLoading()
        m?.getPetTrackState(uid){
            v?.hideLoading()
            if (it.retSuccess()){
                // The result may be null per the model's listener type and is passed to the view
                // as is.
                v?.showPetTrackState(it.result)
            }else{
                v?.showMessage(QvSdkErrorUtil.getSdkResult(it.code))
                // A failed read closes the screen, so no editing happens without a loaded config.
                v?.finishActivity()
            }
        }
    }

    override fun updatePetState(uid: String, config: QvAlarmConfig) {
        v?.showLoading()
        m?.updatePetTrackState(uid,config){ ret ->
            v?.hideLoading()
            if (ret == 0){
                // Code 0 also goes through getSdkResult to produce the success message.
                v?.showMessage(QvSdkErrorUtil.getSdkResult(ret))
            }else{
                v?.showMessage(QvSdkErrorUtil.getSdkResult(ret))
                // A failed save closes the screen as well, so the user's change is left unsaved.
                v?.finishActivity()
            }
        }
    }


}
