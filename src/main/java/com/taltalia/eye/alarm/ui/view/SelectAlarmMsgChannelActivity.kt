/*
 * Lets the user pick a device or channel to filter alarm messages by, or tick several channels up
 * to a cap, and hands a single pick back as an AlarmMsgFilter in the result. Intent extras set the
 * choice mode, flags and any preselected channels. After the presenter's device query succeeds,
 * refreshData builds a Group/Child tree from DeviceManager.getSupportAlarmDeviceList and gives it
 * to the expandable list adapter. Each Child reports ticks through onChannelSelected and
 * onChannelUnselected, which keep selectedChannelList in step. In single mode a channel tap, or a
 * tap on a qualifying device row, finishes with result code 201.
 */
package com.taltalia.eye.alarm.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import com.taltalia.common.base.logI
import com.taltalia.common.entity.AlarmMsgFilter
import com.taltalia.core.ui.adapter.DeviceExpandListAdapter
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.databinding.AlarmDeviceActivitySelectAlarmChannelBinding
import com.taltalia.eye.alarm.ui.contract.SelectChannelContract
import com.taltalia.eye.alarm.ui.model.SelectChannelModel
import com.taltalia.eye.alarm.ui.presenter.SelectChannelPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.entity.subDevices.SubDevice
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.listener.OnChannelSelectListener
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ToastUtils

