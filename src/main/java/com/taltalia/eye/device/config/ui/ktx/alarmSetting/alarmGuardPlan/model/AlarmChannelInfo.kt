package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.model

/**
 * One channel of the copy list of an alarm plan: checked "true"/"false", "null" for the channel
 * the plan comes from and "permission" for a channel the user may not change; channeltype is the
 * channel's kind as the device names it.
 */
data class AlarmChannelInfo(private val checked: String, val channeltype: String?) {
    fun isChecked(): String = checked
}
