/*
 * Tests the account-and-security screen and the settings tab against the in-process cloud:
 * nickname, password, deleting the account, visitor mode and logging out. Some tests walk from the
 * main screen through startAndLogIn and the settings tab; others log in with logInApp and build a
 * screen directly. openSettings builds UserSettingActivity with "param_logout_btn" set to true.
 * sdkLogin checks outcomes beyond the UI: a separate SDK login whose code shows whether the cloud
 * still accepts a password or an account.
 */
package com.taltalia.eye.account

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.account.ui.view.UserPwdModifyActivity
import com.taltalia.eye.account.ui.view.UserSettingActivity
import com.taltalia.eye.account.widget.VerificationCodeView
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.widget.MyCheckEditView
import com.taltalia.openapi.QvOpenSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Account and security (/account/userSetting, from Settings): nickname, password, deleting the
 * account, logging out.
 */
@RunWith(RobolectricTestRunner::class)
class UserSettingTest : AccountTestBase() {

    private fun openSettings(): UserSettingActivity = Robolectric.buildActivity(
        UserSettingActivity::class.java, Intent().putExtra("param_logout_btn", true)
    ).setup().get()

    /** The code of a login attempt with these credentials from a fresh SDK call. */
    private fun sdkLogin(email: String, pwd: String): Int {
        // The callback's code is returned as it is, 0 for an accepted login and the cloud's code
        // otherwise; tests compare it against fixed values.
        var code: Int? = null
        QvOpenSDK.getInstance().userLogin(email, pwd) { code = it.code }
        waitFor { code != null }
        return code!!
    }

    @Test
    fun nicknameChangeFromTheSettingsTabIsSavedOnTheCloud() {
        val email = newEmail()
        registerAccount(email, "secret12")
        val main = startAndLogIn(email, "secret12")
        StartProgram.openTab(main, main.getString(R.string.localesetting_menu))
        val tab = StartProgram.shownTab(main)
        tab.requireView().findViewById<android.view.View>(R.id.ll_config_account).performClick()
        // Reached through the tab's account row, so the settings screen sits above the main
        // screen, as a user would see it.
        val settings = StartProgram.openedScreen() as UserSettingActivity
        assertEquals(email, settings.findViewById<TextView>(R.id.config_tv_account).text.toString())

        settings.findViewById<android.view.View>(R.id.account_ll_nick_name).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.my_dialog_edit).setText("Front door")
        // The dialog's yes sends the nickname, and the label changes only after the cloud answers,
        // so the wait is on the label text.
        dialog.findViewById<TextView>(R.id.yes).performClick()

