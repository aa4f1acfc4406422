/*
 * Declares what a region-entrance ViewModel must offer: loading and saving the channel's
 * detection, and reading and saving its alarm schedule; type is the code the load records for
 * retry, and View has no members.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionEntrance

import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/** Region-entrance detection of one channel. */
class DeviceAlarmAreaRegionEntranceContract {
    interface View

    interface ViewModel {
        fun getDeviceSmartAreaRegionEntrance(channelNo: Int, type: Int)
        fun setDeviceSmartAreaRegionEntrance(channelNo: Int, info: AlarmSmartAreaRegionEntranceInfoContent)
        fun queryAlarmSchedule(channelId: String, alarmNumType: Int)
        fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int)
    }
}
