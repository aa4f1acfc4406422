/*
 * Screen for editing a device's alarm detection region over a live preview. Region data comes from
 * the Koin-provided view model through regionState, and goes back through save with the region
 * view's data. Preview plays from onStart and stops at onStop. playState switches the play button,
 * loader and editing controls, previewState writes a status line, and a true saveState closes the
 * screen.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region

import android.os.Bundle
import android.view.View

import com.taltalia.common.base.logE
import com.taltalia.eye.device.config.model.DeviceManageVariates
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmRegionBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmRegionActivity : BaseDeviceVMActivity<ActivityDeviceAlarmRegionBinding>() {

    private val viewModel by viewModel<DeviceAlarmRegionViewModel>()

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // Closes the screen when no alarm config has been loaded.
        if(DeviceManageVariates.alarmConfig == null) {
            logE("alarm config info is null!")
            finish()
        }
        viewModel.initData(binding.msvMain)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_activity_zone))
        binding.apply {
            // Default and save go through the view model, and save sends the region view's current
            // data.
            btDefault.setOnClickListener { viewModel.default() }
            btSave.setOnClickListener {
                viewModel.save(rsvMain.getData())
            }
            // Tapping play asks for the preview again, just as onStart does.
            ivPlay.setOnClickListener { viewModel.play(true) }
        }
    }

    override fun onStart() {
        super.onStart()
        // The preview runs only while the screen is visible, and onStop stops it.
        viewModel.play(true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.play(false)
    }

    override fun getViewBinding(): ActivityDeviceAlarmRegionBinding {
        return ActivityDeviceAlarmRegionBinding.inflate(layoutInflater)
    }

    override fun startObserve(): KtxBaseViewModel {
        // A playState of 1 hides both the play button and the loader, 0 shows the loader and 2
        // shows the play button. Any other value leaves those two views as they are.
        viewModel.playState.observe(this) {
            binding.apply {
                when (it) {
                    1 -> {
                        ivPlay.visibility = View.GONE
                        pbLoad.visibility = View.GONE
                    }

                    0 -> {
                        ivPlay.visibility = View.GONE
                        pbLoad.visibility = View.VISIBLE
                    }

                    2 -> {
                        ivPlay.visibility = View.VISIBLE
                        pbLoad.visibility = View.GONE
                    }

                    else -> {}
                }

                // region editing is hidden while the loader or the play button is shown
                rsvMain.visibility = if (it == 0 || it == 2) View.GONE else View.VISIBLE
                btSave.visibility = if (it == 0 || it == 2) View.GONE else View.VISIBLE
                btDefault.visibility = if (it == 0 || it == 2) View.GONE else View.VISIBLE
            }
        }
        // Every preview state first makes the status line visible. Unknown codes show the
        // connect-fail text with the code added, so 7 gives that text followed by ": 7".
        viewModel.previewState.observe(this) {
            binding.tvStatus.apply {
                visibility = View.VISIBLE
                when (it) {
                    3 -> getString(R.string.key_connect_fail)
                    101 -> getString(R.string.key_device_offline)
                    102 -> getString(R.string.key_channel_offline)
                    103 -> getString(R.string.key_device_busy)
                    100 -> getString(R.string.key_device_interrupt)
                    -37 -> getString(R.string.key_preview_status_camera_close)
                    104 -> getString(R.string.key_preview_timeout)
                    106 -> getString(R.string.key_ret_auth_unauthorized)
                    105 -> getString(R.string.key_device_feature_not_support)

                    2 -> getString(R.string.key_connecting)
                    -101 -> ""
                    19 -> getString(R.string.key_buffering)

                    -100 -> {
                        visibility = View.GONE
                        ""
                    }

                    // these states keep the current text
                    4 -> {
                        visibility = View.GONE
                        null
                    }

                    5, 6 -> null
                    else -> "${getString(R.string.key_connect_fail)}: $it"
                }?.run {
                    text = this
                }
            }
        }
        // Each new region value replaces what the region view shows.
        viewModel.regionState.observe(this) {
            binding.rsvMain.setData(it)
        }
        viewModel.saveState.observe(this) {
            // Only a successful save shows a message and closes the screen, and false is ignored
            // here.
            if (it) {
                showMessage(R.string.key_save_success)
                finish()
            }
        }
        // Returns the view model to the base class.
        return viewModel
    }
}
