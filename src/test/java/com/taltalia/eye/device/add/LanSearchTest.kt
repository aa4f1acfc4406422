package com.taltalia.eye.device.add

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.taltalia.eye.device.add.ui.view.SearchOnlineDevActivity
import android.widget.Button
import com.taltalia.eye.device.add.view.DeviceAddConfigActivity
import com.taltalia.eye.device.add.view.DeviceAddStatusQueryActivity
import com.taltalia.eye.device.add.view.DeviceInfoInputActivity
import com.taltalia.eye.device.add.view.SearchOnlineDeviceDetailActivity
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

    @Test
    fun aDeviceFoundOnTheLanIsAddedFromTheDeviceListTab() {
        newLoggedInAccount()
        val (tab, scan) = startAddingFromTheDeviceListTab()

        scan.requireViewById<View>(R.id.tv_lan).performClick()
        val search = StartProgram.openedScreen() as SearchOnlineDevActivity
        val list = search.requireViewById<ListView>(R.id.devlist_online_search)

        waitFor { list.adapter.count > 0 }
        val found = (0 until list.adapter.count).map { (list.adapter.getItem(it) as DeviceLanSearchInfo).device.cid }
        assertTrue(found.containsAll(listOf(SimWorld.CAMERA_UID, SimWorld.NVR_UID)))

        shadowOf(list).populateItems()
        val row = found.indexOf(SimWorld.CAMERA_UID)
        list.getChildAt(row).requireViewById<View>(R.id.rl_main).performClick()
        val detail = StartProgram.openedScreen() as SearchOnlineDeviceDetailActivity
        assertEquals(SimWorld.CAMERA_UID, detail.requireViewById<TextView>(R.id.tv_uid).text.toString())
        assertEquals("127.0.0.1", detail.requireViewById<TextView>(R.id.tv_ip).text.toString())

        // add by its id: the device's password, then the add status page's add button, then its name
        detail.requireViewById<View>(R.id.bt_id_add).performClick()
        val input = StartProgram.openedScreen() as DeviceInfoInputActivity
        input.requireViewById<MyCheckEditView>(R.id.et_password).setEditText(SimWorld.get(SimWorld.CAMERA_UID).authCode)
        input.requireViewById<View>(R.id.bt_confirm).performClick()
        val query = StartProgram.openedScreen() as DeviceAddStatusQueryActivity
        val add = query.requireViewById<Button>(R.id.bt_bottom)
        waitFor { add.visibility == View.VISIBLE }
        add.performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val config = StartProgram.openedScreen() as DeviceAddConfigActivity
        config.requireViewById<MyCheckEditView>(R.id.et_name).setEditText("Hall camera")
        config.requireViewById<View>(R.id.bt_save).performClick()

        assertEquals(listOf("Hall camera"), backOnTheDeviceListTab(tab))
        assertTrue(cloudDevices().any { it.umid == SimWorld.CAMERA_UID })
    }
}
