package com.taltalia.eye.play

import android.content.Intent
import com.taltalia.eye.sdk.PreviewHelper
import com.taltalia.qvfun.preview.view.PreviewActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.SimWorld

/**
 * The single-device live view (qvfun PreviewActivity) as the device list opens it for the
 * simulated doorbell: it plays, and unlocking with the unlock password opens the door; a wrong
 * password leaves it locked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DoorbellPreviewTest : PlayTestBase() {

    private fun openDoorbell(): PreviewActivity {
        newLoggedInAccount()
        bind(SimWorld.DOORBELL_UID, "Door")
        loadAppDeviceList()
        val app = RuntimeEnvironment.getApplication()
        // As the device list does: the device uid and its channel, through PreviewHelper.
        PreviewHelper.startPreviewClass(Intent().putExtra("intent_device_uid", SimWorld.DOORBELL_UID)
            .putExtra("intent_device_channel_num", 1), app)
        val started = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(PreviewActivity::class.java, started).setup().get()
        waitFor { screen.p.isPlaying }
        return screen
    }

    @Test
    fun theDoorbellPlaysAndUnlocksWithItsPassword() {
        val screen = openDoorbell()
        SimWorld.get(SimWorld.DOORBELL_UID).locked = true
        screen.p.unlock(1, SimWorld.get(SimWorld.DOORBELL_UID).unlockPassword, false)
        waitFor { !SimWorld.get(SimWorld.DOORBELL_UID).locked }
    }

    @Test
    fun aWrongUnlockPasswordLeavesTheDoorLocked() {
        val screen = openDoorbell()
        SimWorld.get(SimWorld.DOORBELL_UID).locked = true
        screen.p.unlock(1, "000000", false)
        // The device refuses the password (-10028), and the door stays locked.
        Thread.sleep(500)
        waitFor { true }
        assertTrue(SimWorld.get(SimWorld.DOORBELL_UID).locked)
    }
}
