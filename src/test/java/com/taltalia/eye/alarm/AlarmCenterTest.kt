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
import com.taltalia.eye.host.StartProgram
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
 * edit mode and the type filter.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmCenterTest : AlarmTestBase() {

    private fun eventPage(tab: AlarmManageFragment) =
        tab.childFragmentManager.fragments.filterIsInstance<AlarmMsgEventInfoFragment>().first()

    private fun rows(page: AlarmMsgEventInfoFragment): List<AlarmInfo> =
        (page.binding!!.rvList.adapter as AlarmMessageInfoAdapter).data

    /** The row view of the list at [position], once the list has laid it out. */
    private fun rowView(page: AlarmMsgEventInfoFragment, position: Int): View {
        waitFor { page.binding!!.rvList.findViewHolderForAdapterPosition(position) != null }
        return page.binding!!.rvList.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The tab with its event page loaded (pull to refresh, as the user does). */
    private fun openAlarmCenter(expectedRows: Int): Pair<AlarmManageFragment, AlarmMsgEventInfoFragment> {
        val tab = showTab(AlarmManageFragment())
        // The pager adds its pages on its first layout pass.
        waitFor { tab.childFragmentManager.fragments.any { it is AlarmMsgEventInfoFragment } }
        val page = eventPage(tab)
        page.binding!!.srlMain.startRefresh()
        waitFor { rows(page).size == expectedRows && !page.binding!!.srlMain.isRefreshing }
        return tab to page
    }

    /** From the program's start: the side menu's alarm tab, its event page loaded as the tab loads it. */
    private fun startOnAlarmCenter(expectedRows: Int): Triple<FragmentActivity, AlarmManageFragment, AlarmMsgEventInfoFragment> {
        val (main, tab) = startOnAlarmTab()
        waitFor { tab.childFragmentManager.fragments.any { it is AlarmMsgEventInfoFragment } }
        val page = eventPage(tab)
        waitFor { rows(page).size == expectedRows && !page.binding!!.srlMain.isRefreshing }
        return Triple(main, tab, page)
    }

    @Test
    fun theSideMenusAlarmTabListsTheDaysAlarmsAndOpeningOneMarksItRead() {
        accountWithDevices()
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 2)
        cloud.reportAlarm(SimWorld.NVR_UID, 2, 10)
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 19) // a call: the call page's, not this one's

        val (_, tab, page) = startOnAlarmCenter(2)

        assertEquals(setOf(2, 10), rows(page).map { it.event }.toSet())
        assertTrue(rows(page).all { it.msgState == 0 })
        waitFor { (tab.binding!!.tlMain.getTabAt(0)!!.customView!!.tag as android.widget.TextView).text == "2" }
        rowView(page, 0).performClick()
        waitFor { cloudAlarms().count { it.msgState == 0 } == 1 }
        assertEquals(1, tab.childFragmentManager.fragments.filterIsInstance<AlarmMsgRingInfoFragment>().size)
    }

    /** The user's finger drags up over [view] of [screen], as on a phone's screen. */
    private fun dragUp(screen: Activity, view: View) {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height * 0.8f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy, 0)
            screen.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        touch(MotionEvent.ACTION_DOWN, 0f)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, -40f * step)
        touch(MotionEvent.ACTION_UP, -400f)
    }

    @Test
    fun pullingUpAtTheEndOfTheListBringsTheOlderAlarms() {
        accountWithDevices()
        repeat(20) { cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 2) }
        val (main, _, page) = startOnAlarmCenter(15) // a page

        val list = page.binding!!.rvList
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
        val doomed = rows(page)[0].alarmId

        tab.binding!!.llEdit.performClick()
        rowView(page, 0).performClick()
        assertEquals("${tab.getString(R.string.key_delete)}(1)", tab.binding!!.tvDelete.text.toString())
        tab.binding!!.tvDelete.performClick()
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
        cloud.reportAlarm(SimWorld.NVR_UID, 3, 2)
        val (main, tab, page) = startOnAlarmCenter(3)

        tab.binding!!.ivAlarmFilter.performClick()
        val filter = StartProgram.openedScreen() as AlarmInfoFilterActivity
        val typePage = filter.supportFragmentManager.fragments.filterIsInstance<AlarmFilterTypeFragment>().first()
        val types = typePage.binding!!.rvList
        val lineCrossing = (types.adapter as AlarmFilterEventTypeAdapter).data.indexOfFirst { it.eventType == 10 }
        types.scrollToPosition(lineCrossing)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        types.findViewHolderForAdapterPosition(lineCrossing)!!.itemView.findViewById<View>(R.id.cb_action).performClick()
        typePage.binding!!.btOk.performClick()

        val result = shadowOf(filter)
        assertEquals(212, result.resultCode)
        assertEquals(listOf(10), (result.resultIntent.getSerializableExtra("alarm_request") as AlarmInfoRequest).eventTypes)
        StartProgram.backTo(main, filter)
        waitFor { rows(page).size == 1 }
        assertEquals(10, rows(page)[0].event)
    }
}
