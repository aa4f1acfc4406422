package com.taltalia.qvweb.userauth.bean.json.request

import com.google.gson.annotations.SerializedName

/**
 * 设置修改尝试的两步认证信息
 */
data class SetTwoFactorAuthenticationInfoContent(
        @SerializedName("auth-code")
        var authCode: String,
        @SerializedName("account")
        var account: String
)
