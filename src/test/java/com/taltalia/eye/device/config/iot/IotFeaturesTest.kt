/*
 * Checks, for several optional camera features, that a screen opened from the hub or from device
 * control writes its change into the simulated camera. Each test opens its screen with tapOpen,
 * waits for the screen's loaded state, makes one click or switch change, and polls held for the
 * exact JSON path. The sound and light test and the two push tests go through reopenHub before
 * their hub rows are awaited. The last test takes the camera offline and expects the SDK's error
 * text as a toast.
 */
package com.taltalia.eye.device.config.iot

import android.view.View
import com.taltalia.eye.device.config.iot.ui.view.DeviceControlActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceDetailActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceNightVisionActivity
import com.taltalia.eye.device.config.iot.ui.view.DevicePrivacyModeConfigVActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceSoundAndLightControlActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceSoundSwitchModeActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceThirdAppPushActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceVideoProgramActivity
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The camera's night vision, sound and light, push to other apps, privacy mode, recording plan
 * and details, each opened from the settings hub (or its device control): each reads the camera's
 * value and saves a change that reads back.
 */
@RunWith(RobolectricTestRunner::class)
class IotFeaturesTest : IotConfigTestBase() {

    @Test
    fun nightVisionModeIsSavedFromTheHub() {
        val night = tapOpen<DeviceNightVisionActivity>(startOnTheHub().binding.ovNightVision)
        waitFor { night.binding.svWindow.visibility == View.VISIBLE }
        // Tapping the LED mode row writes mode led to nightVision.
        night.binding.ovLedMode.performClick()
        waitFor { held("nightVision")?.get("mode")?.asString == "led" }
    }

    @Test
    fun warningLightAndItsModeAreSavedFromTheHub() {
        val hub = reopenHub(startOnTheHub())
        waitFor { hub.binding.ovSoundLight.visibility == View.VISIBLE }
        val sound = tapOpen<DeviceSoundAndLightControlActivity>(hub.binding.ovSoundLight)
        waitFor { sound.binding.ovWarningLightSwitch.visibility == View.VISIBLE }
        sound.binding.ovWarningLightSwitch.performClick()
        // The warning light state sits in the first entry of channelList, under
        // warningLightLinkState.ctrlState, with 1 for on.
        waitFor { held("soundLightControl")?.getAsJsonArray("channelList")?.get(0)?.asJsonObject
            ?.getAsJsonObject("warningLightLinkState")?.get("ctrlState")?.asInt == 1 }

        val mode = tapOpen<DeviceSoundSwitchModeActivity>(sound.binding.ovWarningMode)
        // The fast mode is saved in the same object, under lightMode.selectMode, as Fast.
        mode.binding.ovFastMode.performClick()
        waitFor { held("soundLightControl")!!.getAsJsonArray("channelList")[0].asJsonObject
            .getAsJsonObject("warningLightLinkState").getAsJsonObject("lightMode").get("selectMode").asString == "Fast" }
    }

    @Test
    fun pushToOtherAppsIsTurnedOnFromTheHub() {
        val hub = reopenHub(startOnTheHub())
        waitFor { hub.binding.ovThirdPushSetting.visibility == View.VISIBLE }
        val push = tapOpen<DeviceThirdAppPushActivity>(hub.binding.ovThirdPushSetting)
        waitFor { push.qvAlarmQueryThirdPushInfo != null }
        // The switch is marked pressed before it is checked, as a user's touch would leave it.
        push.binding.cbPushSwitch.isPressed = true
        push.binding.cbPushSwitch.isChecked = true
        // pushenable is stored as the integer 1.
        waitFor { held("thirdPush")?.get("pushenable")?.asInt == 1 }
    }

    @Test
    fun privacyModePlanIsSavedFromDeviceControl() {
        val control = tapOpen<DeviceControlActivity>(startOnTheHub().binding.ovControl)
        waitFor { control.binding.ovPrivacymode.visibility == View.VISIBLE }
        val privacy = tapOpen<DevicePrivacyModeConfigVActivity>(control.binding.ovPrivacymode)
        waitFor { privacy.binding.btOk.visibility == View.VISIBLE }
        // Turning the schedule on and confirming writes schedulemodel.enabled as the string true,
        // with one entry in days for each of the week's 7 days.
        privacy.binding.ovSchedule.performClick()
        privacy.binding.btOk.performClick()
        waitFor { held("privacyMode")?.getAsJsonObject("schedulemodel")?.get("enabled")?.asString == "true" }
        assertEquals(7, held("privacyMode")!!.getAsJsonObject("schedulemodel").getAsJsonArray("days").size())
    }

    @Test
    fun recordingOnAlarmIsSavedFromTheHubAndReadBack() {
        val hub = startOnTheHub()
        val plan = tapOpen<DeviceVideoProgramActivity>(hub.binding.ovVideoProgram)
        plan.binding.ovAlarm.performClick()
        // Choosing the alarm option saves videoProgramIot and closes the plan screen.
        waitFor { held("videoProgramIot") != null && plan.isFinishing }

        val again = tapOpen<DeviceVideoProgramActivity>(hub.binding.ovVideoProgram)
        // On reopening, the plan shows its window with the list hidden, and the stored
        // recordcontrol is schedule.
        waitFor { again.binding.svWindow.visibility == View.VISIBLE && again.binding.rvList.visibility == View.GONE }
        assertEquals("schedule", held("videoProgramIot")!!.getAsJsonObject("channel").getAsJsonObject("recordconfig")
            .get("recordcontrol").asString)
    }

    @Test
    fun detailsFromTheHubShowTheCamerasIdAndNewerFirmware() {
        val detail = tapOpen<DeviceDetailActivity>(startOnTheHub().binding.ovDetail)
        // The id row shows the camera's uid and the version row is visible.
        waitFor { detail.binding.ovUid.subName == uid && detail.binding.ovVersion.visibility == View.VISIBLE }
    }

    @Test
    fun pushToOtherAppsOfACameraThatCannotBeReachedSaysSo() {
        val hub = reopenHub(startOnTheHub())
        waitFor { hub.binding.ovThirdPushSetting.visibility == View.VISIBLE }
        // The camera goes offline only after the hub has shown the row, so the failure comes from
        // the push screen's own request.
        camera.online = false
        tapOpen<DeviceThirdAppPushActivity>(hub.binding.ovThirdPushSetting)
        // -10007: no P2P port can be had to a camera that is offline
        waitFor { lastToast() == QvSdkErrorUtil.getSdkResult(-10007) }
    }
}
