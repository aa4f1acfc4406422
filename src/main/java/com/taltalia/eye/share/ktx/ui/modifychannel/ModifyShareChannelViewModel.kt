/*
 * Loads which of the device's sub-channels are already shared with one chosen user and turns them
 * into a checkable Group tree. queryShareChannelGroup runs in a launched coroutine and asks the
 * repository for the share record of device.cid and mSharedUser's id. It marks each copied
 * sub-channel as shared according to the record's share mode and posts the root to
 * channelGroupState. getShareChannelGroup and checkHasSharedChannel later read that tree back, so
 * mSharedUser must be set before querying.
 */
package com.taltalia.eye.share.ktx.ui.modifychannel

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.User
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.entity.subDevices.SubDevice
import com.taltalia.eye.publico.listener.OnChannelSelectListener
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.share.ktx.model.repository.DeviceShareRepository
import com.taltalia.qvlib.util.LogUtil

class ModifyShareChannelViewModel(private val repository: DeviceShareRepository):
    BaseDeviceViewModel(), ModifyShareChannelContract.ViewModel, OnChannelSelectListener {
    var mSharedUser: User? = null

    /**
     * Fed only through postValue, so the value can be read before the posted tree lands;
     * getShareChannelGroup covers that gap with an empty Group.
     */
    var channelGroupState = MutableLiveData<Group>()

    override fun queryShareChannelGroup() {
        launch {
            LogUtil.i("queryShareChannelGroup")
            val result = repository.getDeviceShareTo(device.cid, mSharedUser?.id)
            if (result.retSuccess()) {
                // A successful reply with no records still posts this root, with no children,
                // instead of posting nothing.
                val root = Group(device)
                if (result.result.isNotEmpty()) {
                    // Only the first share record is used; any further records are ignored.
                    val shareInfo = result.result[0]
                    // Copies: the grants below must not reach the device's own channels.
                    val subChannelList = DeviceManager.getSubChannelList(uid).map(DeviceManager::shareCopyOf)
                    subChannelList.forEach { subChannel: SubChannel ->
                        var isChannelShared = false
                        // "whole" shares every channel with the device settings; other modes match single entries
                        for (subDevice in (when (shareInfo.user.shareMode) {
                            "whole" -> {
                                // In "whole" mode every channel counts as shared and takes the
                                // device-level password, permissions, periods and weekdays; the
                                // empty list returned below keeps the matching loop from running.
                                isChannelShared = true
                                subChannel.password = shareInfo.device.devPassword
                                subChannel.powers = shareInfo.device.permission
                                subChannel.periods = shareInfo.device.periods
                                subChannel.weekdays = shareInfo.device.weekdays
                                arrayListOf<SubDevice>()
                            }
                            else -> shareInfo.user.subDeviceList
                        })) {
                            // "channel" matches entries by id and "subdev" by code; any other mode
                            // never matches, so those channels stay unchecked. The loop stops at
                            // the first match.
                            if ("channel" == shareInfo.user.shareMode && subChannel.id == subDevice.id
                                || "subdev" == shareInfo.user.shareMode && subChannel.code == subDevice.code
                            ) {
                                subChannel.powers = subDevice.powers
                                subChannel.periods = subDevice.periods
                                subChannel.weekdays = subDevice.weekdays
                                isChannelShared = true
                                break
                            }
                        }
                        val child = Child(subChannel)
                        child.channelSelectListener = this@ModifyShareChannelViewModel
                        child.setChecked(isChannelShared, true)
                        child.addParent(root)
                        root.addChildItem(child)
                    }
                }
                channelGroupState.postValue(root)
            } else showResult(result.code)
            setLoadRet(result.retSuccess())
        }
    }

    override fun getShareChannelGroup(): Group {
        return channelGroupState.value ?: Group()
    }

    /**
     * True when at least one child is checked; for example, three children with one checked gives
     * true.
     */
    override fun checkHasSharedChannel(group: Group): Boolean {
        val channels = ArrayList<SubChannel>()
        for (i in group.childList.indices) {
            if (group.childList[i].isChecked) {
                val channel = group.childList[i].subChannel
                channels.add(channel)
            }
        }
        return channels.size > 0
    }

    /**
     * Every selection is accepted and unselecting has no effect.
     */
    override fun onChannelSelected(channel: SubChannel): Boolean {
        return true
    }

    override fun onChannelUnselected(channel: SubChannel) {
    }
}
