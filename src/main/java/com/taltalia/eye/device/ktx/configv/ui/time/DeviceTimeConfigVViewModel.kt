/*
 * Loads a device's general settings (time zone and daylight saving) into deviceGeneralInfoState,
 * lets the screen edit that one object in place, and saves it back as a whole.
 * queryDeviceTimeConfigInfo has to succeed first, because until then every edit method finds no
 * settings and does nothing. Each edit changes the object held by the LiveData and then posts it
 * again so observers redraw. Daylight-saving edits keep the start before the end by moving the
 * opposite bound.
 */
package com.taltalia.eye.device.ktx.configv.ui.time

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.R
import com.taltalia.eye.device.ktx.configv.model.repository.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.common.base.retSuccess
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.eye.publico.widget.pickerview.data.CustomPickerViewData
import com.taltalia.eye.device.config.util.QvDeviceSummerTimeUtil
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime

import java.util.Calendar
import java.util.Date

class DeviceTimeConfigVViewModel(private val repository: DeviceConfigVRepository) : BaseDeviceViewModel(),
    DeviceTimeConfigVContract.ViewModel {

    val deviceGeneralInfoState = MutableLiveData<QvDeviceGeneralSettingInfo>()

    override val deviceGeneralInfo: QvDeviceGeneralSettingInfo? get() = deviceGeneralInfoState.value
    /**
     * The JvmName keeps this private getter from clashing on the JVM with the getter generated for
     * the deviceGeneralInfo property.
     */
    @JvmName("currentGeneralInfo") private fun getDeviceGeneralInfo(): QvDeviceGeneralSettingInfo? = deviceGeneralInfoState.value

    override fun queryDeviceTimeConfigInfo() {
        launch {
            val result = repository.getDeviceGeneralSettingInfo(uid)
            // On failure the previously loaded settings stay in place, and only the result code is
            // shown.
            if (result.retSuccess()) deviceGeneralInfoState.postValue(result.result)
            else showResult(result.code)
            setLoadRet(result.retSuccess())
        }
    }

    override fun setTimeZone(context: Context, id: Int) {
        getDeviceGeneralInfo()?.let {
            val key = CustomPickerViewData.getTimeZoneItem(context, id).key
            // A value is posted only when the key actually changes, so picking the current zone
            // again triggers no update.
            if (key != it.timeZone) {
                it.timeZone = key
                deviceGeneralInfoState.postValue(getDeviceGeneralInfo())
            }
        }
    }

    override fun switchDstEnable() {
        getDeviceGeneralInfo()?.let {
            // If the settings have no dst object, nothing is toggled and nothing is posted.
            it.dst?.run {
                isEnabled = !isEnabled
                deviceGeneralInfoState.postValue(getDeviceGeneralInfo())
            }
        }
    }

    override fun switchDstType(type: String) {
        // Choosing the type that is already set returns early. Otherwise a value is posted below
        // even when the settings or dst are null.
        if (type == getDeviceGeneralInfo()?.dst?.type) return
        getDeviceGeneralInfo()?.let {
            it.dst?.run {
                setType(type)
                correctDstInfo(this)
            }
        }
        deviceGeneralInfoState.postValue(getDeviceGeneralInfo())
    }

    /**
     * Keeps the day fields valid for the new type. Type "date" needs days 1 to 31, and type "week"
     * needs weekdays 0 to 6. Any other type is turned into "date" with both days set to "1". For
     * example, switching to "date" with startDay "0" resets startDay to "1".
     */
    private fun correctDstInfo(dst: QvDeviceSummerTime?) {
        dst?.run {
            when (type) {
                "date" -> {
                    if (!checkDayValueValid(true, startDay)) setStartDay("1")
                    if (!checkDayValueValid(true, endDay)) setEndDay("1")
                }
                "week" -> {
                    if (!checkDayValueValid(false, startWeekday)) setStartWeekday("0")
                    if (!checkDayValueValid(false, endWeekday)) setEndWeekday("0")
                }
                else -> {
                    setType("date")
                    setStartDay("1")
                    setEndDay("1")
                }
            }
        }
    }

    /**
     * A string that is not an integer is always invalid. For example, "7" passes for date type but
     * fails for week type.
     */
    private fun checkDayValueValid(isDateType: Boolean, day: String): Boolean {
        day.toIntOrNull()?.let {
            if (isDateType) {
                if (it >= 1 && it <= 31) return true
            } else {
                if (it >= 0 && it <= 6) return true
            }
        }
        return false
    }

    override fun setDstTimeByDateType(isStartTime: Boolean, date: Date?) {
        date?.let {
            if (isStartTime) getDst()?.let { dst -> QvDeviceSummerTimeUtil.setStartTimeByDateType(dst, it) }
            else getDst()?.let { dst -> QvDeviceSummerTimeUtil.setEndTimeByDateType(dst, it) }
            // The correction runs after the new bound is stored, so it compares that bound against
            // the stored opposite one.
            correctTimeByDateType(isStartTime, it)
            deviceGeneralInfoState.postValue(getDeviceGeneralInfo())
        }
    }

    private fun getDst() = getDeviceGeneralInfo()?.dst

    // Moves the opposite bound by one hour when the new time would pass it.
    private fun correctTimeByDateType(isStartTime: Boolean, date: Date) {
        if (isStartTime) {
            val endTime = getDst()?.let { QvDeviceSummerTimeUtil.getEndTimeByDateType(it) }
            // The comparison is strict, so an equal end is left alone. If the start is set to
            // 10:00 while the end is 09:00, the end becomes 11:00. A missing end also becomes
            // start plus one hour.
            if (endTime == null || date.after(endTime)) {
                val calendar = Calendar.getInstance().apply { time = date }
                calendar.add(Calendar.HOUR, 1)
                getDst()?.let { QvDeviceSummerTimeUtil.setEndTimeByDateType(it, calendar.time) }
            }
        } else {
            val startTime = getDst()?.let { QvDeviceSummerTimeUtil.getStartTimeByDateType(it) }
            // If the end is set to 08:00 while the start is 09:00, the start becomes 07:00.
            if (startTime == null || date.before(startTime)) {
                val calendar = Calendar.getInstance().apply { time = date }
                calendar.add(Calendar.HOUR, -1)
                getDst()?.let { QvDeviceSummerTimeUtil.setStartTimeByDateType(it, calendar.time) }
            }
        }
    }

    override fun setDstTimeByWeekType(context: Context, isStartTime: Boolean, bean: WeekTimeBean?) {
        bean?.let {
            if (isStartTime) getDst()?.let { dst -> QvDeviceSummerTimeUtil.setStartTimeByWeekType(dst, it) }
            else getDst()?.let { dst -> QvDeviceSummerTimeUtil.setEndTimeByWeekType(dst, it) }
            correctTimeByWeekType(context, isStartTime, it)
            deviceGeneralInfoState.postValue(getDeviceGeneralInfo())
        }
    }

    // Sets the opposite bound to the new time when the order would be broken.
    private fun correctTimeByWeekType(context: Context, isStartTime: Boolean, bean: WeekTimeBean) {
        if (isStartTime) {
            val endTime = getDst()?.let { QvDeviceSummerTimeUtil.getEndTimeByWeekType(it, context) }
            // Because this checks !before, an end equal to the new start is also overwritten,
            // leaving start and end identical.
            if (endTime == null || !bean.before(endTime)) {
                getDst()?.let { QvDeviceSummerTimeUtil.setEndTimeByWeekType(it, bean) }
            }
        } else {
            val startTime = getDst()?.let { QvDeviceSummerTimeUtil.getStartTimeByWeekType(it, context) }
            // Only a strictly earlier end moves the start, and the start is set to the same time
            // as the end.
            if (startTime == null || bean.before(startTime)) {
                getDst()?.let { QvDeviceSummerTimeUtil.setStartTimeByWeekType(it, bean) }
            }
        }
    }

    override fun modifyDeviceTimeConfig() {
        launch {
            // The whole settings object is sent, not just the fields that changed. It is null if
            // nothing has been loaded.
            val ret = repository.setDeviceGeneralSettingInfo(uid, getDeviceGeneralInfo())
            if (retSuccess(ret)) showMessage(R.string.general_modify_success)
            else showResult(ret)
            setLoadRet(retSuccess(ret))
        }
    }

}
