/*
 * Holds a shared device's details for Gson, mapping each nullable property to a hyphenated JSON
 * key; absent keys leave properties null.
 */
package com.taltalia.qvweb.userauth.bean.json.request

import com.google.gson.annotations.SerializedName

/**
 * 共享设备的基本信息
 */
class ShareDeviceInfo {

    @SerializedName("dev-from-type") //设备来自类型
    var devFromType: Int? = null

    @SerializedName("device-id")
    var deviceId: String? = null

    @SerializedName("share-memo")
    var shareMemo: String? = null

    /**
     * The property name differs from its JSON key; Gson matches on the annotation value, so
     * renaming the property keeps the key.
     */
    @SerializedName("share-audit")
    var shareaudit: Int? = null
}
