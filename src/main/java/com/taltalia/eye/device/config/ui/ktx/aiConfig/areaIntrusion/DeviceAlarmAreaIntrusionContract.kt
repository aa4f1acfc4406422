/*
 * Declares what the area-intrusion settings screen asks of its view model: reading the channel's
 * smart plan and detection, switching a detection on or off, and reading and saving its alarm
 * schedule and intrusion area; View has no members.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaIntrusion

import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/** The smart detections of a channel (switches) and its area-intrusion detection. */
class DeviceAlarmAreaIntrusionContract {
    interface View

    interface ViewModel {
        fun getDeviceSmartPlan(channelNo: Int, type: Int)
        fun getDeviceSmartDetection(channelNo: Int, type: Int)
        fun setAlarmSmdOrPpEnable(channelNo: Int, enable: Boolean, type: Int)
        /**
         * queryAlarmSchedule names the channel by an id string and saveAlarmSchedule names none,
         * while the other calls take a channel number.
         */
        fun queryAlarmSchedule(channelId: String, alarmNumType: Int)
        fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int)
        fun getDeviceSmartAreaIntrusion(channelNo: Int, type: Int)
        fun setDeviceSmartAreaIntrusion(channelNo: Int, info: AlarmSmartAreaIntrusionInfoContent)
    }
}
