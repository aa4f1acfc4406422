package com.taltalia.eye.play

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.QvPlayerCore
import com.taltalia.core.ktx.download.DownloadManager
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.view.SelectDeviceChannelActivity
import com.taltalia.eye.play.ui.view.fragment.PlaybackFragmentQv
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvlib.util.ClickFilter
import org.junit.After
import org.junit.Assert.assertTrue
import stubs.device.SimWorld

/**
 * The live preview and remote playback tests: a logged-in account with the simulated camera and
 * NVR bound and loaded in the app (the NVR and the camera have recordings seeded on today).
 */
abstract class PlayTestBase : DeviceTestBase() {

    protected fun accountWithDevices() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage")
        loadAppDeviceList()
    }

    /**
     * The simulated devices, the cloud and the download list outlive a test: each test clears its
     * downloads and deletes the devices its account bound (before the account logs out), so that
     * the next test's account can bind them.
     */
    @After
    fun deleteDownloadsAndDevices() {
        (DownloadManager.downloadingList + DownloadManager.downloadedList).forEach { DownloadManager.taskDelete(it) }
        if (!QvOpenSDK.getInstance().isLoginSuccess) return
        for (device in cloudDevices()) {
            var code: Int? = null
            QvOpenSDK.getInstance().deleteDevice(device.umid) { code = it }
            waitFor { code != null }
        }
    }

    /**
     * The program's start for the user of [newLoggedInAccount] (its devices bound): logs in from
     * the side menu; back on the main screen, which shows the live preview tab, the preview tab
     * loads the account's devices as it does when it comes to the front again.
     */
    protected fun startLoggedIn(email: String): FragmentActivity {
        val main = startAndLogIn(email, "secret12")
        val expected = cloudDevices().size
        waitFor { DeviceManager.getDeviceList().size == expected }
        return main
    }

    /** The "+" of the empty play window [window] of [tab]. */
    /**
     * Talk on the live view of the device bound as [name]: shown with a size and enabled, a tap
     * opens a talk session on the simulated device [uid], a second tap ends it.
     */
    protected fun talkOpensAndEndsASession(uid: String, name: String) {
        newLoggedInAccount()
        bind(uid, name)
        val tab = startOnDeviceListTab().tapDeviceRow(name)
        val window = tab.playWindow.currentPosition
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }
        val talk = tab.requireView().findViewById<View>(R.id.menu_mic)
        StartProgram.drawFramesUntil(tab.requireActivity()) { talk.isShown && talk.width > 0 && talk.height > 0 }
        // A finger's tap reaches only an enabled button.
        assertTrue("Talk is disabled", talk.isEnabled)
        val device = SimWorld.get(uid)
        talk.performClick()
        waitFor { device.talkSessions == 1 }
        // The button drops a second tap within half a second as a double tap.
        Thread.sleep(ClickFilter.INTERVAL)
        talk.performClick()
        waitFor { device.talkSessions == 0 }
    }

    protected fun addButton(tab: PlaybackFragmentQv, window: Int): View {
        fun find(v: View): View? = if (v.id == R.id.adddeviceid && v.tag == window) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(tab.requireView()) ?: throw AssertionError("no \"+\" on window $window")
    }

    /**
     * On the playback tab (shown on [main]): the empty window's "+" (of [window]) opens the
     * device-channel picker, where [beforePick] may set the search (e.g. the day); the row of
     * [deviceName] opens its channels, a tap on the first one picks it, and the picker hands it
     * back to the tab.
     */
    protected fun pickFirstChannelOnPlaybackTab(main: FragmentActivity, deviceName: String, window: Int = 0, beforePick: (Activity) -> Unit = {}): PlaybackFragmentQv {
        val tab = StartProgram.shownTab(main) as PlaybackFragmentQv
        addButton(tab, window).performClick()
        val picker = StartProgram.openedScreen() as SelectDeviceChannelActivity
        beforePick(picker)
        val rows = picker.findViewById<RecyclerView>(R.id.rv_view)
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        tapRow(rows, deviceName)
        tapRowAfter(rows, deviceName)
        waitFor { picker.isFinishing }
        StartProgram.backTo(main, picker)
        return tab
    }

    /** Lays the list out (Robolectric does not by itself) and taps the row showing [text]. */
    protected fun tapRow(list: RecyclerView, text: String, childId: Int = View.NO_ID) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (hasText(row, text)) {
                (if (childId == View.NO_ID) row else row.findViewById(childId)).performClick()
                return
            }
        }
        throw AssertionError("no row shows \"$text\"")
    }

    /** Lays the list out and taps the row right below the row showing [text] (e.g. a device's first channel). */
    protected fun tapRowAfter(list: RecyclerView, text: String) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val i = (0 until list.childCount).first { hasText(list.getChildAt(it), text) }
        list.getChildAt(i + 1).performClick()
    }

    private fun hasText(v: View, text: String): Boolean = when (v) {
        is android.widget.TextView -> v.text.toString() == text
        is android.view.ViewGroup -> (0 until v.childCount).any { hasText(v.getChildAt(it), text) }
        else -> false
    }
}
