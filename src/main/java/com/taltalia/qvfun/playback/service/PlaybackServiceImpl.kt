package com.taltalia.qvfun.playback.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.core.RouterPath
import com.taltalia.core.export.service.PlaybackService
import com.taltalia.qvfun.playback.view.PlaybackActivity

/**
 * Opens the doorbell playback for other modules (the single-device live view's playback button):
 * the intent carries the device ("intent_device_uid"), its channel and the connect mode.
 */
@Route(path = RouterPath.Playback.S_PLAYBACK)
class PlaybackServiceImpl : PlaybackService {

    override fun init(context: Context?) {
    }

    override fun startPlaybackActivity(context: Context, intent: Intent) {
        intent.setClass(context, PlaybackActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
