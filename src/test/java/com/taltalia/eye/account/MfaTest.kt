/*
 * Tests the authenticator screens of eye.account.ui.view.mfa, with the test playing the
 * authenticator app: keys come from enableMfa or from the key screen's text, and codes from totp.
 * Screens are reached through the app's own navigation via StartProgram, or built directly from
 * mfaIntent, which carries the account, the password and the authType and model extras. For chains
 * of screens opened for a result, next waits for and builds each child, and back returns a child's
 * result to its parent. A parent sees a child's result only when a test calls back or
 * StartProgram.backTo.
 */
package com.taltalia.eye.account

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.taltalia.eye.account.ui.view.UserSettingActivity
import com.taltalia.eye.account.ui.view.mfa.GoogleVerificationActivity
import com.taltalia.eye.account.ui.view.mfa.GoogleVerifyCodeActivity
import com.taltalia.eye.account.ui.view.mfa.GoogleVerifyEmailActivity
import com.taltalia.eye.account.ui.view.mfa.GoogleVerifyKeyActivity
import com.taltalia.eye.account.ui.view.mfa.UserMfaSetupActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Two-factor authentication: logging in with it from the side menu, turning it on and off from
 * the account settings, and the lost-authenticator path. The test plays the authenticator app (it computes the codes).
 */
@RunWith(RobolectricTestRunner::class)
class MfaTest : AccountTestBase() {

