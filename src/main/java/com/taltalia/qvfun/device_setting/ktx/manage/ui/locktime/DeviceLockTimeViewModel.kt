/*
 * Loads the device's lock entries into listState and changes the lock time of one entry, each
 * inside a coroutine started by the base view model's launch. getLockInfo is also what retry
 * reruns, and it reports the load result code whether or not the call succeeded. setLockTime
 * changes the local entry only after the repository reports success.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.retSuccess
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo

class DeviceLockTimeViewModel(
    private val repository: DeviceConfigRepository
): BaseDeviceViewModel() {

    val listState = MutableLiveData<List<QvDeviceLockInfo>>()

    fun getLockInfo() {
        launch {
            val result = repository.getLockInfo(uid)
            if (result.retSuccess()) {
                listState.postValue(result.result)
            } else {
                showResult(result.code)
            }
            setLoadRet(result.code)
        }
    }

    override fun retry() {
        getLockInfo()
    }

    fun setLockTime(info: QvDeviceLockInfo, time: Double) {
        launch {
            val ret = repository.setLockTime(uid, info, time)
            if (ret.retSuccess()) {
                info.time.current = time
                // The entry was changed in place, so the same list is posted again to make
                // observers redraw with the new time.
                listState.postValue(listState.value)
            } else {
                showResult(ret)
            }
        }
    }

}
