/*
 * Loads a device's storage info and publishes it through storageInfoState for the list screen to
 * observe. getInfo picks the query form from the device's sharing state and type, and retry simply
 * reruns getInfo.
 */
package com.taltalia.eye.device.config.ui.ktx.storage.list

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo

class DeviceStorageListViewModel(
    private val repository: DeviceConfigRepository,
) : BaseDeviceViewModel() {

    val storageInfoState = MutableLiveData<QvDeviceStorageInfo?>()

    fun getInfo(){
        launch {
            // Devices that are not shared are queried by uid alone. Shared devices for which
            // isIpcOrIotOrFishEyeNoAttachDevice is true are also queried by uid alone. Every other
            // shared device also passes a channel number.
            val result = if (!device.isShareDevice) {
                repository.getStorageInfo(uid)
            } else {
                if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    repository.getStorageInfo(uid)
                } else {
                    // Shared multi-channel devices are queried through the first channel holding permission "15"
                    val firstChannel = SharePermissionUtil.checkFirstChannel(
                        device,
                        device.channelList,
                        "15"
                    )
                    repository.getStorageInfo(uid, firstChannel.channelNo)
                }
            }

            // The fetched result is handed to getDeviceInfo, whose callback posts it to
            // storageInfoState. The activity then builds or refreshes its adapter from that value.
            getDeviceInfo({ result }) {
                storageInfoState.value = it
            }
        }
    }

    override fun retry() {
        getInfo()
    }
}
