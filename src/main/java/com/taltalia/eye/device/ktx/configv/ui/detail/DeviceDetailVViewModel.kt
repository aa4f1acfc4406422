/*
 * Loads a device's system info and upgrade status through the repository inside launch coroutines,
 * posting successful results to LiveData and passing failure codes to showResult. The upgrade
 * status is merged with separately fetched version info, whose non-empty version and release time
 * overwrite the status fields. Both loads set loadRet from the main request's success.
 */
package com.taltalia.eye.device.ktx.configv.ui.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.ktx.configv.model.repository.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.qvnet.device.entity.QvSystemInfo
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo
import kotlinx.coroutines.async

class DeviceDetailVViewModel(private val repository: DeviceConfigVRepository) : BaseDeviceViewModel() {
    val systemInfoState = MutableLiveData<QvSystemInfo>()
    val upgradeStatusInfoState = MutableLiveData<QvDeviceUpgradeStatusInfo>()

    fun getSystemInfo() {
        launch {
            val result = repository.getSystemInfo(uid)
            if (result.retSuccess()) systemInfoState.postValue(correctSystemInfoResult(result.result))
            else showResult(result.code)
            loadRet = result.retSuccess()
        }
    }

    // 机型为空时使用设备类型补全
    private fun correctSystemInfoResult(info: QvSystemInfo): QvSystemInfo {
        if (TextUtils.isEmpty(info.model) && !TextUtils.isEmpty(device.deviceType)) {
            info.model = device.deviceType
        }
        return info
    }

    fun getUpgradeStatusInfo() {
        launch {
            // Both requests are started before either is awaited, so the version lookup is not
            // held up waiting for the status result.
            val upgradeStatusJob = async {
                repository.getUpgradeStatusInfo(device)
            }
            val upgradeVersionJob = async {
                repository.getUpgradeVersionInfo(device)
            }
            val result = upgradeStatusJob.await()
            val versionResult = upgradeVersionJob.await()
            if (result.retSuccess()) {
                // A failed version request leaves the status unchanged and is not reported as an
                // error.
                if (versionResult.retSuccess()) {
                    val newVersion = versionResult.result
                    if (!TextUtils.isEmpty(newVersion.version)) result.result.version = newVersion.version
                    if (!TextUtils.isEmpty(newVersion.releaseTime)) result.result.time = newVersion.releaseTime
                }
                upgradeStatusInfoState.postValue(result.result)
            } else {
                showResult(result.code)
            }
            // loadRet reflects only the status request, not the version request.
            loadRet = result.retSuccess()
        }
    }
}
