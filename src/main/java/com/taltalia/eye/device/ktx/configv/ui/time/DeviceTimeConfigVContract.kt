/*
 * Defines how the device time screen and its view model split the work. The View draws the loaded
 * settings and opens the time zone and DST pickers. The ViewModel keeps the loaded
 * deviceGeneralInfo, takes each user edit and runs the query and save calls.
 */
package com.taltalia.eye.device.ktx.configv.ui.time

import android.content.Context
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime
import java.util.Date

class DeviceTimeConfigVContract {
    interface View {
        fun showDeviceTimeConfigView(info: QvDeviceGeneralSettingInfo?)
        fun showSelectTimeZoneDialog(timeZone: String)
        fun showSelectDstTimeDialog(dst: QvDeviceSummerTime)
    }

    interface ViewModel {
        val deviceGeneralInfo: QvDeviceGeneralSettingInfo?
        fun queryDeviceTimeConfigInfo()
        fun setTimeZone(context: Context, id: Int)
        fun modifyDeviceTimeConfig()
        fun switchDstEnable()
        fun switchDstType(type: String)
        fun setDstTimeByDateType(isStartTime: Boolean, date: Date?)
        fun setDstTimeByWeekType(context: Context, isStartTime: Boolean, bean: WeekTimeBean?)
    }
}
