/*
 * Pairs the alarm list screen's display callback with the view model query that feeds it.
 */
package com.taltalia.eye.device.ktx.configv.ui.alarm.list

import com.taltalia.eye.alarm.entity.AlarmEvent

class DeviceAlarmConfigVContract {

    interface View {
        fun showAlarmEventListView(list: List<AlarmEvent>?)
    }

    interface ViewModel {
        fun queryDeviceSupportAlarmEventList()
    }
}
