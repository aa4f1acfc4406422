/*
 * Turns the API client from the previous chain step into the notice-detail request for one
 * clientNoticeId, signed anew on each call.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.utils.QvEncrypt
import com.taltalia.publico.utils.QvLanguageUtil
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class QvOpenApiTdkManagerGetAppNoticeDetailSendRequest3<T, R> constructor(private val clientNoticeId: String) : Function<Any, ObservableSource<*>> {
    override fun apply(t: Any): ObservableSource<*> {
        val api = (t as QvOpenApiTdkApi)
        // A fresh millisecond timestamp is both sent and signed. The HMAC-SHA1 message is
        // ALARM_CLIENT_ID, a dash and the timestamp, such as id-1700000000000, keyed with
        // ALARM_CLIENT_ID.
        val timestamp = System.currentTimeMillis()
        return api.getAppNoticeDetail(
            SDKVariates.ALARM_CLIENT_ID,
            QvLanguageUtil.getAppCurrentLanguage(),
            clientNoticeId,
            timestamp,
            QvEncrypt.HmacSHA1Encrypt(SDKVariates.ALARM_CLIENT_ID + "-" + timestamp, SDKVariates.ALARM_CLIENT_ID)
        )
    }
}
