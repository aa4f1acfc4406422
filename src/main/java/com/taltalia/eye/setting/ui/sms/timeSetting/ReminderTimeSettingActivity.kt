/*
 * Lists the SMS alarm reminder time periods for a device channel, and lets the user add or edit
 * periods or switch between following the device and a custom schedule. initData reads the launch
 * extras. requestData then asks the view model for the supported alarm events, and
 * querySMSAlarmTime fetches the periods. The alarmTimeList observer stores the periods in
 * mAlarmTimeList and binds the adapter. Adding and editing both open
 * ReminderTimeSettingDetailActivity through one launcher, and a RESULT_OK from it triggers a fresh
 * query. The follow-or-custom choice is written into this activity's own intent as an int extra (1
 * for follow, 2 for custom) and returned with setResult.
 */
package com.taltalia.eye.setting.ui.sms.timeSetting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.PopFollowDeviceViewBinding
import com.taltalia.eye.setting.databinding.SettingActivityReminderTimeSettingBinding
import com.taltalia.eye.setting.ui.sms.adapter.ReminderTimeQueryAdapter
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.smsalarm.sms.entity.QvQueryDeviceSMSAlarmTimeInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReminderTimeSettingActivity : BaseDeviceVMActivity<SettingActivityReminderTimeSettingBinding>() {
    private val viewModel: ReminderTimeViewModel by viewModel()
    private val reminderTimeAdapter by lazy {
        // The first callback opens the detail page for the tapped entry, serialized with Gson. The
        // second re-queries, using channel 0 in reminder-time-setting mode and the current channel
        // otherwise.
        ReminderTimeQueryAdapter(
            { info: QvQueryDeviceSMSAlarmTimeInfo ->
                // Open the detail page to edit an existing time period
                val intent = Intent(this, ReminderTimeSettingDetailActivity::class.java)
                intent.putExtra("intent_device_uid", smsUid)
                intent.putExtra("intent_tojson_type", Gson().toJson(info))
                intent.putExtra("intent_sms_push_device_id", alarmPushDeviceId)
                intent.putExtra("intent_device_channel_num", mChannelNo)
                intent.putExtra("channelMsg", this.intent.getStringExtra("channelMsg"))
                intent.putExtra("intent_sms_reminder_time_setting", reminderTimeSetting)
                reminderTimeActivityLauncher.launch(intent)
            },
            {
                viewModel.querySMSAlarmTime(
                    if (!reminderTimeSetting) mChannelNo else 0,
                    smsUid, alarmPushDeviceId
                )
            }
        )
    }
    private lateinit var popupWindow: BaseBottomPopupWindow
    lateinit var smsUid: String

    lateinit var alarmPushDeviceId: String
    /**
     * True when the periods come from the device's channel-0 query rather than a per-channel
     * custom schedule. It hides the add button and is passed to the adapter outside
     * reminder-time-setting mode.
     */
    private var isFollowDevice = false
    /**
     * When true, queries use channel 0, the adapter is never told it is following the device, and
     * the follow/custom tip stays hidden.
     */
    private var reminderTimeSetting: Boolean = false
    /**
     * Holds the latest list from the view model and stays null until the first result arrives.
     * Seven entries is the cap checked before adding.
     */
    var mAlarmTimeList: List<QvQueryDeviceSMSAlarmTimeInfo>? = null
    var mChannelNo = 0

    override fun getViewBinding(): SettingActivityReminderTimeSettingBinding =
        SettingActivityReminderTimeSettingBinding.inflate(layoutInflater)

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. Only RESULT_OK re-queries, using channel 0 in
     * reminder-time-setting mode and mChannelNo otherwise.
     */
    private val reminderTimeActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                viewModel.querySMSAlarmTime(
                    if (!reminderTimeSetting) mChannelNo else 0,
                    smsUid, alarmPushDeviceId
                )
            }
        }

    /**
     * Builds the follow/custom popup content. Both choices re-query and store 1 or 2 under
     * intent_sms_follow_device in this activity's intent, then set that intent as the result, so
     * the caller gets the mode even if the user just backs out.
     */
    private fun createView(): View {
        val popupBinding = PopFollowDeviceViewBinding.inflate(layoutInflater)

        popupBinding.tvFollowDevice.setOnClickListener {
            isFollowDevice = true
            binding.tvTipEnd.text = getString(R.string.key_follow_device)
            viewModel.querySMSAlarmTime(0, smsUid, alarmPushDeviceId)
            intent.putExtra("intent_sms_follow_device", 1)
            binding.btNext.visibility = View.GONE
            setResult(RESULT_OK, intent)
            popupWindow.dismiss()
        }

        popupBinding.tvCustom.setOnClickListener {
            isFollowDevice = false
            binding.tvTipEnd.text = getString(R.string.key_alarm_sms_no_set_meal_custom)
            viewModel.querySMSAlarmTime(mChannelNo, smsUid, alarmPushDeviceId)
            intent.putExtra("intent_sms_follow_device", 2)
            binding.btNext.visibility = View.VISIBLE
            setResult(RESULT_OK, intent)
            popupWindow.dismiss()
        }

        popupBinding.tvCancel.setOnClickListener {
            popupWindow.dismiss()
        }
        return popupBinding.root
    }

    override fun initData() {
        smsUid = intent.getStringExtra("intent_device_uid") ?: ""
        alarmPushDeviceId = intent.getStringExtra("intent_sms_push_device_id") ?: ""
        // The channel defaults to 1 when the extra is absent. The follow flag is accepted either
        // as a boolean or as the int this screen writes back, where 1 means follow.
        mChannelNo = intent.getIntExtra("intent_device_channel_num", 1)
        isFollowDevice = intent.getBooleanExtra("intent_sms_follow_device", false) ||
            intent.getIntExtra("intent_sms_follow_device", 0) == 1
        reminderTimeSetting = intent.getBooleanExtra("intent_sms_reminder_time_setting", false)
        val channelMsg = intent.getStringExtra("channelMsg")
        val mTitle = channelMsg ?: getString(R.string.key_alarm_sms_reminder_time_setting)
        setTitlebar(mTitle)
        mTitleBar.getCenterTextView().ellipsize = TextUtils.TruncateAt.MIDDLE
        binding.rvView.layoutManager = LinearLayoutManager(this)
        if (!reminderTimeSetting) {
            binding.tvTipEnd.visibility = View.VISIBLE
        }
        // Without a network the view model is given -997 and no request is made, and setResult
        // below is skipped. The retry button later calls querySMSAlarmTime directly.
        if (!NetworkUtils.isNetworkAvailable(mContext)){
            viewModel.setLoadRet(-997)
            return
        }
        requestData()
        // Returns the launch intent itself as the result, and querySMSAlarmTime may already have
        // put the follow-device extra into it.
        setResult(RESULT_OK, intent)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        mTitleBar.getRightImageButton().visibility = View.GONE
        binding.btNext.setOnClickListener {
            // Seven periods is the cap, so a list of 7 shows a toast and opens nothing.
            if (mAlarmTimeList != null && mAlarmTimeList!!.size == 7) {
                ToastUtils.showS(R.string.taltalia_key_alarm_add_time_tip)
                return@setOnClickListener
            }
            val intent = Intent(this, ReminderTimeSettingDetailActivity::class.java)
            intent.putExtra("intent_device_uid", smsUid)
            // The literal "null" takes the place of the Gson-serialized entry that the edit path
            // sends.
            intent.putExtra("intent_tojson_type", "null")
            intent.putExtra("intent_sms_push_device_id", alarmPushDeviceId)
            intent.putExtra("intent_device_channel_num", mChannelNo)
            intent.putExtra("channelMsg", this.intent.getStringExtra("channelMsg"))
            intent.putExtra("intent_sms_reminder_time_setting", reminderTimeSetting)
            reminderTimeActivityLauncher.launch(intent)
        }

        binding.tvTipEnd.setOnClickListener {
            showPopView()
        }
        binding.clNetworkUnavailable.btRetry1.setOnClickListener {
            querySMSAlarmTime()
        }
        // Returning false leaves the touch unconsumed, so the click listener above still fires.
        binding.clNetworkUnavailable.btRetry1.setOnTouchListener { _, _ ->
            return@setOnTouchListener false
        }
    }

    override fun startObserve(): KtxBaseViewModel = viewModel

    @SuppressLint("CheckResult")
    private fun initAlarmData() {
        // All three guards must pass before the list is bound: a non-empty alarm event map, an
        // entry under the key uid_channel (for example "abc_1" for uid abc on channel 1), and a
        // received list.
        if (DeviceManager.getInstance().getAlarmEventMap().isEmpty()) return
        if (DeviceManager.getInstance().getAlarmEventMap()["${smsUid}_$mChannelNo"] == null) return
        if (mAlarmTimeList == null) return
        // 显示每天的报警时段列表
        binding.rvView.adapter = getReminderTimeAdapter()
        getReminderTimeAdapter().notifiyData(
            mAlarmTimeList!!, if (reminderTimeSetting) false else isFollowDevice,
            smsUid, mChannelNo,
        )
    }

    @JvmName("reminderTimeAdapterOf") // the lazy property above already has getReminderTimeAdapter()
    private fun getReminderTimeAdapter(): ReminderTimeQueryAdapter {
        return reminderTimeAdapter
    }

    private fun querySMSAlarmTime() {
        // Picks the channel to query: 0 for reminder-time-setting or follow-device, and mChannelNo
        // for custom. The non-setting branches also refresh the tip text, the add button and the
        // extra returned to the caller.
        if (reminderTimeSetting) {
            binding.btNext.visibility = View.VISIBLE
            viewModel.querySMSAlarmTime(0, smsUid, alarmPushDeviceId)
        } else {
            if (isFollowDevice) {
                binding.tvTipEnd.text = getString(R.string.key_follow_device)
                binding.btNext.visibility = View.GONE
                intent.putExtra("intent_sms_follow_device", 1)
                viewModel.querySMSAlarmTime(0, smsUid, alarmPushDeviceId)
            } else {
                binding.btNext.visibility = View.VISIBLE
                binding.tvTipEnd.text = getString(R.string.key_alarm_sms_no_set_meal_custom)
                intent.putExtra("intent_sms_follow_device", 2)
                viewModel.querySMSAlarmTime(mChannelNo, smsUid, alarmPushDeviceId)
            }
        }
    }

    private fun requestData() {
        // If the device and its alarm event entry are already cached, the support request is sent
        // with an empty callback and the query runs at once. Otherwise a loading indicator is
        // shown and the query waits for that request's callback.
        if (DeviceManager.getDeviceMap()[smsUid] != null
            && DeviceManager.getInstance().getAlarmEventMap()["${smsUid}_$mChannelNo"] != null
        ) {
            viewModel.requestSupportAlarmEvent(smsUid, mChannelNo, reminderTimeSetting) {}
            querySMSAlarmTime()
        } else {
            showOrHideLoading(true)
            viewModel.requestSupportAlarmEvent(smsUid, mChannelNo, reminderTimeSetting) {
                querySMSAlarmTime()
            }
        }
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        // Each new list replaces mAlarmTimeList and hides the network-unavailable layout. The add
        // button is hidden when following the device or when the list holds 7 entries, and shown
        // otherwise.
        viewModel.alarmTimeList.observe(this) {
            mAlarmTimeList = it
            initAlarmData()
            if (binding.clNetworkUnavailable.root.visibility == View.VISIBLE)
                binding.clNetworkUnavailable.root.visibility = View.GONE
            if (isFollowDevice || mAlarmTimeList!!.size == 7) {
                binding.btNext.visibility = View.GONE
            } else {
                binding.btNext.visibility = View.VISIBLE
            }
        }
        // Binds the list whenever one has arrived, without the alarm-event-map checks that
        // initAlarmData applies.
        viewModel.showAlarmSelector.observe(this) {
            if (mAlarmTimeList != null) {
                // 显示每天的报警时段列表
                binding.rvView.adapter = getReminderTimeAdapter()
                getReminderTimeAdapter().notifiyData(
                    mAlarmTimeList!!, if (reminderTimeSetting) false else isFollowDevice,
                    smsUid, mChannelNo,
                )
            }
        }
        return viewModel
    }

    private fun showPopView() {
        // The popup is created on the first tap and reused after that, with its content view
        // coming from createView.
        if (::popupWindow.isInitialized) {
            popupWindow.show()
        } else {
            popupWindow = object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView(): View {
                    return createView()
                }
            }
            popupWindow.show()
        }
    }
}
