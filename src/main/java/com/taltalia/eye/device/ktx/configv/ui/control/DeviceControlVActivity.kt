/*
 * A device-control screen with three actions: time configuration, static IP setting and reboot.
 * Each navigation row builds an intent, lets initIntent add the uid, channel and connect mode, and
 * starts the target activity. Any exception thrown when starting it is logged and shown as a toast
 * instead of being propagated. Reboot first asks for confirmation in a dialog and calls the view
 * model only from that dialog's callback.
 */
package com.taltalia.eye.device.ktx.configv.ui.control

import android.content.Intent
import android.os.Bundle
import com.taltalia.eye.R
import com.taltalia.eye.databinding.ActivityDeviceControlVBinding
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.device.ktx.configv.ui.time.DeviceTimeConfigVActivity
import com.taltalia.eye.device.manage.view.DeviceSetStaticIpActivity
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceControlVActivity : BaseDeviceVMActivity<ActivityDeviceControlVBinding>() {

    private val viewModel by viewModel<DeviceControlVViewModel>()

    /**
     * This returns the same Koin-provided instance that reboot uses, so the device set by the base
     * class's init is the one that gets rebooted.
     */
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding() =
        ActivityDeviceControlVBinding.inflate(layoutInflater)

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_control))
        setClickEvent(binding.ovTimeConfig, binding.ovIpAddress, binding.btReboot) {
            when (it) {
                binding.ovTimeConfig -> {
                    val timeIntent = Intent(this, DeviceTimeConfigVActivity::class.java)
                    // This call gives the time screen the same device identity that this screen
                    // resolved.
                    initIntent(timeIntent)
                    try {
                        startActivity(timeIntent)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                }
                binding.ovIpAddress -> {
                    val ipIntent = Intent(this, DeviceSetStaticIpActivity::class.java)
                    // The IP screen gets the same device identity in the same way.
                    initIntent(ipIntent)
                    try {
                        startActivity(ipIntent)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                }
                binding.btReboot -> {
                    // The reboot request is sent only if the user confirms the dialog.
                    MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_device_restart) { viewModel.reboot() }
                }
            }
        }
    }

    override fun startObserve() = viewModel

}
