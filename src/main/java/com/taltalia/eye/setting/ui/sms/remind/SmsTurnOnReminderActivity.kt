/*
 * Android screen that turns SMS alarm reminders on or off for one device and edits the daily limit
 * and the reminder interval. It opens in one of two modes: with an "intent_bundle" extra that
 * already holds the settings, or with only a device uid, in which case it asks DeviceSmsViewModel
 * for the configuration and fills the screen when querySmsStatus delivers it. Each user change
 * goes through updateSmsConfig to the view model. The updateSMSAlarmStatus observer then shows the
 * saved values or, after a failed switch change, flips the switch back. The input dialogs clamp
 * typed numbers while they change.
 */
package com.taltalia.eye.setting.ui.sms.remind

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityTurnOnRemindBinding
import com.taltalia.eye.setting.ui.sms.alarm.DeviceSmsViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.smsalarm.sms.entity.QvDeviceSMSConfigInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 短信开启提醒
 */
class SmsTurnOnReminderActivity : BaseDeviceVMActivity<SettingActivityTurnOnRemindBinding>() {
    private val viewModel: DeviceSmsViewModel by viewModel()
    /**
     * Current switch state; updateSmsConfig sends it as 1 for on and 0 for off.
     */
    private var alarmEnable = false
    /**
     * Kept as a string and parsed with toInt only when an update is sent.
     */
    lateinit var dailyLimit: String // 单日限制
    lateinit var alarmInterval: String // 提醒间隔
    /**
     * Set only when the screen is opened with a bundle.
     */
    private lateinit var todayRemainLimit: String // 剩余可发送次数
    private lateinit var uId: String
    private lateinit var smsId: String
    /**
     * True while the pending update came from the switch, so that a failure reverts the switch
     * only in that case.
     */
    var isUpdateAlarmEnable = false

    override fun getViewBinding() = SettingActivityTurnOnRemindBinding.inflate(layoutInflater)

    override fun getBaseViewModel() = viewModel.apply {
        // On success the stored strings are shown again, so the labels match what was just sent.
        // On failure of a switch update the checkbox is set to the opposite of alarmEnable;
        // alarmEnable itself keeps the failed value.
        updateSMSAlarmStatus.observe(this@SmsTurnOnReminderActivity) { // 更新短信开关提醒状态
            if (it) { // 更新成功
                binding.tvLimitNum.text = dailyLimit
                binding.tvReminderIntervalNum.text = alarmInterval + getString(R.string.key_minute)
            } else if (isUpdateAlarmEnable) {
                binding.cbSwitch.isChecked = !alarmEnable
            }
        }
        querySmsStatus.observe(this@SmsTurnOnReminderActivity) { // 查询设备短信服务
            // Without a bundle the settings come only from this result.
            it?.let {
                // Opened with only the device uid: the settings come from this query.
                if (intent.getBundleExtra("intent_bundle") == null) showConfig(it)
                // A negative remaining count is shown as "0", for example -3 becomes "0".
                if (it.remainDailyLimit < 0) {
                    binding.tvReminderDayLimit.text = "0"
                } else {
                    binding.tvReminderDayLimit.text = it.remainDailyLimit.toString()
                }
            }
        }
    }

