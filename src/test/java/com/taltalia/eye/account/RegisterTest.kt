package com.taltalia.eye.account

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.account.entity.card.UserCard
import com.taltalia.eye.account.ui.view.LoginActivity
import com.taltalia.eye.account.view.RegisterActivity
import com.taltalia.eye.account.view.RegisterVerifyActivity
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.openapi.QvOpenSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Registration from the login screen: the account form (the older RegisterActivity, which
 * LoginActivity.kt opens), then the code the cloud mailed, then the login with the new account.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterTest : AccountTestBase() {

    @Test
    fun registerWithMailedCodeThenLogIn() {
        val email = newEmail()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.bt_register).performClick()
        val toForm = shadowOf(login).nextStartedActivityForResult
        assertEquals(RegisterActivity::class.java.name, toForm.intent.component!!.className)

        val form = Robolectric.buildActivity(RegisterActivity::class.java, toForm.intent).setup().get()
        form.findViewById<EditText>(R.id.et_register_email).setText(email)
        form.findViewById<EditText>(R.id.et_register_pwd).setText("secret12")
        form.findViewById<EditText>(R.id.et_register_confirm_pwd).setText("secret12")
        form.findViewById<CheckBox>(R.id.account_cb_service_agreement).isChecked = true
        form.findViewById<CheckBox>(R.id.account_cb_privacy_policy).isChecked = true
        form.findViewById<TextView>(R.id.bt_register_register).performClick()
        waitFor { shadowOf(form).peekNextStartedActivityForResult() != null }
        val toCode = shadowOf(form).nextStartedActivityForResult

        val code = Robolectric.buildActivity(RegisterVerifyActivity::class.java, toCode.intent).setup().get()
        code.findViewById<EditText>(R.id.account_et_register_verify_code).setText(cloud.lastCode(email))
        code.findViewById<TextView>(R.id.account_bt_register).performClick()
        waitFor { code.isFinishing }
        shadowOf(form).receiveResult(toCode.intent, shadowOf(code).resultCode, shadowOf(code).resultIntent)
        shadowOf(login).receiveResult(toForm.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)

        waitFor { login.isFinishing }
        assertEquals(email, AppInfo.getInstance().account)
    }

    @Test
    fun wrongCodeRegistersNothing() {
        val email = newEmail()
        var sent: Int? = null
        QvOpenSDK.getInstance().accountRegisterSendEmailVerifyCode(email) { sent = it }
        waitFor { sent != null }
        val card = UserCard(email, "secret12").apply { setEmail(email) }
        val intent = android.content.Intent().putExtra("UserCard", card)
        val code = Robolectric.buildActivity(RegisterVerifyActivity::class.java, intent).setup().get()

        val wrong = if (cloud.lastCode(email) == "000000") "111111" else "000000"
        code.findViewById<EditText>(R.id.account_et_register_verify_code).setText(wrong)
        code.findViewById<TextView>(R.id.account_bt_register).performClick()

        waitFor { lastToast() == QvSdkErrorUtil.getSdkResult(100100005) }
        assertFalse(code.isFinishing)
    }
}
