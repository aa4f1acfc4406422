/*
 * Drives the alarm tab through Robolectric as a user would: each test reports alarms with
 * cloud.reportAlarm, opens the tab either alone (openAlarmCenter) or from the program's start
 * (startOnAlarmCenter), and waits until the event page's list holds the expected row count before
 * acting. The helpers share one path: the tab's child fragment manager yields the event page, its
 * binding yields the RecyclerView, and the adapter's data is what the assertions read. The checks
 * go through waitFor, because rows, badges and the cloud's alarms change only after later work on
 * the looper.
 */
package com.taltalia.eye.alarm

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.taltalia.eye.R
import com.taltalia.eye.alarm.entity.AlarmInfo
import com.taltalia.eye.alarm.entity.AlarmInfoRequest
import com.taltalia.eye.alarm.ui.adapter.AlarmFilterEventTypeAdapter
import com.taltalia.eye.alarm.ui.adapter.AlarmMessageInfoAdapter
import com.taltalia.eye.alarm.ui.view.AlarmInfoFilterActivity
import com.taltalia.eye.alarm.ui.view.fragment.AlarmFilterTypeFragment
import com.taltalia.eye.alarm.ui.view.fragment.AlarmManageFragment
import com.taltalia.eye.alarm.ui.view.fragment.AlarmMsgEventInfoFragment
import com.taltalia.eye.alarm.ui.view.fragment.AlarmMsgRingInfoFragment
import com.taltalia.core.QvPlayerCore
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.view.fragment.PlaybackFragmentQv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import stubs.device.SimWorld

