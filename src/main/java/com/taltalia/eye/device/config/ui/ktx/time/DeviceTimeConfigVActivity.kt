/*
 * Edits a device's clock settings: time zone, displayed device time, daylight-saving time (DST) by
 * date or by week, and the NTP server, port and update interval. startObserve renders the screen
 * from LiveData exposed by DeviceTimeConfigVViewModel. Row clicks open pickers, popups or edit
 * dialogs, and their callbacks push the chosen values back into that view model. The flag
 * isSelectStartTime is shared by row clicks, picker callbacks and validation, so a picker writes
 * whichever boundary's row was tapped last. Saving validates the DST range, copies the NTP fields
 * into the view model's NTP object and sends the device time; a completed save closes the screen.
 */
package com.taltalia.eye.device.config.ui.ktx.time

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityTimeConfigVBinding
import com.taltalia.eye.device.config.util.QvDeviceSummerTimeUtil
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.dialog.item.BottomItemPopupWindow
import com.taltalia.eye.publico.dialog.item.PopItemAction
import com.taltalia.eye.publico.pickerView.view.OptionsPickerView
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.publico.widget.dialog.ProhibitCopyEditText
import com.taltalia.eye.publico.widget.pickerview.bean.TimeZoneBean
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.eye.publico.widget.pickerview.common.CalendarMode
import com.taltalia.eye.publico.widget.pickerview.data.CustomPickerViewData
import com.taltalia.eye.publico.widget.pickerview.helper.PickerViewHelper
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView
import com.taltalia.eye.publico.widget.pickerview.view.WeekTimePickerView
import com.taltalia.eye.sdk.qv.util.QvDateTimeUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvTimeUtils
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime
import java.text.SimpleDateFormat
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the contract's view callbacks on top of the view model's LiveData; initView builds
 * the time zone picker and the DST type popup, and initData builds the date and week pickers.
 */
class DeviceTimeConfigVActivity : BaseDeviceVMActivity<DeviceActivityTimeConfigVBinding>(), DeviceTimeConfigVContract.View{

    private val viewModel: DeviceTimeConfigVViewModel by viewModel()
    /**
     * True while the DST start row is being edited and false for the end row;
     * showDaylightTimeSetting also resets it each time DST data arrives, to true for date type and
     * false for week type.
     */
    var isSelectStartTime = false
    lateinit var pvDateTime: CustomTimePickerView
    private lateinit var pvTimeZone: OptionsPickerView<TimeZoneBean>
    private lateinit var pvWeekTime: WeekTimePickerView
    lateinit var pwDstType: BottomItemPopupWindow
    //初始时区，设备时间
    private var defaultTimeZone = ""
    /**
     * Holds the device time as yyyy-MM-dd HH:mm, with seconds cut off, from the first response;
     * later time zone changes recompute the shown time from this value, not from the last
     * displayed one.
     */
    private var defaultDeviceTime = ""
    //是否已记录初始时区和设备时间
    private var firstRequestTimeZone = false
    /**
     * Parses the DST boundary strings that compareDate assembles from the numeric fields of the
     * view model's dst object.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val weekFormat = SimpleDateFormat("MM-dd HH:mm")

    companion object{
        // Set true only by a click on the device time row; the time zone and DST rows set it
        // false. As a companion field it is shared by every instance of this activity.
        var itemDeviceTimeStatus = false
    }

    override fun getViewBinding(): DeviceActivityTimeConfigVBinding {
        return DeviceActivityTimeConfigVBinding.inflate(layoutInflater)
    }

    /**
     * true: 开始时间大于结束时间,不让设置
     */
    internal fun compareDate(): Boolean {
        // Returns false without a message when no dst is loaded, so saving goes on.
        val dst = viewModel.deviceGeneralInfo?.dst ?: return false
        val startTime = "${dst.startYear}-${dst.startMonth}-${dst.startDay} ${dst.startHour}:${dst.startMinute}"
        val endTime = "${dst.endYear}-${dst.endMonth}-${dst.endDay} ${dst.endHour}:${dst.endMinute}"

        val startMill = QvTimeUtils.string2Milliseconds(startTime, dateFormat)
        val endMill = QvTimeUtils.string2Milliseconds(endTime, dateFormat)

        var isCompare = false
        if (isSelectStartTime) { //起始时间
            // Equal times are rejected too: a start of 10:00 and an end of 10:00 on the same day
            // gives startMill >= endMill, shows the start-after-end message and returns true.
            isCompare = startMill >= endMill
            if (isCompare) showMessage(getString(R.string.key_alarm_start_time_more_end_time))
        } else { //结束时间
            // Same comparison as the start branch with a different message; a start of 10:00 and
            // an end of 09:00 returns true and shows the end-before-start message.
            isCompare = endMill <= startMill
            if (isCompare) showMessage(getString(R.string.key_alarm_end_time_less_start_time))
        }
        return isCompare
    }

