/*
 * Robolectric tests of the doorbell's unlock shortcut, each starting from the account and bound
 * doorbell that VdpSettingTestBase sets up before every test. The first test pins a shortcut
 * through the settings screens and reads it back from the app's ShortcutManager. The second builds
 * the same launcher intent by hand and runs StartActivity as if the app's task already existed,
 * then answers the password dialog. The third sends an unbound uid straight to
 * DeviceUnlockActivity. Lock state is read from the simulated doorbell (doorbell.locked) and
 * results from toasts.
 */
package com.taltalia.qvfun.device_setting

import android.content.Intent
import android.content.pm.ShortcutManager
import android.widget.CheckBox
import android.widget.LinearLayout
import com.taltalia.core.start.StartActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceAddUnlockShortcutsActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceUnlockActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceUnlockConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Unlock shortcuts: pinning one for the doorbell's lock (its unlock settings), and opening the lock
 * from it (the start screen, which the shortcut starts).
 */
@RunWith(RobolectricTestRunner::class)
class UnlockShortcutTest : VdpSettingTestBase() {

    @Test
    fun aShortcutPinnedFromTheUnlockSettingsCarriesTheLockToOpen() {
        val unlock = tapOpen<DeviceUnlockConfigActivity>(startOnAdvancedSettings().binding.ovUnlockSettings)
        // The shortcut row is not visible at first, so it is waited for before being tapped.
        waitFor { unlock.binding.ovUnlockShortcut.visibility == android.view.View.VISIBLE }
        val add = tapOpen<DeviceAddUnlockShortcutsActivity>(unlock.binding.ovUnlockShortcut)
        waitFor { add.binding.rvChannelList.adapter!!.itemCount == 1 }
        // A RecyclerView only creates view holders during layout, so without this measure and
        // layout findViewHolderForAdapterPosition(0) returns null and the !! throws.
        add.binding.rvChannelList.measure(0, 0); add.binding.rvChannelList.layout(0, 0, 1080, 1920)
        // Row 0 is the only row (itemCount 1); in ll_channel_lock, the second child of the first
        // child is the lock's CheckBox, and checking it selects that lock.
        val locks = add.binding.rvChannelList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LinearLayout>(R.id.ll_channel_lock)!!
        (locks.getChildAt(0) as LinearLayout).getChildAt(1).let { (it as CheckBox).isChecked = true }
        add.binding.etShortcutName.setText("Open door")
        add.binding.btOk.performClick()

        val manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)!!
        // single() fails the test unless pinning produced exactly one shortcut.
        val pinned = manager.pinnedShortcuts.single()
        // The extra is JSON, and only its "u" field (the device uid) is checked, by a substring
        // match.
        val info = pinned.intent!!.getStringExtra("intent_unlock_shortcut_info")!!
        assertTrue(info.contains("\"u\":\"$uid\""))
        assertEquals("Open door", pinned.shortLabel.toString())
    }

    @Test
    fun theShortcutTappedWhileTheAppRunsOpensTheLockWithTheSavedPasswordOrAsksForIt() {
        startOnDeviceListTab()
        val device = DeviceManager.getDevice(uid)
        // 1L shl 2 is 4, so only bit 2 is set and every other switch is off.
        device.deviceSwitchState = 1L shl 2 // unlock without asking the password
        // This saved password differs from the simulated doorbell's, so the silent unlock is
        // refused and the password dialog appears.
        device.unlockPassword = "wrong"
        // The pinned shortcut's intent, as DeviceAddUnlockShortcutsViewModel pins it: the launcher
        // intent with the lock to open. The app's task exists, so the start screen is not its root.
        val app = RuntimeEnvironment.getApplication()
        val shortcut = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.setAction(Intent.ACTION_MAIN)
            .putExtra("intent_unlock_shortcut_info", "{\"u\":\"$uid\",\"c\":\"1\",\"i\":\"1\"}")
        val start = Robolectric.buildActivity(StartActivity::class.java, shortcut)
        // StartActivity then sees itself as not the task root; the test expects it to finish and
        // hand on to the unlock screen.
        shadowOf(start.get()).setIsTaskRoot(false)
        start.setup()
        assertTrue(start.get().isFinishing)

        // The cast fails the test if the start screen opened anything other than
        // DeviceUnlockActivity.
        val first = StartProgram.openedScreen() as DeviceUnlockActivity
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true } // the saved password was refused
        // The refused attempt leaves the lock closed while the dialog waits.
        assertTrue(doorbell.locked)
        val dialog = ShadowDialog.getLatestDialog()
        // Types the doorbell's real password.
        dialog.findViewById<android.widget.EditText>(R.id.my_dialog_edit)!!.setText(doorbell.unlockPassword)
        dialog.findViewById<android.widget.TextView>(R.id.yes)!!.performClick()

        waitFor { !doorbell.locked }
        waitFor { lastToast() != null }
        assertEquals(first.getString(R.string.key_unlock_success), lastToast())
        // The accepted password replaces "wrong" as the one saved on the device record.
        assertEquals(doorbell.unlockPassword, DeviceManager.getDevice(uid).unlockPassword)
    }

    @Test
    fun aShortcutOfADeletedDeviceSaysSo() {
        // This uid is not bound to the account; only SimWorld.DOORBELL_UID is.
        val shortcut = Intent().putExtra("intent_unlock_shortcut_info", "{\"u\":\"SIMVDP9999999\",\"c\":\"1\",\"i\":\"1\"}")
        val unlock = Robolectric.buildActivity(DeviceUnlockActivity::class.java, shortcut).setup().get()
        waitFor { lastToast() != null }
        assertEquals(unlock.getString(R.string.key_shortcut_device_was_deleted), lastToast())
        // The bound doorbell is left untouched.
        assertTrue(doorbell.locked)
    }
}
