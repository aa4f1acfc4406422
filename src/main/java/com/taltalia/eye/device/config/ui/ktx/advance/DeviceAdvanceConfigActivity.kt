/*
 * Advanced settings screen for one device, whose uid is read from the launching intent in
 * initData. Its rows open the password-modify screen, a thumbnail chooser through RouterServiceVdp
 * and the factory-reset screen, and each one carries the uid. The reset button asks for
 * confirmation in a MyDialog2 and then calls QvDeviceSDK.setSystemConfigFactory. Meanwhile, a
 * ten-second timer on the shared main-thread handler reports success if the SDK has not answered.
 * The SDK callback cancels that timer on its failure paths, and onDestroy removes it.
 */
package com.taltalia.eye.device.config.ui.ktx.advance

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.taltalia.core.export.RouterServiceVdp
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceAdvanceConfigBinding
import com.taltalia.eye.device.config.ui.ktx.advance.deviceFactoryReset.DeviceFactoryResetActivity
import com.taltalia.eye.device.config.ui.view.DeviceVerificationCodeModifyActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvmvvm.core.base.retSuccess

class DeviceAdvanceConfigActivity: BaseDeviceVMActivity<DcActivityDeviceAdvanceConfigBinding>() {
    private val viewModel = BaseDeviceViewModel()
    private lateinit var dialog: MyDialog2
    /**
     * Set once in initData. If the extra is absent, it becomes the text "null", because toString
     * is called on a nullable String.
     */
    var uId: String = ""
    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread where it touches views.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    // No reply within the timeout is treated as success
    var timeoutRunnable: Runnable = Runnable {
        showMessage(R.string.key_config_success)
        showOrHideLoading(false)
        backToMain()
    }

    override fun getViewBinding(): DcActivityDeviceAdvanceConfigBinding {
        return DcActivityDeviceAdvanceConfigBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid").toString()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_advanced_settings))
        binding.apply {
            ovModifyPassword.setClickListener {
                val intent = Intent(this@DeviceAdvanceConfigActivity, DeviceVerificationCodeModifyActivity::class.java)
                initIntent(intent)
                intent.putExtra("intent_modify_type", 0)
                // Launch failures are logged and shown as a toast with the exception text instead
                // of being thrown.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    QvToastUtil.showS(e.toString())
                }
            }
            // Goes through the router to another module and passes a fresh intent holding only the
            // uid, without initIntent.
            ovSelectThumb.setOnClickListener {
                RouterServiceVdp.mDeviceSetting {
                    it.startSelectThumb(this@DeviceAdvanceConfigActivity, Intent().putExtra("intent_device_uid", uId))
                }
            }
            ovFactoryReset.setClickListener {
                val intent = Intent(this@DeviceAdvanceConfigActivity, DeviceFactoryResetActivity::class.java)
                initIntent(intent)
                intent.putExtra("dev_uId", uId)
                intent.putExtra("intent_device_uid", uId)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    QvToastUtil.showS(e.toString())
                }
            }
            // Checked here so no dialog opens while offline. The confirm button checks again,
            // because the network may drop while the dialog is shown.
            btFactoryReset.setOnClickListener {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@setOnClickListener
                }
                showDialog()
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel? {
        return viewModel
    }

    /**
     * Removes any pending timeout so its loading and navigation calls do not run after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.let { handler->
            timeoutRunnable?.let{
                handler.removeCallbacks(it)
            }
        }
    }

    /**
     * Creates a new dialog on every call and stores it in dialog, which both click listeners
     * dismiss.
     */
    fun showDialog(){
        dialog = MyDialog2(this)
        dialog.setMessage(getString(R.string.K9320_Hon_RestoreNote))
        dialog.setPositiveClickListener(getString(R.string.key_confirm)) {
            // This early return and the one for a missing device leave the dialog open, because
            // dismiss is only reached after the request is sent.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setPositiveClickListener
            }
            val device = DeviceManager.getDevice(uId)
            if (device == null) {
                showMessage(getString(R.string.key_sdk_device_no_exist))
                return@setPositiveClickListener
            }
            // -1 is passed unless the device is shared and isIpcOrIotOrFishEyeNoAttachDevice is
            // false. In that case the channel number comes from
            // SharePermissionUtil.checkFirstChannel over the device's channel list.
            var channel = -1
            if (device.isShareDevice && !device.isIpcOrIotOrFishEyeNoAttachDevice) {
                channel =
                    SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
            }
            showOrHideLoading(true)
            // Started before the SDK call, so a device that never answers still ends the loading
            // state after 10000 ms.
            handler?.postDelayed(timeoutRunnable, 10000L)
            QvDeviceSDK.getInstance().setSystemConfigFactory(uId, channel) { ret ->
                if (ret.retSuccess()) {
                    showOrHideLoading(false)
                    showMessage(R.string.key_config_success)
                    backToMain()
                } else if (ret == -33) {
                    // Request rejected by the device's IP block list
                    handler?.let { handler ->
                        timeoutRunnable?.let{
                            handler.removeCallbacks(it)
                        }
                    }
                    showOrHideLoading(false)
                    showMessage(getString(R.string.K9505_IPprohibitivelist))
                } else {
                    // Both failure branches cancel the timer first, so it cannot later report
                    // success over the error. Codes other than -33 go to showResult.
                    handler.removeCallbacks(timeoutRunnable)
                    showOrHideLoading(false)
                    showResult(ret)
                }
            }
            // Dismissed right after the request is sent, without waiting for the callback; the
            // loading indicator covers the wait.
            dialog.dismiss()
        }
        dialog.setNegativeClickListener(getString(R.string.key_cancel)) {
            dialog.dismiss()
        }
        dialog.show()
    }
}
