/*
 * Listens to the time-threshold bar and writes its progress, in seconds, into the label; it stores
 * nothing.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.smd

import android.widget.SeekBar
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmSmartMotionDetailBinding

/** The time-threshold bar of the smart-motion screen: shows the seconds chosen. */
internal class TimeThresholdSeekBarListener(
    private val viewBinding: DeviceActivityAlarmSmartMotionDetailBinding
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // There is no fromUser check, so progress set from code also updates the label; a progress
        // of 10 shows "10S".
        viewBinding.tvTimeThresholdNum.text = "${progress}S"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
