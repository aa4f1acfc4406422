/*
 * Backs the device time settings screen: it loads the device's general settings (clock, time zone,
 * daylight saving) and its NTP settings, lets the screen edit them in memory, and writes both
 * back. Every edit mutates the single settings object held in deviceGeneralInfoState and then
 * reposts it, so observers always see that same object. Share devices that are not IPC, IoT or
 * fisheye-without-attachment are addressed through the channel chosen by
 * SharePermissionUtil.checkFirstChannel; all other devices go through the plain calls.
 * queryDeviceTimeConfigInfo must succeed before any editor does anything, because each editor
 * stops on a null settings object.
 */
package com.taltalia.eye.device.config.ui.ktx.time

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.config.util.QvDeviceSummerTimeUtil
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.eye.publico.widget.pickerview.data.CustomPickerViewData
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.retSuccess
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.async

/**
 * Suppresses the lint warning for the SimpleDateFormat that stampToTime builds without a Locale.
 */
@SuppressLint("SimpleDateFormat")
class DeviceTimeConfigVViewModel(private val repository: DeviceConfigVRepository) : BaseDeviceViewModel(),
        DeviceTimeConfigVContract.ViewModel {

    /**
     * Holds the settings object that is being edited; deviceGeneralInfo and dst read from it, and
     * the load, date-type, time-zone and DST-switch paths repost it.
     */
    internal val deviceGeneralInfoState = MutableLiveData<QvDeviceGeneralSettingInfo>()

    /**
     * Posted only after a week-type DST edit, so the screen can tell picker edits apart from the
     * other changes.
     */
    internal val deviceGeneralInfoStateByClick = MutableLiveData<QvDeviceGeneralSettingInfo>()

    /**
     * Posted on a successful load and on a real time zone change, but not on DST edits.
     */
    internal val deviceTimeInfoState = MutableLiveData<QvDeviceGeneralSettingInfo>()

    /**
     * Set only when the load succeeds for both the general settings and the NTP settings; until
     * then getDeviceNtpInfo returns null.
     */
    internal val deviceNtpInfo = MutableLiveData<DeviceNetworkNtpResp.Ntp>()

    /**
     * Carries a picked date, formatted by stampToTime, while the activity's itemDeviceTimeStatus
     * flag is set.
     */
    val deviceDeviceTimeClickState = MutableLiveData<String>()

    override fun getDeviceNtpInfo(): DeviceNetworkNtpResp.Ntp? = deviceNtpInfo.value

    /**
     * Receives the save result code, and only when saving the general settings succeeds.
     */
    val modifyDeviceTimeConfig = MutableLiveData<Int>()
    /**
     * Null until the first successful load, so every editor below does nothing before then.
     */
    override val deviceGeneralInfo: QvDeviceGeneralSettingInfo?
        get() = deviceGeneralInfoState.value

    private val dst: QvDeviceSummerTime?
        get() = deviceGeneralInfo?.dst

    override fun modifyDeviceTimeConfig(deviceTime: String) {
        // Turns a "yyyy-MM-dd HH:mm" value into "yyyy-MM-ddtHH:mm:00z" by putting a lowercase t in
        // place of the space and adding zero seconds and a z.
        deviceGeneralInfo?.dateTime = deviceTime.replace(" ", "t", ignoreCase = false) + ":00z"
        launch {
            val result = if (device.isShareDevice) {
                if (!device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    val cameraNo = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
                    repository.setDeviceGeneralSettingInfo(uid, cameraNo, deviceGeneralInfo)
                } else repository.setDeviceGeneralSettingInfo(uid, deviceGeneralInfo)
            } else repository.setDeviceGeneralSettingInfo(uid, deviceGeneralInfo)
            // NTP uses channel -1 for every device that is not on the share-channel path.
            val netWorkNtpInfo = if (!device.isShareDevice || device.isIpcOrIotOrFishEyeNoAttachDevice) repository.setNetWorkNtpInfo(uid, -1, getDeviceNtpInfo())
            else {
                val cameraNo = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
                repository.setNetWorkNtpInfo(uid, cameraNo, getDeviceNtpInfo())
            }
            val modifyDeviceTimeJob = async { result }
            val netWorkNtpInfoJob = async { netWorkNtpInfo }

            val sdkResult = modifyDeviceTimeJob.await()
            val ntpResult = netWorkNtpInfoJob.await()

            // A failed general save shows only its own error and posts nothing, whatever NTP
            // returned; a failed NTP save with a successful general save shows the NTP error and
            // still posts the general result.
            if (sdkResult.retSuccess()) {
                if (ntpResult.retSuccess()) {
                    showMessage(R.string.key_modify_success)
                } else showResult(ntpResult)
                modifyDeviceTimeConfig.postValue(sdkResult)
            } else showResult(sdkResult)
        }
    }

    /**
     * Any exception from the conversion is printed and the input string is returned unchanged, so
     * the screen always has text to show.
     */
    fun convertPersianCalendar(dateStr: String): String =
            try {
                PersianCalendarUtil.toPersiaDateStr(dateStr)
            } catch (e: Exception) {
                e.printStackTrace()
                dateStr
            }

    override fun queryDeviceTimeConfigInfo() {
        launch {
            val deviceGeneralSettingInfo = if (device.isShareDevice) {
                if (!device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    val cameraNo = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
                    repository.getDeviceGeneralSettingInfo(uid, cameraNo)
                } else repository.getDeviceGeneralSettingInfo(uid)
            } else repository.getDeviceGeneralSettingInfo(uid)
            val netWorkNtpInfo = if (!device.isShareDevice || device.isIpcOrIotOrFishEyeNoAttachDevice) {
                repository.getNetWorkNtpInfo(uid, -1)
            } else {
                val cameraNo = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo
                repository.getNetWorkNtpInfo(uid, cameraNo)
            }
            val generalSettingJob = async { deviceGeneralSettingInfo }
            val ntpInfoJob = async { netWorkNtpInfo }

            val sdkResult = generalSettingJob.await()
            val ntpResult = ntpInfoJob.await()

            // On success the same result object is posted to two LiveData, so an edit made through
            // either one is seen by both.
            if (sdkResult.retSuccess()) {
                // A value of "0" is not valid for these fields, fall back to "1"
                if (sdkResult.result?.dst?.startWeek.equals("0")) {
                    sdkResult.result?.dst?.startWeek = "1"
                }
                if (sdkResult.result?.dst?.endWeek.equals("0")) {
                    sdkResult.result?.dst?.endWeek = "1"
                }
                if (sdkResult.result?.dst?.startDay.equals("0")) {
                    sdkResult.result?.dst?.startDay = "1"
                }
                if (sdkResult.result?.dst?.endDay.equals("0")) {
                    sdkResult.result?.dst?.endDay = "1"
                }
                deviceGeneralInfoState.postValue(sdkResult.result)
                deviceTimeInfoState.postValue(sdkResult.result)
                if (ntpResult.retSuccess()) {
                    deviceNtpInfo.postValue(ntpResult.result)
                }
            } else {
                // On failure nothing is posted, so deviceGeneralInfo keeps its old value, which is
                // null on the first load.
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(sdkResult.code))
            }
            // Set from the general-settings code whether or not the load succeeded; the NTP code
            // plays no part in it.
            loadRet = sdkResult.code
        }
    }

    override fun retry() {
        queryDeviceTimeConfigInfo()
    }

    override fun setDstTimeByDateType(isStart: Boolean, date: Date?) {
        if (date == null) return
        // While the activity flag is set, the picked date is meant for the device clock field, so
        // the DST fields are left alone.
        if (DeviceTimeConfigVActivity.itemDeviceTimeStatus) {
            deviceDeviceTimeClickState.postValue(stampToTime(date.time))
            return
        }

        if (isStart) {
            dst?.let { QvDeviceSummerTimeUtil.setStartTimeByDateType(it, date) }
        } else {
            dst?.let { QvDeviceSummerTimeUtil.setEndTimeByDateType(it, date) }
        }
        // isStart is passed as correctTimeByDateType's isEnd argument: setting a start can move
        // the end, and setting an end can move the start.
        correctTimeByDateType(isStart, date)
        deviceGeneralInfoState.postValue(deviceGeneralInfo)
    }

    /**
     * Unlike the date-type path, this one posts to deviceGeneralInfoStateByClick and does not
     * consult the activity flag.
     */
    override fun setDstTimeByWeekType(context: Context, isStart: Boolean, bean: WeekTimeBean?) {
        if (bean == null) return
        if (isStart) {
            dst?.let { QvDeviceSummerTimeUtil.setStartTimeByWeekType(it, bean) }
        } else {
            dst?.let { QvDeviceSummerTimeUtil.setEndTimeByWeekType(it, bean) }
        }
        correctTimeByWeekType(context, isStart, bean)
        deviceGeneralInfoStateByClick.postValue(deviceGeneralInfo)
    }

    override fun setTimeZone(context: Context, index: Int) {
        deviceGeneralInfo?.let {
            val timeZoneItem = CustomPickerViewData.getTimeZoneItem(context, index)
            // Reposts only when the chosen key differs from the current one, so picking the same
            // zone again triggers no update.
            if (timeZoneItem.key != it.timeZone) {
                it.timeZone = timeZoneItem.key
                deviceTimeInfoState.postValue(deviceGeneralInfo)
                deviceGeneralInfoState.postValue(deviceGeneralInfo)
            }
        }
    }

    @Throws(Exception::class)
    fun stampToTime(time: Long): String {
        // Formats in the default time zone; a fresh formatter is built on each call.
        return SimpleDateFormat("yyyy-MM-dd HH:mm").run {
            format(Date(time))
        }
    }

    override fun switchDstEnable() {
        deviceGeneralInfo?.dst?.let {
            it.isEnabled = !it.isEnabled
            deviceGeneralInfoState.postValue(deviceGeneralInfo)
        }
    }

    override fun switchDstType(type: String) {
        // Picking the current type again does nothing; otherwise the day fields are checked
        // against the new type before the repost.
        if (type == deviceGeneralInfo?.dst?.type) return
        deviceGeneralInfo?.dst?.let {
            it.type = type
            correctDstInfo(it)
        }
        deviceGeneralInfoState.postValue(deviceGeneralInfo)
    }

    override fun switchNtpEnable() {
        getDeviceNtpInfo()?.let {
            it.enable = !it.enable
            deviceNtpInfo.postValue(getDeviceNtpInfo())
        }
    }

    /**
     * Called with isEnd true after a start was set. For example, with the end at 09:00, a new
     * start at 10:00 moves the end to 11:00, and one equal to the old end to the second also moves
     * it; a start before the end leaves the end alone.
     */
    private fun correctTimeByDateType(isEnd: Boolean, date: Date) {
        if (isEnd) {
            var oldEndTime = dst?.let { QvDeviceSummerTimeUtil.getEndTimeByDateType(it) }
            if (oldEndTime != null && date.time / 1000 < oldEndTime.time / 1000) {
                return
            }
            val cal = Calendar.getInstance()
            cal.time = date
            cal.add(Calendar.HOUR_OF_DAY, 1)
            dst?.let { QvDeviceSummerTimeUtil.setEndTimeByDateType(it, cal.time) }
        } else {
            // After an end was set, the start is moved to one hour before it when it is missing or
            // later than the new end; for example, an end at 08:00 with the start at 10:00 puts
            // the start at 07:00.
            var oldStartTime = dst?.let { QvDeviceSummerTimeUtil.getStartTimeByDateType(it) }
            if (oldStartTime == null || date.before(oldStartTime)) {
                val cal = Calendar.getInstance()
                cal.time = date
                cal.add(Calendar.HOUR_OF_DAY, -1)
                dst?.let { QvDeviceSummerTimeUtil.setStartTimeByDateType(it, cal.time) }
            }
        }
    }

    /**
     * Same rule as the date-type version but without the one-hour offset: the other bound is set
     * to exactly the new value.
     */
    private fun correctTimeByWeekType(context: Context, isEnd: Boolean, newValue: WeekTimeBean) {
        if (isEnd) {
            val oldEndTime = dst?.let { QvDeviceSummerTimeUtil.getEndTimeByWeekType(it, context) }
            if (oldEndTime != null && newValue.before(oldEndTime)) return
            dst?.let { QvDeviceSummerTimeUtil.setEndTimeByWeekType(it, newValue) }
        } else {
            val oldStartTime = dst?.let { QvDeviceSummerTimeUtil.getStartTimeByWeekType(it, context) }
            if (oldStartTime == null || newValue.before(oldStartTime)) {
                dst?.let { QvDeviceSummerTimeUtil.setStartTimeByWeekType(it, newValue) }
            }
        }
    }

    private fun checkDayValueValid(isDate: Boolean, day: String): Boolean {
        // A non-numeric string counts as invalid, so correctDstInfo resets it.
        val dayInt = day.toIntOrNull()?: return false
        // Date type takes days of the month 1..31; week type takes weekdays 0..6.
        if ((isDate && dayInt in 1..31) || (!isDate && (dayInt in 0..6))) {
            return true
        }
        return false
    }

    private fun correctDstInfo(dst: QvDeviceSummerTime?) {
        dst?.also {
            // Any type other than "date" or "week" is forced to "date" with both days set to "1".
            when (it.type) {
                "date" -> {
                    if (!checkDayValueValid(true, it.startDay)) {
                        it.startDay = "1"
                    }
                    if (!checkDayValueValid(true, it.endDay)) {
                        it.endDay = "1"
                    }
                }
                "week" -> {
                    if (!checkDayValueValid(false, it.startWeekday)) {
                        it.startWeekday = "0"
                    }
                    if (!checkDayValueValid(false, it.endWeekday)) {
                        it.endWeekday = "0"
                    }
                }
                else -> {
                    it.type = "date"
                    it.startDay = "1"
                    it.endDay = "1"
                }
            }
        }
    }

    // Returns whether the end of a week-based DST period lies after its start
    internal fun compareWeek(dst: QvDeviceSummerTime): Boolean {
        // Each field first drops a leading zero from two-character values, so "03" becomes "3";
        // toInt will throw on a value that is not numeric.
        var needCompare = true

        var endMonth = dst.endMonth
        if (endMonth.startsWith("0") && endMonth.length == 2) {
            endMonth = endMonth.substring(1)
        }

        var startMonth = dst.startMonth
        if (startMonth.startsWith("0") && startMonth.length == 2) {
            startMonth = startMonth.substring(1)
        }

        var endWeek = dst.endWeek
        // A week of "-1" is ranked as week 5, after weeks 1 to 4.
        if (endWeek == "-1") {
            endWeek = "5"
        }
        var startWeek = dst.startWeek
        if (startWeek == "-1") {
            startWeek = "5"
        }

        var endWeekday = dst.endWeekday
        // A weekday of "0" or "00" becomes 7, so it ranks after weekdays 1 to 6.
        if (endWeekday.startsWith("0") && endWeekday.length == 2) {
            endWeekday = endWeekday.substring(1)
            if (endWeekday == "0") {
                endWeekday = "7"
            }
        } else if (endWeekday == "0") {
            endWeekday = "7"
        }
        var startWeekday = dst.startWeekday
        if (startWeekday.startsWith("0") && startWeekday.length == 2) {
            startWeekday = startWeekday.substring(1)
            if (startWeekday == "0") {
                startWeekday = "7"
            }
        } else if (startWeekday == "0") {
            startWeekday = "7"
        }

        var endHour = dst.endHour
        if (endHour.startsWith("0") && endHour.length == 2) {
            endHour = endHour.substring(1)
        }
        var startHour = dst.startHour
        if (startHour.startsWith("0") && startHour.length == 2) {
            startHour = startHour.substring(1)
        }

        var endMinute = dst.endMinute
        if (endMinute.startsWith("0") && endMinute.length == 2) {
            endMinute = endMinute.substring(1)
        }
        var startMinute = dst.startMinute
        if (startMinute.startsWith("0") && startMinute.length == 2) {
            startMinute = startMinute.substring(1)
        }

        // Fields are compared in order: month, week, weekday, hour, minute. The first field where
        // end is greater returns true, and the first where it is smaller returns false. For
        // example, with start month 3, week -1, weekday 0 and end month 3, week 5, weekday 6, both
        // weeks rank as 5, and 6 is less than 7, so the result is false.
        if (endMonth.toInt() > startMonth.toInt()) {
            return true
        }
        if (endMonth.toInt() == startMonth.toInt()) {
            if (endWeek.toInt() > startWeek.toInt()) {
                return true
            } else if (endWeek.toInt() == startWeek.toInt()) {
                if (endWeekday.toInt() > startWeekday.toInt()) {
                    return true
                } else if (endWeekday.toInt() == startWeekday.toInt()) {
                    if (endHour.toInt() > startHour.toInt()) {
                        return true
                    } else if (endHour.toInt() == startHour.toInt()) {
                        // All fields equal, or only an earlier minute, counts as not after the
                        // start.
                        if (endMinute.toInt() <= startMinute.toInt()) {
                            needCompare = false
                        }
                    } else {
                        needCompare = false
                    }
                } else {
                    needCompare = false
                }
            } else {
                needCompare = false
            }
        } else {
            needCompare = false
        }

        return needCompare
    }

}
