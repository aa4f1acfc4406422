package com.taltalia.qvtelegram.entity.reponse

/**
 * A Telegram chat bound to the account (through the alarm bot), with the number of devices whose
 * alarms go to it.
 */
data class QvTelegramUserBindInfoResp(
    val chatId: Long?,
    val firstName: String?,
    val deviceCount: Int?
)
