/*
 * Fetches the alarm events the device supports for uid and publishes them through
 * alarmEventListState, which the list activity observes.
 */
package com.taltalia.eye.device.ktx.configv.ui.alarm.list

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.device.ktx.configv.model.repository.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel

class DeviceAlarmConfigVViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceAlarmConfigVContract.ViewModel {

    val alarmEventListState = MutableLiveData<List<AlarmEvent>>()

    override fun queryDeviceSupportAlarmEventList() {
        launch {
            val result = repository.getDeviceSupportAlarmEventList(uid)
            // On failure the error code is shown and the last posted list is left as it was.
            // setLoadRet runs either way.
            if (result.retSuccess()) {
                alarmEventListState.postValue(result.result)
            } else {
                showResult(result.code)
            }
            setLoadRet(result.retSuccess())
        }
    }
}
