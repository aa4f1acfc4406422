package com.taltalia.eye.play

import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.ktx.download.DownloadManager
import com.taltalia.core.ktx.download.ui.list.FileDownloadListActivity
import com.taltalia.core.ktx.download.ui.list.FileDownloadListFragment
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvplayer.publico.entity.QvDateTime
import com.taltalia.qvplayer.publico.entity.QvSearchParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.SimWorld
import java.io.File
import java.util.Calendar

/**
 * The download list (FileDownloadListActivity): a queued recording of the simulated NVR is
 * downloaded from the device into a file and moves to the "downloaded" tab; the same clip can not
 * be queued twice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadListTest : PlayTestBase() {

    private fun firstRecordingParam(): QvSearchParam {
        val record = SimWorld.get(SimWorld.NVR_UID).records.first { it.channel == 1 && it.mediaType == 1 }
        return QvSearchParam().apply {
            chNo = 1
            mediaType = 1
            recordType = 255
            streamType = 1
            startTime = QvDateTime(Calendar.getInstance().apply { timeInMillis = record.start })
            endTime = QvDateTime(Calendar.getInstance().apply { timeInMillis = record.end })
        }
    }

    private fun rows(tab: FileDownloadListFragment): Int =
        (tab.view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount ?: 1) - 1

    @Test
    fun aQueuedRecordingIsDownloadedAndListed() {
        accountWithDevices()
        val channel = DeviceManager.getSubChannelList(SimWorld.NVR_UID)[0]
        assertTrue(DownloadManager.addTask(channel, AppVariate.getVideoPath(), firstRecordingParam()))
        val screen = Robolectric.buildActivity(FileDownloadListActivity::class.java).setup().get()
        val tabs = screen.supportFragmentManager.fragments.filterIsInstance<FileDownloadListFragment>()
        waitFor { DownloadManager.downloadedList.size == 1 }
        val task = DownloadManager.downloadedList[0]
        assertTrue(File(task.getFilePath()).length() > 0)
        waitFor { rows(tabs[1]) == 1 }
        assertEquals(0, rows(tabs[0]))
        // The same clip again: refused, the list keeps one.
        assertTrue(!DownloadManager.addTask(channel, AppVariate.getVideoPath(), firstRecordingParam()))
        DownloadManager.taskDelete(task)
        waitFor { rows(tabs[1]) == 0 }
    }
}
