/*
 * Exposes one flag that decides whether the advance-settings entry appears.
 */
package com.taltalia.eye.device.ktx.configv.ui.entry

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel

class DeviceConfigVViewModel : BaseDeviceViewModel() {
    // Whether the advance settings entry is shown
    val advanceSettingState = MutableLiveData<Boolean>()

    fun getDeviceInfo() {
        // It is true only when cloudType equals 1 and isIpAdd is false.
        advanceSettingState.value = device.cloudType == 1 && !device.isIpAdd
    }
}
