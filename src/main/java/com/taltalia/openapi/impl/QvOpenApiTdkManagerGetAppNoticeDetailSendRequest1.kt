/*
 * Supplies the QvOpenApiTdkApi client for one service type as a two-argument RxJava step that
 * takes a base URL and a token. Clients are cached in the manager's fileApiMap as (url, client)
 * pairs, which other request steps share.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import io.reactivex.functions.BiFunction

class QvOpenApiTdkManagerGetAppNoticeDetailSendRequest1<T1, T2, R> constructor(private val manager: QvBaseOAuth2Manager, private val serviceType: Int) : BiFunction<String, String, QvOpenApiTdkApi> {
    override fun apply(url: String, token: String): QvOpenApiTdkApi {
        val pair = manager.fileApiMap[serviceType]
        if (pair != null) {
            // A client is rebuilt only when the URL changed. For example, a pair cached for host A
            // that is called with host B gets replaced.
            if (url != pair.first) {
                manager.fileApiMap[serviceType] = Pair(url, RetrofitUtil.getFileTransTokenRetrofit(url).create(QvOpenApiTdkApi::class.java))
            }
        } else {
            manager.fileApiMap[serviceType] = Pair(url, RetrofitUtil.getFileTransTokenRetrofit(url).create(QvOpenApiTdkApi::class.java))
        }
        // The token is set on every call, even when the cached client was reused.
        OkHttpUtil.setToken(token)
        return (manager.fileApiMap [serviceType]?.second ?: throw NullPointerException("null cannot be cast to non-null type " +
                "com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi"))  as QvOpenApiTdkApi
    }
}
