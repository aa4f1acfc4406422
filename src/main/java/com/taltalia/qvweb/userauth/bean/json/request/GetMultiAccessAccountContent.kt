/*
 * Gson request body for a paged account query, sent as page-index and page-count.
 */
package com.taltalia.qvweb.userauth.bean.json.request

import com.google.gson.annotations.SerializedName

data class GetMultiAccessAccountContent(
    @SerializedName("page-index")
    var pageIndex: Int,
    @SerializedName("page-count")
    var pageCount: Int
)
