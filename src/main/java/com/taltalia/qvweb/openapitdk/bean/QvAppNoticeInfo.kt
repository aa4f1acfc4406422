package com.taltalia.qvweb.openapitdk.bean

/**
 * A notice of the app (list entry): pushNoticeId is the notice's id, level orders the notices,
 * pushTime (its publishing time) and endTime are milliseconds.
 */
data class QvAppNoticeInfo(
    val pushNoticeId: String,
    val title: String?,
    val intro: String?,
    val level: Int,
    val status: Int,
    val pushTime: Long,
    val endTime: Long?
)