/**
 * The alarm center tab (/alarm/alarmManager): the day's alarms of the cloud, read state, delete in
 * edit mode, the type filter, and the playback button of an opened alarm.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmCenterTest : AlarmTestBase() {

    /**
     * first() throws if the pager has not added the event page yet, so callers wait for it before
     * calling this.
     */
    private fun eventPage(tab: AlarmManageFragment) =
        tab.childFragmentManager.fragments.filterIsInstance<AlarmMsgEventInfoFragment>().first()

    /**
     * Reads the adapter's backing data rather than laid-out views, so rows not yet on screen are
     * counted too.
     */
    private fun rows(page: AlarmMsgEventInfoFragment): List<AlarmInfo> =
        (page.binding!!.rvList.adapter as AlarmMessageInfoAdapter).data

    /** The row view of the list at [position], once the list has laid it out. */
    private fun rowView(page: AlarmMsgEventInfoFragment, position: Int): View {
        // A view holder exists only once the RecyclerView has laid out that position, which can
        // take more looper passes after the data changes; the second lookup relies on this wait
        // for its !!.
        waitFor { page.binding!!.rvList.findViewHolderForAdapterPosition(position) != null }
        return page.binding!!.rvList.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The tab with its event page loaded (pull to refresh, as the user does). */
    private fun openAlarmCenter(expectedRows: Int): Pair<AlarmManageFragment, AlarmMsgEventInfoFragment> {
        val tab = showTab(AlarmManageFragment())
        // The pager adds its pages on its first layout pass.
        waitFor { tab.childFragmentManager.fragments.any { it is AlarmMsgEventInfoFragment } }
        val page = eventPage(tab)
        // The pull to refresh is what loads the page here; startOnAlarmCenter does not call it.
        page.binding!!.srlMain.startRefresh()
        // Waiting for the refresh indicator to stop as well as for the count keeps the test from
        // acting on a page that is still mid-refresh.
        waitFor { rows(page).size == expectedRows && !page.binding!!.srlMain.isRefreshing }
        return tab to page
    }

    /** From the program's start: the side menu's alarm tab, its event page loaded as the tab loads it. */
    private fun startOnAlarmCenter(expectedRows: Int): Triple<FragmentActivity, AlarmManageFragment, AlarmMsgEventInfoFragment> {
        val (main, tab) = startOnAlarmTab()
        waitFor { tab.childFragmentManager.fragments.any { it is AlarmMsgEventInfoFragment } }
        val page = eventPage(tab)
        // No refresh is started here, so this wait depends on the tab's own first load.
        waitFor { rows(page).size == expectedRows && !page.binding!!.srlMain.isRefreshing }
        return Triple(main, tab, page)
    }

    @Test
    fun theSideMenusAlarmTabListsTheDaysAlarmsAndOpeningOneMarksItRead() {
        accountWithDevices()
        // Three alarms are reported but only two rows are expected, and the set check below must
        // come out as {2, 10}.
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 2)
        cloud.reportAlarm(SimWorld.NVR_UID, 2, 10)
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 19) // a call: the call page's, not this one's

        val (_, tab, page) = startOnAlarmCenter(2)

        assertEquals(setOf(2, 10), rows(page).map { it.event }.toSet())
        // Opening one row later must leave exactly one cloud alarm with msgState 0, so cloudAlarms
        // with its default mode is expected to return the same two alarms (2 unread, then 1).
        assertTrue(rows(page).all { it.msgState == 0 })
        // The first tab's badge is a TextView kept in its custom view's tag; "2" matches the two
        // unread rows, and waitFor lets the badge catch up after the list.
        waitFor { (tab.binding!!.tlMain.getTabAt(0)!!.customView!!.tag as android.widget.TextView).text == "2" }
        rowView(page, 0).performClick()
        waitFor { cloudAlarms().count { it.msgState == 0 } == 1 }
        assertEquals(1, tab.childFragmentManager.fragments.filterIsInstance<AlarmMsgRingInfoFragment>().size)
    }

    /** The user's finger drags up over [view] of [screen], as on a phone's screen. */
    private fun dragUp(screen: Activity, view: View) {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        // The finger starts at the view's horizontal centre and 80% of the way down. For example,
        // a view at y=100 with height 500 starts the drag at y=500.
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height * 0.8f
        // Every event reuses this down time, as one gesture does; MotionEvent.obtain takes the
        // gesture's first-event time as downTime.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy, 0)
            screen.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            // Advancing the paused main looper 20 ms after each event lets the list's drag and
            // scroll handling run between events.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        touch(MotionEvent.ACTION_DOWN, 0f)
        // Ten moves of 40 px bring the finger 400 px up, exactly where ACTION_UP is sent, so the
        // release adds no jump.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, -40f * step)
        touch(MotionEvent.ACTION_UP, -400f)
    }

    @Test
    fun pullingUpAtTheEndOfTheListBringsTheOlderAlarms() {
        accountWithDevices()
        // Twenty reports but 15 rows expected: the first load stops at one page of 15, and the
        // remaining 5 come only from the drag at the list's end.
        repeat(20) { cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 2) }
        val (main, _, page) = startOnAlarmCenter(15) // a page

        val list = page.binding!!.rvList
        // Index 14 is the last loaded row, so the list sits at its end when the drag starts;
        // idle() lets that scroll's layout finish first.
        list.scrollToPosition(14)
        shadowOf(Looper.getMainLooper()).idle()
        dragUp(main, list)

        waitFor { rows(page).size == 20 }
    }

    @Test
    fun aHumanShapeAlarmOfACameraReadsAsPersonDetection() {
        accountWithDevices()
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 34)
        val (main, _, page) = startOnAlarmCenter(1)

        val type = rowView(page, 0).findViewById<android.widget.TextView>(R.id.tv_alarm_type)
        assertEquals(main.getString(R.string.alarm_type_humanoid), type.text.toString())
    }

    @Test
    fun deletingTheSelectedAlarmRemovesItFromTheCloud() {
        accountWithDevices()
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 2)
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 11)
        val (tab, page) = openAlarmCenter(2)
        // The id is read before deleting so the check afterwards can tell which alarm left the
        // cloud; it is whichever alarm the list shows first.
        val doomed = rows(page)[0].alarmId

        // Edit mode makes the row click select the row instead of opening it; the delete label
        // then shows the selected count in parentheses, here (1).
        tab.binding!!.llEdit.performClick()
        rowView(page, 0).performClick()
        assertEquals("${tab.getString(R.string.key_delete)}(1)", tab.binding!!.tvDelete.text.toString())
        tab.binding!!.tvDelete.performClick()
        // Deleting needs the confirmation dialog's yes button. Both the cloud's alarms and the
        // page's rows are checked afterwards.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()

        waitFor { cloudAlarms().size == 1 }
        assertTrue(cloudAlarms().none { it.alarmId == doomed })
        waitFor { rows(page).size == 1 }
    }

    @Test
    fun filteringByTypeFromTheAlarmTabsFilterButtonNarrowsTheList() {
        accountWithDevices()
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 2)
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 10)
        // Three alarms over two devices and two event types; keeping only type 10 must leave the
        // camera's single alarm.
        cloud.reportAlarm(SimWorld.NVR_UID, 3, 2)
        val (main, tab, page) = startOnAlarmCenter(3)

        tab.binding!!.ivAlarmFilter.performClick()
        val filter = StartProgram.openedScreen() as AlarmInfoFilterActivity
        val typePage = filter.supportFragmentManager.fragments.filterIsInstance<AlarmFilterTypeFragment>().first()
        val types = typePage.binding!!.rvList
        // The row for type 10 is found from the adapter data, then scrolled to and laid out by
        // idle(), because its view holder and checkbox exist only once the row is on screen.
        val lineCrossing = (types.adapter as AlarmFilterEventTypeAdapter).data.indexOfFirst { it.eventType == 10 }
        types.scrollToPosition(lineCrossing)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        types.findViewHolderForAdapterPosition(lineCrossing)!!.itemView.findViewById<View>(R.id.cb_action).performClick()
        typePage.binding!!.btOk.performClick()

        // shadowOf reads what the filter screen set as its result: code 212 and an
        // AlarmInfoRequest under "alarm_request" whose eventTypes holds only the checked type.
        val result = shadowOf(filter)
        assertEquals(212, result.resultCode)
        assertEquals(listOf(10), (result.resultIntent.getSerializableExtra("alarm_request") as AlarmInfoRequest).eventTypes)
        // Only after the result reaches the main screen does the page reload with the filter and
        // drop to one row.
        StartProgram.backTo(main, filter)
        waitFor { rows(page).size == 1 }
        assertEquals(10, rows(page)[0].event)
    }

    /** Taps [view] of [screen] as a user does: it must be shown, with a size, and the part the finger lands on on the screen. */
    private fun tapOnScreen(screen: Activity, view: View) {
        // Frames are drawn until the view is shown and sized, since performClick on a view that
        // has not been laid out would succeed where no finger could tap.
        StartProgram.drawFramesUntil(screen) { view.isShown && view.width > 0 && view.height > 0 }
        val seen = android.graphics.Rect()
        // The visible rect must be non-empty and lie wholly within the window, so a view clipped
        // off screen fails here even though performClick alone would pass.
        assertTrue("${view.width}x${view.height} not on screen", view.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0)
        val window = screen.window.decorView
        assertTrue("$seen in ${window.width}x${window.height}", seen.left >= 0 && seen.top >= 0 && seen.right <= window.width && seen.bottom <= window.height)
        view.performClick()
    }

    @Test
    fun fromTheListByDeviceTheDateButtonBringsBackTheListByDate() {
        accountWithDevices()
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 2)
        cloud.reportAlarm(SimWorld.NVR_UID, 2, 10)
        val (main, tab, page) = startOnAlarmCenter(2)

        // The device view swaps the event rows for TYPE_DEVICE rows; the date button must bring
        // back TYPE_EVENT rows showing both events 2 and 10.
        tapOnScreen(main, tab.binding!!.ivTypeDevice)
        waitFor { rows(page).isNotEmpty() && rows(page).all { it.itemType == AlarmInfo.TYPE_DEVICE } }
        tapOnScreen(main, tab.binding!!.ivTypeDate)
        waitFor { rows(page).all { it.itemType == AlarmInfo.TYPE_EVENT } && rows(page).map { it.event }.toSet() == setOf(2, 10) }
    }

    @Test
    fun theOpenedAlarmsPlaybackButtonPlaysTheRecordingOfThatAlarm() {
        accountWithDevices()
        val alarmAt = System.currentTimeMillis()
        // The recording spans five minutes either side of now (alarmAt ± 300000 ms), so the alarm
        // reported next falls inside it.
        SimWorld.get(SimWorld.NVR_UID).addRecord(2, alarmAt - 5 * 60_000L, alarmAt + 5 * 60_000L, 1, 2)
        cloud.reportAlarm(SimWorld.NVR_UID, 2, 2)
        val (main, _, page) = startOnAlarmCenter(1)

        // The user opens the alarm, then taps its playback button.
        tapOnScreen(main, rowView(page, 0))
        // The row's control layout appears only once the row has expanded, so frames are drawn
        // until it shows.
        StartProgram.drawFramesUntil(main) { rowView(page, 0).findViewById<View>(R.id.ll_control_layout).isShown }
        // The opened row is taller than the list: the user scrolls down to its buttons.
        page.binding!!.rvList.scrollBy(0, rowView(page, 0).height)
        val button = rowView(page, 0).findViewById<View>(R.id.iv_playback)
        val seen = android.graphics.Rect()
        // The button counts as reachable only when its whole height is visible; a partly hidden
        // button would fail tapOnScreen's bounds check.
        StartProgram.drawFramesUntil(main) { button.getGlobalVisibleRect(seen) && seen.height() == button.height }
        tapOnScreen(main, button)

        // The playback tab plays the recorder's channel from about the alarm's time (a minute's lead-in).
        waitFor { runCatching { StartProgram.shownTab(main) }.getOrNull() is PlaybackFragmentQv }
        val playback = StartProgram.shownTab(main) as PlaybackFragmentQv
        waitFor {
            // The time counts only while player 0 is playing; otherwise 0 is used, which falls
            // outside the window. The window accepts up to 61 s before the alarm and 10 s after:
            // an alarm at 600000 accepts 539000 to 610000.
            val time = playback.videoPlayer.qvPcMap[0]?.takeIf { it.playerState == QvPlayerCore.STATE_PLAYING }?.curTime?.timeInMillis ?: 0
            time in alarmAt - 61_000L..alarmAt + 10_000L
        }
        // The player must show the NVR with channel id 2, the same 2 passed for the recording and
        // the alarm.
        assertEquals(SimWorld.NVR_UID, playback.videoPlayer.getChannel(0).cid)
        assertEquals(2, playback.videoPlayer.getChannel(0).id)
    }
}
