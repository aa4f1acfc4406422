/*
 * Restores the tick state of the device filter from the AlarmInfoRequest in the arguments, lets
 * the user change it, and writes it back into that same request object. initView reads the request
 * and processLogic takes the host activity as the listener. setListener depends on both: it
 * rebuilds devices, sets isOpenStatus and isExpand directly on each Device, and wires the adapter,
 * the check-all icon and OK. All of these read and write the same Device flags, from which
 * selectState derives its three-way state.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.databinding.AlarmFragmentFilterDeviceBinding
import com.taltalia.eye.alarm.entity.AlarmInfoRequest
import com.taltalia.eye.alarm.iInterface.OnRefreshInfoListener
import com.taltalia.eye.alarm.ui.adapter.AlarmFilterDeviceAdapter
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.IType
import com.taltalia.eye.publico.manager.DeviceManager
import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView

/**
 * The device page of the alarm center's filter: every device whose alarms the user sees, each with
 * its channels, ticked as the request's filter of the current tab has them. OK writes the ticked
 * devices and channels back into the request; devices of the HS cloud are kept as the marker "um".
 */
class AlarmFilterDeviceFragment : TitlebarBaseFragment<AlarmFragmentFilterDeviceBinding, IPresenter>(), IView {

    private var alarmInfoRequest: AlarmInfoRequest? = null
    private var onRefreshInfoListener: OnRefreshInfoListener? = null
    private var adapter: AlarmFilterDeviceAdapter? = null
    private val devices: MutableList<Device> = mutableListOf()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): AlarmFragmentFilterDeviceBinding {
        return AlarmFragmentFilterDeviceBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): IPresenter = SimpleIPresenter

    override fun initView(savedInstanceState: Bundle?) {
        // A missing argument leaves the request null, and setListener then returns before building
        // the list.
        alarmInfoRequest = arguments?.getSerializable("alarm_request") as AlarmInfoRequest?
    }

    override fun processLogic() {
        // The host activity must implement OnRefreshInfoListener.
        onRefreshInfoListener = activity as OnRefreshInfoListener
    }

    override fun setListener() {
        val request = alarmInfoRequest ?: return
        devices.clear()
        devices.addAll(DeviceManager.getSupportAlarmDeviceList())
        // A nonzero tab_type selects the call fields and zero selects the event fields, for both
        // the uid list and the saved state.
        val isCallTab = request.tab_type != 0
        val uids = if (isCallTab) request.qvDeviceRingUids else request.qvDeviceUids
        val state = if (isCallTab) request.check_device_state_call else request.check_device_state_event
        devices.forEach { device ->
            device.isExpand = false
            // State 2 chooses every device and state 3 none. Otherwise a device is chosen by its
            // cid, and an HS device by the marker if it has saved channels or no HS device has
            // any. Example: with uids [um], HS devices A and B and saved A:1, A is chosen and B is
            // not.
            val chosen = state == 2 || (state != 3 && (uids.contains(device.cid) || (device.isHsCloudDevice && uids.contains(HS_MARKER) &&
                (hasSavedChannels(request, device.cid) || devices.none { it.isHsCloudDevice && hasSavedChannels(request, it.cid) }))))
            channelsOf(device).forEach { it.isOpenStatus = chosen && isChannelChosen(request, device.cid, it.id, state) }
            // all is true on an empty list, so a chosen device without channel entries is ticked
            // as a whole, while a device with any channel left unticked shows as partly ticked.
            device.isOpenStatus = chosen && channelsOf(device).all { it.isOpenStatus }
        }
        binding?.run {
            rvList.layoutManager = LinearLayoutManager(mContext)
            // The adapter gets its own list holding the same Device objects, so ticks made through
            // it are what selectState and OK read.
            adapter = AlarmFilterDeviceAdapter(devices.toMutableList<IType>())
            rvList.adapter = adapter
            adapter?.setOnRefreshCheckListener(object : AlarmFilterDeviceAdapter.OnRefreshCheckListener {
                override fun onRefresh() {
                    refreshCheckAllIcon()
                }
            })
            refreshCheckAllIcon()
            ivCheck.setOnClickListener {
                // All ticked: untick all; otherwise tick all.
                val tick = selectState() != 2
                devices.forEach { device ->
                    device.isOpenStatus = tick
                    channelsOf(device).forEach { it.isOpenStatus = tick }
                }
                adapter?.notifyDataSetChanged()
                refreshCheckAllIcon()
            }
            btOk.setOnClickListener {
                val checkState = selectState()
                val targetUids = if (isCallTab) request.qvDeviceRingUids else request.qvDeviceUids
                // checkDeviceChannel has no per-tab split, so it is cleared on either tab before
                // being refilled from the current ticks.
                targetUids.clear()
                request.checkDeviceChannel.clear()
                // With nothing ticked, both lists stay empty and only state 3 is saved.
                if (checkState != 3) {
                    devices.forEach { device ->
                        val channels = channelsOf(device).filter { it.isOpenStatus }
                        // A device is written if it or any of its channels is ticked, and a fully
                        // ticked HS or fisheye device also writes every channel.
                        if (!device.isOpenStatus && channels.isEmpty()) return@forEach
                        val uid = if (device.isHsCloudDevice) HS_MARKER else device.cid
                        // Several HS devices collapse into one marker entry, which the contains
                        // check keeps from repeating; their channels still keep each device's cid,
                        // e.g. A:1.
                        if (!targetUids.contains(uid)) targetUids.add(uid)
                        channels.forEach { request.checkDeviceChannel.add("${device.cid}:${it.id}") }
                    }
                }
                if (isCallTab) request.check_device_state_call = checkState else request.check_device_state_event = checkState
                request.filterType = 0
                onRefreshInfoListener?.onRefresh(request)
            }
        }
    }

    /** Only HS and fisheye devices are ticked by channel; the others as a whole. */
    private fun channelsOf(device: Device) =
        if (device.isHsCloudDevice || device.isFishDevice) device.showSubChannelList else emptyList()

    /** Whether the request holds channels saved for the device. */
    private fun hasSavedChannels(request: AlarmInfoRequest, cid: String) =
        request.checkDeviceChannel.any { it.startsWith("$cid:") }

    /** With channels saved for the device, only those; else every channel of a chosen device. */
    private fun isChannelChosen(request: AlarmInfoRequest, cid: String, id: Int, state: Int): Boolean {
        if (state == 2) return true
        val saved = request.checkDeviceChannel.filter { it.startsWith("$cid:") }
        // Example: with saved [A:1, A:3], channels 1 and 3 of A are chosen and channel 2 is not;
        // with nothing saved for A, every channel is.
        return saved.isEmpty() || saved.contains("$cid:$id")
    }

    /** 2: every device ticked, 3: none, 1: some. */
    private fun selectState(): Int {
        // A device with only some channels ticked counts as ticked but not full. Example: three
        // devices, one full and one with a single channel, give ticked 2 and full 1, so the result
        // is 1.
        val ticked = devices.count { device -> device.isOpenStatus || channelsOf(device).any { it.isOpenStatus } }
        val full = devices.count { device -> device.isOpenStatus }
        return when {
            // This is tested first, so an empty device list gives 3 rather than 2.
            ticked == 0 -> 3
            full == devices.size -> 2
            else -> 1
        }
    }

    private fun refreshCheckAllIcon() {
        binding?.ivCheck?.setImageResource(
            when (selectState()) {
                2 -> R.drawable.btn_checkbox_pre
                1 -> R.drawable.btn_singlebox_all
                else -> R.drawable.btn_checkbox_n
            }
        )
    }

    companion object {
        /** HS cloud devices are one entry of the device filter. */
        private const val HS_MARKER = "um"

        fun newInstance(alarmInfoRequest: AlarmInfoRequest?): AlarmFilterDeviceFragment {
            val fragment = AlarmFilterDeviceFragment()
            // This is the same key that initView reads, and a null request is stored as null.
            fragment.arguments = Bundle().apply { putSerializable("alarm_request", alarmInfoRequest) }
            return fragment
        }
    }
}
