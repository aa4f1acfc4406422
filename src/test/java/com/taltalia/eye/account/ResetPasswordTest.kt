package com.taltalia.eye.account

import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.account.ui.view.LoginActivity
import com.taltalia.eye.account.ui.view.ResetPasswordActivity
import com.taltalia.eye.account.ui.view.ResetPwdVerifyActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.widget.MyCheckEditView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Forgotten password from the login screen: a code to the account's mail, the new password set
 * with it, and the login screen logging in with the new password.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest : AccountTestBase() {

    @Test
    fun resetByMailedCodeThenLogInWithNewPassword() {
        val email = newEmail()
        registerAccount(email, "secret12")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.tv_email).performClick()
        login.findViewById<MyCheckEditView>(R.id.et_account).setEditText(email)
        login.findViewById<TextView>(R.id.bt_loss_password).performClick()
        val toReset = shadowOf(login).nextStartedActivityForResult
        assertEquals(ResetPasswordActivity::class.java.name, toReset.intent.component!!.className)

        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, toReset.intent).setup().get()
        assertEquals(email, reset.findViewById<EditText>(R.id.account_et_email).text.toString())
        reset.findViewById<TextView>(R.id.bt_reset_pwd_send_email).performClick()
        waitFor { shadowOf(reset).peekNextStartedActivityForResult() != null }
        val toCode = shadowOf(reset).nextStartedActivityForResult

        val code = Robolectric.buildActivity(ResetPwdVerifyActivity::class.java, toCode.intent).setup().get()
        code.findViewById<EditText>(R.id.account_et_reset_pwd_verify_code).setText(cloud.lastCode(email))
        code.findViewById<EditText>(R.id.account_et_reset_pwd).setText("newpass34")
        code.findViewById<EditText>(R.id.account_et_reset_pwd_confirm).setText("newpass34")
        code.findViewById<TextView>(R.id.account_bt_reset_pwd).performClick()
        waitFor { code.isFinishing }
        shadowOf(reset).receiveResult(toCode.intent, shadowOf(code).resultCode, shadowOf(code).resultIntent)
        shadowOf(login).receiveResult(toReset.intent, shadowOf(reset).resultCode, shadowOf(reset).resultIntent)

        waitFor { login.isFinishing }
        assertTrue(AppVariate.isLoginSuccess())
    }
}
