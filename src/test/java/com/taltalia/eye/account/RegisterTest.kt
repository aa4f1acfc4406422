/*
 * Tests registration started from the login screen, reached either by adding a device while logged
 * out or from the side menu after leaving visitor mode, plus a refused code. registerOnTheForm
 * fills RegisterActivity, waits for RegisterVerifyActivity, types the code cloud.lastCode reports
 * for the address and hands the code screen's result back to the form. Each caller then hands the
 * form's result to the login screen and waits for that screen to finish with AppInfo holding the
 * new account. The last test builds the code screen directly from a UserCard.
 */
package com.taltalia.eye.account

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.account.entity.card.UserCard
import com.taltalia.eye.account.view.RegisterActivity
import com.taltalia.eye.account.view.RegisterVerifyActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.openapi.QvOpenSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Registration from the login screen (the one a logged-out user meets when adding a device): the
 * account form (the older RegisterActivity, which LoginActivity.kt opens), then the code the cloud
 * mailed, then the login with the new account.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterTest : LoginScreenTestBase() {

    @Test
    fun registerFromTheLoginScreenWhenAddingADeviceThenLogIn() {
        val email = newEmail()
        // Only the login screen is used; the add-by-id screen waiting behind it is ignored.
        val (_, login) = openLoginByAddingADevice(stubs.device.SimWorld.NVR_UID)
        login.findViewById<TextView>(R.id.bt_register).performClick()
        val form = StartProgram.openedScreen()
        // Compares the exact class, so the button opening any other register screen fails here.
        assertEquals(RegisterActivity::class.java, form.javaClass)

        registerOnTheForm(form, email)
        // The form's result reaches the login screen only through this call, and the wait for
        // login.isFinishing below comes after it.
        StartProgram.backTo(login, form)

        // The login screen logs in with the new account.
        waitFor { login.isFinishing }
        assertEquals(email, AppInfo.getInstance().account)
        // Opened for a result by the add screen, the login screen finishes with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun registerFromTheSideMenuAfterLeavingVisitorMode() {
        val email = newEmail()
        // Starts logged out, so the side menu's logo opens the login screen, where visitor mode is
        // chosen.
        logOutLeftovers()
        val main = StartProgram.startToMainScreen()
        main.findViewById<View>(R.id.iv_menu_top_logo).performClick()
        val visitor = StartProgram.openedScreen()
        visitor.findViewById<View>(R.id.bt_visitor).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_accept).performClick()
        waitFor { visitor.isFinishing }
        // In visitor mode the same logo opens a settings screen instead, and its logout button is
        // how the test leaves visitor mode.
        StartProgram.backTo(main, visitor)
        main.findViewById<View>(R.id.iv_menu_top_logo).performClick()
        val settings = StartProgram.openedScreen()
        settings.findViewById<View>(R.id.bt_config_logout).performClick()
        waitFor { settings.isFinishing }
        // The screen that logging out opens is not checked; the test reaches the login screen
        // through the logo again.
        StartProgram.openedScreen()

        main.findViewById<View>(R.id.iv_menu_top_logo).performClick()
        val login = StartProgram.openedScreen()
        login.findViewById<View>(R.id.bt_register).performClick()
        val form = StartProgram.openedScreen()
        registerOnTheForm(form, email)
        StartProgram.backTo(login, form)

        waitFor { login.isFinishing }
        assertEquals(email, AppInfo.getInstance().account)
    }

    /** Fills the account form, taps register, types the code the cloud mailed; the code screen closes. */
    private fun registerOnTheForm(form: android.app.Activity, email: String) {
        // The password and its confirmation match and both agreement boxes get ticked, so the form
        // has every input it asks for before register is tapped.
        form.findViewById<EditText>(R.id.et_register_email).setText(email)
        form.findViewById<EditText>(R.id.et_register_pwd).setText("secret12")
        form.findViewById<EditText>(R.id.et_register_confirm_pwd).setText("secret12")
        form.findViewById<CheckBox>(R.id.account_cb_service_agreement).performClick()
        form.findViewById<CheckBox>(R.id.account_cb_privacy_policy).performClick()
        form.findViewById<TextView>(R.id.bt_register_register).performClick()
        // The code screen starts after the cloud answers on its own thread, so this waits for the
        // application's next recorded start to name RegisterVerifyActivity.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == RegisterVerifyActivity::class.java.name }
        val code = StartProgram.openedScreen()
        code.findViewById<EditText>(R.id.account_et_register_verify_code).setText(cloud.lastCode(email))
        code.findViewById<TextView>(R.id.account_bt_register).performClick()
        waitFor { code.isFinishing }
        // The code screen's result goes to the form; callers then pass the form's result on to the
        // login screen.
        StartProgram.backTo(form, code)
    }

    @Test
    fun wrongCodeRegistersNothing() {
        val email = newEmail()
        // The code is requested through the SDK, so the cloud holds one for this address while no
        // account exists yet.
        var sent: Int? = null
        QvOpenSDK.getInstance().accountRegisterSendEmailVerifyCode(email) { sent = it }
        waitFor { sent != null }
        // The code screen reads its account from a UserCard put under the "UserCard" extra; the
        // e-mail is also set on the card separately.
        val card = UserCard(email, "secret12").apply { setEmail(email) }
        val intent = android.content.Intent().putExtra("UserCard", card)
        val code = Robolectric.buildActivity(RegisterVerifyActivity::class.java, intent).setup().get()

        // Picks whichever of two six-digit values differs from the mailed code, so the entry is
        // always wrong.
        val wrong = if (cloud.lastCode(email) == "000000") "111111" else "000000"
        code.findViewById<EditText>(R.id.account_et_register_verify_code).setText(wrong)
        code.findViewById<TextView>(R.id.account_bt_register).performClick()

        waitFor { lastToast() == QvSdkErrorUtil.getSdkResult(100100005) }
        // The refusal arrives as QvSdkErrorUtil's text for the cloud's code, and the code screen
        // stays open.
        assertFalse(code.isFinishing)
    }
}
