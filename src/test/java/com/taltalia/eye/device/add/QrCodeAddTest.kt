package com.taltalia.eye.device.add

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Button
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.taltalia.eye.device.add.ui.view.DeviceAddStatusQueryActivity
import com.taltalia.eye.device.add.ui.view.QrCodeScanActivity
import com.taltalia.eye.publico.manager.DeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.device.SimWorld
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowMediaPicture::class])
class QrCodeAddTest : DeviceAddTestBase() {

    /** A picture of the QR code [content] in the album. */
    private fun albumPicture(content: String): Uri {
        val size = 240
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        for (x in 0 until size) for (y in 0 until size) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/7")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        return uri
    }

    @Test
    fun qrPictureFromTheAlbumIsDecodedAndTheDeviceBound() {
        newLoggedInAccount()
        val uid = SimWorld.CAMERA_UID
        val scan = Robolectric.buildActivity(QrCodeScanActivity::class.java).setup().get()

        scan.requireViewById<View>(R.id.iv_picture).performClick()
        val pick = shadowOf(scan).nextStartedActivityForResult
        shadowOf(scan).nextStartedActivity // the picker's intent is also in the started list
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(albumPicture("""{"uid":"$uid","authCode":"ABCDEF"}""")))

        waitFor { shadowOf(scan).peekNextStartedActivity() != null }
        val next = shadowOf(scan).nextStartedActivity
        assertEquals(DeviceAddStatusQueryActivity::class.java.name, next.component!!.className)
        val query = Robolectric.buildActivity(DeviceAddStatusQueryActivity::class.java, next).setup().get()
        val add = query.requireViewById<Button>(R.id.bt_bottom)
        waitFor { add.visibility == View.VISIBLE }
        assertEquals(query.getString(R.string.key_add_device_add_directly), query.requireViewById<android.widget.TextView>(R.id.tv_hint).text.toString())

        add.performClick()

        waitFor { DeviceManager.getDevice(uid) != null }
        assertTrue(cloudDevices().any { it.umid == uid })
    }

    @Test
    fun aDeviceAlreadyInTheAppIsNotAddedAgain() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Door")
        loadAppDeviceList()
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceAddStatusQueryActivity::class.java)
            .putExtra("device_add_info", com.taltalia.eye.device.add.entity.DeviceAddInfo().apply { uid = SimWorld.CAMERA_UID })

        val query = Robolectric.buildActivity(DeviceAddStatusQueryActivity::class.java, intent).setup().get()

        val hint = query.requireViewById<android.widget.TextView>(R.id.tv_hint)
        waitFor { hint.visibility == View.VISIBLE }
        assertEquals(query.getString(R.string.key_share_device_exist), hint.text.toString())
    }
}
