package com.taltalia.qvweb.openapitdk.bean

/**
 * Whether the account is known to one kind of server (resultCode 0).
 */
data class QvOpenApiServerUserInfoItem(
    val serverType: Int,
    val resultCode: Int
)
