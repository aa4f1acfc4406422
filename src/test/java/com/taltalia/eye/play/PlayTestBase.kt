package com.taltalia.eye.play

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.ktx.download.DownloadManager
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.openapi.QvOpenSDK
import org.junit.After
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

    private fun hasText(v: View, text: String): Boolean = when (v) {
        is android.widget.TextView -> v.text.toString() == text
        is android.view.ViewGroup -> (0 until v.childCount).any { hasText(v.getChildAt(it), text) }
        else -> false
    }
}
