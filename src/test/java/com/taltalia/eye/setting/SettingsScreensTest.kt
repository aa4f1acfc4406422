/*
 * Tests the settings tab and the screens it opens under Robolectric: help and feedback, PTZ step,
 * start-up choice, About and the alarm quiet hours. Screens are reached either through
 * StartProgram from the main screen or built directly with Robolectric.buildActivity. Results are
 * read from SpUtil, from intents captured by the shadow application, or from the alarm server
 * through QvOpenSDK. The app and nextStarted helpers give the tests the current Application and
 * the next intent it started.
 */
package com.taltalia.eye.setting

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.ui.activity.AppReportActivity
import com.taltalia.core.ui.activity.DebugActivity
import com.taltalia.core.ui.activity.WebCommonActivity
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.widget.item.MyOptionView
import com.taltalia.eye.setting.ui.view.AboutActivity
import com.taltalia.eye.setting.ui.view.AlarmNotificationSettingActivity
import com.taltalia.eye.setting.ui.view.ConfigFragment
import com.taltalia.eye.setting.ui.view.PtzStepActivity
import com.taltalia.eye.setting.ui.view.StartUpSettingActivity
import com.taltalia.openapi.QvOpenSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.device.SimWorld

/**
 * The settings tab (/setting/config) and the screens it opens, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : DeviceTestBase() {

    /**
     * A getter, so each use reads the Application of the current test run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Robolectric removes the intent it returns, so each call yields the next started activity in
     * order.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun helpAndFeedbackFromTheSettingsTabSendAMessage() {
        // Main screen > side menu > settings tab > help, then feedback.
        val tab = StartProgram.startToMainScreen().openSettingsTab()
        val help = tab.tapRow(R.id.tv_config_help) as WebCommonActivity
        // The help screen's WebView must have loaded the help URL from AppConfig.
        assertEquals(AppConfig.ST_HELP_URL, shadowOf(help.findViewById<android.webkit.WebView>(R.id.public_webview)).lastLoadedUrl)

        val report = tab.tapRow(R.id.tv_config_feedback) as AppReportActivity
        report.findViewById<View>(R.id.bt_submit).performClick()
        // An empty title is rejected with a toast, and nothing is started.
        assertEquals(app.getString(R.string.key_feedback_title_empty), lastToast())
        report.findViewById<EditText>(R.id.et_title).setText("No picture")
        report.findViewById<EditText>(R.id.et_main).setText("The camera shows black.")
        report.findViewById<android.widget.CheckBox>(R.id.cb_send_log).isChecked = false
        report.findViewById<View>(R.id.bt_submit).performClick()
        // Submitting starts a chooser whose EXTRA_INTENT holds the mail. The mail's subject ends
        // with the title, and its text is the body.
        val chooser = nextStarted()
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith("No picture"))
        assertEquals("The camera shows black.", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun ptzStepAndStartUpChoiceAreKept() {
        val ptz = Robolectric.buildActivity(PtzStepActivity::class.java).setup().get()
        val list = ptz.findViewById<RecyclerView>(R.id.config_rv_ptz_step)
        // Measuring and laying out by hand creates the view holders that
        // findViewHolderForAdapterPosition looks up.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Picks a row whose step differs from the stored one. A row sets its position plus one, so
        // a stored 6 leads to row 2, which sets 3, and any other value leads to row 5, which sets
        // 6.
        val row = if (SpUtil.getInstance().cloudStep == 6) 2 else 5
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        assertEquals(row + 1, SpUtil.getInstance().cloudStep)
        // Choosing a step closes the screen.
        assertTrue(ptz.isFinishing)

        val startUp = Robolectric.buildActivity(StartUpSettingActivity::class.java).setup().get()
        startUp.findViewById<MyOptionView>(R.id.tv_disabled).performClick()
        // The disabled option stores start-up type 3.
        assertEquals("3", SpUtil.getInstance().startupSettingType.toString())
    }

    @Test
    fun aSavedStartUpDeviceIsKeptWhenAnotherOptionIsPicked() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        loadAppDeviceList()
        // Start-up mode is stored as the type, then &&, then the device name and uid joined by a
        // colon, here type 2 with the bound camera.
        SpUtil.getInstance().setStartUpMode("2&&Front door:${SimWorld.CAMERA_UID}")
        val startUp = Robolectric.buildActivity(StartUpSettingActivity::class.java).setup().get()
        startUp.findViewById<MyOptionView>(R.id.tv_disabled).performClick()
        // Picking the disabled option changes only the type to 3 and keeps the device part after
        // &&.
        assertEquals("3&&Front door:${SimWorld.CAMERA_UID}", SpUtil.getInstance().startUpMode)
    }

    @Test
    fun aboutShowsTheVersionAndItsHiddenGestureOpensDebug() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The version text must begin with the expected version name, and the feature list must
        // hold one entry.
        assertTrue(about.findViewById<TextView>(R.id.tv_config_app_version).text.startsWith("1.9.3.5"))
        assertTrue(about.findViewById<ListView>(R.id.lv_about_feature).adapter.count == 1)
        // Six logo taps, then the version, then the app name must start DebugActivity, as the last
        // started intent shows.
        repeat(6) { about.findViewById<View>(R.id.iv_config_logo).performClick() }
        about.findViewById<View>(R.id.tv_config_app_version).performClick()
        about.findViewById<View>(R.id.account_tv_app_name).performClick()
        assertEquals(DebugActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun quietHoursAreKeptByTheAlarmServer() {
        newLoggedInAccount()
        val screen = Robolectric.buildActivity(AlarmNotificationSettingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.alarm_message_time).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Setting hour and minute on both pickers fills the dialog as a user would before
        // confirming.
        dialog.findViewById<TimePicker>(R.id.tp_start).apply { hour = 22; minute = 0 }
        dialog.findViewById<TimePicker>(R.id.tp_end).apply { hour = 6; minute = 30 }
        dialog.findViewById<View>(R.id.tv_confirm).performClick()

        // The alarm server holds the window (a day-crossing one: 22:00 to 06:30 next day) ...
        var start: String? = null
        // Each pass asks the server for the push time and waits 50 ms for the callback to set
        // start. A null or empty result leaves start unchanged, and the loop ends once the first
        // entry is 22:00:00.
        waitFor {
            QvOpenSDK.getInstance().getAlarmPushTime { start = it.result?.firstOrNull() }
            Thread.sleep(50)
            start == "22:00:00"
        }
        // ... and a new visit shows it.
        val again = Robolectric.buildActivity(AlarmNotificationSettingActivity::class.java).setup().get()
        // The check matches only the two ends of the shown time, so it accepts any text between
        // the dash and 06:30.
        waitFor {
            val shown = again.findViewById<TextView>(R.id.tv_alarm_setting_time).text.toString()
            shown.startsWith("22:00-") && shown.endsWith("06:30")
        }
    }
}
