package com.taltalia.eye.device.config.nvr

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.service.DeviceConfigServiceImpl
import com.taltalia.eye.device.config.ui.ktx.time.DeviceTimeConfigVActivity
import com.taltalia.eye.device.config.ui.view.DeviceConfigVActivity
import com.taltalia.eye.device.config.ui.view.DeviceSetStaticIpActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The recorder's settings menu as the device config service opens it, and a fixed address of
 * one of its network ports (a wrong address refused, a right one saved).
 */
@RunWith(RobolectricTestRunner::class)
class HubAndNetworkTest : NvrConfigTestBase() {

    @Test
    fun theServiceOpensTheMenuWhichShowsWhatTheRecorderCanDo() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DeviceConfigServiceImpl().config(host, uid, "NVR", 2, 4)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(DeviceConfigVActivity::class.java.name, started.component!!.className)

        val menu = Robolectric.buildActivity(DeviceConfigVActivity::class.java, started).setup().get()
        waitFor { menu.binding.ovAudioCodec.visibility == View.VISIBLE && menu.binding.ovAlarmDisarm.visibility == View.VISIBLE }
        waitFor { menu.binding.ovAlarmVoice.visibility == View.VISIBLE }

        menu.binding.ovTime.performClick()
        val time = shadowOf(menu).nextStartedActivity
        assertEquals(DeviceTimeConfigVActivity::class.java.name, time.component!!.className)
        assertEquals(uid, time.getStringExtra("intent_device_uid"))
    }

    @Test
    fun aWrongAddressIsRefusedAndAFixedOneIsSavedOnThePort() {
        val screen = open(DeviceSetStaticIpActivity::class.java) {
            putExtra("intent_device_type", "vsu")
            putExtra("index", 1)
        }
        waitFor { screen.binding.etIp.ipAddress.isNotEmpty() }
        screen.binding.rbManualSet.performClick()
        // the boxes turn a part above 255 into 255: a wrong address here is one with a box left empty
        screen.binding.etIp.setIpAddress("10.0.0")
        screen.binding.btSave.performClick()
        assertEquals(screen.getString(R.string.key_ip_format_error), lastToast())

        screen.binding.etIp.setIpAddress("127.0.0.50")
        screen.binding.etGateway.setIpAddress("127.0.0.1")
        screen.binding.etSubMask.setIpAddress("255.0.0.0")
        screen.binding.btSave.performClick()
        waitFor {
            held("network/base")?.getAsJsonObject("base")?.getAsJsonObject("lanlist")?.getAsJsonArray("lan")
                ?.get(0)?.asJsonObject?.get("ipaddress")?.asString == "127.0.0.50"
        }
    }
}
