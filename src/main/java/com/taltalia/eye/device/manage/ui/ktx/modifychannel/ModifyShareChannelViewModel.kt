/*
 * Loads the share record for the current device and mSharedUser from the repository and builds a
 * Group. Each Child in it wraps one channel and is checked when that channel is shared. The
 * activity observes the result through channelGroupState. The shared user must be set before the
 * query, because its id goes into the request. The view model is also each child's selection
 * listener: every selection is accepted and deselection does nothing.
 */
package com.taltalia.eye.device.manage.ui.ktx.modifychannel

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.User
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.entity.subDevices.SubDevice
import com.taltalia.eye.publico.listener.OnChannelSelectListener
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.share.ktx.model.repository.DeviceShareRepository
import com.taltalia.eye.share.ktx.ui.modifychannel.ModifyShareChannelContract
import com.taltalia.qvlib.util.LogUtil

class ModifyShareChannelViewModel(private val repository: DeviceShareRepository) : BaseDeviceViewModel(),
    ModifyShareChannelContract.ViewModel,
    OnChannelSelectListener {

    /**
     * 用户数据保存
     */
    var mSharedUser: User? = null

    /**
     * 通道相关数据
     */
    var channelGroupState = MutableLiveData<Group>()

    override fun queryShareChannelGroup() {
        launch {
            LogUtil.i("queryShareChannelGroup")
            // A null user sends a null id.
            val response = repository.getDeviceShareTo(device.cid, mSharedUser?.id)
            // On failure no group is posted; only the response code reaches setLoadRet.
            if (response.retSuccess()) {
                val group = Group(device)
                // An empty result posts a group with no children. checkHasSharedChannel then
                // reports nothing shared, and the activity closes.
                if (response.result.isNotEmpty()) {
                    // Only the first share record is used.
                    val shareInfo = response.result[0]
                    // Copies: the grants below must not reach the device's own channels.
                    for (subChannel in DeviceManager.getSubChannelList(uid).map(DeviceManager::shareCopyOf)) {
                        // In "channel" mode channels are matched to share entries by id, and in
                        // "subdev" mode by code. For example, entry ids {3} with channels 1 to 3
                        // give channel 3 checked with that entry's powers, periods and weekdays,
                        // while channels 1 and 2 stay unshared. In any other mode except "whole",
                        // nothing matches.
                        var isShared = false
                        if (shareInfo.user.shareMode != "whole") {
                            var tempDevice: SubDevice? = null
                            for (subDevice in shareInfo.user.subDeviceList) {
                                if ("channel" == shareInfo.user.shareMode
                                    && subChannel.id == (subDevice.id)
                                ) {
                                    tempDevice = subDevice
                                    break
                                } else if ("subdev" == shareInfo.user.shareMode
                                    && subChannel.code.equals(subDevice.code)
                                ) {
                                    tempDevice = subDevice
                                    break
                                }
                            }
                            isShared = tempDevice != null
                            if (tempDevice != null) {
                                subChannel.powers = tempDevice.powers
                                subChannel.periods = tempDevice.periods
                                subChannel.weekdays = tempDevice.weekdays
                            }
                        } else {
                            // In "whole" mode every channel is shared and takes the device-level
                            // password, permission, periods and weekdays.
                            subChannel.password = shareInfo.device.devPassword
                            subChannel.powers = shareInfo.device.permission
                            subChannel.periods = shareInfo.device.periods
                            subChannel.weekdays = shareInfo.device.weekdays
                            isShared = true
                        }

                        // Unmatched channels get the stored default permission, periods and
                        // weekdays, so they are prefilled if they are shared later.
                        if (!isShared && "whole" != shareInfo.user.shareMode) {
                            subChannel.powers = SpUtil.getInstance().deviceDefaultSharePermission
                            subChannel.periods =
                                SpUtil.getInstance().deviceDefaultSharePeriods
                            subChannel.weekdays =
                                SpUtil.getInstance().deviceDefaultShareWeekdays
                        }
                        val child = Child(subChannel).apply {
                            channelSelectListener = this@ModifyShareChannelViewModel
                            setChecked(isShared, true)
                        }
                        // The child is linked both ways: to its parent group and into the group's
                        // child list.
                        child.addParent(group)
                        group.addChildItem(child)
                    }
                }
                // postValue allows the group to be published from the coroutine; observers receive
                // it on the main thread.
                channelGroupState.postValue(group)

            }
            setLoadRet(response.code)
        }
    }

    /**
     * Returns an empty Group until a value has been set.
     */
    override fun getShareChannelGroup(): Group = channelGroupState.value ?: Group()

    /**
     * Returns true when at least one child is checked.
     */
    override fun checkHasSharedChannel(group: Group): Boolean {
        val subChannelList = mutableListOf<SubChannel>()
        for (child in group.childList) {
            if (child.isChecked) subChannelList.add(child.subChannel)
        }
        return subChannelList.size > 0
    }

    /**
     * Every selection is accepted.
     */
    override fun onChannelSelected(channel: SubChannel): Boolean {
        return true
    }

    override fun onChannelUnselected(channel: SubChannel) {
    }
}
