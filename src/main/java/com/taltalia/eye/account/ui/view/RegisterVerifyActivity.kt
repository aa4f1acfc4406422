/*
 * Drives the code-verification step of registration. It reads a UserCard and a register type from
 * the launching intent, shows a hint containing the card's email, and lets the user resend a code
 * or submit the typed code. Both buttons forward to the presenter, which reports back through
 * showSendVerifyCodeSucceedView and showRegisterSucceed. A countdown keeps the resend button
 * disabled until it completes, and the countdown is started once on entry. On a successful
 * registration, the account, password and register type go back to the caller as an OK result and
 * the screen closes.
 */
package com.taltalia.eye.account.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Checkable
import com.taltalia.common.base.logD
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityRegisterVerifyBinding
import com.taltalia.eye.account.entity.card.UserCard
import com.taltalia.eye.account.ui.contract.RegisterVerifyContract
import com.taltalia.eye.account.ui.model.RegisterVerifyModel
import com.taltalia.eye.account.ui.presenter.RegisterVerifyPresenter
import com.taltalia.eye.account.ui.view.mfa.UserMfaSetupActivity
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.qvlib.util.QvCountDownUtil
import com.taltalia.qvlib.util.QvTextUtil

class RegisterVerifyActivity : TitlebarBaseActivity<AccountActivityRegisterVerifyBinding, RegisterVerifyPresenter>(), RegisterVerifyContract.View {

    /**
     * Created on first use and shared by the resend listener and showSendVerifyCodeSucceedView;
     * released in onDestroy.
     */
    private val countDownUtil by lazy { QvCountDownUtil() }
    var mUserCard: UserCard? = null

    /**
     * Read from the "registerType" extra in processLogic. It picks the phone or email hint
     * template, is returned by getRegisterType, and is echoed back in the register result.
     */
    private var isMobilePhone = false

    override fun createPresenter(): RegisterVerifyPresenter {
        return RegisterVerifyPresenter(RegisterVerifyModel(), this)
    }

    override fun getViewBinding(): AccountActivityRegisterVerifyBinding {
        return AccountActivityRegisterVerifyBinding.inflate(layoutInflater)
    }

    private fun jumpToGoogleMfaSetUp(username:String, pwd:String, authType:Int){
        val intent = Intent(this,UserMfaSetupActivity::class.java)
        intent.putExtra("intent_google_mfa_username",username)
        intent.putExtra("intent_google_mfa_pwd",pwd)
        intent.putExtra("intent_google_mfa_authType",authType)
        intent.putExtra("intent_google_mfa_register_code",binding.accountEtRegisterVerifyCode.text.toString())
        intent.putExtra("intent_google_mfa_model",1)
        startActivity(intent)
    }


    override fun getRegisterType():Boolean {
        return isMobilePhone
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_register))
        // Set in initView, before processLogic starts the countdown; the value is passed to the
        // utility unchanged.
        countDownUtil.setTimeOut(61)
    }

    override fun onDestroy() {
        // Releases the countdown before the base class tears the screen down.
        countDownUtil.release()
        super.onDestroy()
    }

    override fun processLogic() {
        mUserCard = intent.getParcelableExtra("UserCard")
        isMobilePhone= intent.getBooleanExtra("registerType",false)
            // Without a UserCard there is no account to send a code to or register, so the screen
            // closes at once.
            if (mUserCard == null) {
            finish()
            return
        }
        var tip: String? = null
        // Both branches format the card's email into the hint and differ only in the template, so
        // a phone registration still shows the email value.
        if(isMobilePhone){
            tip = String.format(getString(R.string.taltalia_key_verify_code_tips_phone), mUserCard?.email)
        }else{
            tip = String.format(getString(R.string.taltalia_key_verify_code_tips), mUserCard?.email)
        }

        // Styles the email inside the hint as a grey span; no click action is passed.
        QvTextUtil.setClickText(
            binding.accountTvRegisterVerifyCodeHint,
            tip,
            QvTextUtil.ClickBlock(mUserCard?.email, false, R.color.grey, null)
        )
        // Entering the screen starts the countdown immediately, so resend is disabled for the
        // first cycle.
        showSendVerifyCodeSucceedView()
    }

    override fun setListener() {
        countDownUtil.setListener(object : QvCountDownUtil.Listener {
            override fun onCount(time: Int) {
                // Ticks can still arrive after finish(); views of a closing screen are left alone.
                if (isFinishing) {
                    return
                }
                binding.accountBtRetrySendVerifyCode.text = "${time}s"
            }

            override fun onComplete() {
                if (isFinishing) {
                    return
                }
                // Only completion re-enables resend; showSendVerifyCodeSucceedView disables it
                // again.
                binding.accountBtRetrySendVerifyCode.isEnabled = true
                binding.accountBtRetrySendVerifyCode.setText(R.string.taltalia_key_resend)
            }

        })
        val retryButton = binding.accountBtRetrySendVerifyCode
        retryButton.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val lastTime = retryButton.getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastTime
            if (interval <= 800L && retryButton !is Checkable) {
                logD("click filter, time: 800, current: $currentTime, last: $lastTime, value: $interval")
            } else {
                retryButton.setTag(com.taltalia.common.R.id.common_record_time, currentTime)
                // The account can be null here, because mUserCard is nullable; it is passed to the
                // presenter as is.
                p.sendVerifyCode(mUserCard?.account)
            }
        }
        val registerButton = binding.accountBtRegister
        registerButton.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val lastTime = registerButton.getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastTime
            if (interval <= 800L && registerButton !is Checkable) {
                logD("click filter, time: 800, current: $currentTime, last: $lastTime, value: $interval")
            } else {
                registerButton.setTag(com.taltalia.common.R.id.common_record_time, currentTime)
                // Passes the whole card and the raw typed code; there is no local check for an
                // empty code.
                p.requestRegister(mUserCard, binding.accountEtRegisterVerifyCode.text.toString())
            }
        }
    }

    override fun showRegisterSucceed(account: String, pwd: String) {
        showMessage(R.string.account_register_succeed)

        val intent = Intent()
        intent.putExtra("email", account)
        intent.putExtra("userPassword", pwd)
        intent.putExtra("registerType",isMobilePhone);
        // Returns the credentials to the caller as an OK result; the "email" key carries the
        // account value the presenter supplied.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showSendVerifyCodeSucceedView() {
        binding.accountBtRetrySendVerifyCode.isEnabled = false
        countDownUtil.start()
        // Shows a starting label right away instead of waiting for the first onCount tick.
        binding.accountBtRetrySendVerifyCode.text = "60s"
    }
}
