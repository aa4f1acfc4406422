/*
 * Shows the SMS alarm-notification screen for the user's devices. It observes several LiveData
 * streams from DeviceSmsViewModel and switches between an introduction card, an active-package
 * view with a horizontal device picker, and an expired-package view. A pull-to-refresh, started on
 * every onResume unless a result dialog suppressed it, calls requestSmsNotification; its result
 * fills the package figures and rebuilds the device list, which then queries the selected device's
 * reminder configuration. Shared fields (smsUId, mId, isStepBack, isclickOpen) and the view
 * model's selectedDev carry the current device and reminder record between observers, clicks and
 * returned results. Reminder tip dialogs are suppressed per type through a "type:flag;..." string
 * kept in SpUtil.
 */
package com.taltalia.eye.setting.ui.sms.alarm

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.R.string.key_alarm_sms_no_remind_contacts
import com.taltalia.core.R.string.key_ok
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.event.SharePushEvent
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.sdk.qv.util.QvDateTimeUtil
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivitySmsAlarmBinding
import com.taltalia.eye.setting.ui.sms.adapter.DeviceSmsConfigAdapter
import com.taltalia.eye.setting.ui.sms.remind.ReminderContactActivity
import com.taltalia.eye.share.entity.card.DeviceShareCard
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.smsalarm.sms.entity.QvSMSPackageInfo
import com.taltalia.eye.setting.ui.sms.buy.WebComboActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * getBaseViewModel returns viewModel and registers every observer as a side effect, so the screen
 * reacts to data only through the observers set up there.
 */
class DeviceSmsMainAlarmActivity : BaseDeviceVMActivity<SettingActivitySmsAlarmBinding>() {

    private val viewModel: DeviceSmsViewModel by viewModel()
    /**
     * Holds the cid of the selected device, taken from the part of a list key before "￥". It is
     * empty until initSmsAdapter picks the first device or the user taps one.
     */
    private var smsUId = ""
    /**
     * Holds the reminder record id from querySmsStatus as a string. It starts at, and is reset to,
     * the literal that both open buttons compare against; while it equals that literal, opening
     * goes through initSmsNotification rather than initializeSmsConfig.
     */
    private var mId = "1569643182188711938"
    private var deviceSmsConfigAdapter: DeviceSmsConfigAdapter? = null
    /**
     * Pairs of a "cid￥deviceName" key and a selected flag. The list is rebuilt from scratch in
     * initSmsAdapter on each notification result; being lateinit, it has no value before the first
     * result.
     */
    private lateinit var smsConfigList: MutableList<Pair<String, Boolean>>
    /**
     * Timestamp read from the refresh view after each status query and handed back to it by
     * initRefreshView.
     */
    private var alarmInfoLastRefreshTime: Long = 0
    /**
     * Set to true once any launcher result returns and never reset in this class; it is passed on
     * to initializeSmsConfig.
     */
    private var isStepBack = false
    /**
     * Set when a 1002 result shows its dialog, so the following onResume skips its automatic
     * refresh; the dialog's OK button refreshes instead.
     */
    private var jumpResume = false
    /**
     * Set to true by the open buttons and cleared right after personInfo passes it to
     * initializeSmsConfig, so only the first config call after a click sees true.
     */
    private var isclickOpen = false
    private var userPackageId: String? = null
    /**
     * Original text colours captured in initView. They are restored when a count that was painted
     * red is no longer below 6.
     */
    private var remainDateColors: ColorStateList? = null
    private var remainNumColors: ColorStateList? = null

