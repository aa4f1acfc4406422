/*
 * Shows a weekly disarm schedule as a vertical list of time bars and returns the edited schedule
 * to the caller. The schedule arrives in the intent under "schedule" and is parsed by the view
 * model. The parsed plan comes back through scheduleBeanLiveData, which sets planInfoBean and
 * fills the adapter. Reset edits planInfoBean in place, and OK converts it back into the received
 * ScheduleBean and finishes with RESULT_OK.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmDisarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDeviceActivityAlarmDisarmPlanVBinding
import com.taltalia.eye.device.config.ui.ktx.customView.MyTimeBarViewAdapter
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoBean
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmDisarmPlanVActivity : BaseDeviceVMActivity<DcDeviceActivityAlarmDisarmPlanVBinding>() {
    var deviceUid: String? = null
    /**
     * Received ScheduleBean. btOk merges the edited plan into it and sends it back under the same
     * "schedule" key.
     */
    private var scheduleBean: SetAlarmDisarmRequest.ScheduleBean? = null
    private val viewModel: DeviceAlarmDisarmVViewModel by viewModel()
    /**
     * Working copy shown in the list. The observer or an activity result sets it, and reset edits
     * it in place, so it stays null until one of these arrives.
     */
    var planInfoBean: VideoPlanInfoBean? = null
    private var isClickReset: Boolean = false
    /**
     * The adapter is lazy, so initView, the observer and onActivityResult all share one instance.
     */
    private val adapter by lazy {
        MyTimeBarViewAdapter().also {
            it.setItemClickListener { }
        }
    }

    override fun getViewBinding() : DcDeviceActivityAlarmDisarmPlanVBinding {
        return DcDeviceActivityAlarmDisarmPlanVBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        deviceUid = intent.getStringExtra("intent_device_uid")
        scheduleBean = intent.getSerializableExtra("schedule") as SetAlarmDisarmRequest.ScheduleBean
        // The parsed plan is not returned here; it is delivered through scheduleBeanLiveData,
        // which startObserve observes.
        viewModel.parserScheduleBean(scheduleBean)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8850_DisarmBySchedule))
        setRightImageButtonVisible(false)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.apply {
            //循环内容显示的recyclerview，显示布防计划周几的内容，（可上下滑动）
            rvMain.layoutManager = layoutManager
            rvMain.adapter = adapter

            btReset.setOnClickListener {
                isClickReset = true
                planInfoBean?.let { bean ->
                    bean.planDayList?.forEach { p ->
                        for (j in 0 until p.periodList.size) {
                            //默认全天计划
                            val s = p.periodList[j].startTime.split(":")
                            // Keeps the padding style of the existing start time. For example,
                            // "08:30:00" splits to "08" and becomes "00:00:00", while "8:30:0"
                            // gives "8" and becomes "0:0:0".
                            if (s[0].length > 1) {
                                p.periodList[j].startTime = "00:00:00"
                            } else {
                                p.periodList[j].startTime = "0:0:0"
                            }
                            p.periodList[j].endTime = "24:00:00"
                            // Only the first period gets a fresh one-element list set to true.
                            // Later periods keep their list and have index 0 set to false, so each
                            // day ends with one enabled all-day period.
                            if (j == 0) {
                                val l1 = ArrayList<Boolean>()
                                l1.add(true)
                                p.periodList[j].typeEnableList = l1
                            }
                            p.periodList[j].typeEnableList[0] = j == 0
                        }
                    }
                }
                // Reset edits the beans in place, so the same list is handed to the adapter again
                // to redraw it.
                adapter.setGuardPlanData(planInfoBean?.planDayList!!)
            }

            btCopy.setOnClickListener {
            }

            btOk.setOnClickListener {
                val mResultIntent = Intent()
                scheduleBean = planInfoBean?.convertToScheduleBean(scheduleBean!!)
                mResultIntent.putExtra("schedule", scheduleBean)
                setResult(Activity.RESULT_OK, mResultIntent)
                finish()
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        return with(viewModel) {
            scheduleBeanLiveData.observe(this@DeviceAlarmDisarmPlanVActivity) {
                planInfoBean = it
                // Each new emission replaces the plan and redraws every day.
                adapter.setGuardPlanData(it.planDayList)
            }
            this
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Replaces the whole plan with the one returned under "planInfoBean". Results that
                // are not RESULT_OK, or that carry no data, leave it unchanged.
                planInfoBean = data.getSerializableExtra("planInfoBean") as VideoPlanInfoBean
                adapter.setGuardPlanData(planInfoBean?.planDayList!!)
                adapter.notifyDataSetChanged()
            }
        }
    }

}
