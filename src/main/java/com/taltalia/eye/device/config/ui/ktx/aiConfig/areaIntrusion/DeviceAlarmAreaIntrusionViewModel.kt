/*
 * Reads a channel's smart plan, motion detection, area-intrusion detection and alarm schedule
 * through the repository and posts each result to LiveData; every write hands its result to
 * showResult. The two loads store their channel in channelNo1 before the request and post
 * currentType once it ends, so retry() repeats whichever of them finished last, on that channel.
 * copyChannel needs the area-intrusion detection loaded first, and it copies the schedule only if
 * queryAlarmSchedule has filled qvDeviceAlarmProgramInfo.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaIntrusion

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/**
 * The smart detections of a channel (which are supported and on, each switched on its own) and the
 * area-intrusion detection with its schedule; retry() repeats the last request (currentType).
 */
class DeviceAlarmAreaIntrusionViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceAlarmAreaIntrusionContract.ViewModel {

    val deviceSmartPlanInfoRespLiveData by lazy { MutableLiveData<DeviceSmartPlanInfoResp>() }

    /**
     * Holds the outcome of the latest load, and both getDeviceSmartPlan and
     * getDeviceSmartAreaIntrusion write it, so it does not tell which of the two it belongs to.
     */
    val requestState by lazy { MutableLiveData<Boolean>() }

    /** True when the device answered that it cannot do the smart plan at all. */
    val requestStateFalse by lazy { MutableLiveData<Boolean>() }

    val qvAlarmMotionDetectionVInfo by lazy { MutableLiveData<QvAlarmMotionDetectionVInfo?>() }

    val mPosition1 by lazy { MutableLiveData<Int>() }

    val hidePopWindow by lazy { MutableLiveData<Boolean>() }

    /**
     * Holds the schedule as last read; copyChannel sends this same list after rewriting the
     * channelStr of its first entry in place.
     */
    val qvDeviceAlarmProgramInfo by lazy { MutableLiveData<List<QvDeviceVSUAlarmProgramInfo>>() }

    /**
     * Posted only on a successful area-intrusion load; until then copyChannel returns at once.
     */
    val areaIntrusionInfoRespLiveData by lazy { MutableLiveData<AlarmSmartAreaIntrusionInfoContent>() }

    /**
     * Set before the request starts, so retry() uses this channel even when the load failed.
     */
    var channelNo1 = 1

    var alarmPlanchannelNo = "1"

    val SMART_PLAN_TYPE = 1

    val AREA_INTRUSION_TYPE = 2

    /**
     * Stays null until a load finishes, and retry() does nothing while it is null; because it is
     * posted, retry() sees a new value only after the main thread has applied it.
     */
    val currentType by lazy { MutableLiveData<Int>() }

    /**
     * Posted true after every detection save, whatever its result, and after a successful copy.
     */
    var refreshDate = MutableLiveData<Boolean>()

    var isRetryData = MutableLiveData<Boolean>()

    override fun getDeviceSmartPlan(channelNo: Int, type: Int) {
        channelNo1 = channelNo
        launch {
            val result = repository.getDeviceSmartPlan(uid, channelNo)
            if (result.retSuccess()) {
                deviceSmartPlanInfoRespLiveData.postValue(result.result)
                requestState.postValue(true)
            } else {
                requestState.postValue(false)
                // Only the unsupported code raises requestStateFalse; any other failure just sets
                // requestState to false.
                if (result.code == UNSUPPORTED) requestStateFalse.postValue(true)
            }
            // Posted whatever the outcome, so a retry after a failure repeats this same load; the
            // type itself is never sent to the device.
            currentType.postValue(type)
            setLoadRet(result.code, true)
        }
    }

    /** The motion detection of the channel, asked before smart motion detection is switched on. */
    override fun getDeviceSmartDetection(channelNo: Int, type: Int) {
        launch {
            val result = repository.getAlarmMotionDetectionInfo(uid, channelNo)
            if (result.retSuccess()) {
                qvAlarmMotionDetectionVInfo.postValue(result.result)
            } else {
                showResult(result.code)
            }
        }
    }

