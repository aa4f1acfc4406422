/*
 * Drives the device list tab under Robolectric against the simulated world. Each test logs a fresh
 * account in and binds simulated devices through DeviceTestBase. It then opens the tab with
 * startOnDeviceListTab, which waits until the adapter count matches the cloud's list and both
 * refresh views are idle. Checks then run on the adapter, on the rows actually drawn, on the
 * cloud's list or on DeviceManager. Row menus are reached through tapDeviceMenu. Drawn rows are
 * found by drawing frames until a condition holds, because the flat list and the picture grid lay
 * out apart from the adapter. The one test that takes a simulated device offline puts it back
 * online in a finally block.
 */
package com.taltalia.eye.device.manage

import android.view.View
import android.widget.TextView
import com.taltalia.eye.device.manage.ui.adapter.DeviceListAdapter
import com.taltalia.eye.device.manage.ui.model.DeviceManageModel
import com.taltalia.eye.device.manage.ui.view.DeviceShareManageActivity
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceManageFragment
import com.taltalia.eye.device.manage.view.DeviceConfigActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.publico.entity.QvDevice
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.device.SimWorld

/**
 * The device list tab (/deviceManage/deviceList): the account's devices as the cloud lists them,
 * the operation menu a device gets, deleting a device from it, and a row that follows its device's
 * online state.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceListTest : DeviceTestBase() {

    @Test
    fun theDeviceListTabShowsTheAccountsDevices() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage NVR")

        // Returns only once the adapter holds as many devices as the cloud lists, here the two
        // just bound.
        val tab = startOnDeviceListTab()

        val adapter = tab.binding!!.devlist.adapter as DeviceListAdapter
        // Names are compared as a set, so the order the cloud lists them in plays no part; with
        // rows present the background picture stays hidden.
        assertEquals(setOf("Front door", "Garage NVR"), (0 until adapter.count).map { adapter.getItem(it).deviceName }.toSet())
        assertEquals(View.GONE, tab.binding!!.ivBackground.visibility)
    }

    @Test
    fun theDeviceListTabOpenedWhileAnotherListQueryRunsShowsTheAccountsDevices() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage NVR")

        // The tab opens while SdkDeviceCoreHelper's listLoading flag is held for about 300 ms, so
        // the tab's query meets one already running; the check is made on drawn rows rather than
        // the adapter count, which startOnDeviceListTab has already awaited.
        val tab = startOnDeviceListTab(whileAnotherListQueryRuns = true)

        // the rows of the list shown (the pictures, or the flat list when folded by an earlier test)
        val rows = { listOf(tab.binding!!.rvList, tab.binding!!.devlist).flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } } }
        // A grid row names its device in tv_device_name and a flat-list row in tv_dev_name; only
        // names shown with a non-zero size count, so a device the adapter holds but no row draws
        // does not pass.
        val shown = { rows().mapNotNull { it.findViewById<TextView>(R.id.tv_device_name) ?: it.findViewById(R.id.tv_dev_name) }
            .filter { it.isShown && it.width > 0 && it.height > 0 }.map { it.text.toString() }.toSet() }
        // Frames are drawn until exactly two distinct names are visible, then those names must be
        // the two bound ones.
        StartProgram.drawFramesUntil(tab.requireActivity()) { shown().size == 2 }
        assertEquals(setOf("Front door", "Garage NVR"), shown())
    }

    @Test
    fun aDeviceDeletedFromItsRowMenuLeavesTheListAndTheAccount() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage NVR")
        val tab = startOnDeviceListTab()

        tab.tapDeviceMenu("Front door", tab.getString(R.string.device_delete))
        // The delete entry opens a confirmation dialog, and only its yes button sends the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes)!!.performClick()

        val adapter = tab.binding!!.devlist.adapter as DeviceListAdapter
        // Deletion is asynchronous, so the adapter is polled until one row is left; the cloud
        // check then proves the device left the account, not only the list.
        waitFor { adapter.count == 1 }
        assertEquals("Garage NVR", adapter.getItem(0).deviceName)
        assertEquals(listOf(SimWorld.NVR_UID), cloudDevices().map { it.umid })
    }

    @Test
    fun aDeviceMovedToTopStaysOnTopAfterATabSwitchAndANewStart() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage NVR")
        // Reads the flat list's names in adapter order; taking the tab as a parameter lets the
        // same reading run on the fragment returned by a second start.
        val names = { tab: DeviceManageFragment -> (tab.binding!!.devlist.adapter as DeviceListAdapter).let { a -> (0 until a.count).map { a.getItem(it).deviceName } } }
        val tab = startOnDeviceListTab()
        // The last row is moved so the change of order is visible: with two devices, [A, B]
        // becomes [B, A].
        val last = names(tab).last()

        tab.tapDeviceMenu(last, tab.getString(R.string.dm_operation_top))
        assertEquals(last, names(tab).first())

        // another tab and back: the list is loaded again
        val main = tab.requireActivity()
        StartProgram.openTab(main, main.getString(R.string.alarmmanager_menu))
        StartProgram.openTab(main, main.getString(R.string.devmmanager_menu))
        // Both refresh views must be idle and both devices listed again before the order is
        // compared, or a half-loaded list could pass.
        waitFor { !tab.binding!!.xrefreshview.isRefreshing && !tab.binding!!.xrefreshview1.isRefreshing && names(tab).size == 2 }
        assertEquals(last, names(tab).first())
        // A second start builds a new main screen and tab, so the order must be kept beyond the
        // fragment that made the change.
        assertEquals(last, names(startOnDeviceListTab()).first())
    }

    @Test
    fun anEmptyAccountShowsTheAddDevicePicture() {
        newLoggedInAccount()
        // showTab hosts the fragment in a plain FragmentActivity, without the login start that
        // startOnDeviceListTab runs, so nothing loads until the refresh is started.
        val tab = showTab(DeviceManageFragment())

        tab.binding!!.xrefreshview.startRefresh()

        // Once the refresh ends with an empty adapter, the add-device picture is shown in place of
        // the list.
        waitFor { !tab.binding!!.xrefreshview.isRefreshing }
        assertEquals(0, (tab.binding!!.devlist.adapter as DeviceListAdapter).count)
        assertEquals(View.VISIBLE, tab.binding!!.ivBackground.visibility)
    }

    @Test
    fun aSharedDeviceCannotBeSharedOnOrConfigured() {
        newLoggedInAccount()
        // cameras (category 6): a VSU device of no camera category is a door station, set up through "settings" (5)
        val own = Device(QvDevice().apply { umid = "OWN0001"; deviceModel = 3; deviceCategory = 6 })
        // Differs from the own device only in shareMode, so any difference between the two
        // operation lists comes from the share.
        val shared = Device(QvDevice().apply { umid = "SHR0001"; deviceModel = 3; deviceCategory = 6; shareMode = "whole" })

        // The model is asked directly, with no tab, no cloud and no bound devices involved.
        val ownOps = DeviceManageModel().getDeviceOperationItemList(own).map { it.operation }
        val sharedOps = DeviceManageModel().getDeviceOperationItemList(shared).map { it.operation }

        assertTrue(ownOps.containsAll(listOf(0, 1, 2, 3, 4)))
        // The owner gets operations 0 to 4; the shared copy loses 1 and 2 and keeps 0, 3 and 4.
        assertFalse(sharedOps.contains(1))
        assertFalse(sharedOps.contains(2))
        assertTrue(sharedOps.containsAll(listOf(0, 3, 4)))
    }

    @Test
    fun theRowOfADeviceThatGoesOfflineTurnsGrey() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        val tab = startOnDeviceListTab()
        // the title bar's first button folds the pictures: the flat list of devices shows
        tab.requireView().findViewById<View>(R.id.titlebar_iv_right_first).performClick()
        val list = tab.binding!!.devlist
        // The colour of the first flat-list row's name, or null while no row is drawn.
        fun shownNameColour() = list.getChildAt(0)?.findViewById<TextView>(R.id.tv_dev_name)?.currentTextColor
        // The online state is awaited first so that the colour check is made against a known
        // state.
        waitFor { DeviceManager.getDevice(SimWorld.CAMERA_UID)?.devOnlineState == 1 }
        StartProgram.drawFramesUntil(tab.requireActivity()) { shownNameColour() == tab.resources.getColor(R.color.public_text) }

        // Taking the simulated device offline must reach DeviceManager's devOnlineState (awaited
        // below) before the row is redrawn in public_text_gray.
        SimWorld.get(SimWorld.CAMERA_UID).online = false
        try {
            waitFor { DeviceManager.getDevice(SimWorld.CAMERA_UID)?.devOnlineState == 0 }
            StartProgram.drawFramesUntil(tab.requireActivity()) { shownNameColour() == tab.resources.getColor(R.color.public_text_gray) }
        } finally {
            // Put back even when a wait fails, since later tests use the same simulated world and
            // wait for this device to be online.
            SimWorld.get(SimWorld.CAMERA_UID).online = true
        }
    }

    @Test
    fun theShareRowOfADevicesConfigurationOpensItsShareList() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        // openSetting loads the app's device list and the device's full info, but only on the
        // first call in a test, then builds the configuration screen with the uid extra.
        val config = openSetting(SimWorld.CAMERA_UID, DeviceConfigActivity::class.java)
        val share = config.findViewById<View>(R.id.tv_share)
        // The share row is tapped only once it is shown with a size, as a user could tap it.
        StartProgram.drawFramesUntil(config) { share.isShown && share.width > 0 && share.height > 0 }
        val manage = tapOpen<DeviceShareManageActivity>(share)
        // The share list receives the same uid extra the configuration screen was given.
        assertEquals(SimWorld.CAMERA_UID, manage.intent.getStringExtra("intent_device_uid"))
    }

    @Test
    fun theRowOfASmartSwitchWithoutChannelsOpensItsSettings() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        val tab = startOnDeviceListTab()
        // The online state is awaited before the Device object that DeviceManager holds is changed
        // below.
        waitFor { DeviceManager.getDevice(SimWorld.CAMERA_UID)?.devOnlineState == 1 }
        // the device reports a smart switch (a light) among its attachments and no channel
        val device = DeviceManager.getDevice(SimWorld.CAMERA_UID)!!
        // The attachment is set on the Device object DeviceManager returns, not on the simulated
        // device.
        device.setDeviceServiceAttachmentInfo(DeviceAttachmentInfo(QvDeviceAttachmentInfo().apply {
            subDevices = listOf(QvDeviceAttachmentInfo.SubDevice().apply { id = 1; type = 3; code = "${SimWorld.CAMERA_UID}_S1"; name = "Switch"; isEnable = true })
        }, device))
        // the pictures (rv_list), unfolded if an earlier test folded them
        if (SpUtil.getInstance().isFoldDeviceListPic) tab.requireView().findViewById<View>(R.id.titlebar_iv_right_first).performClick()
        val rows = tab.binding!!.rvList
        val shown = { (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_device_name) }
            .firstOrNull { it != null && it.text.toString() == "Front door" && it.isShown && it.width > 0 && it.height > 0 } }
        // Frames are drawn until a grid row named Front door is shown with a size.
        StartProgram.drawFramesUntil(tab.requireActivity()) { shown() != null }

        // the device's settings page (showSettingDevice)
        val config = tapOpen<com.taltalia.qvfun.device_setting.manage.view.DeviceConfigActivity>(shown()!!)
        // The page opened is the qvfun DeviceConfigActivity, a different class from the
        // DeviceConfigActivity imported above, and it carries the device's uid extra.
        assertEquals(SimWorld.CAMERA_UID, config.intent.getStringExtra("intent_device_uid"))
    }
}
