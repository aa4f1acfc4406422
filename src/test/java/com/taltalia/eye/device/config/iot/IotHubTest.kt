package com.taltalia.eye.device.config.iot

import android.app.Activity
import android.view.View
import com.taltalia.eye.device.config.iot.ui.view.DeviceControlActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceNightVisionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The camera's settings open from live preview (its settings button, through the IoT configuration
 * service) and show the rows of what the camera can do; each row opens its screen for the camera.
 */
@RunWith(RobolectricTestRunner::class)
class IotHubTest : IotConfigTestBase() {

    @Test
    fun thePreviewsSettingsButtonOpensTheHubWithTheCamerasRows() {
        val hub = startOnTheHub()
        assertEquals(uid, hub.intent.getStringExtra("intent_device_uid"))
        waitFor { hub.binding.ovNightVision.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, hub.binding.ovAlarmSetting.visibility)

        val night = tapOpen<DeviceNightVisionActivity>(hub.binding.ovNightVision)
        assertEquals(uid, night.intent.getStringExtra("intent_device_uid"))
        assertTrue(tapOpen<Activity>(hub.binding.ovControl) is DeviceControlActivity)
    }
}