    /**
     * The type goes to the repository together with the flag, and the returned code goes straight
     * to showResult.
     */
    override fun setAlarmSmdOrPpEnable(channelNo: Int, enable: Boolean, type: Int) {
        launch {
            showResult(repository.setSmartDetectionEnable(uid, channelNo, enable, type))
        }
    }

    override fun retry() {
        isRetryData.postValue(true)
        when (currentType.value) {
            SMART_PLAN_TYPE -> getDeviceSmartPlan(channelNo1, SMART_PLAN_TYPE)
            AREA_INTRUSION_TYPE -> getDeviceSmartAreaIntrusion(channelNo1, AREA_INTRUSION_TYPE)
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
            // The channel argument comes from permittedChannel, not from alarmPlanchannelNo, so it
            // is -1 unless that method picks a shared channel.
            showResult(repository.saveAlarmProgram(uid, permittedChannel(), list, alarmNumType))
        }
    }

    override fun getDeviceSmartAreaIntrusion(channelNo: Int, type: Int) {
        channelNo1 = channelNo
        launch {
            val result = repository.getDeviceSmartAreaIntrusion(uid, channelNo)
            if (result.retSuccess()) {
                areaIntrusionInfoRespLiveData.postValue(result.result)
                requestState.postValue(true)
            } else {
                requestState.postValue(false)
            }
            currentType.postValue(type)
            setLoadRet(result.code, true)
        }
    }

    override fun setDeviceSmartAreaIntrusion(channelNo: Int, info: AlarmSmartAreaIntrusionInfoContent) {
        launch {
            val result = repository.setDeviceSmartAreaIntrusion(uid, channelNo, info)
            showResult(result)
            // refreshDate is posted even when the save failed; setFinishActivity is called only on
            // success.
            refreshDate.postValue(true)
            if (result.retSuccess()) setFinishActivity()
        }
    }

    /**
     * Copies the loaded detection (and its schedule, as alarm kind 5) to the channels ticked in
     * channelInfo ("true"; entry 0 is "all") plus the current one.
     */
    fun copyChannel(channelInfo: List<Pair<String, String>>) {
        val info = areaIntrusionInfoRespLiveData.value ?: return
        val copyChannelNO = mutableListOf<String>()
        // Example: [("all","true"), ("2","true"), ("3","false")] with channelNo1 = 1 gives ["2",
        // "1"]; entry 0 is skipped even when ticked.
        channelInfo.forEachIndexed { index, it ->
            if (index != 0 && it.second == true.toString()) copyChannelNO.add(it.first)
        }
        // The current channel is always added last, so the list is never empty; if it was also
        // ticked, it appears twice.
        copyChannelNO.add(channelNo1.toString())
        launch {
            val result = repository.setCopyToAlarmSmartAreaIntrusion(uid, permittedChannel(), copyChannelNO, info)
            showResult(result)
            if (result.retSuccess()) {
                val schedule = qvDeviceAlarmProgramInfo.value
                if (!schedule.isNullOrEmpty()) {
                    // The first entry carries the channel list for the whole schedule, e.g. "2,1";
                    // the result of this save is not checked.
                    schedule[0].channelStr = copyChannelNO.joinToString(",")
                    repository.saveAlarmProgram(uid, permittedChannel(), schedule, 5)
                }
                refreshDate.postValue(true)
                hidePopWindow.postValue(true)
            }
        }
    }

    private companion object {
        /** The device's answer to a command its kind does not have. */
        const val UNSUPPORTED = -10
    }

    /** A shared recorder is asked through its first permitted channel; others through -1. */
    private fun permittedChannel(): Int =
        if (device.isShareDevice && !device.isIpcOrIotOrFishEyeNoAttachDevice)
            SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
        else -1
}
