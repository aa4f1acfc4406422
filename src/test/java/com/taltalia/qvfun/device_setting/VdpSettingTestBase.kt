package com.taltalia.qvfun.device_setting

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.host.StartProgram
import com.taltalia.qvfun.device_setting.manage.view.DeviceAdvanceConfigActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceConfigActivity
import org.junit.Before
import stubs.device.SimDevice
import stubs.device.SimWorld

/**
 * The doorbell settings tests: a logged-in account with the simulated doorbell (with a lock) bound
 * to it as "Door". A job starts the program and goes to the doorbell's settings page
 * ([startOnSettingsPage]); a rule test opens a screen itself ([open]) on the app's device list.
 */
abstract class VdpSettingTestBase : DeviceTestBase() {

    protected val uid = SimWorld.DOORBELL_UID

    protected val doorbell: SimDevice get() = SimWorld.get(uid)

    @Before
    fun bindDoorbell() {
        SimWorld.reset()
        newLoggedInAccount()
        bind(uid, "Door")
    }

    /**
     * The program's start: log in from the side menu, the device list tab, the doorbell row's menu
     * entry "settings"; the doorbell's settings page that it opens.
     */
    protected fun startOnSettingsPage(): DeviceConfigActivity {
        val tab = startOnDeviceListTab()
        tab.tapDeviceMenu("Door", tab.getString(R.string.key_setting))
        return StartProgram.openedScreen() as DeviceConfigActivity
    }

    /** The program's start on to the settings page's "advanced settings"; the screen it opens. */
    protected fun startOnAdvancedSettings(): DeviceAdvanceConfigActivity =
        tapOpen(startOnSettingsPage().binding.tvAdvanceSettings)

    /** Opens a settings screen of the doorbell straight away, for the rule tests. */
    protected fun <A : Activity> open(cls: Class<A>, extras: Intent.() -> Unit = {}): A = openSetting(uid, cls, extras)

    /** A setting as the simulated doorbell holds it now (null: never written). */
    protected fun held(key: String): JsonElement? = doorbell.getSetting(0, key)?.let { JsonParser.parseString(it) }
}
