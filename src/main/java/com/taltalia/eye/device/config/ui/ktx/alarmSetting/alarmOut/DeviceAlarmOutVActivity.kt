/*
 * Shows and edits a device's alarm output channels in a list, with a bottom popup for choosing
 * each channel's delay. initData looks up the device and asks the view model to query alarm output
 * settings, then the alarmOutState observer builds one of two adapters depending on device kind.
 * Toggling a row or picking a delay changes the channel object in place, refreshes that row and
 * sends the whole channel to the view model. The setState observer then reports success or failure
 * as a message.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmOut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcPlayPopupSelectDelayViewBinding
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmOutVBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ConvertUtils
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Two parallel paths serve two channel shapes: Channel (IPC, multi-IPC and non-NVR UVR devices,
 * settings under alarmout) and LocalChannel (other devices, settings on the item itself).
 */
class DeviceAlarmOutVActivity : BaseDeviceVMActivity<DeviceActivityAlarmOutVBinding>(),
    DeviceAlarmOutVContract.View {

    /**
     * Null until initData runs; if DeviceManager has no device for uid it stays null and no list
     * is ever built.
     */
    private var device: Device? = null
    /**
     * Only one of the two adapters is created per screen, chosen from the device kind in the
     * alarmOutState observer.
     */
    private var mAdapter: DeviceAlarmOutAdapter? = null
    private var mNvrAdapter: NvrDeviceAlarmOutAdapter? = null
    /**
     * Reassigned on every popup open, so the close and select listeners always dismiss the most
     * recently shown window; touching it before any popup is shown throws.
     */
    private lateinit var selectTimePopWindow: BaseBottomPopupWindow
    private val viewModel: DeviceAlarmOutVViewModel by viewModel()

    override fun getViewBinding(): DeviceActivityAlarmOutVBinding = DeviceActivityAlarmOutVBinding.inflate(layoutInflater)
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel
    override fun initData() {
        device = DeviceManager.getDevice(uid)
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            // With no network the query is skipped and the fixed code -997 goes to setLoadRet
            // instead.
            viewModel.setLoadRet(-997)
        } else {
            viewModel.queryDeviceAlarmOut()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8973_AlarmOutput))
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        alarmOutState.observe(this@DeviceAlarmOutVActivity) {
            var uvr = false
            if (device != null) {
                // The type check uppercases first, so "nvr", "Nvr" and "NVR" all send a UVR device
                // down the local-channel path.
                if (device!!.isUvrDevice && !device!!.deviceType.uppercase().contains("NVR")) {
                    uvr = true
                }

                if (uvr || device!!.isIpcDevice || device!!.isMultiIpcDevice) {
                    // The adapter is built only on the first emission; later emissions leave the
                    // existing list and its data untouched.
                    if (mAdapter == null) {
                        initAlarmEventAdapter(it.channelList)
                    }
                } else {
                    if (mNvrAdapter == null) {
                        initNvrAlarmEventAdapter(it.localChannelList)
                    }
                }
            }
        }

        setState.observe(this@DeviceAlarmOutVActivity) {
            // Only 0 counts as success; null and every other value show the failure message.
            if ((it == null || it != 0)) {
                showMessage(getString(R.string.taltalia_key_modifyfailed))
            } else {
                showMessage(getString(R.string.key_modify_success))
            }
        }
    }

    private fun initNvrAlarmEventAdapter(list: List<NewAlarmOutInfo.LocalChannel>) {
        mNvrAdapter = NvrDeviceAlarmOutAdapter(mContext, list, { item, index ->
            showSelectChannelPopWindow(item, index)
        }, { item, index ->
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                QvToastUtil.showS(R.string.key_general_network_unavailable)
                // Returns from the click lambda only, so the item is left unchanged when offline.
                return@NvrDeviceAlarmOutAdapter
            }

            // Any status other than "off" (including unknown values) is switched to "off".
            if (item.status == "off") {
                item.status = "on"
            } else {
                item.status = "off"
            }

            // The row is redrawn with the new status before the request result is known; the
            // setState observer shows only a message and does not touch the row.
            mNvrAdapter?.notifyItemChanged(index)
            viewModel.setNvrDeviceAlarmOut(item)
        })
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = mNvrAdapter
    }

    /**
     * Overload for local channels; index is passed on so the chosen delay can refresh the right
     * row.
     */
    fun showSelectChannelPopWindow(alarmOutChannel: NewAlarmOutInfo.LocalChannel, index: Int) {
        selectTimePopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createSelectChannelView(alarmOutChannel, index)
            }
        }
        // Outside taps neither dismiss nor pass through, so the popup closes only via the close
        // icon or a delay choice.
        selectTimePopWindow.setOutSideDismiss(false)
        selectTimePopWindow.setOutSideTouchable(false)
        selectTimePopWindow.show()
    }

    private fun createSelectChannelView(alarmOutChannel: NewAlarmOutInfo.LocalChannel, index: Int): View {
        val viewBinding = DcPlayPopupSelectDelayViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        val layoutManager = LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.VERTICAL }
        viewBinding.ivClose.setOnClickListener {
            selectTimePopWindow.dismiss()
        }

        val adapter = AlarmOutDelayAdapter()
        // Options come straight from the channel's range string, e.g. "a,b" gives two rows "a" and
        // "b".
        adapter.setNewData(strToArray(alarmOutChannel.delay.range))
        // The stored value is numeric text, converted to the display form so it can be matched
        // against the range options.
        adapter.setSelectDay(ConvertUtils.numDelayToString(alarmOutChannel.delay.value))
        adapter.setOnItemClick(object : AlarmOutDelayAdapter.OnTimeClickListener {
            override fun onClick(time: String) {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_general_network_unavailable)
                    selectTimePopWindow.dismiss()
                    return
                }

                // Reverse of the conversion above: the picked display text goes back to a number
                // and is stored as a string.
                alarmOutChannel.delay.value = ConvertUtils.stringToNumDelay(time).toString()

                // Picking a delay always turns the channel on, whatever its status was.
                alarmOutChannel.status = "on"
                mNvrAdapter?.notifyItemChanged(index)
                // Sent while offline is ruled out; the offline branch above dismisses without
                // saving.
                viewModel.setNvrDeviceAlarmOut(alarmOutChannel)
                selectTimePopWindow.dismiss()
            }
        })
        viewBinding.rvDelay.layoutManager = layoutManager
        viewBinding.rvDelay.adapter = adapter

        return viewBinding.root
    }

    private fun initAlarmEventAdapter(list: List<NewAlarmOutInfo.Channel>) {
        mAdapter = DeviceAlarmOutAdapter(mContext, list, { item, index ->
            showSelectChannelPopWindow(item, index)
        }, { item, index ->
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                QvToastUtil.showS(R.string.key_general_network_unavailable)
                return@DeviceAlarmOutAdapter
            }

            if (item.alarmout.status == "off") {
                item.alarmout.status = "on"
            } else {
                item.alarmout.status = "off"
            }

            // Set on toggles only; the delay path below changes status without setting
            // switchState.
            item.alarmout.switchState = 1
            mAdapter?.notifyItemChanged(index)
            viewModel.setDeviceAlarmOut(item)
        })
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = mAdapter
    }

    /**
     * Overload for Channel items; same popup flow, but reads and writes the delay under alarmout.
     */
    fun showSelectChannelPopWindow(alarmOutChannel: NewAlarmOutInfo.Channel, index: Int) {
        selectTimePopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createSelectChannelView(alarmOutChannel, index)
            }
        }
        selectTimePopWindow.setOutSideDismiss(false)
        selectTimePopWindow.setOutSideTouchable(false)
        selectTimePopWindow.show()
    }

    private fun createSelectChannelView(alarmOutChannel: NewAlarmOutInfo.Channel, index: Int): View {
        val viewBinding = DcPlayPopupSelectDelayViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        val layoutManager = LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.VERTICAL }
        viewBinding.ivClose.setOnClickListener {
            selectTimePopWindow.dismiss()
        }

        val adapter = AlarmOutDelayAdapter()
        adapter.setNewData(strToArray(alarmOutChannel.alarmout.delay.range))
        adapter.setSelectDay(ConvertUtils.numDelayToString(alarmOutChannel.alarmout.delay.value))
        adapter.setOnItemClick(object : AlarmOutDelayAdapter.OnTimeClickListener {
            override fun onClick(time: String) {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_general_network_unavailable)
                    selectTimePopWindow.dismiss()
                    return
                }

                alarmOutChannel.alarmout.delay.value = ConvertUtils.stringToNumDelay(time).toString()

                // As in the local-channel path, choosing a delay also forces status to "on".
                alarmOutChannel.alarmout.status = "on"
                mAdapter?.notifyItemChanged(index)
                viewModel.setDeviceAlarmOut(alarmOutChannel)
                selectTimePopWindow.dismiss()
            }
        })
        viewBinding.rvDelay.layoutManager = layoutManager
        viewBinding.rvDelay.adapter = adapter

        return viewBinding.root
    }

    // Splits a comma-separated delay range into its options
    private fun strToArray(text: String): MutableList<String> {
        // Both branches give a list; split keeps empty pieces, so "a,,b" yields an empty middle
        // option.
        return if (text.contains(",")) {
            text.split(",").toMutableList()
        } else {
            mutableListOf(text)
        }
    }
}
