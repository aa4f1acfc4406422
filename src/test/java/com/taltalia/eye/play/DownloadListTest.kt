package com.taltalia.eye.play

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.QvPlayerCore
import com.taltalia.core.ktx.download.DownloadManager
import com.taltalia.core.ktx.download.ui.list.FileDownloadListActivity
import com.taltalia.core.ktx.download.ui.list.FileDownloadListFragment
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.view.fragment.PlaybackFragmentQv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.device.SimWorld
import java.io.File
import java.util.Calendar

/**
 * The download list (FileDownloadListActivity), as the playback tab's download button opens it: a
 * clip of the simulated NVR's recording, downloaded from the playback tab, is written into a file
 * and listed on the "downloaded" tab; the same clip can not be queued twice; a clip holds the
 * ruler's zone only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadListTest : PlayTestBase() {

    @Before
    fun storage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun rows(tab: FileDownloadListFragment): Int =
        (tab.view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount ?: 1) - 1

    @Test
    fun aClipDownloadedOnThePlaybackTabIsInTheDownloadList() {
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage")
        val main = startLoggedIn(email)
        StartProgram.openTab(main, main.getString(R.string.playback_menu))
        val tab = pickFirstChannelOnPlaybackTab(main, "Garage")
        val window = tab.playWindow.currentPosition
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
        // The download button sits in the title bar (no id of its own): the first tap turns the
        // download mode on (the ruler selects a clip), the start button queues the clip.
        val download = PlaybackFragmentQv::class.java.getDeclaredField("nvDownload").apply { isAccessible = true }.get(tab) as View
        download.performClick()
        val start = tab.requireView().findViewById<View>(R.id.bt_download_start)
        start.performClick()
        // A recorder's clip is downloaded at once (a camera's is confirmed first).
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { DownloadManager.downloadingList.size + DownloadManager.downloadedList.size == 1 }
        // The same clip again: refused with the hint, the list keeps one.
        start.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast(main.getString(R.string.key_download_file_exist_hint)))
        assertEquals(1, DownloadManager.downloadingList.size + DownloadManager.downloadedList.size)
        // In download mode the same button opens the download list (a tap a second later).
        Thread.sleep(1000)
        download.performClick()
        val list = StartProgram.openedScreen() as FileDownloadListActivity
        val tabs = list.supportFragmentManager.fragments.filterIsInstance<FileDownloadListFragment>()
        waitFor { DownloadManager.downloadedList.size == 1 }
        assertTrue(File(DownloadManager.downloadedList[0].getFilePath()).length() > 0)
        waitFor { rows(tabs[1]) == 1 }
        assertEquals(0, rows(tabs[0]))
    }

    @Test
    fun aClipOfTheRulersZoneIsSavedAsThatZoneOnly() {
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage")
        // A half-hour recording on the NVR's first channel today, 07:20 to 07:50.
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 20); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        SimWorld.get(SimWorld.NVR_UID).addRecord(1, start, start + 30 * 60_000L, 1, 1)
        val main = startLoggedIn(email)
        StartProgram.openTab(main, main.getString(R.string.playback_menu))
        val tab = pickFirstChannelOnPlaybackTab(main, "Garage")
        waitFor { tab.videoPlayer.qvPcMap[0]?.playerState == QvPlayerCore.STATE_PLAYING }
        // The ruler dragged to 07:20:10; in download mode the zone runs ten minutes from the cursor.
        tab.onStopTrackingTouch(start + 10_000L)
        waitFor { tab.videoPlayer.qvPcMap[0]?.curTime?.timeInMillis?.let { it >= start + 10_000L } == true }
        val download = PlaybackFragmentQv::class.java.getDeclaredField("nvDownload").apply { isAccessible = true }.get(tab) as View
        download.performClick()
        tab.requireView().findViewById<View>(R.id.bt_download_start).performClick()
        waitFor { DownloadManager.downloadedList.size == 1 }
        // The saved clip: "SIMVIDEO", then uid;channel;start;end of what it holds.
        val (from, to) = File(DownloadManager.downloadedList[0].getFilePath()).readLines()[1].split(";").drop(2).map { it.toLong() }
        assertTrue("clip from $from", from >= start + 10_000L)
        assertEquals(10 * 60_000L, to - from)
    }
}
