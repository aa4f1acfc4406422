/*
 * Unlocks a lock from a shortcut payload. checkUnlock parses the JSON and checks the network,
 * login, device, channel and lock state; startUnlock checks unlock ability and permission; then
 * directUnlocking sends the device's stored unlock password through the repository. Results reach
 * the UI as LiveData: a string resource id in messageLiveData, or a device/channel/lock triple in
 * enterPwdLiveData on code -10028. startUnlocking sends a caller-supplied password and saves it on
 * the device on success. setTimeout separately raises a login-timeout flag after a delay.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.eye.device.ktx.vdpManage.model.entity.UnlockShortcutBean
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.DeviceList
import com.taltalia.eye.publico.ktx.mvvm.BaseViewModel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvlib.util.QvNetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceUnlockViewModel(private val repository: DeviceConfigRepository) : BaseViewModel() {
    /**
     * Holds a string resource id, not text, so observers must resolve it themselves.
     */
    val messageLiveData = MutableLiveData<Int?>()
    /**
     * First element is device.cid when set from directUnlocking, but the uid argument when set
     * from startUnlocking.
     */
    val enterPwdLiveData = MutableLiveData<Triple<String, Int, Int>>()
    val loginTimeOutLiveData = MutableLiveData<Boolean>()
    var isUnlocking = true
    /**
     * Set only by setTimeout and never reset here.
     */
    var loginTimeOut = false

    private fun directUnlocking(uid: String, channel: Int, lockNo: Int, device: Device) {
        launch {
            // Uses the password last saved on the device, for example by a successful
            // startUnlocking call.
            val errorCode = repository.shortcutUnlock(
                uid, channel, lockNo, device.unlockPassword
            )
            when (errorCode) {
                0 -> {
                    messageLiveData.value = R.string.key_unlock_success
                }

                -10028 -> {
                    enterPwdLiveData.value = Triple<String, Int, Int>(device.cid, channel, lockNo)
                }

                -10029 -> {
                    messageLiveData.value = R.string.key_device_busy_hint
                }

                else -> {
                    // Codes other than 0, -10028 and -10029 go to the base class's showResult.
                    showResult(errorCode)
                }
            }
        }
    }

    private fun startUnlock(uid: String, channel: Int, lockNo: Int) {
        val device = DeviceList.getDevice(uid)
        // Both the device ability and the account permission must allow unlock, or no request is
        // sent.
        val supportUnlock = device.deviceAbility.isSupportUnlock && device.devicePermissionInfo.allowUnlock()
        if (!supportUnlock) {
            messageLiveData.value = R.string.key_device_feature_not_support
            return
        }
        directUnlocking(uid, channel, lockNo, device)
    }

    fun checkUnlock(unlockShortInfo: String) {
        if (!QvNetUtil.isNetworkConnected(App.instances)) {
            messageLiveData.value = R.string.key_general_network_unavailable
            return
        }
        val account = AppInfo.getInstance().account
        val password = AppInfo.getInstance().password
        // In no-login mode the empty account and password check is skipped.
        if (!AppVariate.isNoLoginMode() && (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))) {
            messageLiveData.value = R.string.key_not_login_int
            return
        }

        val shortCut: UnlockShortcutBean? = QvGsonUtil.getInstance().fromJson<UnlockShortcutBean>(
            unlockShortInfo, UnlockShortcutBean::class.java
        )
        // Unparseable JSON or an empty uid ends the call silently, with no message posted.
        if (shortCut == null || TextUtils.isEmpty(shortCut.u)) return
        val device = DeviceManager.getDevice(shortCut.u)
        if (device == null) {
            messageLiveData.value = R.string.key_shortcut_device_was_deleted
            return
        }
        if (!device.isDeviceSwitchStateNoPasswordUnlock) {
            messageLiveData.value = R.string.key_open_quickly_unlock
            return
        }
        if (!device.isBindDevice) {
            // An unbound shared device reports a cancelled share; any other unbound device reports
            // a password error.
            messageLiveData.value =
                if (device.isShareDevice) R.string.key_share_cancel else R.string.taltalia_key_sdk_password_error
            return
        }

        // If this is null, the channel and lock checks below are skipped and the unlock still goes
        // ahead.
        val deviceAttachmentInfo = device.deviceAttachmentInfoServerFirst

        try {
            // A non-numeric c or i throws here; the catch below only logs it, so the UI gets no
            // message. For example, c "2" and i "1" give channel 2 and lock 1.
            val channel = shortCut.c.toInt()
            val lock = shortCut.i.toInt()

            // A channel unknown to the attachment info is not checked and passes through to the
            // unlock.
            if (deviceAttachmentInfo != null && deviceAttachmentInfo.getChannel(channel) != null) {

                if (!deviceAttachmentInfo.isChannelEnable(channel)) {
                    messageLiveData.value = R.string.key_channel_disable
                    return
                } else if (!deviceAttachmentInfo.getChannel(channel).isLockEnable(lock)) {
                    messageLiveData.value = R.string.key_lock_disable
                    return
                }
            }

            // startUnlock looks the device up again, this time in DeviceList rather than
            // DeviceManager.
            startUnlock(shortCut.u, channel, lock)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun setTimeout() {
        // Runs off the main thread, so the result is sent with postValue instead of setting value.
        viewModelScope.launch(Dispatchers.IO) {
            // 10000 ms is 10 seconds.
            delay(10000)
            loginTimeOut = true
            loginTimeOutLiveData.postValue(true)
        }
    }

    fun startUnlocking(uid: String, channel: Int, lockNo: Int, password: String) {
        launch {
            val errorCode = repository.shortcutUnlock(
                uid, channel, lockNo, password
            )
            when (errorCode) {
                0 -> {
                    messageLiveData.value = R.string.key_unlock_success
                    val device = DeviceList.getDevice(uid)
                    // Saving the password lets later shortcut unlocks through directUnlocking
                    // reuse it.
                    device?.unlockPassword = password
                    device?.save()
                }

                -10028 -> {
                    enterPwdLiveData.value = Triple<String, Int, Int>(uid, channel, lockNo)
                }

                -10029 -> {
                    messageLiveData.value = R.string.key_device_busy_hint
                }

                else -> {
                    showResult(errorCode)
                }
            }
        }
    }
}
