/*
 * Builds a group from the sub-channels of the device's uid, presets each channel with the
 * repository's default share config, and publishes the group through channelGroupState. The
 * select-all toggle and per-channel config edits change the group in place. Each change then
 * reassigns the same object to the LiveData so observers redraw. The ViewModel registers itself as
 * every child's select listener; it accepts every selection and does nothing on unselection.
 */
package com.taltalia.eye.share.ktx.ui.selectchannel

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.listener.OnChannelSelectListener
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam
import com.taltalia.eye.share.ktx.model.repository.DeviceShareRepository

class SelectShareChannelViewModel(
    private val repository: DeviceShareRepository
) : BaseDeviceViewModel(), SelectShareChannelContract.ViewModel, OnChannelSelectListener {

    var channelGroupState = MutableLiveData<Group>()

    override fun onChannelSelected(channel: SubChannel?): Boolean {
        return true
    }

    override fun onChannelUnselected(channel: SubChannel) {
    }

    override fun initChannelGroup() {
        val defaultShareConfigParam = repository.getDefaultShareConfigParam()
        // device and uid come from BaseDeviceViewModel.
        val group = Group(device)
        DeviceManager.getSubChannelList(uid).forEach { subChannel ->
            subChannel.powers = defaultShareConfigParam.powers
            subChannel.periods = defaultShareConfigParam.periods
            subChannel.weekdays = defaultShareConfigParam.weekdays
            val child = Child(subChannel)
            child.setChannelSelectListener(this)
            // The child and the group are linked in both directions, so the child's setChecked can
            // update the group's selectState.
            child.addParent(group)
            group.addChildItem(child)
        }
        // All channels start out checked.
        dealSwitchChildListSelectState(group, true)
        channelGroupState.value = group
    }

    override fun switchSelectAllButtonState() {
        val value = channelGroupState.value
        // Select state 2: every channel is checked, so the toggle clears them
        val isChecked = value?.selectState != 2
        dealSwitchChildListSelectState(value, isChecked)
        channelGroupState.value = value
    }

    private fun dealSwitchChildListSelectState(group: Group?, isChecked: Boolean) {
        group?.childList?.forEach {
            it.setChecked(isChecked, true)
        }
    }

    override fun setChannelShareConfigParam(position: Int, configParam: ShareConfigParam) {
        val value = channelGroupState.value
        value?.getChildItem(position)?.subChannel?.let {
            it.powers = configParam.powers
            it.periods = configParam.periods
            it.weekdays = configParam.weekdays
            // Reassigning the same instance is what notifies observers, because the fields were
            // changed in place.
            channelGroupState.value = channelGroupState.value
        }
    }

    override fun getShareChannelGroup(): Group {
        // Returns an empty Group before initChannelGroup has run, so callers never receive null.
        return channelGroupState.value ?: Group()
    }
}
