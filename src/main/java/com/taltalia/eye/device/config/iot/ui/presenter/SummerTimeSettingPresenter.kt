/*
 * Edits the summer time part of a camera's general settings. queryDeviceTimeConfigInfo reads the
 * whole settings object, fills in a default dst when there is none and keeps it in
 * deviceGeneralInfoState. The date and week setters change its dst in place and redraw.
 * saveDeviceGeneralSettingInfo sends the whole object back and closes the screen on success; the
 * setters and save do nothing until a read has succeeded.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import android.content.Context
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.time.util.QvDeviceSummerTimeUtil.setEndTimeByDateType
import com.taltalia.eye.device.config.iot.time.util.QvDeviceSummerTimeUtil.setEndTimeByWeekType
import com.taltalia.eye.device.config.iot.time.util.QvDeviceSummerTimeUtil.setStartTimeByDateType
import com.taltalia.eye.device.config.iot.time.util.QvDeviceSummerTimeUtil.setStartTimeByWeekType
import com.taltalia.eye.device.config.iot.ui.contract.SummerTimeSettingContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime
import java.util.Calendar
import java.util.Date

/**
 * Reads the camera's general settings for their summer time part, edits it and saves it back.
 */
class SummerTimeSettingPresenter(model: SummerTimeSettingContract.Model, view: SummerTimeSettingContract.View) :
    BaseDevicePresenter<SummerTimeSettingContract.Model, SummerTimeSettingContract.View>(model, view),
    SummerTimeSettingContract.Presenter {

    /**
     * Shared with the view through the contract; null until the first successful read.
     */
    override var deviceGeneralInfoState: QvDeviceGeneralSettingInfo? = null

    override fun queryDeviceTimeConfigInfo() {
        v?.showLoading()
        m?.getDeviceGeneralSettingInfo(device.cid) { result ->
            if (!isViewAttached) return@getDeviceGeneralSettingInfo
            v?.hideLoading()
            val info = result.result
            if (!result.retSuccess() || info == null) {
                v?.hideView()
                v?.showMessage(QvSdkErrorUtil.getSdkResult(result.code))
                return@getDeviceGeneralSettingInfo
            }
            // A device that never had summer time set reports none: it starts off, by date,
            // from the last Sunday of March to the last Sunday of October of this year, 02:00.
            if (info.dst == null) info.dst = defaultDst()
            deviceGeneralInfoState = info
            v?.showView()
            v?.showDaylightTimeSetting(info)
        }
    }

    private fun defaultDst() = QvDeviceSummerTime().apply {
        // The year comes from the phone's clock at the time of the read.
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        isEnabled = false
        type = "date"
        // The month fields hold "3" and "10", while lastSundayOf takes Calendar's 0-based
        // constants, where MARCH is 2.
        startYear = year; startMonth = "3"; startDay = lastSundayOf(year.toInt(), Calendar.MARCH); startHour = "2"; startMinute = "0"
        endYear = year; endMonth = "10"; endDay = lastSundayOf(year.toInt(), Calendar.OCTOBER); endHour = "2"; endMinute = "0"
        // The week-based fields get fixed values too, so neither form is left empty.
        startWeek = "5"; startWeekday = "0"; endWeek = "5"; endWeekday = "0"
    }

    private fun lastSundayOf(year: Int, month: Int): String {
        // clear() drops the current time fields, so only the year, month and day set here count.
        val c = Calendar.getInstance()
        c.clear()
        c.set(year, month, 1)
        // Starts at the month's last day and steps back to a Sunday, at most six steps: a month
        // ending on Wednesday the 31st goes to 30, 29, then gives "28".
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) c.add(Calendar.DAY_OF_MONTH, -1)
        return c.get(Calendar.DAY_OF_MONTH).toString()
    }

    override fun saveDeviceGeneralSettingInfo() {
        val info = deviceGeneralInfoState ?: return
        v?.showLoading()
        m?.saveDeviceGeneralSettingInfo(device.cid, info) { code ->
            if (!isViewAttached) return@saveDeviceGeneralSettingInfo
            v?.hideLoading()
            if (code == 0) {
                v?.showMessage(R.string.taltalia_key_savesuccessfully)
                v?.finishActivity()
            } else {
                v?.showMessage(QvSdkErrorUtil.getSdkResult(code))
            }
        }
    }

    /** dateType 0: the start, 1: the end. */
    override fun setDstTimeByDateType(dateType: Int, time: Date) {
        val info = deviceGeneralInfoState ?: return
        val dst = info.dst ?: return
        // Any dateType other than 0 sets the end. The imported extension functions write into dst,
        // and then the whole settings are redrawn.
        if (dateType == 0) dst.setStartTimeByDateType(time) else dst.setEndTimeByDateType(time)
        v?.showDaylightTimeSetting(info)
    }

    override fun setDstTimeByWeekType(context: Context, dateType: Int, time: WeekTimeBean) {
        val info = deviceGeneralInfoState ?: return
        val dst = info.dst ?: return
        // Works like the date setter, but with a week-based pick.
        if (dateType == 0) dst.setStartTimeByWeekType(time) else dst.setEndTimeByWeekType(time)
        v?.showDaylightTimeSetting(info)
    }
}
