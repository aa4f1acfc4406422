package com.taltalia.eye.play.common

import com.taltalia.eye.play.entity.PlayWindow
import com.taltalia.eye.play.entity.VideoPlayer

/**
 * Hands the play window and video player of the preview/playback screen to the channel pickers
 * they open (too big and too live for an intent).
 */
class PlayVariate {
    companion object {
        @JvmStatic
        var playWindow: PlayWindow? = null

        @JvmStatic
        var videoPlayer: VideoPlayer? = null
    }
}
