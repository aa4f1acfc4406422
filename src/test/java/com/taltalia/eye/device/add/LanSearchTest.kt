package com.taltalia.eye.device.add

import android.widget.ListView
import android.widget.TextView
import com.taltalia.eye.device.add.ui.view.SearchOnlineDevActivity
import com.taltalia.eye.device.add.view.SearchOnlineDeviceDetailActivity
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.SimWorld

@RunWith(RobolectricTestRunner::class)
class LanSearchTest : DeviceAddTestBase() {

    @Test
    fun lanSearchListsTheDevicesOnThisMachineAndOpensOne() {
        val search = Robolectric.buildActivity(SearchOnlineDevActivity::class.java).setup().get()
        val list = search.requireViewById<ListView>(R.id.devlist_online_search)

        waitFor { list.adapter.count > 0 }
        val found = (0 until list.adapter.count).map { (list.adapter.getItem(it) as DeviceLanSearchInfo).device.cid }
        assertTrue(found.containsAll(listOf(SimWorld.CAMERA_UID, SimWorld.NVR_UID)))

        shadowOf(list).populateItems()
        val row = found.indexOf(SimWorld.CAMERA_UID)
        list.getChildAt(row).requireViewById<android.view.View>(R.id.rl_main).performClick()
        val detail = Robolectric.buildActivity(SearchOnlineDeviceDetailActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        assertEquals(SimWorld.CAMERA_UID, detail.requireViewById<TextView>(R.id.tv_uid).text.toString())
        assertEquals("127.0.0.1", detail.requireViewById<TextView>(R.id.tv_ip).text.toString())
    }
}