class SelectAlarmMsgChannelActivity : TitlebarBaseActivity<AlarmDeviceActivitySelectAlarmChannelBinding,
        SelectChannelPresenter>(), SelectChannelContract.View, OnChannelSelectListener {
    /**
     * Channels passed in through the "selectDevs" extra; they are copied into selectedChannelList
     * so they show as ticked once the tree is built.
     */
    private var mIntentChannelList: List<SubChannel>? = null
    /**
     * Current picks, compared by equals in refreshData; entries are added only by
     * onChannelSelected and removed only by onChannelUnselected.
     */
    private val selectedChannelList = ArrayList<SubChannel>()
    private val groupList = ArrayList<Group>()
    private var choiceMode: ChoiceMode? = null
    private var isForPlayback = false
    private var isForAlarm = false
    private var isSmsAlarm = false
    /**
     * Time in milliseconds of the last over-limit toast; it starts at 0, so the first over-limit
     * tap always shows the toast.
     */
    private var mLastExceedLimitTipTime: Long = 0
    /**
     * Assigned in setListener; refreshData and the search listener use it, so neither may run
     * before setListener.
     */
    private lateinit var mAdapter: DeviceExpandListAdapter

    override fun getViewBinding(): AlarmDeviceActivitySelectAlarmChannelBinding = AlarmDeviceActivitySelectAlarmChannelBinding.inflate(inflater)

    override fun createPresenter(): SelectChannelPresenter {
        return SelectChannelPresenter(SelectChannelModel(), this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_devices_list))
        getIntentData()
    }

    override fun setListener() {
        // The adapter captures choiceMode and the alarm/SMS flags when it is built, so
        // getIntentData (called from initView) must already have set them.
        mAdapter = DeviceExpandListAdapter(this, 20, choiceMode, 0,
                isForAlarm, false, isSmsAlarm, false)
        binding.deviceElvChannelList.setAdapter(mAdapter)
        binding.deviceElvChannelList.setOnChildClickListener { _: ExpandableListView?, _: View?, groupPosition: Int, childPosition: Int, _: Long ->
            if (choiceMode == ChoiceMode.SINGLE) {
                // In single mode the tapped child is toggled by hand rather than through
                // handleClick, and dealSelectChannel then reads the first entry of
                // selectedChannelList.
                val child = mAdapter.getChild(groupPosition,childPosition)
                child.toggle()
                dealSelectChannel()
                // A pick that did not close the screen is undone so the next tap starts clean.
                if (!isFinishing) {
                    child.toggle()
                }
            } else {
                mAdapter.handleClick(childPosition, groupPosition)
            }
            false
        }
        binding.deviceElvChannelList.setOnGroupClickListener { _, _, groupPosition, _ ->
            if (choiceMode == ChoiceMode.SINGLE) {
                val group = mAdapter.treeNode[groupPosition] as Group
                // A group with no device swallows the tap and does nothing.
                val device = group.device ?: return@setOnGroupClickListener true
                // SMS alarm mode, or a device that is not an HsCloud device, returns the whole
                // device as the filter; otherwise the method returns false and the group expands
                // so a single channel can be chosen.
                if (isSmsAlarm || !device.isHsCloudDevice) {
                    dealSelectDevice(device)
                    // Return true if you need to prevent Group expansion, otherwise return false
                    return@setOnGroupClickListener true
                }
            }
            false
        }
        // Keeps at most one group open: expanding group 2 collapses every other index from 0 to
        // groupCount - 1.
        binding.deviceElvChannelList.setOnGroupExpandListener { groupPosition: Int ->
            // Collapse all but selected element
            val count = mAdapter.groupCount
            for (i in 0 until count) {
                if (groupPosition != i) {
                    binding.deviceElvChannelList.collapseGroup(i)
                }
            }
        }
        binding.svDevice.setOnClickListener {
            if (binding.svDevice.isIconified) {
                binding.svDevice.isIconified = false
            }
        }
        binding.svDevice.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                logI("onQueryTextSubmit: $query")
                return false
            }

            // Each keystroke re-filters the adapter, and returning true marks the change as
            // handled; submitting returns false and takes no further action.
            override fun onQueryTextChange(newText: String): Boolean {
                logI("onQueryTextChange: $newText")
                mAdapter.setFilterInfo(newText)
                return true
            }
        })
    }

    override fun processLogic() {
        // Starts the device query; when the presenter reports success,
        // showQueryDeviceListSucceedView rebuilds the tree.
        p.queryDeviceList(true, false, true)
    }

    private fun getIntentData() {
        val intent = intent
        // With no extras at all the screen falls back to single choice, and the flags stay false.
        if (intent == null || intent.extras == null) {
            choiceMode = ChoiceMode.SINGLE
            return
        }
        val extras = intent.extras
        // If extras exist but have no "choiceMode" entry, choiceMode stays null, so it is neither
        // SINGLE nor any other mode that the adapter checks.
        choiceMode = extras?.getSerializable("choiceMode") as ChoiceMode?
        isForPlayback = intent.getBooleanExtra("isFromPlayback", false)
        isForAlarm = intent.getBooleanExtra("isFromAlarm", false)
        isSmsAlarm = intent.getBooleanExtra("intent_sms_alarm_model", false)
        if (!isForAlarm) {
            mIntentChannelList = intent.getSerializableExtra("selectDevs") as List<SubChannel>?
            initSelectedChannelList()
        }
        // Single mode drops any preselection, so the first entry read by dealSelectChannel can
        // only come from a tap.
        if (choiceMode == ChoiceMode.SINGLE) {
            selectedChannelList.clear()
        }
    }

    private fun initSelectedChannelList() {
        if (mIntentChannelList != null) {
            selectedChannelList.clear()
            selectedChannelList.addAll(mIntentChannelList!!)
        }
    }

    /**
     * Rebuilds the whole tree from scratch on each call, skipping null devices. Each preselected
     * channel found under a device is ticked and bumps that group's selected count; for example,
     * two preselected channels of one device give that group a count of 2.
     */
    private fun refreshData() {
        val deviceList = DeviceManager.getSupportAlarmDeviceList(false)
        groupList.clear()
        for (i in deviceList.indices) {
            val device = deviceList[i]
            if (device != null) {
                val group = Group(device)
                val channelList = DeviceManager.getSubChannelList(device.cid)
                for (j in channelList.indices) {
                    val channel = channelList[j]
                    val child = Child(channel)
                    child.setChannelSelectListener(this)
                    if (selectedChannelList.contains(channel)) {
                        child.setChecked(true, false)
                        group.addSelectedChildCount()
                    }
                    child.addParent(group)
                    group.addChildItem(child)
                }
                groupList.add(group)
            }
        }
        mAdapter.updateGroups(groupList)
    }

    private fun applyDataChange() {
        refreshData()
        showSelectChannelNumView(selectedChannelList.size)
    }

    override fun showQueryDeviceListSucceedView(deviceList: List<Device>) {
        // The device list passed in is not used; refreshData re-reads the devices from
        // DeviceManager.
        if (!isFinishing) {
            applyDataChange()
        }
    }

    override fun showSelectChannelNumView(channelCount: Int) {}

    override fun onChannelUnselected(channel: SubChannel) {
        selectedChannelList.remove(channel)
        showSelectChannelNumView(selectedChannelList.size)
    }

    /**
     * The cap is 4 channels for playback and 256 otherwise. For example, with 4 channels already
     * picked for playback, size 4 is not below 4, so a fifth pick is refused: the tip is shown and
     * false is returned.
     */
    override fun onChannelSelected(channel: SubChannel): Boolean {
        // Playback allows fewer selected channels
        val maxNumber = if (isForPlayback) {
            4
        } else {
            256
        }
        if (selectedChannelList.size < maxNumber) {
            selectedChannelList.add(channel)
            showSelectChannelNumView(selectedChannelList.size)
            return true
        }
        showExceedNumLimitTip(maxNumber)
        return false
    }

    override fun showExceedNumLimitTip(maxNumber: Int) {
        val time = System.currentTimeMillis()
        // Throttles the toast to at most one per TIME (1000 ms): taps at t and t+500 show one
        // toast, and a tap at t+1200 shows another.
        if (time - mLastExceedLimitTipTime > TIME) {
            mLastExceedLimitTipTime = time
            ToastUtils.showS(String.format(getString(R.string.taltalia_key_morechannels), maxNumber.toString()))
        }
    }

    override fun showAlarmDeviceSuccessView() {}

    private fun dealSelectChannel() {
        val intent = Intent()
        val arguments = Bundle()
        // Works because SubChannel is a SubDevice. The channel's owning device is looked up by cid
        // to supply the cloud type.
        val subDevice: SubDevice = selectedChannelList[0]
        val device = DeviceManager.getDevice(subDevice.cid)
        if (device == null) {
            showResult(-4)
            return
        }
        val eventMessageFilter = AlarmMsgFilter()
        eventMessageFilter.filterCloudType = device.cloudType
        eventMessageFilter.deviceId = subDevice.cid
        eventMessageFilter.nodeName = subDevice.name
        // Unlike dealSelectDevice, this filter also carries the channel number, narrowing the
        // filter to one channel.
        eventMessageFilter.channelNo = subDevice.id
        arguments.putParcelable("alarmMsgFilter", eventMessageFilter)
        intent.putExtras(arguments)
        setResult(201, intent)
        finish()
    }

    /**
     * Builds a device-level filter with no channel number and closes the screen with the same
     * result code and extra key as dealSelectChannel.
     */
    private fun dealSelectDevice(device: Device) {
        val intent = Intent()
        val arguments = Bundle()
        val eventMessageFilter = AlarmMsgFilter()
        eventMessageFilter.filterCloudType = device.cloudType
        eventMessageFilter.deviceId = device.cid
        eventMessageFilter.nodeName = device.deviceName
        arguments.putParcelable("alarmMsgFilter", eventMessageFilter)
        intent.putExtras(arguments)
        setResult(201, intent)
        finish()
    }

    /**
     * Collapses the search view back to its icon, but only if it is currently expanded.
     */
    private fun hideSearchView() {
        if (binding != null && !binding.svDevice.isIconified) {
            binding.svDevice.isIconified = true
        }
    }

    companion object {
        private const val TIME = 1000
    }
}
