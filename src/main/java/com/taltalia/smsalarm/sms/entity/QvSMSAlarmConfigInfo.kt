package com.taltalia.smsalarm.sms.entity

/**
 * The phone number the account's SMS alarms go to (for a purchase, the payment link).
 */
data class QvSMSAlarmConfigInfo(
    val id: String?,
    var phone: String?
)
