/*
 * Login screen that lets the user enter an account as a phone number or an email address, builds
 * the final account string and hands it to the presenter, which reports back through the
 * LoginContract.View callbacks such as showUserNameNew, showPassword, showMaskPwd,
 * jumpToGoogleVerification and showLoginSuc. The shared isPhoneLogin flag decides both how the
 * input fields look and whether the country-code text is prepended to the account. Register,
 * reset-password and country screens return through onActivityResult by request code, while Google
 * verification returns through an activity result launcher. Visitor buttons either register a
 * generated visitor account and log in with it, or confirm visitor mode through a dialog.
 */
package com.taltalia.eye.account.ui.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.base.App
import com.taltalia.common.base.logD
import com.taltalia.common.helper.RouterCenter
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityLoginBinding
import com.taltalia.eye.account.databinding.ViewVisitorLoginModeBinding
import com.taltalia.eye.account.listener.PwdEditChangedListener
import com.taltalia.eye.account.ui.contract.LoginContract
import com.taltalia.eye.account.ui.model.LoginModel
import com.taltalia.eye.account.ui.presenter.LoginPresenter
import com.taltalia.eye.account.ui.view.mfa.GoogleVerificationActivity
import com.taltalia.eye.account.view.RegisterActivity
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.eye.publico.dbHelper.DBManager
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.publico.util.DialogUtils
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.version.AppVersionManager
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.publico.utils.QvEncrypt
import com.taltalia.qvtelegram.QvTelegramSDK
import com.taltalia.qvweb.publico.utils.SpUtil
import com.taltalia.qvweb.userauth.bean.response.ApplyVisitorAccountResp
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.UUID

@Route(path = "/account/login")
class LoginActivity : TitlebarBaseActivity<AccountActivityLoginBinding, LoginContract.Presenter>(), LoginContract.View {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    companion object {
        private const val REQUEST_CODE_REGISTER = 1
        private const val REQUEST_CODE_RESET_PWD = 2
        private const val REQUEST_CODE_COUNTRY = 3
    }

    /**
     * Lazy, so the listener is built and added to the password field only once, on first access;
     * watchPwdEditChanged relies on this, and repeated calls add no second watcher.
     */
    private val pwdEditChangedListener: PwdEditChangedListener by lazy {
        PwdEditChangedListener(binding.etPassword.etInput).also { binding.etPassword.etInput.addTextChangedListener(it) }
    }
    /**
     * Only read in checkUpdate, where weak.get() is passed to the update dialog.
     */
    private val weak = WeakReference<Activity>(activity)
    /**
     * True for phone-number mode, false for email mode; set before phoneLoginMode or
     * emailLoginMode runs, because showUserName branches on it.
     */
    var isPhoneLogin = true

