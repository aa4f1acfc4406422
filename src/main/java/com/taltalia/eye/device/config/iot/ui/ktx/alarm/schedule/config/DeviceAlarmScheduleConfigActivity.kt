/*
 * Edits the time slots of one weekday's schedule, optionally copies them to other checked
 * weekdays, and saves the result. All reads and writes go through the shared
 * DeviceConfigIotVariate.alarmConfigInfo, whose dayList is indexed 0 = Sunday through 6 =
 * Saturday, the same indexing used by week and getDayView. initView hands that info and the day to
 * the view model, and the first configInfoState emission builds the list adapter. Tapping a row
 * opens a time-picker dialog that mutates the tapped Schedule and mirrors it into the shared info
 * through notifyIotData. Saving runs copyDay first and then takes one of two routes chosen by
 * moduleName, and both success observers close the screen with RESULT_OK.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.schedule.config

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.common.R as CommonR
import com.taltalia.common.base.App
import com.taltalia.common.base.logD
import com.taltalia.core.databinding.DialogVideoProgramBinding
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.common.DeviceConfigIotVariate
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceAlarmScheduleConfigBinding
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.widget.MyCheckTextBox
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvDataUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class DeviceAlarmScheduleConfigActivity: BaseDeviceVMActivity<DciActivityDeviceAlarmScheduleConfigBinding>() {

    /**
     * Day being edited, as a dayList index (0 = Sunday … 6 = Saturday); falls back to 1 (Monday)
     * when the DAY_SELECT extra is missing.
     */
    private val week by lazy { intent.getIntExtra(DAY_SELECT, 1) }
    val viewModel by viewModel<DeviceAlarmScheduleConfigViewModel>()
    /**
     * Built on the first non-null configInfoState emission; later emissions only refresh it.
     */
    internal var adapter: DeviceAlarmScheduleConfigAdapter? = null
    /**
     * Scratch state for the picker dialog: seeded from the tapped slot's start/end strings,
     * updated by the TimePicker listeners and read on confirm. Every showTimePickView call
     * overwrites all four fields.
     */
    internal var startHour: Int = 0
    internal var startMinute: Int = 0
    internal var endHour: Int = 0
    internal var endMinute: Int = 0
    private var uId: String?= null
    /**
     * Compared with "iotVideoPlan" on save to pick between the video-plan payload and the bitmask
     * save.
     */
    var moduleName:String=""
    override fun getViewBinding() = DciActivityDeviceAlarmScheduleConfigBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // Calling toString on a null String? gives the text "null", so a missing extra never
        // matches "iotVideoPlan" and the bitmask route is taken.
        moduleName=(intent.getStringExtra("appModuleName") as String?).toString()
        uId=intent.getStringExtra("intent_device_uid").toString()
    }

    /**
     * Copies the slot values of the edited day onto every other checked day in the shared info;
     * both save routes call it before building what they send.
     */
    fun copyDay() {
        // Holds references to the edited day's Schedule objects, and copyDeepSchedule copies their
        // fields, so target days keep their own Schedule instances.
        val mAllDev = ArrayList<AlarmConfigInfo.Schedule>()
        // Each branch reads dayList[week]; a week outside 0..6 leaves mAllDev empty, so nothing is
        // copied.
        when (week) {
            0 -> DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(0)?.schedule?.let { mAllDev.addAll(it) }
            1 -> DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(1)?.schedule?.let { mAllDev.addAll(it) }
            2 -> DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(2)?.schedule?.let { mAllDev.addAll(it) }
            3 -> DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(3)?.schedule?.let { mAllDev.addAll(it) }
            4 -> DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(4)?.schedule?.let { mAllDev.addAll(it) }
            5 -> DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(5)?.schedule?.let { mAllDev.addAll(it) }
            6 -> DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(6)?.schedule?.let { mAllDev.addAll(it) }
        }

        // The source day is skipped, and only days whose toggle is selected receive the copy.
        repeat(7) {
            if (week != it && getDayView(it).isSelect) {
                copyDeepSchedule(mAllDev, it)
            }
        }
    }

    /**
     * Overwrites enable, start, end and week of the target day's slots at the same indexes. The
     * target day must have at least as many slots as mAllDev, because get(i) on the schedule list
     * is not guarded against the index.
     */
    private fun copyDeepSchedule(
        mAllDev: ArrayList<AlarmConfigInfo.Schedule>,
        dayIndex: Int
    ) {
        for(i in 0 until mAllDev.size){
            DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(dayIndex)?.schedule?.get(i)?.enable = mAllDev[i].enable
            DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(dayIndex)?.schedule?.get(i)?.start = mAllDev[i].start
            DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(dayIndex)?.schedule?.get(i)?.end = mAllDev[i].end
            DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(dayIndex)?.schedule?.get(i)?.week = mAllDev[i].week
        }
    }


    /**
     * Wires the three view-model outputs: the day to display and the two save confirmations.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun startObserve(): KtxBaseViewModel {
        return viewModel.apply {
            configInfoState.observe(this@DeviceAlarmScheduleConfigActivity) { day ->
                day ?: return@observe
                // Only the first emission creates the adapter, with a row callback that opens the
                // picker. Later emissions just call notifyDataSetChanged, so the adapter keeps the
                // day object it was built with.
                adapter?.notifyDataSetChanged() ?: run {
                    adapter = DeviceAlarmScheduleConfigAdapter(day) { position, schedule, _ -> showTimePickView(schedule, position) }.also {
                        binding.rvPlan.adapter = it
                        binding.rvPlan.layoutManager = LinearLayoutManager(this@DeviceAlarmScheduleConfigActivity)
                    }
                }
            }
            // Both save routes end the same way: a toast, RESULT_OK for the caller, and finish.
            configSuccessState.observe(this@DeviceAlarmScheduleConfigActivity) {
                showMessage(R.string.modify_success)
                setResult(RESULT_OK)
                finish()
            }
            iotPlaySaveStatus.observe(this@DeviceAlarmScheduleConfigActivity) {
                showMessage(R.string.modify_success)
                setResult(RESULT_OK)
                finish()
            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With no shared config there is nothing to edit, so the screen closes immediately.
        val info = DeviceConfigIotVariate.alarmConfigInfo ?: return finish()
        // A week outside 0..6 still gets a title, the Monday label.
        setTitlebar(getString(when (week) {
            1 -> R.string.key_monday
            2 -> R.string.key_tuesday
            3 -> R.string.key_wednesday
            4 -> R.string.key_thursday
            5 -> R.string.key_friday
            6 -> R.string.key_saturday
            0 -> R.string.key_sunday
            else -> {R.string.key_monday}
        }))
        viewModel.setInfo(info,week)
        binding.btSave.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val lastClickTime = binding.btSave.getTag(CommonR.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastClickTime
            if (interval <= 800 && binding.btSave !is Checkable) {
                logD("click filter, time: 800, current: $currentTime, last: $lastClickTime, value: $interval")
                return@setOnClickListener
            }
            binding.btSave.setTag(CommonR.id.common_record_time, currentTime)
            // No save of either kind is attempted without a network; only a message is shown.
            if (!NetworkUtils.isNetworkAvailable(App.instances))
                showMessage(R.string.key_network_unavailable)
            else {
                if(moduleName=="iotVideoPlan"){
                    saveIotPlan()
                }else {
                    // Folds the seven day toggles into one int through QvDataUtil.setIntState,
                    // using the day index as the position. The current day is always among the
                    // selected ones.
                    var dayValue = 0
                    repeat(7) {
                        dayValue = QvDataUtil.setIntState(
                            dayValue,
                            it,
                            getDayView(it).isSelect
                        )
                    }
                    // copyDay must run before save so the other checked days already hold this
                    // day's slots in the shared info.
                    copyDay()
                    viewModel.save(dayValue)
                }
            }
        }
        binding.run {
            tvMonday.setOnClickListener { switchDaySelect(1) }
            tvTuesday.setOnClickListener { switchDaySelect(2) }
            tvWednesday.setOnClickListener { switchDaySelect(3) }
            tvThursday.setOnClickListener { switchDaySelect(4) }
            tvFriday.setOnClickListener { switchDaySelect(5) }
            tvSaturday.setOnClickListener { switchDaySelect(6) }
            tvSunday.setOnClickListener { switchDaySelect(0) }
            // Sets every day except the edited one to the opposite of tvAll's current state. For
            // example, with tvAll unselected all six become selected, and showDayStatus then marks
            // tvAll selected.
            tvAll.setOnClickListener { repeat(7) { if(it!=week) getDayView(it).isSelect = !binding.tvAll.isSelect }
                showDayStatus()
            }
        }
        // The edited day starts selected and switchDaySelect refuses to toggle it, so it stays
        // selected for the life of the screen.
        getDayView(week).isSelect = true
    }

    /**
     * Builds a VideoProgramContent from the shared dayList after running copyDay, and hands it to
     * the view model. If dayList is null, copyDay is skipped and the payload is sent with an empty
     * Schedule.
     */
    fun saveIotPlan() {
        val content= VideoProgramContent()
        val  schedule=VideoProgramContent.Schedule()
        DeviceConfigIotVariate.alarmConfigInfo?.dayList?.let {dayList->
            copyDay()
            // Index 0 is Sunday, matching week and getDayView; indexes past 6 match no branch and
            // are skipped.
            for (i in dayList.indices){
                when (i){
                    0-> saveSunday(dayList[i],schedule)
                    1-> saveMonday(dayList[i],schedule)
                    2-> saveTuesday(dayList[i],schedule)
                    3-> saveWednesday(dayList[i],schedule)
                    4-> saveThursday(dayList[i],schedule)
                    5-> saveFriday(dayList[i],schedule)
                    6-> saveSaturday(dayList[i],schedule)
                }
            }
        }
        val channel=VideoProgramContent.Channel(1,VideoProgramContent.Recordconfig("main","5","false"
        ,"schedule",schedule))
        content.channel=channel
        return viewModel.saveIotVideoPlan(content)

    }

    /**
     * Maps the first six slots of the day onto VideoTime through VideoTime6. An enabled slot gets
     * mode "standard" and a disabled one "0", while start and end are passed as they are. The day
     * needs at least six slots; any slots after the sixth are not sent.
     */
    private fun saveSaturday(day:AlarmConfigInfo.Day,schedule:VideoProgramContent.Schedule){
        val schedule0=if(day.schedule[0].enable) "standard" else "0"
        val schedule1=if(day.schedule[1].enable) "standard" else "0"
        val schedule2=if(day.schedule[2].enable) "standard" else "0"
        val schedule3=if(day.schedule[3].enable) "standard" else "0"
        val schedule4=if(day.schedule[4].enable) "standard" else "0"
        val schedule5=if(day.schedule[5].enable) "standard" else "0"
        schedule.saturday=VideoProgramContent.Saturday(
            VideoProgramContent.VideoTime (schedule0,day.schedule[0].start,day.schedule[0].end)
            ,VideoProgramContent.VideoTime2 (schedule1,day.schedule[1].start,day.schedule[1].end)
            ,VideoProgramContent.VideoTime3 (schedule2,day.schedule[2].start,day.schedule[2].end)
            ,VideoProgramContent.VideoTime4 (schedule3,day.schedule[3].start,day.schedule[3].end)
            ,VideoProgramContent.VideoTime5 (schedule4,day.schedule[4].start,day.schedule[4].end)
            ,VideoProgramContent.VideoTime6 (schedule5,day.schedule[5].start,day.schedule[5].end)
                )

    }
    /**
     * Same slot mapping as saveSaturday, stored in schedule.friday.
     */
    private fun saveFriday(day:AlarmConfigInfo.Day,schedule:VideoProgramContent.Schedule){
        val schedule0=if(day.schedule[0].enable) "standard" else "0"
        val schedule1=if(day.schedule[1].enable) "standard" else "0"
        val schedule2=if(day.schedule[2].enable) "standard" else "0"
        val schedule3=if(day.schedule[3].enable) "standard" else "0"
        val schedule4=if(day.schedule[4].enable) "standard" else "0"
        val schedule5=if(day.schedule[5].enable) "standard" else "0"
        schedule.friday=VideoProgramContent.Friday(
            VideoProgramContent.VideoTime (schedule0,day.schedule[0].start,day.schedule[0].end)
            ,VideoProgramContent.VideoTime2 (schedule1,day.schedule[1].start,day.schedule[1].end)
            ,VideoProgramContent.VideoTime3 (schedule2,day.schedule[2].start,day.schedule[2].end)
            ,VideoProgramContent.VideoTime4 (schedule3,day.schedule[3].start,day.schedule[3].end)
            ,VideoProgramContent.VideoTime5 (schedule4,day.schedule[4].start,day.schedule[4].end)
            ,VideoProgramContent.VideoTime6 (schedule5,day.schedule[5].start,day.schedule[5].end)
        )

    }


    /**
     * Same slot mapping as saveSaturday, stored in schedule.thursday.
     */
    private fun saveThursday(day:AlarmConfigInfo.Day,schedule:VideoProgramContent.Schedule){
        val schedule0=if(day.schedule[0].enable) "standard" else "0"
        val schedule1=if(day.schedule[1].enable) "standard" else "0"
        val schedule2=if(day.schedule[2].enable) "standard" else "0"
        val schedule3=if(day.schedule[3].enable) "standard" else "0"
        val schedule4=if(day.schedule[4].enable) "standard" else "0"
        val schedule5=if(day.schedule[5].enable) "standard" else "0"
        schedule.thursday= VideoProgramContent.Thursday(
            VideoProgramContent.VideoTime (schedule0,day.schedule[0].start,day.schedule[0].end)
            ,VideoProgramContent.VideoTime2 (schedule1,day.schedule[1].start,day.schedule[1].end)
            ,VideoProgramContent.VideoTime3 (schedule2,day.schedule[2].start,day.schedule[2].end)
            ,VideoProgramContent.VideoTime4 (schedule3,day.schedule[3].start,day.schedule[3].end)
            ,VideoProgramContent.VideoTime5 (schedule4,day.schedule[4].start,day.schedule[4].end)
            ,VideoProgramContent.VideoTime6 (schedule5,day.schedule[5].start,day.schedule[5].end)
        )

    }

    /**
     * Same slot mapping as saveSaturday, stored in schedule.wednesday.
     */
    private fun saveWednesday(day:AlarmConfigInfo.Day,schedule:VideoProgramContent.Schedule){
        val schedule0=if(day.schedule[0].enable) "standard" else "0"
        val schedule1=if(day.schedule[1].enable) "standard" else "0"
        val schedule2=if(day.schedule[2].enable) "standard" else "0"
        val schedule3=if(day.schedule[3].enable) "standard" else "0"
        val schedule4=if(day.schedule[4].enable) "standard" else "0"
        val schedule5=if(day.schedule[5].enable) "standard" else "0"
        schedule.wednesday= VideoProgramContent.Wednesday(
            VideoProgramContent.VideoTime (schedule0,day.schedule[0].start,day.schedule[0].end)
            ,VideoProgramContent.VideoTime2 (schedule1,day.schedule[1].start,day.schedule[1].end)
            ,VideoProgramContent.VideoTime3 (schedule2,day.schedule[2].start,day.schedule[2].end)
            ,VideoProgramContent.VideoTime4 (schedule3,day.schedule[3].start,day.schedule[3].end)
            ,VideoProgramContent.VideoTime5 (schedule4,day.schedule[4].start,day.schedule[4].end)
            ,VideoProgramContent.VideoTime6 (schedule5,day.schedule[5].start,day.schedule[5].end)
        )

    }

    /**
     * Same slot mapping as saveSaturday, stored in schedule.tuesday.
     */
    private fun saveTuesday(day:AlarmConfigInfo.Day,schedule:VideoProgramContent.Schedule){
        val schedule0=if(day.schedule[0].enable) "standard" else "0"
        val schedule1=if(day.schedule[1].enable) "standard" else "0"
        val schedule2=if(day.schedule[2].enable) "standard" else "0"
        val schedule3=if(day.schedule[3].enable) "standard" else "0"
        val schedule4=if(day.schedule[4].enable) "standard" else "0"
        val schedule5=if(day.schedule[5].enable) "standard" else "0"
        schedule.tuesday=VideoProgramContent.Tuesday(
            VideoProgramContent.VideoTime (schedule0,day.schedule[0].start,day.schedule[0].end)
            ,VideoProgramContent.VideoTime2 (schedule1,day.schedule[1].start,day.schedule[1].end)
            ,VideoProgramContent.VideoTime3 (schedule2,day.schedule[2].start,day.schedule[2].end)
            ,VideoProgramContent.VideoTime4 (schedule3,day.schedule[3].start,day.schedule[3].end)
            ,VideoProgramContent.VideoTime5 (schedule4,day.schedule[4].start,day.schedule[4].end)
            ,VideoProgramContent.VideoTime6 (schedule5,day.schedule[5].start,day.schedule[5].end)
        )

    }

    /**
     * Same slot mapping as saveSaturday, stored in schedule.monday.
     */
    private fun saveMonday(day:AlarmConfigInfo.Day,schedule:VideoProgramContent.Schedule){
        val schedule0=if(day.schedule[0].enable) "standard" else "0"
        val schedule1=if(day.schedule[1].enable) "standard" else "0"
        val schedule2=if(day.schedule[2].enable) "standard" else "0"
        val schedule3=if(day.schedule[3].enable) "standard" else "0"
        val schedule4=if(day.schedule[4].enable) "standard" else "0"
        val schedule5=if(day.schedule[5].enable) "standard" else "0"
        schedule.monday=VideoProgramContent.Monday(
            VideoProgramContent.VideoTime (schedule0,day.schedule[0].start,day.schedule[0].end)
            ,VideoProgramContent.VideoTime2 (schedule1,day.schedule[1].start,day.schedule[1].end)
            ,VideoProgramContent.VideoTime3 (schedule2,day.schedule[2].start,day.schedule[2].end)
            ,VideoProgramContent.VideoTime4 (schedule3,day.schedule[3].start,day.schedule[3].end)
            ,VideoProgramContent.VideoTime5 (schedule4,day.schedule[4].start,day.schedule[4].end)
            ,VideoProgramContent.VideoTime6 (schedule5,day.schedule[5].start,day.schedule[5].end)
        )

    }



    /**
     * Same slot mapping as saveSaturday, stored in schedule.sunday.
     */
    private fun saveSunday(day:AlarmConfigInfo.Day,schedule:VideoProgramContent.Schedule){
        val schedule0=if(day.schedule[0].enable) "standard" else "0"
        val schedule1=if(day.schedule[1].enable) "standard" else "0"
        val schedule2=if(day.schedule[2].enable) "standard" else "0"
        val schedule3=if(day.schedule[3].enable) "standard" else "0"
        val schedule4=if(day.schedule[4].enable) "standard" else "0"
        val schedule5=if(day.schedule[5].enable) "standard" else "0"
        schedule.sunday=VideoProgramContent.Sunday(
            VideoProgramContent.VideoTime (schedule0,day.schedule[0].start,day.schedule[0].end)
            ,VideoProgramContent.VideoTime2 (schedule1,day.schedule[1].start,day.schedule[1].end)
            ,VideoProgramContent.VideoTime3 (schedule2,day.schedule[2].start,day.schedule[2].end)
            ,VideoProgramContent.VideoTime4 (schedule3,day.schedule[3].start,day.schedule[3].end)
            ,VideoProgramContent.VideoTime5 (schedule4,day.schedule[4].start,day.schedule[4].end)
            ,VideoProgramContent.VideoTime6 (schedule5,day.schedule[5].start,day.schedule[5].end)
        )

    }

    /**
     * Maps a day index to its toggle view. An out-of-range index is logged and treated as Monday,
     * so the caller then reads or changes the Monday toggle.
     */
    fun getDayView(dayIndex: Int): MyCheckTextBox = binding.run {
        when(dayIndex) {
            0 -> tvSunday
            1 -> tvMonday
            2 -> tvTuesday
            3 -> tvWednesday
            4 -> tvThursday
            5 -> tvFriday
            6 -> tvSaturday
            else -> tvMonday.also { LogUtil.e("day error: $dayIndex") }
        }
    }

    /**
     * tvAll is selected only when all seven days, the edited one included, are selected; the loop
     * stops at the first unselected day.
     */
    private fun showDayStatus() {
        binding.tvAll.isSelect = (0..6).run {
            var allSelect = true
            for(i in this) {
                if(!getDayView(i).isSelect) {
                    allSelect = false
                    break
                }
            }
            allSelect
        }
    }

    /**
     * Opens a bottom dialog with start and end pickers for one slot. Clear and confirm mutate the
     * passed Schedule object directly, then refresh that row and mirror the values into the shared
     * day.
     */
    fun showTimePickView(schedule: AlarmConfigInfo.Schedule, position: Int) {
        val pickView = DialogVideoProgramBinding.inflate(layoutInflater, null, false)

        val dialog = Dialog(this, R.style.MyDialog).apply {
            setContentView(pickView.root)
        }
        schedule.start.let {
            // Takes the hour and minute parts of a "HH:mm:ss" string, so "08:30:00" gives hour 8
            // and minute 30, and the seconds are ignored. A string without a ":" fails at index 1.
            startHour = it.split(":".toRegex()).toTypedArray()[0].toInt()
            startMinute =
                it.split(":".toRegex()).toTypedArray()[1].toInt()
        }
        schedule.end.let {
            endHour = it.split(":".toRegex()).toTypedArray()[0].toInt()
            endMinute =
                it.split(":".toRegex()).toTypedArray()[1].toInt()
        }

        val startView = pickView.tpStart.apply {
            hour = startHour
            minute = startMinute
            setIs24HourView(true)
            // The listeners write into the activity fields, so confirm reads the latest picker
            // values. Dismissing the dialog without confirming leaves the Schedule unchanged.
            setOnTimeChangedListener { _, hourOfDay, minute ->
                startHour = hourOfDay
                startMinute = minute
            }
        }
        val endView = pickView.tpEnd.apply {
            hour = endHour
            minute = endMinute
            setIs24HourView(true)
            setOnTimeChangedListener { _, hourOfDay, minute ->
                endHour = hourOfDay
                endMinute = minute
            }
        }

        pickView.tvClear.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val lastClickTime = pickView.tvClear.getTag(CommonR.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastClickTime
            if (interval <= 800 && pickView.tvClear !is Checkable) {
                logD("click filter, time: 800, current: $currentTime, last: $lastClickTime, value: $interval")
                return@setOnClickListener
            }
            pickView.tvClear.setTag(CommonR.id.common_record_time, currentTime)
            //清除天数
            schedule.start = "00:00:00"
            schedule.end = "00:00:00"
            schedule.enable = false
            dialog.dismiss()

            adapter?.notifyItemChanged(position)
            // notifyIotData always sets enable to true, so the next line is needed afterwards to
            // disable the shared slot again.
            notifyIotData(schedule.start,schedule.end,position)
            DeviceConfigIotVariate.alarmConfigInfo?.dayList?.getOrNull(week)?.schedule?.get(position)?.enable = false
            schedule.enable = false
        }
        pickView.tvConfirm.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val lastClickTime = pickView.tvConfirm.getTag(CommonR.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastClickTime
            if (interval <= 800 && pickView.tvConfirm !is Checkable) {
                logD("click filter, time: 800, current: $currentTime, last: $lastClickTime, value: $interval")
                return@setOnClickListener
            }
            pickView.tvConfirm.setTag(CommonR.id.common_record_time, currentTime)
            // Rejects an end earlier than the start; equal times pass. For example, 10:30–10:15
            // shows the tip and keeps the dialog open, while 10:30–10:30 is accepted.
            if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
                showMessage(R.string.key_video_schedule_time_tip)
                return@setOnClickListener
            }
            schedule.enable = true
            // Zero-pads with an English locale so the digits stay ASCII on any device locale. For
            // example, hour 9 and minute 5 become "09:05:00".
            val startHourStr = String.format(Locale.ENGLISH, "%02d", startHour)
            val startMinuteStr = String.format(Locale.ENGLISH, "%02d", startMinute)
            schedule.start = "$startHourStr:$startMinuteStr:00"

            val endHourStr = String.format(Locale.ENGLISH, "%02d", endHour)
            val endMinuteStr = String.format(Locale.ENGLISH, "%02d", endMinute)
            val endText= "$endHourStr:$endMinuteStr:00"
            // The picker works in whole minutes, so an end of 23:59 is stored as 23:59:59 to reach
            // the last second of the day.
            schedule.end = if(endText=="23:59:00")"23:59:59" else  endText
            dialog.dismiss()
                adapter?.notifyItemChanged(position)
                // Mirrors the new times into the shared day and marks that slot enabled.
                notifyIotData(schedule.start,schedule.end,position)
        }

        // Pins the dialog to the bottom and stretches it to the display width reported by the
        // default display.
        dialog.window?.run {
            setGravity(Gravity.BOTTOM)
            val outMetrics = Point()
            windowManager.defaultDisplay.getSize(outMetrics)
            attributes = attributes.apply {
                width = outMetrics.x
            }
        }

        dialog.show()
    }

    /**
     * Writes start and end, and sets enable to true, on slot position of dayList[week] in the
     * shared info. A week outside 0..6 writes nothing, and a missing day or schedule list is
     * skipped by the safe calls.
     */
    fun notifyIotData(start: String, end: String, position: Int) {
        when (week) {
            0->{DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(0)?.schedule?.get(position)?.apply {
                this.start=start
                this.end=end
                this.enable=true
            }}
            1->{DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(1)?.schedule?.get(position)?.apply {
                this.start=start
                this.end=end
                this.enable=true
            }}
            2->{DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(2)?.schedule?.get(position)?.apply {
                this.start=start
                this.end=end
                this.enable=true
            }}
            3->{DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(3)?.schedule?.get(position)?.apply {
                this.start=start
                this.end=end
                this.enable=true
            }}
            4->{DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(4)?.schedule?.get(position)?.apply {
                this.start=start
                this.end=end
                this.enable=true
            }}
            5->{DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(5)?.schedule?.get(position)?.apply {
                this.start=start
                this.end=end
                this.enable=true
            }}
            6->{DeviceConfigIotVariate.alarmConfigInfo?.dayList?.get(6)?.schedule?.get(position)?.apply {
                this.start=start
                this.end=end
                this.enable=true
            }}
        }
    }

    /**
     * The edited day cannot be toggled off. Any other day flips its state, and tvAll is then
     * recomputed.
     */
    private fun switchDaySelect(dayIndex: Int) {
        if(dayIndex == week) return
        getDayView(dayIndex).also {
            it.isSelect = !it.isSelect
        }
        showDayStatus()
    }

    companion object{
        /**
         * Intent extra key holding the day index that week reads.
         */
        const val DAY_SELECT = "key_day_select"
    }

}
