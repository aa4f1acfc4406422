package com.taltalia.eye.device.config.iot

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.core.export.service.DeviceConfigIotService
import com.taltalia.eye.device.config.iot.ui.view.DeviceConfigActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceControlActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceNightVisionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The camera's settings open from live preview / the device list through the IoT configuration
 * service, and show the rows of what the camera can do.
 */
@RunWith(RobolectricTestRunner::class)
class IotHubTest : IotConfigTestBase() {

    @Test
    fun theServiceOpensTheHubWithTheCamerasRows() {
        val preview = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().navigation(DeviceConfigIotService::class.java).config(preview, uid)
        val started = shadowOf(preview).nextStartedActivity
        assertEquals(DeviceConfigActivity::class.java.name, started.component!!.className)

        val hub = Robolectric.buildActivity(DeviceConfigActivity::class.java, started).setup().get()
        waitFor { hub.binding.ovNightVision.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, hub.binding.ovThirdPushSetting.visibility)
        assertEquals(View.VISIBLE, hub.binding.ovControl.visibility)

        hub.binding.ovNightVision.performClick()
        val next = shadowOf(hub).nextStartedActivity
        assertEquals(DeviceNightVisionActivity::class.java.name, next.component!!.className)
        assertEquals(uid, next.getStringExtra("intent_device_uid"))
        hub.binding.ovControl.performClick()
        assertEquals(DeviceControlActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }
}
