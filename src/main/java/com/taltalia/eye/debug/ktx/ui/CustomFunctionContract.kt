package com.taltalia.eye.debug.ktx.ui

/**
 * The screen shows two switch states, and the view model flips them.
 */
class CustomFunctionContract {
    interface View {
        fun showUsePersianCalendarState(enable: Boolean)
        fun showSupportSubShare(enable: Boolean)
    }

    interface ViewModel {
        fun switchUsePersianCalendar()
        fun switchSupportSubShare()
    }
}
