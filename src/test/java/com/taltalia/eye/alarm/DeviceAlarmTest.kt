package com.taltalia.eye.alarm

import android.os.Looper
import com.taltalia.eye.alarm.ui.adapter.AlarmMessageInfoAdapter
import com.taltalia.eye.alarm.ui.view.fragment.AlarmDeviceMsgInfoFragment
import com.taltalia.eye.alarm.ui.view.fragment.AlarmManageFragment
import com.taltalia.eye.alarm.ui.view.fragment.AlarmMsgEventInfoFragment
import com.taltalia.eye.host.StartProgram
import android.view.View
import android.widget.ImageView
import com.taltalia.eye.R
import com.taltalia.eye.alarm.ui.model.SelectChannelModel
import com.taltalia.eye.alarm.ui.view.SelectAlarmSettingChannelActivity
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.publico.common.SDKVariates
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.SimWorld

/**
 * The alarms of one device (/alarm/deviceAlarmMessage, as MainService opens it from the alarm
 * tab's device view) and the push switch of a device (the alarm tab's settings).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceAlarmTest : AlarmTestBase() {

    @Test
    fun theAlarmTabsDeviceViewOpensTheAlarmsOfTheTappedDevice() {
        accountWithDevices()
        cloud.reportAlarm(SimWorld.CAMERA_UID, 1, 2)
        cloud.reportAlarm(SimWorld.NVR_UID, 1, 2)
        cloud.reportAlarm(SimWorld.NVR_UID, 2, 10)
        // The user looks at the device list tab first (it loads the account's devices; see the
        // lead note: the main screen is not resumed after the login screen here), then the alarm tab.
        val main = startOnDeviceListTab().requireActivity()
        StartProgram.openTab(main, main.getString(R.string.alarmmanager_menu))
        val tab = StartProgram.shownTab(main) as AlarmManageFragment
        waitFor { tab.childFragmentManager.fragments.any { it is AlarmMsgEventInfoFragment } }
        val events = tab.childFragmentManager.fragments.filterIsInstance<AlarmMsgEventInfoFragment>().first()

        // The tab's "by device" button: one row a device; the NVR's row opens its alarms.
        tab.binding!!.ivTypeDevice.performClick()
        val devices = events.binding!!.rvList
        waitFor { (devices.adapter as AlarmMessageInfoAdapter).data.any { it.device?.cid == SimWorld.NVR_UID } }
        val garage = (devices.adapter as AlarmMessageInfoAdapter).data.indexOfFirst { it.device?.cid == SimWorld.NVR_UID }
        waitFor { devices.findViewHolderForAdapterPosition(garage) != null }
        devices.findViewHolderForAdapterPosition(garage)!!.itemView.performClick()

        waitFor { StartProgram.shownTab(main) is AlarmDeviceMsgInfoFragment }
        val page = StartProgram.shownTab(main) as AlarmDeviceMsgInfoFragment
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
    fun aDevicesPushSwitchSetFromTheAlarmTabsSettingsIsSavedOnTheCloud() {
        accountWithDevices()
        val wasOn = pushOnCloud(SimWorld.CAMERA_UID)
        val (_, tab) = startOnAlarmTab()

        // The title bar's "more" button, and the alarm settings of its pop-up.
        tab.requireView().findViewById<View>(R.id.titlebar_iv_right_second).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.iv_alarm_setting).performClick()
        val settings = StartProgram.openedScreen() as SelectAlarmSettingChannelActivity
        val list = settings.binding.deviceElvChannelList
        waitFor { list.expandableListAdapter?.groupCount == 2 }
        val adapter = list.expandableListAdapter
        val camera = (0 until 2).first { (adapter.getGroup(it) as Group).device.cid == SimWorld.CAMERA_UID }

        adapter.getGroupView(camera, false, null, list).findViewById<View>(R.id.device_iv_right_arrow).performClick()

        waitFor { pushOnCloud(SimWorld.CAMERA_UID) == !wasOn }
        assertEquals(!wasOn, DeviceManager.getDevice(SimWorld.CAMERA_UID).isAlarmOpenSwitch)
    }

    /**
     * The alarm server has ended the app's alarm login (it answers 1012): the alarm settings
     * screen logs in again and shows the devices' push switches.
     */
    @Test
    fun theAlarmSettingsGetThePushSwitchesAfterTheAlarmServerEndedTheAppsLogin() {
        accountWithDevices()
        val (_, tab) = startOnAlarmTab()
        // The app's alarm login is on (it has asked the alarm server); the server then ends it.
        pushOnCloud(SimWorld.CAMERA_UID)
        val logout = java.net.URL("${cloud.baseUrl()}/alarm/client/json").openConnection() as java.net.HttpURLConnection
        logout.requestMethod = "POST"
        logout.doOutput = true
        logout.outputStream.use { it.write("""{"header":{"command":"client-logout"},"content":{"clientid":"${SDKVariates.ALARM_CLIENT_ID}"}}""".toByteArray()) }
        assertEquals(200, logout.responseCode)

        tab.requireView().findViewById<View>(R.id.titlebar_iv_right_second).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.iv_alarm_setting).performClick()
        val settings = StartProgram.openedScreen() as SelectAlarmSettingChannelActivity
        val list = settings.binding.deviceElvChannelList
        waitFor { list.expandableListAdapter?.groupCount == 2 }
        val adapter = list.expandableListAdapter
        val camera = (0 until 2).first { (adapter.getGroup(it) as Group).device.cid == SimWorld.CAMERA_UID }
        // The alarm server holds the camera's push on (a new login's default): its row shows it on.
        waitFor { shadowOf(adapter.getGroupView(camera, false, null, list).findViewById<ImageView>(R.id.device_iv_right_arrow).drawable).createdFromResId == R.drawable.alarmmangement_btn_on }
    }
}
