package com.taltalia.eye.play.ui.view

import android.content.pm.ActivityInfo
import com.taltalia.eye.playback.view.SelectPlaybackTimeActivity

/**
 * The day and time-range picker that LandscapeSelectDeviceChannelActivity opens from full-screen
 * playback: the same screen as SelectPlaybackTimeActivity (same extras in, "searchDate" and
 * "endTime" out with RESULT_OK), held in landscape so it does not rotate the player behind it.
 */
class LandscapeSelectPlaybackTimeActivity : SelectPlaybackTimeActivity() {
    override fun initActivityOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
    }
}
