/*
 * Queries fill-light support through the device SDK, reads and writes the fill-light mode through
 * the repository, and publishes each outcome in LiveData for the UI. Per-channel support answers
 * pile up in a shared list, while the multi-channel query posts its whole content at once. Reading
 * the mode stores the channel in deviceFillLightChannel, and both retry and a successful write
 * reuse it to refresh. So a read must run first before either can refresh anything.
 */
package com.taltalia.eye.device.config.ui.ktx.lightSetting

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvweb.device.bean.requset.DeviceFillLightModeRequest
import com.taltalia.qvweb.device.bean.respond.DeviceFillLightModeResp
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportFillLightModeResp

class DeviceLightSettingViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), IDeviceLightSettingContract.ViewModel {
    val deviceFillLightModeResp = MutableLiveData<DeviceFillLightModeResp.Body.Content.Channel>()
    val deviceIsSupportFillLightModeResp = MutableLiveData<DeviceIsSupportFillLightModeResp.Body.Content.Channel>()
    val deviceIsSupportFillLightModeRespChannelList = MutableLiveData<DeviceIsSupportFillLightModeResp.Body.Content>()
    val deviceFillLightModeRequest = MutableLiveData<Int>()
    val deviceFillLightChannel = MutableLiveData<Int>()
    val deviceFillLightModeRequestError = MutableLiveData<Int>()
    val deviceIsSupportFillLightModeRespError = MutableLiveData<Int>()

    /**
     * Gets one entry per answered per-channel query and is not cleared here, so the size check
     * counts every answer gathered so far.
     */
    val deviceIsSupportFillLightModeList = ArrayList<Boolean>()

    // Signals an error once all `count` channels have answered and none supports fill light.
    override fun queryDeviceLightingSupport(channelNo: Int, count: Int) {
        QvDeviceSDK.getInstance().getIsSupportFillLightModeInfo(uid, channelNo) {
            if (it.retSuccess()) {
                // Only filllightmode equal to 1 counts as support; any other value or a failed
                // call adds false. With count 3, answers false, false, false post -1, while false,
                // true, false post nothing.
                if (it.result.ability.filllightmode == 1) {
                    deviceIsSupportFillLightModeResp.value = it.result
                    deviceIsSupportFillLightModeList.add(true)
                } else {
                    deviceIsSupportFillLightModeList.add(false)
                }
            } else {
                deviceIsSupportFillLightModeList.add(false)
            }
            // The check uses ==, so it fires only on the answer that brings the size exactly to
            // count.
            if (deviceIsSupportFillLightModeList.size == count) {
                if (!deviceIsSupportFillLightModeList.contains(true)) {
                    deviceIsSupportFillLightModeRespError.value = -1
                }
            }
        }
    }

    /**
     * Unlike the override, this takes no count and posts the whole channel content in one step, or
     * -1 on failure.
     */
    fun queryDeviceLightingSupport(channelNo: Int) {
        QvDeviceSDK.getInstance().getNvrIsSupportFillLightModeInfo(uid, channelNo) {
            if (it.retSuccess()) {
                deviceIsSupportFillLightModeRespChannelList.postValue(it.result)
            } else {
                deviceIsSupportFillLightModeRespError.value = -1
            }
        }
    }

    override fun getDeviceFillLightModeState(channelNo: Int) {
        launch {
            // The channel is stored before the request, so retry can reuse it even when the read
            // fails.
            deviceFillLightChannel.value = channelNo
            val result = repository.getDeviceFillLightModeState(uid, channelNo)
            if (result.retSuccess()) {
                deviceFillLightModeResp.postValue(result.result)
            } else {
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(result.code))
                deviceFillLightModeRequestError.postValue(result.code)
            }
            // The code is kept whether the read succeeded or failed.
            loadRet = result.code
        }
    }

    override fun retry() {
        deviceFillLightChannel.value?.let { getDeviceFillLightModeState(it) }
    }

    override fun setDeviceFillLightModeState(request: DeviceFillLightModeRequest) {
        launch {
            // Unshared devices and shared devices that pass isIpcOrIotOrFishEyeNoAttachDevice use
            // the overload with only uid; other shared devices also pass a channel number.
            val result = if (!device.isShareDevice()) {
                repository.setDeviceFillLightModeState(uid, request)
            } else if (device.isIpcOrIotOrFishEyeNoAttachDevice()) {
                repository.setDeviceFillLightModeState(uid, request)
            } else {
                // Shared multi-channel device: use the first channel granted permission "15"
                val channel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                repository.setDeviceFillLightModeState(uid, channel.channelNo, request)
            }
            // 0 means success; the refresh happens only if a channel was read earlier.
            if (result == 0) {
                deviceFillLightChannel.value?.let { getDeviceFillLightModeState(it) }
                deviceFillLightModeRequest.postValue(result)
            }
            // The result is shown for success and failure alike.
            showResult(result)
        }
    }
}
