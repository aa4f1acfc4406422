package com.taltalia.eye.play

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.QvPlayerCore
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.view.SelectChannelActivity
import com.taltalia.eye.play.ui.view.fragment.PreviewFragmentQv
import com.taltalia.eye.publico.enumerate.ChoiceMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.SimWorld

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
}
