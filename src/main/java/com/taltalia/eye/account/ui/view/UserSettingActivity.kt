/*
 * Shows the account-security screen, with the account name, nickname, MFA state and remaining MFA
 * time, and rows for password change, account deletion, MFA and logout. processLogic fills the
 * screen from the shared AppVariate.getUser() object. onResume recomputes the MFA parts each time
 * the screen returns. The launcher callback updates them from the result codes of the MFA screens
 * it starts. All three read mfaTtl and mfaTtlState, and the case of mfaTtlState 1 with mfaTtl 0
 * replaces the account text with the invalid-code message in the alarm colour.
 */
package com.taltalia.eye.account.ui.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.common.base.logD
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityUserSettingBinding
import com.taltalia.eye.account.ui.view.mfa.GoogleVerificationActivity
import com.taltalia.eye.account.ui.view.mfa.UserMfaSetupActivity
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.event.MessageLoginChangeEvent
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.publico.util.DateUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.openapi.QvOpenSDK
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus

/**
 * Reached through ARouter by this path, and the caller's param_logout_btn extra decides whether
 * logout can appear.
 */
@Route(path = "/account/userSetting")
class UserSettingActivity : TitlebarBaseActivity<AccountActivityUserSettingBinding, IPresenter>() {

    @Autowired(name= "param_logout_btn")
    @JvmField
    var paramLogoutBtn: Boolean = false

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity is started, as registerForActivityResult requires. Result codes other than 100 and
     * 102 leave the screen unchanged.
     */
    private val myActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 100) {
            // status is an Int?: a missing extra gives 0, but a null result Intent gives null,
            // which fails the == 0 test and takes the else branch.
            val status = result.data?.getIntExtra("intent_google_mfa_status", 0)
            if (status == 0) {
                // Status 0 clears both MFA fields on the shared user, so later rlMfa clicks see
                // state 0 with TTL 0 and open UserMfaSetupActivity, and onResume re-derives these
                // views from the cleared fields.
                AppVariate.getUser().mfaTtl = 0
                AppVariate.getUser().mfaTtlState = 0
                binding.tvMfaState.visibility = View.VISIBLE
                binding.llMfaDate.visibility = View.VISIBLE
            } else {
                // Only the invalid-code state (state 1, TTL 0) rewrites the account text and hides
                // the MFA views; in every other non-zero status case only the time text below is
                // refreshed.
                if (AppVariate.getUser().mfaTtlState == 1 && AppVariate.getUser().mfaTtl == 0) {
                    binding.configTvAccount.text =
                        resources.getString(R.string.K9472_MFA_CodeInvalidity)
                    binding.configTvAccount.setTextColor(
                        resources.getColor(R.color.alarm_bg_message)
                    )
                    binding.tvMfaState.visibility = View.GONE
                    binding.llMfaDate.visibility = View.GONE
                }
                binding.tvMfaTime.text = DateUtil.convertSecondToDay(AppVariate.getUser().mfaTtl)
            }
        } else if (result.resultCode == 102) {
            // Code 102 restores the normal display without checking the MFA fields: account name
            // in the regular colour, time row shown, state label hidden.
            binding.configTvAccount.text = AppVariate.getUser().account
            binding.tvMfaTime.text = DateUtil.convertSecondToDay(
                AppVariate.getUser().mfaTtl
            )
            binding.configTvAccount.setTextColor(
                resources.getColor(R.color.public_text_light)
            )
            binding.tvMfaState.visibility = View.GONE
            binding.llMfaDate.visibility = View.VISIBLE
        }
    }

    override fun getViewBinding(): AccountActivityUserSettingBinding {
        return AccountActivityUserSettingBinding.inflate(layoutInflater)
    }

    // Ignores repeated clicks within the given interval, except on checkable views
    private fun View.setOnClickCheck(time: Long = 800L, action: () -> Unit) {
        setOnClickListener {
            // The last accepted click time is kept as a tag on each view, so each view is
            // throttled separately; a view never clicked reads 0, so its first click always runs.
            val lastTime = getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastTime
            // Example with the default 800 ms: clicks at 1000 and 1500 give an interval of 500, so
            // the second is dropped and the tag stays 1000; a click at 1900 gives 900 and runs.
            if (interval <= time && this !is Checkable) {
                logD("click filter, time: $time, current: $currentTime, last: $lastTime, value: $interval")
            } else {
                setTag(com.taltalia.common.R.id.common_record_time, currentTime)
                action()
            }
        }
    }

    /**
     * Every handler below uses setOnClickCheck with the default 800 ms window.
     */
    override fun setListener() {
        binding.accountLlNickName.setOnClickCheck { showModifyNickNameDialog() }
        binding.tvAccountModifyUserPwd.setOnClickCheck {
            startActivity(UserPwdModifyActivity::class.java)
        }
        binding.tvAccountDelete.setOnClickCheck {
            startActivity(PermanentDeleteAccountActivity::class.java)
        }
        // mfaTtl 0 with mfaTtlState 1 opens GoogleVerificationActivity, and any other combination
        // opens UserMfaSetupActivity. Both get the same extras, and both return through
        // myActivityLauncher so the result handler can update the screen.
        binding.rlMfa.setOnClickCheck {
            if (AppVariate.getUser().mfaTtl == 0 && AppVariate.getUser().mfaTtlState == 1) {
                val intent = Intent(
                    this@UserSettingActivity,
                    GoogleVerificationActivity::class.java
                )
                intent.putExtra("intent_google_mfa_username", AppInfo.getInstance().account)
                intent.putExtra("intent_google_mfa_pwd", AppInfo.getInstance().password)
                // authType is 2 when AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT is set,
                // otherwise 0; the setup branch below computes it the same way.
                intent.putExtra(
                    "intent_google_mfa_authType",
                    if (AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT) 2 else 0
                )
                intent.putExtra("intent_google_mfa_model", 3)
                intent.putExtra("intent_google_mfa_status", AppVariate.getUser().mfaTtlState)

                myActivityLauncher.launch(intent)
            } else {
                myActivityLauncher.launch(
                    Intent(
                        this@UserSettingActivity,
                        UserMfaSetupActivity::class.java
                    )
                        .putExtra(
                            "intent_google_mfa_username",
                            AppInfo.getInstance().account
                        )
                        .putExtra(
                            "intent_google_mfa_pwd",
                            AppInfo.getInstance().password
                        )
                        .putExtra(
                            "intent_google_mfa_authType",
                            if (AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT) 2 else 0
                        )
                        .putExtra(
                            "intent_google_mfa_model",
                            3
                        )
                        .putExtra(
                            "intent_google_mfa_status",
                            AppVariate.getUser().mfaTtlState
                        )
                )
            }
        }
        // Shows the loading indicator, then asks UserHelper to log out with a callback that holds
        // this activity.
        binding.btConfigLogout.setOnClickCheck {
            showLoading()
            // With merged visitor mode, the login-again flag is set before logout is requested.
            if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                AppVariate.IS_SUPPORT_LOGIN_AGAIN = true
            }
            UserHelper.getInstance().logout(UserSettingActivityLogoutCallback(this))
        }
        // The account text acts only in the invalid-code state, opening GoogleVerificationActivity
        // with the same extras as the rlMfa branch. In every other state a tap does nothing.
        binding.configTvAccount.setOnClickCheck {
            if (AppVariate.getUser().mfaTtlState == 1 && AppVariate.getUser().mfaTtl == 0) {
                val intent = Intent(
                    this@UserSettingActivity,
                    GoogleVerificationActivity::class.java
                )
                intent.putExtra("intent_google_mfa_username", AppInfo.getInstance().account)
                intent.putExtra("intent_google_mfa_pwd", AppInfo.getInstance().password)
                intent.putExtra(
                    "intent_google_mfa_authType",
                    if (AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT) 2 else 0
                )
                intent.putExtra("intent_google_mfa_model", 3)
                intent.putExtra("intent_google_mfa_status", AppVariate.getUser().mfaTtlState)

                myActivityLauncher.launch(intent)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.config_account_security))
    }

    /**
     * Runs each time the screen comes back, including after the password or MFA screens. With
     * mfaTtlState 1, the account text reflects whether the code is valid. With any other state,
     * the account text is left alone, and only tvMfaState and llMfaDate toggle on whether mfaTtl
     * is 0.
     */
    override fun onResume() {
        super.onResume()
        if (AppVariate.getUser().mfaTtlState == 1) {
            if (AppVariate.getUser().mfaTtl == 0) {
                binding.configTvAccount.text = resources.getString(R.string.K9472_MFA_CodeInvalidity)
                binding.configTvAccount.setTextColor(resources.getColor(R.color.alarm_bg_message))
                binding.llMfaDate.visibility = View.GONE
            } else {
                binding.llMfaDate.visibility = View.VISIBLE
                binding.configTvAccount.text = AppVariate.getUser().account
                binding.configTvNickName.text = AppVariate.getUser().nickName
                binding.configTvAccount.setTextColor(resources.getColor(R.color.public_text_light))
            }
            binding.tvMfaTime.text = DateUtil.convertSecondToDay(AppVariate.getUser().mfaTtl)
        } else {
            if (AppVariate.getUser().mfaTtl == 0) {
                binding.tvMfaState.visibility = View.VISIBLE
                binding.llMfaDate.visibility = View.GONE
            } else {
                binding.llMfaDate.visibility = View.VISIBLE
                binding.tvMfaState.visibility = View.GONE
            }
            binding.tvMfaTime.text = DateUtil.convertSecondToDay(AppVariate.getUser().mfaTtl)
        }
    }

    /**
     * Opens an edit dialog prefilled with the shown nickname, with emoji limited, a 60-byte input
     * cap and the filter regex [<>].
     */
    private fun showModifyNickNameDialog() {
        val dialog = MyDialog2(mContext)
        dialog.setMessage(R.string.key_remark_name)
        dialog.setEditHintText(R.string.account_nick_name)


        // Trimmed by the same rule as the new input (characters up to space), so an unchanged name
        // compares equal and sends no request.
        val oldNickName = binding.configTvNickName.text.toString().trim { it <= ' ' }
        dialog.setEtMessage(oldNickName)
        dialog.setLimitEmoji(true)
        dialog.setEtInputMaxBytes(60)
        dialog.setEtInputFilterRegex("[<>]")

        dialog.setPositiveClickListener(R.string.key_confirm) {
            val nickName = dialog.editText.trim { it <= ' ' }.toString()
            // Returning here skips the dismiss below, so a blank entry leaves the dialog open.
            if (TextUtils.isEmpty(nickName)) {
                showMessage(R.string.account_input_nick_name)
                return@setPositiveClickListener
            }
            if (oldNickName == nickName) {
                showMessage(R.string.account_modify_nick_name_success)
            } else {
                showLoading()
                // Only a callback result of 0 updates the shared user and the label and posts
                // MessageLoginChangeEvent for other listeners. Any other value shows the failure
                // message.
                QvOpenSDK.getInstance().accountModifyNickName(nickName) {
                    hideLoading()
                    if (it == 0) {
                        AppVariate.getUser().nickName = nickName
                        binding.configTvNickName.text = nickName
                        EventBus.getDefault().post(MessageLoginChangeEvent())
                        showMessage(R.string.account_modify_nick_name_success)
                    } else {
                        showMessage(R.string.account_modify_nick_name_fail)
                    }
                }
            }
            // Reached for an unchanged name and right after the rename request is sent, so the
            // dialog closes without waiting for the SDK callback.
            dialog.dismiss()
        }
        dialog.setNegativeClickListener(R.string.key_cancel) {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * SimpleIPresenter is returned as a single object rather than created per screen.
     */
    override fun createPresenter(): IPresenter {
        return SimpleIPresenter
    }

    /**
     * In visitor (no-login) mode, shows the visitor label and hides the password, deletion,
     * divider and MFA rows. Otherwise, the account text follows the same invalid-code rule as
     * onResume, and the time row shows the disabled text only when mfaTtl and mfaTtlState are both
     * 0.
     */
    override fun processLogic() {
        if (AppVariate.isNoLoginMode()) {
            binding.configTvAccount.setText(R.string.key_visitor)
            binding.tvAccountModifyUserPwd.visibility = View.GONE
            binding.tvAccountDelete.visibility = View.GONE
            binding.vCutLine.visibility = View.GONE
            binding.rlMfa.visibility = View.GONE
        }else {
            if(AppVariate.getUser().mfaTtl == 0 && AppVariate.getUser().mfaTtlState == 1) {
                binding.configTvAccount.text = resources.getString(R.string.K9472_MFA_CodeInvalidity)
                binding.configTvAccount.setTextColor(resources.getColor(R.color.alarm_bg_message))
            } else {
                binding.configTvAccount.text = AppVariate.getUser().account
                binding.configTvNickName.text = AppVariate.getUser().nickName
                binding.configTvAccount.setTextColor(resources.getColor(R.color.public_text_light))
            }

            if (AppVariate.getUser().mfaTtl == 0 && AppVariate.getUser().mfaTtlState == 0) {
                binding.tvMfaTime.text = getString(R.string.K9454_MFA_Disable)
            } else {
                binding.tvMfaTime.text = DateUtil.convertSecondToDay(AppVariate.getUser().mfaTtl)
            }
        }
        // This check also runs in visitor mode, and logout shows only when login succeeded and the
        // caller passed param_logout_btn as true.
        binding.btConfigLogout.visibility = if (AppVariate.isLoginSuccess() && paramLogoutBtn) View.VISIBLE else View.GONE
    }
}
