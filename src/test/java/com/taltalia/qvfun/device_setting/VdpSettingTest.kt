/*
 * Robolectric tests of the doorbell's settings page and of the advanced, unlock, lock-time,
 * shortcut and thumbnail screens reached from it. Most tests walk the real path through
 * startOnSettingsPage or startOnAdvancedSettings, while the quick-unlock test opens its screen
 * directly with open(). Results are checked both on screen and in the simulated state: the cloud's
 * device records, the device record in DeviceManager, and the doorbell's own settings JSON read
 * through held(key). findViewWithClass finds views in dialogs that are searched by type instead of
 * by id.
 */
package com.taltalia.qvfun.device_setting

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime.DeviceLockTimeActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceAdvanceConfigActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceShortcutSettingActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceUnlockConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The doorbell's settings page (from the device list's "settings") and the advanced and unlock
 * settings reached from it.
 */
@RunWith(RobolectricTestRunner::class)
class VdpSettingTest : VdpSettingTestBase() {

    @Test
    fun theDeviceListsSettingsEntryOpensTheSettingsPageWhereTheDoorbellIsRenamed() {
        val page = startOnSettingsPage()
        // The name comes from the @Before binding, which binds the doorbell as "Door".
        assertEquals("Door", page.binding.tvDeviceName.text.toString())

        page.binding.llDeviceName.performClick()
        // The name row's tap opens a text dialog, which is the latest dialog.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.my_dialog_edit)!!.setText("Front door")
        dialog.findViewById<TextView>(R.id.yes)!!.performClick()

        // The label updates asynchronously, so it is waited for; the next line checks that the
        // rename also reached the cloud's record.
        waitFor { page.binding.tvDeviceName.text.toString() == "Front door" }
        assertEquals("Front door", cloudDevices().single { it.umid == uid }.devName)
        // The `is` check turns a wrong screen into an assertion failure rather than a cast
        // exception.
        assertTrue(tapOpen<Activity>(page.binding.tvAdvanceSettings) is DeviceAdvanceConfigActivity)
    }

    @Test
    fun quickUnlockNeedsASavedPasswordFirst() {
        val unlock = open(DeviceUnlockConfigActivity::class.java)
        waitFor { unlock.binding.ovQuickUnlock.visibility == View.VISIBLE }

        // With no saved password, the tap is refused with key_sdk_password_error and the switch
        // stays off.
        unlock.binding.ovQuickUnlock.performClick()
        assertEquals(unlock.getString(R.string.key_sdk_password_error), lastToast())
        assertFalse(unlock.binding.ovQuickUnlock.switchStatus)

        // Once a password is saved on the device record, the same tap turns the switch on and sets
        // the device's no-password flag.
        DeviceManager.getDevice(uid).unlockPassword = "123456"
        unlock.binding.ovQuickUnlock.performClick()
        waitFor { unlock.binding.ovQuickUnlock.switchStatus }
        assertEquals(true, DeviceManager.getDevice(uid).isDeviceSwitchStateNoPasswordUnlock)
    }

    @Test
    fun theLockStaysOpenForTheTimeChosenInTheUnlockSettings() {
        val unlock = tapOpen<DeviceUnlockConfigActivity>(startOnAdvancedSettings().binding.ovUnlockSettings)
        waitFor { unlock.binding.ovUnlockTime.visibility == View.VISIBLE }
        val lockTime = tapOpen<DeviceLockTimeActivity>(unlock.binding.ovUnlockTime)
        lockTime.binding.rvList.measure(0, 0); lockTime.binding.rvList.layout(0, 0, 1080, 1920)
        waitFor { lockTime.binding.rvList.adapter!!.itemCount == 1 }
        // The list is laid out again once its item has arrived, because the view holder for
        // position 0 only exists after a layout that sees it.
        lockTime.binding.rvList.measure(0, 0); lockTime.binding.rvList.layout(0, 0, 1080, 1920)
        lockTime.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_background)!!.performClick()

