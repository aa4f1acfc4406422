/*
 * Adds devices through the add screens and checks that the device list tab shows them and that the
 * cloud stores them, plus the toasts the add pages show for bad input. The UID path runs from the
 * tab's add button through the scanner's manual link and the device type list to the UID page,
 * which opens the add page with that UID filled in. The IP path reaches the add page with the
 * device_add_type_ip extra, either built directly or through the UID page's link.
 */
package com.taltalia.eye.device.add

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.device.add.ui.view.AddDeviceActivity
import com.taltalia.eye.device.add.ui.view.AddDeviceByUidActivity
import com.taltalia.eye.device.add.ui.view.DeviceAddTypeSelectActivity
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceManageFragment
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.widget.MyButtonEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddDeviceTest : DeviceAddTestBase() {

    /** The add page in IP mode, as the UID page's "add by IP" link opens it. */
    private fun openIpAdd(): AddDeviceActivity {
        // setup() takes the activity through create, start and resume, so its fields exist before
        // save fills them.
        val intent = Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity::class.java)
            .putExtra("device_add_type_ip", true)
            .putExtra("device_type", 6)
        return Robolectric.buildActivity(AddDeviceActivity::class.java, intent).setup().get()
    }

    /**
     * The title bar's right button is the save action. Port and password have defaults so each
     * validation case can change just one field.
     */
    private fun AddDeviceActivity.save(name: String, ip: String, port: String = "34567", pwd: String = "123456") {
        requireViewById<EditText>(R.id.device_et_dev_name).setText(name)
        requireViewById<EditText>(R.id.et_ip).setText(ip)
        requireViewById<EditText>(R.id.et_port).setText(port)
        requireViewById<EditText>(R.id.et_pwd).setText(pwd)
        titlebar.rightImageButton.performClick()
    }

    /**
     * From the device list tab: its add button, on the scanner "manual add", in the type list the
     * recorder (XVR): the page where a device's UID is typed. Returns the tab and that page.
     */
    private fun openUidPageFromTheDeviceListTab(): Pair<DeviceManageFragment, AddDeviceByUidActivity> {
        val (tab, scan) = startAddingFromTheDeviceListTab()
        scan.requireViewById<View>(R.id.tv_manual).performClick()
        val select = StartProgram.openedScreen() as DeviceAddTypeSelectActivity
        val list = select.requireViewById<android.widget.ListView>(R.id.lv_main)
        // populateItems makes the ListView create its row views without a layout pass, so
        // childCount and getChildAt cover the rows searched below.
        shadowOf(list).populateItems()
        // The recorder row is found by its visible name rather than a fixed index; first() throws
        // if no row has that text.
        val row = (0 until list.childCount).first {
            list.getChildAt(it).requireViewById<TextView>(R.id.tv_name).text == select.getString(R.string.key_device_type_xvr)
        }
        // performItemClick calls the list's item click listener as a tap would, which must open
        // AddDeviceByUidActivity.
        list.performItemClick(list.getChildAt(row), row, 0)
        return tab to StartProgram.openedScreen() as AddDeviceByUidActivity
    }

    @Test
    fun anIpDeviceIsAddedFromTheDeviceListTab() {
        newLoggedInAccount()
        // The app offers adding by address once its IP add mode is on (the custom function page's setting).
        SpUtil.getInstance().setIpAddVsuMode(2)
        AppConfig.IP_ADD_VSU_MODE = 2
        try {
            val (tab, byUid) = openUidPageFromTheDeviceListTab()
            val link = byUid.requireViewById<TextView>(R.id.tv_device_ip_add)
            assertEquals(View.VISIBLE, link.visibility)
            (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
            val add = StartProgram.openedScreen() as AddDeviceActivity

            add.save("Garage", "127.0.0.2")

            assertEquals(listOf("Garage"), backOnTheDeviceListTab(tab))
            // the simulated recorder's address: it keeps the model that it reports (VSU), as when added by its UID
            assertTrue(DeviceManager.getDevice("127.0.0.2").isVsuDevice)
            // The cloud record may hold the address in either ip or umid, so a match on either
            // field passes.
            assertTrue(cloudDevices().any { it.ip == "127.0.0.2" || it.umid == "127.0.0.2" })
        } finally {
            SpUtil.getInstance().setIpAddVsuMode(0)
            AppConfig.IP_ADD_VSU_MODE = 0
        }
    }

    @Test
    fun malformedInputIsRefusedWithItsMessage() {
        val add = openIpAdd()

        // Each save has one bad field: an empty IP, an IP with three parts and a part over 255,
        // port 0, and an empty name. Each failure must show its own toast.
        add.save("Garage", "")
        assertEquals(add.getString(R.string.key_ip_cannot_empty), lastToast())
        add.save("Garage", "300.1.2")
        assertEquals(add.getString(R.string.key_ip_format_error), lastToast())
        add.save("Garage", "127.0.0.1", port = "0")
        assertEquals(add.getString(R.string.key_port_cannot_empty), lastToast())
        add.save("", "127.0.0.1")
        assertEquals(add.getString(R.string.input_device_name), lastToast())
        // The page still being open shows that no invalid save closed it.
        assertFalse(add.isFinishing)

        val byUid = Robolectric.buildActivity(AddDeviceByUidActivity::class.java).setup().get()
        // Two spaces must give the empty-UID toast, so the UID page treats whitespace-only input
        // as empty.
        byUid.requireViewById<MyButtonEditText>(R.id.device_et_uid).setText("  ")
        byUid.requireViewById<View>(R.id.device_bt_next).performClick()
        assertEquals(byUid.getString(R.string.key_cloud_id_empty), lastToast())
    }

    @Test
    fun aDeviceIsAddedByItsUidFromTheDeviceListTab() {
        newLoggedInAccount()
        val uid = stubs.device.SimWorld.NVR_UID
        val (tab, byUid) = openUidPageFromTheDeviceListTab()

        byUid.requireViewById<MyButtonEditText>(R.id.device_et_uid).setText(uid)
        byUid.requireViewById<View>(R.id.device_bt_next).performClick()
        val add = StartProgram.openedScreen() as AddDeviceActivity
        // The UID typed on the previous page must arrive in the add page's serial field.
        assertEquals(uid, add.requireViewById<EditText>(R.id.et_serial).text.toString())
        add.requireViewById<EditText>(R.id.device_et_dev_name).setText("Recorder")
        add.requireViewById<EditText>(R.id.device_et_auth_code).setText("ABCDEF")
        add.titlebar.rightImageButton.performClick()

        assertEquals(listOf("Recorder"), backOnTheDeviceListTab(tab))
        // For a device added by its UID, the cloud record holds the UID in umid.
        assertTrue(cloudDevices().any { it.umid == uid })
    }
}
