/*
 * Shows and edits a device's third-party push settings, all held in one shared
 * QvAlarmQueryThirdPushInfo object. onResume asks the presenter for the settings via
 * requestThirdPush, and the presenter calls back into refreshPushData, which stores the object and
 * copies it into the switch, picture checkbox, account and device-name views. Each control then
 * changes fields on that same object and hands the whole object to p.updatePushMessage. Until
 * refreshPushData has run, the object is null, so the ?. writes do nothing and null is what gets
 * passed on. Most actions check connectivity first and stop with a message when offline.
 */
package com.taltalia.eye.device.config.iot.ui.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.taltalia.common.helper.RouterCenter
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciActivityDevicePushConfigBinding
import com.taltalia.eye.device.config.iot.databinding.DciItemModifyDevicenameViewBinding
import com.taltalia.eye.device.config.iot.ui.contract.DevicePushContract
import com.taltalia.eye.device.config.iot.ui.model.DevicePushModel
import com.taltalia.eye.device.config.iot.ui.presenter.DevicePushPresenter
import com.taltalia.eye.device.manage.common.BaseDeviceActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo

class DeviceThirdAppPushActivity : BaseDeviceActivity<DciActivityDevicePushConfigBinding, DevicePushContract.Presenter>(), DevicePushContract.View {

    /**
     * Event types the device supports, copied from the fetched info in refreshPushData and passed
     * on to DeviceEventTypeActivity.
     */
    private var supporteventArr: ArrayList<Int>? = null
    /**
     * Event types currently selected, filled the same way as supporteventArr.
     */
    private var eventArr: ArrayList<Int>? = null
    /**
     * Null until refreshPushData runs; every listener below edits this object in place.
     */
    var qvAlarmQueryThirdPushInfo: QvAlarmQueryThirdPushInfo? = null
    /**
     * Written only in refreshPushData to mirror uploadtype, then used to set cbPic.
     */
    private var picIsSelect = false
    /**
     * Assigned in initView, so onResume and the listeners can rely on it being initialized.
     */
    private lateinit var uId: String

    override fun getViewBinding() = DciActivityDevicePushConfigBinding.inflate(inflater)

    override fun createPresenter() = DevicePushPresenter(DevicePushModel(), this)

    /**
     * Wires a custom name dialog. Confirm with empty text only dismisses. Otherwise the label gets
     * the trimmed text, while pushdevicename gets the untrimmed text. Restore default takes
     * deviceName from DeviceManager's map, which is null for both when uId has no entry.
     */
    private fun initDialogView(binding: DciItemModifyDevicenameViewBinding, dialog: Dialog) {
        binding.tvDialigConfirm.setOnClickListener {
            if (binding.etTextModifyName.text.isNotEmpty()) {
                this@DeviceThirdAppPushActivity.binding.tvDeviceName.text = binding.etTextModifyName.text.trim()
                qvAlarmQueryThirdPushInfo?.pushdevicename = binding.etTextModifyName.text.toString()
                p.updatePushMessage(uId, qvAlarmQueryThirdPushInfo, 0)
            }
            dialog.dismiss()
        }
        binding.tvDialogRestoreDefault.setOnClickListener {
            this@DeviceThirdAppPushActivity.binding.tvDeviceName.text = DeviceManager.getDeviceMap()[uId]?.deviceName
            qvAlarmQueryThirdPushInfo?.pushdevicename = DeviceManager.getDeviceMap()[uId]?.deviceName
            p.updatePushMessage(uId, qvAlarmQueryThirdPushInfo, 0)
            dialog.dismiss()
        }
        binding.tvDialogCancel.setOnClickListener { dialog.dismiss() }
        InputCheckHelper.setEditTextInputFilter(binding.etTextModifyName, "[<>]", 60, true)
    }