    /**
     * Fills the screen from the device's SMS configuration, for the SMS alarm screen, which passes
     * only the device uid (extra "intent_device_uid").
     */
    private fun showConfig(info: QvDeviceSMSConfigInfo) {
        // An alarmEnable of 1 means on and any other value means off; a null limit or interval
        // becomes "0", and a null id becomes "".
        alarmEnable = info.alarmEnable == 1
        dailyLimit = (info.dailyLimit ?: 0).toString()
        alarmInterval = (info.alarmInterval ?: 0).toString()
        smsId = info.id ?: ""
        binding.cbSwitch.isChecked = alarmEnable
        binding.tvLimitNum.text = dailyLimit
        binding.tvReminderIntervalNum.text = alarmInterval + getString(R.string.key_minute)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        val uri = intent.getBundleExtra("intent_bundle")
        // Uid-only mode: the fields start empty and are filled later by showConfig once
        // querySmsStatus delivers the query result.
        if (uri == null) {
            uId = intent.getStringExtra("intent_device_uid") ?: ""
            dailyLimit = ""
            alarmInterval = ""
            smsId = ""
            setTitlebar(getString(R.string.key_alarm_sms_reminders_turned_on))
            mTitleBar.rightImageButton.visibility = View.GONE
            viewModel.querySmsConfig(true, uId)
            return
        }
        // Bundle mode: the settings come from the bundle, and no query is made here.
        alarmEnable = uri?.getBoolean("intent_alarm_enable") ?: false
        dailyLimit = uri?.getString("intent_daily_limit") ?: ""
        alarmInterval = uri?.getString("intent_interval") ?: ""
        todayRemainLimit = uri?.getString("intent_today_remain_limit") ?: ""
        uId = uri?.getString("intent_device_uid") ?: ""
        // The view model's uId is assigned only in this branch.
        viewModel.uId = uId
        setTitlebar(getString(R.string.key_alarm_sms_reminders_turned_on))
        // The id is read as a Long and kept as a string, because updateSmsConfig passes it on in
        // that form.
        smsId = (uri?.getLong("intent_id") ?: 1).toString()

        binding.cbSwitch.isChecked = alarmEnable
        binding.tvLimitNum.text = dailyLimit
        binding.tvReminderIntervalNum.text = alarmInterval + getString(R.string.key_minute)
        // The remaining count is parsed as a number so that a negative value can be shown as "0".
        binding.tvReminderDayLimit.text = if (todayRemainLimit.toInt() < 0) {
            "0"
        } else {
            todayRemainLimit
        }
        mTitleBar.rightImageButton.visibility = View.GONE
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The result code 1001 is set before any interaction, so the caller receives it with the
        // original intent however the screen is left.
        setResult(1001, intent)
        // 短信提醒Cb
        binding.cbSwitch.setOnCheckedChangeListener { _, b ->
            mProgressDialog?.let {
                // Changes made while the progress dialog is showing are ignored, so only one
                // update is in flight at a time.
                if (it.isShowing) {
                    return@setOnCheckedChangeListener
                }
            }
            // isPressed is true only for a user tap, so the programmatic isChecked changes in
            // initData, showConfig and the failure revert do not send another update.
            if (binding.cbSwitch.isPressed) {
                isUpdateAlarmEnable = true
                alarmEnable = b
                updateSmsConfig(sendTestSms = false)
            }
        }
        // 单日限制
        binding.tvLimit.setOnClickListener {
            // The current value is shown as the hint. On confirm the new value replaces it before
            // sending, and isUpdateAlarmEnable is cleared so that a failure leaves the switch
            // alone.
            showInputDialog(getString(R.string.key_daily_limit), dailyLimit) {
                dailyLimit = it
                isUpdateAlarmEnable = false
                updateSmsConfig(sendTestSms = false)
            }
        }
        // 提醒间隔
        binding.tvReminderInterval.setOnClickListener {
            showInputDialog(getString(R.string.key_alarm_sms_reminder_interval), alarmInterval) {
                alarmInterval = it
                isUpdateAlarmEnable = false
                updateSmsConfig(sendTestSms = false)
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel = viewModel

    /**
     * 更新设备短信服务
     * @param sendTestSms 是否发测试短信
     */
    fun updateSmsConfig(sendTestSms: Boolean) {
        // Both branches send the same fields and differ only in the enabled flag, 1 or 0.
        if (alarmEnable) {
            viewModel.updateSmsConfig(
                smsId,
                1,
                dailyLimit.toInt(),
                alarmInterval.toInt(),
                sendTestSms,
            )
        } else {
            viewModel.updateSmsConfig(
                smsId,
                0,
                dailyLimit.toInt(),
                alarmInterval.toInt(),
                sendTestSms,
            )
        }
    }

    /**
     * Opens a numeric input dialog. An empty entry shows a toast and keeps the dialog open;
     * otherwise the text is passed to the callback and the dialog is closed.
     */
    private fun showInputDialog(title: String, hint: String, function: (input: String) -> Unit) {
        val dialog = MyDialog2(mContext)
        with(dialog) {
            setTitle(title)
            setEditHintText(hint)
            setEditNum(true)
            setPositiveClickListener(R.string.key_confirm) {
                if (editText.isEmpty()) {
                    ToastUtils.showS(R.string.key_video_input_encode_bitrate)
                    return@setPositiveClickListener
                } else {
                    function(editText)
                    dismiss()
                }
            }
            setNegativeClickListener(R.string.key_cancel) {
                dismiss()
            }
            show()
        }
        dialog.apply {
            editTextView?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A lone "0" is replaced with "1", so the smallest accepted value is 1. The
                    // edit fires the watcher again, and "1" passes every check, so it stops there.
                    if ("$s" == "0") {
                        s?.clear()
                        s?.append("1")
                        ToastUtils.showS(R.string.taltalia_key_more_than_zero)
                    }
                    // The dialog title selects the range: 1 to 100 for the daily limit, and 1 to
                    // 60 for anything else.
                    if (title == getString(R.string.key_daily_limit)) {
                        if ("$s".isNotEmpty() && "$s".toInt() > 100) {
                            val string = String.format(getString(R.string.key_alarm_input_number_between), 1, 100)
                            ToastUtils.showS(string)
                            s?.clear()
                            s?.append(("100"))
                        }
                    } else { // 提醒短信间隔
                        // Any third digit collapses the entry to "60". For example, "457" is cut
                        // to "45" and then replaced, giving "60".
                        if ("$s".length > 2) { // 一旦长度超过两位，主动删除第三位，并补充为60
                            s?.delete(2, s.length)
                            s?.replace(0, 2, "60")
                            val string = String.format(getString(R.string.key_alarm_input_number_between), 1, 60)
                            ToastUtils.showS(string)
                        } else {
                            // Two digits above 60 are clamped, for example "75" becomes "60".
                            if ("$s".isNotEmpty() && "$s".toInt() > 60) {
                                val string = String.format(getString(R.string.key_alarm_input_number_between), 1, 60)
                                ToastUtils.showS(string)
                                s?.clear()
                                s?.append(("60"))
                            }
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }
}
