/*
 * Gson request body; accountList holds ShareDeviceInfo items and is sent under the key
 * device-list.
 */
package com.taltalia.qvweb.userauth.bean.json.request

import com.google.gson.annotations.SerializedName

data class MultiShareDeviceInfoContent(
    @SerializedName("device-list")
    var accountList: List<ShareDeviceInfo>
)
