package com.taltalia.eye.device.config.ui.ktx.alarmSetting

import com.taltalia.eye.alarm.entity.AlarmEvent

/** The alarm settings list of a recorder: the alarm events it supports. */
class DeviceAlarmConfigVContract {
    interface View {
        fun showAlarmEventListView(list: List<AlarmEvent>?)
    }

    interface ViewModel {
        fun queryDeviceSupportAlarmEventList()
    }
}
