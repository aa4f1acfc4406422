/*
 * Shows and edits a device's daylight-saving settings: whether the setting is on, whether it is
 * given by date or by week, and its start and end points. On start, processLogic asks p to query
 * the device's time settings and builds both pickers, and showDaylightTimeSetting then fills in
 * the rows. Tapping the start or end row sets currentMode and opens the date or week picker, whose
 * choice goes to p together with currentMode. The switch and the mode popup change
 * p.deviceGeneralInfoState.dst directly. Saving checks the start/end order for the current type
 * before calling p.saveDeviceGeneralSettingInfo.
 */
package com.taltalia.eye.device.config.iot.ui.view

import android.os.Bundle
import android.view.View
import com.taltalia.common.base.App
import com.taltalia.common.base.setClickEvent
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciActivitySummerTimeSettingBinding
import com.taltalia.eye.device.config.iot.time.util.QvDeviceSummerTimeUtil
import com.taltalia.eye.device.config.iot.ui.contract.SummerTimeSettingContract
import com.taltalia.eye.device.config.iot.ui.model.SummerTimeSettingModel
import com.taltalia.eye.device.config.iot.ui.presenter.SummerTimeSettingPresenter
import com.taltalia.eye.device.manage.common.BaseDeviceActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.dialog.item.BottomItemPopupWindow
import com.taltalia.eye.publico.dialog.item.PopItemAction
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.widget.pickerview.common.CalendarMode
import com.taltalia.eye.publico.widget.pickerview.helper.PickerViewHelper
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView
import com.taltalia.eye.publico.widget.pickerview.view.WeekTimePickerView
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvTimeUtils
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar

class SummerTimeSettingActivity : BaseDeviceActivity<DciActivitySummerTimeSettingBinding, SummerTimeSettingContract.Presenter>(), SummerTimeSettingContract.View {
    /**
     * ALL_TIME, START_TIME and END_TIME are the values of currentMode, which the picker callbacks
     * pass to p so it knows which end of the range a choice belongs to. currentMode must be set
     * before a picker is shown.
     */
    private val ALL_TIME = -1
    private var START_TIME = 0
    private val END_TIME = 1
    private var currentMode = ALL_TIME
    /**
     * Local copy of dst.isEnabled: showDaylightTimeSetting loads it, and the switch flips it and
     * writes it back to dst.
     */
    private var mSwitchEnable = false
    private lateinit var pwDstType: BottomItemPopupWindow
    private lateinit var pvDateTime: CustomTimePickerView
    private lateinit var pvWeekTime: WeekTimePickerView
    /**
     * Used only by compareDate. The strings it parses have no zero padding (for example "2024-3-10
     * 2:0"). SimpleDateFormat still reads these because every numeric field is followed by a
     * separator.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * Range limits for the date picker. They are parsed in initTimePicker with the default format
     * of QvTimeUtils.string2Milliseconds, not with dateFormat.
     */
    var defaultStartTime = "2001-01-01 00:00:00"
    var defaultEndTime = if (AppConfig.IS_USE_PERSIAN_CALENDAR) "2038-12-31 23:59:59" else "2037-12-31 23:59:59"

    override fun createPresenter(): SummerTimeSettingContract.Presenter = SummerTimeSettingPresenter(SummerTimeSettingModel(), this)

    override fun getViewBinding() = DciActivitySummerTimeSettingBinding.inflate(inflater)

    /**
     * Returns true when the date range is invalid, after showing a message, so the caller should
     * stop. It returns false when the range is valid and also when there is no dst, so a missing
     * dst never blocks saving.
     */
    private fun compareDate(): Boolean{
        var b = false

        val qvDeviceSummerTime = p.deviceGeneralInfoState?.dst?.run {
            "$startYear-$startMonth-$startDay $startHour:$startMinute" to
                    "$endYear-$endMonth-$endDay $endHour:$endMinute"
        } ?: return b
        // Example: start "2024-3-10 2:0" and end "2024-11-3 2:0" give startTimeMS < endTimeMS, so
        // neither branch fires and the method returns false.
        val (startTime, endTime) = qvDeviceSummerTime
        val startTimeMS = QvTimeUtils.string2Milliseconds(startTime, dateFormat)
        val endTimeMS = QvTimeUtils.string2Milliseconds(endTime, dateFormat)

        // Both branches reject the same case (start not strictly before end) and differ only in
        // the message. At save time currentMode is whichever row was last touched, so that row
        // decides which message appears. ALL_TIME uses the end-time message.
        if (currentMode == START_TIME) {
            if (startTimeMS >= endTimeMS) {
                showMessage(getString(R.string.key_alarm_start_time_more_end_time))
                b = true
            }
        } else {
            if (endTimeMS <= startTimeMS) {
                showMessage(getString(R.string.key_alarm_end_time_less_start_time))
                b = true
            }
        }

        return b
    }

