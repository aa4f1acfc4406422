/*
 * Backs the album tab. After storage access it loads all album files from the model and filters
 * them on the main thread by device, kind and day before showing the grid. Deletion works directly
 * on disk and then reloads with the filters the view reports, while saving goes through the model.
 * Subscriptions are added to the presenter's disposable, and each view call after an asynchronous
 * step first checks that the view is still attached.
 */
package com.taltalia.eye.file.ui.presenter

import com.taltalia.eye.file.R
import com.taltalia.eye.file.entity.MediaGridItem
import com.taltalia.eye.file.ui.contract.FileManageContract
import com.taltalia.eye.publico.entity.Mode
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvPermissionUtils
import com.velvelix.mvpart.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

class FileManagePresenter(model: FileManageContract.Model, view: FileManageContract.View) :
    BasePresenter<FileManageContract.Model, FileManageContract.View>(model, view), FileManageContract.Presenter {

    /** Set by the screen when it comes back from a refused storage permission. */
    @JvmField
    var isPermissionDeniedBack = false

    /** True while a storage permission request of this presenter is open. */
    @JvmField
    var isPermissionGranting = false

    /**
     * Stays Normal until switchPhotoViewMode changes it, and the mode is stored even when no view
     * is attached.
     */
    override var photoViewMode: Mode = Mode.Normal
        private set

    override fun switchPhotoViewMode(mode: Mode) {
        photoViewMode = mode
        if (isViewAttached) v.showPhotoViewMode(mode)
    }

    override fun requestFileList(deviceType: String, resourceType: String, time: String) {
        isPermissionGranting = true
        QvPermissionUtils.externalStorage(v.activity) {
            isPermissionGranting = false
            loadFileList(deviceType, resourceType, time)
        }
    }

    private fun loadFileList(deviceType: String, resourceType: String, time: String) {
        if (!isViewAttached) return
        v.showLoading()
        // Filtering runs in the subscriber, after observeOn, so it runs on the main thread over
        // the whole list.
        val d = m.fileList
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                if (!isViewAttached) return@subscribe
                v.hideLoading()
                v.showPhotoGridView(list.filter { matches(it, deviceType, resourceType, time) })
            }, { e ->
                LogUtil.e("requestFileList: " + e.message)
                if (isViewAttached) v.hideLoading()
            })
        disposable.add(d)
    }

    /**
     * A device's files are named "uid_code_time" (or kept in a folder named after the uid); the
     * day is compared as "yyyyMMdd".
     */
    private fun matches(item: MediaGridItem, deviceType: String, resourceType: String, time: String): Boolean {
        // The underscore keeps a cid such as ab from also taking the files of cid abc. A file
        // passes either by that prefix or by a parent folder named exactly the cid, and a null
        // path fails any device filter.
        if (deviceType != ALL_DEVICES) {
            val file = File(item.path ?: return false)
            if (!file.name.startsWith(deviceType + "_") && file.parentFile?.name != deviceType) return false
        }
        when (resourceType) {
            TYPE_PICTURE -> if (item.type != 0) return false
            TYPE_VIDEO -> if (item.type != 1) return false
        }
        // Dashes are dropped from item.time so that a dashed day compares with yyyyMMdd, and a
        // null time fails any day filter.
        if (time != ALL_DAYS && item.time?.replace("-", "") != time) return false
        return true
    }

    override fun deleteFiles(fileList: List<String>?) {
        if (fileList.isNullOrEmpty()) return
        // A copy, so the list that the permission block walks does not follow later changes to the
        // caller's list.
        val paths = ArrayList(fileList)
        QvPermissionUtils.externalStorage(v.activity) {
            if (!isViewAttached) return@externalStorage
            for (path in paths) {
                // A failed delete is only logged, and the reload below still runs.
                if (!File(path).delete()) LogUtil.e("delete file failed: $path")
            }
            v.showTitleName(context.getString(R.string.filemanager_menu) + "(0)")
            // The list comes back with the filter the screen shows.
            loadFileList(v.deviceType, v.resourceType, v.time)
        }
    }

    override fun saveFilesToLocal(fileList: List<String>?) {
        if (fileList.isNullOrEmpty()) return
        val d = m.saveFilesToLocal(fileList).subscribe({ ok ->
            if (isViewAttached) v.showSaveFileResultView(ok)
        }, { if (isViewAttached) v.showSaveFileResultView(false) })
        disposable.add(d)
    }

    private companion object {
        const val ALL_DEVICES = "All Devices"
        const val ALL_DAYS = "All Days"
        const val TYPE_PICTURE = "PIC"
        const val TYPE_VIDEO = "MOV"
    }
}
