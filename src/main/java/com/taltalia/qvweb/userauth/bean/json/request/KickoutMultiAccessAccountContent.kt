/*
 * Gson request body for kicking out accounts; duid keeps its own JSON name, and kickout-all is
 * sent as an Int.
 */
package com.taltalia.qvweb.userauth.bean.json.request

import com.google.gson.annotations.SerializedName

data class KickoutMultiAccessAccountContent(
    var duid: String,
    @SerializedName("kickout-account-list")
    var accountList: List<Int>,
    @SerializedName("kickout-all")
    var kickoutAll:Int
)