    override fun getViewBinding(): SettingActivitySmsAlarmBinding =
        SettingActivitySmsAlarmBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel.apply {
        // 短信通知信息
        qvSMSNotification.observe(this@DeviceSmsMainAlarmActivity) { info ->
            val endDate = QvDateTimeUtil.stringToDate(info.endTime)!!
            if (endDate.contains("GMT")) {
                val stringList = endDate.split("GMT")
                if (stringList.isNotEmpty()) {
                    val timeZone = stringList[1].split(" ")[0]
                    binding.tvDate.text =
                        PersianCalendarUtil.toPersiaDateStr(
                            QvDateTimeUtil.convertTimeZone(
                                info.endTime, timeZone
                            )
                        )
                }
            }
            // A null id keeps the previous package id.
            info.id?.let { userPackageId = it }
            binding.tvRemainDateText.text = info.remainDays.toString()
            // A tip dialog is requested on every result that carries a remind type; showTipDialog
            // itself skips types the user has already acknowledged.
            info.pkgRemindType?.let {
                showTipDialog(
                    it,
                    info.remainDays ?: 0,
                    info.availableNum ?: 0
                )
            }
            // Every status other than 9 takes the active-package branch.
            if (info.useStatus == 9) {
                //服务过期
                initExpireView(info)
            } else {
                binding.tvInputRemainName.text = info.availableNum.toString()
                // Values below 6 turn red: remainDays 5 is red, while 6 restores the captured
                // colour. A null value also restores the colour.
                if (info.remainDays != null && info.remainDays!! < 6) {
                    binding.tvRemainDateText.setTextColor(Color.RED)
                } else {
                    remainDateColors?.let { c -> binding.tvRemainDateText.setTextColor(c) }
                }
                if (info.availableNum != null && info.availableNum!! < 6) {
                    binding.tvInputRemainName.setTextColor(Color.RED)
                } else {
                    remainNumColors?.let { c -> binding.tvInputRemainName.setTextColor(c) }
                }
                binding.xrefreshview.visibility = View.VISIBLE
                binding.cvViewLayout.cvView.visibility = View.GONE
                binding.expireView.root.visibility = View.GONE
                // Every active result rebuilds the device list and triggers a config query for the
                // selected device.
                initSmsAdapter()
            }
        }

        // The introduction replaces the list with the card. The image is chosen by whether the
        // locale language is "fa".
        showIntroduce.observe(this@DeviceSmsMainAlarmActivity) {
            binding.xrefreshview.visibility = View.GONE
            binding.cvViewLayout.root.visibility = View.VISIBLE
            if (resources.configuration.locale.language == "fa") {
                binding.cvViewLayout.ivView.setImageResource(R.drawable.icon_phone_fa)
            } else {
                binding.cvViewLayout.ivView.setImageResource(R.drawable.icon_phone_type)
            }
        }
        // 查询短信提醒
        querySmsStatus.observe(this@DeviceSmsMainAlarmActivity) {
            // A null result means the device has no reminder record. mId is reset, the reminder
            // controls are hidden and the interval text is cleared.
            if (it == null) {
                mId = "1569643182188711938"
                showRemindUI(false)
                binding.tvMinutes.text = ""
            } else {
                mId = it.id.toString()
                // The interval is placed before the %s that receives the minute string, so
                // alarmInterval 5 gives "5" followed by that string. An alarmEnable of 1 shows the
                // reminder controls.
                binding.tvMinutes.text =
                    String.format(
                        "${it.alarmInterval}%s",
                        getString(R.string.key_minute)
                    )
                showRemindUI(it.alarmEnable == 1)
            }
            // Both branches end the refresh and store its time for initRefreshView.
            binding.xrefreshview.stopRefresh()
            alarmInfoLastRefreshTime = binding.xrefreshview.lastRefreshTime
        }
        buySMSUrl.observe(this@DeviceSmsMainAlarmActivity) {
            // The URL opens only while buyService is set. It goes through smsActivityLauncher, so
            // the screen's result code reaches the result handler.
            if (buyService) {
                val jumpIntent =
                    Intent(mContext, WebComboActivity::class.java).apply {
                        putExtra("intent_jumponprestart_type", true)
                        putExtra("intent_target_url", it)
                        putExtra("intent_title", getString(R.string.key_alarm_sms_notification))
                    }
                smsActivityLauncher.launch(jumpIntent)
            }
        }
        // 提醒联系人信息
        personInfo.observe(this@DeviceSmsMainAlarmActivity) {
            // A phone that is null or at most 6 characters counts as no reminder contact, and the
            // dialog offers ReminderContactActivity. Returning from it with RESULT_OK re-runs
            // querySMSAlarmPerson, which brings control back to this observer. Otherwise the
            // config is initialized with the current flags.
            if (it.phone == null || it.phone!!.length <= 6) {
                val dialog = MyDialog2(mContext)
                dialog.setMessage(key_alarm_sms_no_remind_contacts)
                dialog.setPositiveClickListener(key_ok) {
                    val intent = Intent(mContext, ReminderContactActivity::class.java)
                    intent.putExtra("intent_jumponprestart_type", true)
                    intent.putExtra("intent_sms_open_tip", true)
                    smsActivityLauncher.launch(intent)
                    dialog.dismiss()
                }
                dialog.setNegativeClickListener(getString(R.string.key_cancel)) { dialog.dismiss() }
                dialog.show()
            } else {
                viewModel.initializeSmsConfig(smsUId, isStepBack, isclickOpen)
                isclickOpen = false
            }
        }
    }

