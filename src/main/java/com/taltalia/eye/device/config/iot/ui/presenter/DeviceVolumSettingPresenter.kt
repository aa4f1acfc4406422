/*
 * Reads a camera's volume range and value and sends a new value. It keeps the read object so that
 * a write can carry its range and be rolled back.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.ui.contract.DeviceVolumSettingContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo

/**
 * Reads the camera's volume range and value, and saves a new value.
 */
class DeviceVolumSettingPresenter(model: DeviceVolumSettingContract.Model, view: DeviceVolumSettingContract.View) :
    BaseDevicePresenter<DeviceVolumSettingContract.Model, DeviceVolumSettingContract.View>(model, view),
    DeviceVolumSettingContract.Presenter {

    /**
     * Null until a read succeeds, so setVolumData does nothing before that; each write changes
     * this same object in place.
     */
    private var info: QvDeviceVolumeInfo? = null

    override fun requestVolumeData() {
        v?.showLoading()
        m?.getVolumeData(device.cid) { result ->
            if (!isViewAttached) return@getVolumeData
            v?.hideLoading()
            val volume = result.result
            if (!result.retSuccess() || volume == null) {
                v?.hideView()
                v?.showMessage(QvSdkErrorUtil.getSdkResult(result.code))
                return@getVolumeData
            }
            info = volume
            v?.showView()
            v?.refreshVolumData(volume.min, volume.current, volume.max)
        }
    }

    override fun setVolumData(volume: Int) {
        val current = info ?: return
        val old = current.current
        // The new value is set before sending. With current 5 and a pick of 8, 8 is sent; on
        // failure current goes back to 5 and the view is redrawn with it.
        current.current = volume
        v?.showLoading()
        m?.setVolumeData(device.cid, current) { code ->
            if (!isViewAttached) return@setVolumeData
            v?.hideLoading()
            if (code != 0) {
                // Back to the value the device still has.
                current.current = old
                v?.refreshVolumData(current.min, old, current.max)
                v?.showMessage(QvSdkErrorUtil.getSdkResult(code))
            }
        }
    }
}
