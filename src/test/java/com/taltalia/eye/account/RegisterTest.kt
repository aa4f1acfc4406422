package com.taltalia.eye.account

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
        val (_, login) = openLoginByAddingADevice(stubs.device.SimWorld.NVR_UID)
        login.findViewById<TextView>(R.id.bt_register).performClick()
        val form = StartProgram.openedScreen()
        assertEquals(RegisterActivity::class.java, form.javaClass)

        form.findViewById<EditText>(R.id.et_register_email).setText(email)
        form.findViewById<EditText>(R.id.et_register_pwd).setText("secret12")
        form.findViewById<EditText>(R.id.et_register_confirm_pwd).setText("secret12")
        form.findViewById<CheckBox>(R.id.account_cb_service_agreement).performClick()
        form.findViewById<CheckBox>(R.id.account_cb_privacy_policy).performClick()
        form.findViewById<TextView>(R.id.bt_register_register).performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == RegisterVerifyActivity::class.java.name }
        val code = StartProgram.openedScreen()
        code.findViewById<EditText>(R.id.account_et_register_verify_code).setText(cloud.lastCode(email))
        code.findViewById<TextView>(R.id.account_bt_register).performClick()
        waitFor { code.isFinishing }
        StartProgram.backTo(form, code)
        StartProgram.backTo(login, form)

        // The login screen logs in with the new account.
        waitFor { login.isFinishing }
        assertEquals(email, AppInfo.getInstance().account)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).resultCode)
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
