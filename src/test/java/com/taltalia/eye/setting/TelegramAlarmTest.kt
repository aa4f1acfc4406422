package com.taltalia.eye.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.setting.ui.telegram.addTelegramAccount.AddTelegramAccountActivity
import com.taltalia.eye.setting.ui.telegram.telegramAlarmSetting.TelegramAlarmSettingChannelActivity
import com.taltalia.eye.setting.ui.telegram.telegramBot.DeviceTelegramBotActivity
import com.taltalia.qvtelegram.QvTelegramSDK
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.SimWorld

/**
 * Telegram alarms (Settings > Telegram): a chat is bound through the alarm bot's link and the code
 * the bot sends it, then chooses the devices that alert it.
 */
@RunWith(RobolectricTestRunner::class)
class TelegramAlarmTest : DeviceTestBase() {

    @Test
    fun aChatBoundFromTheSettingsTabsTelegramRowGetsTheDevicesAlarms() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        // Telegram support is a stored switch of the app (debug > custom functions, a row of
        // another build): the phone has it on.
        SpUtil.getInstance().setSupportTelegram(true)
        // The device list tab shows the device. What the camera can do (Telegram alarms among
        // it) is set-up here: the tab does not read it, other screens do (DeviceHelper.getDeviceAllInfo).
        val main = startOnDeviceListTab().requireActivity()
        var read = false
        DeviceHelper.getInstance().getDeviceAllInfo(DeviceManager.getDevice(SimWorld.CAMERA_UID)) { read = true }
        waitFor { read }

        // Side menu > settings tab > Telegram > add an account > the bot's link.
        val bot = main.openSettingsTab().tapRow(R.id.tv_config_telegram) as DeviceTelegramBotActivity
        val add = bot.tapToOpen(R.id.bt_add_account) as AddTelegramAccountActivity
        add.findViewById<View>(R.id.bt_open_telegram_bot).performClick()
        var link: Uri? = null
        waitFor { link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.data; link != null }
        // The user starts the bot from the link; the bot sends the chat a code.
        cloud.telegramStart(link!!.getQueryParameter("start")!!, 7001L, "Sam")
        val code = cloud.outbox("telegram:7001").last()["code"] as String

        // A wrong code binds nothing and keeps the screen open.
        add.findViewById<EditText>(R.id.et_verification).setText(if (code == "000000") "000001" else "000000")
        add.findViewById<View>(R.id.bt_ok).performClick()
        waitFor { runBlocking { QvTelegramSDK.queryUserBindInfo() }.code == 0 }
        waitFor { lastToast() != null }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(add.isFinishing)
        assertEquals(0, runBlocking { QvTelegramSDK.queryUserBindInfo() }.result.size)
        add.findViewById<EditText>(R.id.et_verification).setText(code)
        add.findViewById<View>(R.id.bt_ok).performClick()
        waitFor { add.isFinishing }

        // Back on the bot screen, the chat is listed; its row opens the chat's alarm setting,
        // where the camera's switch is turned on on the cloud.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(bot)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(bot)
        val list = bot.findViewById<RecyclerView>(R.id.rv_account)
        waitFor { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_background).performClick()
        val setting = StartProgram.openedScreen() as TelegramAlarmSettingChannelActivity
        val devices = setting.findViewById<android.widget.ExpandableListView>(R.id.device_elv_channel_list)
        waitFor { devices.expandableListAdapter != null && devices.expandableListAdapter.groupCount == 1 }
        val group = devices.expandableListAdapter.getGroupView(0, false, null, devices)
        group.findViewById<View>(R.id.device_iv_right_arrow).performClick()
        waitFor {
            runBlocking { QvTelegramSDK.queryDeviceConfig("7001") }.result.firstOrNull()?.alarmEnable == 1
        }
        assertEquals(SimWorld.CAMERA_UID, runBlocking { QvTelegramSDK.queryDeviceConfig("7001") }.result.first().deviceId)
    }
}
