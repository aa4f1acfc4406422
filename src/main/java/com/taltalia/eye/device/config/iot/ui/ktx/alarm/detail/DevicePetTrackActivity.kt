/*
 * Screen for viewing and switching a device's pet-tracking alarm setting. On start it either marks
 * the load as failed when offline or asks the view model for the current state. The observed alarm
 * config is kept in `config` and drives the switch. Taps edit that same object and send it back
 * through `upDatePetTrackState`. Until the first config arrives, `config` is null and taps change
 * nothing.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail

import android.os.Bundle
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciActivityDevicePetTrackBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.publico.entity.QvAlarmConfig
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DevicePetTrackActivity : BaseDeviceVMActivity<DciActivityDevicePetTrackBinding>() {
    private val viewModel: DeviceAlarmDetailViewModel by viewModel()
    /**
     * Holds the latest config from `getAlarmConfig`. The click handler and the dialog change this
     * same object before sending it back.
     */
    var config: QvAlarmConfig? = null

    override fun getViewBinding(): DciActivityDevicePetTrackBinding =
        DciActivityDevicePetTrackBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        // When offline, no request is made, so the view model is told the load failed instead.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            viewModel.setRequestPetType(true)
        } else {
            viewModel.getPetTrackState()
        }
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.K9163_PetTracking))

        // Returning true consumes every touch on the network-unavailable overlay, so views beneath
        // it cannot be tapped.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { _, _ -> true }

        binding.ovPetDetection.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }
            // Read before any change, so this is the state the user saw when tapping.
            val openPetTrack = binding.ovPetDetection.switchStatus
            if (openPetTrack) {
                binding.ovPetDetection.switchStatus = false
                config?.let {
                    it.petTrack = false
                    viewModel.upDatePetTrackState(it)
                }
            } else {
                config?.let {
                    val smartFilter = it.smartFilter
                    val pet = smartFilter?.pet
                    // Tracking may be turned on only when the pet filter is 1 and alarms are
                    // enabled; otherwise the dialog offers to turn both on.
                    val petDetection = pet == 1
                            && it.enable
                    if (petDetection) {
                        binding.ovPetDetection.switchStatus = true
                        // Flips the stored flag rather than forcing true. When the switch matched
                        // the observed config, petTrack is false here, so it becomes true.
                        if (it.petTrack) {
                            it.petTrack = false
                        } else {
                            it.petTrack = true
                        }
                        viewModel.upDatePetTrackState(it)
                    } else {
                        showTipDialog()
                    }
                }
            }
        }
    }

    fun showTipDialog() {
        val dialog = MyDialog2(mContext)
        dialog.setTitle(R.string.taltalia_key_prompt)
        dialog.setMessage(R.string.K9163_PetTracking_tip)
        dialog.setPositiveClickListener(R.string.taltalia_key_push_enable) {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setPositiveClickListener
            }
            dialog.dismiss()
            // With no config loaded yet, confirming only closes the dialog.
            config?.let {
                binding.ovPetDetection.switchStatus = true
                // Creates the filter when it is absent, so the next assignment does not hit null.
                if (it.smartFilter == null) it.smartFilter = QvAlarmConfig.SmartFilter()
                it.smartFilter.pet = 1
                it.petTrack = true
                it.enable = true
                viewModel.upDatePetTrackState(it)
            }
        }
        dialog.setNegativeClickListener(R.string.key_cancel) {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun startObserve(): KtxBaseViewModel? {
        viewModel.run {
            getAlarmConfig().observe(this@DevicePetTrackActivity) {
                config = it
                // The switch shows on only when all three conditions hold. For example, petTrack
                // true and enable true with pet 2 shows it off.
                binding.ovPetDetection.switchStatus =
                    it.petTrack && it.enable && it.smartFilter?.pet == 1
            }
            // Any emission closes the screen.
            finishActivityState.observe(this@DevicePetTrackActivity) {
                finish()
            }
        }
        return viewModel
    }
}
