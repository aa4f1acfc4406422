/*
 * Lets the user change the stored protection password. The confirm button's click handler ignores
 * rapid repeat taps and then calls updateProtectPwd. That method reads the old, new and confirm
 * fields and checks them against the value held in SpUtil. On success it writes the new password
 * with the protection flag turned on and closes the screen. Each failed check shows exactly one
 * toast and returns, leaving the fields as typed.
 */
package com.taltalia.eye.setting.ui.view

import android.os.Bundle
import android.text.TextUtils
import android.widget.Checkable
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.common.base.logD
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityPwdProtectModifyBinding

class PwdProtectModifyActivity :
    TitlebarBaseActivity<SettingActivityPwdProtectModifyBinding, IPresenter>() {

    override fun getViewBinding(): SettingActivityPwdProtectModifyBinding =
        SettingActivityPwdProtectModifyBinding.inflate(layoutInflater)

    override fun createPresenter(): IPresenter {
        return SimpleIPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_modifypassword))
    }

    override fun setListener() {
        with(binding) {
            // Only the new and confirm fields get the password input filter; the old-password
            // field is left unfiltered here.
            InputCheckHelper.setNewPwdProtectInputFilter(etConfigProtectPwdNew)
            InputCheckHelper.setNewPwdProtectInputFilter(etConfigProtectPwdConfirm)

            configBtConfirm.setOnClickListener {
                // ignore repeated clicks within 800 ms
                val lastTime = configBtConfirm.getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
                val currentTime = System.currentTimeMillis()
                val interval = currentTime - lastTime
                // The button's tag holds the time of the last accepted click. For example, with a
                // tag of 10000 and a click at 10500, the interval is 500, so the click is dropped.
                // On the first click the tag is absent, lastTime becomes 0 and the click passes. A
                // Checkable button is never filtered.
                if (interval <= 800L && configBtConfirm !is Checkable) {
                    logD("click filter, time: 800, current: $currentTime, last: $lastTime, value: $interval")
                } else {
                    // The time is stored only for accepted clicks, so dropped taps do not extend
                    // the 800 ms window.
                    configBtConfirm.setTag(com.taltalia.common.R.id.common_record_time, currentTime)
                    updateProtectPwd()
                }
            }
        }
    }

    private fun updateProtectPwd() {
        val oldPwd = binding.etConfigProtectPwdOld.text.toString()
        val newPwd = binding.etConfigProtectPwdNew.text.toString()
        val confirmPwd = binding.etConfigProtectPwdConfirm.text.toString()
        // Length runs before the emptiness checks, so an empty new or confirm field shows the
        // length-limit toast.
        if (newPwd.length < 6 || confirmPwd.length < 6) {
            ToastUtils.showS(R.string.please_input_limit)
            return
        }
        // The old password must equal the stored value exactly; an empty entry is rejected even if
        // the stored value is also empty.
        if (TextUtils.isEmpty(oldPwd) || oldPwd != SpUtil.getInstance().passwordProtectNumber) {
            ToastUtils.showS(R.string.taltalia_key_sdk_password_error)
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showS(R.string.key_password_cannot_empty)
        } else if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showS(R.string.taltalia_key_confirmpwdempty)
        } else if (newPwd != confirmPwd) {
            ToastUtils.showS(R.string.taltalia_key_notmatchpassword)
        } else if (newPwd == SpUtil.getInstance().passwordProtectNumber) {
            ToastUtils.showS(R.string.key_pwd_protect)
        } else {
            SpUtil.getInstance().setPasswordProtect(true)
            SpUtil.getInstance().setPasswordProtectNumber(newPwd)
            ToastUtils.showS(R.string.modify_pass_success)
            finish()
        }
    }

}
