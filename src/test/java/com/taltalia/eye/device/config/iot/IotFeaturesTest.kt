package com.taltalia.eye.device.config.iot

import android.view.View
import com.taltalia.eye.device.config.iot.ui.view.DeviceDetailActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceNightVisionActivity
import com.taltalia.eye.device.config.iot.ui.view.DevicePrivacyModeConfigVActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceSoundAndLightControlActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceSoundSwitchModeActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceThirdAppPushActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceVideoProgramActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The camera's night vision, sound and light, push to other apps, privacy mode, recording plan
 * and details: each reads the camera's value and saves a change that reads back.
 */
@RunWith(RobolectricTestRunner::class)
class IotFeaturesTest : IotConfigTestBase() {

    @Test
    fun nightVisionModeIsSaved() {
        val night = open(DeviceNightVisionActivity::class.java)
        waitFor { night.binding.svWindow.visibility == View.VISIBLE }
        night.binding.ovLedMode.performClick()
        waitFor { held("nightVision")?.get("mode")?.asString == "led" }
    }

    @Test
    fun warningLightAndItsModeAreSaved() {
        val sound = Robolectric.buildActivity(DeviceSoundAndLightControlActivity::class.java,
            android.content.Intent().putExtra("intent_device_uid", uid)).setup().get()
        waitFor { sound.binding.ovWarningLightSwitch.visibility == View.VISIBLE }
        sound.binding.ovWarningLightSwitch.performClick()
        waitFor { held("soundLightControl")?.getAsJsonArray("channelList")?.get(0)?.asJsonObject
            ?.getAsJsonObject("warningLightLinkState")?.get("ctrlState")?.asInt == 1 }

        sound.binding.ovWarningMode.performClick()
        val mode = Robolectric.buildActivity(DeviceSoundSwitchModeActivity::class.java, shadowOf(sound).nextStartedActivity).setup().get()
        mode.binding.ovFastMode.performClick()
        waitFor { held("soundLightControl")!!.getAsJsonArray("channelList")[0].asJsonObject
            .getAsJsonObject("warningLightLinkState").getAsJsonObject("lightMode").get("selectMode").asString == "Fast" }
    }

    @Test
    fun pushToOtherAppsIsTurnedOn() {
        val push = open(DeviceThirdAppPushActivity::class.java)
        waitFor { push.qvAlarmQueryThirdPushInfo != null }
        push.binding.cbPushSwitch.isPressed = true
        push.binding.cbPushSwitch.isChecked = true
        waitFor { held("thirdPush")?.get("pushenable")?.asInt == 1 }
    }

    @Test
    fun privacyModePlanIsSaved() {
        val privacy = open(DevicePrivacyModeConfigVActivity::class.java)
        waitFor { privacy.binding.btOk.visibility == View.VISIBLE }
        privacy.binding.ovSchedule.performClick()
        privacy.binding.btOk.performClick()
        waitFor { held("privacyMode")?.getAsJsonObject("schedulemodel")?.get("enabled")?.asString == "true" }
        assertEquals(7, held("privacyMode")!!.getAsJsonObject("schedulemodel").getAsJsonArray("days").size())
    }

    @Test
    fun recordingOnAlarmIsSavedAndReadBack() {
        val plan = open(DeviceVideoProgramActivity::class.java)
        plan.binding.ovAlarm.performClick()
        waitFor { held("videoProgramIot") != null && plan.isFinishing }

        val again = open(DeviceVideoProgramActivity::class.java)
        waitFor { again.binding.svWindow.visibility == View.VISIBLE && again.binding.rvList.visibility == View.GONE }
        assertEquals("schedule", held("videoProgramIot")!!.getAsJsonObject("channel").getAsJsonObject("recordconfig")
            .get("recordcontrol").asString)
    }

    @Test
    fun detailsShowTheCamerasIdAndNewerFirmware() {
        val detail = open(DeviceDetailActivity::class.java)
        waitFor { detail.binding.ovUid.subName == uid && detail.binding.ovVersion.visibility == View.VISIBLE }
    }
}
