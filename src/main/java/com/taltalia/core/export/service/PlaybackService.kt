package com.taltalia.core.export.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Remote playback of a device (VDP family).
 */
interface PlaybackService : IProvider {
    fun startPlaybackActivity(context: Context, intent: Intent)
}
