/*
 * Adds devices that the LAN search screen finds, and checks that a pull-down searches again. The
 * search screen is reached from the device list tab's add button and the scanner's LAN entry. Each
 * test logs in a new account and opens the search through openLanSearchFromTheDeviceListTab. It
 * waits for rows, then reads their uids from the adapter's DeviceLanSearchInfo items. A camera is
 * added by its id through password input, the add status page and the naming page; a recorder is
 * added through the add page. Both paths end in backOnTheDeviceListTab, which waits until the tab
 * lists the cloud's devices for the account. pullDown sends touch events through the window's
 * decor view and redraws between moves, so the refresh view sees a drag.
 */
package com.taltalia.eye.device.add

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.taltalia.eye.device.add.view.AddDeviceActivity
import com.taltalia.eye.device.add.ui.view.SearchOnlineDevActivity
import android.widget.Button
import android.widget.EditText
import com.taltalia.eye.device.add.view.DeviceAddConfigActivity
import com.taltalia.eye.device.add.view.DeviceAddStatusQueryActivity
import com.taltalia.eye.device.add.view.DeviceInfoInputActivity
import com.taltalia.eye.device.add.view.SearchOnlineDeviceDetailActivity
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceManageFragment
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.MyCheckEditView
import org.robolectric.RuntimeEnvironment
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.SimWorld

@RunWith(RobolectricTestRunner::class)
class LanSearchTest : DeviceAddTestBase() {

    /**
     * The camera goes through the detail page, the password input, the status query and the naming
     * page. The tab must end with only the new name, and the cloud must hold the camera's uid.
     */
    @Test
    fun aDeviceFoundOnTheLanIsAddedFromTheDeviceListTab() {
        newLoggedInAccount()
        val (tab, _, list) = openLanSearchFromTheDeviceListTab()

        // Search results arrive asynchronously. The first non-empty list is read at once and must
        // already contain both simulated devices.
        waitFor { list.adapter.count > 0 }
        val found = list.foundUids()
        assertTrue(found.containsAll(listOf(SimWorld.CAMERA_UID, SimWorld.NVR_UID)))

        // populateItems creates the ListView's child views so that getChildAt returns a row. The
        // camera's index in the adapter is then used as the child index.
        shadowOf(list).populateItems()
        val row = found.indexOf(SimWorld.CAMERA_UID)
        list.getChildAt(row).requireViewById<View>(R.id.rl_main).performClick()
        val detail = StartProgram.openedScreen() as SearchOnlineDeviceDetailActivity
        assertEquals(SimWorld.CAMERA_UID, detail.requireViewById<TextView>(R.id.tv_uid).text.toString())
        // The simulated camera reports the loopback address as its IP.
        assertEquals("127.0.0.1", detail.requireViewById<TextView>(R.id.tv_ip).text.toString())

        // add by its id: the device's password, then the add status page's add button, then its name
        detail.requireViewById<View>(R.id.bt_id_add).performClick()
        val input = StartProgram.openedScreen() as DeviceInfoInputActivity
        // The password typed is the simulated camera's auth code.
        input.requireViewById<MyCheckEditView>(R.id.et_password).setEditText(SimWorld.get(SimWorld.CAMERA_UID).authCode)
        input.requireViewById<View>(R.id.bt_confirm).performClick()
        val query = StartProgram.openedScreen() as DeviceAddStatusQueryActivity
        val add = query.requireViewById<Button>(R.id.bt_bottom)
        // The add button becomes visible only after the status query has finished.
        waitFor { add.visibility == View.VISIBLE }
        add.performClick()
        // The naming page opens asynchronously once the add has gone through.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val config = StartProgram.openedScreen() as DeviceAddConfigActivity
        config.requireViewById<MyCheckEditView>(R.id.et_name).setEditText("Hall camera")
        config.requireViewById<View>(R.id.bt_save).performClick()

        // The account was new, so the tab must list exactly the one name given on the naming page.
        assertEquals(listOf("Hall camera"), backOnTheDeviceListTab(tab))
        assertTrue(cloudDevices().any { it.umid == SimWorld.CAMERA_UID })
    }

