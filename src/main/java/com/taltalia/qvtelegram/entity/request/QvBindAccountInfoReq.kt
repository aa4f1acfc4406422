package com.taltalia.qvtelegram.entity.request

/**
 * The Telegram chat a binding request is about.
 */
data class QvBindAccountInfoReq(
    val chatId: String
)
