package com.taltalia.smsalarm.sms.entity

/**
 * One SMS alarm the server has sent.
 */
data class QvSMSAlarmRecordInfo(
    val id: String?,
    val phone: String?,
    val alarmType: Int?,
    val channelNo: Int?,
    val deviceAlarmTime: String?,
    val deviceId: String?,
    val deviceName: String?
)
