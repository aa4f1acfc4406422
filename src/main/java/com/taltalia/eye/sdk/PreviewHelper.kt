package com.taltalia.eye.sdk

import android.content.Context
import android.content.Intent
import com.taltalia.eye.main.ui.view.MainActivity
import com.taltalia.qvfun.preview.view.PreviewActivity

/**
 * Where the app goes to show devices: the main screen (live view tabs) and the single-device
 * preview of doorbells and other devices opened by uid ("intent_device_uid").
 */
object PreviewHelper {

    /** The main screen, on top of a cleared task. */
    fun getMainClassIntent(context: Context): Intent? {
        return Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    /** The single-device preview (the same screen for every cloud type); the device comes with the extras. */
    fun getPreviewClassIntent(cloudType: Int, context: Context): Intent? {
        return Intent(context, PreviewActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Opens the single-device preview with the extras of intent (device uid, channel). */
    fun startPreviewClass(intent: Intent, context: Context) {
        intent.setClass(context, PreviewActivity::class.java)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
