package com.taltalia.eye.device.manage

import com.taltalia.eye.device.manage.ui.view.MessageReminderDetailActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
    fun turningNotificationsOffFromTheDeviceListIsSavedAtTheAlarmServer() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        val tab = startOnDeviceListTab()
        // the reminder settings open for a device the list shows online
        waitFor { DeviceManager.getDevice(SimWorld.CAMERA_UID)?.devOnlineState == 1 }

        tab.tapDeviceMenu("Front door", tab.getString(R.string.dm_operation_message_reminder))
        val reminder = StartProgram.openedScreen() as MessageReminderDetailActivity
        val wasOn = reminder.binding.ovNotification.switchStatus

        reminder.binding.ovNotification.performClick()

        assertEquals(!wasOn, reminder.binding.ovNotification.switchStatus)
        waitFor { pushOn(SimWorld.CAMERA_UID) == !wasOn }
    }
}
