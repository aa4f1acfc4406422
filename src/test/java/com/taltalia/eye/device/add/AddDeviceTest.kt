package com.taltalia.eye.device.add

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.device.add.ui.view.AddDeviceActivity
import com.taltalia.eye.device.add.ui.view.AddDeviceByUidActivity
import com.taltalia.eye.device.add.ui.view.DeviceAddTypeSelectActivity
import com.taltalia.eye.publico.manager.DeviceManager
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
        val intent = Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity::class.java)
            .putExtra("device_add_type_ip", true)
            .putExtra("device_type", 6)
        return Robolectric.buildActivity(AddDeviceActivity::class.java, intent).setup().get()
    }

    private fun AddDeviceActivity.save(name: String, ip: String, port: String = "34567", pwd: String = "123456") {
        requireViewById<EditText>(R.id.device_et_dev_name).setText(name)
        requireViewById<EditText>(R.id.et_ip).setText(ip)
        requireViewById<EditText>(R.id.et_port).setText(port)
        requireViewById<EditText>(R.id.et_pwd).setText(pwd)
        titlebar.rightImageButton.performClick()
    }

    @Test
    fun ipDeviceIsAddedAndListed() {
        newLoggedInAccount()
        val add = openIpAdd()

        add.save("Garage", "127.0.0.1")

        // the page closes once the device is added and the list reloaded from the cloud
        waitFor { add.isFinishing }
        assertTrue(DeviceManager.isExistDevice("127.0.0.1"))
        assertTrue(cloudDevices().any { it.ip == "127.0.0.1" || it.umid == "127.0.0.1" })
    }

    @Test
    fun malformedInputIsRefusedWithItsMessage() {
        val add = openIpAdd()

        add.save("Garage", "")
        assertEquals(add.getString(R.string.key_ip_cannot_empty), lastToast())
        add.save("Garage", "300.1.2")
        assertEquals(add.getString(R.string.key_ip_format_error), lastToast())
        add.save("Garage", "127.0.0.1", port = "0")
        assertEquals(add.getString(R.string.key_port_cannot_empty), lastToast())
        add.save("", "127.0.0.1")
        assertEquals(add.getString(R.string.input_device_name), lastToast())
        assertFalse(add.isFinishing)

        val byUid = Robolectric.buildActivity(AddDeviceByUidActivity::class.java).setup().get()
        byUid.requireViewById<MyButtonEditText>(R.id.device_et_uid).setText("  ")
        byUid.requireViewById<View>(R.id.device_bt_next).performClick()
        assertEquals(byUid.getString(R.string.key_cloud_id_empty), lastToast())
    }

    @Test
    fun deviceIsAddedByItsUidFromTheTypeList() {
        newLoggedInAccount()
        val uid = stubs.device.SimWorld.NVR_UID
        val select = Robolectric.buildActivity(DeviceAddTypeSelectActivity::class.java).setup().get()
        val list = select.requireViewById<android.widget.ListView>(R.id.lv_main)
        shadowOf(list).populateItems()
        val row = (0 until list.childCount).first {
            list.getChildAt(it).requireViewById<TextView>(R.id.tv_name).text == select.getString(R.string.key_device_type_xvr)
        }
        list.performItemClick(list.getChildAt(row), row, 0)
        val byUid = Robolectric.buildActivity(AddDeviceByUidActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()

        byUid.requireViewById<MyButtonEditText>(R.id.device_et_uid).setText(uid)
        byUid.requireViewById<View>(R.id.device_bt_next).performClick()
        val add = Robolectric.buildActivity(AddDeviceActivity::class.java, shadowOf(byUid).nextStartedActivityForResult.intent).setup().get()
        assertEquals(uid, add.requireViewById<EditText>(R.id.et_serial).text.toString())
        add.requireViewById<EditText>(R.id.device_et_dev_name).setText("Recorder")
        add.requireViewById<EditText>(R.id.device_et_auth_code).setText("ABCDEF")
        add.titlebar.rightImageButton.performClick()

        waitFor { DeviceManager.getDevice(uid) != null }
        assertTrue(cloudDevices().any { it.umid == uid })
    }
}
