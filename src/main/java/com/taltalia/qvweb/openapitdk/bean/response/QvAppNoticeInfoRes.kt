package com.taltalia.qvweb.openapitdk.bean.response

/**
 * One notice of the notice list as the open API sends it.
 */
data class QvAppNoticeInfoRes(
    val clientNoticeId: String?,
    val title: String?,
    val intro: String?,
    val level: Int?,
    val status: Int?,
    val publishTime: Long?,
    val endTime: Long?
)
