package com.taltalia.eye.device.config.nvr

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taltalia.eye.device.manage.DeviceTestBase
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import stubs.device.SimDevice
import stubs.device.SimWorld

/**
 * The recorder settings tests: a logged-in account with the simulated NVR (4 channels) bound to
 * it and the app's device list loaded, as after opening the device list.
 */
abstract class NvrConfigTestBase : DeviceTestBase() {

    protected val uid = SimWorld.NVR_UID

    protected val nvr: SimDevice get() = SimWorld.get(uid)

    @Before
    fun bindNvr() {
        SimWorld.reset()
        newLoggedInAccount()
        bind(uid, "Recorder")
        loadAppDeviceList()
    }

    /** Opens a settings screen of the recorder as the settings menu opens it (the uid extra). */
    protected fun <A : Activity> open(cls: Class<A>, extras: Intent.() -> Unit = {}): A =
        Robolectric.buildActivity(cls, Intent().putExtra("intent_device_uid", uid).apply(extras)).setup().get()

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