        val picker = ShadowDialog.getLatestDialog()
        val content = picker.window!!.decorView
        // The steps are 0.5 s apart from 1.0 s, so index 8 gives 1.0 + 8 × 0.5 = 5.0 s, the value
        // the wait below expects.
        content.findViewWithClass(WheelView::class.java).currentItem = 8 // 1.0 s, 1.5 s ... 5.0 s
        content.findViewWithClass(Button::class.java).performClick()

        // The ?. chain turns any missing step of lockInfo[0].time.current into null, so the
        // condition stays false, rather than throwing, until the doorbell holds the setting.
        waitFor { held("lockInfo")?.asJsonArray?.get(0)?.asJsonObject?.getAsJsonObject("time")?.get("current")?.asDouble == 5.0 }
    }

    @Test
    fun aShortcutIsHiddenOnTheDoorbellFromItsAdvancedSettings() {
        val advance = startOnAdvancedSettings()
        waitFor { advance.binding.ovSelectShortcut.visibility == View.VISIBLE }
        val shortcuts = tapOpen<DeviceShortcutSettingActivity>(advance.binding.ovSelectShortcut)
        // Two rows are expected, and position 1 is clicked below.
        waitFor { shortcuts.binding.rvShortcutList.adapter!!.itemCount == 2 }
        shortcuts.binding.rvShortcutList.measure(0, 0); shortcuts.binding.rvShortcutList.layout(0, 0, 1080, 1920)

        shortcuts.binding.rvShortcutList.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // the lock
        waitFor {
            // subDevices index 1 matches row position 1; a missing path reads as null and keeps
            // the wait going.
            held("attachmentInfo")?.asJsonObject?.getAsJsonArray("subDevices")?.get(1)?.asJsonObject?.get("enable")?.asBoolean == false
        }
    }

    @Test
    fun aThumbnailIsDeletedFromTheAdvancedSettings() {
        // The thumbnail is the file "<uid>.jpg" in deviceThumbnailDir, and mkdirs makes the folder
        // in case it does not exist yet.
        val file = java.io.File(com.taltalia.eye.publico.common.AppVariate.deviceThumbnailDir, "$uid.jpg")
        file.parentFile!!.mkdirs()
        // Flag 0 is Base64.DEFAULT; the delete button only needs the file to exist.
        file.writeBytes(android.util.Base64.decode(stubs.device.SimDevice.PLAIN_PNG, 0))
        val advance = startOnAdvancedSettings()
        waitFor { advance.binding.ovSelectThumb.visibility == View.VISIBLE }
        val thumb = tapOpen<com.taltalia.qvfun.device_setting.manage.view.DeviceThumbnailSettingActivity>(advance.binding.ovSelectThumb)
        // Delete is enabled because the thumbnail file exists.
        assertEquals(true, thumb.binding.btDelete.isEnabled)

        thumb.binding.btDelete.performClick()

        // This is checked right after the click with no wait, so the file must be deleted within
        // the click itself.
        assertFalse(file.exists())
        assertFalse(thumb.binding.btDelete.isEnabled)
    }

    /**
     * Depth-first pre-order search: returns this view if it has the class, otherwise the first
     * match among its children in order. A child's NoSuchElementException is caught by runCatching
     * as null, so the search moves on to the next child.
     */
    private fun <V : View> View.findViewWithClass(cls: Class<V>): V {
        if (cls.isInstance(this)) return cls.cast(this)!!
        if (this is android.view.ViewGroup) {
            for (i in 0 until childCount) {
                val found = runCatching { getChildAt(i).findViewWithClass(cls) }.getOrNull()
                if (found != null) return found
            }
        }
        // Reached from a non-matching leaf, or from a group where no child matched; the caller
        // either catches it or the test fails.
        throw NoSuchElementException(cls.name)
    }
}
