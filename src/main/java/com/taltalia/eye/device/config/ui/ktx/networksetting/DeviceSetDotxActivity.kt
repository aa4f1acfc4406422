/*
 * Shows and edits a device's 802.1X-style network settings, backed by
 * DeviceNetworkSettingViewModel. initData asks the view model for the current settings, and the
 * networkDotxInfoModel observer stores the returned content, fills the option lists and writes the
 * values into the views. The user then changes each field in place: the enable icon toggles, a
 * bottom popup lists the protocol and version options, and a dialog edits the text fields. Save
 * copies the views back into the stored content and validates it. It then sends the content
 * directly, or it first calls getDeviceAbilityInfo with the typed password, and the observer for
 * that result sends the content. The screen finishes when finishActivityState emits.
 */
package com.taltalia.eye.device.config.ui.ktx.networksetting

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceSetDotxBinding
import com.taltalia.eye.device.config.databinding.DcDialogGroupTypeLayoutBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.widget.dialog.ModifyInfoDialog
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSetDotxActivity : BaseDeviceVMActivity<DcActivityDeviceSetDotxBinding>() {

    private val viewModel by viewModel<DeviceNetworkSettingViewModel>()
    /**
     * Stays null until the first non-null emission of networkDotxInfoModel, so the toggle and Save
     * do nothing before the settings load.
     */
    private var netWorkDot1xInfoContent: DeviceNetworkDot1xContent? = null
    /**
     * Action codes that showModifyDevDialog uses to pick the title and the password handling.
     */
    private val USER_NAME = 1
    private val PASSWORD = 2
    private val CONFIRM_PASSWORD = 3

    /**
     * Action codes that showProtocolPop and createProtocolView use to pick the title and the list
     * shown.
     */
    private val PROTOCOL_TYPE = 1
    private val VERSION_TYPE = 2
    private var modifyDialog: ModifyInfoDialog? = null
    private var protocolPopWindow: BaseBottomPopupWindow? = null
    /**
     * Option lists for the popup, appended from the loaded content in startObserve.
     */
    private var protocolList = mutableListOf<String>()
    private var versionList = mutableListOf<String>()
    private var uId: String? = null

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding(): DcActivityDeviceSetDotxBinding = DcActivityDeviceSetDotxBinding.inflate(layoutInflater)

    override fun initData() {
        // When offline, only loadRet is set to -997 and the request is skipped, so no content
        // arrives and the screen stays unfilled.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.loadRet = -997
            return
        }
        uId = intent.getStringExtra("intent_device_uid")
        viewModel.getDeviceNetworkDot1xInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9499_8021X))
        binding.run {
            setClickEvent(arrayOf(ivEnable, tvProtocol, tvVersion, tvUserName, tvPassword, tvConfirmPassword, btSave)) {
                when (it) {
                    binding.ivEnable -> {
                        // The toggle changes only the in-memory content. It flips enabled between
                        // 0 and 1, and any other value leaves both the field and the icon
                        // unchanged.
                        netWorkDot1xInfoContent?.run {
                            if (enabled == 0) {
                                enabled = 1
                                ivEnable.setImageResource(R.drawable.alarmmangement_btn_on)
                            } else if (enabled == 1) {
                                enabled = 0
                                ivEnable.setImageResource(R.drawable.alarmmangement_btn_off)
                            }
                        }
                    }
                    binding.tvProtocol -> {
                        showProtocolPop(binding.tvProtocol, PROTOCOL_TYPE)
                    }
                    binding.tvVersion -> {
                        showProtocolPop(binding.tvVersion, VERSION_TYPE)
                    }
                    binding.tvUserName -> {
                        showModifyDevDialog(binding.tvUserName, USER_NAME)
                    }
                    binding.tvPassword -> {
                        showModifyDevDialog(binding.tvPassword, PASSWORD)
                    }
                    binding.tvConfirmPassword -> {
                        showModifyDevDialog(binding.tvConfirmPassword, CONFIRM_PASSWORD)
                    }
                    binding.btSave -> {
                        // The check runs again at save time because connectivity may have dropped
                        // after the screen opened.
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        netWorkDot1xInfoContent?.run {
                            protocol_selected = tvProtocol.text.toString()
                            // tvVersion must hold digits, as toInt() throws otherwise.
                            eap_ver_selected = tvVersion.text.toString().toInt()
                            val userName = tvUserName.text.toString()
                            val password = tvPassword.text.toString()
                            // The content sent to setDeviceNetworkDot1xInfo never carries a
                            // password. A typed password goes only to getDeviceAbilityInfo.
                            // Protocol, version and this null are written to the content before
                            // the checks below, so a failed check leaves them changed.
                            this.password = null
                            val confirmPassword = tvConfirmPassword.text.toString()
                            if (TextUtils.isEmpty(userName)) {
                                showMessage(this@DeviceSetDotxActivity.getString(R.string.taltalia_key_usernameempty))
                                return@setClickEvent
                            }
                            this.user_name = userName
                            // The match check runs before the empty check. Example: "abc" and
                            // "abd" stop here with a message. Two empty fields pass and are saved
                            // directly on the next line.
                            if (password != confirmPassword) {
                                showMessage(this@DeviceSetDotxActivity.getString(R.string.taltalia_key_notmatchpassword))
                                return@setClickEvent
                            }
                            if (TextUtils.isEmpty(password)) {
                                viewModel.setDeviceNetworkDot1xInfo(this)
                            } else {
                                viewModel.getDeviceAbilityInfo(password)
                            }
                        }
                    }

                }

            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The edit dialog is closed whenever the activity pauses, so the dialog is not left open
        // while the screen is in the background.
        modifyDialog?.dismiss()
    }

    /**
     * Each call builds a new dialog and replaces the modifyDialog reference. Confirm writes the
     * trimmed input back into the given TextView, so values live only in the views until Save
     * reads them.
     */
    fun showModifyDevDialog(textView: TextView, actionType: Int) {
        modifyDialog = ModifyInfoDialog(mContext)
        var input: String = textView.text.toString().trim()
        if (USER_NAME == actionType) {
            modifyDialog?.setTitle(R.string.taltalia_key_username)
        } else if (PASSWORD == actionType) {
            modifyDialog?.setTitle(R.string.key_password)
            modifyDialog?.setEditEmail(true)
            // "******" in a password field counts as a placeholder, so the dialog opens empty
            // instead of editing the masks.
            if ("******" == input) {
                input = ""
            }
        } else if (CONFIRM_PASSWORD == actionType) {
            modifyDialog?.setTitle(R.string.taltalia_key_confirmpassword)
            modifyDialog?.setEditEmail(true)
            if ("******" == input) {
                input = ""
            }
        }
        // Caps the input at 63 bytes for every field type.
        modifyDialog?.setEtInputMaxBytes(63)
        modifyDialog?.setEtMessage(input)
        modifyDialog?.setPositiveClickListener(R.string.key_confirm) {
            // If editText is null, trim is null and the TextView is left empty.
            val trim = modifyDialog?.editText?.trim()?.toString()
            textView.text = trim
            modifyDialog?.dismiss()
        }
        modifyDialog?.setNegativeClickListener(R.string.key_cancel) {
            modifyDialog?.dismiss()
        }
        modifyDialog?.show()
        modifyDialog?.setEditTextSelection()
        modifyDialog?.setRequestFocus()
        modifyDialog?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The clear control is shown only while the trimmed input is non-empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val trim = s.trim().toString()
                modifyDialog?.setShowHideClear(trim.isNotEmpty())
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Each call creates a new popup. With outside touches disabled, the popup closes only through
     * ivClose or an item click.
     */
    private fun showProtocolPop(tvProtocol: TextView, actionType: Int) {
        protocolPopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createProtocolView(tvProtocol, actionType)
            }

        }
        protocolPopWindow?.popupWindow?.isOutsideTouchable = false
        protocolPopWindow?.show()
    }

    /**
     * Builds the popup list for actionType. A code other than the two known types leaves the
     * adapter without data and the title unset.
     */
    private fun createProtocolView(tvProtocol: TextView, actionType: Int): View {
        val bindingProtocol = DcDialogGroupTypeLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        bindingProtocol.run {
            ivClose.setOnClickListener { protocolPopWindow?.dismiss() }
            rvList.layoutManager = LinearLayoutManager(this@DeviceSetDotxActivity)
            val infoAdapter = ItemInfoAdapter()
            bindingProtocol.rvList.adapter = infoAdapter
            if (PROTOCOL_TYPE == actionType) {
                infoAdapter.setNewData(protocolList)
                bindingProtocol.tvTitle.text = getString(R.string.K9497_Protocol)
            } else if (VERSION_TYPE == actionType) {
                bindingProtocol.tvTitle.text = getString(R.string.K9498_EAPOLversion)
                infoAdapter.setNewData(versionList)
            }
            // The trimmed current text of the target view marks the preselected entry. For
            // example, "2" highlights "2" in the version list.
            val toString = tvProtocol.text.toString().trim()
            infoAdapter.setSelectItem(toString)
            // A pick writes the chosen string into the same TextView that opened the popup and
            // then closes the popup.
            infoAdapter.setOnItemClickListener { adapter, _, position ->
                tvProtocol.text = adapter.data[position] as String
                protocolPopWindow?.dismiss()
            }
        }
        return bindingProtocol.root
    }

    override fun startObserve(): KtxBaseViewModel {

        // Null emissions are ignored. eap_ver_rge is a comma-separated string, so "1,2" becomes
        // the options "1" and "2". The password is shown in both password fields.
        viewModel.networkDotxInfoModel.observe(this@DeviceSetDotxActivity) { content ->
            content ?: return@observe
            netWorkDot1xInfoContent = content
            protocolList.addAll(content.protocol_list)
            versionList.addAll(content.eap_ver_rge.split(","))
            binding.tvUserName.text = content.user_name
            binding.tvPassword.text = content.password
            binding.tvConfirmPassword.text = content.password
            binding.ivEnable.setImageResource(if (content.enabled == 1) R.drawable.alarmmangement_btn_on else R.drawable.alarmmangement_btn_off)
            binding.tvVersion.text = content.eap_ver_selected.toString()
            binding.tvProtocol.text = content.protocol_selected
        }

        // The emitted value is not read here. The emission only triggers sending the stored
        // content, whose password Save has already set to null.
        viewModel.deviceSecureAbilityInfoModel.observe(this){
            netWorkDot1xInfoContent?.run {
                viewModel.setDeviceNetworkDot1xInfo(this)
            }
        }

        // Leaves the screen on any emission, whatever its value.
        viewModel.finishActivityState.observe(this){
            finish()
        }

        return viewModel
    }

}
