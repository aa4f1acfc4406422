/*
 * Handles an unlock request launched from a shortcut. It reads the shortcut extra and passes it to
 * the view model, then reacts to the view model's LiveData: it shows a message, opens a password
 * dialog, or redirects to the login screen. When an account and password are stored but login has
 * not yet succeeded, the view model timeout is armed and finish() is intercepted, so the activity
 * waits behind a non-cancelable dialog. The wait ends through a MessageLoginState event, the
 * timeout LiveData, or a later finish() call. Direct super.finish() calls skip that interception.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.databinding.PublicoCustomProgressBinding
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.entity.MessageLoginState
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.eye.publico.widget.MyUnlockDialog
import com.taltalia.qvfun.device_setting.databinding.ActivityCustomProgressDlgBinding
import com.taltalia.qvlib.util.LogUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceUnlockActivity : BaseVMActivity<ActivityCustomProgressDlgBinding>() {
    val viewModel: DeviceUnlockViewModel by viewModel()
    private var waitLoginDialog: AlertDialog? = null
    /**
     * Evaluated once when the activity is constructed, and true only if both the stored account
     * and password are non-empty.
     */
    private val canWaitLogin =
        !TextUtils.isEmpty(AppInfo.getInstance().account) && !TextUtils.isEmpty(AppInfo.getInstance().password)

    override fun getViewBinding(): ActivityCustomProgressDlgBinding {
        return ActivityCustomProgressDlgBinding.inflate(layoutInflater)
    }

    override fun useEventBus(): Boolean = true

    override fun initData() {
        // The timeout is armed only when a login could still complete; without stored credentials
        // there is nothing to wait for.
        if (!AppVariate.isLoginSuccess() && canWaitLogin) viewModel.setTimeout()
        shortcutUnlock(intent)
    }

    override fun initView(savedInstanceState: Bundle?) = Unit

    /**
     * Returns true only when logged in. Otherwise it either redirects to login and closes (after a
     * timeout) or shows the wait dialog, and returns false so finish() keeps the activity open.
     */
    private fun checkIsLogin(): Boolean {
        if (AppVariate.isLoginSuccess()) {
            dismissWaitLoginDialog()
            return true
        } else {
            if (viewModel.loginTimeOut) {
                dismissWaitLoginDialog()
                RouterCenter.navigationActivity(this@DeviceUnlockActivity, "/account/LoginActivity")
                // This calls super.finish() because finish() would run checkIsLogin again.
                super.finish()
            } else {
                showWaitLogin(true)
            }
            return false
        }
    }

    private fun dismissWaitLoginDialog() {
        if (waitLoginDialog?.isShowing == true) showWaitLogin(false)
    }

    private fun shortcutUnlock(intent: Intent) {
        val shortcutInfo = intent.getStringExtra("intent_unlock_shortcut_info")
        // A missing or empty extra closes through the override, so a pending login still shows the
        // wait dialog first.
        if (TextUtils.isEmpty(shortcutInfo)) {
            finish()
        } else {
            LogUtil.i("unlock shortcut info:$shortcutInfo")
            viewModel.checkUnlock(shortcutInfo!!)
        }
    }

    override fun startObserve() = viewModel.apply {
        messageLiveData.observe(this@DeviceUnlockActivity) {
            showMessage(it!!)
            finish()
        }

        enterPwdLiveData.observe(this@DeviceUnlockActivity) {
            showEnterUnlockPassword(it.first, it.second, it.third)
        }

        loginTimeOutLiveData.observe(this@DeviceUnlockActivity) {
            LogUtil.i("wait login timeout " + viewModel.isUnlocking)
            // A timeout is ignored while an unlock is running; finish() clears isUnlocking.
            if (viewModel.isUnlocking) return@observe
            showWaitLogin(false)
            RouterCenter.navigationActivity(this@DeviceUnlockActivity, "/account/LoginActivity")
            super.finish()
        }
    }

    private fun showEnterUnlockPassword(uid: String, channelNum: Int, lockNum: Int) {
        LogUtil.i("showEnterUnlockPassword: $uid  channelNum= $channelNum lockNum= $lockNum")
        val dialog = MyUnlockDialog(mContext)
        // The entered password is sent together with the uid, channel and lock numbers from the
        // Triple emitted by enterPwdLiveData.
        dialog.setOnUnlockListener { pwd ->
            viewModel.startUnlocking(uid, channelNum, lockNum, pwd)
        }
        dialog.setOnCancelListener {
            LogUtil.i("cancel showEnterUnlockPassword")
            finish()
        }
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReceive(messageLoginState: MessageLoginState) {
        LogUtil.i("messageLoginState :" + messageLoginState.isLogin)
        // A visible wait dialog means a finish was deferred; otherwise login events are ignored
        // here. On success the activity simply closes, and on failure the login screen opens
        // first.
        if (waitLoginDialog?.isShowing == true) {
            showWaitLogin(false)
            if (!messageLoginState.isLogin) {
                RouterCenter.navigationActivity(this@DeviceUnlockActivity, "/account/LoginActivity")
            }
            super.finish()
        }
    }

    fun showWaitLogin(isShowing: Boolean) {
        // The dialog is built lazily once and reused. It cannot be cancelled by the user, so only
        // a login outcome or the timeout dismisses it.
        if (waitLoginDialog == null) {
            val publicoProgressBinding = PublicoCustomProgressBinding.inflate(layoutInflater, binding.root, false)
            publicoProgressBinding.tvInfo.setText(com.taltalia.qvfun.device_setting.R.string.key_wait_login)
            publicoProgressBinding.tvInfo.visibility = View.VISIBLE
            waitLoginDialog = AlertDialog.Builder(this@DeviceUnlockActivity, com.taltalia.qvfun.device_setting.R.style.CustomDialog)
                .setView(publicoProgressBinding.root).create()
            waitLoginDialog?.setCanceledOnTouchOutside(false)
            waitLoginDialog?.setCancelable(false)
        }
        if (isShowing) {
            if (waitLoginDialog?.isShowing == false) waitLoginDialog?.show()
        } else {
            waitLoginDialog?.dismiss()
        }
    }

    override fun showResult(code: Int) {
        super.showResult(code)
        // Every result closes the activity through the overridden finish().
        finish()
    }

    // With saved credentials, stay open until the pending login succeeds or times out
    override fun finish() {
        // This is cleared first so a later timeout is no longer blocked by a finished unlock.
        viewModel.isUnlocking = false
        LogUtil.i("----------------- on finish")
        // Example: with no saved password, canWaitLogin is false and the activity closes. With
        // saved credentials and an active login, it also closes. With saved credentials, no login
        // and no timeout yet, the wait dialog shows and the activity stays.
        if (!canWaitLogin || checkIsLogin()) super.finish()
    }

    /**
     * The lifecycle overrides from here on only log and delegate to the superclass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.i("" + " orientation is portrait " + (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.i("----------------- on create")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.i("----------------- on destroy")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.i("----------------- on stop")
    }

    override fun onResume() {
        super.onResume()
        LogUtil.i("----------------- on resume")
    }

    override fun onStart() {
        super.onStart()
        LogUtil.i("----------------- on start")
    }

    override fun onPause() {
        super.onPause()
        LogUtil.i("----------------- on pause")
    }
}
