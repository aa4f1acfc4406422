package com.taltalia.core.ui.ktx.custom.audio

/**
 * The audio debug screen: the target level and the save-audio switch it shows, and the dialog
 * that edits the level.
 */
interface CustomAudioContract {
    interface View {
        fun showAudioTargetDialog()
        fun showAudioTargetLevelDbfs(audioTargetLevelDbfsLiveData: Int)
        fun showIsSupportDownload(audioIsDownload: Boolean)
    }
}
