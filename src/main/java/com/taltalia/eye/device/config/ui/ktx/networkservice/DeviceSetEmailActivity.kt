/*
 * Screen that loads a device's e-mail notification settings, lets the user edit them and sends
 * them back. initData requests the settings, and the networkEmailInfoModel observer set up in
 * startObserve fills the labels and keeps the result in netWorkEmailInfoContent, the one object
 * that later edits are written into. Switch taps change that object at once, while text fields are
 * edited through ModifyInfoDialog and the send interval through a bottom popup; both of these
 * change only the on-screen labels. Save copies the labels back into the object and sends it,
 * either directly or, when a password was typed, after a second view-model round trip whose result
 * becomes the password.
 */
package com.taltalia.eye.device.config.ui.ktx.networkservice

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceSetEmailBinding
import com.taltalia.eye.device.config.databinding.DcDialogGroupTypeLayoutBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.util.Utils
import com.taltalia.eye.publico.widget.dialog.ModifyInfoDialog
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSetEmailActivity : BaseDeviceVMActivity<DcActivityDeviceSetEmailBinding>(){

    /**
     * Koin-provided view model, returned both as the base view model and from startObserve, so
     * loading, saving and navigation events all go through this one instance.
     */
    private val viewModel by viewModel<DeviceNetworkServiceViewModel>()
    /**
     * Holds the most recently opened edit dialog, so that onPause and the dialog's own listeners
     * act on the current one.
     */
    private var modifyDialog: ModifyInfoDialog? = null
    private var uId: String? = null
    /**
     * Field codes passed to showModifyDevDialog; they pick the dialog title and decide which input
     * rules apply (numeric port, masked password, e-mail check for sender and receiver).
     */
    private val SMTP_SERVER = 1
    private val PORT = 2
    private val USER_NAME = 3
    private val PASSWORD = 4
    private val SENDER = 5
    private val TITLE = 6
    private val RECEIVER = 7
    private var sendIntervalPopWindow: BaseBottomPopupWindow? = null
    /**
     * Loaded settings object, edited in place; it stays null until the first load arrives, so both
     * switches and Save do nothing before then.
     */
    var netWorkEmailInfoContent: DeviceNetworkEmailInfoResp.Network? = null
    /**
     * Options for the send-interval popup, filled from the comma-separated supported string in the
     * load observer.
     */
    private val sendIntervalList = mutableListOf<String>()

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding(): DcActivityDeviceSetEmailBinding = DcActivityDeviceSetEmailBinding.inflate(layoutInflater)

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_mail))
        setClickEvent(
            arrayOf(
                binding.enable, binding.ivEnable, binding.tvServer, binding.tvPort,
                binding.tvSendInterval, binding.tvUserName, binding.tvPassword,
                binding.tvSender, binding.tvTitle, binding.tvReceiver, binding.btSave
            )
        ) { v ->
            when (v) {
                binding.enable -> {
                    // The toggle runs only when the device reported an enable flag; the new value
                    // is kept in memory and reaches the device only on Save.
                    netWorkEmailInfoContent?.email?.enable?.let {
                        netWorkEmailInfoContent?.email?.enable = !it
                        binding.enable.setImageResource(
                            if (netWorkEmailInfoContent!!.email.enable) R.drawable.alarmmangement_btn_on
                            else R.drawable.alarmmangement_btn_off)
                        // Greys out or restores the other rows; the master switch itself is not in
                        // changeMode's list, so it stays tappable and can switch the feature back
                        // on.
                        changeMode(netWorkEmailInfoContent!!.email.enable)
                    }
                }

                binding.ivEnable -> {
                    // Same in-memory flip for SSL, skipped when the device sent no ssl value (in
                    // that case its row is hidden anyway).
                    netWorkEmailInfoContent?.email?.ssl?.let {
                        netWorkEmailInfoContent?.email?.ssl = !it
                        binding.ivEnable.setImageResource(
                            if (netWorkEmailInfoContent!!.email.ssl) R.drawable.alarmmangement_btn_on
                            else R.drawable.alarmmangement_btn_off
                        )
                    }
                }

                binding.tvServer -> showModifyDevDialog(
                    binding.tvServer, SMTP_SERVER
                )

                binding.tvPort -> showModifyDevDialog(
                    binding.tvPort, PORT
                )

                binding.tvSendInterval -> showSendIntervalPop()

                binding.tvUserName -> showModifyDevDialog(
                    binding.tvUserName, USER_NAME
                )

                binding.tvPassword -> showModifyDevDialog(
                    binding.tvPassword, PASSWORD
                )

                binding.tvSender -> showModifyDevDialog(
                    binding.tvSender, SENDER
                )

                binding.tvTitle -> showModifyDevDialog(
                    binding.tvTitle, TITLE
                )

                binding.tvReceiver -> showModifyDevDialog(
                    binding.tvReceiver, RECEIVER
                )

                // Offline saves are refused up front; with no loaded settings the tap is ignored.
                binding.btSave -> if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                } else if (netWorkEmailInfoContent != null){
                    netWorkEmailInfoContent?.email?.smtpserver = binding.tvServer.text.toString()
                    // Only a numeric port replaces the stored one: "8080" becomes 8080, while an
                    // empty or non-numeric label keeps the previous value.
                    binding.tvPort.text.toString().toIntOrNull()?.let { netWorkEmailInfoContent?.email?.port = it }
                    // Skipped when the device sent no capture interval, matching the hidden
                    // interval row.
                    netWorkEmailInfoContent?.email?.captureinterval?.value = binding.tvSendInterval.text.toString()
                    netWorkEmailInfoContent?.email?.username = binding.tvUserName.text.toString()
                    netWorkEmailInfoContent?.email?.sender = binding.tvSender.text.toString()
                    netWorkEmailInfoContent?.email?.title = binding.tvTitle.text.toString()
                    netWorkEmailInfoContent?.email?.receiver1 = binding.tvReceiver.text.toString()
                    // The label may still hold the value shown from the load, including the masked
                    // placeholder, because the dialog clears that placeholder only inside its own
                    // edit box.
                    val password = binding.tvPassword.text.toString()
                    // A non-empty password is saved only after the device security ability is fetched
                    if (TextUtils.isEmpty(password)) {
                        netWorkEmailInfoContent?.email?.password = password
                        viewModel.setDeviceNetworkEmailInfo(netWorkEmailInfoContent!!)
                    } else {
                        // The save continues in the deviceSecureAbilityInfoModel observer, which
                        // puts the emitted value into the password field before sending.
                        viewModel.getDeviceAbilityInfo(password)
                    }
                }
            }
        }
    }

    override fun initData() {
        // Without a network the load result is set directly and the fetch is skipped, so the
        // observers receive no settings.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        uId = intent.getStringExtra("intent_device_uid")
        viewModel.getDeviceNetworkEmailInfo()
    }

    /**
     * Disabling sets isClickable to false so taps on the rows no longer open editors, and dims
     * their keys to half opacity; enabling restores both.
     */
    private fun changeMode(enable: Boolean) {
        binding.ivEnable.isClickable = enable
        binding.tvServer.isClickable = enable
        binding.tvPort.isClickable = enable
        binding.tvSendInterval.isClickable = enable
        binding.tvUserName.isClickable = enable
        binding.tvPassword.isClickable = enable
        binding.tvSender.isClickable = enable
        binding.tvTitle.isClickable = enable
        binding.tvReceiver.isClickable = enable

        if (enable) {
            binding.tvSslKey.alpha = 1f
            binding.tvServerKey.alpha = 1f
            binding.tvPortKey.alpha = 1f
            binding.tvSendIntervalKey.alpha = 1f
            binding.tvUserNameKey.alpha = 1f
            binding.tvPasswordKey.alpha = 1f
            binding.tvSenderKey.alpha = 1f
            binding.tvTitleKey.alpha = 1f
            binding.tvReceiverKey.alpha = 1f
            // Redraws the SSL switch from the stored value, because the disabled branch may have
            // swapped in the non-clickable image.
            if (this.netWorkEmailInfoContent?.let{ it.email.ssl != null } == true) {
                netWorkEmailInfoContent?.let {
                    binding.ivEnable.setImageResource(
                        if (it.email.ssl) R.drawable.alarmmangement_btn_on
                        else R.drawable.alarmmangement_btn_off
                    )
                }
            }
        } else {
            binding.tvSslKey.alpha = .5f
            binding.tvServerKey.alpha = .5f
            binding.tvPortKey.alpha = .5f
            binding.tvSendIntervalKey.alpha = .5f
            binding.tvUserNameKey.alpha = .5f
            binding.tvPasswordKey.alpha = .5f
            binding.tvSenderKey.alpha = .5f
            binding.tvTitleKey.alpha = .5f
            binding.tvReceiverKey.alpha = .5f
            // When disabled, an SSL flag that is on is drawn with the non-clickable image, and one
            // that is off keeps the normal off image.
            if (netWorkEmailInfoContent != null && netWorkEmailInfoContent?.email?.ssl != null) {
                netWorkEmailInfoContent?.let {
                    binding.ivEnable.setImageResource(
                        if (it.email.ssl)
                            R.drawable.alarmmangement_btn_noclick
                        else R.drawable.alarmmangement_btn_off
                    )
                }
            }
        }
    }


    /**
     * Builds a new popup on every tap; because outside touches are turned off, it closes only
     * through the close icon or by picking an item.
     */
    fun showSendIntervalPop() {
        sendIntervalPopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View = createSendIntervalView()
        }
        sendIntervalPopWindow!!.popupWindow.isOutsideTouchable = false
        sendIntervalPopWindow!!.show()
    }

    private fun createSendIntervalView(): View {
        val viewBinding = DcDialogGroupTypeLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        viewBinding.ivClose.setOnClickListener {
            sendIntervalPopWindow?.dismiss()
        }
        viewBinding.tvTitle.text = getString(R.string.K9493_SendInterval)
        viewBinding.rvList.layoutManager = LinearLayoutManager(this)
        val intervalAdapter = ItemInfoAdapter()
        viewBinding.rvList.adapter = intervalAdapter
        intervalAdapter.setNewData(sendIntervalList)
        // Marks as selected the entry matching the current label text, trimmed, so an interval
        // shown as "5" highlights the "5" row.
        intervalAdapter.setSelectItem(binding.tvSendInterval.text.trim().toString())
        intervalAdapter.setOnItemClickListener { adapter, _, position ->
            val str = adapter.data[position] as String
            // Picking an entry only updates the label; the value goes into the settings object
            // when Save copies it.
            binding.tvSendInterval.text = str
            sendIntervalPopWindow?.dismiss()
        }
        return viewBinding.root
    }

    override fun onPause() {
        super.onPause()
        // Closes an open edit dialog when the screen leaves the foreground.
        if (modifyDialog != null)  modifyDialog!!.dismiss()
    }

    /**
     * Opens a fresh dialog for one field, pre-filled with the label's trimmed text; on confirm the
     * trimmed input is written back to the given TextView.
     */
    fun showModifyDevDialog(textView: TextView, type: Int) {
        modifyDialog = ModifyInfoDialog(mContext)
        var dialogText = textView.text.toString().trim()
        if (SMTP_SERVER == type) {
            modifyDialog?.setTitle(R.string.K9491_SMTPServer)
        } else if (PORT == type) {
            modifyDialog?.setEditHintText("0~65500")
            modifyDialog?.setTitle(R.string.taltalia_key_port)
            modifyDialog?.setEditNum(true)
        } else if (USER_NAME == type) {
            modifyDialog?.setTitle(R.string.taltalia_key_username)
        } else if (PASSWORD == type) {
            modifyDialog?.setTitle(R.string.key_password)
            modifyDialog?.setEditEmail(true)
            // The masked placeholder is not offered for editing
            if ("******" == dialogText) {
                dialogText = ""
            }
        } else if (SENDER == type) {
            modifyDialog?.setTitle(R.string.K9494_Sender)
        } else if (TITLE == type) {
            modifyDialog?.setTitle(R.string.K9495_Title)
        } else if (RECEIVER == type) {
            modifyDialog?.setTitle(R.string.K9496_Receiver)
        }
        // The same 63-byte input limit is passed for every field type.
        modifyDialog?.setEtInputMaxBytes(63)
        modifyDialog?.setEtMessage(dialogText)
        modifyDialog?.setPositiveClickListener(R.string.key_confirm) {
            val txtTrim = modifyDialog?.editText?.trim()
            // Sender and receiver must be empty or pass Utils.isEmail; otherwise a message is
            // shown and the dialog stays open so the user can correct it.
            if ((SENDER == type || RECEIVER == type)
                && !TextUtils.isEmpty(txtTrim) && !Utils.isEmail(txtTrim)
            ) {
                showMessage(R.string.taltalia_key_availablemailbox)
                return@setPositiveClickListener
            }
            textView.text = txtTrim
            modifyDialog?.dismiss()
        }
        modifyDialog?.setNegativeClickListener(R.string.key_cancel) {
            modifyDialog?.dismiss()
        }
        modifyDialog?.show()
        modifyDialog?.setEditTextSelection()
        modifyDialog?.setRequestFocus()
        modifyDialog?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val txtTrim = charSequence.trim().toString()
                modifyDialog?.setShowHideClear(txtTrim.isNotEmpty())
                // Keep the port free of leading zeros and within 0~65500
                if (PORT == type) {
                    // Examples for the port: "007" becomes "0", "07" becomes "7", and "70000" or
                    // any six-digit entry becomes "65500".
                    if (txtTrim.startsWith("00")) {
                        modifyDialog?.editTextView?.setText("0")
                    } else if (txtTrim.startsWith("0") && txtTrim.length > 1) {
                        modifyDialog?.editTextView?.setText(txtTrim.trimStart('0'))
                    } else if (!TextUtils.isEmpty(txtTrim) && (txtTrim.length > 5 || txtTrim.toInt() > 65500)) {
                        modifyDialog?.editTextView?.setText("65500")
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * Registers all view-model observers for this screen and returns the view model to the base
     * class.
     */
    override fun startObserve(): KtxBaseViewModel {
        viewModel.apply {
            networkEmailInfoModel.observe(this@DeviceSetEmailActivity) {
                it?.let {
                    netWorkEmailInfoContent = it
                    binding.tvServer.text = it.email.smtpserver
                    binding.tvPort.text = it.email.port.toString()
                    // The interval, SSL and enable values are optional; when one is null its whole
                    // row is hidden instead of showing a blank.
                    if (it.email.captureinterval != null){
                        binding.tvSendInterval.text = it.email.captureinterval.value
                        // For example, a supported string of "1,5,10" adds the options "1", "5"
                        // and "10"; addAll appends to whatever the list already holds.
                        sendIntervalList.addAll(it.email.captureinterval.supported.split(","))
                    } else{
                        binding.llSendInterval.visibility = View.GONE
                    }
                    binding.tvUserName.text = it.email.username
                    binding.tvPassword.text = it.email.password
                    binding.tvSender.text = it.email.sender
                    binding.tvTitle.text = it.email.title
                    binding.tvReceiver.text = it.email.receiver1
                    if (it.email.ssl != null) {
                        binding.ivEnable.setImageResource(
                            if (it.email.ssl) R.drawable.alarmmangement_btn_on else R.drawable.alarmmangement_btn_off
                        )
                    } else {
                        binding.llSslEnable.visibility = View.GONE
                    }
                    if (it.email.enable != null) {
                        binding.enable.setImageResource(
                            if (it.email.enable) R.drawable.alarmmangement_btn_on
                            else R.drawable.alarmmangement_btn_off)

                       // Called after the SSL image is set, so a disabled state can replace that
                       // image with the non-clickable version.
                       changeMode(it.email.enable)
                    } else {
                        binding.llEnable.visibility = View.GONE
                    }
                }
            }

            deviceSecureAbilityInfoModel.observe(this@DeviceSetEmailActivity, {
                // Completes the deferred save: the value emitted here replaces the password, and
                // the whole settings object is sent.
                netWorkEmailInfoContent?.email?.password = it
                netWorkEmailInfoContent?.let { info -> viewModel.setDeviceNetworkEmailInfo(
                    info
                ) }
            })
            // Any emission of the finish event closes the screen.
            finishActivityState.observe(this@DeviceSetEmailActivity) { finish() }

            backToMain.observe(this@DeviceSetEmailActivity) {
                if (it) {
                    this@DeviceSetEmailActivity.backToMain()
                }
            }
        }
        return viewModel
    }
}
