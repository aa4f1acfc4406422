/*
 * Drives the camera's advanced settings from the hub the way a user would, then checks what the
 * simulated camera stores by reading it back through held. Each test reaches
 * DeviceAdvanceConfigActivity through startOnTheHub and tapOpen, then fills fields or answers a
 * dialog. The camera's writes land asynchronously, so each outcome is polled with waitFor rather
 * than asserted at once. Results are read from the camera's JSON settings, from its authCode, or
 * from the last toast.
 */
package com.taltalia.eye.device.config.iot

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.device.config.iot.ui.view.DeviceAdvanceConfigActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceConfigWifiActivity
import com.taltalia.eye.device.config.ui.view.DeviceVerificationCodeModifyActivity
import com.taltalia.eye.publico.manager.DeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone

/**
 * Advanced settings of the camera (hub, "advanced settings"): time sync, moving the camera to
 * another Wi-Fi network and changing its password (verification code).
 */
@RunWith(RobolectricTestRunner::class)
class IotAdvanceTest : IotConfigTestBase() {

    @Test
    fun timeSyncInTheAdvancedSettingsSetsThePhonesTimeZoneOnTheCamera() {
        val advance = tapOpen<DeviceAdvanceConfigActivity>(startOnTheHub().binding.ovAdvanceSetting)
        // The button is clicked only once it is visible, as a user could reach it.
        waitFor { advance.binding.btTimeSync.visibility == View.VISIBLE }

        advance.binding.btTimeSync.performClick()
        // The click asks for confirmation in a dialog, and its yes button sends the sync.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes)!!.performClick()

        // Passes only when the camera's generalSetting holds the phone's default time zone id, so
        // the test holds in whatever zone the JVM runs in.
        waitFor { held("generalSetting")?.get("timeZone")?.asString == TimeZone.getDefault().id }
    }

    @Test
    fun theCameraMovesToAnEncryptedNetworkOfItsListFromTheAdvancedSettings() {
        val advance = tapOpen<DeviceAdvanceConfigActivity>(startOnTheHub().binding.ovAdvanceSetting)
        val wifi = tapOpen<DeviceConfigWifiActivity>(advance.binding.ovWifiConfig)
        waitFor { wifi.binding.tvCurrent.text.toString() == "Office" }
        // A RecyclerView creates view holders only after layout, so the list is measured and laid
        // out at a phone-sized 1080 by 1920 before findViewHolderForAdapterPosition can return row
        // 0.
        wifi.binding.rvList.measure(0, 0); wifi.binding.rvList.layout(0, 0, 1080, 1920)
        assertEquals(2, wifi.binding.rvList.adapter!!.itemCount) // Home-5G and Guest; Office is the current one

        wifi.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // Home-5G, encrypted
        val dialog = ShadowDialog.getLatestDialog()
        // A password that is too short is refused before anything is written: the toast carries
        // the too-short hint and the camera's wifi setting stays null.
        dialog.findViewById<EditText>(R.id.my_dialog_edit)!!.setText("short")
        dialog.findViewById<TextView>(R.id.yes)!!.performClick()
        assertEquals(wifi.getString(R.string.key_password_too_short_hint), lastToast())
        assertNull(held("wifi"))

        // The same dialog object is filled again, so the test relies on it staying open after the
        // refusal.
        dialog.findViewById<EditText>(R.id.my_dialog_edit)!!.setText("longenough")
        dialog.findViewById<TextView>(R.id.yes)!!.performClick()
        waitFor { held("wifi")?.get("ssid")?.asString == "Home-5G" }
        assertEquals("longenough", held("wifi")!!.get("password").asString)
        // Once the camera has taken the new network, the Wi-Fi screen closes itself.
        waitFor { wifi.isFinishing }
    }

    @Test
    fun theCamerasPasswordChangesWithTheRightOldCodeAndAWrongOldCodeIsToldInWords() {
        val advance = tapOpen<DeviceAdvanceConfigActivity>(startOnTheHub().binding.ovAdvanceSetting)
        waitFor { advance.binding.ovModifyPassword.visibility == View.VISIBLE }
        val modify = tapOpen<DeviceVerificationCodeModifyActivity>(advance.binding.ovModifyPassword)
        // The new code and its confirmation match, so the old code is the only fault, and the
        // camera's refusal shows as the literal toast text.
        modify.binding.cevOld.etInput.setText("WRONG1")
        modify.binding.cevNew.etInput.setText("Secret99")
        modify.binding.cevConfirm.etInput.setText("Secret99")
        modify.binding.btConfirm.performClick()
        waitFor { lastToast() == "Wrong device password" }

        // Only the old code changes on the second try; the new pair typed before stays in its
        // fields.
        modify.binding.cevOld.etInput.setText(camera.authCode)
        modify.binding.btConfirm.performClick()
        waitFor { modify.isFinishing }
        assertEquals(modify.getString(R.string.key_modify_success), lastToast())
        // camera.authCode is the simulated camera's current code, so after the change it reads
        // back the new one.
        assertEquals("Secret99", camera.authCode)
        // It signs in again with its new code and is online again.
        waitFor { DeviceManager.getDevice(uid).isShowOnline }
    }
}
