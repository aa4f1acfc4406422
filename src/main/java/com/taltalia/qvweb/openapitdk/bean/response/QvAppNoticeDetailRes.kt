package com.taltalia.qvweb.openapitdk.bean.response

/**
 * A notice with its text, as the open API sends it.
 */
data class QvAppNoticeDetailRes(
    val clientNoticeId: String?,
    val title: String?,
    val intro: String?,
    val content: String?,
    val level: Int?,
    val status: Int?,
    val publishTime: Long?,
    val endTime: Long?
)
