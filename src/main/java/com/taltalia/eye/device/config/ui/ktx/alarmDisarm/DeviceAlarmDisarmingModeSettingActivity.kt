/*
 * Lets the user view and change a device's alarm disarm mode, holding all edits in one
 * SetAlarmDisarmRequest called request. On start, initData checks the network and whether the
 * device is online, then asks the view model for the current settings; the alarmDisarmRequest
 * observer replaces request and redraws the mode options. The option rows and a bottom popup
 * change request.mode, and sub-screens for time, schedule, linkage action and camera channel are
 * opened with startActivityForResult and merged back into request in onActivityResult. The OK
 * button saves request, first showing a confirmation dialog for modes 0 and 3 unless the user has
 * turned that prompt off.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmDisarm

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceAlarmSettingModelDisarmingBinding
import com.taltalia.eye.device.config.databinding.DcPopupSelectDisarmingTypeViewNewBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.publico.widget.item.MyOptionView
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvTimeUtils
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

@Suppress("NAME_SHADOWING")
class DeviceAlarmDisarmingModeSettingActivity : BaseDeviceVMActivity<DcActivityDeviceAlarmSettingModelDisarmingBinding>() {

    /**
     * Assigned fresh in showPopWindow each time it opens; the listeners in createModeView dismiss
     * it, and they can only fire after showPopWindow has set it.
     */
    private lateinit var modePopWindow : BaseBottomPopupWindow
    /**
     * Non-null only while the switch-mode confirmation is showing;
     * showSwitchDeviceArmingModeDialog uses it as a guard against opening a second dialog.
     */
    private var mDialog: MyDialog2? = null
    var device: Device? = null
    /**
     * Mode as loaded from the view model, kept apart from request.mode (which the UI edits), so
     * searchDeviceTime can tell whether the stored mode was already 1.
     */
    private var currentMode = 0

    internal val viewModel: DeviceAlarmDisarmVViewModel by viewModel()
    /**
     * Default request used until the alarmDisarmRequest observer replaces it; if the device is
     * offline it is never loaded and keeps its defaults.
     */
    var request = SetAlarmDisarmRequest()
    /**
     * These four distinct request codes route each sub-screen result in onActivityResult.
     */
    @JvmField
    internal val REQUEST_DISARM_ACTION = 0x64
    @JvmField
    internal val REQUEST_DISARM_SCHEDULE = 0x65
    @JvmField
    internal val REQUEST_DISARM_TIME = 0x66
    @JvmField
    internal val REQUEST_DISARM_CHANNEL = 0x67
    /**
     * Set in initData from the intent extra and passed on to every sub-screen and to DeviceManager
     * lookups in showModeOnce and showModeSchedule.
     */
    internal lateinit var uId: String

    override fun getViewBinding(): DcActivityDeviceAlarmSettingModelDisarmingBinding {
        return DcActivityDeviceAlarmSettingModelDisarmingBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    /**
     * Registers the observers that feed server data and save results back into this screen.
     */
    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        alarmDisarmRequest.observe(this@DeviceAlarmDisarmingModeSettingActivity) { mRequest ->
            if (mRequest == null) {
                finish()
                return@observe
            }
            request = mRequest
            // The loaded mode is redrawn with isInputAble false.
            currentMode = mRequest.mode
            changeDisarmMode(request.mode, false)
        }

        configDeviceTime.observe(this@DeviceAlarmDisarmingModeSettingActivity) {
            // The device time string is parsed to milliseconds and 60*60*8*1000 = 28,800,000 ms is
            // added for the end, so a start of 10:00 gives an end of 18:00 the same day.
            val mis: Long = QvTimeUtils.string2Milliseconds(it)
            // The time is also stored on the device, so searchDeviceTime sees a non-empty
            // deviceCurrentTime on later checks.
            device?.deviceCurrentTime = it
            request.Period.s = it
            // The disarm period ends eight hours after the device's current time
            request.Period.e = QvTimeUtils.milliseconds2String(mis + 60 * 60 * 8 * 1000)
        }

        finishActivityState.observe(this@DeviceAlarmDisarmingModeSettingActivity) { bean ->
            this.showMessage(R.string.taltalia_key_savesuccessfully)
            // The 500 ms delay leaves the success message on screen briefly before the activity
            // finishes.
            binding.root.postDelayed({ finish() }, 500)
        }
    }

    /**
     * Loads the device by uId and chooses between an offline state, an online fetch, or only an
     * offline message.
     */
    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid").toString()
        device = DeviceManager.getDevice(uId)
        if (TextUtils.isEmpty(uId)) return
        // With no network, the view model gets a load result code and a back button is set, and
        // nothing is fetched.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            viewModel.setLoadRet(-997)
            setRightBackBtn()
        } else if (device?.isShowOnline() == true) {
            viewModel.getDeviceAlarmDisarmInfo()
        }else{
            showMessage(getString(R.string.key_device_offline))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8847_Disarming))
        setRightImageButtonVisible(false)
        val date = Calendar.getInstance()
        date.set(Calendar.DAY_OF_MONTH, date[Calendar.DAY_OF_MONTH] - 3)
        binding.apply {
            // One handler serves all option rows and the OK button and dispatches on the clicked
            // view.
            setClickEvent(
                ovDisarmModeArming, ovDisarmModeDisarming, ovDisarmModeCustomDisarming, ovDisarmModeCustomDisarmingInfo,
                ovSettingDisarmSettingTime, ovSettingLinkageAction, ovSettingWithCamera, btOk
            ) {
                when (it) {
                    ovDisarmModeArming -> { changeDisarmMode(0, true) }
                    ovDisarmModeDisarming -> { changeDisarmMode(3, true) }
                    ovDisarmModeCustomDisarming -> { changeDisarmMode(1, true) }
                    ovDisarmModeCustomDisarmingInfo -> { showPopWindow() }
                    // Mode 1 opens the time screen with the whole request under "time"; any other
                    // mode opens the plan screen with only Schedule under "schedule".
                    ovSettingDisarmSettingTime -> {
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        if (request.mode == 1) {
                            val intent = Intent(this@DeviceAlarmDisarmingModeSettingActivity, DeviceAlarmDisarmTimeActivity::class.java)
                            intent.putExtra("intent_device_uid", uId)
                            intent.putExtra("time", request)
                            startActivityForResult(intent, REQUEST_DISARM_TIME)
                        } else {
                            val intent = Intent(this@DeviceAlarmDisarmingModeSettingActivity, DeviceAlarmDisarmPlanVActivity::class.java)
                            intent.putExtra("intent_device_uid", uId)
                            intent.putExtra("schedule", request.Schedule)
                            startActivityForResult(intent, REQUEST_DISARM_SCHEDULE)
                        }
                    }
                    // Sends the current handlermask and handlersupport so the action screen can
                    // show the selected and supported actions.
                    ovSettingLinkageAction -> {
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        val intent = Intent(this@DeviceAlarmDisarmingModeSettingActivity, DeviceAlarmDisarmActionVActivity::class.java)
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("handlermask", request.handlermask)
                        intent.putExtra("supportmask", request.handlersupport)
                        startActivityForResult(intent, REQUEST_DISARM_ACTION)
                    }

                    ovSettingWithCamera -> { if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }
                        val intent = Intent(this@DeviceAlarmDisarmingModeSettingActivity, DeviceAlarmDisarmConfigCameraVActivity::class.java)
                        intent.putExtra("intent_device_uid", uId)
                        // The channel extra is added only when a channel is set, and is sent as a
                        // string.
                        if (request.channel != null) {
                            intent.putExtra("channel", request.channel.toString())
                        }
                        startActivityForResult(intent, REQUEST_DISARM_CHANNEL)
                    }
                    btOk -> {
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        // IPC and multi-IPC devices always save with channel 1, whatever the
                        // camera screen returned.
                        if (device?.isIpcDevice() == true) {
                            request.channel = 1
                        }else if (device?.isMultiIpcDevice() == true) {
                            request.channel = 1
                        }
                        // Modes 0 and 3 need confirmation unless the no-tip flag is set: mode 3
                        // with the flag false opens the dialog, while mode 2 saves at once.
                        if (
                            (request.mode == 0 || request.mode == 3)
                            && !SpUtil.getInstance().isSwitchDeviceArmingModeNoTip
                        ) {
                            showSwitchDeviceArmingModeDialog()
                        }else{
                            viewModel.setDeviceAlarmDisarmInfo(request)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Writes the mode into request first, then updates the three option check states and the
     * custom section; modes 1 and 2 both mark the custom option.
     */
    internal fun changeDisarmMode(mode: Int, isInputAble: Boolean) {
        request.mode = mode
        binding.apply {
            // A mode outside 0 to 3 leaves the views as they were, although request.mode has
            // already been changed.
            when (mode) {
                0 -> {
                    ovDisarmModeArming.setCheckStatus(MyOptionView.CheckState.half)
                    ovDisarmModeDisarming.setCheckStatus(MyOptionView.CheckState.normal)
                    ovDisarmModeCustomDisarming.setCheckStatus(MyOptionView.CheckState.normal)
                    llCustomLayout.visibility = View.GONE
                }
                1 -> {
                    ovDisarmModeArming.setCheckStatus(MyOptionView.CheckState.normal)
                    ovDisarmModeDisarming.setCheckStatus(MyOptionView.CheckState.normal)
                    ovDisarmModeCustomDisarming.setCheckStatus(MyOptionView.CheckState.half)
                    llCustomLayout.visibility = View.VISIBLE
                    // Mode 1 also runs searchDeviceTime through showModeOnce, while mode 2 does
                    // not.
                    showModeOnce()
                }

                2 -> {
                    ovDisarmModeArming.setCheckStatus(MyOptionView.CheckState.normal)
                    ovDisarmModeDisarming.setCheckStatus(MyOptionView.CheckState.normal)
                    ovDisarmModeCustomDisarming.setCheckStatus(MyOptionView.CheckState.half)
                    llCustomLayout.visibility = View.VISIBLE
                    showModeSchedule()
                }

                3 -> {
                    ovDisarmModeArming.setCheckStatus(MyOptionView.CheckState.normal)
                    ovDisarmModeDisarming.setCheckStatus(MyOptionView.CheckState.half)
                    ovDisarmModeCustomDisarming.setCheckStatus(MyOptionView.CheckState.normal)
                    llCustomLayout.visibility = View.GONE
                }

                else -> {}
            }
        }
    }

    /**
     * Builds the popup content for picking between once and schedule, or switching off, and
     * applies the choice to request when a button is tapped.
     */
    private fun createModeView(): View {
        val contentBinding = DcPopupSelectDisarmingTypeViewNewBinding.inflate(layoutInflater)
        // isOnce holds the pending choice between once and schedule; it is only turned into
        // request.mode when OK is tapped.
        var isOnce = request.mode == 1
        // The current custom label picks which icon starts selected, and opening the popup already
        // sets request.mode to 1 or 2 to match.
        when (binding.ovDisarmModeCustomDisarmingInfo.nameEnd) {
            getString(R.string.K8849_DisarmOnce) -> {
                contentBinding.ivOnceState.setImageResource(R.drawable.btn_singlebox_all)
                request.mode = 1
            }

            getString(R.string.K8850_DisarmBySchedule) -> {
                contentBinding.ivScheduleState.setImageResource(R.drawable.btn_singlebox_all)
                request.mode = 2
            }
            else -> {}
        }

        // Switching off sets mode 0 and hides the linkage, camera and time rows through
        // showModeOn.
        contentBinding.selectModeOff.setOnClickListener{
            showModeOn()
            request.mode = 0
            modePopWindow.dismiss()
        }

        contentBinding.selectModeOnce.setOnClickListener {
            isOnce = true
            contentBinding.ivOnceState.setImageResource(R.drawable.btn_singlebox_all)
            contentBinding.ivScheduleState.setImageResource(R.drawable.btn_checkbox_n)
        }

        contentBinding.selectModeSchedule.setOnClickListener {
            isOnce = false
            contentBinding.ivOnceState.setImageResource(R.drawable.btn_checkbox_n)
            contentBinding.ivScheduleState.setImageResource(R.drawable.btn_singlebox_all)
        }

        contentBinding.cancelButton.setOnClickListener {
            modePopWindow.dismiss()
        }

        // OK maps isOnce to mode 1 or 2 and refreshes the rows for that mode.
        contentBinding.okButton.setOnClickListener {
            if (isOnce) {
                request.mode = 1
            } else {
                request.mode = 2
            }

            when(request.mode){
                1 -> { showModeOnce() }
                2 -> { showModeSchedule() }
            }
            modePopWindow.dismiss()
        }
        return contentBinding.root
    }

    /**
     * Asks the view model for the device state only when there is a network and a known device.
     */
    private fun searchDeviceTime() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            return
        }
        if (device != null) {
            // The query is skipped only when the device time is already known and the loaded mode
            // was 1; for example, a loaded mode of 2 always queries.
            if (TextUtils.isEmpty(device!!.deviceCurrentTime) || currentMode != 1) {
                viewModel.queryDeviceState()
            }
        }
    }

    /**
     * Shows the arming label and hides all three custom setting rows.
     */
    private fun showModeOn() {
        binding.apply {
            ovDisarmModeCustomDisarmingInfo.nameEnd = getString(R.string.K8846_Arming)
            ovSettingLinkageAction.visibility = View.GONE
            ovSettingWithCamera.visibility = View.GONE
            ovSettingDisarmSettingTime.visibility = View.GONE
        }
    }

    /**
     * Shows the once label and the setting rows, hiding the camera row for IPC devices, then looks
     * up the device time.
     */
    private fun showModeOnce() {
        binding.apply {
            ovDisarmModeCustomDisarmingInfo.nameEnd = getString(R.string.K8849_DisarmOnce)
            ovSettingLinkageAction.visibility = View.VISIBLE
            ovSettingWithCamera.visibility = if (
                DeviceManager.getDevice(uId).isIpcDevice()
            ) View.GONE else View.VISIBLE
            ovSettingDisarmSettingTime.visibility = View.VISIBLE
            searchDeviceTime()
        }
    }

    /**
     * Same as showModeOnce but with the schedule label and no device time lookup.
     */
    private fun showModeSchedule() {
        binding.apply {
            ovDisarmModeCustomDisarmingInfo.nameEnd = getString(R.string.K8850_DisarmBySchedule)
            ovSettingLinkageAction.visibility = View.VISIBLE
            ovSettingWithCamera.visibility = if (
                DeviceManager.getDevice(uId).isIpcDevice()
            ) View.GONE else View.VISIBLE
            ovSettingDisarmSettingTime.visibility = View.VISIBLE
        }
    }

    private fun showModeTip(mode: Int) {
        val updateDialog = MyDialog2(mContext)
        updateDialog.setTitle(R.string.taltalia_key_prompt)
        if (3 == mode) {
            if (device?.isIpcDevice() == true) {
                updateDialog.setMessage(R.string.K9413_disarm_addipcdisarmtip)
            } else {
                updateDialog.setMessage(R.string.K9415_disarm_addnvrdisarmtip)
            }
        } else if (mode == 0) {
            if (device?.isIpcDevice() == true) {
                updateDialog.setMessage(R.string.K9412_disarm_addipcarmtip)
            } else {
                updateDialog.setMessage(R.string.K9414_disarm_addnvrarmtip)
            }
        }
        updateDialog.setPositiveClickListener(R.string.key_ok) { updateDialog.dismiss() }
        updateDialog.show()
    }

    /**
     * Builds a new bottom popup each time, wrapping its height to fit the content from
     * createModeView.
     */
    internal fun showPopWindow() {
        modePopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createModeView()
            }
        }
        modePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        modePopWindow.show()
    }

    /**
     * Builds the confirmation shown before saving mode 0 or 3; its message depends on the mode,
     * the device type and the share permissions.
     */
    fun showSwitchDeviceArmingModeDialog() {
        // Returns early if a dialog is already open, so repeated taps do not stack dialogs.
        if (mDialog != null) return
        mDialog = MyDialog2(mContext)
        mDialog?.apply {
            setTitle(R.string.taltalia_key_prompt)
            device?.apply {
                // For a shared device this is true when permission type "4" is not restricted or a
                // channel holds it; for a device that is not shared it stays false.
                var havePermissionChannel = false
                if (isShareDevice) {
                    if (!SharePermissionUtil.checkPermissionType(this, "4")
                        || SharePermissionUtil.checkHavePermissionChannel(this, "4")
                    ) {
                        havePermissionChannel = true
                    }
                }
                // Mode 0 uses the arm messages and any other mode uses the disarm messages; the
                // non-"add" text is used only when isIpAdd and havePermissionChannel are both
                // false.
                if (request.mode == 0) {
                    if (isIpcDevice || isMultiIpcDevice ){
                        if (!isIpAdd && !havePermissionChannel) {
                            setMessage(R.string.K9408_disarm_ipcarmtip)
                        }else{
                            setMessage(R.string.K9412_disarm_addipcarmtip)
                        }
                    }else{
                        if (!isIpAdd && !havePermissionChannel) {
                            setMessage(R.string.K9410_disarm_nvrarmtip)
                        }else{
                            setMessage(R.string.K9414_disarm_addnvrarmtip)
                        }
                    }
                }else{
                    if (isIpcDevice || isMultiIpcDevice ){
                        if (!isIpAdd && !havePermissionChannel) {
                            setMessage(R.string.K9409_disarm_ipcdisarmtip)
                        }else{
                            setMessage(R.string.K9413_disarm_addipcdisarmtip)
                        }
                    }else{
                        if (!isIpAdd && !havePermissionChannel) {
                            setMessage(R.string.K9411_disarm_nvrdisarmtip)
                        }else{
                            setMessage(R.string.K9415_disarm_addnvrdisarmtip)
                        }
                    }
                }
            }
            // The checkbox lets the user turn this prompt off for later saves.
            setCheckBoxText(R.string.taltalia_key_noLongerRemind)
            setPositiveClickListener(R.string.key_confirm) {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@setPositiveClickListener
                }
                // Ticking the box sets the no-tip flag before saving, so later OK taps in modes 0
                // and 3 save directly.
                if (mDialog!!.isChecked())
                    SpUtil.getInstance().isSwitchDeviceArmingModeNoTip = true
                if (device?.isIpcDevice() == true) {
                    request.channel = 1
                }else if (device?.isMultiIpcDevice() == true) {
                    request.channel = 1
                }
                // The save happens only here in this dialog; the negative button closes it without
                // saving.
                viewModel.setDeviceAlarmDisarmInfo(request)
                mDialog!!.dismiss()
                mDialog = null
            }
            // Cancel still stores the no-tip choice if the box was ticked, but leaves request
            // unsaved.
            setNegativeClickListener(R.string.key_cancel) {
                if (mDialog!!.isChecked()) SpUtil.getInstance().isSwitchDeviceArmingModeNoTip = true
                mDialog!!.dismiss()
                mDialog = null
            }
            // Together with setCanceledOnTouchOutside, this means only the two buttons (or
            // onPause) close the dialog, so mDialog is always reset to null.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Merges a sub-screen result into request, matched by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK leave request unchanged.
        if (resultCode == RESULT_OK) {
            if(requestCode == REQUEST_DISARM_ACTION) {
                this.request.handlermask = data?.getIntExtra("handlermask", 0)!!
            }else if (requestCode == REQUEST_DISARM_SCHEDULE) {
                this.request.Schedule = data?.getSerializableExtra("schedule") as SetAlarmDisarmRequest.ScheduleBean
            }else if (requestCode == REQUEST_DISARM_TIME) {
                // The time screen returns a full request, which replaces the current one,
                // including its mode.
                this.request = data?.getSerializableExtra("time") as SetAlarmDisarmRequest
            }else if (requestCode == REQUEST_DISARM_CHANNEL) {
                this.request.channel = data?.getStringExtra("channel") as String
            }
        }
    }

    /**
     * Closes any open confirmation and clears mDialog so that a new one can open after resume.
     */
    override fun onPause() {
        super.onPause()
        if (mDialog != null) {
            mDialog?.dismiss()
            mDialog = null
        }
    }

}
