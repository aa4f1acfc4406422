package com.taltalia.qvweb.openapitdk.bean

/**
 * A notice of the app (list entry): level orders the notices, publishTime and endTime are
 * milliseconds.
 */
data class QvAppNoticeInfo(
    val clientNoticeId: String,
    val title: String?,
    val intro: String?,
    val level: Int,
    val status: Int,
    val publishTime: Long,
    val endTime: Long?
)
