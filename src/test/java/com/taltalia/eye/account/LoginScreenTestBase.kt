package com.taltalia.eye.account

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.taltalia.eye.account.ui.view.LoginActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.widget.MyButtonEditText
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Where a logged-out user meets the login screen of eye.account.ui.view (/account/login): adding a
 * device binds it to an account, so the add screen asks to log in first and its dialog's login
 * button opens that screen for a result (DeviceAddHelper.checkAccountLoginStatus).
 */
abstract class LoginScreenTestBase : AccountTestBase() {

    /**
     * From the program's start, logged out: the device list tab's add button, the scanner's manual
     * entry, the recorder type, the device id [uid] and next; the dialog's login button. Returns
     * the add-by-id screen (it goes on once the login screen hands back) and the login screen.
     */
    protected fun openLoginByAddingADevice(uid: String): Pair<Activity, LoginActivity> {
        logOutLeftovers()
        val main = StartProgram.startToMainScreen()
        StartProgram.openTab(main, main.getString(R.string.devmmanager_menu))
        StartProgram.shownTab(main).requireView().findViewById<View>(R.id.titlebar_iv_right_second).performClick()
        val scan = StartProgram.openedScreen()
        scan.findViewById<View>(R.id.tv_manual).performClick()
        val select = StartProgram.openedScreen()
        val types = select.findViewById<ListView>(R.id.lv_main)
        shadowOf(types).populateItems()
        val row = (0 until types.childCount).first {
            types.getChildAt(it).findViewById<TextView>(R.id.tv_name).text == select.getString(R.string.key_device_type_xvr)
        }
        types.performItemClick(types.getChildAt(row), row, 0)
        val byUid = StartProgram.openedScreen()
        byUid.findViewById<MyButtonEditText>(R.id.device_et_uid).setText(uid)
        byUid.findViewById<View>(R.id.device_bt_next).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals(byUid.getString(R.string.key_device_add_login_hint), ask.findViewById<TextView>(R.id.message).text.toString())
        ask.findViewById<View>(R.id.yes).performClick()
        return byUid to StartProgram.openedScreen() as LoginActivity
    }
}
