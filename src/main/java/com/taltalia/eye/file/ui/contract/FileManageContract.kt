package com.taltalia.eye.file.ui.contract

import com.taltalia.eye.file.entity.MediaGridItem
import com.taltalia.eye.publico.entity.Mode
import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView

/**
 * The album tab: the saved pictures and videos, filtered by device, kind and day, browsed or
 * edited (select, delete, share, copy to the phone's gallery).
 */
interface FileManageContract {
    /** Lists and copies the album files (as the older album screen's model). */
    interface Model : com.taltalia.eye.file.contract.FileManageContract.Model

    interface View : IView {
        /** "All Devices" or a device's cid. */
        val deviceType: String

        /** "All Types", "PIC" or "MOV". */
        val resourceType: String

        /** "All Days" or a day as "yyyyMMdd". */
        val time: String

        fun showPhotoGridView(fileList: List<MediaGridItem>)
        fun showPhotoViewMode(mode: Mode)
        fun showSaveFileResultView(isSuccess: Boolean)
        fun showTitleName(titleName: String)
    }

    interface Presenter : IPresenter {
        val photoViewMode: Mode
        fun switchPhotoViewMode(mode: Mode)

        /** Loads the files of that device ("All Devices"), kind ("All Types") and day ("All Days"). */
        fun requestFileList(deviceType: String, resourceType: String, time: String)
        fun deleteFiles(fileList: List<String>?)
        fun saveFilesToLocal(fileList: List<String>?)
    }
}
