package com.taltalia.eye.device.config.ui.ktx.aiConfig.smd

import android.widget.SeekBar
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmSmartMotionDetailBinding

/**
 * The sensitivity bar of the smart-motion screen: a drag shows the value and writes it into the
 * loaded detection, as the target sensitivity (objsens, 1..100) where the device has it (smdex 1),
 * otherwise as the sensitivity (1..6).
 */
internal class SensitivitySeekBarListener(
    private val viewBinding: DeviceActivityAlarmSmartMotionDetailBinding,
    private val owner: DeviceAlarmSmartMotionDetectionDetailActivity
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        viewBinding.tvSensitivityNum.text = progress.toString()
        owner.areaIntrusionInfoContent?.apply {
            if (objsens != null && owner.device?.smdex == 1) objsens = progress else sensitivity = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