    /**
     * Registered as a field initializer, which meets the androidx rule that launchers are
     * registered before the activity is started; it serves only the Google verification screen.
     */
    private val myActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogUtil.e("shen====447======" + it.resultCode + "===")
            // Result code 102 from the verification screen closes this screen too; any other code
            // leaves the user on the login form.
            if (it.resultCode == 102) {
                finish()
            }
        }

    /**
     * Sizes the logo view to the drawable's raw pixel size times f without decoding pixels:
     * inJustDecodeBounds reads only dimensions and inScaled=false stops density scaling, so a
     * 200x100 image with f=1.5 gives a 300x150 view.
     */
    private fun correctIvLogoSize(resId: Int, f: Float = 1.5F) {
        val options = BitmapFactory.Options()
        val value = TypedValue()
        val stream = resources.openRawResource(resId, value)
        options.inTargetDensity = value.density
        options.inScaled = false
        options.inJustDecodeBounds = true
        stream.use { BitmapFactory.decodeStream(it, null, options) }
        val h = (options.outHeight * f).toInt()
        val w = (options.outWidth * f).toInt()
        val params = binding.accountIvLogo.layoutParams as ConstraintLayout.LayoutParams
        params.width = w
        params.height = h
        binding.accountIvLogo.layoutParams = params
    }

    override fun jumpToGoogleVerification(userName: String?, pwd: String?, authType: Int?) {
        // Bridges the nullable contract signature to the non-null overload; the presenter must
        // pass all three values, since a null throws at the !! operator.
        jumpToGoogleVerification(userName!!, pwd!!, authType!!)
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(LoginModel(), this)
    }

    override fun getViewBinding(): AccountActivityLoginBinding {
        return AccountActivityLoginBinding.inflate(layoutInflater)
    }

    fun jumpToGoogleVerification(userName: String, pwd: String, authType: Int) {
        val intent = Intent(this, GoogleVerificationActivity::class.java)
        intent.putExtra("intent_google_mfa_username", userName)
        intent.putExtra("intent_google_mfa_pwd", pwd)
        intent.putExtra("intent_google_mfa_authType", authType)
        // Mode 1 is sent as a fixed extra; the account, password and auth type come straight from
        // the presenter.
        intent.putExtra("intent_google_mfa_model", 1)
        myActivityLauncher.launch(intent)
    }

    /**
     * In phone mode the account is the country-code label followed by the typed number, so "+99"
     * and "1234" become "+991234"; in email mode the typed text is sent as is.
     */
    private fun confirmLogin() {
        val userName = binding.etAccount.inputText
        val pwd = binding.etPassword.inputText
        var account = userName
        if (isPhoneLogin) {
            val sb = StringBuilder()
            account = sb.append(binding.tvCountryNumber.text).append(userName).toString()
        }
        // The final argument is 0 here and 2 in upgradeAccount, while the phone flag is null for
        // visitor logins.
        p.requestLogin(account, pwd, isPhoneLogin, 0)
    }

    /**
     * Mirror of phoneLoginMode: it switches to text input, hides the country code, refills the
     * account from AppInfo through showUserName (which keeps only values containing "@") and
     * clears the password.
     */
    private fun emailLoginMode() {
        binding.etAccount.setInputType(InputType.TYPE_CLASS_TEXT)
        binding.tvCountryNumber.visibility = View.GONE
        binding.etAccount.setHint(R.string.taltalia_key_mail)
        showUserName(AppInfo.getInstance().account)
        binding.etPassword.setEditText("")
        binding.imgAccount.setImageResource(R.drawable.icon_email)
        binding.tvEmail.setBackgroundResource(R.drawable.corner_green_d20)
        binding.tvNumber.setBackgroundResource(R.drawable.corner_gray_d20)
    }

    /**
     * Stores whether a Telegram binding exists: true only when the query succeeds and returns a
     * non-empty result, false otherwise.
     */
    private fun getTelegramConfig() {
        sendRequest {
            val result = QvTelegramSDK.queryUserBindInfo()
            com.taltalia.eye.publico.util.SpUtil.getInstance()
                .setIsBoundTelegram(result.retSuccess() && result.result.isNotEmpty())
            result
        }
    }

    /**
     * Four application ids get login_icon sized by correctIvLogoSize (1.5 or 1.0 times) and hide
     * the app name; any other id keeps login_logo at its layout size with the name shown.
     */
    private fun initWidget() {
        var shouldShowAppName = 1
        binding.accountIvLogo.setImageResource(when (App.instances.applicationId) {
            "com.vguard.eyepro" -> {
                shouldShowAppName = 0
                correctIvLogoSize(R.drawable.login_icon)
                R.drawable.login_icon
            }

            "com.vguardian.eyepro" -> {
                shouldShowAppName = 0
                correctIvLogoSize(R.drawable.login_icon, 1.0F)
                R.drawable.login_icon
            }

            "com.optik.eyepro" -> {
                shouldShowAppName = 0
                correctIvLogoSize(R.drawable.login_icon)
                R.drawable.login_icon
            }

            "com.gweye.eyepro" -> {
                shouldShowAppName = 0
                correctIvLogoSize(R.drawable.login_icon, 1.0F)
                R.drawable.login_icon
            }

            else -> {
                R.drawable.login_logo
            }
        })
        // INVISIBLE rather than GONE, so the name's space is still kept in the layout.
        binding.accountTvAppName.visibility = if (shouldShowAppName != 0) View.VISIBLE else View.INVISIBLE
        // The separate visitor button shows only when visitor login is supported and merged
        // visitor mode is off.
        binding.btVisitor.visibility = if (AppConfig.IS_SUPPORT_VISITOR_LOGIN && !AppConfig.IS_SUPPORT_MERGE_VISITORMODE) View.VISIBLE else View.GONE
    }

    /**
     * Prefills the reset screen's "email" extra with the trimmed account, prefixed by the country
     * code in phone mode; an empty field sends an empty string.
     */
    private fun jumpToResetPasswordView() {
        var str = ""
        if (binding.etAccount.getInputText().isNotEmpty()) {
            if (!isPhoneLogin) {
                // The trim predicate drops every leading and trailing character at or below a
                // space, control characters included.
                str = binding.etAccount.inputText.trim { it <= ' ' }
            } else {
                val sb = StringBuilder()
                sb.append(binding.tvCountryNumber.text).append(binding.etAccount.inputText.trim { it <= ' ' })
                str = sb.toString()
            }
        }
        startActivityForResult(ResetPasswordActivity::class.java, REQUEST_CODE_RESET_PWD) { intent ->
            intent.putExtra("email", str)
        }
    }

    /**
     * Used in merged visitor mode: both fields must be filled, then the current session is logged
     * out and the login runs only if logout reports code 0; any other code ends silently.
     */
    private fun logOutVisitorMode() {
        val username = binding.etAccount.inputText
        val password = binding.etPassword.inputText
        if (TextUtils.isEmpty(username)) {
            showMessage(R.string.input_email)
            return
        }
        if (TextUtils.isEmpty(password)) {
            showMessage(R.string.key_password_cannot_empty)
            return
        }
        UserHelper.getInstance().logout(null) { code ->
            if (code == 0) {
                DBManager.getInstance(App.instances).setLoginName(binding.etAccount.inputText)
                confirmLogin()
            }
        }
    }

    /**
     * Fills both fields before confirmLogin because confirmLogin reads its values from the views,
     * not from parameters.
     */
    private fun login(account: String, pwd: String) {
        binding.etAccount.setEditText(account)
        binding.etPassword.setEditText(pwd)
        confirmLogin()
    }

    /**
     * Mirror of emailLoginMode: numeric input, visible country code, account refilled from AppInfo
     * via showUserName (country prefix stripped) and password cleared.
     */
    private fun phoneLoginMode() {
        binding.etAccount.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.tvCountryNumber.visibility = View.VISIBLE
        binding.etAccount.setHint(R.string.taltalia_key_phone)
        showUserName(AppInfo.getInstance().account)
        binding.etPassword.setEditText("")
        binding.imgAccount.setImageResource(R.drawable.icon_phone)
        binding.tvNumber.setBackgroundResource(R.drawable.corner_green_d20)
        binding.tvEmail.setBackgroundResource(R.drawable.corner_gray_d20)
    }

    /**
     * Runs the request in lifecycleScope and discards the returned result, so any use of the
     * result must happen inside the lambda, and the work is cancelled with the activity's
     * lifecycle.
     */
    private fun <T> sendRequest(send: suspend () -> QvResult<T>) {
        lifecycleScope.launch {
            send()
        }
    }

    /**
     * This local binding shadows the activity's binding inside the method, so the views below
     * belong to the dialog.
     */
    private fun showVisitorDialog() {
        val binding = ViewVisitorLoginModeBinding.inflate(layoutInflater)
        val dialog = Dialog(context)
        dialog.setTitle(getString(R.string.key_account_input_code))
        dialog.setContentView(binding.root)
        // Not cancelable, so back and outside taps leave it open; only the title tap dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = dialog.window!!.attributes
        val m = mContext.getSystemService(WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics() // 获取屏幕宽、高用
        m.defaultDisplay.getMetrics(outMetrics)
        // The dialog width is 85% of the screen width, e.g. 1080 px gives 918 px.
        lp.width = (0.85 * outMetrics.widthPixels).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.apply {
            setGravity(Gravity.CENTER)
            attributes = lp
        }
        dialog.show()
        binding.tvTitle.setOnClickListener { dialog.dismiss() }
        binding.tvAccept.setOnClickListener {
            // Records "visitor" as the login name before the presenter starts no-login mode.
            DBManager.getInstance(App.instances).setLoginName("visitor")
            p.noLogin()
        }
    }

    private fun upgradeAccount() {
        // A visitor account is registered only once: after a stored password exists, later taps
        // reuse the saved name and password.
        if (SpUtil.getInstance().getNoLoginPassword().isEmpty()) {
            showLoading(true)
            // The password is the first 8 characters of a random UUID string; only its SHA-256
            // hash goes to registration, while the plain value is saved and used for the login.
            val noLoginPwd = UUID.randomUUID().toString().subSequence(0, 8)
            val pwdHash = QvEncrypt.sha256(noLoginPwd.toString())
            QvOpenSDK.getInstance().visitorRegisterAccount(pwdHash) {
                val response = it.result as ApplyVisitorAccountResp
                // An empty account from the server stops the flow after hiding the loading
                // indicator, and nothing is saved.
                if (response.content.account.isEmpty()) {
                    hideLoading()
                    return@visitorRegisterAccount
                }
                SpUtil.getInstance().setNoLoginUserName(response.content.account)
                SpUtil.getInstance().setNoLoginPassword(noLoginPwd.toString())
                p.requestLogin(SpUtil.getInstance().getNoLoginUserName(), SpUtil.getInstance().getNoLoginPassword(), null, 2)
            }
        } else {
            p.requestLogin(SpUtil.getInstance().getNoLoginUserName(), SpUtil.getInstance().getNoLoginPassword(), null, 2)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_login))
        initWidget()
        // Starts in numeric input to match the initial phone mode set by isPhoneLogin.
        binding.etAccount.etInput.inputType = InputType.TYPE_CLASS_NUMBER
        // Both fields stay disabled until the posted runnable runs on a later pass of the main
        // thread queue.
        binding.etAccount.isEnabled = false
        binding.etPassword.isEnabled = false
        binding.etAccount.post {
            binding.etAccount.isEnabled = true
            binding.etPassword.isEnabled = true
        }
        InputCheckHelper.setAccountInputFilter(binding.etAccount)
        InputCheckHelper.setEditTextDefaultInputFilter(binding.etPassword.etInput, false, 16)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_REGISTER -> {
                // Result code 103 from registration closes the login screen without any login.
                if (resultCode == 103) {
                    finish()
                    return
                }
                if (resultCode == Activity.RESULT_OK && data != null) {
                    var userName = data.getStringExtra("email") ?: ""
                    isPhoneLogin = data.getBooleanExtra("registerType", false)
                    if (isPhoneLogin) {
                        // A phone account loses its first three characters, so "+991234" becomes
                        // "1234"; a phone account without "+" is cleared to empty.
                        userName = if (userName.startsWith("+")) userName.substring(3) else ""
                        phoneLoginMode()
                    } else {
                        emailLoginMode()
                    }
                    val pwd = data.getStringExtra("userPassword") ?: ""
                    // The account and password returned by registration are logged in at once.
                    login(userName, pwd)
                }
            }
            REQUEST_CODE_RESET_PWD -> {
                if (resultCode != Activity.RESULT_OK || data == null) return
                var userName = data.getStringExtra("account") ?: ""
                // An empty account keeps the current mode; login still runs with the returned
                // password.
                if (userName.isNotEmpty()) {
                    if (userName.startsWith("+")) {
                        userName = userName.substring(3)
                        isPhoneLogin = true
                        phoneLoginMode()
                    } else {
                        isPhoneLogin = false
                        emailLoginMode()
                    }
                }
                val pwd = data.getStringExtra("userPassword") ?: ""
                login(userName, pwd)
            }
            REQUEST_CODE_COUNTRY -> {
                // The country screen reports success with result code 1, not RESULT_OK, and sends
                // the new prefix as "countryCode".
                if (resultCode == 1 && data != null) {
                    val countryCode = data.getStringExtra("countryCode")
                    binding.tvCountryNumber.text = countryCode
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backToMain()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-running the presenter's init refreshes the form when the activity is reused with a
        // new intent.
        p.init()
    }

    override fun onResume() {
        super.onResume()
        // In merged visitor mode, each resume without a completed login re-initializes no-login
        // mode.
        if (!AppVariate.isLoginSuccess() && AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
            UserHelper.getInstance().noLoginInit(false) {}
        }
        // Runs on every resume, so the update check can repeat each time the screen comes back.
        checkUpdate()
    }

    private fun checkUpdate() {
        AppVersionManager.getInstance()
            .checkNewVersion { forceUpdate, md5, noticeTimes, url ->
                DialogUtils.showUpdateDialog(weak.get(), forceUpdate, noticeTimes, url, md5)
            }
    }


    override fun processLogic() {
        p.init()
    }

    override fun setListener() {
        setTopMoveView(binding.tbMain)
        // With merged visitor mode the visitor session is logged out first; otherwise the typed
        // account is saved as login name and the login is sent directly.
        binding.btNext.singleClick {
            if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                logOutVisitorMode()
            } else {
                DBManager.getInstance(App.instances).setLoginName(binding.etAccount.inputText)
                confirmLogin()
            }
        }
        binding.btRegister.singleClick { startActivityForResult(RegisterActivity::class.java, REQUEST_CODE_REGISTER) }
        binding.btLossPassword.singleClick { jumpToResetPasswordView() }
        binding.clBackground.setOnClickListener { hideSoftInput() }
        binding.btVisitor.singleClick {
            // Both visitor paths need the network; without it only a message is shown.
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT) {
                    upgradeAccount()
                } else {
                    showVisitorDialog()
                }
            } else {
                showMessage(R.string.key_network_unavailable)
            }
        }

        binding.tvCountryNumber.singleClick {
            startActivityForResult(CountryCodeSelectActivity::class.java, REQUEST_CODE_COUNTRY)
        }

        binding.tvEmail.singleClick {
            // The flag is set before the mode method, because showUserName reads it to decide how
            // to filter the stored account.
            isPhoneLogin = false
            emailLoginMode()
        }

        binding.tvNumber.singleClick {
            isPhoneLogin = true
            phoneLoginMode()
        }
        binding.accountIvBottomAbout.singleClick { RouterCenter.navigationActivity(mContext, "/about/config") }
    }


    /**
     * Marks login success, fetches the Telegram binding state when Telegram is supported and this
     * is not no-login mode, then returns RESULT_OK to the caller and closes.
     */
    override fun showLoginSuc() {
        AppVariate.loginSuccess = true
        // 登录成功之后，获取一次Telegram的配置
        if (AppVariate.isLoginSuccess() &&
            !AppVariate.isNoLoginMode() &&
            com.taltalia.eye.publico.util.SpUtil.getInstance().isSupportTelegram()
        ) {
            getTelegramConfig()
        }
        AppVariate.loginSuccess = true
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showMaskPwd() {
        // Shows a fixed placeholder of fifteen identical characters instead of the stored
        // password.
        binding.etPassword.setEditText("\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf")
    }

    override fun showPassword(password: String?) {
        binding.etPassword.setEditText(password)
    }

    override fun showUserName(account: String?) {
        // Email mode keeps the account only if it contains "@"; phone mode needs no "@" and more
        // than three characters and drops the first three, so "+991234" shows "1234"; every other
        // case clears the field.
        if (account == null) return
        if (!isPhoneLogin) {
            if (account.isNotEmpty() && account.contains("@")) {
                binding.etAccount.setEditText(account)
            } else {
                binding.etAccount.setEditText("")
            }
        } else {
            if (account.isNotEmpty() && !account.contains("@") && account.length > 3) {
                binding.etAccount.setEditText(account.substring(3))
            } else {
                binding.etAccount.setEditText("")
            }
        }
    }

    override fun showUserNameNew(account: String?) {
        if (account == null) return
        // Any account containing "@" picks email mode, and an empty account picks phone mode; the
        // mode methods then refill the field from AppInfo, not from this argument, and clear the
        // password.
        isPhoneLogin = if (account.isNotEmpty()) !account.contains("@") else true
        if (isPhoneLogin) {
            phoneLoginMode()
        } else {
            emailLoginMode()
        }
    }

    override fun watchPwdEditChanged() {
        // Reading the lazy property is enough to create and register the watcher.
        pwdEditChangedListener
        logD("init pwd watch")
    }
}

// Ignores repeated clicks within [time] ms; checkable views always pass through
private inline fun <T : View> T.singleClick(time: Long = 800L, crossinline block: (T) -> Unit) {
    setOnClickListener {
        // The last accepted click time is kept in the view's tag, 0 if none was stored yet.
        val lastTime = (getTag(com.taltalia.common.R.id.common_record_time) as? Long) ?: 0L
        val currentTime = System.currentTimeMillis()
        val interval = currentTime - lastTime
        // With the default 800 ms, clicks at 1000 and 1500 ms give an interval of 500, so the
        // second one is dropped; a click at 1900 gives 900 and runs. Only accepted clicks update
        // the tag, so the window counts from the last accepted click.
        if (interval <= time && this !is Checkable) {
            logD("click filter, time: $time, current: $currentTime, last: $lastTime, value: $interval")
        } else {
            setTag(com.taltalia.common.R.id.common_record_time, currentTime)
            block(this)
        }
    }
}
