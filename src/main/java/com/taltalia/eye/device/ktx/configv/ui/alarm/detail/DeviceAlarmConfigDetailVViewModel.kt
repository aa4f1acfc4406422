/*
 * Loads one channel's motion detection settings through the repository and keeps them in LiveData
 * that the detail screen observes. The toggle and sensitivity calls change that same info object
 * in place, so they only take effect after a successful query has filled motionDetectionInfoState.
 */
package com.taltalia.eye.device.ktx.configv.ui.alarm.detail

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.device.ktx.configv.model.repository.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.widget.SensitivitySeekBarListener
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo

class DeviceAlarmConfigDetailVViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceAlarmConfigDetailVContract.ViewModel {

    val channelNameState = MutableLiveData<String>()
    val motionDetectionInfoState = MutableLiveData<QvAlarmMotionDetectionVInfo>()

    override fun queryMotionDetectionInfo(channelNo: Int, channelName: String) {
        launch {
            val result = repository.getAlarmMotionDetectionInfo(uid, channelNo)
            if (result.retSuccess()) {
                // The channel name is posted only on success, so after a failed query it stays
                // unset.
                channelNameState.postValue(channelName)
                motionDetectionInfoState.postValue(result.result)
            } else {
                showResult(result.code)
            }
            // Called in both branches, so the loading state always gets the success flag.
            setLoadRet(result.retSuccess())
        }
    }

    override fun switchMotionDetectionEnable() {
        motionDetectionInfoState.value?.run {
            // The held object is flipped in place and then reposted, so observers see the change.
            isEnabled = !isEnabled
            motionDetectionInfoState.postValue(this)
        }
    }

    override fun setMotionDetectionSensitivity(sensitivity: Int, listener: SensitivitySeekBarListener) {
        // The value is stored plus one, so 0 becomes 1. Nothing is reposted, and the listener is
        // still called when no info is loaded yet.
        motionDetectionInfoState.value?.sensitivity = sensitivity + 1
        listener.callback()
    }

    override val channelList: List<Channel> get() = device.channelList
}
