package com.taltalia.eye.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.manage.DeviceTestBase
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
import org.robolectric.Robolectric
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

    private val jump = Intent().putExtra("intent_jumponprestart_type", true)

    @Test
    fun aChatIsBoundWithTheBotsCodeAndGetsTheDevicesAlarms() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        loadAppDeviceList()
        // The device list reads what the camera can do (Telegram alarms among it) when it shows it.
        var read = false
        DeviceHelper.getInstance().getDeviceAllInfo(DeviceManager.getDevice(SimWorld.CAMERA_UID)) { read = true }
        waitFor { read }

        val add = Robolectric.buildActivity(AddTelegramAccountActivity::class.java, Intent(jump)).setup().get()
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
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(add.isFinishing)
        assertEquals(0, runBlocking { QvTelegramSDK.queryUserBindInfo() }.result.size)
        add.findViewById<EditText>(R.id.et_verification).setText(code)
        add.findViewById<View>(R.id.bt_ok).performClick()
        waitFor { add.isFinishing }

        val bot = Robolectric.buildActivity(DeviceTelegramBotActivity::class.java, Intent(jump)).setup().resume().get()
        val list = bot.findViewById<RecyclerView>(R.id.rv_account)
        waitFor { list.adapter!!.itemCount == 1 }

        // The chat's alarm setting: the camera's switch is turned on on the cloud.
        val setting = Robolectric.buildActivity(TelegramAlarmSettingChannelActivity::class.java,
            Intent().putExtra("chatId", "7001")).setup().get()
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
