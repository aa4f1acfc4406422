package com.taltalia.eye.play

import android.content.Intent
import android.view.View
import com.taltalia.core.QvPlayerCore
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.view.fragment.PreviewFragmentQv
import com.taltalia.eye.sdk.PreviewHelper
import com.taltalia.qvfun.preview.view.PreviewActivity
import org.junit.Assert.assertEquals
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
 * The doorbell's live view: its picture tapped in the device list tab (the list of pictures), the
 * simulated doorbell plays on the live preview tab. The single-device live view (qvfun PreviewActivity), as PreviewHelper opens it
 * with the device's uid and channel: a wrong unlock password leaves the door locked, the unlock
 * password opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DoorbellPreviewTest : PlayTestBase() {

    @Test
    fun theDoorbellsPictureInTheDeviceListTabPlaysOnThePreviewTab() {
        newLoggedInAccount()
        bind(SimWorld.DOORBELL_UID, "Door")
        val list = startOnDeviceListTab()
        val main = list.requireActivity()
        // The tab shows the list of device pictures; a tap on the doorbell's picture opens its
        // live view.
        tapRow(list.binding!!.rvList, "Door", R.id.iv_cover)
        waitFor { runCatching { StartProgram.shownTab(main) }.getOrNull() is PreviewFragmentQv }
        val tab = StartProgram.shownTab(main) as PreviewFragmentQv
        val window = tab.playWindow.currentPosition
        waitFor { tab.videoPlayer.getChannel(window) != null }
        assertEquals(SimWorld.DOORBELL_UID, tab.videoPlayer.getChannel(window).cid)
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
    }

    @Test
    fun talkOnTheDoorbellsLiveViewOpensATalkSessionOnTheDoorbellAndASecondTapEndsIt() = talkOpensAndEndsASession(SimWorld.DOORBELL_UID, "Door")

    @Test
    fun onlyTheUnlockPasswordOpensTheDoor() {
        newLoggedInAccount()
        bind(SimWorld.DOORBELL_UID, "Door")
        loadAppDeviceList()
        val app = RuntimeEnvironment.getApplication()
        PreviewHelper.startPreviewClass(Intent().putExtra("intent_device_uid", SimWorld.DOORBELL_UID)
            .putExtra("intent_device_channel_num", 1), app)
        val screen = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { screen.p.isPlaying }
        val door = SimWorld.get(SimWorld.DOORBELL_UID)
        door.locked = true
        screen.p.unlock(1, "000000", false)
        // The device refuses the password (-10028), and the door stays locked.
        Thread.sleep(500)
        waitFor { true }
        assertTrue(door.locked)
        screen.p.unlock(1, door.unlockPassword, false)
        waitFor { !door.locked }
    }
}
