/*
 * Opened from GoogleVerifyEmailActivity, this screen sends and checks a verification code for the
 * email in its launching intent. Button clicks go to GoogleVerifyPresenter, which answers through
 * showGetGoogleRetryVerifyCodeView or showGoogleRetryVerifySuccessView. The first restarts the
 * countdown. The second opens GoogleVerifyKeyActivity with the returned key. QvCountDownUtil
 * drives the resend button's label and enables the button again when the count completes. Result
 * codes 100, 102 and 103 coming back from the key screen are returned to this screen's own caller.
 */
package com.taltalia.eye.account.ui.view.mfa

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.taltalia.common.base.setClickEvent
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityGoogleVerifyCodeBinding
import com.taltalia.eye.account.ui.contract.GoogleVerifyContract
import com.taltalia.eye.account.ui.model.GoogleVerifyModel
import com.taltalia.eye.account.ui.presenter.GoogleVerifyPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.qvlib.util.QvCountDownUtil

class GoogleVerifyCodeActivity : TitlebarBaseActivity<AccountActivityGoogleVerifyCodeBinding, GoogleVerifyPresenter>(),
    GoogleVerifyContract.View {

    /**
     * Lazy, so the util is created on first use in initView and released in onDestroy.
     */
    private val countDownUtil by lazy { QvCountDownUtil() }

    private var email: String? = null

    /**
     * userName, pwd, authType and mfaModel are only copied into the key screen's intent. This
     * screen never uses them itself.
     */
    var userName :String? = null

    var pwd :String? = null

    var authType :Int? = null

    var mfaModel :Int? = null

    /**
     * Relays the key screen's result. Codes 103, 100 and 102 become this screen's result and it
     * finishes, so each screen in the chain closes in turn. Any other code, such as a cancel,
     * leaves this screen open.
     */
    private val myActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == 103){
            setResult(103)
            finish()
            return@registerForActivityResult
        }
        if(result.resultCode == 100){
            setResult(100)
            finish()
            return@registerForActivityResult
        }
        if(result.resultCode == 102){
            setResult(102)
            finish()
            return@registerForActivityResult
        }
    }

    override fun getViewBinding(): AccountActivityGoogleVerifyCodeBinding =
        AccountActivityGoogleVerifyCodeBinding.inflate(layoutInflater)

    override fun createPresenter(): GoogleVerifyPresenter =
        GoogleVerifyPresenter(GoogleVerifyModel(), this)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9463_MFA_Forget))
        mTitlebar.centerTextView.ellipsize = TextUtils.TruncateAt.MARQUEE
        mTitlebar.centerTextView.textSize = 14f
        countDownUtil.setTimeOut(61)
        email = intent.getStringExtra("intent_google_mfa_email")
        userName = intent.getStringExtra("intent_google_mfa_username")
        pwd = intent.getStringExtra("intent_google_mfa_pwd")
        // Missing extras fall back to 0 for authType and -1 for mfaModel, and those defaults are
        // forwarded unchanged.
        authType = intent.getIntExtra("intent_google_mfa_authType",0)
        mfaModel = intent.getIntExtra("intent_google_mfa_model",-1)

    }

    override fun processLogic() {
        countDownUtil.start()
        // The label is set directly so the button shows a time before the first onCount tick
        // arrives.
        binding.btRetrySendVerifyCode.text = "60s"
    }

    override fun setListener() {
        binding.tvVerifyCodeUser.text = String.format(getString(R.string.K9466_MFA_CodeTip), email)
        setClickEvent(binding.btRetrySendVerifyCode, binding.btNext) { onClickEvent(it) }

        countDownUtil.setListener(object : QvCountDownUtil.Listener {
            override fun onCount(count: Int) {
                // Ticks can still arrive after finish() was called. Skipping them keeps the views
                // untouched while the screen closes.
                if (isFinishing) {
                    return
                }
                binding.btRetrySendVerifyCode.text = "${count}s"
            }

            override fun onComplete() {
                if (isFinishing) {
                    return
                }
                with(binding) {
                    // When the count ends the button turns into a resend action, and
                    // showGetGoogleRetryVerifyCodeView disables it again.
                    btRetrySendVerifyCode.isEnabled = true
                    btRetrySendVerifyCode.setText(R.string.taltalia_key_resend)
                }
            }

        })
    }

    private val onClickEvent: (View) -> Unit = { view ->
        when (view) {
            binding.btRetrySendVerifyCode -> {
                // Both branches send the email from the intent, not anything typed here. Next also
                // sends the trimmed code.
                p.getGoogleRetryVerifyCode(email!!)
            }
            binding.btNext -> p.verifyGoogleRetryCode(email!!, binding.etVerifyCode.text.toString().trim())
        }
    }

    override fun onDestroy() {
        countDownUtil.release()
        super.onDestroy()
    }

    override fun showGoogleRetryVerifySuccessView(key: String) {
        // Every extra read in initView is passed on under the same keys the key screen reads, plus
        // the key from the presenter.
        val intent = Intent(this, GoogleVerifyKeyActivity::class.java)
        intent.putExtra("intent_google_mfa_email", email)
        intent.putExtra("intent_google_mfa_key", key)
        intent.putExtra("intent_google_mfa_username",userName)
        intent.putExtra("intent_google_mfa_pwd",pwd)
        intent.putExtra("intent_google_mfa_authType",authType)
        intent.putExtra("intent_google_mfa_model",mfaModel)
        myActivityLauncher.launch(intent)
    }

    override fun showGetGoogleRetryVerifyCodeView() {
        with(binding) {
            // Disabled for the new count. onComplete enables it again.
            btRetrySendVerifyCode.isEnabled = false
        }
        countDownUtil.start()
    }
}
