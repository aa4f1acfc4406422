package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

/** A channel in the channel list of the video screen (id as the device names it, "3" or "3:Front"). */
data class DeviceVideoConfigurationChannel(
    var id: String,
    val isSupport: Boolean
)
