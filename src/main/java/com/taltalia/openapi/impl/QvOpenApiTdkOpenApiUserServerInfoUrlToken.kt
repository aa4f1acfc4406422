/*
 * Returns the cached or newly created QvOpenApiTdkApi stored under serviceType in the manager's
 * map, where noToken selects the map and how Retrofit is built. A new api is created when no entry
 * exists or the entry's url differs from the url given. The token is applied through OkHttpUtil
 * only in token mode.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import io.reactivex.functions.BiFunction

class QvOpenApiTdkOpenApiUserServerInfoUrlToken(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int
) : BiFunction<String, String, Any> {
    override fun apply(
        url: String,
        token: String
    ): Any {
        val apiMap = if (noToken) manager.getNoTokenApiMap() else manager.getApiMap()
        val cacheUrlApi = apiMap[serviceType]
        if (cacheUrlApi != null) { //验证url是否相同
            // With a stored url A and a requested url A nothing is rebuilt; a requested url B
            // creates a new Retrofit and api for B.
            if (url != cacheUrlApi.first) {
                val retrofit = if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url) else
                    RetrofitUtil.getTokenRetrofit(url)
                apiMap[serviceType] = Pair(
                    url, retrofit
                        .create(QvOpenApiTdkApi::class.java)
                )
            }
        } else {
            val retrofit = if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url) else
                RetrofitUtil.getTokenRetrofit(url)
            apiMap[serviceType] = Pair(
                url, retrofit
                    .create(QvOpenApiTdkApi::class.java)
            )
        }
        // This runs after the api is resolved, so the token is updated even when the cached
        // instance is reused.
        if (!noToken) {
            OkHttpUtil.setToken(token)
        }
        return apiMap[serviceType]?.second as QvOpenApiTdkApi
    }
}
