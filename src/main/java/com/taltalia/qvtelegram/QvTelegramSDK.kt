package com.taltalia.qvtelegram

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvtelegram.api.QvTelegramApi
import com.taltalia.qvtelegram.entity.reponse.QvTelegramNewDeviceInfoResp
import com.taltalia.qvtelegram.entity.reponse.QvTelegramUserBindInfoResp
import com.taltalia.qvtelegram.entity.request.QvBindAccountInfoReq
import com.taltalia.qvtelegram.entity.request.QvUpdateDeviceAlarmTypeReq
import io.reactivex.Observable

/**
 * Telegram alarms of the account: the chats bound to it through the alarm bot and, per chat,
 * which devices and channels send their alarms there. Lists come back empty (never null) with a
 * failure code.
 */
object QvTelegramSDK : QvBaseOAuth2Manager() {
    /** Service type of the open API in the region service query. */
    private const val SERVICE_TYPE_OPEN_API = 8

    private suspend fun <T> request(send: (QvTelegramApi) -> Observable<QvCommonOpenApiResp<T>>): QvResult<T> =
        call(SERVICE_TYPE_OPEN_API, false, QvTelegramApi::class.java, send)

    private fun <T> orEmpty(result: QvResult<List<T>>): QvResult<List<T>> =
        QvResult(result.code, result.result ?: emptyList())

    suspend fun queryUserBindInfo(): QvResult<List<QvTelegramUserBindInfoResp>> =
        orEmpty(request { it.queryUserBindInfo() })

    suspend fun unBindAccountConfig(req: QvBindAccountInfoReq): Int = request { it.unBind(req) }.code

    suspend fun queryDeviceConfig(chatId: String): QvResult<List<QvTelegramNewDeviceInfoResp>> =
        orEmpty(request { it.queryDeviceConfig(chatId) })

    suspend fun updateDeviceConfig(req: QvUpdateDeviceAlarmTypeReq): Int =
        request { it.updateDeviceConfig(listOf(req)) }.code

    suspend fun updateDeviceChannelConfig(reqs: List<QvUpdateDeviceAlarmTypeReq>): Int =
        request { it.updateDeviceConfig(reqs) }.code

    /** The alarm bot's link for this account (open it in Telegram to start the bot). */
    suspend fun queryBotLink(): QvResult<String> = request { it.queryBotLink() }

    /** Binds the Telegram chat that received this verification code from the bot. */
    suspend fun bindChat(verifyCode: String): Int = request { it.bindByCode(mapOf("verifyCode" to verifyCode)) }.code
}
