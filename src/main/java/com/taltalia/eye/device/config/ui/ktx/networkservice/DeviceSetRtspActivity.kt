/*
 * Edits a device's RTSP port. initData asks DeviceNetworkServiceViewModel for the RTSP settings,
 * and startObserve shows the returned port in tvPort. Tapping the port opens ModifyInfoDialog,
 * which reduces the input to a number no higher than 65535 and writes it back to tvPort. Save
 * opens a restart warning, and confirming it sends the port in requestConfigInfo through
 * setDeviceNetworkSetting. The view model then closes the screen or returns to the main screen
 * through finishActivityState and backToMain.
 */
package com.taltalia.eye.device.config.ui.ktx.networkservice

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceSetRtspBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.widget.dialog.ModifyInfoDialog
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.publico.entity.QvNetworkConfigInfo
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSetRtspActivity : BaseDeviceVMActivity<DcActivityDeviceSetRtspBinding>() {
    /**
     * Returned from getBaseViewModel, so the base activity works on this same instance.
     */
    private val viewModel: DeviceNetworkServiceViewModel by viewModel()
    private var uId: String? = null
    private var modifyDialog: ModifyInfoDialog? = null
    private var tipDialog: MyDialog2? = null
    /**
     * Dialog type tag passed to showModifyDevDialog; only this value sets the port title, the
     * 16-byte limit and numeric entry.
     */
    val PORT = 1
    /**
     * Sent on save with only netWorkRTSPPort filled in by this class; it is a fresh object, not
     * the one loaded from the device.
     */
    var requestConfigInfo: QvNetworkConfigInfo = QvNetworkConfigInfo()

    override fun getViewBinding() = DcActivityDeviceSetRtspBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9186_Hon_RTSP))
        binding.run {
            // Both views share one handler that branches on the clicked view.
            setClickEvent(binding.tvPort, binding.btSave) {
                when (it) {
                    binding.tvPort -> showModifyDevDialog(binding.tvPort, PORT)
                    binding.btSave -> showTipDevDialog()
                }
            }
        }
    }

    override fun getBaseViewModel(): BaseDeviceViewModel =viewModel

    override fun initData() {
        // When offline, the load result is set to -997 and neither the uid nor the settings are
        // fetched.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        uId = intent.getStringExtra("intent_device_uid")
        // The reply arrives asynchronously through netWorkConfigInfoModel, which startObserve
        // observes.
        viewModel.showNetWorkResult(viewModel.RTSP_TYPE)
    }

    override fun onPause() {
        super.onPause()
        // Closes any open dialog when the screen leaves the foreground; both fields are null until
        // their dialog is first shown.
        modifyDialog?.dismiss()
        tipDialog?.dismiss()
    }

    override fun startObserve() = viewModel.apply {
        netWorkConfigInfoModel.observe(this@DeviceSetRtspActivity) {
            // A null or empty list leaves the current port text unchanged; only the first entry is
            // used.
            if (!it.isNullOrEmpty()) {
                val info = it[0]
                binding.tvPort.text = info.netWorkRTSPPort
            }
        }

        // Any emission closes the screen, whatever its value.
        finishActivityState.observe(this@DeviceSetRtspActivity){
            finish()
        }

        backToMain.observe(this@DeviceSetRtspActivity){
            if (it!!){
                backToMain()
            }
        }
    }

    private fun showModifyDevDialog(view: TextView, type: Int) {
        modifyDialog = ModifyInfoDialog(mContext)
        if (PORT == type) {
            modifyDialog?.setTitle(R.string.taltalia_key_port)
            modifyDialog?.setEtInputMaxBytes(16)
            modifyDialog?.setEditNum(true)
        }
        // Prefills the current port so the user edits it rather than retyping it.
        modifyDialog?.setEtMessage(view.text.toString().trim())
        modifyDialog?.setLimitEmoji(true)
        modifyDialog?.setPositiveClickListener(R.string.key_confirm) {
            val editText = modifyDialog?.getEditText()?.trim()
            // Empty or zero input falls back to port 1, so "" or "0" becomes "1"; any other text
            // is copied as is.
            if (TextUtils.isEmpty(editText) || ("0" == editText)) {
                view.text = "1"
            } else {
                view.text = editText
            }
            modifyDialog?.dismiss()
        }
        modifyDialog?.setNegativeClickListener(R.string.key_cancel) {
            modifyDialog?.dismiss()
        }
        modifyDialog?.show()
        modifyDialog?.setEditTextSelection()
        modifyDialog?.setRequestFocus()
        // Strips leading zeros and caps the port at 65535 while typing
        modifyDialog?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val str = charSequence.trim().toString()
                modifyDialog?.setShowHideClear(str.isNotEmpty())
                // Traced examples: "007" becomes "0", "042" becomes "42", and "70000" parses above
                // 65535 and becomes "65535". Text that toLongOrNull cannot parse counts as 0 and
                // is left unchanged.
                if (str.startsWith("00")) {
                    modifyDialog?.getEditTextView()?.setText("0")
                } else if (str.startsWith("0") && str.length > 1) {
                    val subStr = str.trimStart { it == '0' }
                    modifyDialog?.getEditTextView()?.setText(subStr)
                } else if (!TextUtils.isEmpty(str) && (str.toLongOrNull() ?: 0L) > 65535) {
                    modifyDialog?.getEditTextView()?.setText("65535")
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    private fun showTipDevDialog() {
        tipDialog = MyDialog2(mContext)
        tipDialog?.setMessage(R.string.K9330_Hon_Restarttip)
        tipDialog?.setPositiveClickListener(R.string.key_confirm) {
            // Connectivity is checked again at confirm time; when offline the dialog stays open
            // and nothing is sent.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setPositiveClickListener
            }
            // The port is read from tvPort, so this sends whatever the edit dialog or the loaded
            // settings last put there.
            requestConfigInfo.netWorkRTSPPort = binding.tvPort.text.toString().trim()
            viewModel.setDeviceNetworkSetting(1, "vsu", requestConfigInfo)
            tipDialog?.dismiss()
        }
        tipDialog?.setNegativeClickListener(R.string.key_cancel) {
            tipDialog?.dismiss()
        }
        tipDialog?.show()
    }

}
