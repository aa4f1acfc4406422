package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

/** A bit rate typed in (custom bit-rate mode): shown on the bit-rate row, saved with the stream. */
internal class BitrateInputCallback(
    private val host: DeviceVideoConfigurationActivity
) : (String) -> Unit {

    override fun invoke(value: String) {
        host.binding.ovVideoBitrate.nameEnd = value
    }
}
