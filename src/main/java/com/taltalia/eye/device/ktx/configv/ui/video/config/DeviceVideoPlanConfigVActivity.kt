/*
 * Edits the recording periods of one weekday in a device's record configuration and saves them.
 * initData copies the shared config into the view model, turns it into a plan bean and lists the
 * chosen day's periods. Tapping a row opens a bottom time-picker dialog that writes "HH:mm:ss"
 * strings straight into that period object and refreshes the list. The adapter and dialog edit the
 * same objects the bean holds, so Save can fold the bean back into the config, send it through the
 * view model and set result 202 on success.
 */
package com.taltalia.eye.device.ktx.configv.ui.video.config

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.R
import com.taltalia.eye.databinding.DeviceActivityVideoPlanConfigVBinding
import com.taltalia.eye.databinding.DialogVideoProgramBinding
import com.taltalia.eye.device.ktx.configv.bean.VideoPlanInfoBean
import com.taltalia.eye.device.ktx.configv.bean.VideoPlanInfoOfPeriod
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.adapter.VideoProgramConfigAdapter
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class DeviceVideoPlanConfigVActivity : BaseDeviceVMActivity<DeviceActivityVideoPlanConfigVBinding>() {
    private val viewModel: DeviceVideoPlanConfigVViewModel by viewModel()
    private lateinit var mAdapter: VideoProgramConfigAdapter
    /**
     * Set only when initData finds both a weekday extra and a shared config; the save handler
     * checks this before using it.
     */
    lateinit var planInfoBean: VideoPlanInfoBean
    /**
     * Picker state shared by every dialog opened here; each dialog overwrites it from its period
     * before use.
     */
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0
    /**
     * Seconds are kept as the original strings and copied back unchanged, since the pickers edit
     * only hours and minutes.
     */
    private var startSeconds = "00"
    private var endSeconds = "00"

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun getViewBinding() = DeviceActivityVideoPlanConfigVBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_setting))
        setRightBackBtn()
        binding.run {
            btCopy.setOnClickListener { }
            btSave.setOnClickListener {
                if (!::planInfoBean.isInitialized) return@setOnClickListener
                // Runs before the save so that the config the view model sends reflects the
                // periods edited in the list.
                planInfoBean.updateQvDeviceRecordConfigInfoPeriod(viewModel.qvDeviceRecordConfigInfo)
                // The week screen reads the plan again when it gets this result back.
                viewModel.saveVideoPlanInfo {
                    setResult(202, Intent().putExtra("result", getString(R.string.taltalia_key_savesuccessfully)))
                }
            }

            btReset.setOnClickListener { }
        }
    }

    override fun initData() {
        // -1 means no day was passed; the list then stays empty and Save does nothing.
        val selectWeek = intent.getIntExtra("intent_week_selected", -1)
        if (selectWeek != -1 && AppVariate.qvDeviceRecordConfigInfo != null) {
            viewModel.qvDeviceRecordConfigInfo = AppVariate.qvDeviceRecordConfigInfo
            planInfoBean = VideoPlanInfoBean.convertToVideoPlanInfoBean(AppVariate.qvDeviceRecordConfigInfo)
            // The extra is used directly as an index into planDayList, so 0 selects the first day
            // entry.
            val periodList = planInfoBean.planDayList[selectWeek].periodList
            mAdapter = VideoProgramConfigAdapter(periodList)
            mAdapter.clickListener = (object : VideoProgramConfigAdapter.OnTimeClick{
                override fun onClick(position: Int) {
                    // Reads from the bean rather than a copy, so edits made in the dialog land in
                    // the list the adapter shows.
                    val beanItem = planInfoBean.planDayList[selectWeek].periodList[position]
                    showTimePickView(beanItem)
                }

            })
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            binding.run {
                rvMain.layoutManager = linearLayoutManager
                rvMain.adapter = mAdapter
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        return viewModel
    }

    private fun showTimePickView(beanItem: VideoPlanInfoOfPeriod) {
        val startTime = beanItem.startTime
        val endTime = beanItem.endTime

        var dialogBinding = DialogVideoProgramBinding.inflate(layoutInflater, null, false)
        var mTimePickViewForProgram = Dialog(this, R.style.MyDialog)
        mTimePickViewForProgram.setContentView(dialogBinding.root)

        // Assumes "HH:mm:ss"; "08:30:00" gives hour 8, minute 30 and seconds "00", while a part
        // that is not a number throws NumberFormatException.
        startHour = startTime.split(":")[0].toInt()
        startMinute = startTime.split(":")[1].toInt()
        startSeconds = startTime.split(":")[2]
        endHour = endTime.split(":")[0].toInt()
        endMinute = endTime.split(":")[1].toInt()
        endSeconds = endTime.split(":")[2]
        dialogBinding.tpStart.currentHour = startHour
        dialogBinding.tpStart.currentMinute = startMinute
        dialogBinding.tpStart.setIs24HourView(true)
        // Listeners only update the fields; nothing is written to the period until Confirm is
        // pressed.
        dialogBinding.tpStart.setOnTimeChangedListener { _, hourOfDay, minute ->
            startHour = hourOfDay
            startMinute = minute
        }

        dialogBinding.tpEnd.currentHour = endHour
        dialogBinding.tpEnd.currentMinute = endMinute
        dialogBinding.tpEnd.setIs24HourView(true)
        dialogBinding.tpEnd.setOnTimeChangedListener { _, hourOfDay, minute ->
            endHour = hourOfDay
            endMinute = minute
        }

        dialogBinding.tvClear.setOnClickListener {
            // Clearing sets both ends to midnight instead of removing the period from the list.
            beanItem.startTime = "00:00:00"
            beanItem.endTime = "00:00:00"
            mTimePickViewForProgram.dismiss()
            mAdapter.notifyDataSetChanged()
        }
        dialogBinding.tvConfirm.setOnClickListener {
            // Hours are compared first, then minutes; seconds are ignored, so 10:30 to 10:15 is
            // rejected but 10:30 to 10:30 is accepted.
            if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
                //结束时间不得小于开始时间
                showMessage(R.string.key_video_schedule_time_tip)
            } else {
                // Pads to two digits, so hour 7 and minute 5 with seconds "00" become "07:05:00";
                // Locale.ENGLISH keeps the digits ASCII.
                beanItem.startTime = String.format(Locale.ENGLISH,"%02d", startHour) +
                        ":" + String.format(Locale.ENGLISH,"%02d", startMinute) + ":" + startSeconds
                beanItem.endTime = String.format(Locale.ENGLISH,"%02d", endHour) +
                        ":" + String.format(Locale.ENGLISH,"%02d", endMinute) + ":" + endSeconds
                mTimePickViewForProgram.dismiss()
                mAdapter.notifyDataSetChanged()
            }
        }

        // The window exists once content is set; the dialog slides in from the bottom.
        mTimePickViewForProgram.window!!.setGravity(Gravity.BOTTOM)
        mTimePickViewForProgram.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        mTimePickViewForProgram.show()
        setDialogWidth(mTimePickViewForProgram)
    }

    private fun setDialogWidth(mTimePickViewForProgram: Dialog) {
        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        val params = mTimePickViewForProgram.window!!.attributes
        // Stretches the dialog to the display's full width.
        params.width = display.width
        mTimePickViewForProgram.window!!.attributes = params
    }
}
