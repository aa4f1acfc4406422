/*
 * Screen that shows a device's HTTP and HTTPS ports and an HTTPS on/off switch, and sends edits
 * through DeviceNetworkServiceViewModel. initData builds one SetNetWorkHttpsInfoContent tree whose
 * Status node is also kept as httpsState, so server replies and switch taps both mutate the object
 * that is later sent. Port values flow from netWorkConfigInfoModel into the two text views, are
 * edited there through a numeric dialog, and are read back on save. Both the switch and save go
 * through a restart-warning dialog first.
 */
package com.taltalia.eye.device.config.ui.ktx.networkservice

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView

import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceSetHttpsBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.widget.dialog.ModifyInfoDialog
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.publico.entity.QvNetworkConfigInfo
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.SetNetWorkHttpsInfoContent

import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSetHttpsActivity : BaseDeviceVMActivity<DcActivityDeviceSetHttpsBinding>() {
    /**
     * Reused for every save; only its two port fields are set from this screen.
     */
    private var requestConfigInfo = QvNetworkConfigInfo()
    private var modifyDialog : ModifyInfoDialog?= null
    private var tipDialog : MyDialog2 ?= null
    val HTTPPORT = 1
    private val viewModel: DeviceNetworkServiceViewModel by viewModel()
    val HTTPSPORT = 2
    /**
     * Same Status instance placed inside netWorkHttpsInfoContent by initData, so changing enable
     * here changes the request body too.
     */
    var httpsState : SetNetWorkHttpsInfoContent.Status ?= null
    private var netWorkHttpsInfoContent:SetNetWorkHttpsInfoContent ?= null
    private var uId : String ?= null

    val CLICK_ENABLE = 1
    val CLICK_SAVE = 2

    override fun getViewBinding(): DcActivityDeviceSetHttpsBinding = DcActivityDeviceSetHttpsBinding.inflate(layoutInflater)
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel
    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        netWorkConfigInfoModel.observe(this@DeviceSetHttpsActivity){networkInfo ->
            if(!networkInfo.isNullOrEmpty()){
                // Only the first config entry is shown.
                val config = networkInfo[0]
                binding.tvHttpPort.text = config.netWorkHttpPort
                binding.tvHttpsPort.text = config.netWorkHttpsPort
            }
        }
        networkHttpsStateInfoModel.observe(this@DeviceSetHttpsActivity){
            val status = it.body?.content?.network?.https?.status
            // A reply without a status keeps the current local value, and the UI below still
            // redraws from httpsState.
            if (status != null) {
            	httpsState?.enable = status.enable
            }
            // A null httpsState, as after the offline return in initData, draws the switch as off.
            if(httpsState?.enable == true){
                binding.tvEnable.setImageResource(R.drawable.alarmmangement_btn_on)
                binding.tvHttpsPortState.setTextColor(resources.getColor(R.color.public_text))
            }else{
                binding.tvEnable.setImageResource(R.drawable.alarmmangement_btn_off)
                binding.tvHttpsPortState.setTextColor(resources.getColor(R.color.public_text_hint))
            }
        }
        finishActivityState.observe(this@DeviceSetHttpsActivity){
            finish()
        }
        backToMain.observe(this@DeviceSetHttpsActivity){
           if(it){
                backToMain()
            }
        }
    }

    override fun initData() {
        // Returning here leaves httpsState and netWorkHttpsInfoContent null, so a later switch
        // confirm sends nothing.
        if (!QvNetUtil.isNetworkConnected(mContext)){
            viewModel.loadRet = -997
            return
        }
        uId = intent.getStringExtra("intent_device_uid")
        val https = SetNetWorkHttpsInfoContent.Https()
        val network = SetNetWorkHttpsInfoContent.Network()
        httpsState = SetNetWorkHttpsInfoContent.Status()
        https.status = httpsState
        network.https = https
        netWorkHttpsInfoContent = SetNetWorkHttpsInfoContent(network)
        // Sets the view model's result type before the HTTPS state is fetched.
        viewModel.showNetWorkResult(viewModel.HTTPS_TYPE)
        viewModel.getDeviceNetworkHttpsEnable()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9185_Hon_HTTP))
        binding.run {
            setClickEvent(arrayOf(tvHttpPort, tvHttpsPort, tvEnable, btSave)) {
                when (it) {
                    tvHttpPort -> showModifyDevDialog(tvHttpPort, HTTPPORT)
                    tvHttpsPort -> showModifyDevDialog(tvHttpsPort, HTTPSPORT)
                    tvEnable -> showTipDevDialog(CLICK_ENABLE)
                    btSave -> showTipDevDialog(CLICK_SAVE)
                }
            }
        }
    }

    /**
     * Dismisses both dialogs so neither stays up while the activity is paused.
     */
    override fun onPause() {
        super.onPause()
        modifyDialog?.dismiss()
        tipDialog?.dismiss()
    }
    /**
     * Builds a new dialog on every tap and replaces the stored reference; the chosen TextView is
     * written only on confirm.
     */
    fun showModifyDevDialog(textView: TextView,type : Int){
        modifyDialog = ModifyInfoDialog(mContext).apply {
            if (HTTPPORT == type){
                setTitle(R.string.K9321_Hon_HTTP)
                setEtInputMaxBytes(16)
                setEditNum(true)
            }else if (HTTPSPORT == type){
                setTitle(R.string.K9322_Hon_HTTPS)
                setEtInputMaxBytes(16)
                setEditNum(true)
            }
            setEtMessage(textView.text.toString().trim())
            setLimitEmoji(true)
            setPositiveClickListener(R.string.key_confirm) {
                val deviceName = modifyDialog?.editText?.trim()
                // An empty entry or "0" is stored as "1", so confirm never leaves port 0; "8080"
                // is kept as typed.
                textView.text = if (TextUtils.isEmpty(deviceName) || "0" == deviceName) "1" else deviceName
                modifyDialog?.dismiss()
            }
            setNegativeClickListener(R.string.key_cancel) {
                modifyDialog?.dismiss()
            }
        }.apply {
            show()
            setEditTextSelection()
            setRequestFocus()
        }
        // Strip leading zeros and cap the port at 65535 while typing
        modifyDialog?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val port = s.trim().toString()
                modifyDialog?.setShowHideClear(port.isNotEmpty())
                // Examples: "00" becomes "0", "080" becomes "80", "70000" becomes "65535". Each
                // setText fires this watcher again with the new text, which then passes through
                // the cap check.
                if (port.startsWith("00")) {
                    modifyDialog?.editTextView?.setText("0")
                } else if (port.startsWith("0") && port.length > 1) {
                    val trimmed = port.trimStart('0')
                    modifyDialog?.editTextView?.setText(trimmed)
                } else {
                    // toLongOrNull keeps very long digit strings from overflowing Int parsing;
                    // unparsable text counts as 0 and is left alone.
                    val portNum = if (TextUtils.isEmpty(port)) 0L else port.toLongOrNull() ?: 0L
                    if (portNum > 65535) {
                        modifyDialog?.editTextView?.setText("65535")
                    }
                }
            }
            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    fun showTipDevDialog(type : Int){
        tipDialog = MyDialog2(mContext).apply {
            setMessage(R.string.K9330_Hon_Restarttip)
            setPositiveClickListener(R.string.key_confirm) {
                // With no network the message is shown and the dialog stays open without sending.
                if (!QvNetUtil.isNetworkConnected(mContext)){
                    showMessage(R.string.key_network_unavailable)
                    return@setPositiveClickListener
                }
                if (CLICK_ENABLE == type){
                    // Flips the local state before the device answers; the whole
                    // netWorkHttpsInfoContent tree is then sent with the new value.
                    if (httpsState?.enable == true) {
                        httpsState?.enable = false
                    }else{
                        httpsState?.enable = true
                    }
                    netWorkHttpsInfoContent?.let { viewModel.setDeviceNetworkHttpsEnable(it) }
                }else{
                    // Reads whatever the text views hold, including dialog edits not yet sent to
                    // the device.
                    requestConfigInfo.netWorkHttpPort = binding.tvHttpPort.text.toString().trim()
                    requestConfigInfo.netWorkHttpsPort = binding.tvHttpsPort.text.toString().trim()
                    // Only the two port fields of requestConfigInfo are filled before this call.
                    viewModel.setDeviceNetworkSetting(1,"vsu", requestConfigInfo)
                }
                tipDialog?.dismiss()
            }
            setNegativeClickListener(R.string.key_cancel) {
                tipDialog?.dismiss()
            }
        }.apply {
            show()
        }
    }

}
