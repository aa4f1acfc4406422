/*
 * Drives the import of devices from an HS cloud account through the import login, the selection
 * list and the result screen, and checks what the login refuses. Every test starts from the base
 * class's state: the phone is on Wi-Fi with internet, the simulated devices are reset and the app
 * lists no device. The long test moves through StartProgram: each click opens a screen,
 * openedScreen returns it, and backTo walks the screens back in reverse order of opening before a
 * tab is switched. The other tests build the login directly with Robolectric, or call
 * QvCompatHsManager against a local socket.
 */
package com.taltalia.eye.device.add

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.taltalia.compat.QvCompatHsManager
import com.taltalia.eye.compaths.ui.view.DevImportLoginActivity
import com.taltalia.eye.compaths.ui.view.ImportDeviceResultActivity
import com.taltalia.eye.compaths.ui.view.SelectImportDeviceActivity
import com.taltalia.eye.device.manage.ui.adapter.DeviceListAdapter
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceManageFragment
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.eye.publico.widget.MyCheckEditView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.SimWorld
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ImportDeviceTest : DeviceAddTestBase() {

    /**
     * From the program's start: the user's camera is on the device list tab; the settings tab's
     * "import devices" opens the import login, where the user logs in to an account of the HS cloud
     * that holds the camera and the NVR. The selection marks the camera as added and the NVR as
     * selected; importing binds the NVR to the user's account, and the device list tab lists it.
     */
    @Test
    fun theDevicesOfAnHsAccountAreImportedFromTheSettingsTab() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Sim Camera")
        for (uid in listOf(SimWorld.CAMERA_UID, SimWorld.NVR_UID)) {
            val sim = SimWorld.get(uid)
            // Both devices go into one HS account with each simulated device's name, channel count
            // and credentials. The selection therefore has two rows, while only the camera is
            // already bound to the app's account.
            cloud.hs().addDevice("shop@example.com", "shop1234", uid, sim.name, sim.channels.size, sim.user, sim.password)
        }
        // The main activity is kept because tabs are switched on it and the back walk must end on
        // it.
        val main = startOnDeviceListTab().requireActivity()
        StartProgram.openTab(main, main.getString(R.string.localesetting_menu))
        // tapOpen clicks the settings tab's import entry and returns the screen that the click
        // opened, typed as the login.
        val login = tapOpen<DevImportLoginActivity>(StartProgram.shownTab(main).requireView().findViewById(R.id.tv_device_import_hs_device))
        login.requireViewById<MyCheckEditView>(R.id.device_et_username).setEditText("shop@example.com")
        login.requireViewById<MyCheckEditView>(R.id.device_et_password).setEditText("shop1234")
        login.requireViewById<View>(R.id.device_bt_import).performClick()

        // The login answers asynchronously, so the selection screen is read only once a new
        // activity start is queued.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val select = StartProgram.openedScreen() as SelectImportDeviceActivity
        val list = select.requireViewById<ListView>(R.id.device_lv_import_dev_list)
        // getView builds each row straight from the adapter, so the rows can be read without
        // laying out the ListView.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf("Sim Camera", "Sim NVR"), rows.map { it.findViewById<TextView>(R.id.tv_dev_name).text.toString() })
        // The camera's row carries the general_exist tip because the camera was bound before the
        // import. The NVR's row shows the select mark instead.
        assertEquals(select.getString(R.string.general_exist), rows[0].findViewById<TextView>(R.id.device_tv_disable_tip).text.toString())
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.device_iv_select_state).visibility)
        select.requireViewById<View>(R.id.device_bt_import).performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val result = StartProgram.openedScreen() as ImportDeviceResultActivity
        // Only the NVR was selected, and the expected text is key_import_result formatted with "1"
        // and "0".
        assertEquals(result.getString(R.string.key_import_result, "1", "0"),
            result.requireViewById<TextView>(R.id.device_tv_import_result).text.toString())
        // The cloud holds the camera from the earlier bind and the NVR from the import. Sorting
        // removes the cloud's order from the check, and the expected list relies on CAMERA_UID
        // sorting before NVR_UID.
        assertEquals(listOf(SimWorld.CAMERA_UID, SimWorld.NVR_UID), cloudDevices().map { it.umid }.sorted())

        // After finish, each backTo returns from a screen to the one below it, newest first:
        // result, then selection, then login. This leaves the main screen in front.
        result.requireViewById<View>(R.id.device_bt_finish).performClick()
        StartProgram.backTo(select, result)
        StartProgram.backTo(login, select)
        StartProgram.backTo(main, login)
        StartProgram.openTab(main, main.getString(R.string.devmmanager_menu))
        val tab = StartProgram.shownTab(main) as DeviceManageFragment
        // The tab reloads asynchronously and must reach two rows before its names are read.
        waitFor { tab.binding!!.devlist.adapter.count == 2 }
        val adapter = tab.binding!!.devlist.adapter as DeviceListAdapter
        // The names are sorted because the tab's order is not what is being checked.
        assertEquals(listOf("Sim Camera", "Sim NVR"), (0 until adapter.count).map { adapter.getItem(it).deviceName }.sorted())
    }

    /** The HS cloud refuses a wrong password; the import login says so. */
    @Test
    fun aWrongHsPasswordIsRefused() {
        // One NVR with 4 channels is put in the account; the password typed below differs from the
        // account's.
        cloud.hs().addDevice("office@example.com", "office12", SimWorld.NVR_UID, "Sim NVR", 4, "admin", "123456")
        // The login is built directly, with no program start and no logged-in account.
        val login = Robolectric.buildActivity(DevImportLoginActivity::class.java).setup().get()

        login.requireViewById<MyCheckEditView>(R.id.device_et_username).setEditText("office@example.com")
        login.requireViewById<MyCheckEditView>(R.id.device_et_password).setEditText("wrong123")
        login.requireViewById<View>(R.id.device_bt_import).performClick()

        // The refusal comes back asynchronously as a toast. The test waits for any toast, then
        // compares it with the text that QvSdkErrorUtil gives for the error code.
        waitFor { lastToast() != null }
        assertEquals(QvSdkErrorUtil.getMsgByErrorCode(100100003), lastToast())
    }

    /** An HS address given as host:port is logged in to over https: the first byte the server gets opens a TLS handshake. */
    @Test
    fun aHostAndPortHsAddressLogsInOverHttps() {
        // Port 0 lets the system choose a free port; a backlog of 1 on the loopback address keeps
        // the listener local to the test.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 10000
            // The callback is empty because only the first byte of the connection is checked; the
            // server never answers.
            QvCompatHsManager("127.0.0.1:${server.localPort}").getDeviceList("shop@example.com", "shop1234", false) {}
            // 0x16 is the TLS record type for a handshake, the first byte of a ClientHello. A
            // plain HTTP request would start with the letter of its method.
            server.accept().use { assertEquals(0x16, it.getInputStream().read()) }
        }
    }

    /**
     * Only the account is filled and the password stays empty, so pressing import must show the
     * input_pwd string as a toast.
     */
    @Test
    fun importLoginNeedsAccountAndPassword() {
        val login = Robolectric.buildActivity(DevImportLoginActivity::class.java).setup().get()

        login.requireViewById<MyCheckEditView>(R.id.device_et_username).setEditText("shop@example.com")
        login.requireViewById<View>(R.id.device_bt_import).performClick()

        // No wait comes before this check: the toast must already be shown when the click returns.
        assertEquals(login.getString(R.string.input_pwd), lastToast())
    }
}
