/*
 * Exercises the device control screen and the screens it opens, checking that each change is
 * written to the simulated camera's settings. Each test opens DeviceControlActivity from the hub,
 * acts on a row or a child screen, and polls held until the camera's JSON shows the value. Where a
 * child screen returns a result, StartProgram.backTo brings the control screen back before the
 * write is awaited.
 */
package com.taltalia.eye.device.config.iot

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.taltalia.core.ui.activity.PublicChooseActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceAutoRebootConfigVActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceControlActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceTfCardConfigActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceVolumSettingActivity
import com.taltalia.eye.device.config.iot.ui.view.SummerTimeSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.taltalia.eye.host.StartProgram
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Device control of the camera (hub, "device control"): switches, infrared mode (through the single-choice picker),
 * automatic reboot, SD card, volume and summer time; each change lands on the camera.
 */
@RunWith(RobolectricTestRunner::class)
class IotControlTest : IotConfigTestBase() {

    @Test
    fun theLedSwitchOfDeviceControlIsSavedOnTheCameraAndReadBack() {
        val hub = startOnTheHub()
        val control = tapOpen<DeviceControlActivity>(hub.binding.ovControl)
        // The test starts only once the LED row is shown and off, so the click is known to turn it
        // on.
        waitFor { control.binding.ovLedControl.visibility == View.VISIBLE && !control.binding.ovLedControl.switchStatus }

        control.binding.ovLedControl.performClick()
        waitFor { control.binding.ovLedControl.switchStatus }
        // The camera stores the LED switch as state 1 under led.
        assertEquals(1, held("led")!!.get("state").asInt)

        // Closing and reopening the control screen shows the switch is read back from the camera,
        // not kept by the first screen.
        control.finish()
        val again = tapOpen<DeviceControlActivity>(hub.binding.ovControl)
        waitFor { again.binding.ovLedControl.switchStatus }
    }

    @Test
    fun theInfraredModeIsPickedInTheChooserOfDeviceControlAndSaved() {
        val control = tapOpen<DeviceControlActivity>(startOnTheHub().binding.ovControl)
        waitFor { control.binding.ovInfraredLight.visibility == View.VISIBLE || control.binding.ovVideo.visibility == View.VISIBLE }
        val chooser = tapOpen<PublicChooseActivity>(control.binding.ovInfraredLight)
        // The chooser's list is given a layout so that row 1's view holder exists.
        chooser.binding.rvList.measure(0, 0); chooser.binding.rvList.layout(0, 0, 1080, 1920)
        // The row's option view (it fills the row) takes the tap.
        chooser.binding.rvList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ov_item)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)

        // The infrared value is awaited only after backTo hands the chooser's result back to the
        // control screen.
        StartProgram.backTo(control, chooser)
        // Row 1 of the chooser is saved as infraredLight state 1.
        waitFor { held("infraredLight")?.get("state")?.asInt == 1 }
    }

    @Test
    fun autoRebootDaySdFormatVolumeAndSummerTimeOfDeviceControlLandOnTheCamera() {
        // Seeds a known hour so the test can check that changing the day keeps it.
        camera.putSetting(0, "autoReboot", "{\"day\":0,\"hour\":3}") // never, at 03:00
        val control = tapOpen<DeviceControlActivity>(startOnTheHub().binding.ovControl)
        waitFor { control.binding.ovAutoRebootOption.visibility == View.VISIBLE }
        val reboot = tapOpen<DeviceAutoRebootConfigVActivity>(control.binding.ovAutoRebootOption)
        reboot.binding.ovAutoRebootOption.performClick()
        // The day picker's rows, as its list binds them; row 1 is "Every day".
        val days = reboot.dayListAdapter!!
        // The day list is bound by hand through its adapter rather than through layout: a holder
        // is created for row 1's view type and bound to row 1.
        val row = days.onCreateViewHolder(FrameLayout(reboot), days.getItemViewType(1))
        days.onBindViewHolder(row, 1)
        row.itemView.findViewById<View>(R.id.ov_item)!!.performClick()
        // The Every day row writes day 1.
        waitFor { held("autoReboot")?.get("day")?.asInt == 1 }
        assertEquals(3, held("autoReboot")!!.get("hour").asInt) // the camera's hour, kept

        val card = tapOpen<DeviceTfCardConfigActivity>(control.binding.ovSdCard)
        // GB appearing in the usage text marks that the card screen has read the card.
        waitFor { card.binding.tvUsedState.text.contains("GB") }
        card.binding.btFormat.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes)!!.performClick()
        // Formatting shows as the camera's recordings list becoming empty.
        waitFor { camera.records.isEmpty() }

        val volume = tapOpen<DeviceVolumSettingActivity>(control.binding.ovVolumeSetting)
        waitFor { volume.binding.tvVoiceMax1.text.toString() == "100" }
        volume.binding.seekBar.progress = 70
        // Setting progress alone writes nothing here; the test calls the listener's
        // onStopTrackingTouch, as lifting a finger would.
        shadowOf(volume.binding.seekBar).onSeekBarChangeListener.onStopTrackingTouch(volume.binding.seekBar)
        // The value 70 lands as current under volume.
        waitFor { held("volume")?.get("current")?.asInt == 70 }

        val dst = tapOpen<SummerTimeSettingActivity>(control.binding.ovSummerTimeSetting)
        // Both the switch and the window must be shown before the switch is toggled and saved.
        waitFor { dst.binding.ovDstSwitch.visibility == View.VISIBLE && dst.binding.svWindow.visibility == View.VISIBLE }
        dst.binding.ovDstSwitch.performClick()
        dst.binding.btSave.performClick()
        // The summer time switch is stored inside generalSetting at dst.enabled, and saving then
        // closes the screen.
        waitFor { held("generalSetting")?.getAsJsonObject("dst")?.get("enabled")?.asBoolean == true }
        waitFor { dst.isFinishing }
    }
}
