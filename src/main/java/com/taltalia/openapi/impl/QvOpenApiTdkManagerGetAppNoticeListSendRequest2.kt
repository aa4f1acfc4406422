/*
 * Supplies the QvOpenApiTdkApi client for one service type from a base URL and a token. The
 * noToken flag chooses both the cache (noTokenApiMap or apiMap on the manager) and the Retrofit
 * builder, so tokenless and token clients for the same service type live in separate maps.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import io.reactivex.functions.BiFunction

class QvOpenApiTdkManagerGetAppNoticeListSendRequest2<T1, T2, R> constructor(private val noToken: Boolean, private val manager: QvBaseOAuth2Manager, private val serviceType: Int) : BiFunction<String, String, QvOpenApiTdkApi> {
    override fun apply(url: String, token: String): QvOpenApiTdkApi {
        val apiMap = if (noToken) manager.noTokenApiMap else manager.apiMap
        val pair = apiMap[serviceType]
        if (pair != null) {
            if (url != pair.first) {
                // The entry is replaced only when the URL differs from the one it was built for.
                apiMap[serviceType] = Pair(url, (if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url) else RetrofitUtil.getTokenRetrofit(url)).create(QvOpenApiTdkApi::class.java))
            }
        } else {
            apiMap[serviceType] = Pair(url, (if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url) else RetrofitUtil.getTokenRetrofit(url)).create(QvOpenApiTdkApi::class.java))
        }
        // With noToken set, the token argument has no effect.
        if (!noToken)  OkHttpUtil.setToken(token)

        return (apiMap[serviceType]?.second ?: throw NullPointerException("null cannot be cast to non-null type " +
                "com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi"))  as QvOpenApiTdkApi
    }
}
