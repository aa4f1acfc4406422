package com.taltalia.smsalarm.sms.entity.response

/**
 * The SMS setting of one channel (see QvUpdateMultiChannelReq).
 */
data class QvSMSAlarmMultiChannelResp(
    var id: String?,
    val deviceId: String?,
    val channelNo: Int?,
    var channelEnable: Int?,
    var timeConfigType: Int? = 1
)
