package com.taltalia.eye.setting

import android.view.View
import com.taltalia.core.ui.activity.DebugActivity
import com.taltalia.core.ui.ktx.custom.funcation.CustomFunctionActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.setting.ui.view.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The debug screens (reached from About): debug mode and the feature switches.
 */
@RunWith(RobolectricTestRunner::class)
class DebugTest {

    @Test
    fun debugModeIsSwitchedOnTheDebugScreenReachedFromAboutInTheSettingsTab() {
        // Main screen > side menu > settings tab > About > the hidden gesture (logo six times,
        // the version, the app name) > Debug.
        val about = StartProgram.startToMainScreen().openSettingsTab().tapRow(R.id.tv_config_about) as AboutActivity
        repeat(6) { about.findViewById<View>(R.id.iv_config_logo).performClick() }
        about.findViewById<View>(R.id.tv_config_app_version).performClick()
        val debug = about.tapToOpen(R.id.account_tv_app_name) as DebugActivity

        val before = SpUtil.getInstance().isDebugMode
        debug.findViewById<View>(R.id.mov_debug_mode).performClick()
        assertEquals(!before, SpUtil.getInstance().isDebugMode)
    }

    @Test
    fun featureSwitchesAreKept() {
        // The debug screen shows its custom-functions row only in the "eyepro" build, so this
        // build's user never reaches the screen: it is opened directly.
        val functions = Robolectric.buildActivity(CustomFunctionActivity::class.java).setup().get()
        val telegram = SpUtil.getInstance().isSupportTelegram
        functions.findViewById<View>(R.id.ov_telegram_setting).performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(!telegram, SpUtil.getInstance().isSupportTelegram)
    }
}
