package com.taltalia.core.export.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import com.taltalia.eye.publico.entity.Device

/**
 * The doorbell call screen (VDP family).
 */
interface AlarmService : IProvider {
    /** An intent that opens the incoming-call screen. */
    fun getPushCallActivityIntent(context: Context): Intent

    fun startPushCallActivity(context: Context, intent: Intent)

    /** Opens the call screen of the device (its indoor talk), from the device list. */
    fun showAlarm(device: Device?)
}
