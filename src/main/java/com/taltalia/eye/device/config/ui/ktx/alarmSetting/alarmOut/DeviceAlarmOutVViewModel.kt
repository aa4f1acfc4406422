/*
 * Loads and saves alarm-output settings for the current device and reports them through two
 * LiveData fields. The query picks its source by device kind: a fixed default for UVR devices
 * whose type lacks "NVR", a per-channel query for IPC devices, or a device-wide query with channel
 * -1. Both setters write through setNewAlarmOutConfig and post its return code to setState.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmOut

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.ConvertUtils
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo

import java.util.ArrayList

class DeviceAlarmOutVViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceAlarmOutVContract.ViewModel {
    /**
     * Receives the loaded settings, posted only when a source yields data.
     */
    val alarmOutState = MutableLiveData<NewAlarmOutInfo>()
    val setState = MutableLiveData<Int>()

    override fun queryDeviceAlarmOut() {
        launch {
            // The type check ignores case, so "nvr" also counts as NVR and skips this default.
            if (device.isUvrDevice && !device.deviceType.uppercase().contains("NVR")){
                // Non-NVR UVR devices get a fixed default alarm output
                val info = NewAlarmOutInfo()
                info.channelList = ArrayList()
                val channel = NewAlarmOutInfo.Channel()
                channel.id = this@DeviceAlarmOutVViewModel.channel.channelNo
                channel.port = 1
                channel.index = 1
                val alarmout = NewAlarmOutInfo.Alarmout()
                channel.alarmout = alarmout
                alarmout.status = "off"
                alarmout.name = "Alarm out1"
                alarmout.delay = NewAlarmOutInfo.Delay()
                val delay = channel.alarmout.delay
                delay.value = "10"
                delay.range = "5s,10s,30s,1min,5min,10min,Manual"
                info.channelList.add(channel)
                // Only the result is posted; this path returns before setLoadRet, so no load code
                // is reported.
                val r = QvResult<NewAlarmOutInfo>()
                r.result = info
                alarmOutState.postValue(r.result)
                return@launch
            }
            // IPC and multi-IPC devices are queried per channel; all other devices use -1, meaning
            // the whole device.
            val ret: QvResult<NewAlarmOutInfo> = if (device.isIpcDevice || device.isMultiIpcDevice)
                repository.getIpcNewAlarmOutConfig(uid, channel.channelNo)
            else
                repository.getNewAlarmOutConfig(uid, -1)
            if (ret.retSuccess()) {
                alarmOutState.postValue(ret.result)
            }

            // Runs whether or not the query succeeded, so the load code is reported on failure
            // too.
            setLoadRet(ret.code,false)
        }
    }

    override fun setDeviceAlarmOut(alarmEvent: NewAlarmOutInfo.Channel) {
        launch {
            //系统内部要求的值
            val timeValue = ConvertUtils.stringToNumDelayNew(alarmEvent.alarmout.delay.value)
            val ret = repository.setNewAlarmOutConfig(uid, channel.channelNo,
                    timeValue, alarmEvent.port.toInt(), alarmEvent.alarmout.status)
            setState.postValue(ret)
        }
    }

    override fun setNvrDeviceAlarmOut(alarmEvent: NewAlarmOutInfo.LocalChannel) {
        launch {
            // Unlike the per-channel setter, the delay value goes through toInt directly and the
            // local channel id is sent as the port.
            val ret = repository.setNewAlarmOutConfig(uid, -1,
                alarmEvent.delay.value.toInt(), alarmEvent.id, alarmEvent.status)
            setState.postValue(ret)
        }
    }

    override fun retry() {}
}
