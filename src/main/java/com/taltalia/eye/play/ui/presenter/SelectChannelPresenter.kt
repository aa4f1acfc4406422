/*
 * Fetches a device list, picks the shared current device from it, and redraws a picker that shows
 * either a device list or one device's channels. queryDeviceList passes the model's result, or
 * DeviceManager's list, to the view. applyDeviceListChange stores a list, resolves
 * DeviceManager.mCurrentDevice, decides the starting mode once, and calls refreshView. The switch
 * methods only change mode fields or the current device, then call refreshView. Until initData
 * supplies a play window and player, no device is matched by its playing channel and no channel is
 * marked playing or visible.
 */
package com.taltalia.eye.play.ui.presenter

import com.taltalia.eye.device.manage.common.BaseDeviceListPresenter
import com.taltalia.eye.play.R
import com.taltalia.eye.play.entity.PlayWindow
import com.taltalia.eye.play.entity.VideoPlayer
import com.taltalia.eye.play.entity.pagedchannelgrid.ChannelItem
import com.taltalia.eye.play.ui.contract.SelectChannelContract
import com.taltalia.eye.play.ui.view.SelectChannelActivity
import com.taltalia.eye.publico.base.CustomObserver
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager

/**
 * Presenter of the live preview's channel picker. The current device is
 * [DeviceManager.mCurrentDevice]; it starts as the device of the channel in the selected play
 * window (or the first device), and the picker starts on its channels when it has more than one,
 * otherwise on the device list.
 */
