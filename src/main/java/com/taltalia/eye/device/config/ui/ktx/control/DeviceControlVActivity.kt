/*
 * Screen for controlling one device: it takes the device uid from the launching intent, sends taps
 * on five views to the time settings, the static IP editor for each LAN, the auto-reboot settings
 * or a reboot confirmation, and shows the LAN addresses that the view model publishes. The
 * ipAddressData observer fills ipAddress and ipAddress2. Those values go to the static IP screen
 * as the current address. That screen's result writes into the same fields and row subtitles.
 * Connectivity is checked once in initData and again when auto reboot or reboot is tapped.
 */
package com.taltalia.eye.device.config.ui.ktx.control

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceControlVBinding
import com.taltalia.eye.device.config.ui.ktx.time.DeviceTimeConfigVActivity
import com.taltalia.eye.device.config.ui.view.DeviceSetStaticIpActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceControlVActivity : BaseDeviceVMActivity<ActivityDeviceControlVBinding>() {
    private val viewModel by viewModel<DeviceControlVViewModel>()

    /**
     * Holds the "index" extra from the last static IP result and is only read inside that result
     * callback.
     */
    private var index = 0
    private var uId: String? = null
    /**
     * Address of LAN 1, set by the observer or by a static IP result, and sent as the current
     * value when LAN 1 is edited.
     */
    private var ipAddress: String? = null
    private var ipAddress2: String? = null
    override fun getViewBinding(): ActivityDeviceControlVBinding
        = ActivityDeviceControlVBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // May be null if the extra is missing and is passed unchanged to every child screen.
        uId = intent.getStringExtra("intent_device_uid")
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            viewModel.setLoadRet(-997)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_control))
        // Swallow touches so the views below the "network unavailable" overlay can't be used
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { _, _ -> true }
        setClickEvent(binding.ovTimeConfig, binding.ovIpAddress, binding.ovIpAddress2, binding.ovAutoRebootOption, binding.btReboot) {
            if (it == binding.ovTimeConfig) {
                val intent = Intent(this, DeviceTimeConfigVActivity::class.java)
                initIntent(intent)
                // A failed launch is logged and shown as a toast, so the screen stays open.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    QvToastUtil.showS(e.toString())
                }
            } else if (it == binding.ovIpAddress) {
                val intent = Intent(this, DeviceSetStaticIpActivity::class.java)
                intent.putExtra("intent_device_type", "vsu")
                intent.putExtra("intent_device_uid", uId)
                // Tells the static IP screen which LAN (1 or 2) is being edited, and the value
                // comes back in the result that ipAddressResult reads.
                intent.putExtra("index", 1)
                intent.putExtra("intent_ip_address_type", ipAddress)
                intent.putExtra("title", binding.ovIpAddress.name)
                ipAddressResult.launch(intent)
            } else if (it == binding.ovIpAddress2) {
                val intent = Intent(this, DeviceSetStaticIpActivity::class.java)
                intent.putExtra("intent_device_type", "vsu")
                intent.putExtra("intent_device_uid", uId)
                intent.putExtra("index", 2)
                intent.putExtra("intent_ip_address_type", ipAddress2)
                intent.putExtra("title", binding.ovIpAddress2.name)
                ipAddressResult.launch(intent)
            } else if (it == binding.ovAutoRebootOption) {
                // Unlike the time and IP rows, auto reboot and reboot check connectivity at tap
                // time and show a message instead of acting when offline.
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@setClickEvent
                }
                var intent = Intent(this, DeviceAutoRebootConfigVActivity::class.java)
                intent.putExtra("intent_device_uid", uId)
                startActivity(intent)
            } else if (it == binding.btReboot) {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@setClickEvent
                }
                MyDialog2.Builder.ShowCommonDialog(
                    mContext,
                    R.string.key_device_restart
                ) {
                    // The reboot request runs only from the dialog's confirm callback.
                    viewModel.reboot()
                }
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        ipAddressData.observe(this@DeviceControlVActivity) {
            // With two or more entries, both rows get LAN-numbered labels and the second row shows
            // entry 1. With a single entry, only the first row's subtitle changes.
            if (it.size > 1) {
                binding.ovIpAddress.setName(getString(R.string.key_device_manager_ip_config) + " LAN:1")
                binding.ovIpAddress2.setName(getString(R.string.key_device_manager_ip_config) + " LAN:2")
                binding.ovIpAddress2.setSubName(it[1].ipaddress)
                ipAddress2 = it[1].ipaddress
            }
            binding.ovIpAddress.setSubName(it[0].ipaddress)
            ipAddress = it[0].ipaddress
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    val ipAddressResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // 205: the static IP screen returns an updated address for the LAN given by "index"
        if (it.resultCode == 205) {
            // For example, a result with index 2 updates ipAddress2 and the ovIpAddress2 subtitle.
            // Any index other than 1 or 2 leaves both rows unchanged.
            index = it.data?.getIntExtra("index", 0)!!
            if (index == 1) {
                ipAddress = it.data?.getStringExtra("intent_device_control_ip_config")
                binding.ovIpAddress.setSubName(ipAddress)
            } else if (index == 2) {
                ipAddress2 = it.data?.getStringExtra("intent_device_control_ip_config")
                binding.ovIpAddress2.setSubName(ipAddress2)
            }
        }
    }
}
