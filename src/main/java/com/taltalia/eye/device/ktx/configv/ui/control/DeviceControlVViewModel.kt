/*
 * Sends a reboot command for the current device through the repository after a local online check.
 */
package com.taltalia.eye.device.ktx.configv.ui.control

import com.taltalia.eye.R
import com.taltalia.eye.device.ktx.configv.model.repository.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.App
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvlib.util.QvNetUtil

class DeviceControlVViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {

    fun reboot() {
        LogUtil.i("reboot")
        // The command is refused only when the device is neither isIpAdd nor isShowOnline. The
        // message then depends on whether the phone itself has network.
        if (!device.isIpAdd && !device.isShowOnline) {
            if (QvNetUtil.isNetworkConnected(App.getInstance())) {
                showMessage(R.string.sdk_device_offline)
            } else {
                showMessage(R.string.networkerro)
            }
            return
        }
        launch {
            // The converted return value is only logged. The reboot message below is shown
            // whatever the result.
            repository.reboot(uid).toInt().let {
                LogUtil.i("reboot ret: $it")
            }
            showMessage(R.string.key_device_reboot)
        }
    }

}
