package com.taltalia.eye.device.add

import android.app.Activity
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.eye.device.add.ui.view.QrCodeScanActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.setting.ui.view.ResetDevicePwdActivity
import com.taltalia.qvfun.common.activity.ui.view.DeviceSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.device.SimWorld
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** The doorbell's LAN search (opened by its route: nothing in the program opens it) and the device password retrieval. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OtherEntriesTest : DeviceAddTestBase() {

    private fun <T : Activity> route(path: String, type: Class<T>, build: com.alibaba.android.arouter.facade.Postcard.() -> Unit = {}): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build(path).apply(build).navigation(host)
        return Robolectric.buildActivity(type, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun doorbellLanSearchListsTheDevicesOnThisMachine() {
        val search = route("/commonActivity/DeviceSearchActivity", DeviceSearchActivity::class.java)
        val list = search.requireViewById<RecyclerView>(R.id.rv_list)

        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
    }

    /**
     * From the program's start: on the settings tab, "retrieve device password" opens the scanner in
     * retrieval mode; the QR code that the device shows (read here from the album) names the
     * device and its maker; the retrieval page shows the security code for that device.
     */
    @Test
    fun theSecurityCodeOfADeviceIsShownFromTheSettingsTab() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Door")
        val main = startOnDeviceListTab().requireActivity()
        StartProgram.openTab(main, main.getString(R.string.localesetting_menu))

        StartProgram.shownTab(main).requireView().findViewById<View>(R.id.tv_device_pwd_retrieve).performClick()
        val scan = StartProgram.openedScreen() as QrCodeScanActivity
        scan.pickFromAlbum("R" + retrievalQr("""{"c":1,"t":1,"u":"${SimWorld.CAMERA_UID}","o":"5"}"""))

        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val page = StartProgram.openedScreen() as ResetDevicePwdActivity
        assertEquals(securityCode("1|C0005|${SimWorld.CAMERA_UID}|0"), page.requireViewById<TextView>(R.id.tv_vertify_code).text.toString())
    }

    /** The payload of a retrieval QR code: Base64 of AES-256/ECB of [json] with the app's retrieval key. */
    private fun retrievalQr(json: String): String {
        val key = MessageDigest.getInstance("SHA-256").digest("QR_RETRIEVE_KEY_PLACEHOLDER".toByteArray())
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES")) }
        return Base64.encodeToString(cipher.doFinal(json.toByteArray()), Base64.NO_WRAP)
    }

    /** The code a device shows for [fields] (the device library's rule: 8 hex digits of their SHA-256). */
    private fun securityCode(fields: String): String =
        MessageDigest.getInstance("SHA-256").digest(fields.toByteArray()).take(4).joinToString("") { "%02X".format(it) }
}
