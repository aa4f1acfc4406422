package com.taltalia.eye.device.config.ui.ktx.device

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.manager.DeviceUpgradeStatusManager
import com.taltalia.eye.publico.util.RxJavaUtils
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvnet.device.entity.QvSystemInfo
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.async

/**
 * Loads system information and firmware upgrade status for the base class's `device` through
 * `repository` inside `launch` coroutines, and publishes the results to the two LiveData fields.
 */
class DeviceDetailVViewModel (
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {

    /**
     * Set with `postValue` from coroutines, so observers receive the latest successful system info
     * and nothing on failure.
     */
    val systemInfoState: MutableLiveData<QvSystemInfo> = MutableLiveData()
    val upgradeStatusInfoState: MutableLiveData<QvDeviceUpgradeStatusInfo> = MutableLiveData()

    /**
     * Returns the same instance, with `model` filled from `device.deviceType` only when the model
     * is empty and the device type is not.
     */
    private fun correctSystemInfoResult(info: QvSystemInfo): QvSystemInfo {
        if (TextUtils.isEmpty(info.model) && !TextUtils.isEmpty(device.deviceType)) {
            info.model = device.deviceType
        }
        return info
    }

    fun getSystemInfo() {
        launch {
            // Owned devices, and shared devices flagged `isIpcOrIotOrFishEyeNoAttachDevice`, query
            // without a channel; other shared devices query the channel returned by
            // `checkFirstChannel` for permission "15".
            val result: QvResult<QvSystemInfo> = if (!device.isShareDevice) {
                repository.getSystemInfo(uid)
            } else {
                if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    repository.getSystemInfo(uid)
                } else {
                    val channelNo = SharePermissionUtil.checkFirstChannel(
                        device,
                        device.channelList,
                        "15"
                    ).channelNo
                    repository.getSystemInfo(uid, channelNo)
                }
            }
            if (result.retSuccess()) {
                systemInfoState.postValue(result.result)
            } else {
                // On failure, a toast shows the message mapped from the error code, and nothing is
                // posted.
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(result.code))
            }
            // Set on both success and failure, so `loadRet` always holds the last system-info
            // result code.
            loadRet = result.code
        }
    }

    fun getUpgradeStatusInfo(retryNum: Int) {
        launch {
            // Uses the same channel choice as `getSystemInfo`, applied to the upgrade-status
            // request.
            val upgradeStatusInfo = if (device.isShareDevice) {
                if (!device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    val channelNo = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
                    repository.getUpgradeStatusInfo(device, channelNo)
                } else {
                    repository.getUpgradeStatusInfo(device)
                }
            } else {
                repository.getUpgradeStatusInfo(device)
            }

            // Fetches the latest published firmware version with the same channel rule, so it can
            // be merged into the status result below.
            val upgradeVersionInfo = if (!device.isShareDevice) {
                repository.getUpgradeVersionInfo(device)
            } else {
                if (!device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    val channelNo = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
                    repository.getUpgradeVersionInfo(device, channelNo)
                } else {
                    repository.getUpgradeVersionInfo(device)
                }
            }

            val statusInfoDeferred = this.async { upgradeStatusInfo }
            val updateInfoDeferred = this.async { upgradeVersionInfo }

            val statusResult = statusInfoDeferred.await()
            val updateResult = updateInfoDeferred.await()

            if (statusResult.retSuccess()) {
                // Status 1 schedules another poll after a one-second wait; `loadRet` and the
                // LiveData stay unchanged. For example, starting at 0, calls 0 to 3 re-poll, and
                // call 4 posts even if the status is still 1.
                if (statusResult.result.status == 1 && retryNum <= 3) {
                    // Upgrade still in progress: poll again after a short wait
                    RxJavaUtils.Wait(1) { getUpgradeStatusInfo(retryNum + 1) }
                } else {
                    // The latest version and release time overwrite the status fields only when
                    // that request succeeded and the values are non-empty.
                    if (updateResult.retSuccess()) {
                        val info: QvDeviceLatestVersionInfo = updateResult.result
                        if (!TextUtils.isEmpty(info.version)) {
                            statusResult.result.version = info.version
                        }

                        if (!TextUtils.isEmpty(info.releaseTime)) {
                            statusResult.result.time = info.releaseTime
                        }
                    }

                    // Builds a per-device record of the form "status,yyyy-MM-dd" for today, keyed
                    // by `cid`, and saves the whole map back through the manager.
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val date = LocalDate.now()
                    val dateStr = date.format(formatter)
                    val manager = DeviceUpgradeStatusManager()
                    val deviceNewVersionStatusMap = manager.deviceNewVersionStatus
                    // Throws if the manager returns a null map.
                    deviceNewVersionStatusMap!![device.cid] = "${statusResult.result.status},$dateStr"
                    manager.setDeviceNewVersionStatusMap(deviceNewVersionStatusMap)

                    upgradeStatusInfoState.postValue(statusResult.result)
                    loadRet = statusResult.code
                }
            } else {
                // A failed status request records only the code; no toast is shown and nothing is
                // posted.
                loadRet = statusResult.code
            }
        }
    }

    /**
     * Reloads only the system info; the upgrade status is not re-requested.
     */
    override fun retry() {
        getSystemInfo()
    }
}
