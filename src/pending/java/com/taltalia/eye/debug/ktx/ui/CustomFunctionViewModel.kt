package com.taltalia.eye.debug.ktx.ui

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.R
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.publico.common.SDKConfig

class CustomFunctionViewModel : BaseDeviceViewModel(), CustomFunctionContract.ViewModel {
    var usePersianCalendarState = MutableLiveData<Boolean>()
    var supportSubShareState = MutableLiveData<Boolean>()

    override fun switchUsePersianCalendar() {
        // The current value lives in AppConfig. The new value is saved there and in SpUtil before
        // the LiveData changes, so the switch updates only after saving.
        val isUsePersianCalendar = !AppConfig.IS_USE_PERSIAN_CALENDAR
        AppConfig.IS_USE_PERSIAN_CALENDAR = isUsePersianCalendar
        SpUtil.getInstance().usePersianCalendar = isUsePersianCalendar
        usePersianCalendarState.value = isUsePersianCalendar
    }

    override fun switchSupportSubShare() {
        val supportSubShare = !AppConfig.IS_SUPPORT_SUB_SHARE
        // Turning sub-share on also sets ACCEPT_SUB_SHARE and turns off the old add-share process.
        // Turning it off reverses both.
        AppConfig.IS_SUPPORT_SUB_SHARE = supportSubShare
        SDKConfig.ACCEPT_SUB_SHARE = supportSubShare
        AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS = !supportSubShare
        SpUtil.getInstance().supportSubShare = supportSubShare
        showMessage(R.string.debug_restart_tip)
        supportSubShareState.value = supportSubShare
    }
}
