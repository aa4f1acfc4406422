/*
 * Lets the user turn MFA on or off, re-authenticating with the credentials passed in the intent
 * before applying the change. initView reads the intent extras, setListener draws the two
 * checkboxes from the current status, and the pending choice is kept in currentSelectState.
 * Pressing OK calls the presenter's login, and showLoginSuc then either requests a state change or
 * closes the screen. showGoogleMfaStateSuccessView returns status 0 to the caller or opens a
 * verification screen, and the launcher relays that screen's result back to the caller.
 */
package com.taltalia.eye.account.ui.view.mfa

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import com.taltalia.common.base.setClickEvent
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityUserMfaSetupBinding
import com.taltalia.eye.account.ui.contract.GoogleVerifyContract
import com.taltalia.eye.account.ui.model.GoogleVerifyModel
import com.taltalia.eye.account.ui.presenter.GoogleVerifyPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.event.GoogleVerityHideTipEvent
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvNetUtil
import org.greenrobot.eventbus.EventBus

class UserMfaSetupActivity :
    TitlebarBaseActivity<AccountActivityUserMfaSetupBinding, GoogleVerifyPresenter>(),
    GoogleVerifyContract.View {

    var userName: String? = null
    var pwd: String? = null
    var registerCode: String? = null
    /**
     * getIntExtra never returns null, so after initView this is 0 when the extra is absent.
     */
    var authType: Int? = null

    /**
     * Read with a default of -1; the value 1 selects the branch in showLoginSuc where only
     * enabling leads to a change request.
     */
    var mfaModel: Int? = null
    private var tipDialog: MyDialog2? = null
    /**
     * Status as received: 0 draws Disable as checked, 1 draws Enable as checked, and any other
     * value, including the default -1, leaves both unchecked.
     */
    var mfaStatus = 0
    /**
     * The pending choice; it starts equal to mfaStatus and is compared with it in showLoginSuc.
     */
    private var currentSelectState = -1

    override fun createPresenter(): GoogleVerifyPresenter {
        return GoogleVerifyPresenter(GoogleVerifyModel(), this)
    }

    override fun getViewBinding(): AccountActivityUserMfaSetupBinding {
        return AccountActivityUserMfaSetupBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9451_MFA_Setup))
        userName = intent.getStringExtra("intent_google_mfa_username")
        pwd = intent.getStringExtra("intent_google_mfa_pwd")
        registerCode = intent.getStringExtra("intent_google_mfa_register_code")
        authType = intent.getIntExtra("intent_google_mfa_authType", 0)
        mfaModel = intent.getIntExtra("intent_google_mfa_model", -1)
        mfaStatus = intent.getIntExtra("intent_google_mfa_status", -1)
    }

    override fun setListener() {
        binding.run {
            if (mfaStatus == 0) {
                ivEnable.setImageResource(R.drawable.btn_checkbox_n)
                ivDisable.setImageResource(R.drawable.btn_checkbox_pre)
            } else if (mfaStatus == 1) {
                ivEnable.setImageResource(R.drawable.btn_checkbox_pre)
                ivDisable.setImageResource(R.drawable.btn_checkbox_n)
            } else {
                ivEnable.setImageResource(R.drawable.btn_checkbox_n)
                ivDisable.setImageResource(R.drawable.btn_checkbox_n)
            }
            // Because the choice starts equal to the status, pressing OK without tapping a row
            // requests no change, except when mfaModel is 1 and the status is already 1.
            currentSelectState = mfaStatus
            setClickEvent(btOk, llEnable, llDisable) { v ->
                when (v) {
                    btOk -> requestLogin(false)
                    llEnable -> {
                        currentSelectState = 1
                        ivEnable.setImageResource(R.drawable.btn_checkbox_pre)
                        ivDisable.setImageResource(R.drawable.btn_checkbox_n)
                    }
                    llDisable -> {
                        // Disabling is not applied on tap; it waits for confirmation in the
                        // dialog.
                        showEnableTip()
                    }
                }
            }
        }
    }

    internal fun showEnableTip() {
        tipDialog = MyDialog2(mContext)
        tipDialog?.setMessage(R.string.K9455_MFA_Disabletip)
        tipDialog?.setPositiveClickListener(R.string.key_confirm) {
            // This check runs before the choice is recorded, so with no network the Disable choice
            // is not kept and the dialog stays open.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setPositiveClickListener
            }
            binding.btOk.isEnabled = true
            currentSelectState = 0
            binding.ivEnable.setImageResource(R.drawable.btn_checkbox_n)
            binding.ivDisable.setImageResource(R.drawable.btn_checkbox_pre)
            tipDialog?.dismiss()
        }
        tipDialog?.setNegativeClickListener(R.string.key_cancel) {
            tipDialog?.dismiss()
        }
        tipDialog?.show()
    }

    override fun processLogic() = Unit

    override fun requestLogin(isLogin: Boolean) {
        // Sends the stored credentials and isLogin to the presenter; on success the flow continues
        // in showLoginSuc.
        getP().requestLogin(userName, pwd, authType, isLogin)
    }

    override fun showGoogleMfaStateSuccessView(mfaStatus: Int, keyUrl: String?) {
        // A status of 0 means MFA is off: this activity's own intent carries it back to the caller
        // with result 100.
        if (mfaStatus == 0) {
            intent.putExtra("intent_google_mfa_status", mfaStatus)
            setResult(100, intent)
            finish()
        } else {
            // For a null or empty keyUrl, GoogleVerificationActivity is started without asking for
            // a result, so this screen stays open. A non-empty key opens the key screen through
            // the launcher instead.
            if (TextUtils.isEmpty(keyUrl)) {
                val intent = Intent(this, GoogleVerificationActivity::class.java)
                intent.putExtra("intent_google_mfa_username", userName)
                intent.putExtra("intent_google_mfa_pwd", pwd)
                intent.putExtra("intent_google_mfa_authType", authType)
                intent.putExtra("intent_google_mfa_model", mfaModel)
                startActivity(intent)
            } else {
                val intent = Intent(this, GoogleVerifyKeyActivity::class.java)
                intent.putExtra("intent_google_mfa_key", keyUrl)
                // userName is sent twice, as the email extra and as the username extra.
                intent.putExtra("intent_google_mfa_email", userName)
                intent.putExtra("intent_google_mfa_model", mfaModel)
                intent.putExtra("intent_google_mfa_username", userName)
                intent.putExtra("intent_google_mfa_pwd", pwd)
                intent.putExtra("intent_google_mfa_authType", authType)
                myActivityLauncher.launch(intent)
            }
        }
    }

    // Result codes 100 (enabled) and 102 are passed back to the caller
    private val myActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 100) {
                // On result 100, status 1 is written back for the caller and the user's mfaTtl and
                // mfaTtlState are updated before returning 100. Any result code other than 100 or
                // 102 leaves this screen open.
                intent.putExtra("intent_google_mfa_status", 1)
                AppVariate.getUser().mfaTtl = 0
                AppVariate.getUser().mfaTtlState = 1
                setResult(100, intent)
                finish()
            } else if (result.resultCode == 102) {
                // Result 102 is forwarded with no data.
                setResult(102)
                finish()
            }
        }

    override fun showLoginSuc() {
        // This event is posted on every login success, before any branch is chosen.
        EventBus.getDefault().post(GoogleVerityHideTipEvent())
        // A null mfaModel makes this false. Example: mfaModel 1 with the Disable choice (0) simply
        // finishes without sending a request.
        if (mfaModel?.equals(1) == true) {
            if (currentSelectState == 1) {
                p?.changeGoogleMfaState(currentSelectState)
            } else {
                finish()
            }
        } else if (currentSelectState != mfaStatus) {
            p?.changeGoogleMfaState(currentSelectState)
        } else {
            finish()
        }
    }
}
