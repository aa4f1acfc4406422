package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmDetail

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.widget.SensitivitySeekBarListener
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo
import com.taltalia.qvweb.device.entity.QvAlarmVideoShelterVInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/**
 * One alarm of a recorder channel. Each query posts the channel's configuration and, in
 * disableState, whether it could be read (the screen greys out what it cannot change) with the
 * kind of alarm ("alarm_motion_detection", "alarm_video_lost", "alarm_video_shelter",
 * "alarm_input"). A change is saved at once.
 */
class DeviceAlarmConfigDetailVViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {

    val videoLostState = MutableLiveData<QvAlarmVideoLostVInfo>()
    val videoShelterState = MutableLiveData<QvAlarmVideoShelterVInfo>()
    val motionDetectionInfoState = MutableLiveData<QvAlarmMotionDetectionVInfo>()
    val alarmInputArr = MutableLiveData<List<QvAlarmInputInfo>>()
    val disableState = MutableLiveData<Pair<Boolean, String>>()
    val hidePopWindow = MutableLiveData<Boolean>()
    val deviceSmartPlanInfoRespLiveData = MutableLiveData<DeviceSmartPlanInfoResp?>()

    /** Posted when the smart plan was read: the screen then reads the motion detection. */
    val requestLiveData = MutableLiveData<Boolean>()
    val mPosition1 = MutableLiveData<Int>()
    val qvDeviceAlarmProgramInfo = MutableLiveData<List<QvDeviceVSUAlarmProgramInfo>>()

    /** The channel shown now. */
    var channelNo1 = 1
    private var alarmPlanchannelNo = "1"
    private var alarmInputChannelList: List<Channel>? = null
    private var lastLoad: (() -> Unit)? = null

    fun getAlarmPlanchannelNo(): String = alarmPlanchannelNo

    /** The alarm inputs of the device as channels (1..n), after all of them were read. */
    fun getAlarmInputChannelList(): List<Channel>? = alarmInputChannelList

    fun setAlarmInputChannelList(list: List<QvAlarmInputInfo>) {
        alarmInputChannelList = list.indices.map { i ->
            Channel().apply {
                channelNo = i + 1
                chanName = (i + 1).toString()
            }
        }
    }

    fun getDeviceSmartPlan(channelNo: Int) {
        channelNo1 = channelNo
        lastLoad = { getDeviceSmartPlan(channelNo) }
        launch {
            val ret = repository.getDeviceSmartPlan(uid, channelNo)
            if (ret.retSuccess()) deviceSmartPlanInfoRespLiveData.postValue(ret.result)
            requestLiveData.postValue(true)
            setLoadRet(ret.code)
        }
    }

    fun queryMotionDetectionInfo(channelNo: Int) {
        channelNo1 = channelNo
        lastLoad = { queryMotionDetectionInfo(channelNo) }
        launch {
            val ret = repository.getAlarmMotionDetectionInfo(uid, channelNo)
            if (ret.retSuccess()) {
                ret.result.channelNo = channelNo
                motionDetectionInfoState.postValue(ret.result)
            }
            disableState.postValue(Pair(ret.retSuccess(), MOTION_DETECTION))
            queryAlarmSchedule(channelNo.toString(), 3)
            setLoadRet(ret.code)
        }
    }

    /** Video loss of the channel (type is only the caller's tag). */
    fun queryVideoLostInfo(channelNo: Int, type: Int) {
        channelNo1 = channelNo
        lastLoad = { queryVideoLostInfo(channelNo, type) }
        launch {
            val ret = repository.getAlarmVideoLostInfo(uid, channelNo)
            if (ret.retSuccess()) videoLostState.postValue(ret.result)
            disableState.postValue(Pair(ret.retSuccess(), VIDEO_LOST))
            setLoadRet(ret.code)
        }
    }

    /** Video blind (tampering) of the channel (type is only the caller's tag). */
    fun queryVideoShelterInfo(channelNo: Int, type: Int) {
        channelNo1 = channelNo
        lastLoad = { queryVideoShelterInfo(channelNo, type) }
        launch {
            val ret = repository.getAlarmVideoShelterInfo(uid, channelNo)
            if (ret.retSuccess()) videoShelterState.postValue(ret.result)
            disableState.postValue(Pair(ret.retSuccess(), VIDEO_SHELTER))
            setLoadRet(ret.code)
        }
    }

    /** An alarm input (channelNo), or all inputs of the device (-1). */
    fun queryAlarmInputInfo(channelNo: Int) {
        if (channelNo > 0) channelNo1 = channelNo
        lastLoad = { queryAlarmInputInfo(channelNo) }
        launch {
            val ret = repository.getAlarmInputInfo(uid, channelNo)
            if (ret.retSuccess() && ret.result.isNotEmpty()) alarmInputArr.postValue(ret.result)
            disableState.postValue(Pair(ret.retSuccess(), ALARM_INPUT))
            setLoadRet(ret.code)
        }
    }

    /** The alarm schedule of a channel (type: 3 motion, 1 video loss, 2 video blind, 4 alarm input). */
    fun queryAlarmSchedule(channelNo: String, type: Int) {
        alarmPlanchannelNo = channelNo
        launch(false) {
            val ret = repository.requestAlarmProgram(uid, channelNo, type)
            if (ret.retSuccess()) qvDeviceAlarmProgramInfo.postValue(ret.result)
        }
    }

