/*
 * Presents a device's remote-configuration menu, in which each tapped entry opens its own screen,
 * seeded with this screen's extras through initIntent. Three cards are hidden unconditionally, and
 * the advance-settings entry is shown or hidden from a flag held in the view model. initData asks
 * the view model to compute that flag, and the observer registered in startObserve applies it to
 * the views. Because LiveData replays its latest value to a newly started observer, the result is
 * applied whichever of these two runs first.
 */
package com.taltalia.eye.device.ktx.configv.ui.entry

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.taltalia.eye.R
import com.taltalia.eye.databinding.ActivityDeviceConfigVBinding
import com.taltalia.eye.device.ktx.configv.ui.alarm.list.DeviceAlarmConfigVActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.device.ktx.configv.ui.control.DeviceControlVActivity
import com.taltalia.eye.device.ktx.configv.ui.detail.DeviceDetailVActivity
import com.taltalia.eye.device.ktx.configv.ui.video.plan.DeviceVideoPlanVActivity
import com.taltalia.eye.device.manage.view.DeviceVerificationCodeModifyActivity
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceConfigVActivity : BaseDeviceVMActivity<ActivityDeviceConfigVBinding>() {
    /**
     * Created lazily through Koin, and also returned by getBaseViewModel and startObserve, so the
     * base class and this screen share one instance.
     */
    private val viewModel: DeviceConfigVViewModel by viewModel()

    override fun getViewBinding(): ActivityDeviceConfigVBinding {
        return ActivityDeviceConfigVBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.device_remote_configuration))
        // Hidden every time initView runs, and nothing in this class makes them visible again.
        binding.cv1.visibility = View.GONE
        binding.cv2.visibility = View.GONE
        binding.cv3.visibility = View.GONE
        val items = arrayOf(binding.tvDetail, binding.tvControl, binding.tvAlarmSettings, binding.tvRecordSchedule, binding.tvAdvanceSettings)
        // One shared handler serves all five entries, and the branch is chosen by reference
        // identity against each binding view.
        setClickEvent(*items) {
            when {
                it === binding.tvDetail -> {
                    val intent = Intent(this, DeviceDetailVActivity::class.java)
                    initIntent(intent)
                    // Any exception from startActivity, such as a missing manifest entry, is
                    // logged and shown as a short toast of its text, so the app does not crash and
                    // this screen stays open.
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                }
                it === binding.tvControl -> {
                    val intent = Intent(this, DeviceControlVActivity::class.java)
                    initIntent(intent)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                }
                it === binding.tvAlarmSettings -> {
                    val intent = Intent(this, DeviceAlarmConfigVActivity::class.java)
                    initIntent(intent)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                }
                it === binding.tvRecordSchedule -> {
                    val intent = Intent(this, DeviceVideoPlanVActivity::class.java)
                    initIntent(intent)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                }
                it === binding.tvAdvanceSettings -> {
                    val intent = Intent(this, DeviceVerificationCodeModifyActivity::class.java)
                    initIntent(intent)
                    // This is the only entry that adds an extra beyond those from initIntent, with
                    // intent_modify_type set to 0.
                    intent.putExtra("intent_modify_type", 0)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                }
            }
        }
    }

    override fun initData() {
        viewModel.getDeviceInfo()
    }

    override fun startObserve(): KtxBaseViewModel {
        // Reads the stored value instead of the lambda argument, and null counts as false. For
        // example, true gives VISIBLE for both the divider and the entry, while false or unset
        // gives GONE for both.
        viewModel.advanceSettingState.observe(this) {
            val visibility = if (viewModel.advanceSettingState.value == true) View.VISIBLE else View.GONE
            binding.vAdvanceSettings.visibility = visibility
            binding.tvAdvanceSettings.visibility = visibility
        }
        return viewModel
    }
}
