package com.taltalia.qvweb.openapitdk.bean

/**
 * Cloud storage state of one device of the account.
 */
data class QvUserDeviceCloudStorageStatus(
    val devId: String?,
    val devCloudStorageStatus: Int?,
    val userDevStatus: Int?
)
