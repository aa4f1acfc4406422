/*
 * Gson request body asking for a two-factor code, giving the apply-way and the account.
 */
package com.taltalia.qvweb.userauth.bean.json.request

import com.google.gson.annotations.SerializedName

data class GetTwoFactorAuthenticationCodeContent(
    @SerializedName("apply-way")
    var applyWay: String,
    @SerializedName("account")
    var account: String
)
