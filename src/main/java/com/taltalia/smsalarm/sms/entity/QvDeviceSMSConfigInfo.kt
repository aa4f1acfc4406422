package com.taltalia.smsalarm.sms.entity

/**
 * The SMS alarm setting of one device; its id is the alarmPushDeviceId the time and channel
 * settings refer to.
 */
data class QvDeviceSMSConfigInfo(
    val id: String?,
    var alarmEnable: Int,
    val dailyLimit: Int?,
    val alarmInterval: Int?,
    /** SMS the device may still send today (dailyLimit less today's). */
    val remainDailyLimit: Int = 0
)