    /** The screen [from] opened for a result last: its intent and the screen, built and shown. */
    private inline fun <reified T : android.app.Activity> next(from: android.app.Activity): Pair<Intent, T> {
        // The start happens after the cloud's callback, so this idles the looper until the next
        // for-result start names T; a start of any other class keeps it waiting until waitFor
        // times out.
        waitFor { shadowOf(from).peekNextStartedActivityForResult()?.intent?.component?.className == T::class.java.name }
        // nextStartedActivityForResult consumes that entry, so a later call of next on the same
        // parent only sees newer starts.
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        return intent to Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Hands the result of [child] (opened with [intent]) back to [parent]. */
    private fun back(parent: android.app.Activity, intent: Intent, child: android.app.Activity) {
        // Reads resultCode and resultIntent from the child's shadow, so the child must have set
        // its result before this call.
        shadowOf(parent).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /**
     * Lets a screen be built with the account and password directly, without the login screen;
     * tests override the model extra where they need another mode.
     */
    private fun mfaIntent(email: String, pwd: String) = Intent()
        .putExtra("intent_google_mfa_username", email)
        .putExtra("intent_google_mfa_pwd", pwd)
        .putExtra("intent_google_mfa_authType", 0)
        .putExtra("intent_google_mfa_model", 1)

    @Test
    fun accountWithAuthenticatorLogsInFromTheSideMenuWithItsCode() {
        val email = newEmail()
        registerAccount(email, "secret12")
        val key = enableMfa(email, "secret12")
        val main = StartProgram.startToMainScreen()
        main.findViewById<android.view.View>(R.id.iv_menu_top_logo).performClick()
        val login = StartProgram.openedScreen()

        login.typeEmailLogin(email, "secret12")
        // The wait ends on either outcome, a started screen or a toast, so a refused login fails
        // at the cast below rather than running into the 30-second timeout.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || lastToast() != null }
        val verify = StartProgram.openedScreen() as GoogleVerificationActivity
        verify.findViewById<EditText>(R.id.et_google_code).setText(totp(key))
        verify.findViewById<TextView>(R.id.bt_ok).performClick()
        waitFor { verify.isFinishing }
        // The verification result goes to the login screen, which then finishes too; only after
        // that does the main screen get the login's result.
        StartProgram.backTo(login, verify)
        assertTrue(login.isFinishing)
        StartProgram.backTo(main, login)

        assertEquals(email, AppInfo.getInstance().account)
        assertEquals(email, main.findViewById<TextView>(R.id.tv_login_status).text.toString())
    }

    @Test
    fun turnOnFromTheSettingsTabShowsKeyThenItsCodeVerifies() {
        val email = newEmail()
        registerAccount(email, "secret12")
        val main = startAndLogIn(email, "secret12")
        StartProgram.openTab(main, main.getString(R.string.localesetting_menu))
        StartProgram.shownTab(main).requireView().findViewById<android.view.View>(R.id.ll_config_account).performClick()
        val settings = StartProgram.openedScreen() as UserSettingActivity

        settings.findViewById<android.view.View>(R.id.rl_mfa).performClick()
        // toSetup is kept so that back can later route the setup screen's result to settings under
        // the same request.
        val (toSetup, setup) = next<UserMfaSetupActivity>(settings)
        // ll_enable selects turning the authenticator on, and bt_ok goes on to the key screen.
        setup.findViewById<android.view.View>(R.id.ll_enable).performClick()
        setup.findViewById<TextView>(R.id.bt_ok).performClick()
        val (toKey, keyScreen) = next<GoogleVerifyKeyActivity>(setup)
        val key = keyScreen.findViewById<TextView>(R.id.tv_verify_key).text.toString()
        assertNotNull(keyScreen.findViewById<ImageView>(R.id.iv_verify_qr).drawable)
        // Moves the main looper's clock 12 seconds ahead so that tasks the key screen posted with
        // a delay run before its OK button is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        keyScreen.findViewById<TextView>(R.id.bt_ok).performClick()
        back(setup, toKey, keyScreen)
        back(settings, toSetup, setup)
        // With both results back, the account line shows the K9472_MFA_CodeInvalidity text instead
        // of the e-mail, because no code has confirmed the key yet.
        assertEquals(settings.getString(R.string.K9472_MFA_CodeInvalidity),
            settings.findViewById<TextView>(R.id.config_tv_account).text.toString())

        // The key's first code finishes turning it on and logs in again; the account settings
        // come back to the front and show the account.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // Tapping that line opens the verification screen; the application's earlier recorded
        // starts were cleared just above, so the next one is this screen.
        settings.findViewById<TextView>(R.id.config_tv_account).performClick()
        val verify = StartProgram.openedScreen() as GoogleVerificationActivity
        verify.findViewById<EditText>(R.id.et_google_code).setText(totp(key))
        verify.findViewById<TextView>(R.id.bt_ok).performClick()
        waitFor { verify.isFinishing }
        // Once the code verifies and the app logs in again, settings is back in front and its
        // account line shows the e-mail.
        StartProgram.backTo(settings, verify)
        assertEquals(email, settings.findViewById<TextView>(R.id.config_tv_account).text.toString())
    }

    @Test
    fun turnOffFromSettings() {
        val email = newEmail()
        registerAccount(email, "secret12")
        // A trust period of 3600 seconds remembers this phone, so logInApp below logs in without
        // asking for a code.
        enableMfa(email, "secret12", trustSeconds = 3600)
        logInApp(email, "secret12")
        // Built directly with model 3 and status 1 on top of mfaIntent; the result checked below
        // reports status 0 under the same extra.
        val setup = Robolectric.buildActivity(UserMfaSetupActivity::class.java, mfaIntent(email, "secret12")
            .putExtra("intent_google_mfa_model", 3).putExtra("intent_google_mfa_status", 1)).setup().get()

        setup.findViewById<android.view.View>(R.id.ll_disable).performClick()
        // Choosing ll_disable asks for confirmation in a dialog, and its yes must be tapped before
        // bt_ok sends the change.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes).performClick()
        setup.findViewById<TextView>(R.id.bt_ok).performClick()

        waitFor { setup.isFinishing }
        // The setup screen finishes with result code 100 and reports status 0 in its result
        // intent, falling back to -1 if the extra is missing.
        assertEquals(100, shadowOf(setup).resultCode)
        assertEquals(0, shadowOf(setup).resultIntent.getIntExtra("intent_google_mfa_status", -1))
    }

    @Test
    fun wrongAuthenticatorCodeIsRefused() {
        val email = newEmail()
        registerAccount(email, "secret12")
        val key = enableMfa(email, "secret12")
        // The SDK is logged in first; the verification screen is then built directly, without the
        // login screen.
        var login: Int? = null
        QvOpenSDK.getInstance().userLogin(email, "secret12") { login = it.code }
        waitFor { login != null }
        val verify = Robolectric.buildActivity(GoogleVerificationActivity::class.java, mfaIntent(email, "secret12")).setup().get()

        // A fixed code could equal the current TOTP by chance, about one time in a million;
        // choosing the other value in that case guarantees a wrong code.
        val wrong = if (totp(key) == "123456") "654321" else "123456"
        verify.findViewById<EditText>(R.id.et_google_code).setText(wrong)
        verify.findViewById<TextView>(R.id.bt_ok).performClick()

        // The refusal must reach the toast as QvSdkErrorUtil's text for the cloud's code, and the
        // screen must stay open for another try.
        waitFor { lastToast() == QvSdkErrorUtil.getSdkResult(100100007) }
        assertFalse(verify.isFinishing)
    }

    @Test
    fun lostAuthenticatorGetsNewKeyByMailedCode() {
        val email = newEmail()
        registerAccount(email, "secret12")
        val oldKey = enableMfa(email, "secret12")
        // No login first: the forgotten-key path starts from the verification screen alone, with
        // the account and password taken from mfaIntent.
        val verify = Robolectric.buildActivity(GoogleVerificationActivity::class.java, mfaIntent(email, "secret12")).setup().get()

        verify.findViewById<TextView>(R.id.tv_forget).performClick()
        // The mail screen comes pre-filled with the account from the intent's username extra.
        val (_, mail) = next<GoogleVerifyEmailActivity>(verify)
        assertEquals(email, mail.findViewById<EditText>(R.id.et_input_email).text.toString())
        mail.findViewById<TextView>(R.id.bt_send).performClick()
        val (_, code) = next<GoogleVerifyCodeActivity>(mail)
        // cloud.lastCode gives the code the cloud mailed to this address, as the user would read
        // it in their mail.
        code.findViewById<EditText>(R.id.et_verify_code).setText(cloud.lastCode(email))
        code.findViewById<TextView>(R.id.bt_next).performClick()
        val (_, keyScreen) = next<GoogleVerifyKeyActivity>(code)

        val newKey = keyScreen.findViewById<TextView>(R.id.tv_verify_key).text.toString()
        // The key screen shows a new key, different from the one enableMfa turned on.
        assertNotEquals(oldKey, newKey)
        var login: Int? = null
        QvOpenSDK.getInstance().userLogin(email, "secret12") { login = it.code }
        waitFor { login != null }
        // At this point a login with the same password answers 100101004 instead of 0; the first
        // code of the new key, committed with trust 0, must then be accepted.
        assertEquals(100101004, login)
        var commit: Int? = null
        QvOpenSDK.getInstance().setGoogleMfaInfo(SetGoogleMfaInfoContent("0", email, totp(newKey), 0)) { commit = it }
        waitFor { commit != null }
        assertEquals(0, commit)
    }
}
