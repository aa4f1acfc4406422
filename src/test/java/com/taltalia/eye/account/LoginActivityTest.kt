/*
 * Drives the login screen of eye.account.ui.view through Robolectric against the in-process cloud.
 * Each test that needs an account first registers a fresh one through the SDK, then reaches the
 * screen the way a user does (side menu, or adding a device while logged out) or builds it
 * directly with openLogin. Results are checked on the app's shared state (AppVariate, AppInfo), on
 * the latest toast, and on the intents and result codes Robolectric records. The cloud answers on
 * its own threads, so each check that follows a request waits through waitFor, which keeps idling
 * the main looper.
 */
package com.taltalia.eye.account

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.taltalia.eye.account.ui.view.CountryCodeSelectActivity
import com.taltalia.eye.account.ui.view.LoginActivity
import com.taltalia.eye.account.ui.view.mfa.GoogleVerificationActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.widget.MyCheckEditView
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : LoginScreenTestBase() {

    /**
     * Builds LoginActivity with no extras and takes it through create, start and resume, so a test
     * can type into it without the path from the main screen.
     */
    private fun openLogin(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun accountAndPasswordLogInFromTheSideMenu() {
        val email = newEmail()
        registerAccount(email, "secret12")

        // startAndLogIn already asserts that AppInfo holds the e-mail, so this test adds only the
        // login flag and the side menu's status text.
        val main = startAndLogIn(email, "secret12")

        assertTrue(AppVariate.isLoginSuccess())
        assertEquals(email, main.findViewById<TextView>(R.id.tv_login_status).text.toString())
    }

    @Test
    fun accountAndPasswordLogInWhenAddingADeviceFromTheDeviceListTab() {
        val email = newEmail()
        registerAccount(email, "secret12")
        val uid = stubs.device.SimWorld.NVR_UID
        // Returns both the add-by-id screen, which waits on the login's result, and the login
        // screen it opened.
        val (byUid, login) = openLoginByAddingADevice(uid)

        login.typeEmailLogin(email, "secret12")
        waitFor { login.isFinishing }
        // The login screen was opened for a result, so RESULT_OK is what the add screen receives;
        // backTo then hands that result to byUid.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        StartProgram.backTo(byUid, login)

        // Logged in, the add screen goes on to the device's form with its id.
        assertTrue(AppVariate.isLoginSuccess())
        assertEquals(email, AppInfo.getInstance().account)
        // The add screen starts its next screen only after the result arrives, so this waits until
        // the application's next recorded start carries the same uid under "dev_uId".
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.getStringExtra("dev_uId") == uid }
        val add = StartProgram.openedScreen()
        assertEquals(uid, add.findViewById<EditText>(R.id.et_serial).text.toString())
    }

    @Test
    fun wrongPasswordIsRefusedWithItsMessage() {
        val email = newEmail()
        registerAccount(email, "secret12")
        val login = openLogin()

        login.typeEmailLogin(email, "secret99")

        // The cloud refuses the password, and QvSdkErrorUtil.getSdkResult turns the cloud's code
        // into the text that must become the latest toast; the screen stays open.
        waitFor { lastToast() == QvSdkErrorUtil.getSdkResult(100100003) }
        assertFalse(login.isFinishing)
    }

    @Test
    fun malformedEmailIsRefusedBeforeAnyRequest() {
        val login = openLogin()

        // No waitFor here: an address without "@" is refused during the tap itself, so the toast
        // is there before any request reaches the cloud.
        login.typeEmailLogin("bob.example.com", "secret12")

        assertEquals(login.getString(R.string.username_error), lastToast())
        assertFalse(login.isFinishing)
    }

    @Test
    fun visitorModeNeedsNoAccount() {
        val login = openLogin()

        login.findViewById<TextView>(R.id.bt_visitor).performClick()
        // Visitor mode first asks for consent in a dialog; tv_accept on the latest dialog confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_accept).performClick()

        waitFor { login.isFinishing }
        assertTrue(AppVariate.isLoginSuccess())
    }

    @Test
    fun accountWithAuthenticatorHandsOverToItsCode() {
        val email = newEmail()
        registerAccount(email, "secret12")
        // enableMfa leaves the account with the authenticator on, a trust period of 0 and the SDK
        // logged out, so this login must ask for a code.
        val key = enableMfa(email, "secret12")
        val login = openLogin()

        login.typeEmailLogin(email, "secret12")

        // The hand-off is a plain start, not one for a result: it is peeked while waiting, then
        // consumed, and its intent with extras builds the verification screen.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val handOff = shadowOf(login).nextStartedActivity
        assertEquals(GoogleVerificationActivity::class.java.name, handOff.component!!.className)
        val verify = Robolectric.buildActivity(GoogleVerificationActivity::class.java, handOff).setup().get()
        // totp computes the current 30-second code from the key enableMfa returned, as an
        // authenticator app would.
        verify.findViewById<EditText>(R.id.et_google_code).setText(totp(key))
        verify.findViewById<TextView>(R.id.bt_ok).performClick()
        waitFor { verify.isFinishing }
        // The verification screen finishes with result code 102 rather than RESULT_OK.
        assertEquals(102, shadowOf(verify).resultCode)
        assertTrue(AppVariate.isLoginSuccess())
    }

    @Test
    fun countryPickerSetsTheDiallingCode() {
        val login = openLogin()
        login.findViewById<TextView>(R.id.tv_country_number).performClick()
        // The picker is started for a result, so the recorded entry carries the request intent
        // that receiveResult needs below to route the picker's answer back.
        val pick = shadowOf(login).nextStartedActivityForResult
        assertEquals(CountryCodeSelectActivity::class.java.name, pick.intent.component!!.className)

        val picker = Robolectric.buildActivity(CountryCodeSelectActivity::class.java, pick.intent).setup().get()
        val list = picker.findViewById<android.widget.ListView>(R.id.listview)
        // The row is found by its CountryCode country name, not by position, so the test does not
        // depend on the list's order.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as com.taltalia.eye.account.ui.model.CountryCode).country == "Germany" }
        list.performItemClick(null, row, row.toLong())
        // Robolectric does not pass results between activities on its own; this hands the picker's
        // result code and intent to the login screen.
        shadowOf(login).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        assertEquals("+49", login.findViewById<TextView>(R.id.tv_country_number).text.toString())
    }
}
