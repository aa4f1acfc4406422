package com.taltalia.core.ui.ktx.appnotice

import com.taltalia.openapi.QvOpenApiTdkSDK
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeDetail
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The app's notices from the cloud's open API.
 */
class AppRepository {

    /** The newest notices (the cloud's first page). */
    suspend fun getNoticeList(): QvResult<List<QvAppNoticeInfo>> = suspendCoroutine { continuation ->
        QvOpenApiTdkSDK.getAppNoticeList(null, null) { continuation.resume(it) }
    }

    /** One notice with its text. */
    suspend fun getNoticeDetail(id: String): QvResult<QvAppNoticeDetail> = suspendCoroutine { continuation ->
        QvOpenApiTdkSDK.getAppNoticeDetail(id) { continuation.resume(it) }
    }
}
