/*
 * Lets the user edit the privacy-mode time periods of one weekday of a schedule and copy them to
 * other days. setListener reads the schedule, week index and device id from the launching intent,
 * binds the chosen day's period list to a RecyclerView and builds the copy-selection list that the
 * bottom popup shows. Reset, time picking and copy all change planInfoBean in place. OK returns
 * the whole bean to the caller as the activity result.
 */
package com.taltalia.eye.device.config.iot.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciDeviceActivityPrivacyModeDateSettingBinding
import com.taltalia.eye.device.config.iot.databinding.DciPopupCopyViewBinding
import com.taltalia.eye.device.config.iot.entity.PrivacyModeScheduleBean
import com.taltalia.eye.device.config.iot.entity.PrivacyModeScheduleInfoOfPeriod
import com.taltalia.eye.device.config.iot.time.util.TimePickTool
import com.taltalia.eye.device.config.iot.ui.adapter.CopyViewAdapter
import com.taltalia.eye.device.config.iot.ui.adapter.PrivacyModeSettingConfigAdapter
import com.taltalia.eye.device.manage.common.BaseDeviceActivity
import com.taltalia.eye.device.manage.common.IDevicePresenter
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Privacy mode periodic setting screen
 */
class DevicePrivacyModeDateSettingVActivity : BaseDeviceActivity<DciDeviceActivityPrivacyModeDateSettingBinding, IDevicePresenter>(){
    private var uId: String = ""
    /**
     * Index into planInfoBean.planDayList for the day being edited; setTitle reads 0 as Sunday
     * through 6 as Saturday.
     */
    private var datePosition: Int = 0
    private var mAdapter: PrivacyModeSettingConfigAdapter? = null
    /**
     * Schedule received from the intent in setListener; every edit on this screen changes this
     * object directly and it is what OK sends back.
     */
    lateinit var planInfoBean: PrivacyModeScheduleBean
    /**
     * Created on the first showPopView and reused for later openings.
     */
    private lateinit var popupWindow: BaseBottomPopupWindow
    private var mCopyAdapter: CopyViewAdapter? = null
    /**
     * Rows of the copy popup as (label, status) pairs; index 0 is the select-all row and index i
     * (i ≥ 1) stands for planDayList[i-1]. Status is the string "true", "false" or "null", where
     * "null" marks the day being edited so that it can't be selected.
     */
    private lateinit var copyInfoList: MutableList<Pair<String, String>>

    override fun getViewBinding(): DciDeviceActivityPrivacyModeDateSettingBinding =
        DciDeviceActivityPrivacyModeDateSettingBinding.inflate(layoutInflater)

    override fun initView(bundle: Bundle?) {
        setTitlebar(setTitle())
        setRightImageButtonVisible(false)
        binding.btReset.setOnClickListener {
            val date = datePosition
            // This list is the same object the adapter holds, so the loop below changes the stored
            // schedule itself.
            val infoOfPeriodsList:ArrayList<PrivacyModeScheduleInfoOfPeriod> = planInfoBean.planDayList[date].periodList
            val sizePeriod = infoOfPeriodsList.size
            for (i in 0 until sizePeriod) {
               // Each period's flag list is first replaced with a single false, so the writes to
               // index 0 below always have an element to set.
               infoOfPeriodsList[i].typeEnableList = arrayListOf(false)
                // Defaults by position: period 0 runs 00:00:00–08:00:00 and is enabled, period 1
                // runs 22:00:00–23:59:59 and is enabled, and any further period covers the whole
                // day but stays disabled.
                when(i){
                    0->{
                        infoOfPeriodsList[i].startTime = "00:00:00"
                        infoOfPeriodsList[i].endTime = "08:00:00"
                        infoOfPeriodsList[i].typeEnableList[0]= true
                    }
                    1->{
                        infoOfPeriodsList[i].startTime = "22:00:00"
                        infoOfPeriodsList[i].endTime = "23:59:59"
                        infoOfPeriodsList[i].typeEnableList[0]= true
                    }
                    else->{
                        infoOfPeriodsList[i].startTime = "00:00:00"
                        infoOfPeriodsList[i].endTime = "23:59:59"
                    }
                }

            }
            mAdapter?.setData(infoOfPeriodsList)
        }
        binding.btCopy.setOnClickListener {
            showPopView()
        }
        binding.btOk.setOnClickListener {
            val intent = Intent()
            // Sends back the whole weekly bean, including days changed by copyDay, not only the
            // day being edited.
            intent.putExtra("planInfoBean",planInfoBean)
            setResult(RESULT_OK,intent)
            finish()
        }
    }

