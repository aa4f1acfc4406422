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
 * notifications off is kept by the alarm server, and the screen shows them off when it opens again.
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

    @Test
    fun notificationsTurnedOffAreStillOffTheNextTimeTheScreenOpens() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        val tab = startOnDeviceListTab()
        // shown online, and the list has read its push switch (on, as the alarm server starts it)
        waitFor { DeviceManager.getDevice(SimWorld.CAMERA_UID)?.let { it.devOnlineState == 1 && it.isAlarmOpenSwitch } == true }
        tab.tapDeviceMenu("Front door", tab.getString(R.string.dm_operation_message_reminder))
        val reminder = StartProgram.openedScreen() as MessageReminderDetailActivity
        reminder.binding.ovNotification.performClick()
        waitFor { !pushOn(SimWorld.CAMERA_UID) }

        // back on the device list, which loads the devices and reads their push switches again
        val listed = DeviceManager.getDevice(SimWorld.CAMERA_UID)
        reminder.finish()
        StartProgram.backTo(tab.requireActivity(), reminder)
        waitFor { DeviceManager.getDevice(SimWorld.CAMERA_UID) !== listed }
        val read = System.currentTimeMillis()
        waitFor { DeviceManager.getDevice(SimWorld.CAMERA_UID)?.let { it.devOnlineState == 1 && (it.isAlarmOpenSwitch || System.currentTimeMillis() > read + 3000) } == true }
        tab.tapDeviceMenu("Front door", tab.getString(R.string.dm_operation_message_reminder))
        val reopened = StartProgram.openedScreen() as MessageReminderDetailActivity

        assertEquals(false, reopened.binding.ovNotification.switchStatus)
    }
}
