package com.taltalia.eye.device.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.NetworkCapabilities
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import android.view.View
import com.taltalia.eye.device.add.ui.view.QrCodeScanActivity
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.device.manage.ui.adapter.DeviceListAdapter
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceManageFragment
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.manager.DeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.device.SimWorld

/**
 * The add tests: the phone is on a Wi-Fi with internet, the simulated devices are fresh, the app
 * lists no device yet, and the cloud stand-in runs in-process (DeviceTestBase).
 */
abstract class DeviceAddTestBase : DeviceTestBase() {

    @Before
    fun phoneOnWifi() {
        SimWorld.reset()
        DeviceManager.setDeviceList(ArrayList())
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The program's start for the user of newLoggedInAccount(): logged in from the side menu, on the
     * device list tab, where the add button of the title bar (or, with [fromPicture], the add
     * picture that an empty list shows) opens the add screen (the QR code scanner), which covers
     * the main screen. Returns the tab and the scanner.
     */
    protected fun startAddingFromTheDeviceListTab(fromPicture: Boolean = false): Pair<DeviceManageFragment, QrCodeScanActivity> {
        val tab = startOnDeviceListTab()
        val button = if (fromPicture) tab.binding!!.ivBackground else tab.requireView().findViewById<View>(R.id.titlebar_iv_right_second)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val scan = StartProgram.openedScreen() as QrCodeScanActivity
        return tab to scan
    }

    /**
     * The add flow ended by opening the main screen ("/main/MainActivity", a single-task screen):
     * the running main screen comes back with that intent, and its device list tab reloads the
     * account's devices. Waits until the tab lists the devices the cloud lists for the account;
     * returns the names it shows.
     */
    protected fun backOnTheDeviceListTab(tab: DeviceManageFragment): List<String> {
        val app = RuntimeEnvironment.getApplication()
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == tab.requireActivity().javaClass.name }
        assertSame(tab.requireActivity(), StartProgram.openedScreen())
        val names = { (tab.binding!!.devlist.adapter as DeviceListAdapter).let { a -> (0 until a.count).map { a.getItem(it).deviceName } } }
        val bound = cloudDevices().size
        waitFor { bound > 0 && names().size == bound }
        assertEquals(View.GONE, tab.binding!!.ivBackground.visibility)
        return names()
    }

    /** A picture of the QR code [content] in the album (the test runs with native graphics; the host reads the picture as a phone does). */
    protected fun albumPicture(content: String): Uri {
        val size = 240
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        for (x in 0 until size) for (y in 0 until size) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/7")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        return uri
    }

    /** On the scanner: the album button, and in the picker that opens, the picture of the QR code [content]. */
    protected fun QrCodeScanActivity.pickFromAlbum(content: String) {
        requireViewById<View>(R.id.iv_picture).performClick()
        val pick = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).nextStartedActivity // the picker's intent is also in the started list
        shadowOf(this).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(albumPicture(content)))
    }
}
