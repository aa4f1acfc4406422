package com.taltalia.eye.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.widget.MyCheckEditView
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.cloud.CloudServer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The account tests run the screens against the in-process cloud stand-in, started before the
 * Application (which reads its address) is created. Each test uses accounts of its own.
 */
abstract class AccountTestBase {

    companion object {
        private val seq = AtomicInteger()

        /**
         * One server for the whole run: the app reads its address once (HttpDeviceConst), and
         * Robolectric keeps classes loaded from one test class to the next.
         */
        @JvmStatic
        @BeforeClass
        fun startCloud() {
            if (CloudServer.get() == null) {
                CloudServer.start(0)
            }
        }
    }

    protected val cloud: CloudServer get() = CloudServer.get()

    /** The phone is online (Robolectric's network has no internet capability until told). */
    @Before
    fun phoneOnline() {
        StartProgram.connectWifi(RuntimeEnvironment.getApplication())
    }

    /** The SDK outlives a test's Application: each test leaves it logged out. */
    @After
    fun logOutLeftovers() {
        var done = false
        UserHelper.getInstance().logout { done = true }
        waitFor { done }
    }

    /** A mail address no other test uses. */
    protected fun newEmail() = "user${System.nanoTime() % 100000}_${seq.incrementAndGet()}@example.com"

    /** Runs the main looper until [done] holds (the cloud answers on its own threads). */
    protected fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    protected fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** Registers an e-mail account on the cloud through the SDK, with the code the cloud mailed. */
    protected fun registerAccount(email: String, pwd: String) {
        var sent: Int? = null
        QvOpenSDK.getInstance().accountRegisterSendEmailVerifyCode(email) { sent = it }
        waitFor { sent != null }
        assertEquals(0, sent)
        var registered: Int? = null
        QvOpenSDK.getInstance().accountRegisterByEmail(email, pwd, cloud.lastCode(email)) { registered = it }
        waitFor { registered != null }
        assertEquals(0, registered)
    }

    /**
     * The program's start for a user with an account: the launcher icon, the start screen, the
     * main screen; the side menu's top logo opens the login screen of eye.account.ui.view, where
     * the user logs in with e-mail and password (its e-mail tab) and comes back to the main screen.
     * Returns the main screen.
     */
    protected fun startAndLogIn(email: String, pwd: String): FragmentActivity {
        // A new process starts logged out: a set-up login (binding devices) ends first.
        logOutLeftovers()
        val main = StartProgram.startToMainScreen()
        main.findViewById<View>(R.id.iv_menu_top_logo).performClick()
        val login = StartProgram.openedScreen()
        login.typeEmailLogin(email, pwd)
        waitFor { login.isFinishing }
        StartProgram.backTo(main, login)
        assertEquals(email, AppInfo.getInstance().account)
        return main
    }

    /** Types an e-mail login into a login screen (the e-mail tab first, where it has one) and taps its button. */
    protected fun Activity.typeEmailLogin(email: String, pwd: String) {
        findViewById<TextView>(R.id.tv_email)?.performClick()
        findViewById<MyCheckEditView>(R.id.et_account).setEditText(email)
        findViewById<MyCheckEditView>(R.id.et_password).setEditText(pwd)
        findViewById<View>(R.id.bt_next).performClick()
    }

    /** Logs the app in as the login screen does (UserHelper keeps the app's user). */
    protected fun logInApp(email: String, pwd: String) {
        var code: Int? = null
        UserHelper.getInstance().userLogin(email, pwd, 0) { code = it }
        waitFor { code != null }
        assertEquals(0, code)
    }

    /**
     * Turns the authenticator on for the account (log in, new key, first code, log out) and
     * returns its key; this phone is remembered for [trustSeconds] (0: every login asks).
     */
    protected fun enableMfa(email: String, pwd: String, trustSeconds: Int = 0): String {
        var login: Int? = null
        QvOpenSDK.getInstance().userLogin(email, pwd) { login = it.code }
        waitFor { login != null }
        var secret: String? = null
        QvOpenSDK.getInstance().googleMfaChangeState(1) { secret = it.result.content.secret }
        waitFor { secret != null }
        var commit: Int? = null
        QvOpenSDK.getInstance().setGoogleMfaInfo(SetGoogleMfaInfoContent("0", email, totp(secret!!), trustSeconds)) { commit = it }
        waitFor { commit != null }
        assertEquals(0, commit)
        var out: Int? = null
        QvOpenSDK.getInstance().loginOut { out = it }
        waitFor { out != null }
        return secret!!
    }

    /** What an authenticator app shows for the key now (RFC 6238: SHA-1, 30 s, 6 digits). */
    protected fun totp(base32Secret: String): String {
        val key = base32(base32Secret)
        val step = System.currentTimeMillis() / 1000 / 30
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        val offset = hash[hash.size - 1].toInt() and 0xf
        val binary = ((hash[offset].toInt() and 0x7f) shl 24) or ((hash[offset + 1].toInt() and 0xff) shl 16) or
            ((hash[offset + 2].toInt() and 0xff) shl 8) or (hash[offset + 3].toInt() and 0xff)
        return String.format("%06d", binary % 1000000)
    }

    private fun base32(s: String): ByteArray {
        val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
        var buffer = 0
        var bits = 0
        val out = java.io.ByteArrayOutputStream()
        for (c in s.uppercase().filter { it != '=' }) {
            buffer = (buffer shl 5) or alphabet.indexOf(c)
            bits += 5
            if (bits >= 8) {
                out.write((buffer shr (bits - 8)) and 0xff)
                bits -= 8
            }
        }
        return out.toByteArray()
    }
}
