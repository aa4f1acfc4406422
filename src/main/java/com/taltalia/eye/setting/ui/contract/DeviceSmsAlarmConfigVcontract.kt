package com.taltalia.eye.setting.ui.contract

/**
 * The SMS alarm screen: the account's SMS package, its reminder contact and the SMS alarm
 * configuration of each device.
 */
interface DeviceSmsAlarmConfigVcontract {
    interface ViewModel {
        fun updateSmsConfig(id: String, alarmEnable: Int, dailyLimit: Int, interval: Int, notifyReminder: Boolean)
        fun openSmsConfig(uId: String)
        fun modifySMSAlarmPerson(id: String?, phone: String)
        fun querySmsConfig(showLoading: Boolean, uId: String)
        fun querySMSAlarmPerson()
        fun requestSmsNotification(hideRetry: Boolean)
        fun queryServerDeviceList()
        fun buySmsService(
            serverType: Int?,
            method: Int?,
            buyType: Int?,
            userPkgId: String?,
            language: String?,
            orderNo: String?,
            appId: String?,
            payPlatform: String?
        )
        fun initializeSmsConfig(uId: String, isStepBack: Boolean, isclickOpen: Boolean)
    }
}
