/*
 * Edits the alarm time periods of one weekday, picked by the "intent_week_selected" extra (0 is
 * Sunday, as in setTitle), and can copy them to other days. The periods are built from the shared
 * AppVariate.qvDeviceAlarmProgramInfoList into planInfoBean, edited there through the adapter and
 * time picker, then written back. Without the third-push flag, saving writes the periods into the
 * shared list and saves the whole list through the view model. With the flag, saving writes them
 * into the parsed QvAlarmQueryThirdPushInfo schedule and sends that for the device uid. initData
 * must run before the copy popup opens, because requestData fills the lateinit copyInfoList.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.alarmGuardPlanDateSetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmDateSettingVBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.config.ui.ktx.ala.DeviceAlarmGuardPlanVViewModel
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.alarmGuardPlanDateSetting.adapter.AlarmDateSettingConfigAdapter
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.adapter.CopyViewAdapter
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoBean
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoOfPeriod
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.tool.TimePickTool
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.util.BaseUtil
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvmvvm.core.base.KtxViewModel
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import com.taltalia.qvweb.publico.entity.FailInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmDateSettingVActivity : BaseDeviceVMActivity<DeviceActivityAlarmDateSettingVBinding>() {
    /**
     * Read from "intent_alarm_num_type" (default 1) and passed unchanged to every
     * saveAlarmMotionDetectionSchedule call.
     */
    private var alarmNumType = 1
    private var deviceChannelSize = 1
    private lateinit var uId: String
    private var mAdapter: AlarmDateSettingConfigAdapter? = null
    private var mCopyAdapter: CopyViewAdapter? = null
    /**
     * Copy popup rows as (label, status) pairs: index 0 is the "all" row, and index i+1 is
     * planDayList[i]. Status is the string "true", "false" or "null"; "null" marks the day being
     * edited, which cannot be a copy target.
     */
    private lateinit var copyInfoList: MutableList<Pair<String, String>>
    private var datePosition = 0
    /**
     * Parsed from JSON only when paramThirdPushModule is set; otherwise it stays null and every
     * push path is skipped.
     */
    private var qvAlarmQueryThirdPushInfo: QvAlarmQueryThirdPushInfo? = null
    /**
     * Chooses the save target: false writes the shared alarm program list, true writes the
     * third-push schedule.
     */
    private var paramThirdPushModule = false
    lateinit var planInfoBean: VideoPlanInfoBean

    private val viewModel by viewModel<DeviceAlarmGuardPlanVViewModel>()
    private var popupWindow: BaseBottomPopupWindow? = null

    override fun getViewBinding(): DeviceActivityAlarmDateSettingVBinding {
        return DeviceActivityAlarmDateSettingVBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    /**
     * When the view model reports qvFinished, a "result" flag is put on the intent and the
     * activity closes.
     */
    override fun startObserve(): KtxBaseViewModel {
        return viewModel.apply {
            qvFinished.observe(this@DeviceAlarmDateSettingVActivity) {
                intent.putExtra("result", true)
                finish()
            }
        }
    }

    override fun initData() {
        // Read first, because setTitle and every planDayList lookup below index by it.
        datePosition = intent.getIntExtra("intent_week_selected", 0)
        setTitlebar(setTitle())
        alarmNumType = intent.getIntExtra("intent_alarm_num_type", 1)
        deviceChannelSize = intent.getIntExtra("device_channel_list",1)
        uId = intent.getStringExtra("intent_device_uid").orEmpty()
        paramThirdPushModule = intent.getBooleanExtra("param_third_push_module", false)
        if (paramThirdPushModule) {
            qvAlarmQueryThirdPushInfo = QvGsonUtil.getInstance().fromJson(
                intent.getStringExtra("intent_device_event_push_info"),
                QvAlarmQueryThirdPushInfo::class.java
            )
        }
        // The intent passed here is the same object the qvFinished observer later adds "result"
        // to.
        setResult(203, intent)
        // Throws if the shared program list was never filled before this screen opened.
        planInfoBean = VideoPlanInfoBean.convertToAlarmGuardInfoBean(AppVariate.qvDeviceAlarmProgramInfoList!!)
        // The adapter works on the same period list that reset, save and copy read, so picker
        // edits show up in all of them.
        mAdapter = AlarmDateSettingConfigAdapter(planInfoBean.planDayList[datePosition].periodList)
        mAdapter!!.setClickListener(object : AlarmDateSettingConfigAdapter.OnTimeClick {
            override fun onClick(position: Int) {
                TimePickTool.showTimePickView(
                    mContext,
                    planInfoBean.planDayList[datePosition].periodList[position]
                ) {
                    // Only the tapped row is redrawn after the picker changes its period.
                    mAdapter?.notifyItemChanged(position)
                }
            }
        })
        binding.rvMain.run {
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = RecyclerView.VERTICAL
            this.layoutManager = layoutManager
            adapter = mAdapter
        }
        // Builds the copy options locally; no network call is made here.
        requestData()
    }

    override fun initView(mSavedInstanceState: Bundle?) {
        setRightBackBtn()
        binding.run {
            btReset.setOnClickListener {
                // Reset makes every period cover the whole day and enables only the first one.
                with(planInfoBean.planDayList[datePosition].periodList) {
                    forEachIndexed { index, videoPlanInfoOfPeriod ->
                        videoPlanInfoOfPeriod.startTime =
                            if (videoPlanInfoOfPeriod.startTime.split(":")[0].length > 1) "00:00:00" else "0:0:0"
                        videoPlanInfoOfPeriod.endTime = "23:59:59"
                        videoPlanInfoOfPeriod.typeEnableList[0] = index == 0
                    }
                    mAdapter?.setData(this)
                }
                // In push mode the reset is also written into the push schedule with isClear, but
                // nothing is sent until a save.
                if (paramThirdPushModule) {
                    saveThreePushMessage(datePosition, true)
                }
            }
            btCopy.setOnClickListener {
                showPopView()
            }

            btSave.setOnClickListener {
                // The non-push save copies the current day's periods by position into the shared
                // list, then sends the whole list.
                if (!paramThirdPushModule) {
                    val timeInfoListDay: ArrayList<VideoPlanInfoOfPeriod> =
                        planInfoBean.planDayList[datePosition].periodList
                    val qvTimeInfoListDay =
                        AppVariate.qvDeviceAlarmProgramInfoList[datePosition].dateTimeList
                    if (qvTimeInfoListDay != null) {
                        // Walks by the edited list's size, so the shared dateTimeList needs at
                        // least as many entries.
                        for (i in 0 until timeInfoListDay.size) {
                            qvTimeInfoListDay[i].enabled = timeInfoListDay[i].typeEnableList[0]
                            qvTimeInfoListDay[i].startTime = timeInfoListDay[i].startTime
                            qvTimeInfoListDay[i].endTime = timeInfoListDay[i].endTime
                        }
                    }
                    AppVariate.qvDeviceAlarmProgramInfoList?.apply {
                        viewModel.saveAlarmMotionDetectionSchedule(
                            this,
                            alarmNumType,object : KtxViewModel.QvWebCallback<Boolean>{
                                override fun onFail(failInfo: FailInfo) {
                                    BaseUtil.handleFiled(failInfo, mContext, true)
                                }

                                // setFinished triggers the qvFinished observer, which closes the
                                // screen.
                                override fun onSuccess(data: Boolean?) {
                                    viewModel.setFinished()
                                }

                            }
                        )
                    }
                } else {
                    // The push save updates only the current day's schedule entry, then sends the
                    // whole push info once.
                    saveThreePushMessage(datePosition, false)
                    qvAlarmQueryThirdPushInfo?.let {
                        viewModel.requestUpdateThreePushMessage(
                            uId, it
                        )
                    }
                }

            }
        }

    }

    /**
     * Builds the copy popup content. Its save button applies the selected copies and then saves:
     * in push mode every day's schedule is rebuilt and sent once, otherwise the whole shared list
     * is saved.
     */
    fun createCopyListView(): View {
        val mBinding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        setCopyAdapter(mBinding.rvMain)
        mBinding.btSave.setOnClickListener {
            copyDay()
            if (paramThirdPushModule) {
                copyDayToPushMessage()
            } else {
                viewModel.saveAlarmMotionDetectionSchedule(
                    AppVariate.qvDeviceAlarmProgramInfoList,alarmNumType,object : KtxViewModel.QvWebCallback<Boolean>{
                        override fun onFail(failInfo: FailInfo) {
                            BaseUtil.handleFiled(failInfo,mContext,true)
                        }

                        override fun onSuccess(data: Boolean?) {
                            viewModel.setFinished()
                        }
                    }
                )
            }
        }
        return mBinding.root
    }

    /**
     * Creates the adapter only on the first call; later calls just refresh it with the current
     * copyInfoList.
     */
    private fun setCopyAdapter(rv: RecyclerView) {
        if (mCopyAdapter == null) {
            // The callback flips every selectable row, the "all" row included, based on the "all"
            // row's status. If "all" is "false", every non-"null" row becomes "true"; if it is
            // "true", they all become "false".
            mCopyAdapter = CopyViewAdapter(copyInfoList) {
                var statusAll =""
                for (i in copyInfoList.indices) {
                    if (i == 0) {
                        statusAll = copyInfoList[i].second
                    }
                    if (copyInfoList[i].second != "null") {
                        if (statusAll == "true") {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "false")
                        } else {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "true")
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
            rv.layoutManager = LinearLayoutManager(mContext).apply {
                orientation = RecyclerView.VERTICAL
            }
            rv.adapter = mCopyAdapter
            mCopyAdapter?.setStatusArray(copyInfoList)
        } else {
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }

    /**
     * Fills copyInfoList with the "all" row followed by one row per plan day. Each row starts at
     * "false", except the edited day, which gets "null" so it cannot be picked.
     */
    private fun requestData() {
        copyInfoList = mutableListOf()
        val pairAll = Pair(getString(R.string.key_alarm_all), "false")
        copyInfoList.add(0, pairAll)
        planInfoBean.planDayList.forEachIndexed { index, enventPlanInfoOfDay ->
            val dayName = enventPlanInfoOfDay.week
            if (index == datePosition) {
                copyInfoList.add(Pair(dayName, "null"))
            } else {
                copyInfoList.add(Pair(dayName, "false"))
            }
        }
    }

    /**
     * Maps 0–6 to Sunday–Saturday labels; any other value falls back to Sunday.
     */
    private fun setTitle(): String {
        return when (datePosition) {
            0 -> getString(R.string.key_sunday)
            1 -> getString(R.string.key_monday)
            2 -> getString(R.string.key_tuesday)
            3 -> getString(R.string.key_wednesday)
            4 -> getString(R.string.key_thursday)
            5 -> getString(R.string.key_friday)
            6 -> getString(R.string.key_saturday)
            else -> getString(R.string.key_sunday)
        }
    }

    /**
     * First points every selected day at the edited day's period list, then writes every day's
     * periods into the shared program list.
     */
    private fun copyDay() {
        for (index in copyInfoList.indices) {
            val pair = copyInfoList[index]
            // A checked "all" row is skipped, since it has no day behind it; the day rows carry
            // their own selection.
            if (index == 0) {
                if (pair.second == "true") {
                    continue
                }
            }
            if (pair.second == "true") {
                // Row index is one past the day index because of the "all" row. The target day
                // then refers to the same list object as the edited day.
                planInfoBean.planDayList[index - 1].periodList =
                    planInfoBean.planDayList[datePosition].periodList
            }
        }
        // Each day's label is matched against the localized weekday strings to find its slot
        // (Sunday 0 … Saturday 6) in the shared list. A label matching none is skipped.
        planInfoBean.planDayList.forEachIndexed { index, enventPlanInfoOfDay ->
            val eventPlanInfoOfPeriod: ArrayList<VideoPlanInfoOfPeriod> =
                enventPlanInfoOfDay.periodList
            val week: String = enventPlanInfoOfDay.week
            if (week == getString(R.string.key_sunday)) {
                //获取页面时间段信息
                weekDayInfo(0, eventPlanInfoOfPeriod)
            } else if (week == getString(R.string.key_monday)) {
                //获取页面时间段信息
                weekDayInfo(1, eventPlanInfoOfPeriod)
            } else if (week == getString(R.string.key_tuesday)) {
                //获取页面时间段信息
                weekDayInfo(2, eventPlanInfoOfPeriod)
            } else if (week == getString(R.string.key_wednesday)) {
                //获取页面时间段信息
                weekDayInfo(3, eventPlanInfoOfPeriod)
            } else if (week == getString(R.string.key_thursday)) {
                //获取页面时间段信息
                weekDayInfo(4, eventPlanInfoOfPeriod)
            } else if (week == getString(R.string.key_friday)) {
                //获取页面时间段信息
                weekDayInfo(5, eventPlanInfoOfPeriod)
            } else if (week == getString(R.string.key_saturday)) {
                //获取页面时间段信息
                weekDayInfo(6, eventPlanInfoOfPeriod)
            }
        }
    }

    /**
     * The popup is built once and reused; on reuse the adapter is refreshed before it shows.
     */
    private fun showPopView() {
        if (popupWindow != null) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            popupWindow!!.show()
            return
        }
        popupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createCopyListView()
            }

        }
        popupWindow!!.show()
    }

    /**
     * Copies start, end and the first enable flag position by position into the shared list entry
     * for that weekday. The entry needs at least as many dateTimeList items as planData.
     */
    private fun weekDayInfo(week: Int, planData: ArrayList<VideoPlanInfoOfPeriod>) {
        for (position in planData.indices) {
            AppVariate.qvDeviceAlarmProgramInfoList[week].dateTimeList[position].startTime = planData[position].startTime
            AppVariate.qvDeviceAlarmProgramInfoList[week].dateTimeList[position].endTime = planData[position].endTime
            AppVariate.qvDeviceAlarmProgramInfoList[week].dateTimeList[position].enabled = planData[position].typeEnableList[0]
        }
    }

    /**
     * Finds the push schedule entry whose week equals the day's English name. If none matches,
     * index stays 0 and the time list stays the new empty list. It then rewrites that entry's
     * times from the day's periods.
     */
    private fun saveThreePushMessage(currentDay: Int, isClear: Boolean) {
        val eventPlanInfoBean = planInfoBean.planDayList[currentDay]
        val serverDay = convertToEnglish(eventPlanInfoBean.week)
        val eventPlanInfoOfPeriod = eventPlanInfoBean.periodList
        var thirdPushTimePeriod = arrayListOf<QvAlarmQueryThirdPushInfo.TimeInfo>()

        var index = 0

        qvAlarmQueryThirdPushInfo?.apply {
            if (schedule != null) {
                for (day in schedule!!.indices) {
                    if (schedule!![day].week == serverDay) {
                        index = day
                        thirdPushTimePeriod = schedule!![index].time!!
                        break
                    }
                }
                schedule?.run {
                    notifyTimeInfo(this, thirdPushTimePeriod, eventPlanInfoOfPeriod, index, isClear)
                }
            }
        }
    }

    /**
     * Rebuilds every day's push schedule from the plan (needed after copyDay changed several
     * days), then sends a single update.
     */
    private fun copyDayToPushMessage() {
        for (index in planInfoBean.planDayList.indices) {
            saveThreePushMessage(index, false)
        }
        qvAlarmQueryThirdPushInfo?.let {
            viewModel.requestUpdateThreePushMessage(
                uId, it
            )
        }
    }

    /**
     * Sets each push time slot from the period at the same position: enabled becomes 1 or 0 from
     * the first enable flag. Then the list is stored back on schedule[index].
     */
    private fun notifyTimeInfo(
        schedule: ArrayList<QvAlarmQueryThirdPushInfo.ScheduleInfo>,
        time: ArrayList<QvAlarmQueryThirdPushInfo.TimeInfo>,
        enventPeriod: ArrayList<VideoPlanInfoOfPeriod>,
        index: Int, isClear: Boolean
    ) {
        for (time_index in enventPeriod.indices) {
            // A cleared day is sent as a full day, 00:00:00 to 23:59:59, whatever the period
            // holds.
            if (isClear) {
                if (enventPeriod[time_index].typeEnableList[0]) {
                    time[time_index].enabled = 1
                } else {
                    time[time_index].enabled = 0
                }
                time[time_index].start = "00:00:00"
                time[time_index].end = "23:59:59"
            } else {
                if (enventPeriod[time_index].typeEnableList[0]) {
                    time[time_index].enabled = 1
                } else {
                    time[time_index].enabled = 0
                }
                // Pads hour:minute times to the server's three-part form: "08:30" becomes
                // "08:30:00", and "08:30:00" is kept as is.
                time[time_index].start =
                    if (enventPeriod[time_index].startTime.split(":").size == 2) enventPeriod[time_index].startTime + ":00" else enventPeriod[time_index].startTime
                time[time_index].end =
                    if (enventPeriod[time_index].endTime.split(":").size == 2) enventPeriod[time_index].endTime + ":00" else enventPeriod[time_index].endTime
            }

        }
        schedule[index].time = time
    }

    /**
     * Turns a localized weekday label into the lowercase English name used by the push schedule;
     * an unknown label gives "sunday".
     */
    private fun convertToEnglish(weekChinese: String): String {
        return when (weekChinese) {
            getString(R.string.key_sunday) -> "sunday"
            getString(R.string.key_monday) -> "monday"
            getString(R.string.key_tuesday) -> "tuesday"
            getString(R.string.key_wednesday) -> "wednesday"
            getString(R.string.key_thursday) -> "thursday"
            getString(R.string.key_friday) -> "friday"
            getString(R.string.key_saturday) -> "saturday"
            else -> "sunday"
        }
    }
}
