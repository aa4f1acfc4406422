/*
 * Sets up the Wi-Fi of a new, offline camera through the sound-wave page, and checks the router
 * page's password length rule. newCamera adds a camera to SimWorld marked offline. Finding it
 * offline, the add status page passes it on to the reset page and then the router page.
 * openRouterPage reaches the router page through the DeviceNetConfigService from ARouter, carrying
 * a DeviceAddInfo under "device_add_info". next fills in the SSID and the password and presses
 * next. The long test sets the camera online only after the page has seen it offline.
 */
package com.taltalia.eye.device.add

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.core.export.service.DeviceNetConfigService
import com.taltalia.eye.device.add.entity.DeviceAddInfo
import com.taltalia.eye.device.add.ui.view.DeviceAddConfigActivity
import com.taltalia.eye.device.add.ui.view.DeviceAddStatusQueryActivity
import com.taltalia.eye.device.add.ui.view.DeviceAddTypeSelectActivity
import com.taltalia.eye.device.add.ui.view.DeviceInfoInputActivity
import com.taltalia.eye.device.net.config.ui.view.DeviceAddResetActivity
import com.taltalia.eye.device.net.config.ui.view.DeviceAddRouterInfoActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.device.net.config.ui.view.DeviceAddVoiceWifiSetActivity
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.DeviceTypeUtil
import com.taltalia.eye.publico.widget.MyCheckEditView
import com.taltalia.publico.entity.QvDeviceOnlineStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.SimDevice
import stubs.device.SimWorld

@RunWith(RobolectricTestRunner::class)
class WifiSetupTest : DeviceAddTestBase() {

    /** A camera fresh from the box: reset, not on any network yet. */
    private fun newCamera(): SimDevice =
        SimWorld.add(SimDevice("SIMIOT0000009", SimDevice.KIND_CAMERA, "New camera", 1).apply { online = false })

    /**
     * The info carries the camera's uid and auth code and the config info that DeviceTypeUtil
     * gives for 0.
     */
    private fun openRouterPage(camera: SimDevice): DeviceAddRouterInfoActivity {
        val info = DeviceAddInfo().apply {
            uid = camera.uid
            authCode = camera.authCode
            deviceConfigInfo = DeviceTypeUtil.getInstance().getDeviceConfigInfo(0)
        }
        // The plain host only receives the start. Its queued intent is then used to build the
        // router page, because Robolectric does not launch started activities.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().navigation(DeviceNetConfigService::class.java)
            .addRouterInfoActivity(host, Intent().putExtra("device_add_info", info))
        return Robolectric.buildActivity(DeviceAddRouterInfoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * next does not wait, so callers read the outcome right after it returns.
     */
    private fun DeviceAddRouterInfoActivity.next(ssid: String, password: String) {
        requireViewById<MyCheckEditView>(R.id.et_ssid).setEditText(ssid)
        requireViewById<MyCheckEditView>(R.id.et_password).setEditText(password)
        requireViewById<Button>(R.id.bt_next).performClick()
    }

    /**
     * A new account adds a new camera by hand. The Wi-Fi set-up then takes over, and the camera
     * ends on the tab under its new name.
     */
    @Test
    fun aNewCameraIsSetUpBySoundWaveFromTheDeviceListTab() {
        newLoggedInAccount()
        val camera = newCamera()
        val (tab, scan) = startAddingFromTheDeviceListTab()

        // manual add of a smart (IoT) camera: its id and password from the box
        scan.requireViewById<View>(R.id.tv_manual).performClick()
        val select = StartProgram.openedScreen() as DeviceAddTypeSelectActivity
        val list = select.requireViewById<ListView>(R.id.lv_main)
        // Rows are created so their names can be read. first throws if no row reads
        // key_device_type_pt.
        shadowOf(list).populateItems()
        val row = (0 until list.childCount).first {
            list.getChildAt(it).requireViewById<TextView>(R.id.tv_name).text == select.getString(R.string.key_device_type_pt)
        }
        // performItemClick with the row's view and position stands for a tap on that row.
        list.performItemClick(list.getChildAt(row), row, 0)
        val input = StartProgram.openedScreen() as DeviceInfoInputActivity
        input.requireViewById<MyCheckEditView>(R.id.et_uid).setEditText(camera.uid)
        input.requireViewById<MyCheckEditView>(R.id.et_password).setEditText(camera.authCode)
        input.requireViewById<View>(R.id.bt_confirm).performClick()

        // the camera is not on any network: the add page hands it to the Wi-Fi set-up
        StartProgram.openedScreen() as DeviceAddStatusQueryActivity
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        // The reset page opens asynchronously after the status query.
        val reset = StartProgram.openedScreen() as DeviceAddResetActivity
        reset.requireViewById<View>(R.id.bt_next).performClick()
        val router = StartProgram.openedScreen() as DeviceAddRouterInfoActivity

        router.next("Home", "secret123")
        val voice = StartProgram.openedScreen() as DeviceAddVoiceWifiSetActivity
        // The voice page starts in the send-data status.
        assertEquals(voice.getString(R.string.key_device_config_status_send_data), voice.requireViewById<TextView>(R.id.tv_status).text.toString())

        // The page takes a camera that was online all along for one that was set up already: it
        // first sees the new camera offline (it polls every 2 s), then the camera joins the Wi-Fi.
        waitFor { DeviceHelper.getInstance().getDirectDeviceStatus(camera.uid).status == QvDeviceOnlineStatus.STATUS_OFFLINE_ALL }
        // 4000 ms is two 2 s polls after the offline status was seen, so the page has polled the
        // camera offline before it comes online.
        val polled = System.currentTimeMillis() + 4000
        waitFor { System.currentTimeMillis() > polled }
        camera.online = true // the camera heard its Wi-Fi and joined it
        // Once the camera is online, the page opens the naming page.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val config = StartProgram.openedScreen() as DeviceAddConfigActivity
        config.requireViewById<MyCheckEditView>(R.id.et_name).setEditText("Nursery")
        config.requireViewById<View>(R.id.bt_save).performClick()

        // The camera must end on the tab under its new name, in the device manager, and in the
        // cloud.
        assertEquals(listOf("Nursery"), backOnTheDeviceListTab(tab))
        assertTrue(DeviceManager.getDevice(camera.uid) != null)
        assertTrue(cloudDevices().any { it.umid == camera.uid })
    }

    /**
     * "abc" is three characters. The router page must refuse it with the
     * key_password_too_short_hint toast and start no page.
     */
    @Test
    fun shortRouterPasswordIsRefused() {
        val router = openRouterPage(newCamera())

        router.next("Home", "abc")

        assertEquals(router.getString(R.string.key_password_too_short_hint), lastToast())
        // A null next started activity shows that the click opened no page.
        assertEquals(null, shadowOf(router).nextStartedActivity)
    }
}
