package com.taltalia.eye.device.config.iot

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taltalia.core.QvPlayerCore
import com.taltalia.eye.device.config.iot.ui.view.DeviceConfigActivity
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.play.ui.view.fragment.PreviewFragmentQv
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import stubs.device.SimDevice
import stubs.device.SimWorld

/**
 * The camera settings tests: a logged-in account with the simulated camera bound to it as
 * "Camera". A job starts the program and goes to the camera's settings hub ([startOnTheHub]); a
 * rule test opens a screen itself ([open]) on the app's device list.
 */
abstract class IotConfigTestBase : DeviceTestBase() {

    protected val uid = SimWorld.CAMERA_UID

    protected val camera: SimDevice get() = SimWorld.get(uid)

    @Before
    fun bindCamera() {
        SimWorld.reset()
        newLoggedInAccount()
        bind(uid, "Camera")
    }

    /**
     * The program's start: log in from the side menu, the device list tab, a tap on the camera's
     * row (the live preview tab plays it), the preview's settings button in its title bar; the
     * settings hub it opens, its rows shown.
     */
    protected fun startOnTheHub(): DeviceConfigActivity {
        val tab = startOnDeviceListTab().tapDeviceRow("Camera")
        val window = tab.playWindow.currentPosition
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
        preview = tab
        return openHubFromPreview()
    }

    private var preview: PreviewFragmentQv? = null

    private fun openHubFromPreview(): DeviceConfigActivity {
        val titlebar = preview!!.requireView().findViewById<CommonTitleBar>(com.taltalia.eye.R.id.publico_titlebar)
        val hub = tapOpen<DeviceConfigActivity>(titlebar.rightCustomView.findViewById(com.taltalia.eye.R.id.titlebar_iv_right_second))
        waitFor { hub.binding.ovControl.visibility == View.VISIBLE }
        return hub
    }

    /**
     * Back from the hub to live preview and its settings button again. The hub shows its rows of
     * optional abilities (sound and light, push to other apps) from the abilities the app has
     * read when it opens: the first visit reads them (the stand-in cloud's device list carries none).
     */
    protected fun reopenHub(hub: DeviceConfigActivity): DeviceConfigActivity {
        hub.finish()
        shadowOf(Looper.getMainLooper()).idle()
        return openHubFromPreview()
    }

    /** Opens a settings screen of the camera straight away as the hub opens it, for the rule tests. */
    protected fun <A : Activity> open(cls: Class<A>, extras: Intent.() -> Unit = {}): A = openSetting(uid, cls, extras)

    /** A setting as the simulated camera holds it now (null: never written). */
    protected fun held(key: String, channel: Int = 0): JsonObject? =
        camera.getSetting(channel, key)?.let { JsonParser.parseString(it).asJsonObject }
}
