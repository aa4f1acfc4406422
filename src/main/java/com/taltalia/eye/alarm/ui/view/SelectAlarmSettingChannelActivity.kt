/*
 * Lists alarm-capable devices as expandable groups of channels, lets the user flip each device's
 * alarm switch and opens a detail screen for a tapped channel. initView reads the intent extras,
 * processLogic asks the presenter for the device list, and the presenter's success callbacks call
 * changeData, which rebuilds groupList from DeviceManager and hands it to the adapter. The check
 * listener reads groupList by group index, so the list and the adapter's groups must stay in step.
 * For shared devices, SharePermissionUtil checks with type "4" gate both the switch and
 * navigation. A saved result from the detail screen triggers a fresh query.
 */
package com.taltalia.eye.alarm.ui.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.SearchView
import com.taltalia.common.base.logI
import com.taltalia.core.ui.adapter.DeviceExpandListAdapter
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.databinding.AlarmDeviceActivitySelectAlarmChannelBinding
import com.taltalia.eye.alarm.ui.contract.SelectChannelContract
import com.taltalia.eye.alarm.ui.model.SelectChannelModel
import com.taltalia.eye.alarm.ui.presenter.SelectChannelPresenter
import com.taltalia.eye.alarm.view.AlarmSettingDetailActivity
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView
import com.taltalia.qvmvvm.core.base.retSuccess

class SelectAlarmSettingChannelActivity: TitlebarBaseActivity<AlarmDeviceActivitySelectAlarmChannelBinding, SelectChannelPresenter>(), SelectChannelContract.View {

    /**
     * Time of the last exceed-limit toast, used to drop repeats within 1000 ms.
     */
    private var mLastExceedLimitTipTime: Long = 0
    /**
     * Copied from the refresh view at the end of each changeData and passed back to
     * restoreLastRefreshTime in setListener.
     */
    private var alarmInfoLastRefreshTime: Long = 0
    /**
     * Rebuilt from scratch on every changeData; the item-check listener reads it by the group
     * index the adapter reports.
     */
    private val groupList by lazy { mutableListOf<Group>() }
    private lateinit var mAdapter: DeviceExpandListAdapter
    /**
     * Value 1 selects single-device mode: changeData builds one group for uId, and initView hides
     * the search view.
     */
    private var fromDeviceManager = 0
    /**
     * Filled through a string template, so a missing extra becomes the text "null" rather than a
     * Kotlin null.
     */
    private var uId = ""

    override fun createPresenter() = SelectChannelPresenter(SelectChannelModel(), this)

    override fun getViewBinding() = AlarmDeviceActivitySelectAlarmChannelBinding.inflate(inflater)

    /**
     * Builds one Group per device, with an optional alarm-in child first and then one child per
     * sub-channel, then pushes the groups into the adapter.
     */
    private fun changeData() {
        val list = DeviceManager.getSupportAlarmDeviceList(true)
        // Cleared first so repeated query callbacks do not stack duplicate groups.
        groupList.clear()
        if (fromDeviceManager == 1) {
            var group: Group
            val device = DeviceManager.getDevice(uId)
            group = Group(device)
            val channelList = DeviceManager.getSubChannelList(device.cid)
            // Fish-eye and VDP devices collapse to their first sub-channel renamed to the device
            // name, so they show a single child; this needs at least one sub-channel.
            if (device.isFishDevice || device.isVdpDevice){
                val subChannel = DeviceManager.getSubChannelList(device.cid)[0] as SubChannel
                subChannel.bean.name = device.deviceName
                channelList.clear()
                channelList.add(subChannel)
            }
            // The alarm-in child is added before the regular channels; for shared non-IPC devices
            // it is added only if channel permission "4" on channel 1 passes.
            if ((device.isHsCloudDevice || device.deviceAbility.isSupportAlarmIn)) {
                val channel = device.generateAlarmInSubChannel()
                val child = Child(channel)
                if (device.isShareDevice && !device.isIpcDevice) {
                    if (SharePermissionUtil.checkChannelPermission(device, "4", 1)) {
                        child.addParent(group)
                        group.addChildItem(child)
                    }
                } else {
                    child.addParent(group)
                    group.addChildItem(child)
                }
            }
            // Each child is linked both ways, to its group and from it.
            channelList.forEach {
                val child = Child(it)
                child.addParent(group)
                group.addChildItem(child)
            }
            groupList.add(group)
        } else {
            list.forEach {
                // Null entries are skipped, and shared devices lacking permission type "4" get no
                // group at all.
                if (it == null) return@forEach
                if (it.isShareDevice && !SharePermissionUtil.checkPermissionType(it, "4")) return@forEach

                val group = Group(it)
                val channelList = DeviceManager.getSubChannelList(it.cid)
                if (it.isFishDevice || it.isVdpDevice){
                    val subChannel = DeviceManager.getSubChannelList(it.cid)[0] as SubChannel
                    subChannel.bean.name = it.deviceName
                    channelList.clear()
                    channelList.add(subChannel)
                }
                // Same alarm-in rule as the single-device branch, applied per device.
                if ((it.isHsCloudDevice || it.deviceAbility.isSupportAlarmIn)) {
                    val channel = it.generateAlarmInSubChannel()
                    val child = Child(channel)
                    if (it.isShareDevice && !it.isIpcDevice) {
                        if (SharePermissionUtil.checkChannelPermission(it, "4", 1)) {
                            child.addParent(group)
                            group.addChildItem(child)
                        }
                    } else {
                        child.addParent(group)
                        group.addChildItem(child)
                    }
                }

                channelList.forEach { channel ->
                    val child = Child(channel)
                    child.addParent(group)
                    group.addChildItem(child)
                }
                groupList.add(group)
            }
        }
        // The refresh indicator is stopped here, so both query paths end the pull-to-refresh once
        // the data is rebuilt.
        mAdapter.updateGroups(groupList)
        binding.xrefreshview.stopRefresh()
        alarmInfoLastRefreshTime = binding.xrefreshview.lastRefreshTime
    }

