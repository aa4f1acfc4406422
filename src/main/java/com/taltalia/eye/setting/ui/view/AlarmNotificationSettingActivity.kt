/*
 * Drives the alarm notification settings screen, keeping no-disturb, vibration, sound and the
 * notification type in SpUtil preferences and mirroring them in checkboxes and labels.
 * processLogic asks the presenter p for the alarm period and the push configuration, which come
 * back through showAlarmTime and showNotificationState to fill tempTime and stateInfo. tempTime
 * holds the period as "HH:mm-HH:mm": it seeds the two 24-hour pickers, and setPeriod rewrites it
 * and sends the range to p. The Notification and Device Call switches are read from and written
 * back to stateInfo.eventPushPlus, so their click handlers do nothing until stateInfo has arrived.
 */
package com.taltalia.eye.setting.ui.view

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import com.taltalia.common.base.App
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.PopSelectAlarmNotifyViewBinding
import com.taltalia.eye.setting.databinding.SettingActivityAlarmNotificationSettingBinding
import com.taltalia.eye.setting.ui.contract.AlarmNotificationContract
import com.taltalia.eye.setting.ui.model.AlarmNotificationModel
import com.taltalia.eye.setting.ui.presente.AlarmNotificationPresenter
import com.taltalia.openapi.QvVariates
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo
import java.util.Locale

