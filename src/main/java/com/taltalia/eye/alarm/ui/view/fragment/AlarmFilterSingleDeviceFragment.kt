/*
 * Lets the user pick which channels of one device filter the alarm list, for event alarms
 * (tab_type 0) or calls. The AlarmInfoRequest passed in the arguments seeds the selection:
 * getDeviceList sets the device's open flag from the saved code and uid lists, parserDeviceState
 * spreads it onto the sub-channels, and the adapter shows the device's sub-channel list. Row taps
 * recompute the ivCheck state through refreshCheckBoxUi and checkData. Tapping ivCheck toggles
 * select-all and reloads through refreshDeviceList. The OK button writes the chosen channels and
 * the state code back into the same request object and hands it to the host activity.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.databinding.AlarmFragmentFilterDeviceBinding
import com.taltalia.eye.alarm.entity.AlarmInfoRequest
import com.taltalia.eye.alarm.iInterface.OnRefreshInfoListener
import com.taltalia.eye.alarm.ui.adapter.SingleDeviceItemAdapter
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.manager.DeviceManager

class AlarmFilterSingleDeviceFragment :
    TitlebarBaseFragment<AlarmFragmentFilterDeviceBinding, IPresenter>(), IView {

    /**
     * Read from "alarm_request" in initView. The list, toggle and OK steps all read and change
     * this one object, and they do nothing while it is null.
     */
    private var alarmInfoRequest: AlarmInfoRequest? = null
    private var filterDevice = false
    private var alarmFilterDeviceAdapter: SingleDeviceItemAdapter? = null
    /**
     * Set true on the first ivCheck tap, and nothing in this class resets it. From then on,
     * parserDeviceState follows the explicit all or none code instead of the saved channel
     * entries.
     */
    private var isClickAll = false
    /**
     * These constants are only checkData's results. The two state fields and the request use a
     * different numbering: 1 means partial, 2 means all, 3 means none (see refreshCheckBoxUi).
     */
    private val STATE_NORMAL = 1 // 默认、普通选项卡
    private val STATE_ALL = 2 // 全选
    private val STATE_CHECK = 3 // 子选项
    /**
     * Working codes for each tab: the call tab and the event tab. They stay -1 until getDeviceList
     * copies them from the request, and currentTabState picks one by tab_type.
     */
    private var currentCheckDeviceStateCall = -1
    private var currentCheckDeviceStateEvent = -1
    private var currentState = STATE_NORMAL
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): AlarmFragmentFilterDeviceBinding {
        return AlarmFragmentFilterDeviceBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): IPresenter = SimpleIPresenter

    override fun initView(savedInstanceState: Bundle?) {
        // This cast is non-null, so the arguments must contain "alarm_request", as newInstance
        // sets it, or the call throws.
        alarmInfoRequest = arguments?.getSerializable("alarm_request") as AlarmInfoRequest
        filterDevice = arguments?.getBoolean("alarm_request_device_filter", false) ?: false

    }

    override fun processLogic() {
        // The host activity must implement OnRefreshInfoListener, or this cast throws.
        onRefreshInfoListener = activity as OnRefreshInfoListener
    }

    override fun setListener() {
        binding?.run {
            rvList.layoutManager = LinearLayoutManager(mContext)
            alarmFilterDeviceAdapter = SingleDeviceItemAdapter()
            rvList.adapter = alarmFilterDeviceAdapter
            // getDeviceList reads alarmInfoRequest, so the list fills only if initView has already
            // run.
            getDeviceList()
            alarmFilterDeviceAdapter?.run {
                clickListener = (object : SingleDeviceItemAdapter.OnTimeClickListener {
                    override fun onClick() {
                        // Each row tap recomputes the aggregate state from the adapter's current
                        // items. For example, 1 of 3 open gives STATE_CHECK, which is stored as
                        // code 1.
                        refreshCheckBoxUi(this@run.data)
                    }
                })
            }
            ivCheck.setOnClickListener {
                // Records that select-all has been used, so later parsing follows the toggle
                // rather than the saved "cid:id" entries.
                this@AlarmFilterSingleDeviceFragment.isClickAll = true
                val request = alarmInfoRequest
                if (request != null) {
                    if (request.tab_type == 0) {
                        // Toggles only between 2 (all) and 3 (none). A partial code of 1, or the
                        // initial -1, goes to all.
                        if (currentCheckDeviceStateEvent == STATE_ALL) {
                            // 全选状态，点击取消全选
                            ivCheck.setImageResource(R.drawable.btn_checkbox_n)
                            currentCheckDeviceStateEvent = 3
                        } else {
                            // 请选择状态，更改为全选
                            ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
                            currentCheckDeviceStateEvent = STATE_ALL
                        }
                    } else {
                        if (currentCheckDeviceStateCall == STATE_ALL) {
                            // 全选状态，点击取消全选
                            ivCheck.setImageResource(R.drawable.btn_checkbox_n)
                            currentCheckDeviceStateCall = 3
                        } else {
                            // 请选择状态，更改为全选
                            ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
                            currentCheckDeviceStateCall = STATE_ALL
                        }
                    }
                }
                // Recomputes the device and sub-channel open flags from the new code, then resets
                // the adapter data.
                refreshDeviceList()
            }
            alarmInfoRequest?.run {
                // Picks the first icon from the saved request code: 2 means all, 1 means partial,
                // and any other value means none. These icons are not the ones set after a tap.
                if (tab_type == 0) {
                    if (check_device_state_event == 2) {
                        ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
                    } else if (alarmInfoRequest != null && alarmInfoRequest?.check_device_state_event == 1) {
                        ivCheck.setImageResource(R.drawable.btn_singlebox_all)
                    } else {
                        ivCheck.setImageResource(R.drawable.btn_singlebox_n)
                    }
                } else {
                    if (check_device_state_call == 2) {
                        ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
                    } else if (check_device_state_call == 1) {
                        ivCheck.setImageResource(R.drawable.btn_singlebox_all)
                    } else {
                        ivCheck.setImageResource(R.drawable.btn_singlebox_n)
                    }
                }
            }
            btOk.setOnClickListener {
                alarmInfoRequest?.run {
                    if (tab_type == 0) {
                        // Both lists are rebuilt from the adapter's open items, so deselected
                        // channels drop out.
                        qvDeviceUids.clear()
                        checkDeviceChannel.clear()
                        val data = alarmFilterDeviceAdapter?.data
                        if (data != null) {
                            for (subChannel in data) {
                                if (subChannel.isOpenStatus) {
                                    // Stored as "cid:id", the format that checkSubChannelData
                                    // splits on ":" the next time the fragment opens.
                                    checkDeviceChannel.add("${subChannel.cid}:${subChannel.id}")
                                    // Each cid is kept once, even when several of its channels are
                                    // open.
                                    if (!qvDeviceUids.contains(subChannel.cid)) {
                                        qvDeviceUids.add(subChannel.cid)
                                    }
                                }
                            }
                        }
                        // Code 3 (none) discards everything collected above, so the request
                        // carries no device or channel filter.
                        if (currentCheckDeviceStateEvent == 3) {
                            // 普通状态
                            qvDeviceUids.clear()
                            checkDeviceChannel.clear()
                        }
                        // Saving the code lets getDeviceList restore the same ivCheck state next
                        // time.
                        check_device_state_event = currentCheckDeviceStateEvent
                    } else {
                        // The call tab mirrors the event branch but fills qvDeviceRingUids and
                        // check_device_state_call.
                        qvDeviceRingUids.clear()
                        checkDeviceChannel.clear()
                        val data = alarmFilterDeviceAdapter?.data
                        if (data != null) {
                            for (subChannel in data) {
                                if (subChannel.isOpenStatus) {
                                    checkDeviceChannel.add("${subChannel.cid}:${subChannel.id}")
                                    if (!qvDeviceRingUids.contains(subChannel.cid)) {
                                        qvDeviceRingUids.add(subChannel.cid)
                                    }
                                }
                            }
                        }
                        if (currentCheckDeviceStateCall == 3) {
                            // 普通状态
                            qvDeviceRingUids.clear()
                            checkDeviceChannel.clear()
                        }
                        check_device_state_call = currentCheckDeviceStateCall
                    }
                    filterType = 0
                    // The host receives this same mutated request object.
                    onRefreshInfoListener?.onRefresh(this)
                }
            }
        }
    }


    /**
     * Tab 0 uses the event code; any other tab_type, or a null request, uses the call code.
     */
    private fun currentTabState(): Int =
        if (alarmInfoRequest?.tab_type == 0) currentCheckDeviceStateEvent else currentCheckDeviceStateCall

    private fun setCurrentTabState(code: Int) {
        if (alarmInfoRequest?.tab_type == 0) currentCheckDeviceStateEvent = code else currentCheckDeviceStateCall = code
    }

    /**
     * Maps checkData's result to the stored codes (STATE_NORMAL to 3, STATE_ALL to 2, STATE_CHECK
     * to 1) and sets the matching icon for the current tab.
     */
    private fun refreshCheckBoxUi(data: MutableList<SubChannel>) {
        currentState = checkData(data)
        if (currentState == STATE_NORMAL) {
            binding?.run {
                ivCheck.setImageResource(R.drawable.btn_checkbox_n)
            }
            setCurrentTabState(3)
        } else if (currentState == STATE_ALL) {
            binding?.run {
                ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
            }
            setCurrentTabState(2)
        } else if (currentState == STATE_CHECK) {
            binding?.run {
                ivCheck.setImageResource(R.drawable.btn_singlebox_all)
            }
            setCurrentTabState(1)
        }

    }

    /**
     * The empty check comes first, so an empty list counts as STATE_NORMAL, not STATE_ALL. With 4
     * items, 4 open gives STATE_ALL and 2 open gives STATE_CHECK. The call also sets currentState.
     */
    fun checkData(data: MutableList<SubChannel>): Int {
        val openData = data.filter { subChannel -> subChannel.isOpenStatus }
        return when {
            openData.isEmpty() -> {
                currentState = STATE_NORMAL
                STATE_NORMAL
            }
            openData.size == data.size -> {
                currentState = STATE_ALL
                STATE_ALL
            }
            else -> {
                currentState = STATE_CHECK
                STATE_CHECK
            }
        }
    }

    /**
     * Unlike getDeviceList, this ignores the saved uid lists: the device flag depends only on
     * whether the tab's code is 2.
     */
    private fun refreshDeviceList() {
        alarmInfoRequest?.run {
            val mDevice = DeviceManager.getDevice(deviceUid)
            mDevice?.run {
                // On tab_type 1, only VDP devices that support talk and IoT devices that support
                // calls get their sub-channel flags recomputed. Other devices keep their existing
                // flags.
                if (alarmInfoRequest?.tab_type == 1) {
                    isOpenStatus = currentCheckDeviceStateCall == 2
                    // 仅门铃设备才有二级列表
                    if ((isVdpDevice && deviceAbility.isSupportTalk) || (isIotDevice && deviceAbility.isSupportIotCall)) {
                        parserDeviceState(this)
                        isExpand = false
                    }
                } else {
                    // Every tab_type other than 1 takes this branch and always recomputes the
                    // sub-channels.
                    isOpenStatus = currentCheckDeviceStateEvent == 2
                    parserDeviceState(this)
                    // 报警消息不需要展开子通道
                    isExpand = false
                }
                // If no device matches deviceUid, the adapter data is left unchanged.
                alarmFilterDeviceAdapter?.setNewData(mDevice.subChannelList)
            }
        }

    }

    /**
     * Initial load. For example, on the event tab with qvDeviceUids ["A"] and code 2, a device
     * with cid "A" opens; with code 1 it stays closed whatever the list holds.
     */
    private fun getDeviceList() {
        alarmInfoRequest?.run {
            // 报警消息时，当前状态
            currentCheckDeviceStateCall = check_device_state_call
            currentCheckDeviceStateEvent = check_device_state_event
            val mDevice = DeviceManager.getDevice(alarmInfoRequest!!.deviceUid)
            mDevice?.run {
                if (alarmInfoRequest?.tab_type == 1) {
                    // With no saved uids, the device is open only when the code is 2. With saved
                    // uids, code 1 forces it closed; otherwise it is open when its cid is in the
                    // list.
                    if (alarmInfoRequest?.qvDeviceRingUids.isNullOrEmpty()) {
                        isOpenStatus = alarmInfoRequest?.check_device_state_call == 2
                    } else {
                        if (alarmInfoRequest?.check_device_state_call == 1) {
                            isOpenStatus = false
                        } else {
                            isOpenStatus = alarmInfoRequest?.qvDeviceRingUids?.contains(mDevice.cid) == true
                        }
                    }
                    // 仅门铃设备才有二级列表
                    if ((isVdpDevice && deviceAbility.isSupportTalk) || (isIotDevice && deviceAbility.isSupportIotCall)) {
                        parserDeviceState(this)
                        isExpand = false
                    }
                } else {
                    if (alarmInfoRequest?.qvDeviceUids.isNullOrEmpty()) {
                        isOpenStatus = alarmInfoRequest?.check_device_state_event == 2
                    } else {
                        if (alarmInfoRequest?.check_device_state_event == 1) {
                            isOpenStatus = false
                        } else {
                            isOpenStatus = alarmInfoRequest?.qvDeviceUids?.contains(mDevice.cid) == true
                        }
                    }
                    parserDeviceState(this)
                    isExpand = false
                }
                alarmFilterDeviceAdapter?.setNewData(mDevice.subChannelList)
            }


        }
    }

    private fun parserDeviceState(
        device: Device
    ) {
        // HsCloud devices copy the device flag onto every entry of showSubChannelList.
        if (device.isHsCloudDevice) {
            device.showSubChannelList.forEach { it.isOpenStatus = device.isOpenStatus }
        } else if (device.isFishDevice) {
            // Fish-eye devices show only their fish-eye-enabled channels and copy the device flag
            // onto each shown channel, but only while a request exists.
            val fishEyeList = device.subChannelList.filter { it.isFishEyeEnable }
            device.showSubChannel = fishEyeList
            device.showSubChannelList.forEach {
                alarmInfoRequest?.let { request ->
                    if (request.checkDeviceChannel.isEmpty()) {
                        it.isOpenStatus = device.isOpenStatus
                    } else {
                        it.isOpenStatus = device.isOpenStatus
                    }
                }
            }
        } else {
            // For other devices, when there are no saved channel entries, every channel copies the
            // device flag; otherwise the tab code decides.
            device.subChannelList.forEach {
                alarmInfoRequest?.let { request ->
                    if (request.checkDeviceChannel.isEmpty()) {
                        it.isOpenStatus = device.isOpenStatus
                    } else {
                        // 是否开启/选中
                        if (isClickAll) {
                            // After a select-all tap, code 2 opens every channel and code 3 closes
                            // them all. Code 1 or -1 leaves each flag as it was.
                            if (currentTabState() == 2) {
                                it.isOpenStatus = true
                            } else if (currentTabState() == 3) {
                                it.isOpenStatus = false
                            }
                        } else {
                            // 如果是全选，则子通道全部选中
                            if (currentTabState() == 2) {
                                it.isOpenStatus = true
                            } else {
                                checkSubChannelData(it, request.checkDeviceChannel, device)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun checkSubChannelData(
        it: SubChannel,
        checkDeviceChannel: MutableList<String>?,
        device: Device
    ) {
        // Each entry must be "cid:id"; an entry with no colon makes split[1] throw. Only the first
        // two parts are compared, so "A1:2" opens the channel with cid "A1" and id 2, and only
        // when the device's own cid is also "A1".
        checkDeviceChannel?.forEach { checkedCid ->
            var split = checkedCid.split(":")
            val checkCid = split[0]
            val checkChannel = split[1]
            if (checkCid == device.cid) {
                if (checkCid == it.cid && checkChannel == it.id.toString()) {
                    it.isOpenStatus = true
                }
            }
        }
    }

    private var onRefreshInfoListener: OnRefreshInfoListener? = null

    companion object {
        /**
         * The argument keys set here must match the ones initView reads.
         */
        fun newInstance(alarmInfoRequest: AlarmInfoRequest, filterDevice: Boolean): AlarmFilterSingleDeviceFragment {
            val fragment = AlarmFilterSingleDeviceFragment()
            val bundle = Bundle()
            bundle.putSerializable("alarm_request", alarmInfoRequest)
            bundle.putBoolean("alarm_request_device_filter", filterDevice)
            fragment.arguments = bundle
            return fragment
        }
    }
}
