package com.taltalia.eye.setting

import android.view.View
import com.taltalia.core.ui.activity.DebugActivity
import com.taltalia.core.ui.ktx.custom.funcation.CustomFunctionActivity
import com.taltalia.eye.publico.util.SpUtil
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
    fun debugModeAndFeatureSwitchesAreKept() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val before = SpUtil.getInstance().isDebugMode
        debug.findViewById<View>(R.id.mov_debug_mode).performClick()
        assertEquals(!before, SpUtil.getInstance().isDebugMode)

        val functions = Robolectric.buildActivity(CustomFunctionActivity::class.java).setup().get()
        val telegram = SpUtil.getInstance().isSupportTelegram
        functions.findViewById<View>(R.id.ov_telegram_setting).performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(!telegram, SpUtil.getInstance().isSupportTelegram)
    }
}
