/*
 * Tests the forgotten-password path from the login screen reached while adding a device. The
 * e-mail typed on the login screen carries into ResetPasswordActivity, and the code cloud.lastCode
 * reports goes into ResetPwdVerifyActivity together with the new password. Results are then handed
 * back one screen at a time until the login screen finishes logged in.
 */
package com.taltalia.eye.account

import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.account.ui.view.ResetPasswordActivity
import com.taltalia.eye.account.ui.view.ResetPwdVerifyActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.widget.MyCheckEditView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Forgotten password from the login screen (the one a logged-out user meets when adding a
 * device): a code to the account's mail, the new password set with it, and the login screen
 * logging in with the new password.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest : LoginScreenTestBase() {

    @Test
    fun resetFromTheLoginScreenWhenAddingADeviceThenLogInWithNewPassword() {
        val email = newEmail()
        registerAccount(email, "secret12")
        val (_, login) = openLoginByAddingADevice(stubs.device.SimWorld.NVR_UID)
        // The e-mail tab is chosen and the address typed before the lost-password button, because
        // the reset screen takes its address from this field.
        login.findViewById<TextView>(R.id.tv_email).performClick()
        login.findViewById<MyCheckEditView>(R.id.et_account).setEditText(email)
        login.findViewById<TextView>(R.id.bt_loss_password).performClick()
        val reset = StartProgram.openedScreen()
        assertEquals(ResetPasswordActivity::class.java, reset.javaClass)

        assertEquals(email, reset.findViewById<EditText>(R.id.account_et_email).text.toString())
        reset.findViewById<TextView>(R.id.bt_reset_pwd_send_email).performClick()
        // The verify screen starts after the cloud answers, so the wait is on the application's
        // next recorded start naming ResetPwdVerifyActivity.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == ResetPwdVerifyActivity::class.java.name }
        val code = StartProgram.openedScreen()
        code.findViewById<EditText>(R.id.account_et_reset_pwd_verify_code).setText(cloud.lastCode(email))
        code.findViewById<EditText>(R.id.account_et_reset_pwd).setText("newpass34")
        code.findViewById<EditText>(R.id.account_et_reset_pwd_confirm).setText("newpass34")
        code.findViewById<TextView>(R.id.account_bt_reset_pwd).performClick()
        waitFor { code.isFinishing }
        // Results go back in order, code screen to reset screen and then reset screen to login
        // screen; the login screen is waited on only after both.
        StartProgram.backTo(reset, code)
        StartProgram.backTo(login, reset)

        // The login screen logs in with the new password.
        waitFor { login.isFinishing }
        assertTrue(AppVariate.isLoginSuccess())
        assertEquals(email, AppInfo.getInstance().account)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).resultCode)
    }
}
