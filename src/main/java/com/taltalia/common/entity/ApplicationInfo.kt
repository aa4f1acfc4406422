package com.taltalia.common.entity

/**
 * Build facts of the app, given by the Application ([com.taltalia.common.base.App.getAppInfo]).
 */
data class ApplicationInfo(
    val isCleanAppReport: Boolean,
    val appApplicationId: String,
    val buildTimestamp: Long,
    val isDebug: Boolean,
    val versionCode: Int,
    val versionName: String,
) {
    /** Build time in epoch milliseconds. */
    val buildTime: Long
        get() = buildTimestamp
}
