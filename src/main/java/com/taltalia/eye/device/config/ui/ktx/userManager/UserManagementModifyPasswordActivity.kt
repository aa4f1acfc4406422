/*
 * Lets the user change a device account's password. initData reads the device uid and user name
 * from the launching intent and wraps the name with a random 32-character nc in a
 * SetUserInfoContent. On confirm, the entered passwords are checked, encrypted through
 * QvJniFunc.getEncryptPassword with the user name and that nc, and sent to
 * UserManagementViewModel. The view model answers through two observed states: one closes the
 * screen and the other shows a failure message. Without a network connection initData stops early,
 * and the retry button runs it again.
 */
package com.taltalia.eye.device.config.ui.ktx.userManager

import android.os.Bundle
import android.text.TextUtils
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceUserManagementModifyPasswordBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvSoftKeyBoardListener
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvplayer.jni.QvJniFunc
import com.taltalia.qvweb.device.bean.requset.SetUserInfoContent
import com.taltalia.qvweb.publico.utils.DataUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserManagementModifyPasswordActivity :
    BaseDeviceVMActivity<ActivityDeviceUserManagementModifyPasswordBinding>() {

    private val viewModel: UserManagementViewModel by viewModel()
    private var uId: String? = null
    private var userName: String? = null
    private var content: SetUserInfoContent? = null
    private val user = SetUserInfoContent.User()

    override fun getViewBinding() = ActivityDeviceUserManagementModifyPasswordBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            // Hands -997 to the view model as the load result and returns before any extras are
            // read, so content stays null until a retry succeeds.
            viewModel.setLoadRet(-997)
            return
        }
        uId = intent.getStringExtra("intent_device_uid")
        userName = intent.getStringExtra("intent_device_user_name")
        user.username = userName
        // One random value per screen opening, and both the old and new passwords are encrypted
        // with it, so it must be set before confirm is pressed.
        val nc = DataUtil.getRandomString(32)
        user.nc = nc
        content = SetUserInfoContent(user)
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_modifypassword))
        QvSoftKeyBoardListener.SetListener(this) { isShow, _ ->
            if (isShow) {
                // Scrolls the form down by the scroll view's height when the keyboard opens so the
                // fields and button stay reachable, and back to the top when it closes.
                binding.svWindow.smoothScrollTo(0, binding.svWindow.height)
            } else {
                binding.svWindow.smoothScrollTo(0, 0)
            }
        }
        binding.run {
            setClickEvent(btConfirm, llBackground, clNetworkUnavailable.btRetry1) {
                when (it) {
                    btConfirm -> {
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        val oldPwd = cevOld.inputText
                        val newPwd = cevNew.inputText
                        val cfmPwd = cevConfirm.inputText
                        if (TextUtils.isEmpty(newPwd)) {
                            showMessage(R.string.key_password_cannot_empty)
                            return@setClickEvent
                        }
                        // New passwords shorter than 4 characters are rejected, so "abc" fails
                        // while "abcd" goes on to the match check.
                        if (newPwd.length < 4) {
                            val str = getString(R.string.K9328_Hon_userpwdtip)
                            showMessage(str)
                            return@setClickEvent
                        }
                        if (newPwd != cfmPwd) {
                            showMessage(R.string.key_password_mismatch)
                            return@setClickEvent
                        }
                        // An empty old password goes out as an empty string instead of being
                        // encrypted; otherwise it is encrypted with the user name and the nc from
                        // initData.
                        if (TextUtils.isEmpty(binding.cevOld.inputText)) {
                            user.password = ""
                        } else {
                            user.password = QvJniFunc.getEncryptPassword(userName, binding.cevOld.inputText, user.nc)
                        }
                        if (TextUtils.isEmpty(binding.cevNew.inputText)) {
                            user.newpassword = ""
                        } else {
                            user.newpassword = QvJniFunc.getEncryptPassword(userName, binding.cevNew.inputText, user.nc)
                        }
                        // Nothing is sent while content is null, which happens only when initData
                        // returned early for lack of network.
                        content?.let { viewModel.setUserManagementInfo(it) }
                    }
                    llBackground -> hideSoftInput()
                    clNetworkUnavailable.btRetry1 -> {
                        initData()
                        // Nothing is loaded here, so the overlay is hidden once the data is set.
                        if (content != null) viewModel.setLoadRet(0)
                    }
                }
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        // Any value posted to finishActivityState closes the screen, and any value on modifyState
        // shows the modify-failed message; neither value is read.
        finishActivityState.observe(this@UserManagementModifyPasswordActivity) {
            finish()
        }

        modifyState.observe(this@UserManagementModifyPasswordActivity) {
            viewModel.showMessage(R.string.taltalia_key_modifyfailed)
        }
    }
}
