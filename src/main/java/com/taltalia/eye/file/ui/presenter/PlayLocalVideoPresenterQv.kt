package com.taltalia.eye.file.ui.presenter

import com.taltalia.eye.file.ui.contract.PlayLocalVideoContractQv
import com.taltalia.eye.file.ui.view.SnapshotCallback
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi

/**
 * The older player's presenter, with pictures of the frame named after the video's device.
 */
class PlayLocalVideoPresenterQv(model: PlayLocalVideoContractQv.Model, view: PlayLocalVideoContractQv.View) :
    com.taltalia.eye.file.presenter.PlayLocalVideoPresenterQv(model, view), PlayLocalVideoContractQv.Presenter {

    override fun snapshotSwitch(cId: String, callback: SnapshotCallback) {
        // A device's pictures are "uid_code_time.jpg", which the album lists under that device.
        val name = if (cId.isEmpty()) QvPlayerCoreApi.getImageFileName()
        else DeviceHelper.GetSavePictureFileName(System.currentTimeMillis(), cId, "0")
        callback.onSnapshot(takeSnapshot(name))
    }
}
