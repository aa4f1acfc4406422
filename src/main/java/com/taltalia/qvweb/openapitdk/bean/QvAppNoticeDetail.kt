package com.taltalia.qvweb.openapitdk.bean

/**
 * A notice of the app with its text (HTML).
 */
data class QvAppNoticeDetail(
    val clientNoticeId: String,
    val title: String?,
    val intro: String?,
    val content: String?,
    val level: Int,
    val status: Int,
    val publishTime: Long,
    val endTime: Long?
)
