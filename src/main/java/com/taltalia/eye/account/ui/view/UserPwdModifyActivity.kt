/*
 * Changes the signed-in user's password without a dedicated presenter. On confirm, the three
 * inputs go through local checks in a fixed order, and the first failure shows its message and
 * stops. Only if all checks pass and the network is up does it call the SDK's
 * accountModifyPassword. On success it updates both cached copies of the password and closes.
 */
package com.taltalia.eye.account.ui.view

import android.os.Bundle
import android.text.TextUtils
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.common.base.App
import com.taltalia.common.base.singleClick
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityUserPwdModifyBinding
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.util.InputCheckUtil
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvlib.util.LogUtil

class UserPwdModifyActivity : TitlebarBaseActivity<AccountActivityUserPwdModifyBinding, IPresenter>() {

    /**
     * SimpleIPresenter is a shared object with no screen logic; all work happens in this activity.
     */
    override fun createPresenter(): IPresenter = SimpleIPresenter

    override fun getViewBinding(): AccountActivityUserPwdModifyBinding = AccountActivityUserPwdModifyBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_modifypassword))
    }

    override fun processLogic() {}

    override fun setListener() {
        // The old password uses the login filter and the new fields use the registration filter,
        // so only new passwords meet the stricter input rules.
        InputCheckHelper.setLoginPasswordInputFilter(binding.etConfigProtectPwdOld.etInput)
        InputCheckHelper.setRegisterPasswordInputFilter(binding.etConfigProtectPwdNew.etInput)
        InputCheckHelper.setRegisterPasswordInputFilter(binding.etConfigProtectPwdConfirm.etInput)
        binding.configBtConfirm.singleClick {
            commitUpdatePwd()
        }
    }

    fun commitUpdatePwd() {
        val oldPwd = binding.etConfigProtectPwdOld.inputText
        val newPwd = binding.etConfigProtectPwdNew.inputText
        val newPwdAgain = binding.etConfigProtectPwdConfirm.inputText

        // The old password is checked against the locally stored password before any network call;
        // an empty or different value is rejected at once.
        if (TextUtils.isEmpty(oldPwd) || oldPwd != AppInfo.getInstance().password) {
            ToastUtils.showS(R.string.taltalia_key_sdk_password_error)
            return
        }

        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showS(R.string.key_password_cannot_empty)
            return
        }

        if (TextUtils.isEmpty(newPwdAgain)) {
            ToastUtils.showS(R.string.taltalia_key_confirmpwdempty)
            return
        }

        if (newPwd != newPwdAgain) {
            ToastUtils.showS(R.string.taltalia_key_notmatchpassword)
            return
        }

        // The new and confirm values are already equal here, so this rejects reuse, e.g. old
        // "abc123" and new "abc123".
        if (oldPwd == newPwdAgain) {
            ToastUtils.showS(R.string.key_pwd_protect)
            return
        }

        // The allowed length is 6 to 16 characters inclusive, so 5 and 17 both fail.
        if (newPwd.length < 6 || newPwd.length > 16) {
            showMessage(R.string.taltalia_key_account_register_password_4_16_character)
            return
        }
        if (!InputCheckUtil.checkPassword(newPwd)) {
            showMessage(R.string.taltalia_key_account_register_password_format_error)
            return
        }
        // The network check comes before showLoading, so no spinner appears when offline.
        if (!NetworkUtils.isNetworkAvailable(App.getInstances())) {
            showMessage(R.string.key_network_unavailable)
            return
        }
        showLoading()

        QvOpenSDK.getInstance().apply {
            accountModifyPassword(oldPwd, newPwd) { errCode ->
                LogUtil.d("accountModifyPassword ret = $errCode")
                // Hides the spinner before either branch, so success and failure both clear it.
                hideLoading()
                if (errCode == 0) {
                    // Both stores are updated so a later old-password check compares against the
                    // new value.
                    AppVariate.getUser().pwd = newPwd
                    AppInfo.getInstance().updatePassword(newPwd)
                    ToastUtils.showS(R.string.modify_pass_success)
                    finish()
                } else {
                    // The failure text is followed by the SDK result for errCode in parentheses.
                    showMessage(getString(R.string.taltalia_key_modifyfailed) + " (${QvSdkErrorUtil.getSdkResult(errCode)})")
                }
            }
        }
    }
}
