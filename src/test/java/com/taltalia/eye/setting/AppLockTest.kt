/*
 * Drives the app-lock screens under Robolectric. A PIN is set on the setting screen, and then
 * either asked for in a dialog when the start activity runs as a first start, or checked by the
 * cancel screen before the lock is turned off. The setPin helper fills both fields, presses
 * confirm and returns the screen, so the caller can tell from isFinishing whether the PIN was
 * taken. The lock state is read back through SpUtil's passwordProtect flag, which the tests share
 * with the screens they drive.
 */
package com.taltalia.eye.setting

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.taltalia.core.start.StartActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.setting.ui.view.PwdProtectActivity
import com.taltalia.eye.setting.ui.view.PwdProtectCancelActivity
import com.taltalia.eye.setting.ui.view.PwdProtectSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The app lock of Settings: a PIN set there is asked for at the next start of the app.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    /**
     * Each call builds a new PwdProtectSettingActivity through create, start and resume, so a
     * rejected attempt does not carry over to the next one.
     */
    private fun setPin(first: String, second: String): PwdProtectSettingActivity {
        val screen = Robolectric.buildActivity(PwdProtectSettingActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.et_config_pwd).setText(first)
        screen.findViewById<EditText>(R.id.et_config_pwd_confirm).setText(second)
        screen.findViewById<TextView>(R.id.config_bt_confirm).performClick()
        return screen
    }

    @Test
    fun pinSetFromTheSettingsTabIsAskedAtTheNextStart() {
        // Main screen > side menu > settings tab > app lock row > its switch > the PIN screen.
        val lock = StartProgram.startToMainScreen().openSettingsTab().tapRow(R.id.tv_config_pwd_protect) as PwdProtectActivity
        // The cast fails the test if tapping the switch opens any screen other than the PIN
        // setting screen.
        val pin = lock.tapToOpen(R.id.cb_config_pwd_protect) as PwdProtectSettingActivity
        pin.findViewById<EditText>(R.id.et_config_pwd).setText("135790")
        pin.findViewById<EditText>(R.id.et_config_pwd_confirm).setText("135790")
        pin.findViewById<TextView>(R.id.config_bt_confirm).performClick()
        // Both fields hold the same six digits, so the screen finishes and the protect flag is
        // stored as on.
        assertTrue(pin.isFinishing)
        assertTrue(SpUtil.getInstance().passwordProtect)

        // The next start of the app from its icon (a new process) asks for the PIN before it goes on.
        val app = RuntimeEnvironment.getApplication()
        // Marks the run as a first start, as a new process would, so the launch below takes the
        // path that shows the PIN dialog.
        AppVariate.isFirstStart = true
        val start = StartProgram.launch(app.packageManager.getLaunchIntentForPackage(app.packageName))
        assertTrue(start is StartActivity)
        // The PIN prompt is the latest dialog Robolectric recorded, and its message must be the
        // enter-password string.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.taltalia_key_enterpwd),
            dialog.findViewById<TextView>(R.id.message).text.toString())
        dialog.findViewById<EditText>(R.id.my_dialog_edit).setText("135790")
        // Runs any work the text change posted to the main thread before the confirm button is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = dialog.findViewById<TextView>(R.id.yes)
        // A shown button with a non-zero size makes the click stand for a tap a user could make,
        // not a click on a hidden or unlaid-out view.
        assertTrue(confirm.isShown && confirm.width > 0 && confirm.height > 0)
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // After the accepted PIN, the intent that awaitNextActivity returns must name
        // MainActivity.
        assertEquals(com.taltalia.eye.main.ui.view.MainActivity::class.java.name,
            StartProgram.awaitNextActivity(start).component!!.className)
    }

    @Test
    fun pinRulesAndTurningTheLockOff() {
        val app = RuntimeEnvironment.getApplication()
        // Four digits are rejected with the limit toast and the screen stays open. Then six digits
        // that differ are rejected with the mismatch toast.
        assertFalse(setPin("1357", "1357").isFinishing)
        assertEquals(app.getString(R.string.please_input_limit), ShadowToast.getTextOfLatestToast())
        assertFalse(setPin("135790", "135791").isFinishing)
        assertEquals(app.getString(R.string.taltalia_key_notmatchpassword), ShadowToast.getTextOfLatestToast())
        // Stores 246801 and turns the lock on, which the cancel checks below depend on.
        setPin("246801", "246801")

        // Only the stored PIN turns the lock off.
        val cancel = Robolectric.buildActivity(PwdProtectCancelActivity::class.java).setup().get()
        cancel.findViewById<EditText>(R.id.et_config_protect_pwd).setText("000000")
        cancel.findViewById<TextView>(R.id.config_bt_confirm).performClick()
        // A wrong PIN keeps the cancel screen open and leaves the flag on.
        assertFalse(cancel.isFinishing)
        assertTrue(SpUtil.getInstance().passwordProtect)
        // Waiting past that interval lets the second click count, so without it the correct PIN
        // would not be handled.
        Thread.sleep(900) // one click every 800 ms
        cancel.findViewById<EditText>(R.id.et_config_protect_pwd).setText("246801")
        cancel.findViewById<TextView>(R.id.config_bt_confirm).performClick()
        // The stored PIN finishes the screen and clears the flag.
        assertTrue(cancel.isFinishing)
        assertFalse(SpUtil.getInstance().passwordProtect)
    }
}
