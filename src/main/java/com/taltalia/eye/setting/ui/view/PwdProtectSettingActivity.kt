/*
 * Sets a protection password without asking for an existing one. The confirm button uses the same
 * 800 ms tap filter and then calls savePwdProtect. That method checks the two fields in a fixed
 * order and shows a toast for the first failure only. On success it stores the protection flag and
 * the password in SpUtil and closes the screen without a success toast.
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
import com.taltalia.eye.setting.databinding.SettingActivityPwdProtectSettingBinding

class PwdProtectSettingActivity :
    TitlebarBaseActivity<SettingActivityPwdProtectSettingBinding, IPresenter>() {

    override fun getViewBinding(): SettingActivityPwdProtectSettingBinding =
        SettingActivityPwdProtectSettingBinding.inflate(layoutInflater)

    override fun createPresenter(): IPresenter {
        return SimpleIPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_passwordprotection))
    }

    override fun setListener() {
        with(binding) {
            InputCheckHelper.setNewPwdProtectInputFilter(etConfigPwd)
            InputCheckHelper.setNewPwdProtectInputFilter(etConfigPwdConfirm)

            configBtConfirm.setOnClickListener {
                // ignore repeated clicks within 800 ms
                val lastTime = configBtConfirm.getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
                val currentTime = System.currentTimeMillis()
                val interval = currentTime - lastTime
                // Same filter as the modify screen: a click within 800 ms of the last accepted one
                // is dropped unless the button is Checkable.
                if (interval <= 800L && configBtConfirm !is Checkable) {
                    logD("click filter, time: 800, current: $currentTime, last: $lastTime, value: $interval")
                } else {
                    configBtConfirm.setTag(com.taltalia.common.R.id.common_record_time, currentTime)
                    savePwdProtect()
                }
            }
        }
    }

    private fun savePwdProtect() {
        val newPwd = binding.etConfigPwd.text.toString()
        val confirmPwd = binding.etConfigPwdConfirm.text.toString()
        // The order decides which toast appears. For example, new "12345" with an empty confirm
        // shows the confirm-empty toast, not the length toast. New "123456" with confirm "1234567"
        // passes both length checks and shows the mismatch toast.
        when {
            TextUtils.isEmpty(newPwd) -> ToastUtils.showS(R.string.key_password_cannot_empty)
            TextUtils.isEmpty(confirmPwd) -> ToastUtils.showS(R.string.taltalia_key_confirmpwdempty)
            newPwd.length < 6 -> ToastUtils.showS(R.string.please_input_limit)
            confirmPwd.length < 6 -> ToastUtils.showS(R.string.please_input_limit)
            newPwd != confirmPwd -> ToastUtils.showS(R.string.taltalia_key_notmatchpassword)
            else -> {
                // The protection flag is set to true alongside the password, in the same order as
                // on the modify screen.
                SpUtil.getInstance().setPasswordProtect(true)
                SpUtil.getInstance().setPasswordProtectNumber(newPwd)
                finish()
            }
        }
    }
}
