/*
 * Lets a user set a new password after a verification code has been sent to their email or phone
 * account. The account arrives as a UserCard intent extra. The presenter handles code sending and
 * the reset, and reports back through the ResetPwdVerifyContract.View methods. A QvCountDownUtil
 * keeps the resend button disabled and shows the time left until it re-enables it. On success, the
 * activity returns the account and new password to its caller as a result.
 */
package com.taltalia.eye.account.ui.view

import android.content.Intent
import android.os.Bundle
import com.taltalia.common.base.singleClick
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityResetPwdVerifyBinding
import com.taltalia.eye.account.entity.card.UserCard
import com.taltalia.eye.account.ui.contract.ResetPwdVerifyContract
import com.taltalia.eye.account.ui.model.ResetPwdVerifyModel
import com.taltalia.eye.account.ui.presenter.ResetPwdVerifyPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.qvlib.util.QvCountDownUtil
import com.taltalia.qvlib.util.QvTextUtil

class ResetPwdVerifyActivity : TitlebarBaseActivity<AccountActivityResetPwdVerifyBinding, ResetPwdVerifyPresenter>(), ResetPwdVerifyContract.View {

    /**
     * Null until processLogic reads the intent extra; if the extra is missing, the activity
     * finishes before anything else uses it.
     */
    private var mUserCard: UserCard? = null
    private val countDownUtil by lazy { QvCountDownUtil() }

    override fun getViewBinding(): AccountActivityResetPwdVerifyBinding = AccountActivityResetPwdVerifyBinding.inflate(layoutInflater)

    override fun createPresenter(): ResetPwdVerifyPresenter = ResetPwdVerifyPresenter(ResetPwdVerifyModel(), this)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.account_reset_password))
        // Only sets the countdown length; counting begins when showSendVerifyCodeSucceedView calls
        // start.
        countDownUtil.setTimeOut(61)
    }

    override fun setListener() {
        InputCheckHelper.setDefaultInputFilter(binding.accountEtResetPwdVerifyCode, true)
        InputCheckHelper.setRegisterPasswordInputFilter(binding.accountEtResetPwd)
        InputCheckHelper.setRegisterPasswordInputFilter(binding.accountEtResetPwdConfirm)

        countDownUtil.setListener(object : QvCountDownUtil.Listener {
            override fun onCount(timeLeft: Int) {
                // Countdown callbacks can still arrive while the activity is finishing, so they
                // leave its views alone then.
                if (isFinishing) return
                binding.accountBtRetrySendVerifyCode.text = "${timeLeft}s"
            }

            override fun onComplete() {
                if (isFinishing) return
                binding.accountBtRetrySendVerifyCode.isEnabled = true
                binding.accountBtRetrySendVerifyCode.setText(R.string.taltalia_key_resend)
            }
        })

        binding.accountBtRetrySendVerifyCode.singleClick {
            // The presenter's success reply comes back through showSendVerifyCodeSucceedView,
            // which disables the button and restarts the countdown.
            p.sendVerifyCode(mUserCard?.account)
        }

        binding.accountBtResetPwd.singleClick {
            // All three fields are passed as raw text with no checks here.
            p.resetPassword(mUserCard, binding.accountEtResetPwdVerifyCode.text.toString(),
                binding.accountEtResetPwd.text.toString(), binding.accountEtResetPwdConfirm.text.toString())
        }
    }

    override fun processLogic() {
        mUserCard = intent.getParcelableExtra("UserCard")
        if (mUserCard == null) {
            finish()
            return
        }
        mUserCard?.run {
            val descResId = if (account.contains("@")) R.string.account_reset_pwd_verify_code_email
                            else R.string.account_reset_pwd_verify_code_phone
            // Marks the account text inside the hint with the public_link colour.
            val accountBlock = arrayOf(QvTextUtil.ClickBlock(account, false, R.color.public_link, null))
            QvTextUtil.setClickText(binding.accountTvResetPwdVerifyCodeHint,
                String.format(getString(descResId), mUserCard?.account), accountBlock)
        }
        // The countdown starts as soon as the screen opens, so the resend button stays disabled
        // for the first period.
        showSendVerifyCodeSucceedView()
    }

    override fun showSendVerifyCodeSucceedView() {
        binding.accountBtRetrySendVerifyCode.isEnabled = false
        countDownUtil.start()
    }

    /**
     * The caller receives the account and new password under the "account" and "userPassword" keys
     * with RESULT_OK.
     */
    override fun showResetPasswordSucceedView(account: String, pwd: String) {
        showMessage(R.string.account_reset_pwd_succeed)
        val data = Intent()
        data.run {
            putExtra("account", account)
            putExtra("userPassword", pwd)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onDestroy() {
        // Stops the countdown before teardown so no further callbacks touch this activity's views.
        countDownUtil.release()
        super.onDestroy()
    }
}
