/*
 * Lets the user set one of three volume levels of a device audio channel (mic, alarm audio or
 * speaker), picked by the "type" intent extra. initData reads the channel, the type and the device
 * uid from the intent, draws the slider with updateUi, then listens for slider releases. On each
 * release the new value is written into the matching field of the shared channel, and the whole
 * channel is sent through the view model. When the view model's audioformat emits, it replaces the
 * channel's audioformat and the screen is redrawn from it.
 */
package com.taltalia.eye.device.config.ui.ktx.audioCodeConfiguration

import android.os.Bundle
import android.widget.SeekBar
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceAudioVolumeBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.SetAudioCodecContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAudioVolumeActivity : BaseDeviceVMActivity<DcActivityDeviceAudioVolumeBinding>() {
    private val viewModel by viewModel<DeviceAudioViewModel>()

    /**
     * Holds -1 until the first slider release, then the last released progress.
     */
    private var mSensitivity: Int = -1

    var channel: SetAudioCodecContent.Channel = SetAudioCodecContent.Channel()

    /**
     * Any type other than the three handled strings matches no branch, so the screen is not filled
     * in and releases send the channel unchanged.
     */
    private var updateType = ""
    private var uId: String? =null


    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding() = DcActivityDeviceAudioVolumeBinding.inflate(layoutInflater)

    override fun initData() {
        // The extra must be present and must be a Channel, otherwise this cast throws.
        channel = intent.getSerializableExtra("UserCard") as SetAudioCodecContent.Channel
        updateType = "${intent.getStringExtra("type")}"
        uId = intent.getStringExtra("intent_device_uid")
        // Runs only after channel and updateType are set, because it reads both.
        updateUi()
        binding.seekSensitivity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the label follows the slider while dragging; nothing is sent until the
                // touch ends.
                binding.tvCurrentValue.text = "$progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mSensitivity = seekBar.progress
                // Only the field for the current type changes, but the full channel, with its
                // other fields as they stand, goes into the request.
                when (updateType) {
                    "Volume_Mic"->{
                        channel.audioformat.volume.value = mSensitivity.toString()
                    }
                    "Volume_Alarm_Audio"->{
                        channel.audioformat.alarmaudiovolume.value = mSensitivity.toString()
                    }
                    "Volume_Speaker"->{
                        channel.audioformat.newoutvolume.value = mSensitivity.toString()
                    }
                    else->{}
                }
                val setAudioCodecContent = SetAudioCodecContent(channel)
                // Without a device uid nothing is sent, though the local channel has already been
                // changed.
                uId?.let { viewModel.setAudioCodecInfo(it,setAudioCodecContent) }
            }

        })

    }

    private fun updateUi() {
        when (updateType) {
            "Volume_Mic" -> {
                setTitlebar(getString(R.string.K8770_VolumeMic))
                binding.tvSensitivity.setText(getString(R.string.K8770_VolumeMic))
                // The range is read as "min:max" and only the part after the first colon is used,
                // so "0:100" gives a max of 100; a range with no colon throws here.
                binding.seekSensitivity.max = channel.audioformat.volume.range.split(":")[1].toInt()
                // The stored value must parse as an Int, otherwise this throws.
                binding.seekSensitivity.progress = channel.audioformat.volume.value.toInt()
                binding.tvCurrentValue.text = channel.audioformat.volume.value
                binding.tvMax.text = channel.audioformat.volume.range.split(":")[1]
            }

            "Volume_Alarm_Audio" -> {
                setTitlebar(getString(R.string.K8912_VolumeAlarmAudio))
                binding.tvSensitivity.setText(getString(R.string.K8912_VolumeAlarmAudio))
                binding.seekSensitivity.max =
                    channel.audioformat.alarmaudiovolume.range.split(":")[1].toInt()
                binding.seekSensitivity.progress = channel.audioformat.alarmaudiovolume.value.toInt()
                binding.tvCurrentValue.text = channel.audioformat.alarmaudiovolume.value
                binding.tvMax.text = channel.audioformat.alarmaudiovolume.range.split(":")[1]
            }

            "Volume_Speaker" -> {
                setTitlebar(getString(R.string.K8771_VolumeSpeaker))
                binding.tvSensitivity.setText(getString(R.string.K8771_VolumeSpeaker))
                binding.seekSensitivity.max =
                    channel.audioformat.newoutvolume.range.split(":")[1].toInt()
                binding.seekSensitivity.progress = channel.audioformat.newoutvolume.value.toInt()
                binding.tvCurrentValue.text = channel.audioformat.newoutvolume.value
                binding.tvMax.text = channel.audioformat.newoutvolume.range.split(":")[1]
            }

            else -> {}
        }

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.run {
            audioformat.observe(this@DeviceAudioVolumeActivity) {
                // Replaces only the audioformat and keeps the rest of the channel, so later sends
                // carry the values the device reported.
                this@DeviceAudioVolumeActivity.channel.audioformat = it
                updateUi()
            }
        }
        return viewModel
    }

}
