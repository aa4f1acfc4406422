/*
 * Builds and holds the Group of the current device's sub-channels for the share screen and exposes
 * it through channelGroupState. initChannelGroup loads the channels, gives each one the
 * repository's default share settings, links each Child to the group and then selects them all.
 * Later edits change the Group in place and assign the same object to the LiveData again so
 * observers redraw.
 */
package com.taltalia.eye.device.manage.ui.ktx.selectchannel

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.listener.OnChannelSelectListener
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam
import com.taltalia.eye.share.ktx.model.repository.DeviceShareRepository
import com.taltalia.eye.share.ktx.ui.selectchannel.SelectShareChannelContract

class SelectShareChannelViewModel(
    private val repository: DeviceShareRepository
) : BaseDeviceViewModel(), SelectShareChannelContract.ViewModel, OnChannelSelectListener {
    /**
     * Holds one Group per screen, set in initChannelGroup and then changed in place.
     */
    var channelGroupState = MutableLiveData<Group>()

    override fun initChannelGroup() {
        // Which default settings apply depends on device.isHsCloudDevice. They are copied onto
        // every channel below.
        val defaultShareConfigParam = repository.getDefaultShareConfigParam(device.isHsCloudDevice)
        val datas = Group(device)
        DeviceManager.getSubChannelList(uid).forEach {
            it.setPowers(defaultShareConfigParam.powers)
            it.periods = defaultShareConfigParam.periods
            it.weekdays = defaultShareConfigParam.weekdays
            val channelItem = Child(it)
            channelItem.setChannelSelectListener(this)
            channelItem.addParent(datas)
            datas.addChildItem(channelItem)
        }
        // Every channel starts checked, so the first post shows select-all on and Next enabled.
        dealSwitchChildListSelectState(datas, true)
        channelGroupState.value = datas
    }

    override fun setChannelShareConfigParam(position: Int, configParam: ShareConfigParam) {
        // Does nothing if no group has been posted yet.
        channelGroupState.value?.getChildItem(position)?.subChannel?.let {
            it.setPowers(configParam.powers)
            it.periods = configParam.periods
            it.weekdays = configParam.weekdays
            channelGroupState.value = channelGroupState.value //刷新数据
        }
    }

    /**
     * Returns an empty Group if initChannelGroup has not run.
     */
    override fun getShareChannelGroup(): Group = channelGroupState.value ?: Group()

    override fun switchSelectAllButtonState() {
        val group = channelGroupState.value
        // select state 2 means all channels are selected
        val isAllSelected = group?.selectState == 2
        dealSwitchChildListSelectState(group, !isAllSelected)
        channelGroupState.value = group
    }

    private fun dealSwitchChildListSelectState(group: Group?, checked: Boolean) {
        group?.childList?.forEach { child ->
            child.setChecked(checked, true)
        }
    }

    /**
     * Every selection is accepted here, and unselecting needs no action.
     */
    override fun onChannelSelected(channel: SubChannel): Boolean = true
    override fun onChannelUnselected(channel: SubChannel) {}
}
