package com.taltalia.core.ktx.download.ui.list

import androidx.lifecycle.LiveData
import com.taltalia.core.ktx.download.DownloadManager
import com.taltalia.eye.publico.entity.download.IDownloadTask
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

/**
 * View model of the two download tabs (downloading, downloaded). The lists are DownloadManager's
 * own, so both tabs always show the live queue; the change signals tell a tab to redraw.
 */
class FileDownloadViewModel : KtxBaseViewModel() {

    val downloadingList: List<IDownloadTask> get() = DownloadManager.downloadingList

    val downloadedList: List<IDownloadTask> get() = DownloadManager.downloadedList

    val downloadingCountChange: LiveData<Int> get() = DownloadManager.downloadingCountChange

    val downloadedCountChange: LiveData<Int> get() = DownloadManager.downloadedCountChange

    /** Removes the task from its list, stops it if it runs and deletes its record. */
    fun deleteDownload(task: IDownloadTask) {
        DownloadManager.taskDelete(task)
    }

    /** Pauses a waiting or running task; it stays in the downloading list. */
    fun stopDownload(task: IDownloadTask) {
        DownloadManager.taskStop(task)
    }

    /** Queues the task again (behind the other tasks of its device) and starts it when free. */
    fun startDownload(task: IDownloadTask) {
        DownloadManager.taskStart(task)
    }
}
