package com.taltalia.smsalarm.sms.entity

/**
 * The SMS alarm setting of one device; its id is the alarmPushDeviceId the time and channel
 * settings refer to.
 */
data class QvDeviceSMSConfigInfo(
    val id: String?,
    var alarmEnable: Int,
    val dailyLimit: Int?,
    val alarmInterval: Int?
)
