/*
 * Lets the user edit one channel's name and save it. It reads the device name, channel number and
 * uid from the launching intent, then prefills the field. On save it checks the network and
 * non-blank text before asking the view model to store the name. After a successful save it
 * updates the in-memory sub-channel and, for IP-added devices, the local database row, then flags
 * the result and closes.
 */
package com.taltalia.eye.device.config.ui.ktx.modifyChannel

import android.os.Bundle
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityModifyEditNameVBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppConst
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceModifyEditNameActivity : BaseDeviceVMActivity<DcActivityModifyEditNameVBinding>() {

    /**
     * Resolved by Koin and also returned as the base and observed view model, so the base activity
     * handles this model's load state and messages.
     */
    private val viewModel by viewModel<DeviceModifyChannelNameViewModel>()

    /**
     * Channel number as text; it is parsed to Int for the DeviceManager and database lookups after
     * a save.
     */
    lateinit var deviceNo: String
    private lateinit var deviceName: String
    lateinit var uId: String

    override fun getViewBinding(): DcActivityModifyEditNameVBinding {
        return DcActivityModifyEditNameVBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        // Each extra goes through toString(), so a missing extra becomes the text "null" rather
        // than null.
        deviceName = intent.getStringExtra(AppConfig.DEFAULT_DEVICE_NAME).toString()
        deviceNo = intent.getStringExtra(AppConst.DEFAULT_DEVICE_NO).toString()
        uId = intent.getStringExtra("intent_device_uid").toString()
        // Result code 207 is set with the activity's intent before any edit, so leaving without
        // saving still returns that code.
        setResult(207, getIntent())
        deviceName?.let {
            binding.etName.setText(deviceName)
            // Puts the cursor at the end of the prefilled name.
            binding.etName.setSelection(deviceName.length)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9502_EditName))
        setRightBtn(R.drawable.publico_selector_save) {
            // Without a network, save only shows a message and sends nothing.
            if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                showMessage(R.string.key_general_network_unavailable)
                return@setRightBtn
            }
            // The blank check uses the trimmed text, but the untrimmed text is what is sent and
            // stored locally.
            if (binding.etName.text.toString().trim().isNotEmpty()) {
                viewModel.setDeviceChannelName(deviceNo, binding.etName.text.toString()) { success ->
                    if (success) {
                        // Keeps the cached sub-channel's name the same as the one just saved.
                        val subChannel =
                            DeviceManager.getSubChannel(uId, deviceNo.toInt())
                        subChannel.name = binding.etName.text.toString()
                        if (subChannel.device.isIpAdd) {
                            // IP添加的设备，通道名修改成功后，需要同步修改本地数据库的通道名
                            val channel = AppDatabase.getChannel(5, uId, deviceNo.toInt())
                            channel.chanName = binding.etName.text.toString()
                            channel.update()
                        }
                        // Sets the postback flag on the activity's intent, the one passed to
                        // setResult, just before closing.
                        intent.putExtra("postback_result", true)
                        finish()
                    }
                }
            } else {
                showMessage(R.string.K9503_NameCannotEmpty)
            }
        }
        binding.imgClose.setOnClickListener {
            // The close icon only clears the field; it does not close the screen.
            binding.etName.text.clear()
        }
    }

    override fun startObserve(): KtxBaseViewModel? {
        return viewModel
    }
}
