/*
 * Holds the record config under edit and sends it for this device's uid through the repository.
 */
package com.taltalia.eye.device.ktx.configv.ui.video.config

import com.taltalia.eye.device.ktx.configv.model.repository.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo

class DeviceVideoPlanConfigVViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {
    lateinit var qvDeviceRecordConfigInfo: QvDeviceRecordConfigInfo

    fun saveVideoPlanInfo(onSuccess: () -> Unit) {
        launch {
            repository.setDeviceVideoPlanInfo(uid, qvDeviceRecordConfigInfo).also {
                showResult(it)
                // showResult reports every outcome; the callback runs only when the result reports
                // success.
                if (it.retSuccess()) onSuccess()
            }
        }
    }
}
