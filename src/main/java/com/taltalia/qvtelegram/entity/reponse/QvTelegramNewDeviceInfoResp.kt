package com.taltalia.qvtelegram.entity.reponse

/**
 * Which alarms of a device are sent to a Telegram chat: the device switch and the switch of each
 * channel.
 */
data class QvTelegramNewDeviceInfoResp(
    val deviceId: String?,
    val alarmEnable: Int?,
    val channelList: List<Channel>?
) {
    data class Channel(
        val channelNo: Int?,
        val alarmEnable: Int?
    )
}
