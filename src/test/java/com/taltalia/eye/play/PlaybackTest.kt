package com.taltalia.eye.play

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.QvPlayerCore
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.view.SelectDeviceChannelActivity
import com.taltalia.eye.play.ui.view.fragment.PlaybackFragmentQv
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.device.SimWorld
import java.util.Calendar

/**
 * The remote playback tab (/play/remotePlayBack), opened from the side menu: a channel and a day
 * picked through the tab's device-channel picker, that day's recordings of the simulated NVR on
 * the time ruler and one playing; the picker's limit of four channels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlaybackTest : PlayTestBase() {

    @Before
    fun storage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /** Opens the picker from the tab, ticks the devices named, confirms; returns the picker. */
    private fun pick(tab: PlaybackFragmentQv, vararg deviceNames: String): SelectDeviceChannelActivity {
        tab.jumpToSelectChannelView(ChoiceMode.MULTIPLE)
        val asked = shadowOf(tab.requireActivity()).nextStartedActivityForResult
        assertEquals(SelectDeviceChannelActivity::class.java.name, asked.intent.component?.className)
        val picker = Robolectric.buildActivity(SelectDeviceChannelActivity::class.java, asked.intent).setup().get()
        for (name in deviceNames) {
            tapRow(picker.findViewById<RecyclerView>(R.id.rv_view), name, R.id.iv_item_device)
        }
        picker.findViewById<TextView>(R.id.tv_sure).performClick()
        val result = shadowOf(picker)
        if (picker.isFinishing) {
            shadowOf(tab.requireActivity()).receiveResult(asked.intent, result.resultCode, result.resultIntent)
        }
        return picker
    }

    /** Today's day in the month grid (the grid starts with the last days of the month before). */
    private fun todayCell(calendar: android.view.ViewGroup): TextView {
        val cells = mutableListOf<TextView>()
        fun collect(v: View) {
            if (v is TextView) cells.add(v) else if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(calendar)
        val first = cells.indexOfFirst { it.text.toString() == "1" }
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        return cells.drop(first).first { it.text.toString() == day }
    }

    private fun ruler(tab: PlaybackFragmentQv) = tab.requireView().findViewById<TimeRulerBar>(R.id.scalePanel)

    @Test
    fun aChannelPickedOnThePlaybackTabHasTodaysRecordingsOnTheRulerAndPlays() {
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage")
        val main = startLoggedIn(email)
        StartProgram.openTab(main, main.getString(R.string.playback_menu))
        val tab = pickFirstChannelOnPlaybackTab(main, "Garage") { picker ->
            // The picker's time row opens the day picker: today is tapped and confirmed.
            picker.findViewById<View>(R.id.cl_select_time).performClick()
            val days = StartProgram.openedScreen()
            todayCell(days.findViewById(R.id.playback_calendar_view)).performClick()
            days.findViewById<View>(R.id.playback_iv_confirm).performClick()
            assertTrue(days.isFinishing)
            StartProgram.backTo(picker, days)
        }
        val window = tab.playWindow.currentPosition
        // SimWorld seeds a 10-minute recording every hour of today on each channel, and a 1-minute
        // alarm recording every third hour; the picker searches all record types.
        waitFor { (ruler(tab).timeShaftData?.size ?: 0) == 24 + 8 }
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
        assertEquals(SimWorld.NVR_UID, tab.videoPlayer.getChannel(window).cid)
    }

    @Test
    fun thePickerRefusesMoreThanFourChannels() {
        accountWithDevices()
        val tab = showTab(PlaybackFragmentQv())
        val picker = pick(tab, "Garage", "Front door")
        // The NVR's four channels are ticked; ticking the camera as well is refused with the hint,
        // and the picker hands back the four NVR channels only.
        assertTrue(ShadowToast.showedToast(picker.getString(R.string.key_max_channel, 4)))
        val cards = shadowOf(picker).resultIntent.getParcelableArrayListExtra<ChannelCard>("selectedDevices")!!
        assertEquals(SimWorld.get(SimWorld.NVR_UID).channels.size, cards.size)
        assertTrue(cards.all { it.cid == SimWorld.NVR_UID })
    }
}
