/*
 * Lists a device's network services and opens the matching settings screen for each tapped row.
 * initData reads the device uid from the intent and hides the P2P row for devices flagged with
 * notshowcloud. initView routes each row to its activity and forwards the same uid under the
 * intent_device_uid key. Connectivity is checked both on load and on every tap.
 */
package com.taltalia.eye.device.config.ui.ktx.networkservice

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceNetworkServiceBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NetworkServiceActivity : BaseDeviceVMActivity<ActivityDeviceNetworkServiceBinding>() {
    private val viewModel: DeviceNetworkServiceViewModel by viewModel()
    /**
     * Stays null when the screen loads offline, because initData returns before reading the
     * intent.
     */
    private var uId: String? = null

    override fun getViewBinding() = ActivityDeviceNetworkServiceBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        uId = intent.getStringExtra("intent_device_uid")
        val device: Device? = DeviceManager.getDevice(uId)
        // The P2P row is hidden only when the device is found and notshowcloud is 1; an unknown
        // uid or any other value keeps it visible.
        binding.ovNetworkP2p.visibility = if (device != null && (device.notshowcloud == 1)) View.GONE else View.VISIBLE
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9182_Hon_NetService))
        binding.run {
            setClickEvent(ovNetworkHttp, ovNetworkRtsp, ovNetworkP2p, ovNetworkIpFilter,
                ovNetworkEmail) {
                // An offline tap shows a message and opens nothing.
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@setClickEvent
                }
                // Maps each row to its settings screen; the else branch yields null, so no
                // activity starts.
                val intent = when (it) {
                    binding.ovNetworkHttp -> Intent(this@NetworkServiceActivity, DeviceSetHttpsActivity::class.java)
                    binding.ovNetworkRtsp -> Intent(this@NetworkServiceActivity, DeviceSetRtspActivity::class.java)
                    binding.ovNetworkP2p -> Intent(this@NetworkServiceActivity, DeviceSetP2PActivity::class.java)
                    binding.ovNetworkIpFilter -> Intent(this@NetworkServiceActivity, DeviceSetIpFilterActivity::class.java)
                    binding.ovNetworkEmail -> Intent(this@NetworkServiceActivity, DeviceSetEmailActivity::class.java)
                    else -> null
                }
                intent?.let {
                    it.putExtra("intent_device_uid", uId)
                    startActivity(it)
                }
            }
        }

    }

    /**
     * Registers no observers and only returns the view model.
     */
    override fun startObserve() = viewModel

}
