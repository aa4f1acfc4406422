/*
 * Maps a QvOpenApiTdkApi to the app notice list call, passing the client id, app id, current
 * language and the paging values lastDataId and pageSize.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.utils.QvEncrypt
import com.taltalia.publico.utils.QvLanguageUtil
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class QvOpenApiTdkAppNoticeListRequest(
    private val lastDataId: String?,
    private val pageSize: Int?
) : Function<Any, ObservableSource<*>> {
    override fun apply(t: Any): ObservableSource<*> {
        // The incoming value must be a QvOpenApiTdkApi; any other type throws ClassCastException
        // at this cast.
        val api = t as QvOpenApiTdkApi
        val nowTime = System.currentTimeMillis()
        // The same nowTime goes into the signed text and the request; HmacSHA1Encrypt keys that
        // text with the client id as well.
        val signText = SDKVariates.ALARM_CLIENT_ID + "-" + nowTime
        val sign = QvEncrypt.HmacSHA1Encrypt(signText, SDKVariates.ALARM_CLIENT_ID)
        return api.getAppNoticeList(
            SDKVariates.ALARM_CLIENT_ID,
            SDKVariates.APP_ID.toString(), QvLanguageUtil.getAppCurrentLanguage(), lastDataId, pageSize,
            nowTime, sign
        )
    }
}