    /**
     * The recorder takes another route. The detail's id add button opens AddDeviceActivity with
     * the serial already filled in, and the title bar's right button submits the name and auth
     * code.
     */
    @Test
    fun aRecorderFoundOnTheLanIsAddedAsARecorder() {
        newLoggedInAccount()
        val (tab, search, list) = openLanSearchFromTheDeviceListTab()
        // This waits for the NVR itself, not for any row, since its index is taken next.
        waitFor { SimWorld.NVR_UID in list.foundUids() }
        val at = list.foundUids().indexOf(SimWorld.NVR_UID)
        // Frames are drawn until the row is shown with a height above zero, so the click lands on
        // a laid-out row. The safe calls keep the condition false while the child does not exist
        // yet.
        StartProgram.drawFramesUntil(search) { list.getChildAt(at)?.findViewById<View>(R.id.rl_main)?.let { it.isShown && it.height > 0 } == true }
        list.getChildAt(at).requireViewById<View>(R.id.rl_main).performClick()

        // the detail takes it for the recorder that it is: its id is added on the add page, as a recorder's UID is
        val detail = StartProgram.openedScreen() as SearchOnlineDeviceDetailActivity
        val idAdd = detail.requireViewById<View>(R.id.bt_id_add)
        // The same holds for the detail's id add button, which must be drawn before it is clicked.
        StartProgram.drawFramesUntil(detail) { idAdd.isShown && idAdd.height > 0 }
        // For a recorder, the detail also shows the add-by-IP entry.
        assertTrue(detail.requireViewById<View>(R.id.tv_ip_add).isShown)
        idAdd.performClick()
        val add = StartProgram.openedScreen() as AddDeviceActivity
        assertEquals(SimWorld.NVR_UID, add.requireViewById<EditText>(R.id.et_serial).text.toString())
        add.requireViewById<EditText>(R.id.device_et_dev_name).setText("Hall recorder")
        add.requireViewById<EditText>(R.id.device_et_auth_code).setText(SimWorld.get(SimWorld.NVR_UID).authCode)
        // The title bar's right button submits the add page.
        add.titlebar.rightImageButton.performClick()

        assertEquals(listOf("Hall recorder"), backOnTheDeviceListTab(tab))
        // The device manager's record for the NVR must be a recorder with 4 channels.
        val recorder = DeviceManager.getDevice(SimWorld.NVR_UID)
        assertTrue(recorder.isNvrDevice)
        assertEquals(4, recorder.channelNum)
    }

    /**
     * The camera is hidden from the LAN for the first search and shown again before the pull-down.
     * The finally block restores lanVisible even when a wait or an assertion fails.
     */
    @Test
    fun aPullDownOnTheFoundDevicesSearchesTheLanAgain() {
        newLoggedInAccount()
        SimWorld.get(SimWorld.CAMERA_UID).lanVisible = false
        try {
            val (_, search, list) = openLanSearchFromTheDeviceListTab()
            fun found() = list.foundUids()
            // The test also waits until the refresh view stops refreshing, so the pull-down starts
            // a new search and does not land inside the first one.
            waitFor { found().contains(SimWorld.NVR_UID) && !search.requireViewById<com.taltalia.eye.publico.widget.XRefreshView.XRefreshView>(R.id.xrefreshview).isRefreshing }
            assertTrue(SimWorld.CAMERA_UID !in found())

            // the camera comes onto the LAN; the user pulls the rows down
            SimWorld.get(SimWorld.CAMERA_UID).lanVisible = true
            // The camera can appear now only if the pull-down ran a new search.
            pullDown(search, list)
            waitFor { SimWorld.CAMERA_UID in found() }
        } finally {
            SimWorld.get(SimWorld.CAMERA_UID).lanVisible = true
        }
    }

    /** From the device list tab: its add button, on the scanner "LAN": the search screen. Returns the tab, that screen and its list. */
    private fun openLanSearchFromTheDeviceListTab(): Triple<DeviceManageFragment, SearchOnlineDevActivity, ListView> {
        // startAddingFromTheDeviceListTab also checks that the title bar's add button is visible
        // before clicking it.
        val (tab, scan) = startAddingFromTheDeviceListTab()
        scan.requireViewById<View>(R.id.tv_lan).performClick()
        val search = StartProgram.openedScreen() as SearchOnlineDevActivity
        // requireViewById takes its ListView type from the declared Triple.
        return Triple(tab, search, search.requireViewById(R.id.devlist_online_search))
    }

    /** The uids of the devices that the search list shows. */
    private fun ListView.foundUids() = (0 until adapter.count).map { (adapter.getItem(it) as DeviceLanSearchInfo).device.cid }

    /** A finger lays on the middle of [view] and moves 400 px down, a frame each 20 px, then lifts. */
    private fun pullDown(activity: Activity, view: View) {
        // Events go to the decor view, which routes them to the view under the point as a real
        // touch would.
        val decor = activity.window.decorView
        // Each frame draws the activity, then measures and lays out the decor at its current size.
        // This gives views moved by the drag their new positions before the next event.
        fun frame() {
            StartProgram.drawFramesUntil(activity) { true }
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, decor.width, decor.height)
        }
        frame()
        // The touch starts at the view's horizontal middle and 10 px below its top edge, in window
        // coordinates.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        var y = at[1] + 10f
        // Every event shares this down time, which makes them one gesture.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int) = decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        // There are 20 moves of 20 px, 400 px in all: y runs from top + 10 to top + 410 before the
        // lift.
        repeat(20) {
            y += 20f
            touch(MotionEvent.ACTION_MOVE)
            frame()
        }
        touch(MotionEvent.ACTION_UP)
    }
}