    private fun editPortTextViewListener(etTimeOutEnd: ProhibitCopyEditText) {
        etTimeOutEnd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun initListener() {
        // Consumes every touch on the network-unavailable overlay, so rows beneath it cannot be
        // clicked.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { _, _ ->
            true
        }
        // A single handler dispatches on the clicked view.
        setClickEvent(arrayOf(binding.ovTimeZone, binding.ovDeviceTime, binding.ovDstSwitch, binding.ovDstSwitch, binding.ovDstMode, binding.ovDstStartTime, binding.ovDstEndTime, binding.btSave, binding.ovNtpSwitch, binding.etHostIp, binding.etPort, binding.etUpdateTime)) {
            when(it) {
                binding.ovTimeZone -> {
                    itemDeviceTimeStatus = false
                    viewModel.deviceGeneralInfo?.let { info -> showSelectTimeZoneDialog(info.timeZone) }
                }
                binding.etHostIp -> showModifyHostIp()
                binding.etPort -> showModifyPort()
                binding.etUpdateTime -> showModifyUpdateTime()
                binding.ovDeviceTime -> {//实际时间
                    itemDeviceTimeStatus = true
                    // A click with no displayed time is ignored; under the Persian calendar the
                    // shown text is turned back into a Gregorian string before the picker's
                    // calendar is built.
                    var persiaTime = binding.ovDeviceTime.subName ?: return@setClickEvent
                    if (AppConfig.IS_USE_PERSIAN_CALENDAR) persiaTime = PersianCalendarUtil.toGregorianDateStr1(persiaTime)
                    val calendar = QvDeviceSummerTimeUtil.getcalendarWhenDateType(persiaTime)
                    pvDateTime.setDate(calendar)
                    pvDateTime.show()
                }
                binding.ovDstSwitch -> { //夏令时
                    itemDeviceTimeStatus = false
                    viewModel.switchDstEnable()
                }
                binding.ovNtpSwitch ->{
                    // Toggles the view model's NTP object in place and mirrors the result: with
                    // NTP on, the device time row loses its arrow and is disabled so the time
                    // cannot be set by hand. Nothing happens when no NTP info has loaded.
                    viewModel.getDeviceNtpInfo()?.let {
                        it.enable = !it.enable
                        binding.ovNtpSwitch.setSwitchStatus(it.enable)
                        binding.ovDeviceTime.setShowArrow(!it.enable)
                        binding.ovDeviceTime.isEnabled = !it.enable
                    }
                }
                binding.ovDstMode -> { //夏令时类型
                    itemDeviceTimeStatus = false
                    pwDstType.show()
                }
                binding.ovDstStartTime -> { //夏令时开始时间
                    itemDeviceTimeStatus = false
                    isSelectStartTime = true
                    val dst = viewModel.deviceGeneralInfo?.dst ?: return@setClickEvent
                    showSelectDstTimeDialog(dst)
                }
                binding.ovDstEndTime -> { //夏令时结束时间
                    itemDeviceTimeStatus = false
                    isSelectStartTime = false
                    val dst = viewModel.deviceGeneralInfo?.dst ?: return@setClickEvent
                    showSelectDstTimeDialog(dst)
                }

                binding.btSave -> {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }

                    // Validation follows the dst type: a date range goes through compareDate, and
                    // any other type through the view model's compareWeek, which must return true
                    // to continue; a missing dst skips validation.
                    val dst = viewModel.deviceGeneralInfoState.value?.dst
                    if (dst != null) {
                        if (dst.type == "date") {
                            if (compareDate()) {
                                return@setClickEvent
                            }
                        } else if (!viewModel.compareWeek(dst)) {
                            ToastUtils.showS(R.string.key_alarm_end_time_less_start_time)
                            return@setClickEvent
                        }
                    }

                    // The host row's text goes to the NTP server and stays empty when blank; the
                    // port row's text goes to the port and becomes 0 when blank.
                    var port = binding.etHostIp.nameEnd.toString().trim()
                    if (TextUtils.isEmpty(port)) port = ""
                    var hostIP = binding.etPort.nameEnd.toString().trim()
                    if (TextUtils.isEmpty(hostIP)) hostIP = "0"
                    var updateTime = binding.etUpdateTime.nameEnd.toString().trim()
                    // An empty or 0 interval becomes 1, the same rule showModifyUpdateTime
                    // applies.
                    if (TextUtils.isEmpty(updateTime) || updateTime == "0") updateTime = "1"
                    // The NTP object is changed in place, not passed to modifyDeviceTimeConfig;
                    // when no NTP info has loaded, these assignments are skipped.
                    val ntpInfo = viewModel.deviceNtpInfo.value
                    ntpInfo?.port = hostIP
                    ntpInfo?.updatetime = updateTime
                    ntpInfo?.server = port

                    // The device time is always sent in Gregorian form, so a Persian display
                    // string is converted back first.
                    val dateTime = if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
                        PersianCalendarUtil.toGregorianDateStr1(binding.ovDeviceTime.subName)
                    } else {
                        binding.ovDeviceTime.subName
                    }
                    viewModel.modifyDeviceTimeConfig(dateTime)
                }
            }
        }
    }

    private fun initSelectDstTypePopupWindow() {
        // The title and cancel items carry no action; only the date and week items change the DST
        // type in the view model.
        pwDstType = BottomItemPopupWindow(mContext)
            .addItemAction(PopItemAction(getString(R.string.key_device_select_mode), PopItemAction.PopItemStyle.Title))
            .addItemAction(PopItemAction(R.string.key_date) {
                viewModel.switchDstType("date")
            })
            .addItemAction(PopItemAction(R.string.key_week) {
                viewModel.switchDstType("week")
            })
            .addItemAction(PopItemAction(getString(R.string.key_cancel), PopItemAction.PopItemStyle.Cancel))
    }

    private fun initTimePicker() {
        // Both picker callbacks read isSelectStartTime when a value is chosen, so the row click
        // must set it before show() is called.
        val timeCalendarMode = if (AppConfig.IS_USE_PERSIAN_CALENDAR) CalendarMode.PERSIAN else CalendarMode.GREGORIAN
        pvDateTime = PickerViewHelper.createTimePick(mContext, 1, timeCalendarMode, binding.root) { date, _ ->
            viewModel.setDstTimeByDateType(isSelectStartTime, date)
        }
        pvWeekTime = PickerViewHelper.createWeekTimePicker(mContext, binding.root) { bean, _ ->
            viewModel.setDstTimeByWeekType(mContext, isSelectStartTime, bean)
        }
    }

    private fun initTimeZonePicker() {
        // Only the first option index is used as the time zone choice; showSelectTimeZoneDialog
        // preselects by the same index.
        pvTimeZone = PickerViewHelper.createTimeZonePicker(mContext, binding.root) { options1, option2, options3, v ->
            viewModel.setTimeZone(mContext, options1)
        }
    }

    /**
     * The confirmed text is stored in the host row as is; it reaches the device only when Save
     * copies it into the NTP object.
     */
    internal fun showModifyHostIp() {
        with(MyDialog2(mContext)) {
            setMessage(R.string.K9198_Hon_Host)
            setEditHintText(R.string.K9198_Hon_Host)
            setEtMessage(binding.etHostIp.nameEnd)
            setEditTrim(true)
            setEditNum(false)
            setPositiveClickListener(R.string.key_confirm) {
                val hostIp = editText.toString()
                binding.etHostIp.nameEnd = hostIp
                dismiss()
            }
            setNegativeClickListener(R.string.key_cancel) {
                dismiss()
            }
            show()
        }
    }

    internal fun showModifyPort() {
        with(MyDialog2(mContext)) {
            setMessage(R.string.taltalia_key_port)
            setEditHintText(R.string.taltalia_key_port)
            setEtMessage(binding.etPort.nameEnd)
            setEditTrim(true)
            setEditNum(true)
            setPositiveClickListener(R.string.key_confirm) {
                var port = editText.toString().trim()
                // A blank port is stored as 0.
                if (TextUtils.isEmpty(port)) port = "0"
                binding.etPort.nameEnd = port
                dismiss()
            }
            setNegativeClickListener(R.string.key_cancel) {
                dismiss()
            }
            show()
            editPortTextViewListener(editTextView)
        }
    }

    internal fun showModifyUpdateTime() {
        with(MyDialog2(mContext)) {
            setMessage(R.string.K9199_Hon_Updatetime)
            setEditHintText(R.string.K9199_Hon_Updatetime)
            setEtMessage(binding.etUpdateTime.nameEnd)
            setEditTrim(true)
            setEditNum(true)
            setPositiveClickListener(R.string.key_confirm) {
                var updateTime = editText.toString().trim()
                // A blank or zero interval is stored as 1; entering 0, for example, shows 1 in the
                // row.
                if (TextUtils.isEmpty(updateTime) || updateTime == "0") updateTime = "1"
                binding.etUpdateTime.nameEnd = updateTime
                dismiss()
            }
            setNegativeClickListener(R.string.key_cancel) {
                dismiss()
            }
            show()
            editPortTextViewListener(editTextView)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Only a press that lands outside the focused EditText's on-screen bounds clears focus
            // and hides the keyboard; the event still goes to super, so the tapped view receives
            // it.
            val v: View? = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                //得到当前View的坐标，左上右下
                v.getGlobalVisibleRect(outRect)
                //判断被触摸的点是否在view上
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    //隐藏键盘
                    v.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        // When offline, the view model gets load result -997, and neither the config query nor the
        // date and week pickers are set up; both happen only when connected.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        viewModel.queryDeviceTimeConfigInfo()
        initTimePicker()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_time_config))

        initTimeZonePicker()
        initSelectDstTypePopupWindow()

        initListener()
    }

    override fun showDaylightTimeSetting(info: QvDeviceGeneralSettingInfo?, isClick: Boolean) {
        info ?: return
        val dst = info.dst ?: return

        // The switch state also hides or shows the whole DST settings block.
        binding.ovDstSwitch.setSwitchStatus(dst.isEnabled)
        binding.llDstSetting.visibility = if (dst.isEnabled) View.VISIBLE else View.GONE

        // The mode label follows isTypeByDate, while the displayed times and isSelectStartTime
        // follow whether dst.type equals date.
        val typeId = if (dst.isTypeByDate) R.string.key_date else R.string.key_week
        binding.ovDstMode.setSubName(typeId)
        if("date" == dst.type){
            isSelectStartTime = true
            val startTime = QvDeviceSummerTimeUtil.getStartTimeStrByDateFormat(dst)
            val endTime = QvDeviceSummerTimeUtil.getEndTimeStrByDateFormat(dst)
            // Under the Persian calendar only the date-type boundaries are converted; week-type
            // strings are shown as built.
            if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
                binding.ovDstStartTime.setSubName(viewModel.convertPersianCalendar(startTime))
                binding.ovDstEndTime.setSubName(viewModel.convertPersianCalendar(endTime))
            } else {
                binding.ovDstStartTime.setSubName(startTime)
                binding.ovDstEndTime.setSubName(endTime)
            }
        }else{
            isSelectStartTime = false
            val startTime = QvDeviceSummerTimeUtil.getStartTimeStrByWeekFormat(mContext,dst)
            val endTime = QvDeviceSummerTimeUtil.getEndTimeStrByWeekFormat(mContext,dst)
            binding.ovDstStartTime.setSubName(startTime)
            binding.ovDstEndTime.setSubName(endTime)
        }
    }

    override fun showDeviceTimeConfigView(info: QvDeviceGeneralSettingInfo?) {
        info ?: return
        val timeZoneItem = CustomPickerViewData.getTimeZoneItem(mContext, info.timeZone)
        binding.ovTimeZone.setSubName(timeZoneItem.name)
        // The first response records the device zone without its first three characters, and the
        // device time with t replaced by a space and cut at the last colon, so yyyy-MM-ddtHH:mm:ss
        // becomes yyyy-MM-dd HH:mm.
        if (!firstRequestTimeZone) {
            //首次获取时记录设备时区和设备时间
            info.timeZone?.let { defaultTimeZone = it.substring(3, it.length) }
            firstRequestTimeZone = true
            info.dateTime?.let { defaultDeviceTime = it.replace("t", " ").substring(0, it.lastIndexOf(":")) }
            if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
                binding.ovDeviceTime.setSubName(viewModel.convertPersianCalendar(defaultDeviceTime))
            } else {
                binding.ovDeviceTime.setSubName(defaultDeviceTime)
            }
        } else {
            //app设置了时区后，把设备时间从初始时区换算到新时区
            if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
                // Later responses follow time zone changes, so the recorded time is converted from
                // the recorded zone to the new one; starting each time from the first-read values
                // keeps repeated changes from compounding.
                val timeConvert = QvDateTimeUtil.convertTimeZone(defaultDeviceTime, defaultTimeZone, info.timeZone?.substring(3))
                binding.ovDeviceTime.setSubName(viewModel.convertPersianCalendar(timeConvert!!))
            } else {
                binding.ovDeviceTime.setSubName(QvDateTimeUtil.convertTimeZone(defaultDeviceTime, defaultTimeZone, info.timeZone?.substring(3)))
            }
        }
    }

    override fun showSelectDstTimeDialog(dst: QvDeviceSummerTime) {
        // Seeds the picker with the boundary that isSelectStartTime selects: date type uses the
        // calendar picker, and any other type uses the week picker.
        val isDate = "date" == dst.type
        if (isDate) { //日期类型
            val calendar = if (isSelectStartTime) { //开始时间
                QvDeviceSummerTimeUtil.getStartCalendarWhenDateType(dst)
            } else { //结束时间
                QvDeviceSummerTimeUtil.getEndCalendarWhenDateType(dst)
            }
            pvDateTime.setDate(calendar)
            pvDateTime.show()
        } else { //周
            val weekTime: WeekTimeBean = if (isSelectStartTime) { //开始时间
                QvDeviceSummerTimeUtil.getStartWeekTimeWhenWeekType(App.getContext(),dst)
            } else { //结束时间
                QvDeviceSummerTimeUtil.getEndWeekTimeWhenWeekType(App.getContext(),dst)
            }
            pvWeekTime.setWeekTime(weekTime)
            pvWeekTime.show()
        }
    }

    override fun showSelectTimeZoneDialog(timeZoneStr: String?) {
        // The zone string is mapped to a picker item, whose id becomes the preselected option
        // index.
        val timeZonePiece =  CustomPickerViewData.getTimeZoneItem(mContext, timeZoneStr)
        pvTimeZone.setSelectOptions(timeZonePiece.id)
        pvTimeZone.show()
    }

    override fun startObserve(): KtxBaseViewModel {
        // Registers every observer against this activity's lifecycle and returns the view model to
        // the base class.
        viewModel.apply {
            deviceGeneralInfoState.observe(this@DeviceTimeConfigVActivity) {
                showDaylightTimeSetting(it, false)
            }

            deviceGeneralInfoStateByClick.observe(this@DeviceTimeConfigVActivity) {
                showDaylightTimeSetting(it, true)
            }

            deviceTimeInfoState.observe(this@DeviceTimeConfigVActivity) {
                showDeviceTimeConfigView(it)
            }

            deviceDeviceTimeClickState.observe(this@DeviceTimeConfigVActivity) {
                // Receives the Gregorian time chosen in the device time picker and converts it to
                // a Persian string for display when that calendar is on.
                if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
                    binding.ovDeviceTime.setSubName(PersianCalendarUtil.toPersiaDateStr(it.toString()))
                } else {
                    binding.ovDeviceTime.setSubName(it)
                }
            }

            modifyDeviceTimeConfig.observe(this@DeviceTimeConfigVActivity) {
                // A completed save closes the screen; finishActivityState below does the same.
                finish()
            }

            deviceNtpInfo.observe(this@DeviceTimeConfigVActivity) {
                // NTP state drives the switch and the server, port and interval rows, and disables
                // manual device time while NTP is on.
                binding.ovNtpSwitch.setSwitchStatus(it?.enable!!)
                it?.enable?.let { enable -> binding.ovDeviceTime.setShowArrow(!enable) }
                it?.enable?.let { enable -> binding.ovDeviceTime.isEnabled = !enable }
                binding.etHostIp.nameEnd = it?.server
                binding.etPort.nameEnd = it?.port
                binding.etUpdateTime.nameEnd = it?.updatetime
            }

            finishActivityState.observe(this@DeviceTimeConfigVActivity) {
                finish()
            }

            return viewModel
        }
    }
}
