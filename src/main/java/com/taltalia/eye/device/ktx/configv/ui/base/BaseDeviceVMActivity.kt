/*
 * Finds the device and channel that an activity should configure, using its launch intent, and
 * passes them to the subclass's view model. In local mode, onPreStart takes the device from
 * AppVariate.lanDevice and fixes the channel at 1. Otherwise it reads the uid and channel number
 * from the intent and looks the device up in DeviceManager. If either lookup fails, it clears
 * init, shows a message and returns false, and onCreate then skips all setup. When setup proceeds,
 * the view model's load state shows or hides a connection-failure panel, and initIntent forwards
 * the same uid, channel and mode to any screen this one opens.
 */
package com.taltalia.eye.device.ktx.configv.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.taltalia.eye.R
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.common.base.logI
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.eye.publico.manager.DeviceManager

abstract class BaseDeviceVMActivity<T : ViewBinding> : BaseVMActivity<T>() {

    private var uid = ""
    private var channelNo = 1
    private var connectMode: Int = 1
    private var init = true

    abstract fun getBaseViewModel(): BaseDeviceViewModel

    @CallSuper
    override fun onPreStart(): Boolean {
        // The default here is 0, not 1, so an intent without this extra takes the remote branch
        // even though the field starts at 1.
        connectMode = intent.getIntExtra("intent_device_connect_mode", 0)
        val device: Device? = if (isLocalMode()) {
            channelNo = 1
            AppVariate.lanDevice?.also {
                uid = it.cid
            }
        } else {
            uid = intent.getStringExtra("intent_device_uid").orEmpty()
            channelNo = intent.getIntExtra("intent_device_channel_num", 1)
            logI("uid: $uid ,channel: $channelNo")
            DeviceManager.getDevice(uid)
        }
        if (null != device) {
            // A multi-channel device uses the entry whose channelNo matches, so channel 3 on a
            // four-channel device is found but channel 5 gives null. A single-channel device uses
            // onlyChannel whatever channelNo was read.
            val channel: Channel? = if (device.isHaveMultiChannel) {
                device.channelList.firstOrNull { it.channelNo == channelNo }
            } else {
                device.onlyChannel
            }
            if (null != channel) {
                logI("uid: $uid ,channel: $channelNo ,channel name: ${channel.chanName}")
                // This must happen here, before onCreate calls initVM, because the view model's
                // device and channel are lateinit and are read by its later calls.
                getBaseViewModel().init(device, channel, connectMode)
            } else {
                init = false
                logI("channel is null!")
                showMessage(R.string.sdk_err_channel)
            }
        } else {
            init = false
            logI("device is null!")
            showMessage(R.string.sdk_device_no_exist)
        }
        return init
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a lookup failed, the view model was never initialised, so no listeners or observers
        // are attached to it.
        if (!init) return

        // The back button is added only when the title bar has no right image yet, so a subclass
        // that sets its own icon keeps it.
        if (mTitleBar.rightImageButton.drawable == null) {
            setRightBackBtn()
        }
        initVM(getBaseViewModel())
    }

    private fun initVM(vm: BaseDeviceViewModel) {
        // Both views are looked up by id and may be absent from a subclass layout. The null-safe
        // calls then leave the retry button unwired and the failure panel untouched.
        val clConnectFail = binding.root.findViewById<ConstraintLayout>(R.id.cl_connect_fail)
        binding.root.findViewById<Button>(R.id.bt_retry)?.setOnClickListener { vm.retry() }
        vm.loadSuccessState.observe(this) {
            // A true value hides the failure panel and a false value shows it.
            clConnectFail?.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    // Connect mode 1 means the device is reached over the LAN
    protected open fun isLocalMode() = connectMode == 1

    /**
     * These keys are the same ones onPreStart reads, so a launched activity of this kind resolves
     * the same device. In local mode the uid sent is the LAN device's cid.
     */
    override fun initIntent(intent: Intent) {
        super.initIntent(intent)
        intent.putExtra("intent_device_uid", uid)
        intent.putExtra("intent_device_channel_num", channelNo)
        intent.putExtra("intent_device_connect_mode", connectMode)
    }
}
