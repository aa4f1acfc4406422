/*
 * Shows and edits one device's privacy-mode schedule. setListener asks the presenter for the
 * current settings, and the presenter answers through showPrivacyModeInfo, which keeps the raw
 * content and builds planInfoBean for the list adapter. The reset button, the schedule switch and
 * results from another screen all change that shared state in place. Nothing reaches the device
 * until OK converts planInfoBean back into the content and passes it to savePrivacyMode. hideView
 * and showView swap the main scroll view with the network-unavailable panel.
 */
package com.taltalia.eye.device.config.iot.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.customView.PrivacyModeScheduleInfoViewAdapter
import com.taltalia.eye.device.config.iot.databinding.DciActivityDevicePrivacyModeConfigBinding
import com.taltalia.eye.device.config.iot.entity.PrivacyModeScheduleBean
import com.taltalia.eye.device.config.iot.ui.contract.DevicePrivacyModeContract
import com.taltalia.eye.device.config.iot.ui.model.DevicePrivacyModeModel
import com.taltalia.eye.device.config.iot.ui.presenter.DevicePrivacyModePresenter
import com.taltalia.eye.device.manage.common.BaseDeviceActivity
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent

class DevicePrivacyModeConfigVActivity :
    BaseDeviceActivity<DciActivityDevicePrivacyModeConfigBinding, DevicePrivacyModeContract.Presenter>(),
    DevicePrivacyModeContract.View {
    /**
     * Holds the settings last received from the presenter, and later the converted copy that OK
     * sends. It is null until the first successful query.
     */
    private var devicePrivacyModeContent: DevicePrivacyModeContent? = null
    private var uid: String = ""
    /**
     * This is the editable per-day form of the schedule behind the list. Internal visibility lets
     * other code in this module read or replace it.
     */
    internal var planInfoBean: PrivacyModeScheduleBean? = null
    private var isClickReset: Boolean = false
    /**
     * The adapter is built on first use in initView, and its item listener holds a reference to
     * this activity.
     */
    private val adapter by lazy {
        PrivacyModeScheduleInfoViewAdapter().apply {
            itemClickListener = PrivacyModeItemClickListener(this@DevicePrivacyModeConfigVActivity)
        }
    }

    override fun createPresenter() = DevicePrivacyModePresenter(DevicePrivacyModeModel(), this)

    override fun getViewBinding() = DciActivityDevicePrivacyModeConfigBinding.inflate(inflater)

    override fun finishActivity() {
        finish()
    }

    override fun hideView() {
        binding.svWindow.visibility = View.GONE
        binding.clNetworkUnavailable.apply {
            root.visibility = View.VISIBLE
            // Retry shows the main view again and repeats the query, so a successful answer
            // refills the screen through showPrivacyModeInfo.
            btRetry1.setOnClickListener {
                binding.svWindow.visibility = View.VISIBLE
                root.visibility = View.GONE
                p.queryPrivacyMode(uid)
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.key_schedule))
        setRightImageButtonVisible(false)
        // If the extra is missing, toString on the null gives the text "null", so uid is never
        // null.
        uid = intent.getStringExtra("intent_device_uid").toString()
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.rvMain.run {
            layoutManager = manager
            adapter = this@DevicePrivacyModeConfigVActivity.adapter
        }
        binding.btReset.setOnClickListener {
            isClickReset = true
            // The periods are overwritten in place for every day. For a day with three periods,
            // period 0 becomes 00:00:00–08:00:00 and enabled, period 1 becomes 22:00:00–23:59:59
            // and enabled, and period 2 becomes 00:00:00–23:59:59 with its single flag left false.
            planInfoBean?.planDayList?.forEach { guardPlanDayInfoBean ->
                for (i in 0 until guardPlanDayInfoBean.periodList.size) {
                    // Each period gets a new one-element list, so the index 0 writes below always
                    // have a slot.
                    guardPlanDayInfoBean.periodList[i].typeEnableList = mutableListOf(false)

                    when (i) {
                        0 -> {
                            guardPlanDayInfoBean.periodList[i]
                                .startTime = "00:00:00"
                            guardPlanDayInfoBean.periodList[i]
                                .endTime = "08:00:00"
                            guardPlanDayInfoBean.periodList[i]
                                .typeEnableList[0] = true
                        }
                        1 -> {
                            guardPlanDayInfoBean.periodList[i]
                                .startTime = "22:00:00"
                            guardPlanDayInfoBean.periodList[i]
                                .endTime = "23:59:59"
                            guardPlanDayInfoBean.periodList[i]
                                .typeEnableList[0] = true
                        }
                        else -> {
                            guardPlanDayInfoBean.periodList[i]
                                .startTime = "00:00:00"
                            guardPlanDayInfoBean.periodList[i]
                                .endTime = "23:59:59"
                        }
                    }
                }
            }
            // Only the list is refreshed. The device keeps its old schedule until OK is pressed.
            planInfoBean?.planDayList?.let { adapter.setGuardPlanData(it) }
        }
        binding.btCopy.setOnClickListener {}
        binding.btOk.setOnClickListener {
            // Network and device checks run first, so the conversion and the save are skipped when
            // either fails.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }
            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist)
                return@setOnClickListener
            }
            // The conversion needs both the fetched content and planInfoBean. If either is null,
            // the field itself becomes null and the check below shows a parameter error.
            devicePrivacyModeContent =
                devicePrivacyModeContent?.let { content ->
                    planInfoBean?.convertToPrivacyModeContent(content)
                }
            if (devicePrivacyModeContent == null) {
                LogUtil.i("devicePrivacyModeContent = null ")
                showMessage(R.string.general_param_error)
                return@setOnClickListener
            }
            // The null check just above makes the non-null assertion hold here.
            p.savePrivacyMode(uid, devicePrivacyModeContent!!)
        }
        binding.ovSchedule.setOnClickListener {
            binding.ovSchedule.switchStatus = !binding.ovSchedule.switchStatus
            // The enabled flag is stored as the strings "true" or "false", which matches how
            // showPrivacyModeInfo reads it back.
            devicePrivacyModeContent?.schedulemodel?.enabled = if (binding.ovSchedule.switchStatus) "true" else "false"
            if (binding.ovSchedule.switchStatus) {
                binding.myScaleView.visibility = View.VISIBLE
                binding.svAll.visibility = View.VISIBLE
            } else {
                binding.myScaleView.visibility = View.INVISIBLE
                binding.svAll.visibility = View.INVISIBLE
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled result, or one without data, leaves the current schedule unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            planInfoBean = data.getSerializableExtra("planInfoBean") as PrivacyModeScheduleBean
            planInfoBean?.planDayList?.let { adapter.setGuardPlanData(it) }
            adapter.notifyDataSetChanged()
        }
    }

    override fun setListener() {
        // Returning true consumes every touch on the unavailable overlay, so touches do not pass
        // through to the views beneath it.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { v, event -> true }
        //获取设备当前的隐私模式
        p.queryPrivacyMode(uid)
    }

    /**
     * A null answer leaves the screen and the stored state unchanged. OK only becomes visible once
     * real content has arrived.
     */
    override fun showPrivacyModeInfo(devicePrivacyModeContent: DevicePrivacyModeContent?) {
        if (devicePrivacyModeContent != null) {
            this.devicePrivacyModeContent = devicePrivacyModeContent
            // Any value other than exactly "true" counts as disabled, and that hides the scale
            // view and the schedule area.
            val isEnablePolicy = devicePrivacyModeContent.schedulemodel.enabled == "true"
            binding.ovSchedule.switchStatus = isEnablePolicy
            if (isEnablePolicy) {
                binding.myScaleView.visibility = View.VISIBLE
                binding.svAll.visibility = View.VISIBLE
            } else {
                binding.myScaleView.visibility = View.INVISIBLE
                binding.svAll.visibility = View.INVISIBLE
            }
            binding.btOk.visibility = View.VISIBLE
            planInfoBean =
                PrivacyModeScheduleBean.convertToPrivacyModelInfoBean(devicePrivacyModeContent.schedulemodel)
            planInfoBean?.planDayList?.let { adapter.setGuardPlanData(it) }
        }
    }

    override fun showView() {
        binding.svWindow.visibility = View.VISIBLE
        binding.clNetworkUnavailable.root.visibility = View.GONE
    }
}
