package com.taltalia.eye.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.taltalia.core.start.StartActivity
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.push.entity.AlarmMessageInfo
import com.taltalia.qvfun.alarm.service.AlarmServiceImpl
import com.taltalia.qvfun.alarm.view.PushCallActivity
import com.taltalia.qvpushf.service.FcmPushService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.SimWorld

/**
 * Push messages (FCM data messages as the cloud sends them): an alarm becomes a notification that
 * opens StartActivity; a door station's call rings through PushHelperService and the call screen
 * refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmPushTest : DeviceTestBase() {

    private val app: Context get() = ApplicationProvider.getApplicationContext()

    private fun push(vararg data: Pair<String, String>) {
        val service = Robolectric.setupService(FcmPushService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
    }

    private fun alarmPush(uid: String, event: Int) = push(
        "AlarmId" to "A$event", "DevUmid" to uid, "CameraName" to "Front door", "NotReadCount" to "1",
        "AlarmEvent" to "$event", "AlarmTime" to "2024-05-06 07:08:09", "AlarmState" to "0", "DevChNo" to "0"
    )

    @Test
    fun anAlarmPushBecomesANotificationThatOpensStartActivity() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        loadAppDeviceList()

        alarmPush(SimWorld.CAMERA_UID, 2)

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The device's name (with its channel's while the app has not yet learned its kind from the device).
        assertTrue(notification.extras.getString(NotificationCompat.EXTRA_TITLE)!!.startsWith("Front door"))
        assertTrue(notification.extras.getString(NotificationCompat.EXTRA_TEXT)!!.contains("2024-05-06 07:08:09"))
        var opened = shadowOf(notification.contentIntent).savedIntent
        if (opened.component!!.className != StartActivity::class.java.name) {
            // While the app runs, the notification goes through CacheActivity, which hands on.
            val cache = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<android.app.Activity>, opened).create().get()
            opened = shadowOf(cache).nextStartedActivity
        }
        assertEquals(StartActivity::class.java.name, opened.component!!.className)
        assertEquals(SimWorld.CAMERA_UID, opened.getParcelableExtra<AlarmMessageInfo>("alarm_message_info")!!.devUid)
        assertEquals(1000, opened.getIntExtra("push_request_type", -1))
    }

    @Test
    fun aPushIsDroppedWhenLoggedOut() {
        alarmPush(SimWorld.CAMERA_UID, 2)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun aDoorbellCallRingsAndTheCallScreenRefusesIt() {
        newLoggedInAccount()
        bind(SimWorld.DOORBELL_UID, "Gate")
        loadAppDeviceList()

        alarmPush(SimWorld.DOORBELL_UID, 19)

        val ring = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedService
        assertEquals(PushHelperService::class.java.name, ring.component!!.className)
        val service = Robolectric.buildService(PushHelperService::class.java, ring).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        val call = AlarmServiceImpl().getPushCallActivityIntent(app)
            .putExtra("alarm_message_info", shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent
                .getParcelableExtra<AlarmMessageInfo>("alarm_message_info"))
        val screen = Robolectric.buildActivity(PushCallActivity::class.java, call).setup().get()
        assertEquals("Front door", screen.binding.tvDeviceName.text.toString())
        screen.binding.ivRefuse.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(PushHelperService::class.java.name,
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStoppedService.component!!.className)
    }
}
