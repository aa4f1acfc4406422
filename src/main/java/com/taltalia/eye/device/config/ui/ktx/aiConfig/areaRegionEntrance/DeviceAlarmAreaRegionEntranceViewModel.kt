/*
 * Loads a channel's region-entrance detection and its alarm schedule through the repository and
 * posts them to LiveData; the detection save hands its code to showResult and calls
 * setFinishActivity on success. The load keeps its channel in channelNo1 and posts currentType
 * when done, so retry() repeats it on that channel. copyChannel sends the loaded detection to the
 * ticked channels plus the current one, and when a schedule has been read it saves that schedule
 * for the same channels as kind 7.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionEntrance

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/**
 * The region-entrance detection of a channel and its schedule (alarm kind 7); retry() repeats the
 * last load.
 */
class DeviceAlarmAreaRegionEntranceViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceAlarmAreaRegionEntranceContract.ViewModel {

    val areaRegionEntranceRespLiveData by lazy { MutableLiveData<AlarmSmartAreaRegionEntranceInfoContent>() }

    val requestState by lazy { MutableLiveData<Boolean>() }

    val mPosition1 by lazy { MutableLiveData<Int>() }

    val hidePopWindow by lazy { MutableLiveData<Boolean>() }

    val qvDeviceAlarmProgramInfo by lazy { MutableLiveData<List<QvDeviceVSUAlarmProgramInfo>>() }

    var channelNo1 = 1

    /**
     * Set by queryAlarmSchedule before its request starts; callers read it through
     * getAlarmPlanchannelNo().
     */
    private var alarmPlanchannelNo = "1"

    /** The type code of the region-entrance load in currentType. */
    val AREA_INTRUSION_TYPE = 2

    /**
     * Null until the first load ends, and retry() does nothing while it is null.
     */
    val currentType by lazy { MutableLiveData<Int>() }

    /**
     * Posted true after every detection save, whatever its result, and after a successful copy.
     */
    var refreshDate = MutableLiveData<Boolean>()

    var isRetryData = MutableLiveData<Boolean>()

    /** The channel the schedule was last asked for. */
    fun getAlarmPlanchannelNo(): String = alarmPlanchannelNo

    override fun retry() {
        isRetryData.postValue(true)
        if (currentType.value == AREA_INTRUSION_TYPE) {
            getDeviceSmartAreaRegionEntrance(channelNo1, AREA_INTRUSION_TYPE)
        }
    }

    override fun getDeviceSmartAreaRegionEntrance(channelNo: Int, type: Int) {
        // Stored before the request, so a retry after a failure still targets this channel.
        channelNo1 = channelNo
        launch {
            val result = repository.getDeviceSmartAreaRegionEntrance(uid, channelNo)
            if (result.retSuccess()) {
                areaRegionEntranceRespLiveData.postValue(result.result)
                requestState.postValue(true)
            } else {
                requestState.postValue(false)
            }
            // Posted on success and on failure alike; the type itself is never sent to the device.
            currentType.postValue(type)
            setLoadRet(result.code, true)
        }
    }

    override fun setDeviceSmartAreaRegionEntrance(channelNo: Int, info: AlarmSmartAreaRegionEntranceInfoContent) {
        launch {
            val result = repository.setDeviceSmartAreaRegionEntrance(uid, channelNo, info)
            showResult(result)
            refreshDate.postValue(true)
            if (result.retSuccess()) setFinishActivity()
        }
    }

    override fun queryAlarmSchedule(channelId: String, alarmNumType: Int) {
        alarmPlanchannelNo = channelId
        launch {
            val result = repository.requestAlarmProgram(uid, channelId, alarmNumType)
            if (result.retSuccess()) {
                qvDeviceAlarmProgramInfo.postValue(result.result)
            } else {
                showResult(result.code)
            }
        }
    }

    override fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int) {
        launch {
            repository.saveAlarmProgram(uid, permittedChannel(), list, alarmNumType)
        }
    }

    /**
     * Copies the loaded detection (and its schedule) to the channels ticked in channelInfo
     * ("true"; entry 0 is "all") plus the current one.
     */
    fun copyChannel(channelInfo: List<Pair<String, String>>) {
        // Without a loaded detection, the copy does nothing.
        val info = areaRegionEntranceRespLiveData.value ?: return
        val copyChannelNO = mutableListOf<String>()
        // Example: [("all","true"), ("4","true"), ("5","false")] with channelNo1 = 2 gives ["4",
        // "2"].
        channelInfo.forEachIndexed { index, it ->
            if (index != 0 && it.second == true.toString()) copyChannelNO.add(it.first)
        }
        copyChannelNO.add(channelNo1.toString())
        launch {
            val result = repository.setCopyToAlarmSmartAreaRegionEntrance(uid, permittedChannel(), copyChannelNO, info)
            showResult(result)
            if (result.retSuccess()) {
                val schedule = qvDeviceAlarmProgramInfo.value
                if (!schedule.isNullOrEmpty()) {
                    // The joined channels, e.g. "4,2", overwrite the channelStr of the first entry
                    // in the list held by qvDeviceAlarmProgramInfo.
                    schedule[0].channelStr = copyChannelNO.joinToString(",")
                    repository.saveAlarmProgram(uid, permittedChannel(), schedule, 7)
                }
                refreshDate.postValue(true)
                hidePopWindow.postValue(true)
            }
        }
    }

    private fun permittedChannel(): Int =
        if (device.isShareDevice && !device.isIpcOrIotOrFishEyeNoAttachDevice)
            /**
             * Returns -1 unless the device is shared and isIpcOrIotOrFishEyeNoAttachDevice is
             * false; in that case checkFirstChannel picks the channel from the device's list.
             */
            SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
        else -1
}
