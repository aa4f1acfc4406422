/*
 * Turns the API client from the previous chain step into a signed, paged notice-list request.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.utils.QvEncrypt
import com.taltalia.publico.utils.QvLanguageUtil
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class QvOpenApiTdkManagerGetAppNoticeListSendRequest3<T, R> constructor(private val lastDataId: String?, private val pageSize: Int?) : Function<Any, ObservableSource<*>> {
    override fun apply(t: Any): ObservableSource<*> {
        val api = (t as QvOpenApiTdkApi)
        // Paging starts from lastDataId with pageSize, and both may be null and are passed as
        // given. The signature is HMAC-SHA1 over ALARM_CLIENT_ID, a dash and this timestamp, keyed
        // with ALARM_CLIENT_ID.
        val timestamp = System.currentTimeMillis()
        return api.getAppNoticeList(SDKVariates.ALARM_CLIENT_ID,
            SDKVariates.APP_ID.toString(),
            QvLanguageUtil.getAppCurrentLanguage(),
            lastDataId,
            pageSize,
            timestamp,
            QvEncrypt.HmacSHA1Encrypt(SDKVariates.ALARM_CLIENT_ID + "-" + timestamp, SDKVariates.ALARM_CLIENT_ID)
        )
    }
}
