/*
 * The user picks email or phone here, and this screen checks the input and asks
 * GoogleVerifyPresenter to send a verification code. The presenter's
 * showGetGoogleRetryVerifyCodeView callback then opens GoogleVerifyCodeActivity. The login extras
 * read in initView are only forwarded down the chain. currentMode is switched by the two option
 * rows and decides, at send time, which presenter call is made. Result codes 100, 102 and 103
 * coming back from the code screen become this screen's result and close it.
 */
package com.taltalia.eye.account.ui.view.mfa

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.taltalia.common.base.setClickEvent
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityGoogleVerifyEmailBinding
import com.taltalia.eye.account.ui.contract.GoogleVerifyContract
import com.taltalia.eye.account.ui.model.GoogleVerifyModel
import com.taltalia.eye.account.ui.presenter.GoogleVerifyPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.util.Utils
import com.taltalia.qvlib.util.QvNetUtil

class GoogleVerifyEmailActivity :
    TitlebarBaseActivity<AccountActivityGoogleVerifyEmailBinding, GoogleVerifyPresenter>(),
    GoogleVerifyContract.View {

    /**
     * userName, pwd, authType and mfaModel are only forwarded in the next screen's intent,
     * although userName also prefills the email field.
     */
    var userName: String? = null

    var pwd :String? = null

    var authType :Int? = null

    var mfaModel :Int? = null

    var TYPE_EMAIL = 0
        private set
    val TYPE_PHONE = 1
    /**
     * Starts in email mode. The option rows change it together with the check icons, and only
     * btSend reads it.
     */
    private var currentMode = TYPE_EMAIL

    /**
     * Codes 103, 100 and 102 from the code screen are set as this screen's result and it finishes.
     * Any other code leaves this screen open.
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

    override fun createPresenter(): GoogleVerifyPresenter =
        GoogleVerifyPresenter(GoogleVerifyModel(), this)

    override fun getViewBinding(): AccountActivityGoogleVerifyEmailBinding =
        AccountActivityGoogleVerifyEmailBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9463_MFA_Forget))
        mTitlebar.centerTextView.ellipsize = TextUtils.TruncateAt.MARQUEE
        mTitlebar.centerTextView.textSize = 14f
        userName = intent.getStringExtra("intent_google_mfa_username")
        pwd = intent.getStringExtra("intent_google_mfa_pwd")
        authType = intent.getIntExtra("intent_google_mfa_authType",0)
        // Missing extras fall back to 0 for authType and -1 for mfaModel, and those defaults are
        // forwarded unchanged.
        mfaModel = intent.getIntExtra("intent_google_mfa_model",-1)
    }

    override fun processLogic() {}

    override fun setListener() {
        with(binding) {
           // The email field is prefilled with the username extra. It must still pass the email
           // checks below before anything is sent.
           etInputEmail.setText(userName)
            setClickEvent(llEmail, llPhone, btSend) { view ->
                when (view) {
                    llEmail -> {
                        currentMode = TYPE_EMAIL
                        ivEmail.setImageResource(R.drawable.btn_checkbox_pre)
                        ivPhone.setImageResource(R.drawable.btn_checkbox_n)
                    }
                    llPhone -> {
                        currentMode = TYPE_PHONE
                        ivPhone.setImageResource(R.drawable.btn_checkbox_pre)
                        ivEmail.setImageResource(R.drawable.btn_checkbox_n)
                    }
                    btSend -> {
                        if (currentMode == TYPE_EMAIL) {
                            // Checks run in this order and stop at the first failure: network,
                            // empty input, then email format. For example, a blank field on a
                            // connected device shows input_email and sends nothing.
                            if (!QvNetUtil.isNetworkConnected(mContext)) {
                                showMessage(R.string.key_network_unavailable)
                                return@setClickEvent
                            }

                            val email = etInputEmail.text.trim().toString()
                            if (TextUtils.isEmpty(email)) {
                                showMessage(R.string.input_email)
                                return@setClickEvent
                            }
                            if(!Utils.isEmail(email)){
                                showMessage(R.string.taltalia_key_availablemailbox)
                                return@setClickEvent
                            }
                            p.getGoogleRetryVerifyCode(email)
                        }else{
                            // Phone mode passes the trimmed phone text straight to the presenter.
                            val phone = etInputPhone.text.trim().toString()
                            p.getGoogleRetryVerifyCodePhone(phone)
                        }
                    }
                }
            }
        }
    }

    override fun showGetGoogleRetryVerifyCodeView() {
        val intent = Intent(this, GoogleVerifyCodeActivity::class.java)
        // The email is read from the field again at callback time and trimmed, so it matches what
        // was sent unless the field changed in between.
        intent.putExtra("intent_google_mfa_email", binding.etInputEmail.text.trim().toString())
        intent.putExtra("intent_google_mfa_username",userName)
        intent.putExtra("intent_google_mfa_pwd",pwd)
        intent.putExtra("intent_google_mfa_authType",authType)
        intent.putExtra("intent_google_mfa_model",mfaModel)
        myActivityLauncher.launch(intent)
    }

}
