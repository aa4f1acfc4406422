/*
 * Edits one SMS alarm reminder time window for a device channel: its start and end time, its
 * repeat weekdays and which alarm types it covers. initData reads the intent extras and either
 * builds a default all-day record or parses an existing one from JSON, then fills the weekday and
 * alarm-type selections; initView wires the listeners. Times are chosen in a bottom popup with a
 * 24-hour picker, which refuses a start that is not strictly before the end. Saving calls add or
 * update on the view model, deleting calls delete, and the activity finishes with RESULT_OK
 * whenever the observed resSuccess emits.
 */
package com.taltalia.eye.setting.ui.sms.timeSetting

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.ItemTimeLineViewBinding
import com.taltalia.eye.setting.databinding.SettingActivityReminderTimeEditBinding
import com.taltalia.eye.setting.ui.sms.adapter.WeekDayAdapter
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.smsalarm.sms.entity.QvQueryDeviceSMSAlarmTimeInfo
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReminderTimeSettingDetailActivity(
) : BaseDeviceVMActivity<SettingActivityReminderTimeEditBinding>() {
    private lateinit var smsUid: String//id
    private lateinit var alarmPushDeviceId: String//id
    private var mChannelNo: Int = 0//通道号
    private var mHour: Int = 0
    private var minute: Int = 0
    private lateinit var qvQueryDeviceSMSAlarmTimeInfo: QvQueryDeviceSMSAlarmTimeInfo
    private var qvQueryDeviceAlarmType: MutableList<Int>? = null
    /**
     * Keys are day numbers 1 to 7, and their insertion order is the order shown on screen; values
     * are the selected flags. weekAdapter is built from this same map on first access, so the map
     * must be assigned in initData before initAdapter touches weekAdapter.
     */
    private lateinit var weekDayMap: LinkedHashMap<Int, Boolean>
    private val weekAdapter: WeekDayAdapter by lazy { WeekDayAdapter(weekDayMap) }
    /**
     * Stays null until showAlarmData has run from cached alarm events, and the save button submits
     * nothing while it is null.
     */
    private var alarmTypeList: MutableList<Pair<Int, Boolean>>? = null
    /**
     * Tells the popup's confirm button whether the picked time goes to the start field or the end
     * field.
     */
    private var isStartTimerEdit = false
    private lateinit var alarmTypeMap: MutableMap<Int, Boolean>
    private val viewModel: ReminderTimeViewModel by viewModel()
    private var popupWindow: BaseBottomPopupWindow? = null
    /**
     * Set when the popup content is first created, and reused to reset the picker on later
     * openings.
     */
    private var timeLinBinding: ItemTimeLineViewBinding? = null
    /**
     * True when an existing record was passed in; it makes save call update instead of add.
     */
    private var isUpdateRequest = false
    /**
     * When true, new records are added with channel 0 rather than mChannelNo.
     */
    private var reminderTimeSetting = false
    private var isSelectAll = false

    /**
     * Registers the success observer while handing the view model to the base class, so a
     * successful request sets RESULT_OK and closes the screen.
     */
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel.apply {
        resSuccess.observe(this@ReminderTimeSettingDetailActivity) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun getViewBinding(): SettingActivityReminderTimeEditBinding =
        SettingActivityReminderTimeEditBinding.inflate(layoutInflater)

    override fun startObserve(): KtxBaseViewModel = viewModel

    override fun initData() {

        // Only the first key differs in the two orders: the Persian-calendar order starts at 6
        // (6,7,1..5), and the other starts at 7 (7,1..6).
        weekDayMap= if (AppConfig.IS_USE_PERSIAN_CALENDAR){
            linkedMapOf(
                kotlin.Pair(6, false),
                kotlin.Pair(7, false),
                kotlin.Pair(1, false),
                kotlin.Pair(2, false),
                kotlin.Pair(3, false),
                kotlin.Pair(4, false),
                kotlin.Pair(5, false)
            )
        }else{
            linkedMapOf(
                kotlin.Pair(7, false),
                kotlin.Pair(1, false),
                kotlin.Pair(2, false),
                kotlin.Pair(3, false),
                kotlin.Pair(4, false),
                kotlin.Pair(5, false),
                kotlin.Pair(6, false)
            )
        }

        // Missing extras fall back to an empty id, channel 0 and false.
        smsUid = intent.getStringExtra("intent_device_uid") ?: ""
        alarmPushDeviceId = intent.getStringExtra("intent_sms_push_device_id") ?: ""
        mChannelNo = intent.getIntExtra("intent_device_channel_num", 0)
        reminderTimeSetting = intent.getBooleanExtra("intent_sms_reminder_time_setting", false)
        val channelMsg = intent.getStringExtra("channelMsg")
        setTitlebar(channelMsg ?: getString(R.string.key_alarm_sms_reminder_time_setting))
        mTitleBar.centerTextView.ellipsize = TextUtils.TruncateAt.MIDDLE
        val toJsonType = intent.getStringExtra("intent_tojson_type")
        // Compared with the literal text "null", not with a null reference.
        if (toJsonType=="null"){
            binding.ivDelete.visibility = View.GONE
            qvQueryDeviceAlarmType = mutableListOf()
            isUpdateRequest = false
            // A new record defaults to 00:00–23:59 with all seven days listed and an empty
            // alarm-type list; the delete icon is hidden because there is nothing to delete.
            qvQueryDeviceSMSAlarmTimeInfo = QvQueryDeviceSMSAlarmTimeInfo(
                alarmPushDeviceId, qvQueryDeviceAlarmType, "00:00",
                "23:59", listOf(1,2,3,4,5,6,7), 1
            )
        }else{
            binding.ivDelete.visibility = View.VISIBLE
            qvQueryDeviceSMSAlarmTimeInfo = QvGsonUtil.getInstance().fromJson(intent.getStringExtra("intent_tojson_type"), QvQueryDeviceSMSAlarmTimeInfo::class.java)
            isUpdateRequest = true
        }
        binding.tvStartTimeEdit.text = qvQueryDeviceSMSAlarmTimeInfo.startTime
        binding.tvEndTimeEdit.text = qvQueryDeviceSMSAlarmTimeInfo.endTime
        // Both calls read qvQueryDeviceSMSAlarmTimeInfo, so they must run after it is assigned
        // above.
        initAlarmData()
        initAdapter()
        // Shows the offline banner. Its retry button reruns initAlarmData, and showAlarmData hides
        // the banner once data is found.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            binding.clNetworkUnavailable.root.visibility = View.VISIBLE
        }
    }

    private fun initAdapter() {
        // A missing week cycle is treated as the single-value list [0], which the next check reads
        // as every day.
        if (qvQueryDeviceSMSAlarmTimeInfo.weekCycle==null){
            qvQueryDeviceSMSAlarmTimeInfo.weekCycle= listOf(0)
        }
        // [0] selects all days 1..7; otherwise each listed day is marked, so [1,3] selects exactly
        // those two. The default record lists all seven days explicitly and so goes through the
        // else branch.
        if (qvQueryDeviceSMSAlarmTimeInfo.weekCycle?.size==1 && qvQueryDeviceSMSAlarmTimeInfo.weekCycle?.get(0) ==0) {
            for (i in 1..7) {
                weekDayMap[i] = true
            }
        }else{
            qvQueryDeviceSMSAlarmTimeInfo.weekCycle?.forEach {
                weekDayMap[it] = true
            }
        }
        binding.rvRepeatView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvRepeatView.adapter = weekAdapter
    }

    @SuppressLint("CheckResult")
    private fun initAlarmData() {
        // The cache key joins the uid and the channel, for example uid "abc" on channel 2 gives
        // "abc_2". Without a cached entry nothing is shown and alarmTypeList stays null.
        if (DeviceManager.getInstance().alarmEventMap.isNotEmpty() &&
            DeviceManager.getInstance().alarmEventMap["${smsUid}_${mChannelNo}"] != null
        ) {
            DeviceManager.getInstance().alarmEventMap["${smsUid}_${mChannelNo}"]?.let {
                showAlarmData(it)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        binding.tvStartTimeEdit.setOnClickListener {
            // Loads the field's "HH:mm" text into the picker state before opening it.
            mHour = binding.tvStartTimeEdit.text.toString().split(":")[0].toInt()
            minute = binding.tvStartTimeEdit.text.toString().split(":")[1].toInt()
            isStartTimerEdit = true
            showPopView()
        }
        binding.tvEndTimeEdit.setOnClickListener {
            mHour = binding.tvEndTimeEdit.text.toString().split(":")[0].toInt()
            minute = binding.tvEndTimeEdit.text.toString().split(":")[1].toInt()
            isStartTimerEdit = false
            showPopView()
        }
        binding.btNext.setOnClickListener {
            // Gathers selected days in the map's display order.
            val weekCycle: MutableList<Int> = ArrayList()
            val alarmType: MutableList<Int> = ArrayList()
            for (mutableEntry in weekDayMap) {
                if (mutableEntry.value) {
                    weekCycle.add(mutableEntry.key)
                }
            }
            // A full week is sent as [0], the same sentinel initAdapter reads back as every day.
            if (weekCycle.size == 7) {
                weekCycle.clear()
                weekCycle.add(0)
            }
            // nothing to submit until the alarm types have been loaded
            val typeList = alarmTypeList ?: return@setOnClickListener
            typeList.forEach {
                if (it.second) {
                    alarmType.add(it.first)
                }
            }
            // Update needs the record id and keeps the existing timeEnable value; add sends the
            // device ids and the channel instead.
            if (isUpdateRequest) {
                viewModel.updateSMSAlarmTime(
                    qvQueryDeviceSMSAlarmTimeInfo.id!!,
                    binding.tvStartTimeEdit.text.toString(), binding.tvEndTimeEdit.text.toString(), weekCycle,
                    alarmType, qvQueryDeviceSMSAlarmTimeInfo.timeEnable
                )
            } else {
                val channelNum = if (reminderTimeSetting) 0 else mChannelNo
                viewModel.addSMSAlarmTime(
                    alarmPushDeviceId, smsUid, channelNum, binding.tvStartTimeEdit.text.toString(),
                    binding.tvEndTimeEdit.text.toString(), weekCycle, alarmType
                )
            }
        }
        binding.ivDelete.setOnClickListener {
            val dialog = MyDialog2(mContext)
            dialog.setMessage(R.string.key_delete_hint)
            dialog.setPositiveClickListener(com.taltalia.core.R.string.key_ok) {
                // The OK result is set before the delete request is sent, whatever its outcome.
                setResult(RESULT_OK)
                viewModel.deleteSMSAlarmTime(qvQueryDeviceSMSAlarmTimeInfo.id!!)
                dialog.dismiss()
            }
            dialog.setNegativeClickListener(R.string.key_cancel) {
                dialog.dismiss()
            }
            dialog.show()
        }
        binding.clNetworkUnavailable.btRetry1.setOnClickListener {
            initAlarmData()
        }
        // Returning false leaves the touch unconsumed, so the click listener above still fires.
        binding.clNetworkUnavailable.btRetry1.setOnTouchListener { _, _ -> false }
    }

    /**
     * Rebuilds all alarm-type state on each call, so a retry does not carry over old entries.
     */
    private fun showAlarmData(list: MutableList<AlarmEvent>) {
        isSelectAll = false
        alarmTypeMap = mutableMapOf()
        alarmTypeList = mutableListOf()
        val deviceOnLine = DeviceManager.getDeviceMap()[smsUid]
        if (deviceOnLine != null &&
            (deviceOnLine.isHsCloudDevice || deviceOnLine.deviceAbility.isSupportAlarmIn)
        ) {
            // Type 40 is added first and preselected only for cloud devices or devices that
            // support alarm input.
            alarmTypeMap[40] = true
        }
        // Each cached event type is added unselected (isSelectAll is still false here) and is also
        // appended to qvQueryDeviceAlarmType.
        for (i in list.indices) {
            qvQueryDeviceAlarmType?.add(list[i].eventType)
            alarmTypeMap[list[i].eventType] = isSelectAll
        }
        // A saved list of [0] selects every type. Otherwise each nonzero saved type is marked
        // true, even when it is not among the cached events.
        qvQueryDeviceSMSAlarmTimeInfo.alarmType?.let {
            if (it.size == 1 && it[0] == 0) {
                isSelectAll = true
            } else {
                it.forEach { alarmType ->
                    if (alarmType != 0) {
                        alarmTypeMap[alarmType] = true
                    }
                }
            }
        }
        // The map keeps insertion order. For example, cached types [1,2] with saved [2] give
        // [(1,false),(2,true)].
        for ((key, value) in alarmTypeMap) {
            if (isSelectAll) {
                alarmTypeList?.add(Pair(key, isSelectAll))
            } else {
                alarmTypeList?.add(Pair(key, value))
            }
        }
        binding.flLayout.setVerticalMargin(20f)
        // The cast holds because mutableListOf creates an ArrayList.
        binding.flLayout.setTextList(alarmTypeList as ArrayList<Pair<Int, Boolean>>?)
        if (binding.clNetworkUnavailable.root.visibility == View.VISIBLE) {
            binding.clNetworkUnavailable.root.visibility = View.GONE
        }
    }

    /**
     * The popup is created once, and its content reads mHour and minute at that moment; on later
     * openings the picker is reset from them explicitly.
     */
    private fun showPopView() {
        if (popupWindow == null) {
            popupWindow = object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView(): View {
                    return createTimeView()
                }
            }
            popupWindow?.show()
        } else {
            timeLinBinding?.timePicker?.hour = mHour
            timeLinBinding?.timePicker?.minute = minute
            popupWindow?.show()
        }
    }

    @SuppressLint("SetTextI18n")
    fun createTimeView(): View {
        val itemBinding = ItemTimeLineViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        timeLinBinding = itemBinding
        timeLinBinding?.timePicker?.setIs24HourView(true)
        timeLinBinding?.timePicker?.hour = mHour
        timeLinBinding?.timePicker?.minute = minute
        // The picker updates the shared hour and minute live; Cancel does not restore them, but
        // every opening reloads them from the text fields.
        timeLinBinding?.timePicker?.setOnTimeChangedListener { _, hourOfDay, minute ->
            mHour = hourOfDay
            this.minute = minute
        }
        itemBinding.tvCancel.setOnClickListener {
            popupWindow?.dismiss()
        }
        itemBinding.tvSure.setOnClickListener {
            // Pads to two digits, so 9 and 5 become "09:05".
            val strHour = if (mHour < 10) "0$mHour" else "" + mHour
            val strMinute = if (minute < 10) "0$minute" else "" + minute
            val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            // The start must be strictly earlier than the current end; equal times such as 10:00
            // and 10:00 are rejected with a message and the popup stays open.
            if (isStartTimerEdit) {
                if (simpleDateFormat.parse("$strHour:$strMinute")!!
                        .compareTo(simpleDateFormat.parse(binding.tvEndTimeEdit.text.toString()))
                    < 0
                ) {
                    binding.tvStartTimeEdit.text = "$strHour:$strMinute"
                    popupWindow?.dismiss()
                } else {
                    showMessage(R.string.key_alarm_start_time_more_end_time)
                }
            } else {
                // The same rule from the other side: the current start must be strictly earlier
                // than the new end.
                if (simpleDateFormat.parse(binding.tvStartTimeEdit.text.toString())!!
                        .compareTo(simpleDateFormat.parse("$strHour:$strMinute"))
                    < 0
                ) {
                    binding.tvEndTimeEdit.text = "$strHour:$strMinute"
                    popupWindow?.dismiss()
                } else {
                    showMessage(R.string.key_alarm_end_time_less_start_time)
                }
            }
        }
        return itemBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Hides the title bar's right button and wires the listeners; the intent data is read in
        // initData.
        mTitleBar.rightImageButton.visibility = View.GONE
        initListener()
    }
}
