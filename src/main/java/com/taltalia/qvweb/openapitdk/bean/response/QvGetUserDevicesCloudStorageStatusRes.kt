/*
 * One device's cloud storage state as received; each field may be null.
 */
package com.taltalia.qvweb.openapitdk.bean.response

data class QvGetUserDevicesCloudStorageStatusRes(
    val devId: String?,
    val devCloudStorageStatus: Int?,
    val userDevStatus: Int?
)
