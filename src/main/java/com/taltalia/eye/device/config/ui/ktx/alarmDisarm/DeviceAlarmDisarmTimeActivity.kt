/*
 * Lets the user pick the start and end of a device's disarm period and hands the edited
 * SetAlarmDisarmRequest back to the caller. initData reads the device uid and the request from the
 * intent, shows its period, and asks the view model for the device's current time when none is
 * cached or the period has already ended. The time picker's callback goes to
 * correctStartAndEndTime, which uses timeType to choose which bound to edit and rejects a start
 * that is not before the end or an end that is not after the start. startObserve moves an expired
 * period forward once the device time arrives, and btOk finishes with RESULT_OK and the request
 * under "time".
 */
package com.taltalia.eye.device.config.ui.ktx.alarmDisarm

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceAlarmTimeBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.widget.pickerview.common.CalendarMode
import com.taltalia.eye.publico.widget.pickerview.helper.PickerViewHelper
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvTimeUtils
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmDisarmTimeActivity : BaseDeviceVMActivity<DcActivityDeviceAlarmTimeBinding>() {
    override fun getViewBinding(): DcActivityDeviceAlarmTimeBinding = DcActivityDeviceAlarmTimeBinding.inflate(
        layoutInflater
    )

    private lateinit var mCalendar: Calendar
    internal lateinit var mBeginTime: Date
    internal lateinit var mEndTime: Date
    private lateinit var mTimePicker: CustomTimePickerView
    internal lateinit var timeType: TimeType
    private val viewModel by viewModel<DeviceAlarmDisarmVViewModel>()
    private lateinit var uId : String

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel
    var device: Device? = null

    var request = SetAlarmDisarmRequest()
    /**
     * When both Period.s and Period.e equal this value, showOnceTime treats the period as unset
     * and replaces it with an eight-hour window starting now.
     */
    var defaultTime = "2000-01-01 00:00:00"
    /**
     * This value and defaultEndTime bound the range the time picker offers.
     */
    var defaultStartTime = "2000-01-01 00:00:00"
    var defaultEndTime = "2037-12-31 23:59:59"

    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid").toString()
        // The caller must pass a SetAlarmDisarmRequest under "time", because this unchecked cast
        // throws for anything else.
        request = intent.getSerializableExtra("time") as SetAlarmDisarmRequest
        if (TextUtils.isEmpty(uId)) return
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            return
        }
        // This runs before the device lookup, so the fields show the request's period even when a
        // device time query follows.
        showOnceTime(request)

        // Sync automatically if the time is exceeded.
        device = DeviceManager.getDevice(uId)
        device?.let {
            if (TextUtils.isEmpty(it.deviceCurrentTime)) {
                viewModel.queryDeviceState()
            } else {
                // A period that ended before the cached device time is stale, so the device time
                // is queried again and the observer in startObserve moves the period forward.
                if (QvTimeUtils.string2Milliseconds(request.Period.e)
                    < QvTimeUtils.string2Milliseconds(it.deviceCurrentTime)
                ) {
                    viewModel.queryDeviceState()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8847_Disarming))
        mCalendar = Calendar.getInstance()
        setRightImageButtonVisible(false)
        val now = Calendar.getInstance()
        // Both bounds start at the same instant three days back and keep it until showOnceTime
        // replaces them from the request.
        now[Calendar.DAY_OF_MONTH] -= 3
        mBeginTime = now.time
        mEndTime = now.time

        initTimePicker()
        // While the type is NONE, correctStartAndEndTime ignores picker results until one of the
        // two fields is tapped.
        timeType = TimeType.NONE
        // Set Click event
        binding.run {
            setClickEvent(arrayOf(
                ovSettingStartTime,
                ovSettingEndTime,
                btOk
            )) {
                when (it) {
                    ovSettingStartTime -> {
                        timeType = TimeType.BEGIN
                        showSelectTimeDialog(mBeginTime)
                    }

                    ovSettingEndTime -> {
                        timeType = TimeType.END
                        showSelectTimeDialog(mEndTime)
                    }

                    btOk -> {
                        val intent = Intent()
                        // The request carries every start or end accepted through the picker, and
                        // also any shift made by the device-time observer.
                        intent.putExtra("time", request)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    private fun initTimePicker() {
        val selectedDate = GregorianCalendar()
        selectedDate.timeInMillis = QvTimeUtils.string2Milliseconds(defaultStartTime)
        val endDate = GregorianCalendar()
        endDate.timeInMillis = QvTimeUtils.string2Milliseconds(defaultEndTime)
        // The picker offers dates between defaultStartTime and defaultEndTime, and its callback
        // drops a null date.
        mTimePicker = PickerViewHelper.createTimePick(
            mContext,
            if (AppConfig.IS_USE_PERSIAN_CALENDAR) CalendarMode.PERSIAN else CalendarMode.GREGORIAN,
            selectedDate,
            endDate,
            binding.llRoot
        ) { date: Date?, _ -> date?.let { correctStartAndEndTime(it) } }
    }

    private fun showStartTimeView(startDate: Date?) {
        request.Period?.let {
            // The request stores the toGregorianDateStr1 form of the string the field shows; if
            // Period is null, only the label changes.
            it.s = PersianCalendarUtil.toGregorianDateStr1(PersianCalendarUtil.toMatchDateStr(startDate))
        }
        binding.ovSettingStartTime.setNameEnd(PersianCalendarUtil.toMatchDateStr(startDate))
    }

    private fun showEndTimeView(endDate: Date?) {
        binding.ovSettingEndTime.setNameEnd(PersianCalendarUtil.toMatchDateStr(endDate))
        request.Period?.let {
            it.e = PersianCalendarUtil.toGregorianDateStr1(PersianCalendarUtil.toMatchDateStr(endDate))
        }
    }

    /**
     * Example: with the end at 18:00, a chosen begin of 18:00 is rejected because the check uses
     * >=, but 17:59 is accepted; a chosen end equal to the begin is rejected in the same way.
     */
    fun correctStartAndEndTime(date: Date) {
        mCalendar.time = date
        if (timeType == TimeType.BEGIN) {
            if (date.time >= mEndTime.time) {
                mCalendar.time = date
                showMessage(R.string.key_disarm_time_error_tip)
            } else {
                mBeginTime = date
                showStartTimeView(mBeginTime)
            }
        } else if (timeType == TimeType.END) {
            if (date.time <= mBeginTime.time) {
                mCalendar.time = date
                showMessage(R.string.key_disarm_time_error_tip)
            } else {
                mEndTime = date
                showEndTimeView(mEndTime)
            }
        }
    }

    internal enum class TimeType {
        BEGIN, END, NONE
    }

    /**
     * Callers set timeType first, so that the picker callback knows which bound the chosen date
     * replaces.
     */
    internal fun showSelectTimeDialog(parmsDate: Date) {
        mTimePicker.setDate(QvTimeUtils.getCalendarByDate(parmsDate))
        mTimePicker.show()
    }

    override fun startObserve(): KtxBaseViewModel =
        viewModel.apply {
            configDeviceTime.observe(this@DeviceAlarmDisarmTimeActivity) {
                device?.let { device -> device.deviceCurrentTime = it }
                // Device time has passed the end time: restart the period from the device time for 8 hours
                if (QvTimeUtils.string2Milliseconds(request.Period.e) < QvTimeUtils.string2Milliseconds(it)) {
                    request.Period.s = it
                    request.Period.e = QvTimeUtils.milliseconds2String(QvTimeUtils.string2Milliseconds(it) + 8 * 60 * 60 * 1000)

                    showOnceTime(request)
                }
            }
        }

    private fun showOnceTime(request: SetAlarmDisarmRequest) {
        request.Period?.let {
            // The default window is applied only when both bounds hold defaultTime; if only one
            // bound is default, the period is left as it is.
            if(TextUtils.equals(defaultTime, it.s) && TextUtils.equals(defaultTime, request.Period.e)){
                val date = QvTimeUtils.getCurTimeMills()
                val time = date + 8 * 60 * 60 * 1000
                request.Period?.s = QvTimeUtils.date2String(QvTimeUtils.milliseconds2Date(date))
                request.Period?.e = QvTimeUtils.date2String(QvTimeUtils.milliseconds2Date(time))
            }

            binding.ovSettingEndTime.setNameEnd(request.Period?.e?.let { end -> PersianCalendarUtil.toPersiaDateStr(end) })
            binding.ovSettingStartTime.setNameEnd(request.Period?.s?.let { start -> PersianCalendarUtil.toPersiaDateStr(start) })

            // The bounds are parsed again from the request, so later picker checks compare against
            // the period the fields now show.
            mBeginTime = QvTimeUtils.string2Date(request.Period?.s)
            mEndTime = QvTimeUtils.string2Date(request.Period?.e)
        }
    }
}
