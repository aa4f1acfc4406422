package com.taltalia.eye.device.config.ui.ktx.storage.list

import android.app.Activity
import android.content.Intent
import com.taltalia.eye.device.config.ui.ktx.storage.detail.DeviceStorageDetailActivity
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo

/** Opens the screens of the storage list from an activity: QvBusiness.with(activity).goXxx(...). */
class QvBusiness private constructor(private val activity: Activity) {

    /** Opens the disk screen for one disk of the device; its result comes back with requestCode. */
    fun goDeviceStorageDetailActivity(hdd: QvDeviceStorageInfo.Hdd, uid: String, requestCode: Int) {
        val intent = Intent(activity, DeviceStorageDetailActivity::class.java)
        intent.putExtra(DeviceStorageDetailActivity.INTENT_ID_KEY, hdd.diskId)
        intent.putExtra("intent_device_uid", uid)
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = QvBusiness(activity)
    }
}
