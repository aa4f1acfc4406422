/*
 * Shows a device's time zone, device time and daylight-saving (DST) settings and lets the user
 * edit them. initData asks the view model to query the settings, and the observer on
 * deviceGeneralInfoState passes each result to showDeviceTimeConfigView, which fills in the rows.
 * Row clicks open pickers preset from viewModel.deviceGeneralInfo, each picker callback hands the
 * choice back to the view model, and the save button calls modifyDeviceTimeConfig.
 * isSelectStartTime is state shared between the click handler and the picker callbacks.
 */
package com.taltalia.eye.device.ktx.configv.ui.time

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.taltalia.eye.R
import com.taltalia.eye.databinding.DeviceActivityTimeConfigVBinding
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.App
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.dialog.item.BottomItemPopupWindow
import com.taltalia.eye.publico.dialog.item.PopItemAction
import com.taltalia.eye.publico.widget.pickerview.bean.TimeZoneBean
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.eye.publico.widget.pickerview.common.CalendarMode
import com.taltalia.eye.publico.widget.pickerview.data.CustomPickerViewData
import com.taltalia.eye.publico.widget.pickerview.helper.PickerViewHelper
import com.taltalia.eye.publico.widget.pickerview.listener.OnWeekTimeSelectListener
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView
import com.taltalia.eye.publico.widget.pickerview.view.WeekTimePickerView
import com.taltalia.eye.sdk.qv.util.QvDateTimeUtil
import com.taltalia.eye.device.config.util.QvDeviceSummerTimeUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class DeviceTimeConfigVActivity : BaseDeviceVMActivity<DeviceActivityTimeConfigVBinding>(),
    DeviceTimeConfigVContract.View {

    /**
     * Injected through Koin and also returned from getBaseViewModel, so the base activity works on
     * this same instance.
     */
    val viewModel: DeviceTimeConfigVViewModel by viewModel()
    /**
     * Set by the start or end row click before a DST picker opens, and read later in both picker
     * callbacks. One pair of pickers serves both ends, so this flag is the only thing that tells
     * the callbacks which end to change.
     */
    var isSelectStartTime: Boolean = false
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel
    override fun getViewBinding(): DeviceActivityTimeConfigVBinding = DeviceActivityTimeConfigVBinding.inflate(layoutInflater)

    /**
     * All four are built in initView, and any click that uses one before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var pvTimeZone: OptionsPickerView<TimeZoneBean>
    private lateinit var pvDateTime: CustomTimePickerView
    private lateinit var pvWeekTime: WeekTimePickerView
    private lateinit var pwDstType: BottomItemPopupWindow

    /**
     * The pickers and popup are built before initListener, so they exist once clicks are handled.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_time_config))
        initTimeZonePicker()
        initSelectDstTypePopupWindow()
        initTimePicker()
        initListener()
    }

    private fun initTimeZonePicker() {
        pvTimeZone = PickerViewHelper.createTimeZonePicker(mContext, object : OnOptionsSelectListener{
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // options1 is the chosen row of the time zone list, the same index that
                // showSelectTimeZoneDialog presets from timeZoneItem.id.
                viewModel.setTimeZone(mContext,options1)
            }
        })
    }

    private fun initSelectDstTypePopupWindow() {
        // The two mode items pass "date" or "week", the same strings that showDeviceTimeConfigView
        // and showSelectDstTimeDialog compare against dst.type.
        pwDstType = BottomItemPopupWindow(mContext)
            .addItemAction(PopItemAction(
                getString(R.string.key_device_select_mode),
                PopItemAction.PopItemStyle.Title))
            .addItemAction(PopItemAction(R.string.key_device_dst_mode_by_date) {
                viewModel.switchDstType("date")
            })
            .addItemAction(PopItemAction(R.string.key_device_dst_mode_by_week) {
                viewModel.switchDstType("week")
            })
            .addItemAction(PopItemAction(getString(R.string.cancel), PopItemAction.PopItemStyle.Cancel))
    }

    private fun initTimePicker() {
        pvDateTime = PickerViewHelper.createTimePick(
            mContext,
            1,
            if (AppConfig.IS_USE_PERSIAN_CALENDAR) CalendarMode.PERSIAN else CalendarMode.GREGORIAN,
            object : OnTimeSelectListener{
                override fun onTimeSelect(date: Date, v: View?) {
                    // The chosen date becomes the DST start if isSelectStartTime is true, and the
                    // DST end otherwise.
                    viewModel.setDstTimeByDateType(isSelectStartTime,date)
                }
            }
        )

        // Used instead of pvDateTime when the DST type is anything other than "date".
        pvWeekTime = PickerViewHelper.createWeekTimePicker(mContext, object : OnWeekTimeSelectListener{
            override fun onTimeSelect(weekSelectedInfo: WeekTimeBean, v: View?) {
                viewModel.setDstTimeByWeekType(mContext,isSelectStartTime,weekSelectedInfo)
            }
        })
    }

    private fun initListener() {
        setClickEvent(
            binding.ovTimeZone,
            binding.ovDstSwitch,
            binding.ovDstSwitch,
            binding.ovDstMode,
            binding.ovDstStartTime,
            binding.ovDstEndTime,
            binding.btSave,
        ) {
            // The time zone and DST time rows do nothing while deviceGeneralInfo is still null,
            // for example before the query returns.
            when (it) {
                binding.ovTimeZone -> {
                    val deviceGeneralInfo = viewModel.deviceGeneralInfo
                    if (deviceGeneralInfo != null) {
                        showSelectTimeZoneDialog(deviceGeneralInfo.timeZone)
                    }
                }

                binding.ovDstSwitch -> {
                    viewModel.switchDstEnable()
                }

                binding.ovDstMode -> {
                    pwDstType.show()
                }

                binding.ovDstStartTime -> {
                    isSelectStartTime = true
                    val deviceGeneralInfo = viewModel.deviceGeneralInfo
                    if (deviceGeneralInfo != null) {
                        // If no DST data was loaded, no picker opens, and isSelectStartTime stays
                        // set for the next picker.
                        deviceGeneralInfo.dst?.let { showSelectDstTimeDialog(it) }
                    }
                }
                binding.ovDstEndTime -> {
                    isSelectStartTime = false
                    val deviceGeneralInfo = viewModel.deviceGeneralInfo
                    if (deviceGeneralInfo != null) {
                        deviceGeneralInfo.dst?.let { showSelectDstTimeDialog(it) }
                    }
                }
                binding.btSave -> {
                    viewModel.modifyDeviceTimeConfig()
                }
            }
        }
    }

    override fun initData() {
        // Only starts the query. The values reach the screen later through the
        // deviceGeneralInfoState observer.
        viewModel.queryDeviceTimeConfigInfo()
    }

    override fun startObserve(): KtxBaseViewModel =
        viewModel.apply {
            // showDeviceTimeConfigView runs on each new value while the activity is active.
            deviceGeneralInfoState.observe(this@DeviceTimeConfigVActivity, this@DeviceTimeConfigVActivity::showDeviceTimeConfigView)
        }

    /**
     * A null info leaves every row as it was. A non-null info without dst updates only the time
     * zone and device time rows.
     */
    override fun showDeviceTimeConfigView(info: QvDeviceGeneralSettingInfo?) {
        if (info != null) {
            val timeZoneItem = CustomPickerViewData.getTimeZoneItem(mContext,info.timeZone)
            binding.ovTimeZone.setSubName(timeZoneItem.name)
            binding.ovDeviceTime.setSubName(QvDateTimeUtil.convertToFormatTimeString(info.dateTime))
        }

        if (info != null) {
            val dst = info.dst
            if (dst != null) {
                binding.ovDstSwitch.setSwitchStatus(dst.isEnabled)
                // The DST start, end and mode rows are hidden while DST is off, but they are still
                // filled in below.
                binding.llDstSetting.visibility = if (dst.isEnabled) View.VISIBLE else View.GONE
                binding.ovDstMode.setSubName(if (dst.isTypeByDate) R.string.key_device_dst_mode_by_date else R.string.key_device_dst_mode_by_week)
                val startTimeStr: String
                val endTimeStr: String
                // Any type other than "date" is formatted as week-based. For example, "week" gives
                // the week-style start and end strings.
                if ("date" == dst.type) {
                    startTimeStr = QvDeviceSummerTimeUtil.getStartTimeStrByDateFormat(dst)
                    endTimeStr = QvDeviceSummerTimeUtil.getEndTimeStrByDateFormat(dst)
                } else {
                    startTimeStr = QvDeviceSummerTimeUtil.getStartTimeStrByWeekFormat(mContext,dst)
                    endTimeStr = QvDeviceSummerTimeUtil.getEndTimeStrByWeekFormat(mContext,dst)
                }
                binding.ovDstStartTime.setSubName(startTimeStr)
                binding.ovDstEndTime.setSubName(endTimeStr)
            }
        }
    }

    override fun showSelectTimeZoneDialog(timeZone: String) {
        val timeZoneItem = CustomPickerViewData.getTimeZoneItem(mContext,timeZone)
        // Presets the picker to the device's current zone so that it opens on that zone.
        pvTimeZone.setSelectOptions(timeZoneItem.id)
        pvTimeZone.show()
    }

    override fun showSelectDstTimeDialog(dst: QvDeviceSummerTime) {
        // Chooses the picker the same way the display does: "date" opens the calendar picker, and
        // any other type opens the week picker.
        if ("date" == dst.type) {
            val calendar = if (isSelectStartTime) QvDeviceSummerTimeUtil.getStartCalendarWhenDateType(dst) else QvDeviceSummerTimeUtil.getEndCalendarWhenDateType(dst)
            pvDateTime.setDate(calendar)
            pvDateTime.show()
        } else {
            // Uses the application context to build the week values. The week picker callback uses
            // the activity context instead.
            val weekTime = if (isSelectStartTime) QvDeviceSummerTimeUtil.getStartWeekTimeWhenWeekType(App.getInstance(), dst) else QvDeviceSummerTimeUtil.getEndWeekTimeWhenWeekType(App.getInstance(), dst)
            pvWeekTime.setWeekTime(weekTime)
            pvWeekTime.show()
        }
    }
}
