/*
 * Declares what a line-crossing ViewModel must offer: loading and saving the channel's detection,
 * and reading and saving its alarm schedule; View has no members.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaLineCrossing

import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/** Line-crossing detection of one channel. */
class DeviceAlarmAreaLineCrossContract {
    interface View

    interface ViewModel {
        fun getDeviceSmartAreaLineCrossing(channelNo: Int, type: Int)
        fun setDeviceSmartAreaLineCrossing(channelNo: Int, info: AlarmSmartAreaLineCrossingContent)
        fun queryAlarmSchedule(channelId: String, alarmNumType: Int)
        fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int)
    }
}
