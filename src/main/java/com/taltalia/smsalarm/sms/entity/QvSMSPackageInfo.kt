package com.taltalia.smsalarm.sms.entity

/**
 * The account's SMS alarm package: its end, what is left of it, and the reminder the server
 * wants shown (sms_pkg_advent, sms_pkg_insufficient, sms_pkg_useup, sms_pkg_stop).
 * useStatus 9 means the package has expired.
 */
data class QvSMSPackageInfo(
    val id: String?,
    val endTime: String?,
    val remainDays: Int?,
    val pkgRemindType: String?,
    val availableNum: Int?,
    val useStatus: Int?,
    val serviceDays: Int?,
    val pushNum: Int?,
    val expiredDays: Int?
)
