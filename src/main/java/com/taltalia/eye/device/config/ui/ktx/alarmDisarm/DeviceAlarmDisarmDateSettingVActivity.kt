/*
 * Lets the user edit the alarm disarm periods of one weekday, taken from a VideoPlanInfoBean that
 * arrives in the launching intent, and returns the edited bean as the activity result. initData
 * reads the bean and the day index, binds that day's period list to a list whose rows open a
 * 24-hour time picker, and builds copyInfoList, which holds the state of the copy popup. Reset
 * rewrites the day's periods in place, and Copy opens a bottom popup whose checked days receive
 * deep copies of this day's periods when the user saves. OK puts the bean, which every change
 * edits directly, into the result intent and finishes.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmDisarm

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDeviceActivityAlarmDisarmDateSettingVBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.alarmGuardPlanDateSetting.adapter.AlarmDateSettingConfigAdapter
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.adapter.CopyViewAdapter
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoBean
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoOfPeriod
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.tool.TwentyFourTimePickTool
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class DeviceAlarmDisarmDateSettingVActivity : BaseDeviceVMActivity<DcDeviceActivityAlarmDisarmDateSettingVBinding>() {
    private val viewModel: DeviceAlarmDisarmVViewModel by viewModel()


    private lateinit var uId: String
    /**
     * Index into planInfoBean.planDayList of the day being edited; it also picks the title, from 0
     * for Sunday to 6 for Saturday.
     */
    private var datePosition = 0
    lateinit var planInfoBean: VideoPlanInfoBean
    private var mAdapter: AlarmDateSettingConfigAdapter? = null
    private var mCopyAdapter: CopyViewAdapter? = null
    /**
     * One entry per row of the copy popup: a label and a state string of "true", "false" or
     * "null". Index 0 is the all-days row, and index n+1 stands for planDayList[n].
     */
    private lateinit var copyInfoList: MutableList<Pair<String, String>>
    /**
     * Built on the first Copy click and reused afterwards, so the selections in copyInfoList carry
     * over between openings.
     */
    private var popupWindow: BaseBottomPopupWindow? = null
    override fun startObserve(): KtxBaseViewModel {
        return viewModel
    }

    override fun getViewBinding(): DcDeviceActivityAlarmDisarmDateSettingVBinding {
        return DcDeviceActivityAlarmDisarmDateSettingVBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid") ?: ""
        datePosition = intent.getIntExtra("intent_week_selected", 0)

        // A missing extra makes this cast throw, since null cannot be cast to the non-null type.
        planInfoBean = intent.getSerializableExtra("planInfoBean") as VideoPlanInfoBean
        setTitlebar(setTitle())
        setRightImageButtonVisible(false)
        // The adapter gets the day's own list, so edits made through the time picker change
        // planInfoBean directly.
        mAdapter = AlarmDateSettingConfigAdapter(planInfoBean.planDayList[datePosition].periodList).also { adapter ->
            adapter.setClickListener(object : AlarmDateSettingConfigAdapter.OnTimeClick {
                override fun onClick(position: Int) {
                    val period = planInfoBean.planDayList[datePosition].periodList[position]
                    // The picker receives the period object itself, and its callback redraws only
                    // the changed row.
                    TwentyFourTimePickTool.showTimePickView(mContext, period) {
                        adapter.notifyItemChanged(position)
                    }
                }
            })
        }
        binding.rvMain.layoutManager = LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.VERTICAL }
        binding.rvMain.adapter = mAdapter

        // Builds only the copy popup state; nothing is requested here.
        requestData()
    }

    private fun requestData() {
        // Rebuilt from scratch with the all-days entry first, so a seven-day plan gives eight
        // entries.
        copyInfoList = mutableListOf()
        // The first entry selects all days; the current day is marked "null" so it cannot be chosen
        val pair = Pair(getString(R.string.key_alarm_all), "false")
        copyInfoList.add(0, pair)
        planInfoBean.planDayList.forEachIndexed { index, day ->
            val week = day.week
            if (index == datePosition) {
                copyInfoList.add(Pair(week, "null"))
            } else {
                copyInfoList.add(Pair(week, "false"))
            }
        }
    }


    /**
     * Any index outside 0..6 falls back to Sunday.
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

    override fun initView(savedInstanceState: Bundle?) {
        binding.btReset.setOnClickListener { view ->
            for (i: Int in planInfoBean.planDayList[datePosition].periodList.indices) {
                val periodBean = planInfoBean.planDayList[datePosition].periodList[i]
                // Keeps the hour format of the existing value. For example, "12:30:00" has the
                // hour "12" of length 2 and resets to "00:00:00", while "9:5:0" has the hour "9"
                // and resets to "0:0:0".
                if (periodBean.startTime.split(":")[0].length > 1) {
                    periodBean.startTime = "00:00:00"
                } else {
                    periodBean.startTime = "0:0:0"
                }
                periodBean.endTime = "24:00:00"
                // After a reset, only the first period keeps its first type flag enabled; every
                // other period has it switched off.
                periodBean.typeEnableList[0] = i == 0
            }
            mAdapter?.setData(planInfoBean.planDayList[datePosition].periodList)
        }
        binding.btCopy.setOnClickListener {
            showPopView()
        }
        binding.btOk.setOnClickListener { view ->
            val intent = Intent()
            // The whole bean goes back, including any copies made to other days.
            intent.putExtra("planInfoBean", planInfoBean)
            setResult(RESULT_OK, intent)
            finish()
        }

    }
    /**
     * The first call builds the popup with createCopyListView as its content, and later calls
     * refresh the copy adapter from copyInfoList before showing it again.
     */
    private fun showPopView() {
        if (popupWindow == null) {
            popupWindow = object : BaseBottomPopupWindow(mContext) {
                override  fun onCreateContentView(): View {
                    return createCopyListView()
                }
            }
            popupWindow!!.show()
        } else {
            mCopyAdapter?.setDataNotify(copyInfoList)
            popupWindow!!.show()
        }
    }

    private fun setCopyAdapter(view: RecyclerView) {
        if (mCopyAdapter == null) {
            mCopyAdapter = CopyViewAdapter(copyInfoList) {
                // Toggles every selectable day according to the state of the "all" entry
                var base = ""
                // base is read from entry 0 before that entry is rewritten in the same pass, so
                // the all row flips too and every selectable day follows it. For example, rows
                // that are all "false" become "true", while the current day stays "null".
                for (i in copyInfoList.indices) {
                    if (i == 0) {
                        base = copyInfoList[i].second
                    }
                    if (copyInfoList[i].second != "null") {
                        if (base == "true") {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "false")
                        } else {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "true")
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
            view.layoutManager = LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.VERTICAL }
            view.adapter = mCopyAdapter
            mCopyAdapter?.setStatusArray(copyInfoList)
        } else {
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }

    fun createCopyListView(): View {
        val copyBinding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        val rvMain = copyBinding.rvMain
        setCopyAdapter(rvMain)
        // Saving applies the selection to planInfoBean before the popup closes.
        copyBinding.btSave.setOnClickListener { view ->
            copyDay()
            popupWindow?.dismiss()
        }
        return copyBinding.root
    }

    /**
     * Makes a deep copy by writing the list to an in-memory Java serialization stream and reading
     * it back, so each target day gets its own period objects and later edits to one day do not
     * show up in another. The elements must be serializable.
     */
    @Suppress("UNCHECKED_CAST")
    private fun copyPeriodList(list: ArrayList<VideoPlanInfoOfPeriod>): ArrayList<VideoPlanInfoOfPeriod> {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(list) }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() } as ArrayList<VideoPlanInfoOfPeriod>
    }

    private fun copyDay() {
        // Entry 0 is skipped even when it is checked, because it only drives the toggle. The
        // edited day is marked "null", never "true", so it is never copied onto itself.
        for (i in copyInfoList.indices) {
            val pair = copyInfoList[i]
            if (i == 0 && pair.second == "true") {
                continue
            } else if (pair.second == "true") {
                // copyInfoList is offset by one because of the leading "all" entry
                planInfoBean.planDayList[i - 1].periodList = copyPeriodList(planInfoBean.planDayList[datePosition].periodList)
            }
        }
        // Each day's periods are then written into the slot whose index matches its localized week
        // name, from 0 for Sunday to 6 for Saturday; a name that matches none of these is ignored.
        planInfoBean.planDayList.forEach { planInfoOfDay ->
            val periodList = planInfoOfDay.periodList
            val week = planInfoOfDay.week
            if (week == getString(R.string.key_sunday)) {
                weekDayInfo(0, periodList)
            } else if (week == getString(R.string.key_monday)) {
                weekDayInfo(1, periodList)
            } else if (week == getString(R.string.key_tuesday)) {
                weekDayInfo(2, periodList)
            } else if (week == getString(R.string.key_wednesday)) {
                weekDayInfo(3, periodList)
            } else if (week == getString(R.string.key_thursday)) {
                weekDayInfo(4, periodList)
            } else if (week == getString(R.string.key_friday)) {
                weekDayInfo(5, periodList)
            } else if (week == getString(R.string.key_saturday)) {
                weekDayInfo(6, periodList)
            }
        }
    }

    /**
     * Copies the start time, end time and typeEnableList reference period by period into
     * planDayList[dayPosition]. That day must hold at least as many periods as the source list, or
     * the indexing throws.
     */
    private fun weekDayInfo(dayPosition: Int, periodList: ArrayList<VideoPlanInfoOfPeriod>) {
        for (i: Int in periodList.indices) {
            planInfoBean.planDayList[dayPosition].periodList[i].startTime = periodList[i].startTime
            planInfoBean.planDayList[dayPosition].periodList[i].endTime = periodList[i].endTime
            planInfoBean.planDayList[dayPosition].periodList[i].typeEnableList = periodList[i].typeEnableList
        }
    }
}
