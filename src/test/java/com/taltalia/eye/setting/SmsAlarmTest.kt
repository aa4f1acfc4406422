/*
 * Drives the SMS alarm screens under Robolectric and checks two paths against the test cloud.
 * Without a package, the settings tab's SMS row leads through open and buy to the payment web
 * page, and the package query still fails. With a package granted, a reminder contact is saved and
 * the camera's SMS alarms are switched on. Each step polls with waitFor until the screen or the
 * SDK shows the result.
 */
package com.taltalia.eye.setting

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.setting.ui.sms.alarm.DeviceSmsMainAlarmActivity
import com.taltalia.eye.setting.ui.sms.alarm.SettingActivity
import com.taltalia.eye.setting.ui.sms.buy.WebComboActivity
import com.taltalia.eye.setting.ui.sms.remind.ReminderContactActivity
import com.taltalia.smsalarm.QvSMSAlarmSDK
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.cloud.SmsPackages
import stubs.device.SimWorld

/**
 * SMS alarms (Settings > SMS alarm) against the cloud stand-in, whose package orders stay unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class SmsAlarmTest : DeviceTestBase() {

    /**
     * Each screen built directly gets this extra through Intent(jump), a copy, so no activity
     * shares or changes this instance.
     */
    private val jump = Intent().putExtra("intent_jumponprestart_type", true)

    /**
     * setup() takes the screen through create, start and resume, so its views and first loads are
     * live when returned.
     */
    private fun openSms(): DeviceSmsMainAlarmActivity =
        Robolectric.buildActivity(DeviceSmsMainAlarmActivity::class.java, Intent(jump)).setup().get()

    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun withoutAPackageTheSettingsTabsSmsAlarmLeadsToThePurchasePageAndTheOrderStaysUnpaid() {
        val email = newEmail()
        registerAccount(email, "secret12")
        // Main screen (logged in) > side menu > settings tab > SMS alarm > open > buy.
        val sms = startAndLogIn(email, "secret12").openSettingsTab().tapRow(R.id.tv_config_sms_alarm) as DeviceSmsMainAlarmActivity
        waitFor { sms.findViewById<View>(R.id.bt_open).isShown }
        val buy = sms.tapToOpen(R.id.bt_open) as SettingActivity
        buy.findViewById<View>(R.id.bt_buy).performClick()
        var page: Intent? = null
        // Each nextStartedActivity call takes one recorded start off the queue, so the loop keeps
        // the first non-null one as the purchase page.
        waitFor { page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; page != null }
        assertEquals(WebComboActivity::class.java.name, page!!.component!!.className)
        // The page must be the cloud's pay address carrying an order parameter, showing an order
        // was created.
        assertTrue(page!!.getStringExtra("intent_target_url")!!.contains("/stub/pay?order="))
        // The payment page never confirms, so the account still has no package.
        assertEquals(310101002, runBlocking { QvSMSAlarmSDK.querySMSPackageInfo() }.code)
    }

    @Test
    fun withAPackageTheContactIsSavedAndSmsAlarmsAreTurnedOnForTheDevice() {
        val email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        loadAppDeviceList()
        // The test later waits for the SMS screen to show 100 as the remaining figure.
        SmsPackages.grant(cloud, email, 30, 100) // paid state: test code only

        val contact = Robolectric.buildActivity(ReminderContactActivity::class.java, Intent(jump)).setup().get()
        // The right title-bar button is tapped once before the number is typed and once after;
        // only the cloud config holding the number shows the save.
        contact.titlebarRightButton().performClick()
        contact.findViewById<EditText>(R.id.et_phone).setText("+15550123456")
        contact.titlebarRightButton().performClick()
        waitFor { runBlocking { QvSMSAlarmSDK.querySMSAlarmConfig() }.result?.phone == "+15550123456" }

        val sms = openSms()
        waitFor { sms.findViewById<TextView>(R.id.tv_input_remain_name).text.toString() == "100" }
        sms.findViewById<View>(R.id.btn_open_now).performClick()
        waitFor { sms.findViewById<View>(R.id.tv_reminders_turned_on).visibility == View.VISIBLE }
        // Polls the camera's own config by its UID, so the on-screen label alone cannot pass the
        // test.
        waitFor { runBlocking { QvSMSAlarmSDK.queryDeviceSMSConfig(SimWorld.CAMERA_UID) }.result?.alarmEnable == 1 }
    }

    private fun android.app.Activity.titlebarRightButton(): View =
        findViewById<com.wuhenzhizao.titlebar.widget.CommonTitleBar>(R.id.publico_titlebar).rightImageButton
}
