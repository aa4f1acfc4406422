/*
 * Lets the user pick one of four night vision modes for a device. setListener asks the presenter
 * for the current mode, or shows the network-unavailable panel when offline. The presenter's
 * answer reaches showNightVisionModeInfo, which keeps the content and checks the matching option.
 * Tapping an option goes through saveMode, which sends the stored content only after it has loaded
 * and only when the mode differs. The retry button repeats the query once a network is present.
 */
package com.taltalia.eye.device.config.iot.ui.view

import android.os.Bundle
import android.view.View
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceNightVisionBinding
import com.taltalia.eye.device.config.iot.ui.contract.DeviceNightVisionContract
import com.taltalia.eye.device.config.iot.ui.model.DeviceNightVisionModel
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceNightVisionPresenter
import com.taltalia.eye.device.manage.common.BaseDeviceActivity
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent

class DeviceNightVisionActivity : BaseDeviceActivity<DciActivityDeviceNightVisionBinding, DeviceNightVisionContract.Presenter>(),
    DeviceNightVisionContract.View {

    /**
     * Null until the first query result arrives, so taps before that send nothing; saveMode
     * changes this object in place.
     */
    private var deviceNightVisionContent: DeviceNightVisionContent? = null

    override fun getViewBinding(): DciActivityDeviceNightVisionBinding {
        return DciActivityDeviceNightVisionBinding.inflate(inflater)
    }

    override fun createPresenter(): DeviceNightVisionContract.Presenter {
        return DeviceNightVisionPresenter(DeviceNightVisionModel(), this)
    }

    override fun showView() {
        // Shows the settings and hides the offline panel; hideView does the reverse.
        binding.svWindow.visibility = View.VISIBLE
        binding.clNetworkUnavailable.root.visibility = View.GONE
    }

    override fun hideView() {
        binding.svWindow.visibility = View.GONE
        binding.clNetworkUnavailable.root.visibility = View.VISIBLE
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_nightvision))
        uid = intent.getStringExtra("intent_device_uid").toString()

        // Each option passes the same mode string that showNightVisionModeInfo matches.
        binding.ovSmartledMode.setOnClickListener {
            saveMode("smartled")
        }
        binding.ovLedMode.setOnClickListener {
            saveMode("led")
        }
        binding.ovIrMode.setOnClickListener {
            saveMode("ir")
        }
        binding.ovOffMode.setOnClickListener {
            saveMode("off")
        }
        binding.clNetworkUnavailable.btRetry1.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }
            p.queryNightVisionMode(uid)
        }
    }

    override fun setListener() {
        // Returning true consumes every touch on the panel so it never reaches the views under it.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { _, _ ->
            true
        }
        // When offline, no query is made and the panel stays shown.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            hideView()
            return
        }
        p.queryNightVisionMode(uid)
    }

    /**
     * Null content or a null mode leaves the icons as they are, and an unknown mode string matches
     * no branch; each branch marks exactly one option checked.
     */
    override fun showNightVisionModeInfo(deviceNightVisionContent: DeviceNightVisionContent?) {
        deviceNightVisionContent?.let {
            this.deviceNightVisionContent = it
            it.mode?.let { mode ->
                when (mode) {
                    "smartled" -> {
                        binding.ovSmartledMode.setEndIcon(R.drawable.btn_checkbox_pre)
                        binding.ovLedMode.setEndIcon(R.drawable.btn_checkbox_n)
                        binding.ovIrMode.setEndIcon(R.drawable.btn_checkbox_n)
                        binding.ovOffMode.setEndIcon(R.drawable.btn_checkbox_n)
                    }
                    "led" -> {
                        binding.ovSmartledMode.setEndIcon(R.drawable.btn_checkbox_n)
                        binding.ovLedMode.setEndIcon(R.drawable.btn_checkbox_pre)
                        binding.ovIrMode.setEndIcon(R.drawable.btn_checkbox_n)
                        binding.ovOffMode.setEndIcon(R.drawable.btn_checkbox_n)
                    }
                    "ir" -> {
                        binding.ovSmartledMode.setEndIcon(R.drawable.btn_checkbox_n)
                        binding.ovLedMode.setEndIcon(R.drawable.btn_checkbox_n)
                        binding.ovIrMode.setEndIcon(R.drawable.btn_checkbox_pre)
                        binding.ovOffMode.setEndIcon(R.drawable.btn_checkbox_n)
                    }
                    "off" -> {
                        binding.ovSmartledMode.setEndIcon(R.drawable.btn_checkbox_n)
                        binding.ovLedMode.setEndIcon(R.drawable.btn_checkbox_n)
                        binding.ovIrMode.setEndIcon(R.drawable.btn_checkbox_n)
                        binding.ovOffMode.setEndIcon(R.drawable.btn_checkbox_pre)
                    }
                }
            }
        }
    }

    /**
     * For example, with stored mode "ir", tapping "led" sets the mode to "led" and saves it, while
     * tapping "ir" sends nothing; icons are not updated here.
     */
    private fun saveMode(mode: String) {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            return
        }
        deviceNightVisionContent?.let {
            // The mode is written before the save, so a later tap compares against it even if the
            // save fails.
            if (mode != it.mode) {
                it.mode = mode
                p.saveNightVisionMode(uid, it)
            }
        }
    }

    override fun finishActivity() {
        finish()
    }
}
