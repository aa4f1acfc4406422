/*
 * Defines the pair of interfaces for the channel-selection screen. The View side renders the
 * group, the select-all state and the next-button enablement, and navigates onward. The ViewModel
 * side builds the group, toggles all channels, writes a per-channel config by list position, and
 * returns the current group.
 */
package com.taltalia.eye.share.ktx.ui.selectchannel

import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam

class SelectShareChannelContract {
    interface View {
        fun showChannelListView(data: Group)
        fun showSelectAllButtonStateView(isChecked: Boolean)
        fun showNextButtonEnableView(enable: Boolean)
        fun jumpToSetShareConfigView(subChannel: SubChannel)
        fun jumpToFriendDeviceShareSearchView()
    }

    interface ViewModel {
        fun initChannelGroup()
        fun switchSelectAllButtonState()
        fun setChannelShareConfigParam(position: Int, configParam: ShareConfigParam)
        fun getShareChannelGroup(): Group
    }
}
