package com.taltalia.eye.device.config.ui.ktx.aiConfig.actions

import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/** What a smart detection of a channel sets off (recording, push, alarm out, light, siren). */
class DeviceAlarmActionsContract {
    interface View

    interface ViewModel {
        fun getAlarmEventHandler(channelNo1: Int, type: Int)
        fun getDeviceSmartPlan(channelNo1: Int, type: Int)
        fun queryAlarmSchedule(channelId: String, alarmNumType: Int)
        fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int)
        fun setAlarmEventHandler(channelNo1: Int, type: Int, info: AlarmEventhandlerContent)
    }
}
