package com.taltalia.qvtelegram.api

import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.qvtelegram.entity.reponse.QvTelegramNewDeviceInfoResp
import com.taltalia.qvtelegram.entity.reponse.QvTelegramUserBindInfoResp
import com.taltalia.qvtelegram.entity.request.QvBindAccountInfoReq
import com.taltalia.qvtelegram.entity.request.QvUpdateDeviceAlarmTypeReq
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Telegram alarm service of the open API (called with the account's OAuth token).
 */
interface QvTelegramApi {

    @GET("/openapi/v1/telegram/user/bind")
    fun queryUserBindInfo(): Observable<QvCommonOpenApiResp<List<QvTelegramUserBindInfoResp>>>

    @POST("/openapi/v1/telegram/user/unbind")
    fun unBind(@Body req: QvBindAccountInfoReq): Observable<QvCommonOpenApiResp<Any>>

    @GET("/openapi/v1/telegram/device/config")
    fun queryDeviceConfig(@Query("chatId") chatId: String): Observable<QvCommonOpenApiResp<List<QvTelegramNewDeviceInfoResp>>>

    @POST("/openapi/v1/telegram/device/config/update")
    fun updateDeviceConfig(@Body req: List<QvUpdateDeviceAlarmTypeReq>): Observable<QvCommonOpenApiResp<Any>>

    /** Link of the alarm bot that carries this account's start parameter. */
    @GET("/openapi/v1/telegram/bot/link")
    fun queryBotLink(): Observable<QvCommonOpenApiResp<String>>

    /** Binds the chat the bot sent this verification code to ({"verifyCode": code}). */
    @POST("/openapi/v1/telegram/user/bind/code")
    fun bindByCode(@Body body: Map<String, String>): Observable<QvCommonOpenApiResp<Any>>
}
