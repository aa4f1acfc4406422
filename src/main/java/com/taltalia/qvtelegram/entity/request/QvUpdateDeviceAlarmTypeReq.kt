package com.taltalia.qvtelegram.entity.request

/**
 * Turns the alarms of a device (channelNo null) or of one of its channels sent to a Telegram chat
 * on (alarmEnable 1) or off (0).
 */
data class QvUpdateDeviceAlarmTypeReq(
    val chatId: String,
    val deviceId: String,
    val channelNo: Int?,
    val alarmEnable: Int
)