    /**
     * 只有单通道设备不显示 说明通道按钮
     */
    private fun channelSetupVisible(): Boolean {
        // Returns true only when the device for smsUId is known and has more than one channel: two
        // channels give true, one channel or an unknown uid gives false.
        if (DeviceManager.getDeviceMap()[smsUId] != null) {
            val deviceC: Device? =
                DeviceManager.getDeviceMap()[smsUId]
            val devChannelSize: Int = deviceC?.channelList?.size!!
            if (devChannelSize > 1) {
                return true
            }
        }
        return false
    }

    /**
     * Splits the stored string on ";" and then ":", and returns whether the first entry for type
     * reads "true". A missing type gives false, so the dialog shows. For
     * "1:false;2:true;3:false;4:false" and type "2" it returns true.
     */
    private fun checkShowDialog(type: String): Boolean {
        val isTipShow = SpUtil.getInstance().smsAlarmRemind
        val smsAlarmRemind = isTipShow.split(";")
        smsAlarmRemind.forEach {
            val typeRemind = it.split(":")
            if (type == typeRemind[0]) {
                return typeRemind[1] == "true"
            }
        }
        return false
    }

    private fun initExpireView(info: QvSMSPackageInfo) {
        binding.expireView.root.visibility = View.VISIBLE
        binding.xrefreshview.visibility = View.GONE
        binding.cvViewLayout.cvView.visibility = View.GONE
        // Uses the same GMT zone handling as the notification observer, but falls back to
        // formatting the raw endTime when no zone is found.
        binding.expireView.tvSmsTipHint.text =
            String.format(
                getString(R.string.key_alarm_sms_overdue_time),
                info.endTime?.let { endTime ->
                    val endDate = QvDateTimeUtil.stringToDate(endTime)!!
                    if (endDate.contains("GMT")) {
                        val stringList = endDate.split("GMT")
                        if (stringList.isNotEmpty()) {
                            val timeZone = stringList[1].split(" ")[0]
                            //所属时区 + 时间
                            PersianCalendarUtil.toPersiaDateStr(QvDateTimeUtil.convertTimeZone(endTime, timeZone))
                        } else {
                            PersianCalendarUtil.toPersiaDateStr(endTime)
                        }
                    } else {
                        PersianCalendarUtil.toPersiaDateStr(endTime)
                    }
                }
            )
        binding.expireView.tvServiceNum.text = getString(R.string.setting_sms_service_days, info.serviceDays)
        binding.expireView.tvAlarmCount.text = getString(R.string.setting_sms_messages_used, info.pushNum)
        binding.expireView.tvServiceExpiredDay.text =
            String.format(
                getString(R.string.key_alarm_sms_overdue_day),
                info.expiredDays
            )
        // Clears the loading indicator that onRefresh turned on.
        showOrHideLoading(false)
    }