    private fun setTitle():String{
        // Indices outside 0–6 fall back to the Sunday title.
        return when(datePosition){
            0-> getString(R.string.key_sunday)
            1-> getString(R.string.key_monday)
            2-> getString(R.string.key_tuesday)
            3-> getString(R.string.key_wednesday)
            4-> getString(R.string.key_thursday)
            5-> getString(R.string.key_friday)
            6-> getString(R.string.key_saturday)
            else-> getString(R.string.key_sunday)
        }
    }

    override fun createPresenter(): IDevicePresenter? = null

    override fun setListener() {
        uId = intent.getStringExtra("intent_device_uid") ?: ""
        datePosition = intent.getIntExtra("intent_week_selected",0)
        // The cast throws if the extra is missing or of another type, so the caller must always
        // pass a PrivacyModeScheduleBean.
        planInfoBean = intent.getSerializableExtra("planInfoBean") as PrivacyModeScheduleBean
        mAdapter = PrivacyModeSettingConfigAdapter(planInfoBean.planDayList[datePosition].periodList).apply {
            clickListener = (object : PrivacyModeSettingConfigAdapter.OnTimeClick{
                override fun onClick(position: Int) {
                    // The picker edits the period object in the schedule directly; the callback
                    // then redraws only that row.
                    TimePickTool.showTimePickView(mContext,  planInfoBean.planDayList[datePosition].periodList[position]) {
                        notifyItemChanged(position)
                    }
                }

            })
        }
        binding.rvMain.apply {
            layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = mAdapter
        }
        // Builds copyInfoList once per screen; reopening the popup keeps the earlier selections.
        requestData()
    }

    private fun requestData() {
        copyInfoList = mutableListOf()
       // Select-all row, starting unselected.
       copyInfoList.add(0,Pair(getString(R.string.key_alarm_all),"false"))
        val list = planInfoBean.planDayList
        for (i in list.indices) {
            val item = list[i]
            if (i == datePosition) {
                // The edited day is marked "null" so that the select-all toggle skips it and it
                // never becomes a copy target.
                copyInfoList.add(Pair(item.week,"null"))
            }else{

                copyInfoList.add(Pair(item.week,"false"))
            }
        }
    }

