/*
 * Loads alarm-channel info for the current device and saves a new channel name, both through the
 * repository inside coroutines started by the base view model's launch. requestAlarmChannel picks
 * which repository query to run from the device's share state, then posts the result to
 * qvDeviceCopyChannelInfo, sets status, or shows a toast. retry repeats that request.
 * setDeviceChannelName sends the name and reports success to the caller through its callback.
 */
package com.taltalia.eye.device.config.ui.ktx.modifyChannel

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.model.DeviceAlarmGuardConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo

class DeviceModifyChannelNameViewModel(
    private val repository: DeviceAlarmGuardConfigVRepository
) : BaseDeviceViewModel() {
    /**
     * Holds the channel info from the last successful request; it is filled with postValue because
     * the work runs in a coroutine.
     */
    val qvDeviceCopyChannelInfo = MutableLiveData<QvAlarmChannelInfo>()
    /**
     * Set to true only when the channel request returns code -1; nothing else in this class posts
     * to it.
     */
    val status = MutableLiveData<Boolean>()

    fun requestAlarmChannel() {
        launch {
            // Own devices, and shared devices where isIpcOrIotOrFishEyeNoAttachDevice holds, query
            // by uid alone; other shared devices query only the channel number returned by the
            // permission check.
            val qvResult =
                if (!device.isShareDevice) {
                    // 本端关联设备所有通道
                    repository.requestAlarmChannel(uid)
                } else {
                    if (device.isIpcOrIotOrFishEyeNoAttachDevice()){
                        repository.requestAlarmChannel(uid)
                    } else {
                        // 分享设备有权限的第一个通道
                        val channelNo = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
                        repository.requestAlarmChannel(uid, channelNo)
                    }
                }

            if (qvResult.retSuccess()) {
                qvDeviceCopyChannelInfo.postValue(qvResult.result)
            } else if (qvResult.getCode() == -1) {
                status.postValue(true)
            } else {
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(qvResult.getCode()))
            }
            // The load state gets the code in every branch, success included, so the base view
            // model sees the outcome of each request.
            setLoadRet(qvResult.getCode())
        }
    }

    /**
     * Runs the base retry first, then repeats the channel request.
     */
    override fun retry() {
        super.retry()
        requestAlarmChannel()
    }

    fun setDeviceChannelName(channelNo: String, name: String, block: (Boolean) -> Unit) {
        launch {
            // Code 0 counts as success; any other code becomes a message and the callback is not
            // called, so callers only hear of success.
            val retCode = repository.setAlarmChannel(uid, channelNo, name)
            if (retCode == 0) {
                block.invoke(true)
            } else {
                showMessage(QvSdkErrorUtil.getSdkResult(retCode))
            }

        }
    }
}