class AlarmNotificationSettingActivity :
    TitlebarBaseActivity<SettingActivityAlarmNotificationSettingBinding, AlarmNotificationContract.Presenter>(),
    AlarmNotificationContract.View {

    /**
     * Current period as two "HH:mm" halves joined by "-"; the time row splits it on "-", and
     * showTimePickView parses each half with toInt, so both halves must stay numeric.
     */
    private var tempTime = "00:00-23:59"
    /**
     * Built on first use by showSelectAlarmPopView and reused afterwards; the option handlers in
     * createAlarmNotifyView dismiss it, and they can only run once it exists because that view is
     * created by its onCreateContentView.
     */
    private lateinit var selectAlarmNotifyPop: BaseBottomPopupWindow
    /**
     * Read from SpUtil only in initView; processLogic uses it to decide whether to query the alarm
     * period.
     */
    private var isNoDisturb = false
    /**
     * Assigned only by showNotificationState; the switch handlers check isInitialized before
     * touching it.
     */
    private lateinit var stateInfo : QvAlarmPushStateInfo

    override fun createPresenter(): AlarmNotificationPresenter {
        return AlarmNotificationPresenter(AlarmNotificationModel(), this)
    }

    override fun getViewBinding(): SettingActivityAlarmNotificationSettingBinding {
        return SettingActivityAlarmNotificationSettingBinding.inflate(layoutInflater)
    }

    /**
     * Each option writes its label and stores a type key in SpUtil: "Alarm", "Live" or "PlayBack".
     * initView maps these same keys back to labels, with anything else shown as Alarm, so both
     * places must use the same keys.
     */
    private fun createAlarmNotifyView(): View {
        val binding = PopSelectAlarmNotifyViewBinding.inflate(LayoutInflater.from(context), null, false)

        binding.run {
            tvAlarm.setOnClickListener {
                this@AlarmNotificationSettingActivity.binding.tvAlarmSetting.text = getString(R.string.key_alarm)
                SpUtil.getInstance().alarmNotificationType = "Alarm"
                selectAlarmNotifyPop.dismiss()
            }
            tvRealtimePreview.setOnClickListener {
                this@AlarmNotificationSettingActivity.binding.tvAlarmSetting.text = getString(R.string.key_preview)
                SpUtil.getInstance().alarmNotificationType = "Live"
                selectAlarmNotifyPop.dismiss()
            }
            tvRemotePlayback.setOnClickListener {
                this@AlarmNotificationSettingActivity.binding.tvAlarmSetting.text = getString(R.string.taltalia_key_menu_remoteplayback)
                SpUtil.getInstance().alarmNotificationType = "PlayBack"
                selectAlarmNotifyPop.dismiss()
            }
            tvCancel.setOnClickListener {
                selectAlarmNotifyPop.dismiss()
            }
        }

        return binding.root
    }

    /**
     * Only hour and minute of each half are kept, so "08:00:00-20:00:59" becomes tempTime
     * "08:00-20:00". Both halves must contain ":" or the index access throws.
     */
    private fun parserDefaultTim(time: String) {
        val periodArray = time.split("-")
        var startH = periodArray[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        val startM = periodArray[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        var endH = periodArray[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        val endM = periodArray[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

        var nextDay = false
        // These are String comparisons, which follow numeric order only because every part is two
        // zero-padded digits. For "22:00-06:30", "06" < "22", so the period is shown as running
        // into the next day; an equal start and end also counts as next day.
        if (endH < startH || (endH == startH && endM <= startM)) {
            nextDay = true
        }

        tempTime = "$startH:$startM-$endH:$endM"
        binding.tvAlarmSettingTime.text =
            if (nextDay)
                "$startH:$startM-${getString(R.string.key_next_day)}$endH:$endM"
            else
                "$startH:$startM-$endH:$endM"
    }

    /**
     * Makes the bottom dialog span the display width; showTimePickView calls it after show().
     */
    private fun setDialogWidth(dialog: Dialog) {
        val display = windowManager.defaultDisplay
        val lp = dialog.window!!.attributes
        lp.width = display.width
        dialog.window!!.attributes = lp
    }

    /**
     * Strips a trailing seconds part from either time, stores the result in tempTime, shows it and
     * sends it to the presenter with seconds appended.
     */
    private fun setPeriod(nextDay: Boolean, startTime: String, endTime: String) {
        var start = startTime
        var end = endTime

        val startSplit  = start.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (startSplit.size > 2) {
            start = startSplit[0] + ":" + startSplit[1]
        }

        val endSplit  = end.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (endSplit.size > 2) {
            end = endSplit[0] + ":" + endSplit[1]
        }

        // This must be updated before the picker is opened again, because the time row click reads
        // tempTime to seed both pickers.
        tempTime = "$start-$end"

        binding.tvAlarmSettingTime.text =
            if (nextDay)
                "$start-${getString(R.string.key_next_day)} $end"
            else
                "$start-$end"

        // The start is sent at :00 and the end at :59, so "22:00" to "06:30" becomes "22:00:00" to
        // "06:30:59". When a next-day period starts and ends at the same minute, the order is
        // swapped: "08:00" to "08:00" is sent as "08:00:59" to "08:00:00".
        if (nextDay && start == end) {
            p.setAlarmTime("$end:59", "$start:00")
        } else {
            p.setAlarmTime("$start:00", "$end:59")
        }
    }

    /**
     * Reuses the popup once it exists, so createAlarmNotifyView inflates at most once per
     * activity.
     */
    private fun showSelectAlarmPopView() {
        if (::selectAlarmNotifyPop.isInitialized) {
            selectAlarmNotifyPop.show()
            return
        }

        selectAlarmNotifyPop = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createAlarmNotifyView()
            }
        }

        selectAlarmNotifyPop.show()
    }

    /**
     * Both arguments are "HH:mm" strings taken from tempTime; the picked values stay in the local
     * hour and minute variables until Confirm reads them.
     */
    private fun showTimePickView(firstTime: String, secondTime: String) {
        val layout = LayoutInflater.from(this@AlarmNotificationSettingActivity).inflate(
            R.layout.dialog_video_program,
            null
        ) as RelativeLayout
        val dialog = Dialog(this@AlarmNotificationSettingActivity, R.style.MyDialog)
        dialog.setContentView(layout)

        val startParams = firstTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var startHour = startParams[0].toInt()
        var startMinute = startParams[1].toInt()
        val endParams = secondTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var endHour = endParams[0].toInt()
        var endMinute = endParams[1].toInt()

        // The platform's "divider" id is looked up so that the ":" text inside each picker can be
        // recolored.
        val dividerId = Resources.getSystem().getIdentifier("divider", "id", "android")
        var divider: TextView
        val startTimePick = layout.findViewById<TimePicker>(R.id.tp_start)
        // FOCUS_BLOCK_DESCENDANTS stops the picker's child fields from taking focus.
        startTimePick.descendantFocusability = TimePicker.FOCUS_BLOCK_DESCENDANTS
        startTimePick.currentHour = startHour
        startTimePick.currentMinute = startMinute
        startTimePick.setIs24HourView(true)
        // The listeners only record the latest choice in the captured variables; nothing is sent
        // until Confirm is tapped.
        startTimePick.setOnTimeChangedListener { _, hourOfDay, minute ->
            startHour = hourOfDay
            startMinute = minute
        }
        divider = startTimePick.findViewById(dividerId)
        divider.setTextColor(resources.getColor(R.color.public_text))
        val endTimePick = layout.findViewById<TimePicker>(R.id.tp_end)
        endTimePick.descendantFocusability = TimePicker.FOCUS_BLOCK_DESCENDANTS
        endTimePick.currentHour = endHour
        endTimePick.currentMinute = endMinute
        endTimePick.setIs24HourView(true)
        endTimePick.setOnTimeChangedListener { _, hourOfDay, minute ->
            endHour = hourOfDay
            endMinute = minute
        }
        divider = endTimePick.findViewById(dividerId)
        divider.setTextColor(resources.getColor(R.color.public_text))

        // Clear resets the period to the whole day, not marked as next day, and sends it at once.
        layout.findViewById<TextView>(R.id.tv_clear).setOnClickListener {
            setPeriod(false, "00:00", "23:59")
            dialog.dismiss()
        }

        layout.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Uses the same next-day rule as parserDefaultTim, but on integers: 23:00 to 01:00
            // gives true, while 09:00 to 17:30 gives false.
            val nextDay = endHour < startHour || (endHour == startHour && endMinute <= startMinute)
            // "%02d" with Locale.ENGLISH yields two ASCII digits, e.g. 7 becomes "07", which the
            // string comparisons in parserDefaultTim rely on.
            setPeriod(nextDay,
                String.format(Locale.ENGLISH, "%02d", startHour) + ":" +
                        String.format(Locale.ENGLISH, "%02d", startMinute),
                String.format(Locale.ENGLISH, "%02d", endHour) + ":" +
                        String.format(Locale.ENGLISH, "%02d", endMinute))
            dialog.dismiss()
        }

        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()
        // The width is set after show(), once the dialog window is in place.
        setDialogWidth(dialog)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_notification))
        isNoDisturb = SpUtil.getInstance().noDisturb

        with(binding) {
            cbConfigAlarmNoDisturb.isChecked = isNoDisturb
            cbConfigAlarmVibration.isChecked = SpUtil.getInstance().vibration
            cbConfigAlarmSound.isChecked = SpUtil.getInstance().notificationSound
            when (SpUtil.getInstance().alarmNotificationType) {
                "Live" -> tvAlarmSetting.text = getString(R.string.key_preview)
                "PlayBack" -> tvAlarmSetting.text = getString(R.string.taltalia_key_menu_remoteplayback)
                else -> tvAlarmSetting.text = getString(R.string.key_alarm)
            }

            // The period row appears only when no-disturb is off and the network is available.
            alarmMessageTime.visibility =
                if (!cbConfigAlarmNoDisturb.isChecked && NetworkUtils.isNetworkAvailable(App.context))
                    View.VISIBLE
                else
                    View.GONE
            // The two push switches need the server, so they are hidden when offline.
            ovNotification.visibility = if(NetworkUtils.isNetworkAvailable(App.context)) View.VISIBLE else View.GONE
            ovDeviceCall.visibility = if(NetworkUtils.isNetworkAvailable(App.context)) View.VISIBLE else View.GONE
            // In no-login mode without a user id, every server-backed row is hidden and only the
            // no-disturb section stays.
            if (AppVariate.isNoLoginMode() && (QvVariates.getUser() == null || TextUtils.isEmpty(QvVariates.getUser().id))) {
                alarmMessageTime.visibility = View.GONE
                ovDeviceCall.visibility = View.GONE
                ovNotification.visibility = View.GONE
                vDeviceCall.visibility = View.GONE
                vNoDisturb.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns without any query when offline or when no user is available in no-login mode; the
     * period is fetched only if no-disturb was off when the screen opened.
     */
    override fun processLogic() {
        if (!NetworkUtils.isNetworkAvailable(App.context)) return
        if (AppVariate.isNoLoginMode() &&
            (QvVariates.getUser() == null || TextUtils.isEmpty(QvVariates.getUser().id))) return
        if (!isNoDisturb) p.queryAlarmTime()
        p.queryNotificationConfig()
    }

    override fun setListener() {
        binding.run {
            // The preference is saved before the early return, so in no-login mode without a user
            // the choice is kept locally but nothing is sent.
            cbConfigAlarmNoDisturb.setOnCheckedChangeListener { _, isChecked ->
                SpUtil.getInstance().noDisturb = isChecked
                if (AppVariate.isNoLoginMode() && (QvVariates.getUser() == null || TextUtils.isEmpty(QvVariates.getUser().id))) return@setOnCheckedChangeListener
                alarmMessageTime.visibility =
                    if (!cbConfigAlarmNoDisturb.isChecked && NetworkUtils.isNetworkAvailable(App.context))
                        View.VISIBLE
                    else
                        View.GONE
                // Turning no-disturb off while online reloads the period so the newly shown row
                // has current values.
                if (!isChecked && NetworkUtils.isNetworkAvailable(App.context))
                    p.queryAlarmTime()
                // Sends the new no-disturb state through the presenter on each change, whether
                // online or not.
                p.setUpDateToken(isChecked)
            }

            // tempTime's two halves become the initial values of the start and end pickers.
            alarmMessageTime.setOnClickListener {
                val params = tempTime.split("-")
                showTimePickView(params[0], params[1])
            }

            cbConfigAlarmVibration.setOnCheckedChangeListener { _, isChecked ->
                SpUtil.getInstance().vibration= isChecked
            }

            cbConfigAlarmSound.setOnCheckedChangeListener { _, isChecked ->
                SpUtil.getInstance().notificationSound= isChecked
            }

            alarmMessage.setOnClickListener {
                showSelectAlarmPopView()
            }

            // Push types 19, 38 and 45 belong to Notification, and every other type in
            // p.allPushType belongs to Device Call. The new string is "" when both switches are
            // on, "NONE" when both are off, "19,38,45" when only Notification is on, and the
            // remaining types joined by commas when only Device Call is on.
            ovNotification.setOnClickListener {
                if (!NetworkUtils.isNetworkAvailable(App.context)){
                    showMessage(R.string.key_general_network_unavailable)
                    return@setOnClickListener
                }
                if (!::stateInfo.isInitialized) return@setOnClickListener
                // The switch is flipped before the request, and the new value decides the string
                // below.
                ovNotification.switchStatus = !ovNotification.switchStatus
                val deviceCallState :String = if(ovNotification.switchStatus){
                    if(ovDeviceCall.switchStatus) "" else "19,38,45"
                }else{
                    if(ovDeviceCall.switchStatus) {
                        val pushTypeList = p.allPushType.apply {
                            remove(19)
                            remove(38)
                            remove(45)
                        }
                        pushTypeList.joinToString(",")
                    }else "NONE"
                }
                // stateInfo is set by showNotificationState, and the handler returns early until
                // then.
                stateInfo.eventPushPlus= deviceCallState
                p.switchNotificationConfig(stateInfo)
            }

            // Mirrors the Notification handler with the roles swapped, producing the same four
            // strings for the same pair of switch states.
            ovDeviceCall.setOnClickListener {
                if (!NetworkUtils.isNetworkAvailable(App.context)){
                    showMessage(R.string.key_general_network_unavailable)
                    return@setOnClickListener
                }
                if (!::stateInfo.isInitialized) return@setOnClickListener
                ovDeviceCall.switchStatus = !ovDeviceCall.switchStatus
                val deviceCallState = if(ovDeviceCall.switchStatus){
                    if(ovNotification.switchStatus) "" else {
                        val pushTypeList = p.allPushType.apply {
                            remove(19)
                            remove(38)
                            remove(45)
                        }
                        pushTypeList.joinToString(",")
                    }
                }else{
                    if(ovNotification.switchStatus) "19,38,45" else "NONE"
                }
                stateInfo.eventPushPlus= deviceCallState
                p.switchNotificationConfig(stateInfo)
            }
        }
    }

    /**
     * A null period keeps the current tempTime, which is then parsed and shown again.
     */
    override fun showAlarmTime(timePeriod: String?) {
        parserDefaultTim(timePeriod ?: tempTime)
    }

    override fun showNotificationState(state: QvAlarmPushStateInfo) {
        stateInfo = state
        binding.apply {
            // eventPushPlus maps to the two switches like this: null or "" turns both on, "NONE"
            // turns both off, and a list holding only 19, 38 and 45 turns on Notification. Any
            // other list turns on Device Call alone.
            when(stateInfo.eventPushPlus) {
                "" , null-> {
                    ovNotification.switchStatus = true
                    ovDeviceCall.switchStatus = true
                }
                "NONE"->{
                    ovNotification.switchStatus = false
                    ovDeviceCall.switchStatus = false
                }
                else->{
                    // Each comma-separated item must parse as an Int. "19,38" is empty after the
                    // removals, so only Notification is on; "19,2" leaves [2], so only Device Call
                    // is on.
                    val eventPushPlus = stateInfo.eventPushPlus?.split(",")?.map { it.toInt() }
                    val eventTypeList = eventPushPlus?.toMutableList()?.apply {
                        remove(19)
                        remove(38)
                        remove(45)
                    }
                    if(eventTypeList?.size == 0){
                        ovNotification.switchStatus = true
                        ovDeviceCall.switchStatus = false
                    }else{
                        ovNotification.switchStatus = false
                        ovDeviceCall.switchStatus = true
                    }
                }
            }
        }
    }
}
