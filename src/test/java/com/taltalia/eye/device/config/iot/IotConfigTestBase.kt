package com.taltalia.eye.device.config.iot

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import org.junit.Before
import org.robolectric.Robolectric
import stubs.device.SimDevice
import stubs.device.SimWorld

/**
 * The camera settings tests: a logged-in account with the simulated camera bound to it and the
 * app's device list loaded, as after opening the device list.
 */
abstract class IotConfigTestBase : DeviceTestBase() {

    protected val uid = SimWorld.CAMERA_UID

    protected val camera: SimDevice get() = SimWorld.get(uid)

    @Before
    fun bindCamera() {
        SimWorld.reset()
        newLoggedInAccount()
        bind(uid, "Camera")
        loadAppDeviceList()
        // The device list reads what the camera can do when it shows it.
        var read = false
        DeviceHelper.getInstance().getDeviceAllInfo(DeviceManager.getDevice(uid)) { read = true }
        waitFor { read }
    }

    /** Opens a settings screen of the camera as the hub opens it (the uid extra). */
    protected fun <A : Activity> open(cls: Class<A>, extras: Intent.() -> Unit = {}): A =
        Robolectric.buildActivity(cls, Intent().putExtra("intent_device_uid", uid).apply(extras)).setup().get()

    /** A setting as the simulated camera holds it now (null: never written). */
    protected fun held(key: String, channel: Int = 0): JsonObject? =
        camera.getSetting(channel, key)?.let { JsonParser.parseString(it).asJsonObject }
}
