/*
 * Shows the settings rows a camera offers, based on ownership and the abilities read through the
 * model. It also deletes the device and reports either success or the error code to the view.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.ui.contract.DeviceConfigContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter

/**
 * Reads the camera's abilities and shows the rows it has; deletes the device.
 */
class DeviceConfigPresenter(model: DeviceConfigContract.Model, view: DeviceConfigContract.View) :
    BaseDevicePresenter<DeviceConfigContract.Model, DeviceConfigContract.View>(model, view),
    DeviceConfigContract.Presenter {

    override fun queryCurrentState() {
        v?.showLoading()
        m?.getAllInfo { code ->
            if (!isViewAttached) return@getAllInfo
            v?.hideLoading()
            // A failing code is shown, but the rows are still set from what the device object
            // holds.
            if (code != 0) {
                v?.showResult(code)
            }
            val ability = device.deviceAbility
            // A shared device only gets the rows its owner may use; details are always there.
            val own = !device.isShareDevice
            v?.showOrHideView(1, own)
            // Row 4 needs a non-shared device with at least one of motion, human, cry or PIR
            // detection.
            v?.showOrHideView(4, own && (ability.isSupportMotion || ability.isSupportHumanDetection
                    || ability.isSupportCryDetection || ability.isSupportPir))
            v?.showOrHideView(5, own && ability.isSupportRecord)
            v?.showOrHideView(6, own)
            v?.showOrHideView(7, true)
            v?.showOrHideView(10, own && ability.isSupportSmartLight)
        }
    }

    override fun deleteDevice() {
        v?.showLoading()
        m?.deleteDevice { code ->
            if (!isViewAttached) return@deleteDevice
            v?.hideLoading()
            // On code 0 the view is told of the deletion; any other code is shown as an error.
            if (code == 0) v?.showDeleteSuccess() else v?.showResult(code)
        }
    }
}
