/*
 * Groups QvUserDeviceCloudStorageStatus entries into one non-null list.
 */
package com.taltalia.qvweb.openapitdk.bean

data class QvUserDevicesCloudStorageStatusInfo(
    val userDeviceCloudStorageStatusList: List<QvUserDeviceCloudStorageStatus>
)
