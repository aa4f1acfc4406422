package com.taltalia.qvweb.openapitdk.bean

/**
 * The newest firmware of a device model: its version, what changed, and whether the upgrade is
 * forced (upgradeForced 1).
 */
data class QvDeviceVersionReleaseNotesInfo(
    val version: String?,
    val content: String?,
    val upgradeForced: Int,
    val releaseTime: Long?
)
