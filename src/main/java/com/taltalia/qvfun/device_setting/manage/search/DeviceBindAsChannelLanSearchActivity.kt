/*
 * Runs the screen that searches the local network for a device to bind as a channel, driven by
 * DeviceBindAsChannelLanSearchViewModel. On start it reads two intent extras and, if both are
 * present, plays a lottie animation and asks the view model to find the device's IP. Otherwise it
 * shows the failure layout. Two LiveData observers react to the outcome: a posted IP hands control
 * to the device-add service, and each countdown tick updates the seconds label until a timeout
 * flag switches to the failure layout.
 */
package com.taltalia.qvfun.device_setting.manage.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.taltalia.core.export.RouterService
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceLanSearchBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceBindAsChannelLanSearchActivity : BaseDeviceVMActivity<ActivityDeviceLanSearchBinding>() {
    /**
     * Resolved through Koin and also returned from getBaseViewModel, so the base activity and this
     * screen share one instance.
     */
    private val viewModel: DeviceBindAsChannelLanSearchViewModel by viewModel()

    override fun getViewBinding(): ActivityDeviceLanSearchBinding {
        return ActivityDeviceLanSearchBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_config_four))
        mTitleBar.rightImageButton.visibility = View.GONE
        // Both extras must be present; only iotUid drives the search, while deviceUid is read
        // again from the intent when the IP arrives.
        val deviceUid = intent.getStringExtra("intent_device_uid")
        val iotUid = intent.getStringExtra("intent_device_lan_search_uid")
        if (deviceUid != null && iotUid != null) {
            showQueryStart()
            viewModel.getDeviceIp(iotUid)
        } else {
            // With either extra missing, no search or countdown starts and the failure layout
            // appears at once.
            showQueryFail()
        }
    }

    private fun showQueryStart(){
        binding.ivImg.let {
            it.setAnimation(R.raw.lottie_device_query_ids)
            it.playAnimation()
        }
        binding.ivImg.visibility = View.VISIBLE
        binding.tvLanSearchText.visibility = View.VISIBLE
        binding.tvTime.visibility = View.VISIBLE
        binding.llCongigFail.root.visibility = View.GONE
        binding.btConfirm.visibility = View.GONE
    }

    /**
     * Shared by the missing-extra path and the countdown timeout, so the animation may be paused
     * without ever having played.
     */
    private fun showQueryFail() {
        binding.ivImg.pauseAnimation()
        setTitlebar(getString(R.string.key_device_config_five))
        binding.tvLanSearchText.visibility = View.GONE
        binding.tvTime.visibility = View.GONE
        binding.ivImg.visibility = View.GONE
        binding.llCongigFail.root.visibility = View.VISIBLE
        binding.btConfirm.visibility = View.VISIBLE
    }

    /**
     * Registers both observers and returns the view model, as the base class expects.
     */
    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        // Each IP the view model posts starts the device-add configuration for this device.
        ipLiveData.observe(this@DeviceBindAsChannelLanSearchActivity) { ip ->
            RouterService.DeviceAdd { deviceAddService ->
                val intent = Intent()
                // The qualified receiver is needed because the local intent variable shadows the
                // activity's intent.
                intent.putExtra("intent_device_uid", this@DeviceBindAsChannelLanSearchActivity.intent.getStringExtra("intent_device_uid"))
                intent.putExtra("intent_device_add_type", 3)
                intent.putExtra("intent_bind_device_channel_ip", ip)
                deviceAddService.startDeviceAddConfig(this@DeviceBindAsChannelLanSearchActivity, intent)
            }
        }
        countDownLiveData.observe(this@DeviceBindAsChannelLanSearchActivity) {
            // first is the timeout flag and second the seconds left, so (false, 42) shows "42 s"
            // and (true, 0) shows the failure layout.
            if (it.first) {
                showQueryFail()
            } else {
                binding.tvTime.text = "${it.second} s"
            }
        }
    }
}