class SelectChannelPresenter(model: SelectChannelContract.Model, view: SelectChannelContract.View) :
    BaseDeviceListPresenter<SelectChannelContract.Model, SelectChannelContract.View>(model, view),
    SelectChannelContract.Presenter {

    private var playWindow: PlayWindow? = null
    private var videoPlayer: VideoPlayer? = null
    /**
     * Passed to DeviceManager.getSubChannelList, so it decides which channels
     * generateChannelItemList lists.
     */
    private var checkZeroChannel = false
    private var deviceList: List<Device> = emptyList()
    /**
     * Null means undecided; refreshView treats null like true and shows the device list.
     */
    private var isSelectDeviceMode: Boolean? = null
    /**
     * Used only in channel mode; switchChannelShowMode flips it between grid and list.
     */
    private var channelShowMode = SelectChannelActivity.SHOW_MODE_CHANNEL_GRID

    override fun initData(playWindow: PlayWindow?, videoPlayer: VideoPlayer?, checkZeroChannel: Boolean) {
        this.playWindow = playWindow
        this.videoPlayer = videoPlayer
        this.checkZeroChannel = checkZeroChannel
    }

    override fun queryDeviceList(refresh: Boolean) {
        // Success and error both end in showQueryDeviceListSucceedView, so the view gets a list
        // either way.
        m?.queryDeviceList(refresh)?.subscribe(object : CustomObserver<AppComResult<List<Device>>>(this, false, false) {
            override fun onCustomNext(result: AppComResult<List<Device>>) {
                super.onCustomNext(result)
                // The message is extra; the list is still delivered below.
                if (result.localRet == -100001) {
                    v?.showMessage(R.string.key_network_unavailable)
                }
                val list = result.respData ?: DeviceManager.getDeviceList()
                v?.showQueryDeviceListSucceedView(list)
            }

            override fun onCustomError(e: Throwable) {
                super.onCustomError(e)
                v?.showQueryDeviceListSucceedView(DeviceManager.getDeviceList())
            }
        })
    }

    override fun applyDeviceListChange(deviceList: List<Device>) {
        this.deviceList = deviceList
        val current = correctCurrentDevice(deviceList)
        // Decided only on the first list, so later lists do not undo a mode the user switched to.
        if (isSelectDeviceMode == null) {
            // A device with four sub-channels that is neither VDP nor fish gives false (channel
            // mode). One channel and not fish gives true. A fish device with one channel gives
            // false. A VDP device or no device always gives true.
            isSelectDeviceMode = current == null || current.isVdpDevice ||
                (current.subChannelList.size <= 1 && !current.isFishDevice)
        }
        refreshView()
    }

    /**
     * Keeps the current device if it is still in the list (by cid), else the device playing in
     * the selected window, else the first device.
     */
    private fun correctCurrentDevice(list: List<Device>): Device? {
        val oldCid = DeviceManager.mCurrentDevice?.cid
        var current = list.firstOrNull { it.cid == oldCid }
        if (current == null) {
            val playingCid = playWindow?.let { videoPlayer?.getChannel(it.currentPosition)?.cid }
            current = list.firstOrNull { it.cid == playingCid } ?: list.firstOrNull()
        }
        // Written back even when null (empty list), so the shared current device is cleared too.
        DeviceManager.mCurrentDevice = current
        return current
    }

    private fun refreshView() {
        val view = v ?: return
        val current = DeviceManager.mCurrentDevice
        if (isSelectDeviceMode != false) {
            view.showCurrentDeviceName(SelectChannelActivity.SHOW_MODE_DEVICE_LIST, current?.deviceName)
            view.showSelectDeviceModeView(deviceList)
        } else {
            view.showSelectChannelModeView(channelShowMode, current, generateChannelItemList(current))
        }
    }

    override fun switchChannelShowMode() {
        channelShowMode = if (channelShowMode == SelectChannelActivity.SHOW_MODE_CHANNEL_GRID) {
            SelectChannelActivity.SHOW_MODE_CHANNEL_LIST
        } else {
            SelectChannelActivity.SHOW_MODE_CHANNEL_GRID
        }
        // Changing the layout also forces channel mode; with no current device the channel list is
        // empty.
        isSelectDeviceMode = false
        refreshView()
    }

    override fun switchSelectMode() {
        // true becomes false, and false becomes true. Null becomes true, so a toggle before any
        // list arrives stays on the device list.
        isSelectDeviceMode = isSelectDeviceMode != true
        // Channel mode needs a device; without one the picker stays on the device list.
        if (isSelectDeviceMode == false && DeviceManager.mCurrentDevice == null) {
            isSelectDeviceMode = true
        }
        refreshView()
    }

    override fun switchSelectDevice(device: Device) {
        DeviceManager.mCurrentDevice = device
        isSelectDeviceMode = false
        refreshView()
    }

    /**
     * The picture check runs first, and each failing check returns at once, so only one message is
     * shown.
     */
    override fun checkIfAllowOperation(checkPlayback: Boolean, checkPicPlay: Boolean, device: Device): Boolean {
        if (checkPicPlay && device.isIotDevice) {
            v?.showMessage(R.string.key_can_no_pic_play)
            return false
        }
        if (checkPlayback && !DeviceHelper.checkHasChanelAllowPlayback(device)) {
            v?.showMessage(R.string.key_download_nopermission)
            return false
        }
        return true
    }

    /**
     * The channels of [device], each marked when it plays in the selected window or in any
     * visible window.
     */
    private fun generateChannelItemList(device: Device?): MutableList<ChannelItem> {
        val items = mutableListOf<ChannelItem>()
        device ?: return items
        val window = playWindow
        val player = videoPlayer
        for (channel in DeviceManager.getSubChannelList(device.cid, checkZeroChannel)) {
            val key = channel.key
            var playing = false
            var visible = false
            // Channels with no key, or no window or player, stay unmarked.
            if (!key.isNullOrEmpty() && window != null && player != null) {
                playing = key == player.getChannel(window.currentPosition)?.key
                // The range is inclusive: first 4 and last 7 checks positions 4 to 7. If first is
                // greater than last, the range is empty and visible stays false.
                visible = (window.firstVisibleWindowPosition..window.lastVisibleWindowPosition).any {
                    key == player.getChannel(it)?.key
                }
            }
            items.add(ChannelItem(channel, playing, visible))
        }
        return items
    }
}
