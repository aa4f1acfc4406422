package com.taltalia.eye.file.ui.contract

import com.taltalia.eye.file.ui.view.SnapshotCallback

/**
 * Playing a video of the album (as the older player screen), with pictures of the shown frame
 * saved for the device the video came from.
 */
interface PlayLocalVideoContractQv {
    interface Model : com.taltalia.eye.file.contract.PlayLocalVideoContractQv.Model

    interface View : com.taltalia.eye.file.contract.PlayLocalVideoContractQv.View

    interface Presenter : com.taltalia.eye.file.contract.PlayLocalVideoContractQv.Presenter {
        /**
         * Saves the frame on screen as an album picture of device cId ("" for none) and tells
         * callback where it went.
         */
        fun snapshotSwitch(cId: String, callback: SnapshotCallback)
    }
}
