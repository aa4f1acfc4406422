/*
 * Holds the state of the storage detail screen: one disk looked up in the cached device storage
 * info, and a format request sent through the repository.
 */
package com.taltalia.eye.device.config.ui.ktx.storage.detail

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.common.DeviceConfigVariate
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo

class DeviceStorageDetailViewModel(private val repository: DeviceConfigVRepository) : BaseDeviceViewModel() {
    val storageState = MutableLiveData<QvDeviceStorageInfo.Hdd?>()
    val setCardFormatSuccess = MutableLiveData<Boolean>()

    fun getInfo(id: String) {
        // Reads only the cached hddList without making any request, and posts null when the cache
        // is empty or no diskId matches.
        storageState.postValue(DeviceConfigVariate.deviceStorageInfo?.hddList?.firstOrNull { it.diskId == id })
    }

    fun setCardFormat(key: String) {
        launch {
            val code = repository.setCardFormat(uid, key)
            // Code 0 counts as success, and every other code is passed to showResult.
            if (code == 0) {
                setCardFormatSuccess.postValue(true)
            } else {
                showResult(code)
            }
        }
    }


}
