/*
 * Calls the cloud's open API service through the inherited send of QvBaseOAuth2Manager, using
 * service type 8 and the QvOpenApiTdkApi interface in all four calls. The push-token and logout
 * calls pass false and reduce the reply to its code for a SimpleLoadListener. The two notice calls
 * pass true and add a millisecond timestamp, with a signature that sign makes from that same
 * timestamp. Notice replies are turned into QvAppNoticeInfo and QvAppNoticeDetail, and a reply
 * that lacks a required field becomes a failure code instead of a result.
 */
package com.taltalia.openapi

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.publico.utils.QvEncrypt
import com.taltalia.publico.utils.QvLanguageUtil
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeDetail
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeInfo
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenReq
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeDetailRes
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeInfoRes

/**
 * The open API of the cloud: push token registration, leaving it at logout, and the app's
 * notices.
 */
object QvOpenApiTdkSDK : QvBaseOAuth2Manager() {
    /** Service type of the open API in the region service query. */
    private const val SERVICE_TYPE_OPEN_API = 8

    /**
     * Registers the push tokens of this client for the logged-in account.
     */
    fun pushToken(req: PushRegisterTokenReq, listener: SimpleLoadListener) {
        // The reply's body is dropped; only its code reaches the listener.
        send(SERVICE_TYPE_OPEN_API, false, QvOpenApiTdkApi::class.java, { it.pushToken(req) },
            LoadListener<Any> { listener.onResult(it.code) })
    }

    /**
     * Ends the account's use of the open API (its push registrations stop).
     */
    fun logoutOpenApi(listener: SimpleLoadListener) {
        send(SERVICE_TYPE_OPEN_API, false, QvOpenApiTdkApi::class.java, { it.logout() },
            LoadListener<Any> { listener.onResult(it.code) })
    }

    /**
     * Signs a request with an HMAC-SHA1 of "clientId-timestamp", keyed with the client id itself;
     * for example, client id "abc" and timestamp 1000 sign the text "abc-1000". A null
     * ALARM_CLIENT_ID is replaced before signing, so the call does not throw.
     */
    private fun sign(timestamp: Long): String {
        val clientId = SDKVariates.ALARM_CLIENT_ID ?: ""
        return QvEncrypt.HmacSHA1Encrypt("$clientId-$timestamp", clientId)
    }

    /**
     * The app's notices after lastDataId (from the newest when null), pageSize at a time.
     */
    fun getAppNoticeList(lastDataId: String?, pageSize: Int?, listener: LoadListener<List<QvAppNoticeInfo>>) {
        // One reading of the clock feeds both the timestamp parameter and sign(now), so the two
        // always agree; reading the clock twice could give two different values.
        val now = System.currentTimeMillis()
        send(SERVICE_TYPE_OPEN_API, true, QvOpenApiTdkApi::class.java, {
            // APP_ID is sent in its string form, and lastDataId and pageSize go through as given,
            // nulls included.
            it.getAppNoticeList(SDKVariates.ALARM_CLIENT_ID, SDKVariates.APP_ID.toString(),
                QvLanguageUtil.getAppCurrentLanguage(), lastDataId, pageSize, now, sign(now))
        }, LoadListener<List<QvAppNoticeInfoRes>> { result ->
            if (!result.retSuccess()) {
                // A failed reply passes on its own code, with no list.
                listener.onResult(QvResult(result.code))
                return@LoadListener
            }
            try {
                // A successful reply with a null list gives an empty list, not a failure.
                listener.onResult(QvResult(result.result.orEmpty().map {
                    // The !! on clientNoticeId, level, status and publishTime throw
                    // NullPointerException when any of them is missing, and the catch below turns
                    // that into -1 for the whole page. title, intro and endTime may be null.
                    QvAppNoticeInfo(it.clientNoticeId!!, it.title, it.intro, it.level!!, it.status!!, it.publishTime!!, it.endTime)
                }))
            } catch (e: NullPointerException) {
                LogUtil.printStackTrace(e)
                listener.onResult(QvResult(-1))
            }
        })
    }

    /**
     * One notice with its text.
     */
    fun getAppNoticeDetail(clientNoticeId: String, listener: LoadListener<QvAppNoticeDetail>) {
        val now = System.currentTimeMillis()
        send(SERVICE_TYPE_OPEN_API, true, QvOpenApiTdkApi::class.java, {
            it.getAppNoticeDetail(SDKVariates.ALARM_CLIENT_ID, QvLanguageUtil.getAppCurrentLanguage(), clientNoticeId, now, sign(now))
        }, LoadListener<QvAppNoticeDetailRes> { result ->
            val detail = result.result
            // The same four fields that are required in the list are checked here before building,
            // so a missing one is refused without needing a catch.
            if (!result.retSuccess() || detail?.clientNoticeId == null || detail.level == null
                || detail.status == null || detail.publishTime == null) {
                // A reply whose code reports success but whose fields are missing must still fail,
                // so code 0 becomes -1. For example, code 0 with a null level gives -1, while code
                // 500 stays 500.
                listener.onResult(QvResult(if (result.code != 0) result.code else -1))
                return@LoadListener
            }
            listener.onResult(QvResult(QvAppNoticeDetail(detail.clientNoticeId, detail.title, detail.intro,
                detail.content, detail.level, detail.status, detail.publishTime, detail.endTime)))
        })
    }
}
