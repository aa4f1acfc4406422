package com.taltalia.eye.device.manage

import android.content.Intent
import com.taltalia.eye.device.manage.ui.view.MessageReminderDetailActivity
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.device.SimWorld

/**
 * A device's notification settings (device list -> message reminder): turning its alarm
 * notifications off is kept by the alarm server.
 */
@RunWith(RobolectricTestRunner::class)
class MessageReminderTest : DeviceTestBase() {

    /** Whether the alarm server pushes the device's alarms. */
    private fun pushOn(uid: String): Boolean {
        var on: Boolean? = null
        val device = AlarmQueryDeviceContent.Device().apply { devid = uid; ifdetail = 1 }
        QvOpenSDK.getInstance().queryAlarmDeviceOpenStatus(AlarmQueryDeviceContent(listOf(device))) { r ->
            on = r.result.deviceList.single { it.devid == uid }.ifpush == 1
        }
        waitFor { on != null }
        return on!!
    }

    @Test
    fun turningNotificationsOffIsSavedAtTheAlarmServer() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        loadAppDeviceList()
        val reminder = Robolectric.buildActivity(MessageReminderDetailActivity::class.java,
            Intent().putExtra("dev_uId", SimWorld.CAMERA_UID)).setup().get()
        val wasOn = reminder.binding.ovNotification.switchStatus

        reminder.binding.ovNotification.performClick()

        assertEquals(!wasOn, reminder.binding.ovNotification.switchStatus)
        waitFor { pushOn(SimWorld.CAMERA_UID) == !wasOn }
    }
}
