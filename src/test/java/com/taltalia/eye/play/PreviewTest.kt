package com.taltalia.eye.play

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.QvPlayerCore
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.view.SelectChannelActivity
import com.taltalia.eye.play.ui.view.fragment.PreviewFragmentQv
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.sdk.PreviewHelper
import com.taltalia.qvfun.preview.view.PreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.SimWorld
import java.time.Duration

/**
 * The live preview tab (/play/preview): a device tapped in the device list tab opens the preview
 * tab, where its channel plays in the selected window; a channel of a device that is offline,
 * picked in the tab's channel picker, ends in the connect error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PreviewTest : PlayTestBase() {

    /** Opens the picker as a tap on an empty window does and taps the device row; the picker hands its result back. */
    private fun pickDevice(tab: PreviewFragmentQv, deviceName: String) {
        tab.jumpToSelectChannelView(ChoiceMode.SINGLE)
        val picker = StartProgram.openedScreen() as SelectChannelActivity
        tapRow(picker.findViewById<RecyclerView>(R.id.rv_device_list), deviceName)
        waitFor { picker.isFinishing }
        StartProgram.backTo(tab.requireActivity(), picker)
    }

    @Test
    fun aCameraTappedInTheDeviceListTabPlaysOnThePreviewTab() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage")
        // A tap on the device's row is the list's operation 0: the main screen switches to the
        // live preview tab with the device's channels.
        val tab = startOnDeviceListTab().tapDeviceRow("Front door")
        val window = tab.playWindow.currentPosition
        waitFor { tab.videoPlayer.getChannel(window) != null }
        assertEquals(SimWorld.CAMERA_UID, tab.videoPlayer.getChannel(window).cid)
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
    }

    @Test
    fun talkOnTheCamerasLiveViewOpensATalkSessionOnTheCameraAndASecondTapEndsIt() = talkOpensAndEndsASession(SimWorld.CAMERA_UID, "Front door")

    @Test
    fun aChannelOfAnOfflineDeviceEndsInTheConnectError() {
        accountWithDevices()
        SimWorld.get(SimWorld.CAMERA_UID).online = false
        val tab = showTab(PreviewFragmentQv())
        pickDevice(tab, "Front door")
        val window = tab.playWindow.currentPosition
        waitFor { (tab.videoPlayer.qvPcMap[window]?.playerState ?: 0) < 0 }
        SimWorld.get(SimWorld.CAMERA_UID).online = true
    }

    @Test
    fun thePtzPanelLiesBelowTheVideo() {
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage")
        val main = startLoggedIn(email)
        val tab = StartProgram.shownTab(main) as PreviewFragmentQv
        pickDevice(tab, "Front door")
        val window = tab.playWindow.currentPosition
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
        // The bottom menu's PTZ button opens the PTZ panel (the camera can turn).
        tab.requireView().findViewById<View>(R.id.menu_ptz).performClick()
        val panel = tab.requireView().findViewById<View>(R.id.panel_mpc_view)
        waitFor { panel.isShown && panel.height > 0 }
        // The panel starts below the windows (the video), not over them.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val windows = tab.requireView().findViewById<View>(R.id.gv_windows)
        assertTrue("windows end at ${top(windows) + windows.height}, panel starts at ${top(panel)}", top(panel) >= top(windows) + windows.height)
    }

    @Test
    fun holdingPlusOrMinusOfZoomStartsTheCameraAndLiftingTheFingerStopsIt() {
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        val main = startLoggedIn(email)
        // The single-device live view, as a vertical device row's channel picture opens it.
        PreviewHelper.startPreviewClass(Intent().putExtra("intent_device_uid", SimWorld.CAMERA_UID)
            .putExtra("intent_device_channel_num", 1), main)
        val screen = StartProgram.openedScreen() as PreviewActivity
        val camera = SimWorld.get(SimWorld.CAMERA_UID)
        waitFor { screen.p.isPlaying }
        // The camera's online state comes in apart from the video; its change reloads the focused
        // device and closes an open panel, so the panel is opened once the list shows it online.
        waitFor { DeviceManager.getDevice(SimWorld.CAMERA_UID)?.devOnlineState == 1 }
        val ptz = screen.findViewById<View>(R.id.iv_ptz)
        StartProgram.drawFramesUntil(screen) { ptz.isShown && ptz.width > 0 }
        ptz.performClick()
        val panel = screen.findViewById<View>(R.id.mpc_view)
        val zoom = panel.findViewById<View>(R.id.iv_zoom)
        StartProgram.drawFramesUntil(screen) { zoom.isShown && zoom.width > 0 }
        zoom.performClick()
        // A finger held on the button and lifted: the events go through the window to the view under it.
        fun hold(v: View) {
            StartProgram.drawFramesUntil(screen) { v.isShown && v.width > 0 && v.height > 0 }
            // The panel lies below the fold: the screen is scrolled until the button is in sight.
            val at = IntArray(2)
            v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
            StartProgram.drawFramesUntil(screen) { v.getLocationInWindow(at); at[1] >= 0 && at[1] + v.height <= screen.window.decorView.height }
            val x = at[0] + v.width / 2f
            val y = at[1] + v.height / 2f
            val time = SystemClock.uptimeMillis()
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, y, 0))
        }
        hold(panel.findViewById(R.id.iv_add))
        hold(panel.findViewById(R.id.iv_reduce))
        // The camera's PTZ commands: zoom in (12), stop (4), zoom out (13), stop (4).
        runCatching { waitFor { camera.ptzCommands.size >= 4 } }
        assertEquals(listOf(12, 4, 13, 4), camera.ptzCommands)
    }

    @Test
    fun aWindowDragThatTheSystemCancelsEndsTheWindowChange() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        val tab = startOnDeviceListTab().tapDeviceRow("Front door")
        val window = tab.playWindow.currentPosition
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
        val windows = tab.requireView().findViewById<View>(R.id.gv_windows)
        StartProgram.drawFramesUntil(tab.requireActivity()) { windows.isShown && windows.width > 0 && windows.height > 0 }
        // A finger held on the first window lifts it for a drag ...
        val x = windows.width / 4f
        val y = windows.height / 4f
        val time = SystemClock.uptimeMillis()
        windows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        assertTrue(tab.playWindow.isChangeWindow)
        // ... and the system takes the gesture away (the window loses focus): the windows follow
        // their players' states again.
        windows.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0))
        assertFalse(tab.playWindow.isChangeWindow)
    }

    @Test
    fun allChannelsOfTheNvrShowInFourWindowsOnTheSingleDeviceLiveView() {
        val email = newLoggedInAccount()
        bind(SimWorld.NVR_UID, "Garage")
        val main = startLoggedIn(email)
        // The single-device live view without a channel (as a doorbell's row opens it): every
        // channel of the device, in the smallest square grid that holds them.
        PreviewHelper.startPreviewClass(Intent().putExtra("intent_device_uid", SimWorld.NVR_UID), main)
        val screen = StartProgram.openedScreen() as PreviewActivity
        waitFor { screen.p.isPlaying }
        // The NVR's 4 channels: 4 windows, also after the screen has come to the front.
        assertEquals(4, screen.windowNum)
    }
}