    /**
     * Collapses the search view only when it is currently expanded.
     */
    private fun hideSearchView() {
        if (binding != null){
            if (!binding.svDevice.isIconified) {
                binding.svDevice.isIconified = true
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        // The adapter is created here, so changeData, which uses this lateinit field, must not run
        // before setListener.
        mAdapter = DeviceExpandListAdapter(this, 20, ChoiceMode.SINGLE, 0, true, false)
        mAdapter.setOnItemCheckListener {
            val group = groupList[it]
            // The switch is flipped before any checks; every rejection path and a failed server
            // result flip it back. Example: on becomes off, a shared device lacking permission
            // triggers statusShower, and it returns to on.
            group.device.alarmOpenSwitch = !group.device.isAlarmOpenSwitch

            if (group.device.isShareDevice) {
                // Shows the message and reverts the switch toggled above
                val statusShower = { msgId: Int ->
                    showMessage(msgId)
                    group.device.alarmOpenSwitch = !group.device.isAlarmOpenSwitch
                    mAdapter.notifyDataSetChanged()
                }

                // A missing permission type gives the no-permission message; a true result from
                // checkHavePermissionChannel rejects the toggle with the no-period message.
                if (group.device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    if (!SharePermissionUtil.checkPermissionType(group.device, "4")) {
                        statusShower(R.string.key_download_nopermission)
                        return@setOnItemCheckListener
                    }

                    if (SharePermissionUtil.checkHavePermissionChannel(group.device, "4")) {
                        statusShower(R.string.sdk_err_share_no_period)
                        return@setOnItemCheckListener
                    }

                } else {
                    // Other shared devices are checked against their first sub-channel, so
                    // subChannelList must not be empty here.
                    if (!SharePermissionUtil.checkChannelPermission(group.device, "4", group.device.subChannelList[0].id)) {
                        statusShower(R.string.key_download_nopermission)
                        return@setOnItemCheckListener
                    }

                    if (SharePermissionUtil.checkHavePermissionChannel(group.device, group.device.subChannelList[0], "4")) {
                        statusShower(R.string.sdk_err_share_no_period)
                        return@setOnItemCheckListener
                    }
                }
            }

            // On success the message matches the new switch state; on failure the switch is
            // reverted. The adapter is redrawn in both cases.
            getP().updateAlarmSwitchStatus(group.device) { result ->
                if (result.retSuccess()) {
                    if (group.device.isAlarmOpenSwitch) showMessage(R.string.taltalia_key_home_device_push_on) else showMessage(R.string.taltalia_key_home_device_push_off)
                } else {
                    group.device.alarmOpenSwitch = !group.device.isAlarmOpenSwitch
                }
                mAdapter.notifyDataSetChanged()
            }
        }

        binding.xrefreshview.restoreLastRefreshTime(alarmInfoLastRefreshTime)
        binding.xrefreshview.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onLoadMore() {
            }

            // Without a network the indicator is stopped at once, because no query will reach
            // changeData to stop it.
            override fun onRefresh() {
                if (NetworkUtils.isNetworkAvailable(mContext)) getP().queryDeviceList(true, true, false) else {
                    showMessage(R.string.key_general_network_unavailable)
                    binding.xrefreshview.stopRefresh()
                }
            }
        })

        binding.deviceElvChannelList.setAdapter(mAdapter)
        binding.deviceElvChannelList.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val child = mAdapter.getChild(groupPosition, childPosition) ?: return@setOnChildClickListener false
            // Taps on unknown or offline devices are ignored.
            val device = DeviceManager.getDevice(child.subChannel.cid) ?: return@setOnChildClickListener false

            if (!device.isShowOnline) {
                return@setOnChildClickListener false
            }

            // VDP devices not reachable by IP or bound to a server show a password error instead
            // of opening settings.
            if (device.isVdpDevice && !device.isIpOrBindToServer) {
                showMessage(R.string.key_sdk_password_error)
                return@setOnChildClickListener false
            }

            var channel = child.subChannel
            if (device.isShareDevice) {
                // For subType 7 the checks use channel 1; HsCloud devices skip the channel-level
                // checks.
                if (channel.subType == 7) {
                    if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                        if (!SharePermissionUtil.checkPermissionType(device, "4")) {
                            showMessage(R.string.key_download_nopermission)
                            return@setOnChildClickListener true
                        }
                    } else {
                        if (!device.isHsCloudDevice && !SharePermissionUtil.checkChannelPermission(device, "4", 1)) {
                            showMessage(getString(R.string.key_download_nopermission))
                            return@setOnChildClickListener false
                        }
                    }

                    // Channel 1 must appear in the device's permitted channel list.
                    if (!device.isHsCloudDevice && !SharePermissionUtil.checkHavePermissionChannelList(device).contains(1)) {
                        showMessage(getString(R.string.sdk_err_share_no_period))
                        return@setOnChildClickListener false
                    }
                } else {
                    // The channel is reloaded from DeviceManager, and this copy is the one
                    // converted into the card below.
                    channel = DeviceManager.getSubChannel(child.subChannel.cid, child.subChannel.id)
                    if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                        if (!SharePermissionUtil.checkPermissionType(device, "4")) {
                            showMessage(R.string.key_download_nopermission)
                            return@setOnChildClickListener true
                        }
                    } else {
                        if (!device.isHsCloudDevice && !SharePermissionUtil.checkChannelPermission(device, "4", channel.id)) {
                            showMessage(getString(R.string.key_download_nopermission))
                            return@setOnChildClickListener false
                        }
                    }

                    if (!device.isHsCloudDevice && SharePermissionUtil.checkHavePermissionChannel(device, channel, "4")) {
                        showMessage(getString(R.string.sdk_err_share_no_period))
                        return@setOnChildClickListener false
                    }
                }
            }

            // Request code 0 is the one onActivityResult checks.
            val intent = Intent(mContext, AlarmSettingDetailActivity::class.java)
            val card = channel.convertChannelCard()
            intent.putExtra("channel_card", card as Parcelable)
            startActivityForResult(intent, 0)
            false
        }
        // Expanding a group collapses all others, so at most one stays open.
        binding.deviceElvChannelList.setOnGroupExpandListener {
            val groupCount = mAdapter.groupCount
            for (i in 0 until groupCount) {
                if (it != i) {
                    binding.deviceElvChannelList.collapseGroup(i)
                }
            }
        }

        // A click expands the search view if it is collapsed.
        binding.svDevice.setOnClickListener {
            if (binding.svDevice.isIconified) {
                binding.svDevice.isIconified = false
            }
        }

        binding.svDevice.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returns false, leaving submit to SearchView's default handling.
            override fun onQueryTextSubmit(query: String?): Boolean {
                logI("onQueryTextSubmit: $query")
                return false
            }

            // Every text change goes straight to the adapter's filter; returning true marks the
            // change as handled.
            override fun onQueryTextChange(newText: String?): Boolean {
                logI("onQueryTextChange: $newText")
                mAdapter.setFilterInfo(newText)
                return true
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_alarm_settings))
        // Defaults to 0, the all-devices mode.
        fromDeviceManager = intent.getIntExtra("from_device_manager", 0)
        uId = "${intent.getStringExtra("intent_device_uid")}"
        if (fromDeviceManager == 1){
            binding.svDevice.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes only when the detail screen returned isSave true; null data or a missing extra
        // is ignored.
        if (requestCode == 0 && data?.getBooleanExtra("isSave", false) == true) {
            getP().queryDeviceList(true, true, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared filter observable held by DeviceHelper, if one exists.
        DeviceHelper.mDeviceFilterObservable?.stop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun processLogic() {
        // Initial load; the results come back through showQueryDeviceListSucceedView or
        // showAlarmDeviceSuccessView into changeData.
        getP().queryDeviceList(true, true, true)
    }

    override fun showAlarmDeviceSuccessView() {
        changeData()
    }

    /**
     * Throttles the toast: shown at 5000 ms, a call at 5800 (gap 800) is dropped, and one at 6100
     * (gap 1100) is shown; dropped calls leave the timestamp unchanged.
     */
    override fun showExceedNumLimitTip(channelNum: Int) {
        val now = System.currentTimeMillis()
        if (now - mLastExceedLimitTipTime <= 1000) {
            return
        }
        mLastExceedLimitTipTime = now
        ToastUtils.showS(String.format(getString(R.string.taltalia_key_morechannels), channelNum.toString()))
    }

    override fun showSelectChannelNumView(selectedNum: Int) {
    }

    override fun showQueryDeviceListSucceedView(deviceList: List<Device>) {
        // The passed list is not used; changeData re-reads DeviceManager, and nothing is rebuilt
        // once the activity is finishing.
        if (!isFinishing)
            changeData()
    }
}
