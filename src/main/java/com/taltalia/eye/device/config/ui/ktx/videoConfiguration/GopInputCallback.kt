package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import com.taltalia.eye.device.config.databinding.DcActivityDeviceVideoConfigurationBinding

/** A key-frame interval (GOP) typed in: shown on its row, saved with the stream. */
internal class GopInputCallback(
    private val viewBinding: DcActivityDeviceVideoConfigurationBinding
) : (String) -> Unit {

    override fun invoke(value: String) {
        viewBinding.ovVideoGop.nameEnd = value
    }
}