    /**
     * Sizes the dialog from screen metrics, e.g. a 1080×2400 screen gives a 810×800 window,
     * centered.
     */
    private fun showDeviceNameDialog() {
        val dialogBinding = DciItemModifyDevicenameViewBinding.inflate(inflater)
        val dialog = Dialog(mContext, R.style.CustomDialogTheme)
        initDialogView(dialogBinding, dialog)
        dialog.setContentView(dialogBinding.root)
        val window = dialog.window
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        attributes?.width = AppVariate.getScreenWidth() * 3 / 4
        attributes?.height = AppVariate.getScreenHeight() / 3
        window?.attributes = attributes
        dialog.show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_third_push_setting))
        // Appending "" gives a non-null String even when the extra is absent, in which case uId
        // becomes the text "null".
        uId = intent.getStringExtra("intent_device_uid") + ""
    }

    override fun processLogic() {

    }

    override fun setListener() {
        // Retry re-requests the settings only when online. The presenter's response path is what
        // can bring the main view back.
        binding.clNetworkUnavailable.btRetry1.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }
            p.requestThirdPush(uId)
        }
        // Swallow touches so the content behind the "network unavailable" overlay stays inactive
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }
        binding.tvEventType.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }
            // Sends the current settings as JSON plus both event lists, so the event-type screen
            // starts from the same state. onResume reloads when the user returns.
            val result = QvGsonUtil.getInstance().toJson(qvAlarmQueryThirdPushInfo)
            val intent = Intent(getActivity(), DeviceEventTypeActivity::class.java)
            intent.putExtra("intent_device_uid", uId)
            intent.putExtra("intent_device_support_event_type", supporteventArr)
            intent.putExtra("intent_device_event_type", eventArr)
            intent.putExtra("intent_device_event_push_info", result)
            startActivity(intent)
        }
        binding.cbPushSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!binding.cbPushSwitch.isPressed) {
                return@setOnCheckedChangeListener
            }
            val isNetworkConnected = QvNetUtil.isNetworkConnected(mContext)
            if (!isNetworkConnected) {
                // Offline: puts the switch back to the last fetched state. A null object reverts
                // it to unchecked.
                binding.cbPushSwitch.isChecked = qvAlarmQueryThirdPushInfo?.pushenable == 1
                showMessage(R.string.key_network_unavailable)
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                qvAlarmQueryThirdPushInfo?.pushenable = 1
            } else {
                qvAlarmQueryThirdPushInfo?.pushenable = 0
            }
            updatePushMessage()
        }
        binding.cbPic.setOnCheckedChangeListener { _, isChecked ->
            if (!binding.cbPic.isPressed) return@setOnCheckedChangeListener
            val isNetworkConnected = QvNetUtil.isNetworkConnected(mContext)
            if (!isNetworkConnected) {
                // Same revert as the push switch, but for the picture option, based on uploadtype.
                binding.cbPic.isChecked = qvAlarmQueryThirdPushInfo?.uploadtype == 3
                showMessage(R.string.key_network_unavailable)
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                qvAlarmQueryThirdPushInfo?.uploadtype = 3
            } else {
                qvAlarmQueryThirdPushInfo?.uploadtype = 1
            }
            updatePushMessage()
        }
        binding.ovNumberDropdown.setOnClickListener {
            if (QvNetUtil.isNetworkConnected(mContext).not()) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }
            // The hint is the currently displayed number. Connectivity is checked again inside the
            // callback because the network can drop while the dialog is open.
            showInputDialog(binding.ovNumberDropdown.text.toString()) { input ->
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@showInputDialog
                }
                var number = input
                // Strips a typed leading "98" so the prefix is not doubled, e.g. input "98123"
                // becomes "123" and displays as "+98123".
                if (input.startsWith("98")) {
                    number = input.substring(2, input.length)
                }
                val html = "<font color='#A2A3A3'>+98</font>" + "<font color='#ffffff'>$number</font>"
                binding.ovNumberDropdown.text = Html.fromHtml(html)
                // Stores the plain text of the styled label, i.e. "+98" followed by the number,
                // e.g. "+98123".
                qvAlarmQueryThirdPushInfo?.account = binding.ovNumberDropdown.text.toString()
                // If the input was exactly "98", number is empty. The account is still set to
                // "+98", but no update is sent.
                if (number != "") {
                    updatePushMessage()
                }
            }
        }
        binding.tvAlarmTimeConfig.setOnClickListener {
            if (QvNetUtil.isNetworkConnected(mContext).not()) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }
            val result = QvGsonUtil.getInstance().toJson(qvAlarmQueryThirdPushInfo)
            // Passes the serialized settings and uId to the alarm-time screen by route.
            RouterCenter.navigationActivityForAlarmTimeConfig(getActivity(), "/alarmPush/timeConfig", uId, result, true)
        }
        binding.tvDeviceName.setOnClickListener {
            // Opens the MyDialog2-based name editor with the current label as hint.
            this.showModifyNameDialog(binding.tvDeviceName.text.toString())
        }
    }

    /**
     * Runs on every return to this screen, so changes made on the event-type or alarm-time screens
     * are reloaded. When offline, the content is swapped for the network overlay instead.
     */
    override fun onResume() {
        super.onResume()
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            hideView()
            return
        }
        p.requestThirdPush(uId)
    }

    /**
     * Callback from the presenter with fetched settings. A null account, null pushdevicename, or
     * an uploadtype other than 1 or 3 leaves the matching view as it was. cbPushSwitch shows
     * unchecked for a null info or any pushenable other than 1.
     */
    override fun refreshPushData(info: QvAlarmQueryThirdPushInfo?) {
        qvAlarmQueryThirdPushInfo = info
        binding.run {
            var html: String? = null
            if (info?.account != null) {
                val account = info.account
                // A stored account starting with "+98" has those three characters removed before
                // display, e.g. "+98123" shows "123" after the prefix. Any other account is shown
                // with the prefix prepended.
                html = if (account.startsWith("+98")) {
                    val text = account.substring(3, account.length)
                    "<font color='#A2A3A3'>+98</font>" + "<font color='#ffffff'>$text</font>"
                } else {
                    "<font color='#A2A3A3'>+98</font>" + "<font color='#ffffff'>$account</font>"
                }
                binding.ovNumberDropdown.text = Html.fromHtml(html)
            }
            cbPushSwitch.isChecked = info?.pushenable == 1
            this@DeviceThirdAppPushActivity.supporteventArr = info?.supporteventtype
            this@DeviceThirdAppPushActivity.eventArr = info?.eventtype
            info?.pushdevicename?.let { this.tvDeviceName.text = it }
            // 1: text only, 3: with picture
            when (info?.uploadtype) {
                1 -> {
                    picIsSelect = false
                    cbPic.isChecked = picIsSelect
                }

                3 -> {
                    picIsSelect = true
                    cbPic.isChecked = picIsSelect
                }
            }
        }
    }

    /**
     * Sends the whole current settings object; used by the switch, picture and account handlers.
     */
    fun updatePushMessage() {
        p.updatePushMessage(uId, qvAlarmQueryThirdPushInfo, 0)
    }

    /**
     * Hides the settings content and shows the network-unavailable overlay. showView does the
     * reverse.
     */
    override fun hideView() {
        binding.clView.isGone = true
        binding.clNetworkUnavailable.root.isVisible = true
    }

    override fun showView() {
        binding.clView.isVisible = true
        binding.clNetworkUnavailable.root.isGone = true
    }

    /**
     * Empty input just hides the dialog without calling block. Otherwise block receives the raw
     * text and the dialog is hidden.
     */
    private fun showInputDialog(hint: String, block: (String) -> Unit) {
        val dialog = MyDialog2(mContext)
        dialog.setTitle(getString(R.string.key_device_appaccount))
        dialog.setEditHintText(hint)
        dialog.setEditNum(true)
        dialog.setPositiveClickListener(R.string.key_confirm) {
            if (dialog.getEditText().isEmpty()) {
                dialog.hide()
                return@setPositiveClickListener
            }
            block(dialog.getEditText())
            dialog.hide()
        }
        dialog.setNegativeClickListener(R.string.key_cancel) {
            dialog.hide()
        }
        dialog.show()
    }

    private fun showModifyNameDialog(hint: String) {
        val dialog = MyDialog2(mContext)
        dialog.setTitle(getString(R.string.key_device_name))
        dialog.setEditHintText(hint)
        dialog.setPositiveClickListener(R.string.key_confirm) {
            // When offline on confirm, it shows the overlay and returns before reaching any hide
            // call.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                hideView()
                return@setPositiveClickListener
            }
            if (dialog.getEditText().isEmpty()) {
                dialog.hide()
                return@setPositiveClickListener
            }
            // The label shows the trimmed name, but pushdevicename gets the untrimmed text.
            binding.tvDeviceName.text = dialog.getEditText().trim()
            qvAlarmQueryThirdPushInfo?.pushdevicename = dialog.getEditText().toString()
            p.updatePushMessage(uId, qvAlarmQueryThirdPushInfo, 0)
            dialog.hide()
        }
        dialog.setDefaultClickListener(R.string.key_default) {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                hideView()
                return@setDefaultClickListener
            }
            // "Default" restores the name from DeviceManager's device map. If uId is missing
            // there, the label and pushdevicename become null.
            binding.tvDeviceName.text = DeviceManager.getDeviceMap()[uId]?.deviceName
            qvAlarmQueryThirdPushInfo?.pushdevicename = DeviceManager.getDeviceMap()[uId]?.deviceName
            p.updatePushMessage(uId, qvAlarmQueryThirdPushInfo, 0)
            dialog.hide()
        }
        dialog.setNegativeClickListener(R.string.key_cancel) {
            dialog.hide()
        }
        dialog.show()
    }

    override fun notifyAdapter(position: Int) {  }
}
