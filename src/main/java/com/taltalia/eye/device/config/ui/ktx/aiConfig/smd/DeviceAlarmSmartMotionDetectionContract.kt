/*
 * Declares what a smart-motion ViewModel must offer: loading the detection and the channel's smart
 * plan, saving the detection, and reading and saving its alarm schedule; View has no members.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.smd

import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/** Smart motion detection of one channel: sensitivity, targets, area and schedule. */
class DeviceAlarmSmartMotionDetectionContract {
    interface View

    interface ViewModel {
        fun getDeviceSmartMotionDetection(channelNo1: Int, type: Int)
        fun getDeviceSmartPlan(channelNo1: Int, type: Int)
        fun queryAlarmSchedule(channelId: String, alarmNumType: Int)
        fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int)
        fun setDeviceSmartMotionDetection(channelNo: Int, info: QvAlarmMotionDetectionVInfo)
    }
}
