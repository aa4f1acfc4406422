package com.taltalia.smsalarm.sms.entity.request

/**
 * Whether a channel's alarms are sent by SMS, and whether its periods follow the device's
 * (timeConfigType 1) or its own. id is null for a channel with no record yet.
 */
data class QvUpdateMultiChannelReq(
    val id: String?,
    val deviceId: String?,
    val channelNo: Int?,
    val alarmPushDeviceId: String?,
    val channelEnable: Int?,
    val timeConfigType: Int?
)