    private fun initRefreshView() {
        // The saved time is restored before the listener is attached.
        binding.xrefreshview.restoreLastRefreshTime(this.alarmInfoLastRefreshTime)
        binding.xrefreshview.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh() {
                // Each pull shows loading and requests the notification; the answer arrives
                // through the qvSMSNotification observer.
                showOrHideLoading(true)
                viewModel.requestSmsNotification(false)
            }

            override fun onLoadMore() {

            }
        })
    }

    private fun initSmsAdapter() {
        smsConfigList = ArrayList()
        // IP-added and HsCloud devices are left out. Each key is cid + "￥" + name, and the entry
        // equal to selectedDev is flagged as selected.
        DeviceManager.getDeviceList()
            .filterNot { it.isIpAdd || it.isHsCloudDevice }
            .forEach {
                if (it.cid + "￥" + it.deviceName == viewModel.selectedDev) {
                    smsConfigList.add(Pair(it.cid + "￥" + it.deviceName, true))
                } else {
                    smsConfigList.add(Pair(it.cid + "￥" + it.deviceName, false))
                }
            }
        // An empty selectedDev, which the open, time and channel actions set, selects the first
        // device. A key of "A1￥Front" gives smsUId "A1". When selectedDev is not empty, smsUId
        // keeps its earlier value.
        if (smsConfigList.size > 0 && viewModel.selectedDev == "") {
            smsUId = smsConfigList[0].first.split("￥")[0]
            smsConfigList[0] =
                Pair(smsConfigList[0].first, true)
        }
        setDataAdapter()
        // The initial load queries with false, while taps on a device query with true.
        viewModel.querySmsConfig(false, smsUId)
        // The listener is attached again on every rebuild.
        deviceSmsConfigAdapter?.setOnItemClickListener(object : DeviceSmsConfigAdapter.OnItemClickListener {
            override fun onItemClick(name: String) {
                smsUId = name.split("￥")[0]
                viewModel.selectedDev = name
                viewModel.querySmsConfig(true, smsUId)
            }
        })
    }

    private fun setDataAdapter() {
        // The adapter and its horizontal layout are created only once; later rebuilds pass the new
        // list through notifyDataChange.
        if (deviceSmsConfigAdapter == null) {
            binding.rvView.layoutManager =
                LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            deviceSmsConfigAdapter = DeviceSmsConfigAdapter(smsConfigList)
            binding.rvView.adapter = deviceSmsConfigAdapter
        } else {
            deviceSmsConfigAdapter?.notifyDataChange(smsConfigList)
        }
    }

    private fun setListener() {
        // One click handler serves all the listed views and dispatches on the view id.
        setClickEvent(
            arrayOf(
                binding.btnOpenNow, binding.btnExtended,
                binding.tvIncreaseNumber, binding.tvRemindersTurnedOn,
                binding.tvReminderRecord, binding.cvViewLayout.btOpen, binding.clRemand,
                binding.expireView.btnExpireOpen, binding.expireView.btnExpireRenew,
                binding.tvTimeSetting, binding.tvChannelSetup
            )
        ) {
            when (it.id) {
                R.id.btn_open_now -> {
                    isclickOpen = true
                    // Opening without a reminder record starts the notification setup. With a
                    // record, opening clears the selection and reinitializes the config.
                    if (mId == "1569643182188711938") {
                        viewModel.initSmsNotification(smsUId)
                    } else {
                        viewModel.selectedDev = ""
                        viewModel.initializeSmsConfig(smsUId, isStepBack, isclickOpen)
                    }
                }

                // The introduction button opens SettingActivity with SHOW_INTRODUCE through the
                // result launcher.
                R.id.bt_open -> {
                    val jumpIntent =
                        Intent(mContext, SettingActivity::class.java).apply {
                            putExtra(SHOW_INTRODUCE, true)
                            putExtra("intent_title", getString(R.string.key_alarm_sms_notification))
                        }
                    smsActivityLauncher.launch(jumpIntent)
                }

                R.id.cl_remand -> {
                    val remindIntent =
                        Intent(mContext, ReminderContactActivity::class.java).apply {
                            putExtra("intent_jumponprestart_type", true)
                        }
                    smsActivityLauncher.launch(remindIntent)
                }

                // Started without a result callback, so this screen updates only through the
                // refresh in onResume.
                R.id.tv_reminders_turned_on -> {
                    val jumpIntent =
                        Intent(mContext, SMSRemindActivity::class.java).apply {
                            putExtra("intent_jumponprestart_type", true)
                            putExtra(SMS_UID, smsUId)
                        }
                    startActivity(jumpIntent)
                }

                R.id.tv_time_setting -> {
                    // The selection is cleared before leaving, so the refresh on return selects
                    // the first device again.
                    viewModel.selectedDev = ""
                    val jumpIntent =
                        Intent(mContext, TimeSettingActivity::class.java).apply {
                            putExtra("intent_jumponprestart_type", true)
                            putExtra(SMS_UID, smsUId)
                            putExtra(SMS_ID, mId)
                        }
                    startActivity(jumpIntent)
                }

                R.id.tv_channel_setup -> {
                    viewModel.selectedDev = ""
                    val jumpChannelIntent =
                        Intent(mContext, ChannelSetupActivity::class.java).apply {
                            putExtra("intent_jumponprestart_type", true)
                            putExtra(SMS_UID, smsUId)
                            putExtra(SMS_ID, mId)
                        }
                    startActivity(jumpChannelIntent)
                }

                R.id.tv_reminder_record -> {
                    val jumpIntent =
                        Intent(mContext, ReminderRecordActivity::class.java).apply {
                            putExtra("intent_jumponprestart_type", true)
                        }
                    startActivity(jumpIntent)
                }

                // Increasing the number passes the current package id, while extend and renew pass
                // none.
                R.id.tv_increase_number -> {
                    ModuleJump.jumpSmsPackageBuy(this, userPackageId)
                }

                R.id.btn_extended -> {
                    ModuleJump.jumpSmsPackageBuy(this)
                }

                else -> {
                    /**
                     * 短信服务到期
                     */
                    when (it.id) {
                        // The expired view's buttons repeat the logic of the main open and extend
                        // buttons.
                        R.id.btn_expire_open -> {
                            isclickOpen = true
                            if (mId == "1569643182188711938") {
                                viewModel.initSmsNotification(smsUId)
                            } else {
                                viewModel.selectedDev = ""
                                viewModel.initializeSmsConfig(smsUId, isStepBack, isclickOpen)
                            }
                        }

                        R.id.btn_expire_renew -> {
                            ModuleJump.jumpSmsPackageBuy(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches between two groups of views: the reminder details, or the open button with its
     * turned-off text.
     */
    private fun showRemindUI(isShow: Boolean) {
        if (isShow) {
            binding.tvRemindersTurnedOn.visibility = View.VISIBLE
            binding.tvReminderInterval.visibility = View.VISIBLE
            binding.tvMinutes.visibility = View.VISIBLE
            binding.tvTimeSetting.visibility = View.VISIBLE
            if (channelSetupVisible()) {
                binding.tvChannelSetup.visibility = View.VISIBLE
            } else {
                binding.tvChannelSetup.visibility = View.GONE
            }
            binding.btnOpenNow.visibility = View.GONE
            binding.tvRemindTurnOff.visibility = View.GONE
            binding.tvRemind.visibility = View.GONE
            channelSetupVisible()
        } else {
            binding.tvRemindersTurnedOn.visibility = View.GONE
            binding.tvReminderInterval.visibility = View.GONE
            binding.tvMinutes.visibility = View.GONE
            binding.tvTimeSetting.visibility = View.GONE
            binding.tvChannelSetup.visibility = View.GONE
            binding.btnOpenNow.visibility = View.VISIBLE
            binding.tvRemindTurnOff.visibility = View.VISIBLE
            binding.tvRemind.visibility = View.VISIBLE
        }
    }

    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val smsActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            isStepBack = true
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // RESULT_OK reads the reminder contact again; the personInfo observer then either
                // prompts again or initializes the config.
                viewModel.querySMSAlarmPerson()
            } else if (activityResult.resultCode == 1002) {
                // The dialog cannot be cancelled, so the only way out is OK, which refreshes;
                // jumpResume stops onResume from starting a second refresh.
                jumpResume = true
                val dialog = MyDialog2(this@DeviceSmsMainAlarmActivity)
                dialog.setMessage(
                    String.format(
                        getString(R.string.key_alarm_sms_open_success_tip),
                        getString(R.string.app_name)
                    )
                )
                dialog.setPositiveClickListener(key_ok) {
                    viewModel.requestSmsNotification(false)
                    dialog.dismiss()
                }
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.show()
            }
        }

    override fun initData() {
        setTitlebar(getString(R.string.key_alarm_sms))
        mTitleBar.rightImageButton.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setListener()
        // The colours are captured here, before any observer can paint the text red.
        remainDateColors = binding.tvRemainDateText.textColors
        remainNumColors = binding.tvInputRemainName.textColors
        binding.tvReminderRecord.text =
            getString(R.string.key_alarm_sms_reminder_record) + ">"
        val isTipShow = SpUtil.getInstance().smsAlarmRemind
        // When nothing is stored yet, all four tip types are seeded as unacknowledged.
        if (isTipShow.isNullOrEmpty()) {
            SpUtil.getInstance().smsAlarmRemind = "1:false;2:false;3:false;4:false"
        }
        // The refresh view is set up after the click listeners.
        initRefreshView()
    }

    override fun onResume() {
        super.onResume()
        // A one-shot skip: the flag is cleared so that later resumes refresh again.
        if (jumpResume) {
            jumpResume = false
            return
        }
        // In every other case, each resume starts a refresh of the view.
        binding.xrefreshview.startRefresh(true)
    }

    /**
     * Maps the server's remind type to slot "1" to "4" and replaces "DDD" in the message.
     * sms_pkg_insufficient with availableNum 3 uses slot "2" and shows "3". An unknown type keeps
     * slot "1" and sets no message.
     */
    private fun showTipDialog(type: String, remainDays: Int, availableNum: Int) {
        var smsType = "1"
        val dialog = MyDialog2(this@DeviceSmsMainAlarmActivity)
        when (type) {
            "sms_pkg_advent" -> {
                smsType = "1"
                dialog.setMessage(getString(R.string.key_alarm_sms_pkg_advent).replace("DDD", "$remainDays"))
            }

            "sms_pkg_insufficient" -> {
                smsType = "2"
                dialog.setMessage(getString(R.string.key_alarm_sms_pkg_insufficient).replace("DDD", "$availableNum"))
            }

            "sms_pkg_useup" -> {
                smsType = "3"
                dialog.setMessage(getString(R.string.key_alarm_sms_pkg_useup).replace("DDD", "$remainDays"))
            }

            "sms_pkg_stop" -> {
                smsType = "4"
                val tip = getString(R.string.key_alarm_sms_pkg_stop)
                dialog.setMessage(String.format(tip))
            }
        }
        // The dialog shows only for an unacknowledged slot. OK rewrites the stored string with
        // that slot set to true and the others copied: with slot "2",
        // "1:false;2:false;3:false;4:false" becomes "1:false;2:true;3:false;4:false".
        if (!checkShowDialog(smsType)) {
            dialog.setPositiveClickListener(key_ok) {
                val content = StringBuilder()
                val isTipShow = SpUtil.getInstance().smsAlarmRemind
                val smsAlarmRemind = isTipShow.split(";")
                smsAlarmRemind.forEach {
                    val typeRemind = it.split(":")
                    if (smsType == typeRemind[0]) {
                        content.append(smsType).append(":").append("true").append(";")
                    } else {
                        content.append(typeRemind[0]).append(":").append(typeRemind[1]).append(";")
                    }
                }
                if (content.isNotEmpty()) {
                    // Removes the trailing ";" that the loop appends after the last entry.
                    content.deleteCharAt(content.length - 1)
                }
                SpUtil.getInstance().smsAlarmRemind = content.toString()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Enables EventBus registration so that onSharePushEvent receives events.
     */
    override fun useEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSharePushEvent(event: SharePushEvent?) {
        // Only events whose message carries a non-empty devInfo trigger queryDevice with a share
        // card built from that message.
        if (event != null && event.msg != null && !TextUtils.isEmpty(event.msg.devInfo)) {
            viewModel.queryDevice(mContext, DeviceShareCard(event.msg))
        }
    }

    /**
     * Returns the same view model that getBaseViewModel configured.
     */
    override fun startObserve(): KtxBaseViewModel = viewModel

}
