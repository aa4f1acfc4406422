package com.taltalia.eye.device.config.ui.ktx.ala

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.model.AlarmChannelInfo
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.model.DeviceAlarmGuardConfigVRepository
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoOfDay
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.qvmvvm.core.base.KtxViewModel
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo
import com.taltalia.qvweb.publico.entity.FailInfo

/**
 * The weekly alarm (guard) plan of one alarm kind on a channel: reading it, changing its periods,
 * copying it to other channels, and the cloud push plan that uses the same screens.
 * Alarm kinds: 1 video loss, 2 video blind, 3 motion, 4 alarm input, 5..8 smart detections.
 */
class DeviceAlarmGuardPlanVViewModel(
    private val repository: DeviceConfigVRepository,
    private val guardRepository: DeviceAlarmGuardConfigVRepository
) : BaseDeviceViewModel() {

    val qvDeviceAlarmProgramInfo = MutableLiveData<List<QvDeviceVSUAlarmProgramInfo>>()
    val qvDeviceCopyChannelInfo = MutableLiveData<QvAlarmChannelInfo>()
    val qvThirdPushInfo = MutableLiveData<QvAlarmQueryThirdPushInfo>()
    val hidePopWindow = MutableLiveData<Boolean>()

    /** Whether the plan was changed (the screen that opened this one reloads it then). */
    val refreshDate = MutableLiveData<Boolean>()
    val qvFinished = MutableLiveData<Boolean>()

    /** The plan as last read (one entry per weekday). */
    var qvDeviceAlarmProgramInfoList: MutableList<QvDeviceVSUAlarmProgramInfo>? = null
        private set

    private var channelId = "1"
    private var alarmNumType = 1
    private var lastLoad: (() -> Unit)? = null

    fun queryAlarmMotionDetectionSchedule(channelId: String, alarmNumType: Int) {
        this.channelId = channelId
        this.alarmNumType = alarmNumType
        lastLoad = { queryAlarmMotionDetectionSchedule(channelId, alarmNumType) }
        launch {
            val ret = repository.requestAlarmProgram(uid, channelId, alarmNumType)
            if (ret.retSuccess()) {
                val list = ret.result.toMutableList()
                qvDeviceAlarmProgramInfoList = list
                AppVariate.qvDeviceAlarmProgramInfoList = list
                qvDeviceAlarmProgramInfo.postValue(list)
            }
            setLoadRet(ret.code)
        }
    }

    /** Saves the plan as the screen shows it (periods of each day). */
    fun modifyQvDeviceRecordConfigInfo(channelId: String, planDayList: ArrayList<VideoPlanInfoOfDay>) {
        val list = qvDeviceAlarmProgramInfoList ?: return
        for (day in planDayList) {
            val info = list.firstOrNull { it.day == day.day } ?: continue
            day.periodList.forEachIndexed { i, period ->
                val time = info.dateTimeList.getOrNull(i) ?: QvDeviceVSUAlarmProgramInfo.DateTimeInfo().also { info.dateTimeList.add(it) }
                time.enabled = period.typeEnableList[0]
                time.startTime = period.startTime
                time.endTime = period.endTime
            }
        }
        saveToChannel(channelId, list)
    }

    /** Turns off the period at position of the day and saves the plan. */
    fun deleteQvDeviceRecordConfigPlanV(channelId: String, day: VideoPlanInfoOfDay, position: Int) {
        val list = qvDeviceAlarmProgramInfoList ?: return
        day.periodList.getOrNull(position)?.typeEnableList?.set(0, false)
        list.firstOrNull { it.day == day.day }?.dateTimeList?.getOrNull(position)?.enabled = false
        saveToChannel(channelId, list)
    }

    private fun saveToChannel(channelId: String, list: MutableList<QvDeviceVSUAlarmProgramInfo>) {
        list.firstOrNull()?.channelStr = channelId
        saveAlarmMotionDetectionSchedule(list, alarmNumType) { ret ->
            if (ret == 0) {
                refreshDate.postValue(true)
                qvDeviceAlarmProgramInfo.postValue(list)
            }
        }
    }

    fun saveAlarmMotionDetectionSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int, block: (Int) -> Unit) {
        launch {
            val ret = repository.saveAlarmProgram(uid, -1, list, alarmNumType)
            showResult(ret)
            if (retSuccess(ret)) refreshDate.postValue(true)
            block(ret)
        }
    }

    fun saveAlarmMotionDetectionSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int,
                                         callback: KtxViewModel.QvWebCallback<Boolean>) {
        saveAlarmMotionDetectionSchedule(list, alarmNumType) { ret ->
            if (ret == 0) callback.onSuccess(true) else callback.onFail(FailInfo(ret, ""))
        }
    }

    fun setFinished() {
        qvFinished.postValue(true)
    }

    /** The channels of the device for the copy list. */
    fun requestCopyChannel() {
        launch(false) {
            val ret = guardRepository.requestAlarmChannel(uid)
            if (ret.retSuccess()) qvDeviceCopyChannelInfo.postValue(ret.result)
        }
    }

    /**
     * The copy list: "all" first, then every channel (the plan's own channel is "null", one the
     * user may not change "permission").
     */
    fun getChannelNumInfo(channelNo: Int, info: QvAlarmChannelInfo, position: Int, size: Int): List<Pair<String, AlarmChannelInfo>> {
        val list = ArrayList<Pair<String, AlarmChannelInfo>>()
        list.add(Pair(App.getContext().getString(R.string.key_alarm_all), AlarmChannelInfo("false", null)))
        val allowed = getEffectiveUserChannel().map { it.channelNo }.toSet()
        for (ch in info.channelList.orEmpty().take(size)) {
            val state = when {
                ch.id == channelNo -> "null"
                !allowed.contains(ch.id) -> "permission"
                else -> "false"
            }
            list.add(Pair(ch.id.toString(), AlarmChannelInfo(state, null)))
        }
        return list
    }

    /** Copies the plan to the ticked channels; the window closes when it is saved. */
    fun copyChannel(copyInfoList: List<Pair<String, AlarmChannelInfo>>, alarmNumType: Int) {
        val list = qvDeviceAlarmProgramInfoList ?: return
        val channels = copyInfoList.drop(1).filter { it.second.isChecked() == "true" }.map { it.first }
        if (channels.isEmpty()) {
            hidePopWindow.postValue(true)
            return
        }
        list.firstOrNull()?.channelStr = channels.joinToString(",")
        saveAlarmMotionDetectionSchedule(list, alarmNumType) { ret ->
            list.firstOrNull()?.channelStr = channelId
            if (ret == 0) hidePopWindow.postValue(true)
        }
    }

    fun requestThirdPushInfo(uid: String) {
        launch {
            val ret = guardRepository.getThirdPushInfo(uid)
            if (ret.retSuccess()) qvThirdPushInfo.postValue(ret.result)
            setLoadRet(ret.code)
        }
    }

    /** Saves the cloud push plan; the screen closes when it is saved. */
    fun requestUpdateThreePushMessage(uid: String, info: QvAlarmQueryThirdPushInfo) {
        launch {
            val ret = guardRepository.setThirdPushInfo(uid, info)
            showResult(ret)
            if (retSuccess(ret)) {
                refreshDate.postValue(true)
                qvThirdPushInfo.postValue(info)
                qvFinished.postValue(true)
            }
        }
    }

    override fun retry() {
        lastLoad?.invoke()
    }
}
