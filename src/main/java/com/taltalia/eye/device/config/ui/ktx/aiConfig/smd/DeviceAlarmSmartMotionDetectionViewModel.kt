/*
 * Loads and saves a device's smart motion-detection settings, smart plan and alarm schedule
 * through the repository, and publishes each outcome to the screen through LiveData fields. Every
 * request runs in a `launch` coroutine and reports back with `postValue`. The two getters record
 * the channel and a type tag so that `retry` can repeat whichever load ran last. `copyChannel`
 * chains a motion-detection copy and, once it succeeds, a schedule save for the same channels.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.smd

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

class DeviceAlarmSmartMotionDetectionViewModel (
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceAlarmSmartMotionDetectionContract.ViewModel {

    val deviceSmartPlanInfoRespLiveData = MutableLiveData<DeviceSmartPlanInfoResp>()
    val motionDetectionInfoState = MutableLiveData<QvAlarmMotionDetectionVInfo>()
    val requestState = MutableLiveData<Boolean>()
    val mPosition1 = MutableLiveData<Int>()
    val hidePopWindow = MutableLiveData<Boolean>()
    val qvDeviceAlarmProgramInfo = MutableLiveData<List<QvDeviceVSUAlarmProgramInfo>>()
    /**
     * Channel used by the last load; `retry` and `copyChannel` reuse it, so each getter overwrites
     * it before launching.
     */
    var channelNo1 = 1
    var alarmPlanchannelNo = "1"
    /**
     * Tags stored in `currentType` to tell `retry` which getter to call again.
     */
    val SMART_PLAN_TYPE = 1
    val SMART_MOTION_DETECTION_TYPE = 2
    val currentType = MutableLiveData<Int>()
    var refreshDate = MutableLiveData<Boolean>()
    var isRetryData = MutableLiveData<Boolean>()

    /**
     * Pairs hold a channel number and its checked state as text; only entries whose second value
     * is exactly "true" are copied.
     */
    fun copyChannel(copyInfoList: MutableList<Pair<String, String>>) {
        val copyChannelNO = mutableListOf<String>()
        val value = qvDeviceAlarmProgramInfo.value
        val sbr = StringBuilder()
        this.motionDetectionInfoState.value
            ?.let { info ->
                copyInfoList.forEachIndexed { index, pair ->
                    // the first entry is never copied
                    if (index == 0) {
                        // This return only ends the current lambda call, so the first entry is
                        // skipped and the loop goes on.
                        if (pair.second.toString() == "true") return@forEachIndexed
                    } else {
                        if (pair.second.toString() == "true") {
                            copyChannelNO.add(pair.first)
                        }
                    }
                }
                // The current channel is always added last. For example, with entries
                // ("x","true"), ("2","true"), ("3","false") and channel 1, the list becomes
                // ["2","1"].
                copyChannelNO.add(channelNo1.toString())
                if (copyChannelNO.isEmpty()) {
                    hidePopWindow.postValue(true)
                } else {
                    copyToMotionDetectionInfo(copyChannelNO, info) {
                        if (it == 0) {
                            refreshDate.postValue(true)
                            hidePopWindow.postValue(true)
                            // `value` is the schedule list read when `copyChannel` was called, not
                            // when the copy finished.
                            if (value != null && value.isNotEmpty()) {
                                for (a in copyChannelNO) {
                                    sbr.append(a)
                                    sbr.append(",")
                                }
                                // Drops the trailing comma, so ["2","1"] becomes "2,1". Only the
                                // first schedule entry receives the channel string.
                                val channelStr = sbr.substring(0, sbr.length - 1)
                                value[0].channelStr = channelStr
                                saveAlarmSchedule(value, 3)
                            }
                        } else {
                            showResult(it)
                        }
                    }
                }
            }
    }

    fun copyToMotionDetectionInfo(copyChannelNO: List<String>, info: QvAlarmMotionDetectionVInfo,
                                  block: (Int) -> Unit)  {
        // The callback runs inside the coroutine, after the repository returns a result code,
        // where 0 is treated as success.
        launch {
            // -1: no specific channel; shared devices use the first permitted channel
            val result = if (!device.isShareDevice) {
                repository.setCopyToAlarmMotionDetection(uid, copyChannelNO, -1, info)
            } else if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                repository.setCopyToAlarmMotionDetection(uid, copyChannelNO, -1, info)
            } else {
                val channel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                repository.setCopyToAlarmMotionDetection(uid, copyChannelNO, channel.channelNo, info)
            }
            block(result)
        }
    }

    override fun getDeviceSmartMotionDetection(channelNo1: Int, type: Int)  {
        this@DeviceAlarmSmartMotionDetectionViewModel.channelNo1 = channelNo1
        launch {
            val result = repository.getAlarmMotionDetectionInfo(uid, channelNo1)
            if (result.retSuccess()) {
                motionDetectionInfoState.postValue(result.result)
                // Only the motion-detection type reports success through `requestState`; a plan
                // load never posts true there.
                if (type == this@DeviceAlarmSmartMotionDetectionViewModel.SMART_MOTION_DETECTION_TYPE) requestState.postValue(true)
            } else {
                if (type == this@DeviceAlarmSmartMotionDetectionViewModel.SMART_MOTION_DETECTION_TYPE) requestState.postValue(false)
            }
            // Posted whatever the result, so a failed load can still be retried.
            currentType.postValue(type)
            setLoadRet(result.code, true)
        }
    }

    override fun getDeviceSmartPlan(channelNo1: Int, type: Int)  {
        this@DeviceAlarmSmartMotionDetectionViewModel.channelNo1 = channelNo1

        launch {
            val result = repository.getDeviceSmartPlan(uid, channelNo1)
            if (result.retSuccess()) {
                deviceSmartPlanInfoRespLiveData.postValue(result. result)
            } else {
                // A failed plan load posts false here regardless of the `type` passed in.
                requestState.postValue(false)
            }
            currentType.postValue(type)
            setLoadRet(result.code, true)
        }
    }

    override fun queryAlarmSchedule(channelId: String, alarmNumType: Int)  {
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

    override fun retry() {
        isRetryData.postValue(true)
        // `currentType` is filled by `postValue`, so it stays null until a load has posted. Until
        // then, `retry` only flags `isRetryData`. Any tag other than the two constants is ignored.
        currentType.value?.let {
            when(it) {
                SMART_PLAN_TYPE -> getDeviceSmartPlan(channelNo1, SMART_PLAN_TYPE)
                SMART_MOTION_DETECTION_TYPE -> getDeviceSmartMotionDetection(channelNo1, SMART_MOTION_DETECTION_TYPE)
            }
        }
    }

    override fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int) {
        launch {
            val result = if (!device.isShareDevice) {
                repository.saveAlarmProgram(uid, -1, list, alarmNumType)
            } else if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                repository.saveAlarmProgram(uid, -1, list, alarmNumType)
            } else {
                val channel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                repository.saveAlarmProgram(uid, channel.channelNo, list, alarmNumType)
            }
            // A zero code is treated as success and shows nothing; any other code is passed to
            // `showResult`.
            if (result != 0) showResult(result)
        }
    }

    override fun setDeviceSmartMotionDetection(channelNo: Int, info: QvAlarmMotionDetectionVInfo) {
        launch {
            // The code is shown whatever its value. The refresh and `setFinishActivity` follow
            // even when the save fails.
            showResult(repository.setAlarmMotionDetectionInfo(uid, info))
            refreshDate.postValue(true)
            setFinishActivity()
        }
    }
}
