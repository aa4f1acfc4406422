/*
 * Base activity for device-setting screens: it resolves the device and channel from the launch
 * intent and wires a shared connect-failure panel to the subclass's view model. onPreStart reads
 * the connect mode; mode 1 takes the LAN device on channel 1, while other modes read the uid and
 * channel extras and look the device up through DeviceManager. It then selects the channel and
 * hands device, channel and mode to the view model's init, returning false if either lookup fails.
 * onCreate adds a right back button when none is drawn and binds the retry button and failure
 * views.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.base

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

import com.taltalia.common.base.logI
import com.taltalia.common.base.retSuccess
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvfun.device_setting.R

abstract class BaseDeviceVMActivity<T: ViewBinding>: BaseVMActivity<T>() {

    /**
     * Called from both onCreate and onPreStart.
     */
    abstract fun getBaseViewModel(): BaseDeviceViewModel

    private var uid = ""
    private var channelNo = 1
    /**
     * Starts at 1, so isLocalMode is true until onPreStart reads the extra, which defaults to 0
     * (non-local).
     */
    private var connectMode = 1

    /**
     * Views are looked up by id and used through safe calls, so layouts without the failure panel
     * still work.
     */
    private fun initVM(model: BaseDeviceViewModel) {
        val failLayout = binding.root.findViewById<ConstraintLayout>(R.id.cl_connect_fail)
        val retryButton: Button? = binding.root.findViewById(R.id.bt_retry)
        val infoView: TextView? = binding.root.findViewById(R.id.tv_connect_device_fail)
        retryButton?.setOnClickListener { model.retry() }
        model.loadSuccessState.observe(this) {
            failLayout?.isVisible = !it.retSuccess()
            // A value of -1 shows the generic connect-failure string; null and every other code go
            // through getSdkResult.
            infoView?.text = if (it == null || it != -1) DeviceHelper.getInstance().getSdkResult(it) else getString(R.string.key_ret_connect_device_fail)
        }
    }

    /**
     * Writes the current uid, channel and mode into the given intent under the same keys
     * onPreStart reads.
     */
    override fun initIntent(intent: Intent) {
        super.initIntent(intent)
        intent.putExtra("intent_device_uid",uid)
        intent.putExtra("intent_device_channel_num",channelNo)
        intent.putExtra("intent_device_connect_mode",connectMode)
    }

    protected open fun isLocalMode() = connectMode == 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (mTitleBar.rightImageButton.drawable == null) {
            setRightBackBtn()
        }

        initVM(getBaseViewModel())
    }

    override fun onPreStart(): Boolean {
        var isOk = false

        connectMode = intent.getIntExtra("intent_device_connect_mode", 0)
        val device = if (isLocalMode()) {
            channelNo = 1
            AppVariate.lanDevice?.also { uid = it.cid }
        } else {
            uid = intent.getStringExtra("intent_device_uid") ?: ""
            channelNo = intent.getIntExtra("intent_device_channel_num", 1)
            logI(msg = "uid: $uid ,channel: $channelNo")
            DeviceManager.getDevice(uid)
        }
        if (device == null) {
            logI(msg = "device is null!")
            return isOk
        }
        // A multi-channel device is searched by number, e.g. channelNo 3 with no such channel
        // yields null and onPreStart returns false.
        val channel = if (device.isHaveMultiChannel) {
            device.channelList.find { it.channelNo == channelNo }
        } else {
            device.onlyChannel
        }
        if (channel == null) {
            logI(msg = "channel is null!")
            return isOk
        }
        logI(msg = "uid: $uid ,channel: $channelNo ,channel name: ${channel.chanName}")

        // Reached only when both device and channel were found, so the view model is never
        // initialised with nulls.
        getBaseViewModel().init(device, channel, connectMode)

        isOk = true

        return isOk
    }
}
