package com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.widget.SensitivitySeekBarListener
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.entity.QvAlarmConfig

/**
 * One kind of alarm of an IoT camera (motion, cry, human, PIR) on one channel: reads its
 * configuration from the device and saves every change (on/off, tracking, smart filters,
 * sensitivity, recording, interval, schedule). Also the pet tracking of the camera.
 */
class DeviceAlarmDetailViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {

    /** The configuration as the device holds it now. */
    val infoState = MutableLiveData<AlarmConfigInfo>()

    /** True: the user chose the custom plan, the schedule list is to be opened. */
    val customSchedule = MutableLiveData<Boolean>()

    private val petConfig = MutableLiveData<QvAlarmConfig>()
    private var type = 2
    private var channelNo = 1
    private var requestPetType = false

    /** The human detection alarm tracks humans rather than any motion. */
    val isHumanMonitor: Boolean
        get() = type == HUMAN

    fun setType(type: Int) {
        this.type = type
    }

    fun setChannelNo(channelNo: Int) {
        this.channelNo = channelNo
    }

    fun setRequestPetType(requestPetType: Boolean) {
        this.requestPetType = requestPetType
    }

    override fun retry() {
        if (requestPetType) getPetTrackState() else getNewInfo(channelNo)
    }

    fun getNewInfo(channelNo: Int) {
        this.channelNo = channelNo
        launch {
            val result = repository.getAlarmConfig(uid, channelNo, type)
            if (result.retSuccess()) {
                infoState.value = result.result.also {
                    it.type = type
                    it.channel = channelNo
                }
            }
            setLoadRet(result.code)
        }
    }

    /**
     * Sends the configuration with one change; it is shown once the device took it (and applied,
     * when given, is told so).
     */
    private fun save(applied: SensitivitySeekBarListener? = null, change: (AlarmConfigInfo) -> Unit) {
        val info = infoState.value ?: return
        val edited = info.newInstance().also(change)
        launch {
            val ret = repository.setAlarmConfig(uid, edited)
            if (ret.retSuccess()) {
                infoState.value = edited
                applied?.callback()
            } else {
                showResult(ret)
                // Back to what the device still has.
                infoState.value = info
            }
        }
    }

    fun enableSwitch() = save { it.enable = !it.enable }

    fun trackEnableSwitch() = save { it.linkage.track = it.linkage.track != true }

    fun pedsEnableSwitch() = save { it.smartFilter?.peds = it.smartFilter?.peds != true }

    fun vehcEnableSwitch() = save { it.smartFilter?.vehc = it.smartFilter?.vehc != true }

    fun petEnableSwitch() = save { it.smartFilter?.pet = it.smartFilter?.pet != true }

    fun recordEnableSwitch() = save { it.record?.enable = it.record?.enable != true }

    /** progress: the slider step picked (0 = lowest); the slider moves once the device took it. */
    fun setSensitivity(progress: Int, applied: SensitivitySeekBarListener) = save(applied) { it.sensitivity = progress + 1 }

    /** id: the recording length level picked. */
    fun setRecordTime(id: Int, applied: SensitivitySeekBarListener) = save(applied) { it.record?.recordLatch = id }

    fun setIntervalValue(value: Int) = save { it.interval?.value = value }

    /** A period of the weekday plan was edited (in the shown configuration). */
    fun setSchedule(schedule: AlarmConfigInfo.Schedule) = save { info ->
        info.schedule?.replaceAll { if (it.week == schedule.week) schedule.copy() else it }
    }

    /** mode 0 all day, 1 daytime, 2 night, 3 custom (opens the weekly plan). */
    fun setScheduleMode(mode: Int) {
        if (mode == CUSTOM_MODE) customSchedule.postValue(true)
        save { it.scheduleMode = mode }
    }

    // ---- pet tracking

    fun getAlarmConfig(): LiveData<QvAlarmConfig> = petConfig

    fun getPetTrackState() {
        launch {
            val result = kotlin.coroutines.suspendCoroutine { c ->
                QvDeviceSDK.getInstance().getAlarmDetailConfig(uid, PET_TRACK) { c.resumeWith(Result.success(it)) }
            }
            if (result.retSuccess()) {
                petConfig.value = result.result ?: QvAlarmConfig()
            }
            setLoadRet(result.code)
        }
    }

    fun upDatePetTrackState(config: QvAlarmConfig) {
        launch {
            val ret = kotlin.coroutines.suspendCoroutine { c ->
                QvDeviceSDK.getInstance().setAlarmDetailConfig(uid, config) { c.resumeWith(Result.success(it)) }
            }
            if (ret.retSuccess()) {
                petConfig.value = config
            } else {
                showResult(ret)
                getPetTrackState()
            }
        }
    }

    companion object {
        /** Alarm event type of human detection. */
        const val HUMAN = 6
        const val CUSTOM_MODE = 3
        /** Kind of alarm detail config of pet tracking. */
        const val PET_TRACK = 2
    }
}