        waitFor { settings.findViewById<TextView>(R.id.config_tv_nick_name).text.toString() == "Front door" }
        assertEquals(settings.getString(R.string.account_modify_nick_name_success), lastToast())
        // QvOpenSDK's userInfo holds the new nickname as well, not only the screen.
        assertEquals("Front door", QvOpenSDK.getInstance().userInfo.nick)
        // The main screen under it stays on the settings tab.
        assertSame(tab, StartProgram.shownTab(main))
    }

    @Test
    fun passwordChangeNeedsTheOldOneAndThenHoldsOnTheCloud() {
        val email = newEmail()
        registerAccount(email, "secret12")
        logInApp(email, "secret12")
        // With the app logged in by logInApp, the screen is built directly, without navigation.
        val modify = Robolectric.buildActivity(UserPwdModifyActivity::class.java).setup().get()
        val old = modify.findViewById<MyCheckEditView>(R.id.et_config_protect_pwd_old)
        modify.findViewById<MyCheckEditView>(R.id.et_config_protect_pwd_new).setEditText("newpass34")
        modify.findViewById<MyCheckEditView>(R.id.et_config_protect_pwd_confirm).setEditText("newpass34")

        old.setEditText("notmine1")
        modify.findViewById<TextView>(R.id.config_bt_confirm).performClick()
        // Nothing idles the looper between the click and this assertion, so the
        // taltalia_key_sdk_password_error toast must already be shown during the click.
        assertEquals(modify.getString(R.string.taltalia_key_sdk_password_error), lastToast())

        Thread.sleep(900) // the button lets one click through every 800 ms
        old.setEditText("secret12")
        modify.findViewById<TextView>(R.id.config_bt_confirm).performClick()
        waitFor { modify.isFinishing }
        // Logging in with the new password through the SDK answers 0, so the change holds on the
        // cloud.
        assertEquals(0, sdkLogin(email, "newpass34"))
    }

    @Test
    fun deletedAccountIsGoneFromTheCloudAndTheAppLoggedOut() {
        val email = newEmail()
        registerAccount(email, "secret12")
        val main = startAndLogIn(email, "secret12")
        StartProgram.openTab(main, main.getString(R.string.localesetting_menu))
        val tab = StartProgram.shownTab(main).requireView()
        tab.findViewById<android.view.View>(R.id.ll_config_account).performClick()
        // The settings screen's delete entry opens a separate delete screen.
        StartProgram.openedScreen().findViewById<TextView>(R.id.tv_account_delete).performClick()
        val delete = StartProgram.openedScreen()

        delete.findViewById<TextView>(R.id.btn_next).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes).performClick()
        // After the confirmation, the code dialog appears only once the cloud has answered, so the
        // wait polls for a latest dialog that holds view_verify_code.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<VerificationCodeView>(R.id.view_verify_code) != null }
        val codeDialog = ShadowDialog.getLatestDialog()
        // The whole mailed code is set on the first child EditText of VerificationCodeView.
        val codeView = codeDialog.findViewById<VerificationCodeView>(R.id.view_verify_code)
        (codeView.getChildAt(0) as EditText).setText(cloud.lastCode(email))
        codeDialog.findViewById<TextView>(R.id.tv_sure).performClick()

        waitFor { delete.isFinishing }
        // Once the delete screen finishes, the main screen is the next opened screen.
        assertEquals(main, StartProgram.openedScreen())
        // A login to the deleted account now answers 100100002 instead of 0.
        assertEquals(100100002, sdkLogin(email, "secret12"))
        assertFalse(AppVariate.isLoginSuccess())
        // Logged out, the settings tab hides its account row and the side menu's status shows
        // key_ret_no_login.
        assertEquals(android.view.View.GONE, tab.findViewById<android.view.View>(R.id.ll_config_account).visibility)
        assertEquals(main.getString(R.string.key_ret_no_login), main.findViewById<TextView>(R.id.tv_login_status).text.toString())
    }

    @Test
    fun visitorModeShowsLocalLoginOnTheSettingsTab() {
        // Starts logged out, so the logo opens the login screen, where visitor mode is chosen.
        logOutLeftovers()
        val main = StartProgram.startToMainScreen()
        main.findViewById<android.view.View>(R.id.iv_menu_top_logo).performClick()
        val login = StartProgram.openedScreen()
        login.findViewById<android.view.View>(R.id.bt_visitor).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_accept).performClick()
        waitFor { login.isFinishing }
        StartProgram.backTo(main, login)

        StartProgram.openTab(main, main.getString(R.string.localesetting_menu))
        val tab = StartProgram.shownTab(main).requireView()
        // In visitor mode the account line shows taltalia_key_locallogin, and its right arrow is
        // GONE.
        assertEquals(main.getString(R.string.taltalia_key_locallogin), tab.findViewById<TextView>(R.id.config_tv_account).text.toString())
        assertEquals(android.view.View.GONE, tab.findViewById<android.view.View>(R.id.iv_config_user_name_right_arrow).visibility)
    }

    @Test
    fun logOutLeavesTheAccount() {
        val email = newEmail()
        registerAccount(email, "secret12")
        logInApp(email, "secret12")
        // openSettings sets "param_logout_btn" to true; this test then taps bt_config_logout.
        val settings = openSettings()
        assertEquals(email, settings.findViewById<TextView>(R.id.config_tv_account).text.toString())

        settings.findViewById<TextView>(R.id.bt_config_logout).performClick()

        waitFor { settings.isFinishing }
        assertFalse(AppVariate.isLoginSuccess())
        // Logging out finishes the settings screen and starts another activity, which its shadow
        // records.
        assertTrue(shadowOf(settings).nextStartedActivity != null)
    }
}
