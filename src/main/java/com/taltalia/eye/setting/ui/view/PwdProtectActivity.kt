/*
 * Settings screen for the password protection switch, its modify entry and a biometric unlock
 * option. onResume reads every state from SpUtil, so changes made on the set, cancel or modify
 * screens show up on return. The main checkbox stores nothing itself; it opens the set or cancel
 * screen depending on its checked state. The biometric option is switched off directly but
 * switched on only after SystemUtil reports a successful verification. All the other callback
 * paths re-read the stored flag, so a failed or cancelled attempt leaves the box unchecked.
 */
package com.taltalia.eye.setting.ui.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.util.QvBiometricUtil
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.SystemUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityPwdProtectSwitchBinding

class PwdProtectActivity : TitlebarBaseActivity<SettingActivityPwdProtectSwitchBinding, IPresenter>() {
    /**
     * Assigned only in showNoBiometricDialog, and each call there creates a new dialog.
     */
    private lateinit var biometricDialog: MyDialog2
    private lateinit var biometricUtil: QvBiometricUtil

    override fun getViewBinding() = SettingActivityPwdProtectSwitchBinding.inflate(layoutInflater)

    /**
     * Also sets up biometricUtil, which needs the activity as a FragmentActivity; the cast fails
     * for any other activity type.
     */
    override fun createPresenter(): IPresenter {
        biometricUtil = QvBiometricUtil(getActivity() as FragmentActivity)
        return SimpleIPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_passwordprotection))
    }

    override fun onResume() {
        super.onResume()
        // While protection is off, the modify row and the biometric option are hidden.
        binding.llConfigPwdProtectModify.visibility = if (SpUtil.getInstance().passwordProtect) View.VISIBLE else View.GONE
        binding.cbConfigPwdProtectBiological.visibility = if (SpUtil.getInstance().passwordProtect) View.VISIBLE else View.GONE
        binding.cbConfigPwdProtect.isChecked = SpUtil.getInstance().passwordProtect
        binding.cbConfigPwdProtectBiological.isChecked = SpUtil.getInstance().biologicalPasswordProtect
    }

    override fun setListener() {
        super.setListener()
        binding.cbConfigPwdProtect.setOnClickListener { view: View? ->
            if (binding.cbConfigPwdProtect.isChecked) {
                startActivity(PwdProtectSettingActivity::class.java)
            } else {
                startActivity(PwdProtectCancelActivity::class.java)
            }
        }
        binding.tvConfigModifyPwdProtect.setOnClickListener { v: View? ->
            if (SpUtil.getInstance().passwordProtect) startActivity(PwdProtectModifyActivity::class.java)
        }
        binding.cbConfigPwdProtectBiological.setOnClickListener { view: View? ->
            if (SpUtil.getInstance().biologicalPasswordProtect) {
                SpUtil.getInstance().biologicalPasswordProtect = false
                showBiometricStatus()
            } else {
                showBiological() // 拉起指纹识别
            }
        }

    }


    fun showBiological() {
        SystemUtil.requestBiologicalStartActivityVerify(biometricUtil, false, object : SystemUtil.BiometricVerifyStartActivityCallBack {
            override fun onSuccess() {
                SpUtil.getInstance().biologicalPasswordProtect = true
                showBiometricStatus()
            }

            override fun onFail(info: String) {
                showMessage(info)
                showBiometricStatus()
            }

            override fun onLockout(duration: Int) {
                showBiometricStatus()
                showMessage(duration)
            }

            override fun onBiometricCancel() {
                showBiometricStatus()
            }

            override fun onTextClick() {
                showBiometricStatus()
            }

            // Carries the same API level requirement as showNoBiometricDialog, which it calls.
            @RequiresApi(Build.VERSION_CODES.R)
            override fun onNoBiometric() {
                showNoBiometricDialog()
            }
        })
    }

    private fun showBiometricStatus() {
        binding.cbConfigPwdProtectBiological.isChecked = SpUtil.getInstance().biologicalPasswordProtect
    }

    /**
     * The dialog cannot be closed by back or by an outside touch, so the user must choose a
     * button. The Settings button does not re-sync the checkbox here; onResume does that when the
     * user returns.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun showNoBiometricDialog() {
        biometricDialog = MyDialog2(getContext())
        biometricDialog.setMessage(getString(com.taltalia.core.R.string.key_biological_verify_none_enrolled))
        biometricDialog.setPositiveClickListener(R.string.key_setting) {
            val intent = Intent(Settings.ACTION_SETTINGS)
            startActivity(intent)
            biometricDialog.dismiss()
        }
        biometricDialog.setNegativeClickListener(R.string.key_cancel) {
            showBiometricStatus()
            biometricDialog.dismiss()
        }
        biometricDialog.setCancelable(false)
        biometricDialog.setCanceledOnTouchOutside(false)
        biometricDialog.show()
    }
}
