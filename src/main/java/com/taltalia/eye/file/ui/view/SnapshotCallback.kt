package com.taltalia.eye.file.ui.view

import com.taltalia.eye.file.R
import com.taltalia.eye.publico.util.ToastUtils

/**
 * Tells the user whether the picture of the shown frame was saved to the album.
 */
class SnapshotCallback {
    /**
     * @param ret 0 when the picture was written
     */
    fun onSnapshot(ret: Int) {
        ToastUtils.showS(if (ret == 0) R.string.taltalia_key_savesuccessfully else R.string.taltalia_key_savefailed)
    }
}
