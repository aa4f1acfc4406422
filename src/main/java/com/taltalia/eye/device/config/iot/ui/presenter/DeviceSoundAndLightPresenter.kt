/*
 * Reads a camera's siren and warning light settings through the model and saves edited ones.
 * convertToShowMode turns a light mode name into the text shown.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.ui.contract.DeviceSoundAndLightContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo

/**
 * Reads and saves the siren / warning light settings of a camera.
 */
class DeviceSoundAndLightPresenter(model: DeviceSoundAndLightContract.Model, view: DeviceSoundAndLightContract.View) :
    BaseDevicePresenter<DeviceSoundAndLightContract.Model, DeviceSoundAndLightContract.View>(model, view),
    DeviceSoundAndLightContract.Presenter {

    override fun querySoundLightConfig(uid: String) {
        v?.showLoading()
        m?.querySoundLightConfig(uid) { result ->
            if (!isViewAttached) return@querySoundLightConfig
            v?.hideLoading()
            val info = result.result
            // A reply with no info or no channels is handled like a failure: the view is hidden
            // and the result code is shown.
            if (!result.retSuccess() || info == null || info.channelList.isNullOrEmpty()) {
                v?.hideView()
                v?.showResult(result.code)
                return@querySoundLightConfig
            }
            v?.showView()
            v?.showSoundAndLightInfoView(info)
        }
    }

    override fun saveSoundLightConfig(uid: String, info: QvDeviceSoundLightControlInfo) {
        v?.showLoading()
        m?.saveSoundLightConfig(uid, info) { code ->
            if (!isViewAttached) return@saveSoundLightConfig
            v?.hideLoading()
            // On success the settings that were sent are redrawn without a new read.
            if (code == 0) {
                v?.showMessage(R.string.taltalia_key_savesuccessfully)
                v?.showSoundAndLightInfoView(info)
            } else {
                v?.showResult(code)
                // What the device still has.
                querySoundLightConfig(uid)
            }
        }
    }

    /**
     * Matching is exact: "Solid", "Fast", "Medium" and "Slow" map to localized texts, and anything
     * else, such as "solid" or "Off", is returned unchanged.
     */
    override fun convertToShowMode(mode: String): String = when (mode) {
        "Solid" -> getString(R.string.K9621_WarningLight_Solid)
        "Fast" -> getString(R.string.K9621_WarningLight_Fast)
        "Medium" -> getString(R.string.K9621_WarningLight_Medium)
        "Slow" -> getString(R.string.K9621_WarningLight_Slow)
        else -> mode
    }
}