    /**
     * Saves the alarm of the channel: on/off, the sensitivity (0-based as the seek bar gives it,
     * -1 = unchanged) and for an alarm input its kind ("open"/"close"; "" = unchanged).
     */
    fun switchMotionDetectionEnable(enable: Boolean, sensitivity: Int, channelNo: Int, alarmType: String, inputType: String) {
        launch {
            val ret = when (alarmType) {
                VIDEO_LOST -> {
                    val info = videoLostState.value ?: return@launch
                    info.channelNo = channelNo
                    info.videolost?.isEnabled = enable
                    repository.setAlarmVideoLostInfo(uid, info)
                }
                VIDEO_SHELTER -> {
                    val info = videoShelterState.value ?: return@launch
                    info.channelNo = channelNo
                    info.videoshelter?.isEnabled = enable
                    if (sensitivity >= 0) info.videoshelter?.sensitivity = sensitivity + 1
                    repository.setAlarmVideoShelterInfo(uid, info)
                }
                ALARM_INPUT -> {
                    val info = alarmInputArr.value?.firstOrNull() ?: return@launch
                    info.channelNo = channelNo
                    info.alarmin?.enabled = enable
                    if (inputType.isNotEmpty()) info.alarmin?.type = inputType
                    repository.setAlarmInputInfo(uid, info)
                }
                else -> {
                    val info = motionDetectionInfoState.value ?: return@launch
                    info.channelNo = channelNo
                    info.isEnabled = enable
                    if (sensitivity >= 0) info.sensitivity = sensitivity + 1
                    repository.setAlarmMotionDetectionInfo(uid, info)
                }
            }
            showResult(ret)
        }
    }

    /** Sets the motion detection sensitivity (0-based from the seek bar) and saves it. */
    fun setMotionDetectionSensitivity(sensitivity: Int, listener: SensitivitySeekBarListener) {
        val info = motionDetectionInfoState.value ?: return
        info.sensitivity = sensitivity + 1
        launch {
            val ret = repository.setAlarmMotionDetectionInfo(uid, info)
            showResult(ret)
            if (retSuccess(ret)) listener.callback()
        }
    }

    /** Saves a motion detection that turns person/vehicle detection off while it is on. */
    fun saveAlarmMotionDetectionContentSupportMutex(info: QvAlarmMotionDetectionVInfo) {
        launch {
            val ret = repository.setAlarmMotionDetectionInfo(uid, info)
            showResult(ret)
            if (retSuccess(ret)) motionDetectionInfoState.postValue(info)
        }
    }

    /**
     * Copies the alarm shown to the channels ticked in copyInfoList (pairs of channel and
     * "true"/"false"; the first is "all"), with its schedule; position is the kind of alarm.
     */
    fun copyChannel(copyInfoList: List<Pair<String, String>>, position: Int) {
        val channels = copyInfoList.drop(1).filter { it.second == "true" }.map { it.first }
        if (channels.isEmpty()) {
            hidePopWindow.postValue(true)
            return
        }
        launch {
            var ret = 0
            for (ch in channels.mapNotNull { it.toIntOrNull() }) {
                ret = when (position) {
                    1 -> videoLostState.value?.let { repository.setAlarmVideoLostInfo(uid, it.copyTo(ch)) } ?: -4
                    2 -> videoShelterState.value?.let { repository.setAlarmVideoShelterInfo(uid, it.copyTo(ch)) } ?: -4
                    3 -> alarmInputArr.value?.firstOrNull()?.let { repository.setAlarmInputInfo(uid, it.copyTo(ch)) } ?: -4
                    else -> motionDetectionInfoState.value?.let { repository.setCopyToAlarmMotionDetection(uid, listOf(ch.toString()), -1, it) } ?: -4
                }
                if (ret != 0) break
            }
            val schedule = qvDeviceAlarmProgramInfo.value
            if (ret == 0 && !schedule.isNullOrEmpty()) {
                schedule[0].channelStr = channels.joinToString(",")
                ret = repository.saveAlarmProgram(uid, -1, schedule, SCHEDULE_TYPES[position])
            }
            showResult(ret)
            if (retSuccess(ret)) hidePopWindow.postValue(true)
        }
    }

    private fun QvAlarmVideoLostVInfo.copyTo(ch: Int) = copyOf(this).also { it.channelNo = ch }
    private fun QvAlarmVideoShelterVInfo.copyTo(ch: Int) = copyOf(this).also { it.channelNo = ch }
    private fun QvAlarmInputInfo.copyTo(ch: Int) = copyOf(this).also { it.channelNo = ch }

    private inline fun <reified T> copyOf(value: T): T =
        com.google.gson.Gson().let { it.fromJson(it.toJson(value), T::class.java) }

    override fun retry() {
        lastLoad?.invoke()
    }

    companion object {
        const val MOTION_DETECTION = "alarm_motion_detection"
        const val VIDEO_LOST = "alarm_video_lost"
        const val VIDEO_SHELTER = "alarm_video_shelter"
        const val ALARM_INPUT = "alarm_input"

        /** The schedule kind of each alarm (by the list position: motion, loss, blind, input). */
        private val SCHEDULE_TYPES = intArrayOf(3, 1, 2, 4)
    }
}
