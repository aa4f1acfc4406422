package com.taltalia.eye.file.ui.contract

import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView

/**
 * One album file at a time: delete, share, copy to the phone's gallery.
 */
interface PhotoPagerContract {
    /** Copies a file to the gallery (as the older pager's model). */
    interface Model : com.taltalia.eye.file.contract.PhotoPagerContract.Model

    interface View : IView {
        /** The shown file is gone; the screen closes and tells its caller. */
        fun showDeleteSucceed()
        fun showPhotoPagerView(photoViewList: List<android.view.View>)
    }

    interface Presenter : IPresenter {
        fun deleteFile(path: String)
        fun saveFileToLocal(path: String)
    }
}
