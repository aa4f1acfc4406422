package com.taltalia.smsalarm.sms.entity

/**
 * One period in which a channel's alarms are sent by SMS. weekCycle holds the days 1..7, or 0 for
 * every day; alarmType the alarm events covered.
 */
data class QvQueryDeviceSMSAlarmTimeInfo(
    val alarmPushDeviceId: String?,
    val alarmType: MutableList<Int>?,
    val startTime: String?,
    val endTime: String?,
    var weekCycle: List<Int>?,
    val timeEnable: Int,
    val id: String? = null
)
