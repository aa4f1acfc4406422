package com.taltalia.eye.debug.ktx.ui

/**
 * The screen shows two switch states, and the view model flips them.
 */
class CustomFunctionContract {
    interface View {
        fun showUsePersianCalendarState(enable: Boolean)
        fun showSupportSubShare(enable: Boolean)

        // The rows below exist only on the core debug screen (core.ui.ktx.custom.funcation); the
        // older screen of this package has none of them and keeps these empty defaults.
        fun showIpAddVsuMode(mode: Int) {}
        fun showSelectIpAddVsuModeDialog() {}
        fun showSupportVdp(state: Boolean) {}
        fun showSupportTelegram(state: Boolean) {}
        fun showSupportThreeLoginModel(state: Boolean) {}
        fun showRecordUseEx(useEx: Boolean) {}
        fun showSupportAlarmPic(supportAlarmPic: Boolean) {}
        fun showSupportDeviceAuth(supportDeviceAuth: Boolean) {}
        fun showSupportPrintLargeLog(state: Boolean) {}
        fun showSupportNotice(supportNotice: Boolean) {}
    }

    interface ViewModel {
        fun switchUsePersianCalendar()
        fun switchSupportSubShare()
        fun switchSupportVdp()
        fun switchSupportTelegram()
        fun switchSupportThreeLoginModel()
        fun switchRecordUseEx()
        fun switchSupportAlarmPic()
        fun switchSupportDeviceAuth()
        fun switchSupportPrintLargeLog()
        fun switchSupportNotice()
    }
}