    private fun showPopView() {
        // On later openings the existing popup and adapter are reused and only the data is
        // refreshed.
        if (::popupWindow.isInitialized) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            popupWindow.show()
            return
        }
        popupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createCopyListView()
            }
        }
        popupWindow.show()
    }

    fun createCopyListView(): View {
        val binding: DciPopupCopyViewBinding = DciPopupCopyViewBinding.inflate(
            LayoutInflater.from(mContext), null, false
        )
        // Creates the copy adapter on this popup's list the first time the popup's content is
        // built.
        this.setCopyAdapter(binding.rvMain)
        binding.btSave.setOnClickListener {
            this.copyDay()
            popupWindow.dismiss()
        }
        return binding.root
    }

    private fun setCopyAdapter(rv: RecyclerView) {
        var isSelectStatus:String?
        if (mCopyAdapter == null) {
            // Callback given to CopyViewAdapter: it reads the select-all status once, at index 0,
            // and sets every row not marked "null" to the opposite value. Example: with index 0 at
            // "false", every selectable row, index 0 included, becomes "true"; a second run sets
            // them all back to "false".
            mCopyAdapter = CopyViewAdapter(copyInfoList) {
                var selectStatus = ""
                for (i in copyInfoList!!.indices) {
                    if (i == 0) {
                        selectStatus = copyInfoList[i].second
                    }
                    isSelectStatus = copyInfoList[i].second
                    if (isSelectStatus != "null") {
                        if (selectStatus == "true") {
                            copyInfoList[i] = Pair(copyInfoList[i].first,"false")
                        } else {
                            copyInfoList[i] = Pair(copyInfoList[i].first,"true")
                        }
                    }
                }

                mCopyAdapter?.setDataNotify(copyInfoList)
            }
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            rv.layoutManager = linearLayoutManager
            rv.adapter = mCopyAdapter
            // Gives the adapter the current status list in addition to the list passed to its
            // constructor.
            mCopyAdapter?.setStatusArray(copyInfoList)
        } else {
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }

    /**
     * Copies the periods of the current day to the selected days
     */

    private fun copyDay() {
        val planDayList = planInfoBean.planDayList
        val dateIndex = datePosition
       // Index 0 is the select-all row, so row i targets planDayList[i-1]; only rows whose status
       // is "true" receive a copy.
       for (i in copyInfoList.indices) {
           val item = copyInfoList[i]
           val copyStatus :String?
           if (i != 0){
              copyStatus = item.second
               if(copyStatus == "true"){
                   // Each selected day gets its own copy of the periodList of the day being edited.
                   planInfoBean.planDayList[i-1].periodList = copyPeriods(planInfoBean.planDayList[dateIndex].periodList)
               }
           }
       }
        // Second pass: each day's periods are written into the slot whose position matches its
        // localized week name (Sunday 0 to Saturday 6). Days whose name matches none of them are
        // skipped.
        for (index in planDayList.indices) {
            val periodList = planInfoBean.planDayList[index].periodList

            val week = planInfoBean.planDayList[index].week

            when (week) {
                getString(R.string.key_sunday) -> weekDayInfo(0, periodList)
                getString(R.string.key_monday) -> weekDayInfo(1, periodList)
                getString(R.string.key_tuesday) -> weekDayInfo(2, periodList)
                getString(R.string.key_wednesday) -> weekDayInfo(3, periodList)
                getString(R.string.key_thursday) -> weekDayInfo(4, periodList)
                getString(R.string.key_friday) -> weekDayInfo(5, periodList)
                getString(R.string.key_saturday) -> weekDayInfo(6, periodList)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun copyPeriods(list: ArrayList<PrivacyModeScheduleInfoOfPeriod>): ArrayList<PrivacyModeScheduleInfoOfPeriod> {
        // Deep copy by serializing and then deserializing the list; it needs every period object
        // to be Serializable, or writeObject throws NotSerializableException.
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(list) }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use {
            it.readObject()
        } as ArrayList<PrivacyModeScheduleInfoOfPeriod>
    }

    /**
     * Copies fields one at a time by matching position, so planDayList[weekIndex] must have at
     * least as many periods as periodList, or indexing throws IndexOutOfBoundsException.
     */
    private fun weekDayInfo(weekIndex:Int,periodList:ArrayList<PrivacyModeScheduleInfoOfPeriod>){
        var periodIndex = 0
        for (i in periodList.indices) {
            val item = periodList[i]
            planInfoBean.planDayList[weekIndex ].periodList[periodIndex].startTime = item.startTime
            planInfoBean.planDayList[weekIndex ].periodList[periodIndex].endTime = item.endTime
            // The flag list is assigned by reference, so source and target periods share the same
            // list object after this call.
            planInfoBean.planDayList[weekIndex ].periodList[periodIndex].typeEnableList = item.typeEnableList
            periodIndex += 1
        }
    }
}