    private fun initListener(){
        // Consumes every touch on the network-unavailable overlay so the views under it cannot be
        // tapped while it shows.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { _, _ -> true }
        binding.run {
            this@SummerTimeSettingActivity.setClickEvent(
                ovDstMode,
                ovDstStartTime,
                ovDstEndTime,
                btSave,
                ovDstSwitch,
                ovDstSwitch,
                clNetworkUnavailable.btRetry1
            ) {
                when (it) {
                    ovDstMode -> {
                        // Resetting to ALL_TIME keeps a mode choice from being read as a start or
                        // end edit.
                        currentMode = ALL_TIME
                        pwDstType.show()
                    }

                    ovDstStartTime -> {
                        currentMode = START_TIME
                        // If no settings have been loaded yet (dst is null), tapping does nothing.
                        p.deviceGeneralInfoState?.dst?.let { showSelectDstTimeDialog(it) }
                    }

                    ovDstEndTime -> {
                        currentMode = END_TIME
                        p.deviceGeneralInfoState?.dst?.let { showSelectDstTimeDialog(it) }
                    }

                    ovDstSwitch -> {
                        // With a null dst only the screen changes. Nothing is written for saving.
                        mSwitchEnable = !mSwitchEnable
                        p.deviceGeneralInfoState?.dst?.isEnabled = mSwitchEnable
                        binding.ovDstSwitch.setSwitchStatus(mSwitchEnable)
                        if (mSwitchEnable) {
                            llDstSetting.visibility = View.VISIBLE
                        } else {
                            llDstSetting.visibility = View.GONE
                        }
                    }

                    btSave -> {
                        // Network is checked before device status here. The retry button checks
                        // them in the reverse order.
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        if (!device.isShowOnline) {
                            showMessage(R.string.key_device_offline)
                            return@setClickEvent
                        }
                        p.deviceGeneralInfoState?.dst?.let {
                            // The two checks return opposite values: compareDate returns true when
                            // the range is invalid, and compareWeek returns true when it is valid.
                            if (it.type == "date") {
                                if (compareDate()) return@setClickEvent
                            } else {
                                if (!compareWeek(it)) {
                                    ToastUtils.showS(R.string.key_alarm_end_time_less_start_time)
                                    return@setClickEvent
                                }
                            }
                        }
                        // Runs without any range check when dst is null.
                        p.saveDeviceGeneralSettingInfo()
                    }

                    clNetworkUnavailable.btRetry1 -> {
                        if (!device.isShowOnline) {
                            showMessage(R.string.key_device_offline)
                            return@setClickEvent
                        }

                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }

                        // Retry also builds the pickers. When processLogic finds no network it
                        // returns before initTimePicker, so the pickers stay uninitialized until a
                        // retry gets this far.
                        p.queryDeviceTimeConfigInfo()
                        initTimePicker()
                    }
                }
            }
        }

    }


    /**
     * Builds the mode popup with a title, "date" and "week" choices, and cancel. Choosing the type
     * that is already set does nothing. A new type is written into dst, the mode label is updated,
     * and returnData is called on the matching picker while currentMode is still ALL_TIME.
     */
    private fun initSelectDstTypePopupWindow() {
        pwDstType = BottomItemPopupWindow(mContext)
        pwDstType.addItemAction(PopItemAction(getString(R.string.key_device_select_mode), PopItemAction.PopItemStyle.Title))
        pwDstType.addItemAction(PopItemAction(R.string.key_date) {
            // Without loaded settings, the choice is ignored.
            val dst = p.deviceGeneralInfoState?.dst ?: return@PopItemAction
            if (dst.type != "date") {
                dst.type = "date"
                setDstMode(true)
                pvDateTime.returnData()
            }
        })
        pwDstType.addItemAction(PopItemAction(R.string.key_week) {
            val dst = p.deviceGeneralInfoState?.dst ?: return@PopItemAction
            if (dst.type != "week") {
                dst.type = "week"
                setDstMode(false)
                pvWeekTime.returnData()
            }
        })
        pwDstType.addItemAction(PopItemAction(getString(R.string.key_cancel), PopItemAction.PopItemStyle.Cancel))
    }

    /**
     * Must run before any picker is shown or any mode is chosen, because both pickers are
     * lateinit. Calling it again replaces both pickers with new ones.
     */
    private fun initTimePicker(){
        val startDate: Calendar = GregorianCalendar()
        startDate.timeInMillis = QvTimeUtils.string2Milliseconds(defaultStartTime)

        val endDate: Calendar = GregorianCalendar()
        endDate.timeInMillis = QvTimeUtils.string2Milliseconds(defaultEndTime)

        // The date picker is limited to the defaultStartTime..defaultEndTime range and uses the
        // Persian or Gregorian calendar according to AppConfig.
        pvDateTime = PickerViewHelper.createTimePick(mContext, 1, if(AppConfig.IS_USE_PERSIAN_CALENDAR) CalendarMode.PERSIAN else CalendarMode.GREGORIAN, startDate, endDate) { date, _ ->
            p.setDstTimeByDateType(currentMode, date)
        }

        pvWeekTime = PickerViewHelper.createWeekTimePicker(mContext) { bean, _ ->
            p.setDstTimeByWeekType(mContext, currentMode, bean)
        }

    }

    /**
     * Changes only the label of the mode row. It does not change dst.type.
     */
    private fun setDstMode(isDate: Boolean) {
        val leftSubNameId = if (isDate) R.string.key_date else R.string.key_week
        binding.ovDstMode.setSubName(leftSubNameId)
    }

    /*
    * 返回true 代表结束时间晚于开始时间，正确
    * 返回false 代表异常
    * */
    fun compareWeek(qvDeviceSummerTime: QvDeviceSummerTime): Boolean {
        // Copies each field into a local var so it can be normalized without changing the stored
        // settings.
        var endMonth = qvDeviceSummerTime.endMonth
        var startMonth = qvDeviceSummerTime.startMonth
        var endWeekday = qvDeviceSummerTime.endWeekday
        var startWeekday = qvDeviceSummerTime.startWeekday
        var endWeek = qvDeviceSummerTime.endWeek
        var startWeek = qvDeviceSummerTime.startWeek
        var endHour = qvDeviceSummerTime.endHour
        var startHour = qvDeviceSummerTime.startHour
        var endMinute = qvDeviceSummerTime.endMinute
        var startMinute = qvDeviceSummerTime.startMinute
        // A two-character value with a leading zero loses that zero: "03" becomes "3" and "00"
        // becomes "0".
        endMonth = if (endMonth.startsWith("0") && endMonth.length == 2) endMonth.substring(1) else endMonth
        startMonth = if (startMonth.startsWith("0") && startMonth.length == 2) startMonth.substring(1) else startMonth
        // Weekday "0" or "00" becomes "7", so it sorts after 6. For example, start weekday "00"
        // and end weekday "6" compare as 7 against 6, which is invalid when month and week are
        // equal.
        endWeekday = if (endWeekday.startsWith("0") && endWeekday.length == 2) {
            val s = endWeekday.substring(1)
            if (s == "0") "7" else endWeekday.substring(1)
        } else {
            if (endWeekday == "0") "7" else endWeekday
        }
        startWeekday = if (startWeekday.startsWith("0") && startWeekday.length == 2) {
            val s = startWeekday.substring(1)
            if (s == "0") "7" else startWeekday.substring(1)
        } else {
            if (startWeekday == "0") "7" else startWeekday
        }
        // Week "-1" is treated as 5, so it sorts after weeks 1 to 4.
        endWeek = if (endWeek == "-1") "5" else endWeek
        startWeek = if (startWeek == "-1") "5" else startWeek
        endHour = if (endHour.startsWith("0") && endHour.length == 2) endHour.substring(1) else endHour
        startHour = if (startHour.startsWith("0") && startHour.length == 2) startHour.substring(1) else startHour
        endMinute = if (endMinute.startsWith("0") && endMinute.length == 2) endMinute.substring(1) else endMinute
        startMinute = if (startMinute.startsWith("0") && startMinute.length == 2) startMinute.substring(1) else startMinute
        // Compares month, then week, then weekday, then hour, then minute, and returns true only
        // when the end is strictly later. Example: start 3/2/7 02:00 and end 3/5/7 02:00 have
        // equal months and week 5 > 2, so the result is true. Identical start and end give false.
        // A value that is not a number makes toInt throw NumberFormatException.
        return if (endMonth.toInt() > startMonth.toInt()) {
            true
        } else if (endMonth.toInt() == startMonth.toInt()) {
            if (endWeek.toInt() > startWeek.toInt()) {
                true
            } else if (endWeek.toInt() == startWeek.toInt()) {
                if (endWeekday.toInt() > startWeekday.toInt()) {
                    true
                } else if (endWeekday.toInt() == startWeekday.toInt()) {
                    if (endHour.toInt() > startHour.toInt()) {
                        true
                    } else if (endHour.toInt() == startHour.toInt()) {
                        endMinute.toInt() > startMinute.toInt()
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Swaps the settings content for the network-unavailable overlay. showView does the reverse.
     */
    override fun hideView() {
        binding.svWindow.visibility = View.GONE
        binding.clNetworkUnavailable.root.visibility = View.VISIBLE
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_summer_time_setting))
        initSelectDstTypePopupWindow()
        initListener()
    }

    /**
     * With no network the method returns early, before the query and before the pickers are built,
     * so the screen relies on the retry button.
     */
    override fun processLogic() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            hideView()
            showMessage(R.string.key_network_unavailable)
            return
        }

        p.queryDeviceTimeConfigInfo()
        initTimePicker()
    }

    /**
     * Does nothing when info or its dst is null. The mode label comes from isTypeByDate, but the
     * text format depends on whether type equals "date".
     */
    override fun showDaylightTimeSetting(info: QvDeviceGeneralSettingInfo?) {
        info?.let { qvDeviceGeneralSettingInfo ->
            qvDeviceGeneralSettingInfo.dst?.let { qvDeviceSummerTime ->
                setDstMode(qvDeviceSummerTime.isTypeByDate)
                val dstStartTime: String
                val dstEndTime: String
                if ("date" == qvDeviceSummerTime.type) {
                    // With the Persian calendar on, date-type strings are converted by
                    // PersianCalendarUtil. Week-type strings are never converted.
                    if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
                        dstStartTime = PersianCalendarUtil.toPersiaDateStr(QvDeviceSummerTimeUtil.getStartTimeStrByDateFormat(qvDeviceSummerTime))
                        dstEndTime = PersianCalendarUtil.toPersiaDateStr(QvDeviceSummerTimeUtil.getEndTimeStrByDateFormat(qvDeviceSummerTime))
                    } else {
                        dstStartTime = QvDeviceSummerTimeUtil.getStartTimeStrByDateFormat(qvDeviceSummerTime)
                        dstEndTime = QvDeviceSummerTimeUtil.getEndTimeStrByDateFormat(qvDeviceSummerTime)
                    }
                } else {
                    dstStartTime = QvDeviceSummerTimeUtil.getStartTimeStrByWeekFormat(mContext, qvDeviceSummerTime)
                    dstEndTime = QvDeviceSummerTimeUtil.getEndTimeStrByWeekFormat(mContext, qvDeviceSummerTime)
                }
                binding.ovDstStartTime.setSubName(dstStartTime)
                binding.ovDstEndTime.setSubName(dstEndTime)
                mSwitchEnable = qvDeviceSummerTime.isEnabled
                binding.ovDstSwitch.setSwitchStatus(mSwitchEnable)
                // This method only ever shows llDstSetting. When DST is off, its visibility stays
                // as the layout or an earlier switch tap left it.
                if (mSwitchEnable) {
                    binding.llDstSetting.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Loads the picker with the stored start values when currentMode is START_TIME. Any other
     * mode, including ALL_TIME, loads the end values.
     */
    override fun showSelectDstTimeDialog(dst: QvDeviceSummerTime) {
        val date = "date" == dst.type
        if (date) { // 按日期
            val gc = if (currentMode == START_TIME) {
                QvDeviceSummerTimeUtil.getStartCalendarWhenDateType(dst)
            } else {
                QvDeviceSummerTimeUtil.getEndCalendarWhenDateType(dst)
            }
            pvDateTime.setDate(gc)
            pvDateTime.show()
        } else { // 按星期
            val weekTimeBean = if (currentMode == START_TIME) {
                QvDeviceSummerTimeUtil.getStartWeekTimeWhenWeekType(App.context, dst)
            } else {
                QvDeviceSummerTimeUtil.getEndWeekTimeWhenWeekType(App.context, dst)
            }
            pvWeekTime.setWeekTime(weekTimeBean)
            pvWeekTime.show()
        }
    }

    override fun showView() {
        binding.svWindow.visibility = View.VISIBLE
        binding.clNetworkUnavailable.root.visibility = View.GONE
    }

}
