/*
 * Backs the single-file pager. Deletion runs on disk once the storage permission block is entered
 * and closes the screen through the view, while saving reports success or failure as a message.
 */
package com.taltalia.eye.file.ui.presenter

import com.taltalia.eye.file.R
import com.taltalia.eye.file.ui.contract.PhotoPagerContract
import com.taltalia.qvlib.util.QvPermissionUtils
import com.velvelix.mvpart.mvp.BasePresenter
import java.io.File

class PhotoPagerPresenter(model: PhotoPagerContract.Model, view: PhotoPagerContract.View) :
    BasePresenter<PhotoPagerContract.Model, PhotoPagerContract.View>(model, view), PhotoPagerContract.Presenter {

    override fun deleteFile(path: String) {
        if (path.isEmpty()) return
        QvPermissionUtils.externalStorage(v.activity) {
            if (!isViewAttached) return@externalStorage
            // A file that is already gone counts as deleted, so a second delete of the same path
            // still reports success.
            if (File(path).delete() || !File(path).exists()) {
                v.showDeleteSucceed()
            } else {
                v.showMessage(R.string.operation_fail)
            }
        }
    }

    override fun saveFileToLocal(path: String) {
        val d = m.saveFileToLocal(path).subscribe({ ok ->
            if (isViewAttached) v.showMessage(if (ok) R.string.operation_success else R.string.operation_fail)
        }, { if (isViewAttached) v.showMessage(R.string.operation_fail) })
        disposable.add(d)
    }
}
