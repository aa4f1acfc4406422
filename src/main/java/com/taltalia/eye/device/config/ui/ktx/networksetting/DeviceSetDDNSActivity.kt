/*
 * Lets the user view and change a device's DDNS settings and submit them through
 * DeviceNetworkSettingViewModel. initData builds one SetDDNSInfoContent request whose only data
 * entry is setDDNSInfoData, then asks the view model for the current DDNS info. The ddnsInfoModel
 * observer copies the first returned entry into that shared object and onto the screen. The enable
 * toggle, the type picker and the text dialogs then edit it in place. Saving with a non-empty
 * password first calls getDeviceAbilityInfo and submits only when deviceSecureAbilityInfoModel
 * emits, while an empty password submits at once; finishActivityState closes the screen.
 */
package com.taltalia.eye.device.config.ui.ktx.networksetting

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R as DcR
import com.taltalia.eye.device.config.databinding.DcActivityDeviceSetDdnsBinding
import com.taltalia.eye.device.config.databinding.DcDialogDomainTypeLayoutBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.widget.dialog.ModifyInfoDialog
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.SetDDNSInfoContent
import com.taltalia.qvweb.device.bean.respond.DeviceDDNSInfoResp
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSetDDNSActivity : BaseDeviceVMActivity<DcActivityDeviceSetDdnsBinding>() {
    private val viewModel: DeviceNetworkSettingViewModel by viewModel()
    private var uId: String? = null
    /**
     * Holds setDDNSInfoData inside its datalist, so writing to setDDNSInfoData's fields changes
     * the body that setDeviceDDNSInfo sends.
     */
    var setDDNSInfoContent: SetDDNSInfoContent? = null
    /**
     * Stays null when initData returns early while offline, so every ?. write to it is then
     * skipped.
     */
    var setDDNSInfoData: SetDDNSInfoContent.Network.Data? = null
    /**
     * Entries from the latest non-empty response; they back the DDNS type picker list and are
     * replaced as a whole on each such response.
     */
    private var ddnsList = mutableListOf<DeviceDDNSInfoResp.Data>()

    private var domainPopWindow: BaseBottomPopupWindow? = null

    private var tipDialog: ModifyInfoDialog? = null
    /**
     * DOMAIN, USER_NAME and USER_PASSWORD are passed to showModifyDevDialog to choose the dialog's
     * title and options.
     */
    val DOMAIN = 1
    val USER_NAME = 2
    val USER_PASSWORD = 3

    override fun getViewBinding() = DcActivityDeviceSetDdnsBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    @SuppressLint("CheckResult")
    override fun initData() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            // Returns before uId and the request objects are set, so no DDNS info is fetched and
            // setDDNSInfoContent stays null.
            viewModel.setLoadRet(-997)
            return
        }
        uId = intent.getStringExtra("intent_device_uid")
        setDDNSInfoData = SetDDNSInfoContent.Network.Data()
        val ddns = SetDDNSInfoContent.Network.DDNS()
        ddns.datalist = SetDDNSInfoContent.Network.DataList()
        // Wraps the shared data object rather than a copy, so later edits reach the request.
        ddns.datalist.datalist = listOf(setDDNSInfoData)
        setDDNSInfoContent = SetDDNSInfoContent(SetDDNSInfoContent.Network(ddns))
        viewModel.getDeviceDDNSInfo()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(DcR.string.K9184_Hon_DDNS))
        with(binding) {
            setClickEvent(tvEnable, llDdnsType, tvDomain, tvUserName, tvPassword, btSave) {
                when (it) {
                    tvEnable -> {
                        // Does nothing until setDDNSInfoData exists; otherwise flips the flag, for
                        // example true to false, and the image follows the new value.
                        val enable = setDDNSInfoData?.enable ?: return@setClickEvent
                        setDDNSInfoData?.enable = !enable
                        tvEnable.setImageResource(
                            if (setDDNSInfoData?.enable ?: false)
                                DcR.drawable.alarmmangement_btn_on
                            else
                                DcR.drawable.alarmmangement_btn_off
                        )
                    }
                    llDdnsType -> {
                        showDDNSTypePop()
                    }
                    tvDomain -> {
                        showModifyDevDialog(tvDomain, DOMAIN)
                    }
                    tvUserName -> {
                        showModifyDevDialog(tvUserName, USER_NAME)
                    }
                    tvPassword -> {
                        showModifyDevDialog(tvPassword, USER_PASSWORD)
                    }
                    btSave -> {
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(DcR.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        val password = tvPassword.text.toString().trim()
                        // A non-empty password goes to getDeviceAbilityInfo, and the save finishes
                        // in the deviceSecureAbilityInfoModel observer. An empty one is copied
                        // with the other fields and submitted directly.
                        if (!TextUtils.isEmpty(password))
                            viewModel.getDeviceAbilityInfo(password)
                        else {
                            setDDNSInfoData?.domainname = tvDomain.text.toString().trim()
                            setDDNSInfoData?.username = tvUserName.text.toString().trim()
                            setDDNSInfoData?.password = password
                            setDDNSInfoContent?.let { content -> viewModel.setDeviceDDNSInfo(content) }
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes a ModifyInfoDialog that is still open when the activity pauses.
        tipDialog?.dismiss()
    }

    private fun showDDNSTypePop() {
        // Builds a new popup on every open, so its list reflects ddnsList at that moment.
        domainPopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createDDNSTypeView()
            }
        }
        domainPopWindow?.popupWindow?.let {
            // Taps outside do not close the popup; only the close icon or choosing an entry does.
            it.isOutsideTouchable = false
        }
        domainPopWindow?.show()
    }

    private fun createDDNSTypeView(): View {
        val viewBinding = DcDialogDomainTypeLayoutBinding.inflate(
            LayoutInflater.from(mContext), null, false
        )
        viewBinding.ivClose.setOnClickListener {
            domainPopWindow?.dismiss()
        }
        viewBinding.tvTitle.setText(DcR.string.K9191_Hon_DDNStype)
        viewBinding.rvList.layoutManager = LinearLayoutManager(this)
        val domainItemInfoAdapter = DomainItemInfoAdapter()
        viewBinding.rvList.adapter = domainItemInfoAdapter
        domainItemInfoAdapter.setNewData(ddnsList)
        // Marks the entry matching the current ddnstype when one is set.
        setDDNSInfoData?.ddnstype?.let { domainItemInfoAdapter.setSelectItem(it) }
        // Choosing an entry copies all of its fields, not only the type, through changeDDnsInfo.
        domainItemInfoAdapter.setOnItemClickListener { adapter, _, position ->
            val ddnsInfo = adapter.data[position] as DeviceDDNSInfoResp.Data
            changeDDnsInfo(ddnsInfo)
            domainPopWindow?.dismiss()
        }
        return viewBinding.root
    }

    @SuppressLint("SetTextI18n")
    private fun changeDDnsInfo(ddnsInfo: DeviceDDNSInfoResp.Data) {
        // Overwrites all five fields of the shared request data and mirrors them on screen; used
        // for both the initial load and a picker choice.
        setDDNSInfoData?.enable = ddnsInfo.enable
        setDDNSInfoData?.ddnstype = ddnsInfo.ddnstype
        setDDNSInfoData?.domainname = ddnsInfo.domainname
        setDDNSInfoData?.username = ddnsInfo.username
        setDDNSInfoData?.password = ddnsInfo.password
        binding.tvEnable.setImageResource(
            if (ddnsInfo.enable)
                DcR.drawable.alarmmangement_btn_on
            else
                DcR.drawable.alarmmangement_btn_off
        )
        binding.tvDdnsType.text = ddnsInfo.ddnstype
        binding.tvDomain.text = ddnsInfo.domainname
        binding.tvUserName.text = ddnsInfo.username
        binding.tvPassword.text = ddnsInfo.password
    }

    @SuppressLint("SetTextI18n")
    fun showModifyDevDialog(textView: TextView, fuction: Int) {
        tipDialog = ModifyInfoDialog(mContext).also {
            if (USER_NAME == fuction) {
                it.setTitle(DcR.string.taltalia_key_username)
                it.setEtInputMaxBytes(63)
            } else if (USER_PASSWORD == fuction) {
                it.setTitle(DcR.string.key_password)
                it.setEtInputMaxBytes(63)
                it.setEditEmail(true)
            } else if (DOMAIN == fuction) {
                it.setTitle(DcR.string.K9192_Hon_Domain)
                it.setEtInputMaxBytes(63)
            }
        }
        // A field showing "******" opens the dialog empty, while a field showing "abc" opens it
        // with "abc".
        val text = if ("******" == textView.text.toString().trim()) "" else textView.text.toString().trim()
        tipDialog?.setEtMessage(text)
        tipDialog?.setPositiveClickListener(DcR.string.key_confirm) {
            val editText = tipDialog?.getEditText()?.trim()?.toString()
            if (editText != null) {
                // Writes only to the TextView; setDDNSInfoData picks the value up from the views
                // when the user saves.
                textView.text = editText
            }
            tipDialog?.dismiss()
        }
        tipDialog?.setNegativeClickListener(DcR.string.key_cancel) {
            tipDialog?.dismiss()
        }
        tipDialog?.show()
        tipDialog?.setEditTextSelection()
        tipDialog?.setRequestFocus()
        tipDialog?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val str = s.toString()
                // Shows the clear control only while the input is non-empty.
                tipDialog?.setShowHideClear(str.isNotEmpty())
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    @SuppressLint("CheckResult")
    override fun startObserve(): KtxBaseViewModel {
        return with(viewModel) {
            ddnsInfoModel.observe(this@DeviceSetDDNSActivity) {
                // A null anywhere along the chain ignores the response, and an empty list also
                // leaves ddnsList and the views unchanged.
                val datalist = it?.body?.content?.network?.ddns?.datalist ?: return@observe
                if (datalist.datalist?.isNotEmpty() == true) {
                    ddnsList.clear()
                    ddnsList.addAll(datalist.datalist)
                    // The form is filled from the first entry.
                    changeDDnsInfo(datalist.datalist[0])
                }
            }
            finishActivityState.observe(this@DeviceSetDDNSActivity) {
                finish()
            }
            deviceSecureAbilityInfoModel.observe(this@DeviceSetDDNSActivity) {
                // Finishes a save that btSave started with a non-empty password, storing the
                // emitted value as the password instead of the typed text.
                setDDNSInfoData?.domainname = binding.tvDomain.text.toString().trim()
                setDDNSInfoData?.username = binding.tvUserName.text.toString().trim()
                setDDNSInfoData?.password = it
                setDDNSInfoContent?.let { content ->
                    viewModel.setDeviceDDNSInfo(content)
                }
            }
            // Returns the view model so the base activity receives it as a KtxBaseViewModel.
            this
        }
    }
}
