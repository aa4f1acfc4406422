/*
 * Fetches the alarm events a recorder supports through the repository inside launch. On success it
 * posts them to alarmEventListState, and it hands the result code to setLoadRet either way, so
 * retry only has to run the same query again.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel

/** Reads the alarm events the recorder supports; the list is posted, a failure shows why. */
class DeviceAlarmConfigVViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceAlarmConfigVContract.ViewModel {

    val alarmEventListState = MutableLiveData<List<AlarmEvent>>()

    override fun queryDeviceSupportAlarmEventList() {
        launch {
            val result = repository.getDeviceSupportAlarmEventList(uid)
            if (result.retSuccess()) {
                // On failure nothing is posted, so observers keep the last list.
                alarmEventListState.postValue(result.result)
            }
            setLoadRet(result.code)
        }
    }

    override fun retry() {
        queryDeviceSupportAlarmEventList()
    }
}
