/*
 * Shows and toggles a device channel's one-key sound-and-light control and links to alarm-voice
 * settings when the device supports them. Intent extras supply the device uid, channel number and
 * index, which are read in both initView and initData. initData asks the view model for the
 * current sound-light state and for alarm-voice support. The observers in startObserve then update
 * the checkbox and the settings link from the replies. A user tap writes the new state into the
 * first channel entry and sends it back through the view model.
 */
package com.taltalia.eye.device.config.ui.ktx.soundLight

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceSoundLightControlVBinding
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSoundAndLightControlActivity : BaseDeviceVMActivity<ActivityDeviceSoundLightControlVBinding>() {

    private val viewModel: DeviceSoundLightControlViewModel by viewModel()

    private var type: String? = null

    private var position: Int? = 0

    private var channelNo: Int? = 1
    private var uId: String? = null
    private var channelAlarmVoice: Int? = 0

    override fun getViewBinding(): ActivityDeviceSoundLightControlVBinding = ActivityDeviceSoundLightControlVBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // This posts whatever position currently holds, which is before this method reads the
        // "index" extra.
        viewModel.mPosition.postValue(position)
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            // no network connection
            viewModel.loadRet = -997
            return
        }
        position = intent.getIntExtra("index", 1)
        channelNo = intent.getIntExtra("DevChNo", 1)
        position?.let { viewModel.showQuerySoundLightResult(it) }
        position?.let { viewModel.showQueryIsSupportAlarmVoiceResult(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getStringExtra("type")
        val deviceAlias = intent.getStringExtra("title")
        // equals on a nullable String returns false for null, so a type other than IPC or NVR
        // leaves the title unset.
        if (type.equals("IPC")) {
            setTitlebar(getString(R.string.key_device_sound_light_control))
        } else if (type.equals("NVR")) {
            setTitlebar(deviceAlias)
        }

        uId = "${intent.getStringExtra("intent_device_uid")}"
        channelNo = intent.getIntExtra("DevChNo", 1)
        position = intent.getIntExtra("index", 1)

        binding.cbSoundLightControl.setOnCheckedChangeListener { _, _ ->
            if (binding.cbSoundLightControl.isPressed) {
                val state = if (binding.cbSoundLightControl.isChecked == true) 1 else 0
                viewModel.soundLightControlState.value?.channelList?.getOrNull(0)?.soundAndLightOneKeyCtrl?.ctrlState = state
                viewModel.setSoundLightResult()
            }
        }
        // The link stays hidden until the support reply proves the device can use it.
        binding.tvAlarmVoiceSetting.isVisible = false
        setListener()
    }

    override fun startObserve(): KtxBaseViewModel? = viewModel.apply {
        soundLightControlState.observe(this@DeviceSoundAndLightControlActivity) {
            // A value of 0 or any other value leaves the checkbox as it is.
            when (it.channelList?.getOrNull(0)?.soundAndLightOneKeyCtrl?.ctrlState) {
                1 -> binding.cbSoundLightControl.isChecked = true
                -1 -> {
                    binding.cbSoundLightControl.isEnabled = false
                    viewModel.showMessage(R.string.common_no_support)
                }
            }
        }
        deviceIsSupportAlarmVoiceInfo.observe(this@DeviceSoundAndLightControlActivity) {
            val supportAlarmVoice = it.sirenlist
            channelAlarmVoice = it.uploadsiren
            // Both the device's sirenlist reply and the cached ability flag for this uid must
            // agree before the link is shown.
            if (supportAlarmVoice == 1 && DeviceManager.getDeviceMap()[uId]?.deviceAbility?.isSupportAlarmVoicePush == true) {
                binding.tvAlarmVoiceSetting.isVisible = true
            } else {
                binding.tvAlarmVoiceSetting.isVisible = false
            }
        }
        soundLightControlOpenState.observe(this@DeviceSoundAndLightControlActivity) {
            // This flips the box instead of setting a value, and because it isn't a tap the change
            // listener sends nothing.
            binding.cbSoundLightControl.isChecked = !binding.cbSoundLightControl.isChecked
        }
        finishActivityState.observe(this@DeviceSoundAndLightControlActivity) {
            finish()
        }
    }

    private fun setListener() {
        binding.tvAlarmVoiceSetting.setOnClickListener {
            val intent = Intent(mContext, DeviceAlarmVoiceControlActivity::class.java)
            intent.putExtra("intent_device_uid", uId)
            intent.putExtra("DevChNo", channelNo)
            // The stored uploadsiren value is passed under "index", not this screen's own
            // position.
            intent.putExtra("index", channelAlarmVoice)
            startActivity(intent)
        }
    }
}
