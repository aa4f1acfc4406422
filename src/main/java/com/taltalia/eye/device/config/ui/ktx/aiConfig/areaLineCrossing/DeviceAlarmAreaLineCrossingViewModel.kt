/*
 * Loads a channel's line-crossing detection and its alarm schedule through the repository and
 * posts them to LiveData; the detection save and the schedule saves hand their codes to
 * showResult. queryAlarmSchedule also derives alarmPlanMask and alarmPlanChannelList from the list
 * it receives, and intentTimeSet passes the last schedule channel on to the schedule screen. The
 * load stores its channel in channelNo1 and posts currentType when it ends, which is what retry()
 * checks. copyChannel needs the detection loaded and copies the schedule only when one has been
 * read.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaLineCrossing

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/**
 * The line-crossing detection of a channel and its schedule (alarm kind 6); retry() repeats the
 * last load.
 */
class DeviceAlarmAreaLineCrossingViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceAlarmAreaLineCrossContract.ViewModel {

    val areaLineCrossingRespLiveData by lazy { MutableLiveData<AlarmSmartAreaLineCrossingContent>() }

    val requestState by lazy { MutableLiveData<Boolean>() }

    val mPosition1 by lazy { MutableLiveData<Int>() }

    val hidePopWindow by lazy { MutableLiveData<Boolean>() }

    val qvDeviceAlarmProgramInfo by lazy { MutableLiveData<List<QvDeviceVSUAlarmProgramInfo>>() }

    val AREA_LINE_CROSSING_TYPE = 2

    val currentType by lazy { MutableLiveData<Int>() }

    var refreshDate = MutableLiveData<Boolean>()

    /**
     * Posted true at the start of every retry(); callers read it through isRetryData().
     */
    private val retryData = MutableLiveData<Boolean>()

    /**
     * Changed only by setChannelNo1 and getDeviceSmartAreaLineCrossing; retry() and copyChannel
     * read it.
     */
    private var channelNo1 = 1

    var alarmPlanchannelNo = "1"

    /** The days (bit 0 = Sunday) of the loaded schedule that have an armed period. */
    var alarmPlanMask = 0
        private set

    /** The channels the loaded schedule was saved for ("1,2"), or the channel it was read for. */
    var alarmPlanChannelList = ""
        private set

    fun isRetryData(): MutableLiveData<Boolean> = retryData

    fun setChannelNo1(channelNo: Int) {
        channelNo1 = channelNo
    }

    /** Fills in what the schedule screen needs to open this channel's line-crossing schedule. */
    fun intentTimeSet(intent: Intent, type: Int) {
        intent.putExtra("intent_device_uid", uid)
        intent.putExtra("push_channel_id", alarmPlanchannelNo)
        // Any other type sends an empty alarm kind.
        intent.putExtra("intent_alarm_type", if (type == AREA_LINE_CROSSING_TYPE) ALARM_TYPE else "")
    }

    override fun retry() {
        retryData.postValue(true)
        // currentType is posted only after a load finishes, so before that, retry() starts no
        // request.
        if (currentType.value == AREA_LINE_CROSSING_TYPE) {
            getDeviceSmartAreaLineCrossing(channelNo1, AREA_LINE_CROSSING_TYPE)
        }
    }

    override fun getDeviceSmartAreaLineCrossing(channelNo: Int, type: Int) {
        channelNo1 = channelNo
        launch {
            val result = repository.getDeviceSmartAreaLineCrossing(uid, channelNo)
            if (result.retSuccess()) {
                areaLineCrossingRespLiveData.postValue(result.result)
                requestState.postValue(true)
            } else {
                requestState.postValue(false)
            }
            currentType.postValue(type)
            setLoadRet(result.code, true)
        }
    }

    override fun setDeviceSmartAreaLineCrossing(channelNo: Int, info: AlarmSmartAreaLineCrossingContent) {
        launch {
            val result = repository.setDeviceSmartAreaLineCrossing(uid, channelNo, info)
            showResult(result)
            // Posted whatever the result; setFinishActivity is called only when the device
            // accepted the change.
            refreshDate.postValue(true)
            if (result.retSuccess()) setFinishActivity()
        }
    }

    override fun queryAlarmSchedule(channelId: String, alarmNumType: Int) {
        alarmPlanchannelNo = channelId
        launch {
            val result = repository.requestAlarmProgram(uid, channelId, alarmNumType)
            if (result.retSuccess()) {
                val list = result.result
                // Example: days 0 and 3 each have an enabled period and the other days have none,
                // which gives 1 or 8 = 9; a day listed twice sets its bit only once.
                alarmPlanMask = list.filter { day -> day.dateTimeList.any { it.enabled } }
                    .fold(0) { mask, day -> mask or (1 shl day.day) }
                // Falls back to channelId when the list is empty or its first channelStr is null.
                alarmPlanChannelList = list.firstOrNull()?.channelStr ?: channelId
                qvDeviceAlarmProgramInfo.postValue(list)
            } else {
                showResult(result.code)
            }
        }
    }

    override fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int) {
        launch {
            val result = repository.saveAlarmProgram(uid, permittedChannel(), list, alarmNumType)
            showResult(result)
        }
    }

    /**
     * Copies the loaded detection (and its schedule) to the channels ticked in channelInfo
     * ("true"; entry 0 is "all") plus the current one.
     */
    fun copyChannel(channelInfo: List<Pair<String, String>>) {
        val info = areaLineCrossingRespLiveData.value ?: return
        val copyChannelNO = mutableListOf<String>()
        channelInfo.forEachIndexed { index, it ->
            if (index != 0 && it.second == true.toString()) copyChannelNO.add(it.first)
        }
        // The current channel is always appended last, after the ticked ones, so the request
        // always names at least that channel.
        copyChannelNO.add(channelNo1.toString())
        launch {
            val result = repository.setCopyToAlarmSmartAreaLineCrossing(uid, permittedChannel(), copyChannelNO, info)
            showResult(result)
            if (result.retSuccess()) {
                val schedule = qvDeviceAlarmProgramInfo.value
                if (!schedule.isNullOrEmpty()) {
                    // The joined list, e.g. "2,1", is written into the first entry of the list
                    // held by qvDeviceAlarmProgramInfo, and the list is then saved as schedule
                    // kind 6; the result of that save is not checked.
                    schedule[0].channelStr = copyChannelNO.joinToString(",")
                    repository.saveAlarmProgram(uid, permittedChannel(), schedule, SCHEDULE_TYPE)
                }
                refreshDate.postValue(true)
                hidePopWindow.postValue(true)
            }
        }
    }

    /**
     * Returns -1 unless the device is shared and isIpcOrIotOrFishEyeNoAttachDevice is false; in
     * that case it returns the channelNo that checkFirstChannel picks from the device's channel
     * list.
     */
    private fun permittedChannel(): Int =
        if (device.isShareDevice && !device.isIpcOrIotOrFishEyeNoAttachDevice)
            SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
        else -1

    private companion object {
        /** The alarm kind of line crossing on the schedule screen and in the device's schedules. */
        const val ALARM_TYPE = "alarm_linecrossing"
        /**
         * The schedule kind copyChannel saves the copied schedule under.
         */
        const val SCHEDULE_TYPE = 6
    }
}
