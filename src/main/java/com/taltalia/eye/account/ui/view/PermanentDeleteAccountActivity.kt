/*
 * Runs the account deletion flow. A debounced button click checks devices with judgeDevice and
 * opens a confirm dialog. Confirming shows loading and asks the presenter to send a code. On
 * success a six-digit code dialog opens, and the code goes to unRegisterUser. After that succeeds,
 * the dialog closes, the user is logged out and the app goes to the main activity.
 */
package com.taltalia.eye.account.ui.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.taltalia.common.base.retSuccess
import com.taltalia.common.helper.RouterCenter
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityPermanentDeleteAccountBinding
import com.taltalia.eye.account.databinding.ViewAccountVertifycodeBinding
import com.taltalia.eye.account.ui.contract.PermanentDeleteAccountContract
import com.taltalia.eye.account.ui.model.PermanentDeleteAccountModel
import com.taltalia.eye.account.ui.presenter.PermanentDeleteAccountPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.openapi.QvOpenSDK
import androidx.core.content.ContextCompat

/**
 * 注销账号
 */
class PermanentDeleteAccountActivity : TitlebarBaseActivity<AccountActivityPermanentDeleteAccountBinding, PermanentDeleteAccountContract.Presenter>(),
    PermanentDeleteAccountContract.View {

    /**
     * Refilled on each judgeDevice call; whatever is left after filtering blocks deletion.
     */
    private val mDeviceMap: MutableMap<String, Device> = mutableMapOf()
    private lateinit var dialog: MyDialog2
    private lateinit var loadingDialog: Dialog

    override fun getViewBinding(): AccountActivityPermanentDeleteAccountBinding {
        return AccountActivityPermanentDeleteAccountBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): PermanentDeleteAccountContract.Presenter {
        return PermanentDeleteAccountPresenter(PermanentDeleteAccountModel(), this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.publicoTitlebar.publicoTitlebar.centerTextView.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        binding.publicoTitlebar.publicoTitlebar.centerTextView.setText(R.string.key_account_info_delete)
        binding.publicoTitlebar.publicoTitlebar.leftImageButton.setImageResource(R.drawable.publico_selector_btn_back_white)
        binding.publicoTitlebar.publicoTitlebar.leftImageButton.setOnClickListener {
            finish()
        }

        // Each text gets the app name; tvFive's string takes it three times.
        binding.tvFirst.text = String.format(getString(R.string.key_account_info_delete_text_one), getString(R.string.app_name))
        binding.tvSecond.text = String.format(getString(R.string.key_account_info_delete_text_two), getString(R.string.app_name))
        binding.tvThird.text = String.format(getString(R.string.key_account_info_delete_text_three), getString(R.string.app_name))
        binding.tvFour.text = String.format(getString(R.string.key_account_info_delete_text_four), getString(R.string.app_name))
        binding.tvFive.text = String.format(
            getString(R.string.key_account_info_delete_text_five),
            getString(R.string.app_name),
            getString(R.string.app_name),
            getString(R.string.app_name)
        )

        // Clicks within 800 ms of the last accepted one are dropped, and accepted clicks run
        // judgeDevice and then showDialog.
        binding.btnNext.setOnClickListener(SingleClickListener(binding.btnNext, 800,this))
    }

    /**
     * 检测设备账号是否已经解除绑定
     */
    fun judgeDevice(): Boolean {
        // Starts from all DeviceManager devices, drops those in the SDK's ipAddDeviceList, then
        // drops those with a non-null, non-zero bind state. Example: A(state 0), B(state 1), C(in
        // the local list) leaves only A, so the toast shows and false is returned.
        mDeviceMap.clear()
        mDeviceMap.putAll(DeviceManager.getDeviceMap())
        val localDeviceList = QvOpenSDK.getInstance().ipAddDeviceList
        val localDeviceListSize = localDeviceList.size
        for (i in 0 until localDeviceListSize) {
            val id = localDeviceList[i].umid
            if (mDeviceMap.containsKey(id)) {
                mDeviceMap.remove(id)
            }
        }
        val iterator = mDeviceMap.entries.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next().key
            val existingValue = mDeviceMap[key]
            if (existingValue != null) {
                val deviceBindState = existingValue.deviceBindState
                // Entries with a null bind state or a state of 0 stay in the map and make the
                // check fail.
                if (deviceBindState != null && deviceBindState.toInt() != 0) {
                    iterator.remove()
                }
            }
        }
        if (!mDeviceMap.isEmpty()) {
            ToastUtils.showL(getString(R.string.key_account_info_delete_device_failed))
            return false
        } else {
            return true
        }
    }

    private fun hideTipsDialog() {
        // Loading is shown here and hidden in the presenter's send-code callback, whether the send
        // succeeds or fails.
        showLoading()
        dialog.dismiss()
    }

    fun showDialog() {
        // A new dialog is built on each call, and the field points to the latest one for
        // hideTipsDialog.
        dialog = MyDialog2(mContext)
        dialog.setTitle(R.string.key_account_info_delete_alart_title)
        dialog.setMessage(
            String.format(
                getString(R.string.key_account_info_delete_alart_content),
                AppVariate.getUser().account
            )
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.setPositiveClickListener(R.string.key_confirm) {
            hideTipsDialog()
            val account = AppVariate.getUser().account
            // An account without "@" is sent as phone (true); any account containing "@" is sent
            // with false.
            if (!account.contains("@")) {
                p.requestSendVerifyCode(true)
            } else {
                p.requestSendVerifyCode(false)
            }
        }
        dialog.setNegativeClickListener(R.string.key_cancel) {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showVerificationCodeDialog() {
        val inflater = LayoutInflater.from(mContext)
        val binding = ViewAccountVertifycodeBinding.inflate(inflater, null, false)
        binding.viewVerifyCode.setInputCompleteListener(VerificationCodeInputCompleteListener())
        // Stored in a field so hideVertifyCodeDialog can dismiss it after a successful
        // unRegisterUser.
        loadingDialog = Dialog(context, android.R.style.Theme_Material_Light_Dialog)
        loadingDialog.setTitle(getString(R.string.key_account_input_code))
        loadingDialog.setContentView(binding.root)
        loadingDialog.setCancelable(false)
        loadingDialog.setCanceledOnTouchOutside(false)
        val dialogWindow = loadingDialog.window
        // Assumes the dialog has a window; a null window throws here.
        val lp = dialogWindow!!.attributes
        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = width
        lp.height = height
        dialogWindow.setGravity(Gravity.CENTER)

        dialogWindow.attributes = lp

        loadingDialog.show()

        binding.tvCancel.setOnClickListener { loadingDialog.dismiss() }
        binding.tvSure.setOnClickListener {
            val code = binding.viewVerifyCode.editContent
            // Only a six-character code is sent; any other input is ignored without feedback, and
            // the dialog stays open.
            if (code != null && code.length == 6) {
                p.unRegisterUser(code)
            }
        }
    }

    override fun hideVertifyCodeDialog() {
        loadingDialog.dismiss()
    }

    override fun showSendVerifyCodeSucceedView() {
        showVerificationCodeDialog()
    }

    override fun jumpPreview() {
        // Whether logout succeeds or fails, the app opens the main activity and finishes this one;
        // a failure only adds showResult first.
        UserHelper.getInstance().logout(this) { code ->
            hideLoading()
            if (!code.retSuccess()) {
                showResult(code)
            }
            RouterCenter.navigationActivity(activity, "/main/MainActivity")
            activity.finish()
        }
    }
}
