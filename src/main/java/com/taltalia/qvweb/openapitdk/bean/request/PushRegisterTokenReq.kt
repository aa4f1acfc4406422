package com.taltalia.qvweb.openapitdk.bean.request

/**
 * Registers the push tokens of this client with the open API, so alarms reach it.
 */
data class PushRegisterTokenReq(
    val appId: String,
    val clientId: String?,
    val tokens: List<ServerTypeToken>
)
