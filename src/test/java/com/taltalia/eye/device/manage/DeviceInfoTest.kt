/*
 * The rename test goes through the device list's menu and draws frames until the name row is
 * shown. The other tests build DeviceInfoActivity directly after loading the app's device list.
 * Each outcome is checked on the screen or dialog and on the cloud's device list from
 * cloudDevices.
 */
package com.taltalia.eye.device.manage

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.device.manage.ui.view.DeviceInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.taltalia.eye.host.StartProgram
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.device.SimWorld

/**
 * Device details (from the device list's "device info"): renaming and deleting a device.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest : DeviceTestBase() {

    /**
     * The uid goes under "dev_uId", not under the "intent_device_uid" key that the config screens
     * read.
     */
    private fun openInfo(uid: String): DeviceInfoActivity = Robolectric.buildActivity(
        DeviceInfoActivity::class.java, Intent().putExtra("dev_uId", uid)
    ).setup().get()

    @Test
    fun aNewNameGivenFromTheDeviceListIsSavedOnTheCloudAndShown() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Camera")
        val tab = startOnDeviceListTab()

        tab.tapDeviceMenu("Camera", tab.getString(R.string.device_info))
        val info = StartProgram.openedScreen() as DeviceInfoActivity

        // the name row as the user sees it: shown, with a size
        StartProgram.drawFramesUntil(info) { info.binding.deviceLlDevName.isShown && info.binding.deviceLlDevName.height > 0 }
        info.binding.deviceLlDevName.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.my_dialog_edit)!!.setText("Back yard")
        dialog.findViewById<TextView>(R.id.yes)!!.performClick()

        waitFor { info.binding.deviceTvDevName.text.toString() == "Back yard" }
        // The name must change both on screen and on the cloud's entry for the camera.
        assertEquals("Back yard", cloudDevices().single { it.umid == SimWorld.CAMERA_UID }.devName)
    }

    @Test
    fun anEmptyNameIsRefusedAndTheDialogStays() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Camera")
        loadAppDeviceList()
        val info = openInfo(SimWorld.CAMERA_UID)

        info.binding.deviceLlDevName.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // A name of spaces only counts as empty: a toast refuses it, the dialog stays open, and
        // the cloud keeps "Camera".
        dialog.findViewById<EditText>(R.id.my_dialog_edit)!!.setText("   ")
        dialog.findViewById<TextView>(R.id.yes)!!.performClick()

        assertEquals(info.getString(R.string.key_device_nicknameempty), lastToast())
        assertTrue(dialog.isShowing)
        assertEquals("Camera", cloudDevices().single { it.umid == SimWorld.CAMERA_UID }.devName)
    }

    @Test
    fun deletingRemovesTheDeviceFromTheAccount() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Camera")
        loadAppDeviceList()
        val info = openInfo(SimWorld.CAMERA_UID)

        // The delete dialog is shown by a direct call. Confirming it finishes the screen with
        // result code 101 and removes the camera from the account's cloud list.
        info.showDeleteDeviceDialog()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes)!!.performClick()

        waitFor { info.isFinishing }
        assertEquals(101, shadowOf(info as Activity).resultCode)
        assertTrue(cloudDevices().none { it.umid == SimWorld.CAMERA_UID })
    }
}
