/*
 * Adds a device from a QR code picture read from the album, and checks the add status page's hint
 * for a device the app already lists. Native graphics let the picture that the base class draws
 * with ZXing be decoded as it would be on a phone. The first test goes from the empty list's add
 * picture on the device list tab, through the status query and the naming page, back to the tab.
 * The second builds the status query directly, with a DeviceAddInfo under the "device_add_info"
 * extra.
 */
package com.taltalia.eye.device.add

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import com.taltalia.eye.device.add.ui.view.DeviceAddConfigActivity
import com.taltalia.eye.device.add.ui.view.DeviceAddStatusQueryActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.MyCheckEditView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.device.SimWorld

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeAddTest : DeviceAddTestBase() {

    /**
     * fromPicture makes the empty list's picture, not the title bar button, open the scanner.
     */
    @Test
    fun aQrPictureFromTheAlbumAddsTheDeviceFromTheDeviceListTab() {
        newLoggedInAccount()
        val uid = SimWorld.CAMERA_UID
        val (tab, scan) = startAddingFromTheDeviceListTab(fromPicture = true)

        // The QR content is JSON carrying the camera's uid and an auth code.
        scan.pickFromAlbum("""{"uid":"$uid","authCode":"ABCDEF"}""")

        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val query = StartProgram.openedScreen() as DeviceAddStatusQueryActivity
        val add = query.requireViewById<Button>(R.id.bt_bottom)
        waitFor { add.visibility == View.VISIBLE }
        // Once the add button shows, the hint must be the direct-add text.
        assertEquals(query.getString(R.string.key_add_device_add_directly), query.requireViewById<android.widget.TextView>(R.id.tv_hint).text.toString())

        // After the click, the naming page opens only once the device is bound.
        add.performClick()
        // bound: the next page names it
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val config = StartProgram.openedScreen() as DeviceAddConfigActivity
        config.requireViewById<MyCheckEditView>(R.id.et_name).setEditText("Front door")
        config.requireViewById<View>(R.id.bt_save).performClick()

        // The account was new, so the tab must end with only the name given here.
        assertEquals(listOf("Front door"), backOnTheDeviceListTab(tab))
        assertTrue(cloudDevices().any { it.umid == uid })
    }

    /**
     * The camera is bound and loaded into the app's list before the status query opens for the
     * same uid.
     */
    @Test
    fun aDeviceAlreadyInTheAppIsNotAddedAgain() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Door")
        // loadAppDeviceList fills the app's device list, which the query checks the uid against.
        loadAppDeviceList()
        // Only the uid is set on the DeviceAddInfo.
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceAddStatusQueryActivity::class.java)
            .putExtra("device_add_info", com.taltalia.eye.device.add.entity.DeviceAddInfo().apply { uid = SimWorld.CAMERA_UID })

        val query = Robolectric.buildActivity(DeviceAddStatusQueryActivity::class.java, intent).setup().get()

        val hint = query.requireViewById<android.widget.TextView>(R.id.tv_hint)
        // The hint shows asynchronously and must read key_share_device_exist.
        waitFor { hint.visibility == View.VISIBLE }
        assertEquals(query.getString(R.string.key_share_device_exist), hint.text.toString())
    }
}
