package com.taltalia.qvfun.device_setting

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import org.junit.Before
import org.robolectric.Robolectric
import stubs.device.SimDevice
import stubs.device.SimWorld

/**
 * The doorbell settings tests: a logged-in account with the simulated doorbell (with a lock) bound
 * to it and the app's device list loaded.
 */
abstract class VdpSettingTestBase : DeviceTestBase() {

    protected val uid = SimWorld.DOORBELL_UID

    protected val doorbell: SimDevice get() = SimWorld.get(uid)

    @Before
    fun bindDoorbell() {
        SimWorld.reset()
        newLoggedInAccount()
        bind(uid, "Door")
        loadAppDeviceList()
        // The device list reads what the doorbell can do (unlock, shortcuts) when it shows it.
        var read = false
        DeviceHelper.getInstance().getDeviceAllInfo(DeviceManager.getDevice(uid)) { read = true }
        waitFor { read }
    }

    protected fun <A : Activity> open(cls: Class<A>, extras: Intent.() -> Unit = {}): A =
        Robolectric.buildActivity(cls, Intent().putExtra("intent_device_uid", uid).apply(extras)).setup().get()

    /** A setting as the simulated doorbell holds it now (null: never written). */
    protected fun held(key: String): JsonElement? = doorbell.getSetting(0, key)?.let { JsonParser.parseString(it) }
}
