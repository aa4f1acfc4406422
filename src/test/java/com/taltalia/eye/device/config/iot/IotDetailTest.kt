package com.taltalia.eye.device.config.iot

import android.os.Looper
import android.widget.TextView
import com.taltalia.eye.device.config.iot.ui.view.DeviceDetailActivity
import com.taltalia.eye.device.config.ui.view.DeviceUpgradeActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.manager.DeviceManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The camera's details (hub, "device details"): the firmware version the camera reports, and its
 * upgrade to the newer firmware from the version row.
 */
@RunWith(RobolectricTestRunner::class)
class IotDetailTest : IotConfigTestBase() {

    /** The details from the hub, once they show the camera's firmware state (a newer one exists). */
    private fun openDetails(): DeviceDetailActivity {
        val detail = tapOpen<DeviceDetailActivity>(startOnTheHub().binding.ovDetail)
        waitFor { DeviceManager.getDevice(uid).upgradeStatus == 4 }
        return detail
    }

    @Test
    fun theFirmwareVersionRowShowsTheVersionTheCameraReports() {
        assertEquals(camera.version, openDetails().binding.ovVersion.subName)
    }

    /** RxJava's timers (the upgrade screen waits a minute for the restart), moved by the test. */
    private val clock = TestScheduler()

    @After
    fun realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null)
    }

    @Test
    fun theUpgradeEndsWithItsSuccessMessageAndTheNewVersion() {
        val detail = openDetails()
        val upgrade = tapOpen<DeviceUpgradeActivity>(detail.binding.ovVersion)
        waitFor { upgrade.binding.btUpgrade.isShown }
        upgrade.binding.btUpgrade.performClick()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes)!!.performClick()

        // The progress every second to 100 %, the minute the screen gives the camera to restart,
        // its checks every 5 seconds: the phone's time goes on a second at a time.
        val success = upgrade.getString(R.string.key_upgrade_success_1)
        val end = System.currentTimeMillis() + 30000
        while (ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message)?.text?.toString() != success) {
            if (System.currentTimeMillis() > end) throw AssertionError("no success message; the screen shows " + upgrade.binding.tvProcess.text)
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        assertEquals(camera.latestVersion, camera.version)

        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes)!!.performClick()
        StartProgram.backTo(detail, upgrade)
        waitFor { detail.binding.ovVersion.subName == camera.latestVersion }
    }
}
