package com.taltalia.eye.device.config.nvr

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.view.DeviceConfigVActivity
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.manager.DeviceManager
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import stubs.device.SimDevice
import stubs.device.SimWorld

/**
 * The recorder settings tests: a logged-in account with the simulated NVR (4 channels) bound to
 * it as "Recorder". A job starts the program and goes to the recorder's settings menu
 * ([startOnSettingsMenu]); a rule test opens a screen itself ([open]) on the app's device list.
 */
abstract class NvrConfigTestBase : DeviceTestBase() {

    protected val uid = SimWorld.NVR_UID

    protected val nvr: SimDevice get() = SimWorld.get(uid)

    @Before
    fun bindNvr() {
        SimWorld.reset()
        newLoggedInAccount()
        bind(uid, "Recorder")
    }

    /**
     * The program's start: the device list tab, the "more" menu of the recorder's row and its
     * remote configuration entry. Returns the settings menu that it opens.
     */
    protected fun startOnSettingsMenu(): DeviceConfigVActivity {
        val tab = startOnDeviceListTab()
        // the entry opens the settings of a recorder known online; the list learns it after showing the row
        waitFor { DeviceManager.getDevice(uid)?.devOnlineState == 1 }
        tab.tapDeviceMenu("Recorder", tab.getString(R.string.device_remote_configuration))
        return StartProgram.openedScreen() as DeviceConfigVActivity
    }

    /** Taps [view] (a menu row, a button) of a screen; the screen that the tap opens. */
    @Suppress("UNCHECKED_CAST")
    protected fun <A : Activity> tapOpens(view: View): A {
        view.performClick()
        return StartProgram.openedScreen() as A
    }

    /** Opens a settings screen of the recorder as the settings menu opens it (the uid extra), on the app's device list. */
    protected fun <A : Activity> open(cls: Class<A>, extras: Intent.() -> Unit = {}): A {
        loadAppDeviceList()
        return Robolectric.buildActivity(cls, Intent().putExtra("intent_device_uid", uid).apply(extras)).setup().get()
    }

    /** A setting as the simulated recorder holds it now (null: never written). */
    protected fun held(key: String, channel: Int = 0): JsonObject? =
        nvr.getSetting(channel, key)?.let { JsonParser.parseString(it).asJsonObject }

    /** The save (right) button of a screen's title bar. */
    protected fun saveButton(activity: Activity): View =
        activity.findViewById<CommonTitleBar>(com.taltalia.core.R.id.publico_titlebar).rightImageButton

    /** Types text into the latest dialog's field and confirms it. */
    protected fun answerLatestDialog(text: String? = null) {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        if (text != null) dialog.findViewById<EditText>(com.taltalia.eye.R.id.my_dialog_edit).setText(text)
        dialog.findViewById<View>(com.taltalia.eye.R.id.yes).performClick()
    }
}
