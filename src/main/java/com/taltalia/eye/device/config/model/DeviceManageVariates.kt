package com.taltalia.eye.device.config.model

import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo

/** Values the device settings screens hand on to each other, and the weak-network flag of the app. */
object DeviceManageVariates {

    /** The alarm configuration the alarm area / region screens draw and save. */
    @JvmStatic
    var alarmConfig: AlarmConfigInfo? = null
        @JvmName("alarmConfigValue") get

    @JvmStatic
    fun getAlarmConfig(): AlarmConfigInfo? = alarmConfig

    /** Whether the network was reported weak (a visitor login over a weak network). */
    @JvmStatic
    var isWeakNetwork = false
        private set

    /** Whether the weak-network popup is to be shown once (the next login change takes it). */
    @JvmStatic
    var showWeakPop = false

    @JvmStatic
    fun setWeakNetworkStatus(weak: Boolean) {
        isWeakNetwork = weak
        if (weak) showWeakPop = true
    }
}
