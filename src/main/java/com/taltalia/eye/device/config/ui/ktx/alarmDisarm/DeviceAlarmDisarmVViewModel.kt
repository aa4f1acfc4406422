package com.taltalia.eye.device.config.ui.ktx.alarmDisarm

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.bean.ActionBean
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoBean
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest

/**
 * The disarming of a device: the mode (0 armed, 1 disarmed once for a period, 2 by schedule,
 * 3 disarmed), the period, the weekly schedule, the linkage actions kept while disarmed
 * (handlermask) and the cameras disarmed with the recorder (channel "1,2").
 */
class DeviceAlarmDisarmVViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {

    /** The device's disarming; null when it could not be read. */
    val alarmDisarmRequest = MutableLiveData<SetAlarmDisarmRequest?>()

    /** The device's clock ("yyyy-MM-dd HH:mm:ss"). */
    val configDeviceTime = MutableLiveData<String>()

    /** The linkage actions the device supports, ticked where they are kept. */
    val handlermasks = MutableLiveData<List<ActionBean>>()

    val scheduleBeanLiveData = MutableLiveData<VideoPlanInfoBean>()

    /** The channels ("1,2,3") that can be disarmed with the recorder; null when unknown. */
    val supportChannel = MutableLiveData<String?>()

    /** Same as getEffectiveUserSubChannel() (read as a property). */
    val effectiveUserSubChannel: MutableList<SubChannel>
        @JvmName("effectiveUserSubChannelValue") get() = getEffectiveUserSubChannel()

    fun getDeviceAlarmDisarmInfo() {
        launch {
            val result = repository.getAlarmDisarmInfo(uid)
            alarmDisarmRequest.postValue(if (result.retSuccess()) result.result else null)
            setLoadRet(result.code)
        }
    }

    /** Saves the disarming; the device then reports its new arming state (disarmState = mode). */
    fun setDeviceAlarmDisarmInfo(request: SetAlarmDisarmRequest) {
        launch {
            val result = repository.setAlarmDisarmInfo(uid, request)
            if (result.retSuccess()) {
                device.disarmState = request.mode
                setFinishActivity()
            } else {
                showResult(result)
            }
        }
    }

    fun queryDeviceState() {
        launch {
            val result = repository.getDeviceGeneralSettingInfo(uid)
            val time = result.result?.dateTime
            if (result.retSuccess() && time != null) configDeviceTime.postValue(time) else showResult(result.code)
        }
    }

    fun queryDeviceAlarmDisarmChannel() {
        launch {
            val result = repository.getAlarmDisarmChannels(uid)
            supportChannel.postValue(if (result.retSuccess()) result.result else null)
        }
    }

    /** The actions of supportmask (bit i = action i), ticked where handlermask has the bit. */
    fun parserHandlermask(handlermask: Int, supportmask: Int) {
        val context = App.getContext()
        val list = ACTION_NAMES.indices.filter { supportmask and (1 shl it) != 0 }.map {
            ActionBean(context.getString(ACTION_NAMES[it]), it, handlermask and (1 shl it) != 0)
        }
        handlermasks.postValue(list)
    }

    fun parserScheduleBean(schedule: SetAlarmDisarmRequest.ScheduleBean?) {
        scheduleBeanLiveData.postValue(VideoPlanInfoBean.convertToDisarmPlanInfoBean(schedule))
    }

    private companion object {
        /** The linkage actions by bit: alarm push, buzzer, alarm out, e-mail. */
        val ACTION_NAMES = intArrayOf(
            R.string.dc_disarm_action_push, R.string.dc_disarm_action_buzzer,
            R.string.dc_disarm_action_alarm_out, R.string.dc_disarm_action_email
        )
    }
}
