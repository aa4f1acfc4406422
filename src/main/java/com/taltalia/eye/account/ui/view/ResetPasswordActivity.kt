/*
 * Lets a user request a password reset for the account typed into the email field, which can be
 * prefilled from the launching intent. The send button hands that text to the presenter. When
 * visitor-mode merging is enabled, it logs the current user out first. The presenter answers
 * either with a message shown briefly in the field, or with an account that was sent a code, which
 * opens ResetPwdVerifyActivity for a result. An OK result from that screen is passed straight back
 * to this screen's caller, and this screen closes.
 */
package com.taltalia.eye.account.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Checkable
import com.taltalia.common.base.logD
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityResetPasswordBinding
import com.taltalia.eye.account.entity.card.UserCard
import com.taltalia.eye.account.ui.contract.ResetPasswordContract
import com.taltalia.eye.account.ui.model.ResetPasswordModel
import com.taltalia.eye.account.ui.presenter.ResetPasswordPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.eye.publico.helper.UserHelper

class ResetPasswordActivity : TitlebarBaseActivity<AccountActivityResetPasswordBinding, ResetPasswordPresenter>(),
    ResetPasswordContract.View {

    override fun createPresenter() = ResetPasswordPresenter(ResetPasswordModel(), this)

    override fun getViewBinding() = AccountActivityResetPasswordBinding.inflate(layoutInflater)

    private fun initWidgetColor() {
        // When reset by phone is supported, the hint switches to the generic account hint;
        // otherwise the layout's hint stays.
        if(AppConfig.IS_SUPPORT_RESET_PWD_BY_PHONE){
            binding.accountEtEmail.setHint(R.string.key_account_hint)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_login_forget_password))
        initWidgetColor()
        // The "email" extra may be absent; the nullable value goes to the presenter, which decides
        // whether to fill the field through showEmail.
        intent?.let {
            val email = it.getStringExtra("email")
            p.initEmail(email)
        }
    }

    override fun processLogic() {}

    override fun setListener() {
        InputCheckHelper.setAccountInputFilter(binding.accountEtEmail)
        val sendButton = binding.btResetPwdSendEmail
        sendButton.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val lastTime = sendButton.getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastTime
            // Same 800 ms filter as elsewhere: a missing tag reads as 0, and only accepted taps
            // refresh the stored time.
            if (interval <= 800L && sendButton !is Checkable) {
                logD("click filter, time: 800, current: $currentTime, last: $lastTime, value: $interval")
            } else {
                sendButton.setTag(com.taltalia.common.R.id.common_record_time, currentTime)
                // With merging on, the reset request is issued only inside the logout completion
                // lambda, so it follows the logout; otherwise it is sent directly.
                if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) UserHelper.getInstance()
                        .logout(null) {
                            p.requestResetPassword(binding.accountEtEmail.text.toString())
                        }
                else p.requestResetPassword(binding.accountEtEmail.text.toString())
            }
        }
    }

    override fun showEmail(email: String) {
        binding.accountEtEmail.setText(email)
    }

    override fun showSendEmailSucceed(msg: String) {
        // Reuses the input as a status line. After 3000 ms the field is replaced with the
        // send_password_to_email text and made clickable again, unless the screen is finishing by
        // then.
        binding.accountEtEmail.setText(msg)
        binding.accountEtEmail.isClickable = false
        Handler().postDelayed({
            if (isFinishing) {
                return@postDelayed
            }
            binding.accountEtEmail.setText(R.string.send_password_to_email)
            binding.accountEtEmail.isClickable = true
        }, 3000)
    }

    override fun showSendVerifyCodeSucceedView(account: String) {
        // Wraps the account in a UserCard under the "UserCard" key that the verify screens read.
        val intent = Intent(this, ResetPwdVerifyActivity::class.java).also {
            it.putExtra("UserCard", UserCard(account))
        }

        startActivityForResult(intent, REQUEST_CODE_VERIFY_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result that carries data closes this screen, forwarding the same code and
        // data to its own caller. A cancelled or empty result leaves the user here to try again.
        if (requestCode == REQUEST_CODE_VERIFY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {

        /**
         * Request code matched in onActivityResult to recognise the verify screen's result.
         */
        private const val REQUEST_CODE_VERIFY_CODE = 1
    }
}
