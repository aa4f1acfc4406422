package com.taltalia.eye.alarm

import android.os.Bundle
import com.taltalia.common.helper.RouterCenter
import com.taltalia.eye.alarm.ui.adapter.AlarmMessageInfoAdapter
import com.taltalia.eye.alarm.ui.view.fragment.AlarmDeviceMsgInfoFragment
import android.view.View
import com.taltalia.eye.R
import com.taltalia.eye.alarm.ui.model.SelectChannelModel
import com.taltalia.eye.alarm.ui.view.SelectAlarmSettingChannelActivity
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.manager.DeviceManager
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.SimWorld

/**
 * The alarms of one device (/alarm/deviceAlarmMessage, as MainService opens it from the alarm
 * center) and the push switch of a device (alarm settings).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceAlarmTest : AlarmTestBase() {

    @Test
    fun theDevicePageListsOnlyThatDevicesAlarms() {
        accountWithDevices()
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 2)
        cloud.reportAlarm(SimWorld.NVR_UID, 1, 2)
        cloud.reportAlarm(SimWorld.NVR_UID, 2, 10)
        val page = RouterCenter.navigationFragment("/alarm/deviceAlarmMessage") as AlarmDeviceMsgInfoFragment
        page.arguments = Bundle().apply {
            putBoolean("alarm_request_device_hs", false)
            putInt("alarm_request_device_event_type", 0)
            putString("alarm_request_device_name", "Garage")
            putString("alarm_request_device_cid", SimWorld.NVR_UID)
            putInt("alarm_request_device_chanelNo", -1)
        }
        showTab(page)

        page.binding!!.srlMain.startRefresh()
        val adapter = page.binding!!.lvAlarmList.adapter as AlarmMessageInfoAdapter
        waitFor { adapter.data.size == 2 }
        assertTrue(adapter.data.all { it.devId == SimWorld.NVR_UID })
        assertEquals("Garage", page.titlebar.centerTextView.text.toString())
    }

    /** The device's push switch as the alarm server holds it (the app's own value is kept). */
    private fun pushOnCloud(uid: String): Boolean {
        val device = DeviceManager.getDevice(uid)
        val before = device.isAlarmOpenSwitch
        var done = false
        SelectChannelModel().queryAlarmSwitchStatus(listOf(device)).subscribe { done = true }
        waitFor { done }
        return device.isAlarmOpenSwitch.also { device.alarmOpenSwitch = before }
    }

    @Test
    fun aDevicesPushSwitchIsSavedOnTheCloud() {
        accountWithDevices()
        val wasOn = pushOnCloud(SimWorld.CAMERA_UID)
        val settings = Robolectric.buildActivity(SelectAlarmSettingChannelActivity::class.java).setup().get()
        val list = settings.binding.deviceElvChannelList
        waitFor { list.expandableListAdapter?.groupCount == 2 }
        val adapter = list.expandableListAdapter
        val camera = (0 until 2).first { (adapter.getGroup(it) as Group).device.cid == SimWorld.CAMERA_UID }

        adapter.getGroupView(camera, false, null, list).findViewById<View>(R.id.device_iv_right_arrow).performClick()

        waitFor { pushOnCloud(SimWorld.CAMERA_UID) == !wasOn }
        assertEquals(!wasOn, DeviceManager.getDevice(SimWorld.CAMERA_UID).isAlarmOpenSwitch)
    }
}
