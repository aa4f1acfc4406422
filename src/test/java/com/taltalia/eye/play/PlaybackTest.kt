package com.taltalia.eye.play

import android.Manifest
import android.content.res.Configuration
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.QvPlayerCore
import com.taltalia.core.ktx.download.DownloadManager
import com.taltalia.eye.alarm.ui.adapter.AlarmMessageInfoAdapter
import com.taltalia.eye.alarm.ui.view.fragment.AlarmMsgEventInfoFragment
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.view.LandscapeSelectDeviceChannelActivity
import com.taltalia.eye.play.ui.view.SelectDeviceChannelActivity
import com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout
import com.taltalia.eye.play.ui.view.fragment.PlaybackFragmentQv
import com.taltalia.eye.publico.common.AppVariate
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
import razerdp.basepopup.BasePopupWindow
import stubs.device.SimWorld
import java.io.File
import java.util.Calendar
import java.util.TimeZone

/**
 * The remote playback tab (/play/remotePlayBack), opened from the side menu: a channel and a day
 * picked through the tab's device-channel picker, that day's recordings of the simulated NVR on
 * the time ruler and one playing; the picker's limit of four channels; the ruler of the selected
 * window, picture mode and its snapshot, the landscape picker, the landscape side column's download
 * beside the windows, playback from an alarm of the alarm tab, and the forward speed.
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

    /** Today's day in the month grid (the grid starts with the last days of the month before). */
    private fun todayCell(calendar: android.view.ViewGroup): TextView {
        val cells = mutableListOf<TextView>()
        fun collect(v: View) {
            if (v is TextView) cells.add(v) else if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(calendar)
        val first = cells.indexOfFirst { it.text.toString() == "1" }
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        return cells.drop(first).first { it.text.toString() == day }
    }

    private fun ruler(tab: PlaybackFragmentQv) = tab.requireView().findViewById<TimeRulerBar>(R.id.scalePanel)

    @Test
    fun aChannelPickedOnThePlaybackTabHasTodaysRecordingsOnTheRulerAndPlays() {
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage")
        val main = startLoggedIn(email)
        StartProgram.openTab(main, main.getString(R.string.playback_menu))
        val tab = pickFirstChannelOnPlaybackTab(main, "Garage") { picker ->
            // The picker's time row opens the day picker: today is tapped and confirmed.
            picker.findViewById<View>(R.id.cl_select_time).performClick()
            val days = StartProgram.openedScreen()
            todayCell(days.findViewById(R.id.playback_calendar_view)).performClick()
            days.findViewById<View>(R.id.playback_iv_confirm).performClick()
            assertTrue(days.isFinishing)
            StartProgram.backTo(picker, days)
        }
        val window = tab.playWindow.currentPosition
        // SimWorld seeds a 10-minute recording every hour of today on each channel, and a 1-minute
        // alarm recording every third hour; the picker searches all record types.
        waitFor { (ruler(tab).timeShaftData?.size ?: 0) == 24 + 8 }
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
        assertEquals(SimWorld.NVR_UID, tab.videoPlayer.getChannel(window).cid)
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

    @Test
    fun aRecordersBoxTickedAfterItsLastChannelTicksAllItsChannels() {
        accountWithDevices()
        val tab = showTab(PlaybackFragmentQv())
        tab.jumpToSelectChannelView(ChoiceMode.MULTIPLE)
        val asked = shadowOf(tab.requireActivity()).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SelectDeviceChannelActivity::class.java, asked.intent).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.rv_view)
        // The NVR's row opens its channels; its last channel is ticked, then the NVR's own box.
        tapRow(rows, "Garage")
        tapRow(rows, "CAM 4")
        tapRow(rows, "Garage", R.id.iv_item_device)
        picker.findViewById<TextView>(R.id.tv_sure).performClick()
        val cards = shadowOf(picker).resultIntent.getParcelableArrayListExtra<ChannelCard>("selectedDevices")!!
        assertEquals(SimWorld.get(SimWorld.NVR_UID).channels.size, cards.size)
    }

    /** Today at [hour]:[minute]. */
    private fun today(hour: Int, minute: Int): Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** From the launcher: logged in with the camera and the NVR bound, on the side menu's playback tab. */
    private fun startOnPlaybackTab(): androidx.fragment.app.FragmentActivity {
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage")
        val main = startLoggedIn(email)
        StartProgram.openTab(main, main.getString(R.string.playback_menu))
        return main
    }

    @Test
    fun theRulerShowsTheRecordingsOfTheSelectedWindow() {
        // The camera has one recording more than the NVR's channel today.
        SimWorld.get(SimWorld.CAMERA_UID).addRecord(1, today(7, 20), today(7, 50), 1, 1)
        val main = startOnPlaybackTab()
        val tab = pickFirstChannelOnPlaybackTab(main, "Garage")
        waitFor { (ruler(tab).timeShaftData?.size ?: 0) == 24 + 8 }
        waitFor { tab.videoPlayer.qvPcMap[0]?.playerState == QvPlayerCore.STATE_PLAYING }
        // The second window's "+" selects that window and picks the camera into it.
        Thread.sleep(1000)
        pickFirstChannelOnPlaybackTab(main, "Front door", window = 1)
        waitFor { tab.videoPlayer.qvPcMap[1]?.playerState == QvPlayerCore.STATE_PLAYING }
        assertEquals(1, tab.playWindow.currentPosition)
        waitFor { ruler(tab).timeShaftData?.size == 24 + 8 + 1 }
    }

    @Test
    fun picturesOpenOnAFreshTabAndTheirSnapshotIsSaved() {
        val main = startOnPlaybackTab()
        val tab = StartProgram.shownTab(main) as PlaybackFragmentQv
        tab.requireView().findViewById<View>(R.id.playback_rb_photo).performClick()
        assertTrue(tab.p.isPictureMode)
        pickFirstChannelOnPlaybackTab(main, "Garage")
        waitFor { tab.picturePlayer.getPicIsPlaybacking(0) && tab.picturePlayer.getPictures(0)?.qvData != null }
        // The picture on show is downloaded (into the pictures' cache) before the snapshot copies it.
        fun shown() = tab.picturePlayer.getPictures(0).getQvMediaFile(tab.picturePlayer.getCurrShowPicIndex(0))
        waitFor { File(AppVariate.getDownloadPicPath(SimWorld.NVR_UID) + shown().saveFileName).length() > 0 }
        val album = File(AppVariate.getAlbumPath())
        fun albumPictures() = album.listFiles()?.count { it.isFile } ?: 0
        val before = albumPictures()
        tab.bottomMenu.requireView().findViewById<View>(R.id.menu_capture).performClick()
        waitFor { albumPictures() == before + 1 }
        // A pause ends the pictures' download and show loops, which would run on after the test.
        tab.bottomMenu.requireView().findViewById<View>(R.id.menu_pause).performClick()
        waitFor { tab.picturePlayer.getPicIsPause(0) }
        Thread.sleep(1000)
    }

    /** The phone turns: MainActivity handles the change itself (its configChanges). */
    private fun turnToLandscape(main: android.app.Activity) {
        RuntimeEnvironment.setQualifiers("+land")
        val landscape = Configuration(RuntimeEnvironment.getApplication().resources.configuration)
        main.resources.configuration.setTo(landscape)
        main.onConfigurationChanged(landscape)
        waitFor { true }
        Thread.sleep(1000)
    }

    @Test
    fun theLandscapePickerPlaysTheTappedChannel() {
        val main = startOnPlaybackTab()
        val tab = pickFirstChannelOnPlaybackTab(main, "Front door")
        waitFor { tab.videoPlayer.qvPcMap[0]?.playerState == QvPlayerCore.STATE_PLAYING }
        turnToLandscape(main)
        addButton(tab, 1).performClick()
        val picker = StartProgram.openedScreen() as LandscapeSelectDeviceChannelActivity
        val rows = picker.findViewById<RecyclerView>(R.id.rv_view)
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        tapRow(rows, "Garage")
        tapRow(rows, "CAM 3")
        waitFor { picker.isFinishing }
        StartProgram.backTo(main, picker)
        waitFor { tab.videoPlayer.getChannel(1)?.cid == SimWorld.NVR_UID }
        assertEquals(3, tab.videoPlayer.getChannel(1).id)
        assertEquals(SimWorld.CAMERA_UID, tab.videoPlayer.getChannel(0).cid)
    }

    @Test
    fun anAlarmsPlaybackStartsAtTheAlarmsTime() {
        // The cloud keeps alarm times in UTC (as the alarm tests do, the app's day is UTC too).
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage")
        val alarmAt = System.currentTimeMillis()
        SimWorld.get(SimWorld.NVR_UID).addRecord(2, alarmAt - 5 * 60_000L, alarmAt + 5 * 60_000L, 1, 2)
        cloud.reportAlarm(SimWorld.NVR_UID, 2, 2)
        val main = startLoggedIn(email)
        StartProgram.openTab(main, main.getString(com.taltalia.eye.R.string.alarmmanager_menu))
        val alarms = StartProgram.shownTab(main)
        waitFor { alarms.childFragmentManager.fragments.any { it is AlarmMsgEventInfoFragment } }
        val page = alarms.childFragmentManager.fragments.filterIsInstance<AlarmMsgEventInfoFragment>().first()
        val list = page.binding!!.rvList
        waitFor { (list.adapter as AlarmMessageInfoAdapter).data.size == 1 && list.findViewHolderForAdapterPosition(0) != null }
        // The row opens; its playback button switches to the playback tab.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.taltalia.eye.R.id.iv_playback).performClick()
        waitFor { runCatching { StartProgram.shownTab(main) }.getOrNull() is PlaybackFragmentQv }
        val tab = StartProgram.shownTab(main) as PlaybackFragmentQv
        // It plays the alarm's channel from a minute before the alarm (the app's lead-in) on.
        waitFor {
            val time = tab.videoPlayer.qvPcMap[0]?.takeIf { it.playerState == QvPlayerCore.STATE_PLAYING }?.curTime?.timeInMillis ?: 0
            time in alarmAt - 61_000L..alarmAt + 10_000L
        }
        assertEquals(2, tab.videoPlayer.getChannel(0).id)
    }

    /** The playback tab with the recorder's first channel ("Garage") picked and playing. */
    private fun garagePlaying(): PlaybackFragmentQv {
        val tab = pickFirstChannelOnPlaybackTab(startOnPlaybackTab(), "Garage")
        waitFor { tab.videoPlayer.qvPcMap[0]?.let { it.playerState == QvPlayerCore.STATE_PLAYING && it.curTime != null } == true }
        return tab
    }

    /** Taps row [index] of the speed list [popupField]; how far the playback clock moved in about two seconds, and the time taken. */
    private fun clockAfterSpeedTapped(tab: PlaybackFragmentQv, popupField: String, index: Int): Pair<Long, Long> {
        val popup = PlaybackFragmentQv::class.java.getDeclaredField(popupField).apply { isAccessible = true }.get(tab) as BasePopupWindow
        val speeds = popup.contentView.findViewById<ListView>(R.id.lv_data)
        speeds.adapter.getView(index, null, speeds).findViewById<View>(R.id.tv_item).performClick()
        waitFor { true }
        Thread.sleep(300)
        val from = tab.videoPlayer.qvPcMap[0]!!.curTime.timeInMillis
        val start = System.currentTimeMillis()
        Thread.sleep(2000)
        waitFor { true }
        return (tab.videoPlayer.qvPcMap[0]!!.curTime.timeInMillis - from) to (System.currentTimeMillis() - start)
    }

    /** A finger drags [ruler] from x [from] to x [to]. */
    private fun drag(ruler: TimeRulerBar, from: Float, to: Float) {
        val at = { action: Int, x: Float -> android.view.MotionEvent.obtain(0, 0, action, x, 20f, 0) }
        ruler.dispatchTouchEvent(at(android.view.MotionEvent.ACTION_DOWN, from))
        ruler.dispatchTouchEvent(at(android.view.MotionEvent.ACTION_MOVE, to))
        ruler.dispatchTouchEvent(at(android.view.MotionEvent.ACTION_UP, to))
    }

    /** Taps [view] as a finger does: it must be shown, with a size, inside the window. */
    private fun tapShown(view: View) {
        StartProgram.drawFramesUntil(view.context as android.app.Activity) { view.isShown && view.width > 0 && view.height > 0 }
        val seen = android.graphics.Rect()
        assertTrue("$seen", view.getGlobalVisibleRect(seen) && seen.right <= view.rootView.width && seen.bottom <= view.rootView.height)
        view.performClick()
    }

    @Test
    fun inLandscapeTheSideMenusDownloadSavesThePickedPartBesideTheWindows() {
        val tab = garagePlaying()
        val before = tab.videoPlayer.qvPcMap[0]!!.curTime.timeInMillis
        turnToLandscape(tab.requireActivity())
        val side = tab.requireView().findViewById<View>(R.id.menu_vertical)
        // The side column's Download turns the zone choice on, with its start button.
        tapShown(side.findViewById(R.id.vertical_menu_download))
        // Its ruler dragged 100 px to the left picks a part later in the recording; the playback follows.
        val sideRuler = side.findViewById<TimeRulerBar>(R.id.vertical_scale_panel)
        drag(sideRuler, 300f, 200f)
        val picked = sideRuler.currentCalendar.timeInMillis
        assertTrue(picked > before + 60_000L)
        waitFor { tab.videoPlayer.qvPcMap[0]!!.curTime.timeInMillis >= picked }
        tapShown(tab.requireView().findViewById(R.id.bt_download_start))
        // The recorder's clip is downloaded at once, from the picked second on.
        waitFor { DownloadManager.downloadedList.size == 1 }
        val from = File(DownloadManager.downloadedList[0].getFilePath()).readLines()[1].split(";")[2].toLong()
        assertTrue("clip from $from, picked $picked", from in picked / 1000 * 1000..picked + 60_000L)
        // The windows, labels included, lie in the screen left of the side column.
        val grid = tab.requireView().findViewById<android.view.ViewGroup>(R.id.gv_windows).getChildAt(0) as android.view.ViewGroup
        val left = IntArray(2).also { side.getLocationInWindow(it) }[0]
        for (cell in (0 until grid.childCount).map { grid.getChildAt(it) }.filterIsInstance<PlayCellLayout>()) {
            val x = IntArray(2).also { cell.getLocationInWindow(it) }[0]
            assertTrue("window $x..${x + cell.width}, side column from $left", x >= 0 && x + cell.width <= left)
        }
    }

    @Test
    fun theForwardSpeedRunsThePlaybackClockFaster() {
        val tab = garagePlaying()
        tab.bottomMenu.requireView().findViewById<View>(R.id.playback_iv_menu_forward_speed).performClick()
        // The speed list: x1, x2, x4, x8, x16; x4 is tapped.
        val (played, elapsed) = clockAfterSpeedTapped(tab, "pwForwardSpeed", 2)
        assertTrue("played $played ms in $elapsed ms", played >= 3 * elapsed)
    }

    @Test
    fun aBackwardSpeedRunsThePlaybackClockBack() {
        val tab = garagePlaying()
        val pc = { tab.videoPlayer.qvPcMap[0] }
        // The ruler is dragged 30 px to the left: five minutes on (10 s a pixel), into the day's first recording.
        drag(ruler(tab), 200f, 170f)
        waitFor { pc()!!.curTime.timeInMillis >= today(0, 4) }
        // The recorder plays backwards: its rewind button is enabled.
        val rewind = tab.bottomMenu.requireView().findViewById<View>(R.id.playback_iv_menu_rewind_speed)
        assertTrue(rewind.isEnabled)
        rewind.performClick()
        // The backward list: normal playback, then x1, x2, x4, x8, x16; x4 is tapped.
        val (ranBack, elapsed) = clockAfterSpeedTapped(tab, "pwRewindSpeed", 3)
        val played = -ranBack
        assertTrue("ran back $played ms in $elapsed ms", played >= 3 * elapsed)
    }
}
