package com.taltalia.eye.setting

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.setting.ui.view.ConfigFragment
import org.robolectric.Shadows.shadowOf

/** The settings tab of the side menu (R.string.localesetting_menu), as the user opens it from the main screen. */
fun FragmentActivity.openSettingsTab(): ConfigFragment {
    StartProgram.openTab(this, getString(R.string.localesetting_menu))
    return StartProgram.shownTab(this) as ConfigFragment
}

/** Taps the view [id] of [screen] and returns the screen it opened. */
fun tapToOpen(screen: View, id: Int): Activity {
    screen.findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return StartProgram.openedScreen()
}

/** Taps the row [id] of the settings tab and returns the screen it opened. */
fun ConfigFragment.tapRow(id: Int): Activity = tapToOpen(requireView(), id)

/** Taps the view [id] of this screen and returns the screen it opened. */
fun Activity.tapToOpen(id: Int): Activity = tapToOpen(window.decorView, id)

/** Taps the row [id] of the settings tab that switches the main screen to another page; that page. */
fun ConfigFragment.tapToPage(id: Int): androidx.fragment.app.Fragment {
    val main = requireActivity()
    requireView().findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return StartProgram.shownTab(main)
}
