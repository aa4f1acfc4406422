package com.taltalia.eye.device.config.ui.ktx.time

import android.content.Context
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime
import java.util.Date

/**
 * Time settings of a recorder: time zone, the device clock, daylight saving time and NTP.
 */
class DeviceTimeConfigVContract {
    interface View {
        fun showDeviceTimeConfigView(info: QvDeviceGeneralSettingInfo?)

        /** Shows the daylight saving part; isClick tells a change the user just made from a reload. */
        fun showDaylightTimeSetting(info: QvDeviceGeneralSettingInfo?, isClick: Boolean)

        fun showSelectTimeZoneDialog(timeZoneStr: String?)

        fun showSelectDstTimeDialog(dst: QvDeviceSummerTime)
    }

    interface ViewModel {
        /** The general settings as last read (time zone, clock, daylight saving time). */
        val deviceGeneralInfo: QvDeviceGeneralSettingInfo?

        /** The NTP settings as last read. */
        fun getDeviceNtpInfo(): DeviceNetworkNtpResp.Ntp?

        fun queryDeviceTimeConfigInfo()

        fun setTimeZone(context: Context, index: Int)

        /** Saves the settings with the device clock set to deviceTime ("yyyy-MM-dd HH:mm"). */
        fun modifyDeviceTimeConfig(deviceTime: String)

        fun switchDstEnable()

        fun switchDstType(type: String)

        fun switchNtpEnable()

        fun setDstTimeByDateType(isStart: Boolean, date: Date?)

        fun setDstTimeByWeekType(context: Context, isStart: Boolean, bean: WeekTimeBean?)
    }
}
