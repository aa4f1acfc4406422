/*
 * A server type and result code as received; both may be null.
 */
package com.taltalia.qvweb.openapitdk.bean.response

data class QvOpenApiServerUserInfoItemRes(
    val serverType: Int?,
    val resultCode: Int?
)
