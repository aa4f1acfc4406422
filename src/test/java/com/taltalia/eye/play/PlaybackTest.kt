package com.taltalia.eye.play

import android.Manifest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.QvPlayerCore
import com.taltalia.core.ktx.download.ui.list.FileDownloadListActivity
import com.taltalia.core.ktx.download.ui.list.FileDownloadListFragment
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.play.ui.view.SelectDeviceChannelActivity
import com.taltalia.eye.play.ui.view.fragment.PlaybackFragmentQv
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.device.SimWorld

/**
 * The remote playback tab (/play/remotePlayBack): the device-channel picker, today's recordings
 * of the simulated NVR on the time ruler, playing one, and downloading a clip into the download
 * list; the picker's limit of four channels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlaybackTest : PlayTestBase() {

    @Before
    fun storage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /** Opens the picker from the tab, ticks the devices named, confirms; returns the picker. */
    private fun pick(tab: PlaybackFragmentQv, vararg deviceNames: String): SelectDeviceChannelActivity {
        tab.jumpToSelectChannelView(ChoiceMode.MULTIPLE)
        val asked = shadowOf(tab.requireActivity()).nextStartedActivityForResult
        assertEquals(SelectDeviceChannelActivity::class.java.name, asked.intent.component?.className)
        val picker = Robolectric.buildActivity(SelectDeviceChannelActivity::class.java, asked.intent).setup().get()
        for (name in deviceNames) {
            tapRow(picker.findViewById<RecyclerView>(R.id.rv_view), name, R.id.iv_item_device)
        }
        picker.findViewById<TextView>(R.id.tv_sure).performClick()
        val result = shadowOf(picker)
        if (picker.isFinishing) {
            shadowOf(tab.requireActivity()).receiveResult(asked.intent, result.resultCode, result.resultIntent)
        }
        return picker
    }

    private fun ruler(tab: PlaybackFragmentQv) = tab.requireView().findViewById<TimeRulerBar>(R.id.scalePanel)

    @Test
    fun todaysRecordingsAreOnTheRulerAndOnePlays() {
        accountWithDevices()
        val tab = showTab(PlaybackFragmentQv())
        pick(tab, "Garage")
        val window = tab.playWindow.currentPosition
        // SimWorld seeds a 10-minute recording every hour of today on each channel, and a 1-minute
        // alarm recording every third hour; the picker searches all record types.
        waitFor { (ruler(tab).timeShaftData?.size ?: 0) == 24 + 8 }
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
    }

    @Test
    fun aDownloadedClipLandsInTheDownloadList() {
        accountWithDevices()
        val tab = showTab(PlaybackFragmentQv())
        pick(tab, "Garage")
        val window = tab.playWindow.currentPosition
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
        // The download button sits in the title bar (no id of its own).
        val download = PlaybackFragmentQv::class.java.getDeclaredField("nvDownload").apply { isAccessible = true }.get(tab) as android.view.View
        download.performClick()                                              // download mode
        tab.requireView().findViewById<android.view.View>(R.id.bt_download_start).performClick()
        Thread.sleep(1000)
        download.performClick()                                              // the download list
        val started = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(FileDownloadListActivity::class.java.name, started.component?.className)
        val list = Robolectric.buildActivity(FileDownloadListActivity::class.java, started).setup().get()
        val tabs = list.supportFragmentManager.fragments.filterIsInstance<FileDownloadListFragment>()
        // Each tab lists its tasks plus one hint row; the clip is queued, running or finished.
        waitFor { tabs.sumOf { (it.view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount ?: 1) - 1 } == 1 }
    }

    @Test
    fun thePickerRefusesMoreThanFourChannels() {
        accountWithDevices()
        val tab = showTab(PlaybackFragmentQv())
        val picker = pick(tab, "Garage", "Front door")
        // The NVR's four channels are ticked; ticking the camera as well is refused with the hint,
        // and the picker hands back the four NVR channels only.
        assertTrue(ShadowToast.showedToast(picker.getString(R.string.key_max_channel, 4)))
        val cards = shadowOf(picker).resultIntent.getParcelableArrayListExtra<ChannelCard>("selectedDevices")!!
        assertEquals(SimWorld.get(SimWorld.NVR_UID).channels.size, cards.size)
        assertTrue(cards.all { it.cid == SimWorld.NVR_UID })
    }
}
