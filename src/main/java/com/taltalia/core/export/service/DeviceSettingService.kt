package com.taltalia.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Settings screens of an added device (VDP family). The intent carries "intent_device_uid".
 */
interface DeviceSettingService : IProvider {
    fun startAdvanceConfigActivity(context: Context, intent: Intent)

    fun startDeviceConfigActivity(context: Context, intent: Intent)

    fun startDeviceRoomActivity(context: Context, intent: Intent)

    /** Opens the door-unlock screen with an intent filled by [intent]. */
    fun startDeviceUnlockActivity(context: Context, intent: (Intent) -> Unit)

    fun startDeviceLanSearchActivity(context: Context, intent: Intent)

    fun startDeviceVerificationCodeModifyActivity(context: Context, intent: Intent)

    fun startDeviceVerificationCodeModifyActivityForResult(activity: Activity, intent: Intent)

    /** Opens the choice of the device's thumbnail picture. */
    fun startSelectThumb(context: Context, intent: Intent)

    /** Opens the settings of the added device with this uid (from the device list). */
    fun showSettingDevice(uid: String)
}
