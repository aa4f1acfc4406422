package com.taltalia.qvweb.userauth.bean.json.request

import com.google.gson.annotations.SerializedName

/**
 * 设置修改尝试的两步认证信息
 */
data class UpdateTwoFactorAuthenticationInfoContent(
        @SerializedName("verify-way")
        var verifyWay: Int,
        @SerializedName("verify-time")
        var verifyTime: Int
)
