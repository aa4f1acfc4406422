/*
 * Loads a doorbell's sub-devices and groups its locks under their channels for a picker, marking
 * the lock an existing shortcut points to. initData fetches the attachment info, stores it on the
 * device, rebuilds channelBeanList and publishes it through channelLockInfoLiveDate.
 * createUnlockShortcut serializes the chosen uid, channel and lock to JSON and requests a pinned
 * launcher shortcut whose intent carries that JSON. A message reports whether the request was
 * accepted.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.eye.device.ktx.vdpManage.model.entity.UnlockShortcutBean
import com.taltalia.eye.device.ktx.vdpManage.model.entity.UnlockShortcutInfo
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo
import com.taltalia.eye.publico.entity.subDevices.SubDevice
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean
import com.taltalia.qvfun.publico.shortcut.AppShortcutManager
import com.taltalia.qvlib.util.QvGsonUtil

/**
 * The channels and locks of a doorbell to choose from, and pinning a launcher shortcut that opens
 * the chosen lock (through the app's start screen, which hands it to the unlock screen).
 */
class DeviceAddUnlockShortcutsViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {

    /**
     * Rebuilt in place by initData. The LiveData is given this same instance, so observers hold
     * the live list rather than a snapshot.
     */
    val channelBeanList = ArrayList<AddUnlockQrCodeChannelBean>()
    val channelLockInfoLiveDate = MutableLiveData<List<AddUnlockQrCodeChannelBean>>()

    /** info: a shortcut to show chosen, or null. */
    fun initData(info: UnlockShortcutInfo?) {
        launch {
            val result = repository.getAttachmentInfo(uid)
            // On failure or empty payload, the error code is shown and the earlier list is left as
            // it was.
            if (!result.retSuccess() || result.result == null) {
                showResult(result.code)
                return@launch
            }
            val attachments = DeviceAttachmentInfo(result.result, device)
            device.deviceAttachmentInfo = attachments
            // Cleared before rebuilding so that a repeated initData does not append every channel
            // twice.
            channelBeanList.clear()
            for (channel in attachments.subDeviceList.filter { it.type == SubDevice.TYPE_CHANNEL }) {
                val bean = AddUnlockQrCodeChannelBean(channel.id, channel.name)
                // Locks are matched to a channel by parentCode equal to the channel's code. The
                // full sub-device list is filtered again for each channel, and a lock whose
                // parentCode matches no channel appears nowhere.
                attachments.subDeviceList.filter { it.type == SubDevice.TYPE_LOCK && it.bean.parentCode == channel.code }.forEach { lock ->
                    val chosen = info != null && info.bean.c == channel.id.toString() && info.bean.i == lock.id.toString()
                    bean.lockList.add(AddUnlockQrCodeChannelBean.Lock(lock.id, lock.name, chosen))
                }
                channelBeanList.add(bean)
            }
            channelLockInfoLiveDate.value = channelBeanList
        }
    }

    /** Asks the launcher to pin a shortcut named name that opens lock lockNum of channel channel. */
    fun createUnlockShortcut(activity: Activity, name: String, channel: Int, lockNum: Int) {
        val info = QvGsonUtil.getInstance().toJson(UnlockShortcutBean(uid, channel.toString(), lockNum.toString()))
        // The shortcut id joins uid, channel and lock. For example, channel 2 and lock 1 give
        // unlock_<uid>_2_1, so the same lock on the same device always yields the same id.
        val requested = AppShortcutManager.createPinShortcut(activity, "unlock_${uid}_${channel}_$lockNum", name, name,
            R.drawable.icon) {
            // Starts from the app's launch intent, or from an empty Intent if the package has
            // none. ACTION_MAIN is then forced on it, and the JSON is attached under the extra key
            // the start screen reads.
            val start = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                ?: android.content.Intent()
            start.action = android.content.Intent.ACTION_MAIN
            start.putExtra("intent_unlock_shortcut_info", info)
        }
        // requested is the boolean returned by createPinShortcut. false shows the not-supported
        // message instead of success.
        showMessage(if (requested) R.string.key_create_success else R.string.key_shortcut_not_support)
    }
}
