/*
 * Declares what a region-exit ViewModel must offer: the channel's smart plan, loading and saving
 * the region-exit detection, and reading and saving its alarm schedule; View has no members.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionExiting

import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/** Region-exit detection of one channel. */
class DeviceAlarmAreaRegionExitContract {
    interface View

    interface ViewModel {
        fun getDeviceSmartPlan(channelNo: Int, type: Int)
        fun queryAlarmSchedule(channelId: String, alarmNumType: Int)
        fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int)
        fun setDeviceSmartAreaRegionExiting(channelNo: Int, deviceSmartRegionInfo: AlarmSmartAreaRegionExitInfoContent)
        fun getDeviceSmartAreaRegionExiting(channelNo: Int, type: Int)
    }
}
