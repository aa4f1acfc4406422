package com.taltalia.qvweb.openapitdk.bean.request

/**
 * A push token of this client and the push service it belongs to (e.g. "fcm").
 */
data class ServerTypeToken(
    val type: String,
    val token: String?
)
