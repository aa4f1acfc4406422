package com.taltalia.eye.push

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.taltalia.core.start.StartActivity
import com.taltalia.eye.alarm.ui.adapter.AlarmMessageInfoAdapter
import com.taltalia.eye.alarm.ui.view.fragment.AlarmManageFragment
import com.taltalia.eye.alarm.ui.view.fragment.AlarmMsgEventInfoFragment
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.view.fragment.PreviewFragmentQv
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.publico.entity.QvAlarmStatus
import com.taltalia.qvfun.alarm.view.PushCallActivity
import com.taltalia.qvpushf.service.FcmPushService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.SimWorld
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Push messages (FCM data messages as the cloud sends them): an alarm becomes a notification that,
 * tapped, opens StartActivity and then the main screen's alarm tab; a door station's call rings
 * through PushHelperService, and its notification opens the call screen, which refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmPushTest : DeviceTestBase() {

    private val app: Context get() = ApplicationProvider.getApplicationContext()

    private fun push(vararg data: Pair<String, String>) {
        val service = Robolectric.setupService(FcmPushService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
    }

    private fun alarmPush(uid: String, event: Int, time: String = "2024-05-06 07:08:09") = push(
        "AlarmId" to "A$event", "DevUmid" to uid, "CameraName" to "Front door", "NotReadCount" to "1",
        "AlarmEvent" to "$event", "AlarmTime" to time, "AlarmState" to "0", "DevChNo" to "0"
    )

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    /** The cloud keeps alarm times in UTC: the app's day (the alarm tab's) is UTC too. */
    @Before
    fun utcDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    /**
     * The user taps a notification: the system starts its PendingIntent; a FLAG_ACTIVITY_CLEAR_TASK
     * intent first ends the app's running task ([running], bottom first). Returns the screen it opened.
     */
    private fun tap(notification: PendingIntent, vararg running: Activity): Activity {
        if (shadowOf(notification).savedIntent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            val system = InstrumentationRegistry.getInstrumentation()
            for (screen in running.reversed()) {
                screen.finish()
                system.callActivityOnPause(screen)
                system.callActivityOnStop(screen)
                system.callActivityOnDestroy(screen)
                screen.windowManager.removeViewImmediate(screen.window.decorView)
            }
        }
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).clearNextStartedActivities()
        notification.send()
        return StartProgram.openedScreen()
    }

    @Test
    fun anAlarmPushsNotificationTappedOpensTheAlarmTabWithTheAlarm() {
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 2)
        // The user has started the app and logged in; the alarm's push comes while it runs.
        val main = startAndLogIn(email, "secret12")

        alarmPush(SimWorld.CAMERA_UID, 2, now())

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The device's name (with its channel's while the app has not yet learned its kind from the device).
        assertTrue(notification.extras.getString(NotificationCompat.EXTRA_TITLE)!!.startsWith("Front door"))
        assertTrue(notification.extras.getString(NotificationCompat.EXTRA_TEXT)!!.contains(now().substring(0, 10)))
        var screen = tap(notification.contentIntent, main)
        if (screen !is StartActivity) {
            // While the app runs, the notification goes through CacheActivity, which hands on.
            screen = StartProgram.openedScreen()
        }
        assertTrue(screen is StartActivity)
        val next = StartProgram.launch(StartProgram.awaitNextActivity(screen)) as FragmentActivity

        // The main screen shows the alarm tab with the day's alarm of the pushed device.
        val tab = StartProgram.shownTab(next) as AlarmManageFragment
        waitFor { tab.childFragmentManager.fragments.any { it is AlarmMsgEventInfoFragment } }
        val page = tab.childFragmentManager.fragments.filterIsInstance<AlarmMsgEventInfoFragment>().first()
        waitFor { (page.binding!!.rvList.adapter as AlarmMessageInfoAdapter).data.isNotEmpty() }
        assertEquals(listOf(SimWorld.CAMERA_UID), (page.binding!!.rvList.adapter as AlarmMessageInfoAdapter).data.map { it.devId })
    }

    /** An alarm of two days ago, pushed late: its tapped notification opens the alarm tab on that day. */
    @Test
    fun anOlderAlarmsTappedNotificationOpensTheAlarmTabOnTheAlarmsDay() {
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        val main = startAndLogIn(email, "secret12")
        val day = java.time.LocalDate.now().minusDays(2)

        alarmPush(SimWorld.CAMERA_UID, 2, "$day 07:08:09")

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        var screen = tap(notification.contentIntent, main)
        if (screen !is StartActivity) {
            screen = StartProgram.openedScreen()
        }
        val next = StartProgram.launch(StartProgram.awaitNextActivity(screen)) as FragmentActivity
        val tab = StartProgram.shownTab(next) as AlarmManageFragment
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf(day), tab.dates.filter { it.check }.map { it.localDate })
        assertEquals(day, tab.alarmInfoRequest.localDate)
    }

    @Test
    fun aPushIsDroppedWhenLoggedOut() {
        alarmPush(SimWorld.CAMERA_UID, 2)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    /** A door station's call rings; the user taps its notification, and the call screen opens. */
    private fun ringAndOpenTheCall(): PushCallActivity {
        newLoggedInAccount()
        bind(SimWorld.DOORBELL_UID, "Gate")
        loadAppDeviceList()

        alarmPush(SimWorld.DOORBELL_UID, 19)

        val ring = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedService
        assertEquals(PushHelperService::class.java.name, ring.component!!.className)
        val service = Robolectric.buildService(PushHelperService::class.java, ring).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // The user taps the call: the start screen opens the call screen.
        val start = tap(shadowOf(service).lastForegroundNotification.contentIntent) as StartActivity
        val screen = StartProgram.launch(StartProgram.awaitNextActivity(start)) as PushCallActivity
        assertEquals("Front door", screen.binding.tvDeviceName.text.toString())
        return screen
    }

    /** Taps [button] as a user does: it must be on screen with a size. */
    private fun tapOnScreen(button: android.view.View) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(button.isShown && button.width > 0 && button.height > 0)
        button.performClick()
    }

    @Test
    fun aDoorbellCallRingsAndItsNotificationOpensTheCallScreenWhichRefusesIt() {
        val screen = ringAndOpenTheCall()
        tapOnScreen(screen.binding.ivRefuse)
        assertTrue(screen.isFinishing)
        assertEquals(PushHelperService::class.java.name,
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStoppedService.component!!.className)
    }

    /** The call is taken on another phone: its push ends the ringing and shows no alarm. */
    @Test
    fun aDoorbellCallTakenElsewhereEndsTheRingingWithoutANotification() {
        newLoggedInAccount()
        bind(SimWorld.DOORBELL_UID, "Gate")
        loadAppDeviceList()

        alarmPush(SimWorld.DOORBELL_UID, QvAlarmStatus.TYPE_CALL_ACCEPTED, now())

        assertEquals(PushHelperService::class.java.name,
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStoppedService.component!!.className)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    /** A share request pushed without its unread count is dropped; the push service goes on. */
    @Test
    fun aSharePushWithoutItsUnreadCountIsDropped() {
        newLoggedInAccount()

        push("SrcAccountId" to "1001", "SrcName" to "Ann", "DestName" to "Bob", "RequestType" to "1",
            "DevInfo" to "[]", "RequestTime" to now())

        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun aDoorbellsCallReadsAsACallWhileACamerasLoiteringKeepsItsName() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.DOORBELL_UID, "Gate")
        loadAppDeviceList()

        alarmPush(SimWorld.CAMERA_UID, QvAlarmStatus.TYPE_EXCURSE_DETECTION, now())
        val alarm = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertTrue(alarm.extras.getString(NotificationCompat.EXTRA_TEXT)!!.startsWith("Loitering"))

        alarmPush(SimWorld.DOORBELL_UID, QvAlarmStatus.TYPE_CALL)
        val ring = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedService
        val service = Robolectric.buildService(PushHelperService::class.java, ring).create().startCommand(0, 1).get()
        assertEquals("Call", shadowOf(service).lastForegroundNotification.extras.getString(NotificationCompat.EXTRA_TEXT))
    }

    @Test
    fun aDoorbellCallAcceptedOnTheCallScreenOpensItsLiveView() {
        val screen = ringAndOpenTheCall()
        tapOnScreen(screen.binding.ivAccept)
        assertTrue(screen.isFinishing)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(com.taltalia.eye.main.ui.view.MainActivity::class.java.name, next.component!!.className)
        assertEquals(SimWorld.DOORBELL_UID, next.getBundleExtra("push_bundle")!!.getString("push_c_id"))
    }

    /** A next call handed to the open call screen, to be accepted at once (phone unlocked): it is accepted. */
    @Test
    fun aNextCallHandedToTheOpenCallScreenForAutoAcceptIsAccepted() {
        val screen = ringAndOpenTheCall()
        val next = Intent(screen.intent).putExtra("auto_accept_indoor_call", true)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, next)
        assertTrue(screen.isFinishing)
        assertEquals(com.taltalia.eye.main.ui.view.MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /** A call pushed without SensorChNo, accepted: the main screen shows the doorbell's live view. */
    @Test
    fun aDoorbellCallWithoutItsSensorAcceptedShowsTheDoorbellsLiveView() {
        val email = newLoggedInAccount()
        bind(SimWorld.DOORBELL_UID, "Gate")
        val main = startAndLogIn(email, "secret12")
        waitFor { DeviceManager.getDevice(SimWorld.DOORBELL_UID) != null }

        alarmPush(SimWorld.DOORBELL_UID, QvAlarmStatus.TYPE_CALL)
        val ring = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedService
        val service = Robolectric.buildService(PushHelperService::class.java, ring).create().startCommand(0, 1).get()
        val start = tap(shadowOf(service).lastForegroundNotification.contentIntent, main) as StartActivity
        val call = StartProgram.launch(StartProgram.awaitNextActivity(start)) as PushCallActivity
        tapOnScreen(call.binding.ivAccept)

        val next = StartProgram.openedScreen() as FragmentActivity
        waitFor { runCatching { StartProgram.shownTab(next) }.getOrNull() is PreviewFragmentQv }
        val tab = StartProgram.shownTab(next) as PreviewFragmentQv
        val window = tab.playWindow.currentPosition
        waitFor { tab.videoPlayer.getChannel(window) != null }
        assertEquals(SimWorld.DOORBELL_UID, tab.videoPlayer.getChannel(window).cid)
        assertEquals(1, tab.videoPlayer.getChannel(window).id)
    }

    /** An alarm is pushed, then a share request: both notifications are shown, the alarm's stays. */
    @Test
    fun aSharePushAfterAnAlarmPushKeepsTheAlarmsNotification() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        loadAppDeviceList()

        alarmPush(SimWorld.CAMERA_UID, 2, now())
        push("SrcAccountId" to "1001", "SrcName" to "Ann", "DestName" to "Bob", "RequestType" to "1",
            "DevInfo" to "[]", "NotReadCount" to "1", "RequestTime" to now())

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(2, shown.size)
        assertTrue(shown.any { it.extras.getString(NotificationCompat.EXTRA_TITLE)!!.startsWith("Front door") })
    }
}
