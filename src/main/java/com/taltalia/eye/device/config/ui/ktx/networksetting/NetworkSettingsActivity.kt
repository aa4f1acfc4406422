/*
 * Shows a menu of network settings for one device and opens a separate settings screen for each
 * row, passing on the device uid read from the "intent_device_uid" extra. When online, initData
 * shows the dotx row only if the cached device reports dotxState 1. All three rows share one click
 * handler, which checks connectivity again at tap time and shows a message instead of navigating
 * when offline. The same Koin viewmodel is returned both as the base viewmodel and as the observed
 * one.
 */
package com.taltalia.eye.device.config.ui.ktx.networksetting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceNetworkSettingsBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 网络设置列表
 */
class NetworkSettingsActivity :
    BaseDeviceVMActivity<ActivityDeviceNetworkSettingsBinding>() {
        private val viewModel by viewModel<DeviceNetworkSettingViewModel>()
        /**
         * Stays null if the extra is absent, and is then forwarded as null to whichever child
         * screen is opened.
         */
        private var uId: String? = null
        override fun getViewBinding(): ActivityDeviceNetworkSettingsBinding {
            return ActivityDeviceNetworkSettingsBinding.inflate(layoutInflater)
        }

        override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

        override fun initData() {
            uId = intent.getStringExtra("intent_device_uid")
            // Offline at start, report the load result and return, so the 802.1X row visibility is
            // only set when online here.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                viewModel.setLoadRet(-997)
                return
            }
            // If DeviceManager has no device for this uid, the dotx row keeps the visibility set
            // in the layout.
            DeviceManager.getDevice(uId)?.let {
                binding.ovNetworkDotx.visibility = if (it.dotxState ==1) View.VISIBLE else View.GONE
            }
        }

        override fun initView(savedInstanceState: Bundle?) {
            setTitlebar(getString(R.string.K9181_Hon_Netset))
            binding.run{
                // The clicked view arrives as `it` and is matched against the three row views to
                // pick the target screen.
                setClickEvent(arrayOf(ovNetworkTcp, ovNetworkDdns, ovNetworkDotx)) {
                    // Checked on each tap because connectivity can change after initData ran.
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }
                    when(it){
                        ovNetworkTcp->{
                            startActivity(Intent(this@NetworkSettingsActivity,
                                DeviceSetTcpIpActivity::class.java).putExtra("intent_device_uid", uId))
                        }
                        ovNetworkDdns->{
                            startActivity(Intent(this@NetworkSettingsActivity,
                                DeviceSetDDNSActivity::class.java).putExtra("intent_device_uid", uId))
                        }

                        ovNetworkDotx->{
                            startActivity(Intent(this@NetworkSettingsActivity,
                                DeviceSetDotxActivity::class.java).putExtra("intent_device_uid", uId))
                        }
                    }
                }
            }
        }

        override fun startObserve(): KtxBaseViewModel = viewModel

}
