/*
 * Backs the debug feature switches with one LiveData per flag. Each switch method reads the
 * current flag, negates it, writes the new value back and posts it, so the screen's observers
 * always receive the value now stored. The first two flags are read from AppConfig and mirrored
 * into SpUtil. The record flag uses the qvweb SpUtil, and the rest use the eye SpUtil alone.
 * Posting goes through the value setter, so these methods must run on the main thread.
 */
package com.taltalia.eye.debug.ktx.ui

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.R
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.common.base.App
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.entity.TypeBaseItem
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.publico.common.SDKConfig
import com.taltalia.qvweb.publico.utils.SpUtil as QWSp

class CustomFunctionViewModel : BaseDeviceViewModel(), CustomFunctionContract.ViewModel {
    /**
     * Created empty, so observers see nothing until the first switch call sets a value.
     */
    var usePersianCalendarState = MutableLiveData<Boolean>()
    var supportSubShareState = MutableLiveData<Boolean>()
    val supportVdpState = MutableLiveData<Boolean>()
    val supportTelegramState = MutableLiveData<Boolean>()
    val supportThreeLoginModelState = MutableLiveData<Boolean>()
    val supportRecordUseEx = MutableLiveData<Boolean>()
    val supportAlarmPicState = MutableLiveData<Boolean>()
    val supportDeviceAuthState = MutableLiveData<Boolean>()
    val supportPrintLargeLog = MutableLiveData<Boolean>()
    val supportNotice = MutableLiveData<Boolean>()

    /**
     * The IP-add modes offered on the debug screen: 0 none, 1 HTTPS only, 2 all.
     */
    val ipAddModeList = listOf(
        TypeBaseItem(0, App.instances.getString(com.taltalia.core.R.string.debug_ip_add_mode_no_support)),
        TypeBaseItem(1, App.instances.getString(com.taltalia.core.R.string.debug_ip_add_mode_https)),
        TypeBaseItem(2, App.instances.getString(com.taltalia.core.R.string.debug_ip_add_mode_all)),
    )

    /**
     * The in-memory AppConfig flag is the one negated, and SpUtil is then given the same value.
     * For example, false in AppConfig makes both true, and observers receive true.
     */
    override fun switchUsePersianCalendar() {
        val isUsePersianCalendar = !AppConfig.IS_USE_PERSIAN_CALENDAR
        AppConfig.IS_USE_PERSIAN_CALENDAR = isUsePersianCalendar
        SpUtil.getInstance().usePersianCalendar = isUsePersianCalendar
        usePersianCalendarState.value = isUsePersianCalendar
    }

    /**
     * One toggle sets four flags together. Turning sub-share on makes IS_SUPPORT_SUB_SHARE and
     * ACCEPT_SUB_SHARE true and IS_USE_OLD_ADD_SHARE_PROCESS false, and turning it off does the
     * reverse.
     */
    override fun switchSupportSubShare() {
        val supportSubShare = !AppConfig.IS_SUPPORT_SUB_SHARE
        AppConfig.IS_SUPPORT_SUB_SHARE = supportSubShare
        SDKConfig.ACCEPT_SUB_SHARE = supportSubShare
        AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS = !supportSubShare
        SpUtil.getInstance().supportSubShare = supportSubShare
        // The restart tip is shown before the new state is posted.
        showMessage(R.string.debug_restart_tip)
        supportSubShareState.value = supportSubShare
    }

    // Each switch below stores the flipped flag and then posts it; the screen decides what else
    // the change needs (a restart tip, a reset).
    override fun switchSupportVdp() {
        // Here the stored flag is the only source of the current value. For example, a stored
        // false is written back as true and true is posted.
        val value = !SpUtil.getInstance().isSupportVdp
        SpUtil.getInstance().setSupportVdp(value)
        supportVdpState.value = value
    }

    override fun switchSupportTelegram() {
        val value = !SpUtil.getInstance().isSupportTelegram
        SpUtil.getInstance().setSupportTelegram(value)
        supportTelegramState.value = value
    }

    override fun switchSupportThreeLoginModel() {
        val value = !SpUtil.getInstance().isSupportThreeLoginModel
        SpUtil.getInstance().setSupportThreeLoginModel(value)
        supportThreeLoginModelState.value = value
    }

    override fun switchRecordUseEx() {
        // This flag lives in the qvweb SpUtil, not the eye one used by the other switches.
        val value = !QWSp.getInstance().isRecordUseEx
        QWSp.getInstance().setIsRecordUseEx(value)
        supportRecordUseEx.value = value
    }

    override fun switchSupportAlarmPic() {
        val value = !SpUtil.getInstance().isSupportAlarmPic
        SpUtil.getInstance().setSupportAlarmPic(value)
        supportAlarmPicState.value = value
    }

    override fun switchSupportDeviceAuth() {
        val value = !SpUtil.getInstance().isOpenAndCloseDeviceAuthMode
        SpUtil.getInstance().setOpenAndCloseDeviceAuthMode(value)
        supportDeviceAuthState.value = value
    }

    override fun switchSupportPrintLargeLog() {
        val value = !SpUtil.getInstance().isOpenAndClosePrintLargeLog
        SpUtil.getInstance().setOpenAndClosePrintLargeLog(value)
        supportPrintLargeLog.value = value
    }

    override fun switchSupportNotice() {
        val value = !SpUtil.getInstance().isOpenAndCloseNotice
        SpUtil.getInstance().setOpenAndCloseNotice(value)
        supportNotice.value = value
    }
}
