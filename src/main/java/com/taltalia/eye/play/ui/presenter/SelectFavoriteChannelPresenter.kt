/*
 * A presenter that lets the user browse favorite groups, or the channels inside one group, and add
 * or remove favorites. It also loads the device list and marks channels with fisheye state and
 * device category. Favorite data flows from DeviceManager's devices into the model's
 * queryFavoriteList. Each successful reload rebuilds mFavoriteList and mFavoriteMap, finds the
 * current favorite again, and renders whichever mode is active. Every mutating action reloads
 * through refreshFavoriteData when its observer fires. Device-list results go to the view first,
 * and SDK callbacks then change those same Device objects in place.
 */
package com.taltalia.eye.play.ui.presenter

import android.text.TextUtils
import com.taltalia.eye.device.add.entity.DeviceQrCodeV2
import com.taltalia.eye.device.manage.common.BaseDeviceListPresenter
import com.taltalia.eye.play.R
import com.taltalia.eye.play.entity.PlayWindow
import com.taltalia.eye.play.entity.VideoPlayer
import com.taltalia.eye.play.entity.pagedchannelgrid.ChannelItem
import com.taltalia.eye.play.ui.contract.SelectFavoriteChannelContract
import com.taltalia.eye.publico.base.CustomObserver
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.entity.FavoritesChannel
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ConvertUtils
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.openapi.QvVariates
import com.taltalia.publico.db.entity.QvDeviceBean_Table
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp

class SelectFavoriteChannelPresenter(
    model: SelectFavoriteChannelContract.Model,
    view: SelectFavoriteChannelContract.View
) : BaseDeviceListPresenter<SelectFavoriteChannelContract.Model, SelectFavoriteChannelContract.View>(
    model,
    view
), SelectFavoriteChannelContract.Presenter {

    /**
     * The selected group. After each reload it is replaced by the new entry with the same id, or
     * by the first entry if that id is gone.
     */
    private var currentFavorite: Favorites? = null
    private var currentDevice: Device? = null
    /**
     * True shows the group list and false shows the current group's channels. It starts true, so
     * the first switchSelectMode call moves to channel mode.
     */
    private var isSelectFavoriteMode = true

    /**
     * playWindow and videoPlayer are only set by initData. While either is null,
     * generateChannelItemList marks every channel as not playing and not visible.
     */
    private var playWindow: PlayWindow? = null
    private var videoPlayer: VideoPlayer? = null
    private var checkZeroChannel = false
    /**
     * Cleared and refilled in place on each successful reload, and the same instance is handed to
     * showSelectFavoriteModeView.
     */
    private var mFavoriteList: ArrayList<Favorites> = ArrayList()
    /**
     * Keyed by favoritesName.toString(), so a null name is stored under the key "null". When two
     * groups share a name, the one later in list order wins.
     */
    internal var mFavoriteMap: MutableMap<String, Favorites> = mapOf<String, Favorites>().toMutableMap()


    fun setCurrentFavorite(currentFavorite: Favorites?) {
        this.currentFavorite = currentFavorite
    }
    override fun getCurrentFavorite(): Favorites? = currentFavorite

    override fun setCurrentDevice(device: Device?) {
        currentDevice = device
    }
    override fun getCurrentDevice(): Device? = currentDevice

    override fun isSelectFavoriteMode(): Boolean = isSelectFavoriteMode
    fun setSelectFavoriteMode(isSelectFavoriteMode: Boolean) {
        this.isSelectFavoriteMode = isSelectFavoriteMode
    }

    /**
     * Call this before entering channel mode, or the playing and visible flags on channel items
     * stay false.
     */
    override fun initData(
        playWindow: PlayWindow?,
        videoPlayer: VideoPlayer?,
        checkZeroChannel: Boolean
    ) {
        this.playWindow = playWindow
        this.videoPlayer = videoPlayer
        this.checkZeroChannel = checkZeroChannel
    }

    /**
     * Reloads favorites against DeviceManager's current device list. Add, delete and add-channel
     * callbacks call it so the view shows the new state.
     */
    override fun refreshFavoriteData() {
        val deviceList = DeviceManager.getDeviceList()
        applyDeviceListChange(deviceList)
    }

    override fun applyDeviceListChange(deviceList: List<Device>) {
        // If the model is null, nothing is queried and the view keeps its old data.
        m?.queryFavoriteList(deviceList)?.let {
            it.subscribe(object : CustomObserver<QvResult<MutableList<Favorites>>>(this, false, false) {
                override fun onCustomNext(result: QvResult<MutableList<Favorites>>) {
                    super.onCustomNext(result)
                    // If the view is detached when the result arrives, the cached list, the map
                    // and the current favorite are all left unchanged.
                    v?.let { nonNullView ->
                        if (result.retSuccess()) {
                            // The map is cleared before the list is rebuilt. The next two calls
                            // then refill it from the fresh entries only, with no stale names left
                            // behind.
                            mFavoriteList.clear()
                            mFavoriteMap.clear()
                            mFavoriteList.addAll(result.result)
                            val current = correctCurrentFavorite(mFavoriteList)
                            // This runs even when there was no current favorite, because
                            // correctCurrentFavorite only fills the map while a current favorite
                            // was set.
                            correctCurrentFavorites(mFavoriteList)
                            nonNullView.showCurrentFavoriteName(current?.favoritesName)
                            if (isSelectFavoriteMode) {
                                nonNullView.showSelectFavoriteModeView(current, mFavoriteList)
                            } else {
                                nonNullView.showSelectChannelModeView(
                                    current,
                                    generateChannelItemList(current)
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Example: the current group has id 7 and the new list has ids [3, 7], so current becomes the
     * new id-7 object. If id 7 is absent, current falls back to the id-3 entry. With an empty list
     * it becomes null. If several entries share an id, the last one wins.
     */
    private fun correctCurrentFavorite(newList: List<Favorites?>): Favorites? {
        if (getCurrentFavorite() != null) {
            var newCurrentTemp: Favorites? = null
            for (favorite in newList) {
                if (favorite != null) {
                    mFavoriteMap[favorite.favoritesName.toString()] = favorite
                }
                if (getCurrentFavorite()?.id == favorite?.id) {
                    newCurrentTemp = favorite
                }
            }
            // This swaps the stale object for the freshly loaded one, so later reads of the
            // current group see its updated channel list.
            setCurrentFavorite(newCurrentTemp)
        }
        if (getCurrentFavorite() == null) {
            setCurrentFavorite(if (newList.isNotEmpty()) newList[0] else null)
        }
        return getCurrentFavorite()
    }

    private fun correctCurrentFavorites(newList: MutableList<Favorites>) {
        for (favorite in newList) {
            favorite.let {
                mFavoriteMap[it.favoritesName.toString()] = it
            }
        }
    }

    /**
     * A null argument does nothing. An empty group becomes current and its name is shown with a
     * message, but the mode does not change. A non-empty group becomes current and the mode is
     * toggled, which moves from the group list to that group's channels.
     */
    override fun switchSelectFavorite(channel: Favorites?) {
        channel?.let { closeOldAndSwitchToNew ->
            if (closeOldAndSwitchToNew.favoriteChannelList?.size!! <= 0) {
                v?.showMessage(R.string.play_favorite_empty)
                setCurrentFavorite(closeOldAndSwitchToNew)
                v?.showCurrentFavoriteName(closeOldAndSwitchToNew.favoritesName)
                return
            }
            setCurrentFavorite(closeOldAndSwitchToNew)
            switchSelectMode()
            v?.showCurrentFavoriteName(closeOldAndSwitchToNew.favoritesName)
        }
    }

    /**
     * Re-renders from the cached mFavoriteList without querying the model. The view therefore
     * shows data from the last reload.
     */
    override fun switchSelectMode() {
        isSelectFavoriteMode = !isSelectFavoriteMode
        if (isSelectFavoriteMode) {
            v?.showSelectFavoriteModeView(getCurrentFavorite(), mFavoriteList)
        } else {
            v?.showSelectChannelModeView(
                getCurrentFavorite(),
                generateChannelItemList(getCurrentFavorite())
            )
        }

    }

    /**
     * The limit is inclusive. A count of 99 opens the add dialog, and a count of 100 or more shows
     * the limit message.
     */
    override fun checkAllowAddFavorite() {
        m?.queryFavoriteCount()?.subscribe(object : CustomObserver<Int>(this, false, false) {
            override fun onCustomNext(count: Int) {
                super.onCustomNext(count)
                v?.let {
                    if (count >= 100) {
                        it.showMessage(R.string.key_max_number_limit)
                    } else {
                        it.showAddFavoriteDialog()
                    }
                }
            }
        })
    }

    //region Interaction
    override fun addFavorite(favoriteName: String) {
        // The view is reloaded whatever error code comes back. A failed add is noticed only
        // because the list does not change.
        m?.addFavorite(favoriteName)?.subscribe(object : CustomObserver<Int>(this, false, false) {
            override fun onCustomNext(errorCode: Int) {
                super.onCustomNext(errorCode)
                refreshFavoriteData()
            }
        })
    }

    override fun deleteFavoriteChannel(favoriteChannel: FavoritesChannel) {
        m?.deleteFavoriteChannel(favoriteChannel)?.subscribe(object : CustomObserver<Int>(this, false, false) {
            override fun onCustomNext(res: Int) {
                super.onCustomNext(res)
                refreshFavoriteData()
            }
        })
    }

    /**
     * An empty group shows a message and goes no further. Otherwise the favorite's channelList is
     * passed to backToPreview together with the value 200.
     */
    override fun quickPreviewFavorite(favorite: Favorites) {

        if (favorite.favoriteChannelList.size <= 0) {
            v?.showMessage(R.string.play_favorite_empty)
            return
        }

        val channelList = favorite.channelList
        v?.backToPreview(200, channelList)
    }

    /**
     * Adds the channel at the play window's current position. Without a play window it returns
     * silently. For a device flagged isVdpDevice, the first entry of its sub channel list is added
     * instead.
     */
    override fun addFavoriteChannel(favorite: Favorites) {
        val window = playWindow ?: return
        var subChannel = videoPlayer?.getChannel(window.currentPosition)

        if (subChannel != null) {
            if (subChannel.device?.isVdpDevice == true) {
                subChannel = subChannel.device?.subChannelList?.get(0)
            }
        }

        // Reached when there is no player, no channel at that position, or no sub channel, and a
        // failure message is shown.
        if (subChannel == null){
            v?.showMessage(R.string.key_floder_shibai)
            return
        }

        m?.addFavoriteChannel(favorite, subChannel)?.subscribe(object : CustomObserver<Int>(this, false, false) {
            override fun onCustomNext(result: Int) {
                super.onCustomNext(result)
                v?.let {
                    // Only result 0 reloads the favorites. Result -17 and any other non-zero
                    // result just show their own message.
                    when (result) {
                        0 -> {
                            refreshFavoriteData()
                            it.showMessage(R.string.taltalia_key_collection_success)
                        }
                        -17 -> it.showMessage(R.string.key_share_device_exist)
                        else -> it.showMessage(R.string.key_ret_fail)
                    }
                }
            }
        })
    }
    //endregion

    //region Init Favorite Info
    private fun generateChannelItemList(current: Favorites?): MutableList<ChannelItem> {
        // Builds one ChannelItem for each channel in the group, in the group's order. A null group
        // gives an empty list.
        val playItemList: MutableList<ChannelItem> = mutableListOf()
        if (current != null) {
            for (favoriteChannel in current.favoriteChannelList) {
                val curItem = favoriteChannel.channel
                val curKey = curItem.key
                var isPlaying: Boolean
                var isVisible: Boolean

                // A channel with an empty key is never matched to a window, even if the player has
                // a channel with an empty key.
                if (TextUtils.isEmpty(curKey) || playWindow == null || videoPlayer == null) {
                    isPlaying = false
                    isVisible = false
                } else {
                    // A channel counts as playing when its key equals the key of the channel in
                    // the current window.
                    isPlaying = curKey == videoPlayer?.getChannel(playWindow!!.currentPosition)?.key
                    // rangeTo is inclusive. With first 0 and last 3, positions 0 through 3 are
                    // checked, and if last is below first the range is empty and isVisible is
                    // false.
                    isVisible = playWindow!!.firstVisibleWindowPosition
                        .rangeTo(playWindow!!.lastVisibleWindowPosition)
                        .any {
                            curKey == videoPlayer?.getChannel(it)?.key
                        }
                }
                playItemList.add(
                    ChannelItem(
                        curItem,
                        isPlaying,
                        isVisible,
                        favoriteChannel
                    )
                )
            }
        }
        return playItemList
    }
    //endregion

    //region Device list init
    override fun checkIfAllowOperation(
        checkPlayback: Boolean,
        checkPicPlay: Boolean,
        device: Device
    ): Boolean {
        // The IoT check runs first, so an IoT device that fails both checks shows only the
        // picture-play message. Messages need an attached view, but the returned value does not
        // depend on one.
        if (checkPicPlay && device.isIotDevice) {
            //IoT设备限制点图
            if (isViewAttached) {
                v?.showMessage(R.string.key_can_no_pic_play)
            }
            return false
        }

        //当前设备资源没有有回放权限,不让进入
        if (checkPlayback && !DeviceHelper.checkHasChanelAllowPlayback(device)) {
            if (isViewAttached) {
                v?.showMessage(R.string.key_download_nopermission)
            }
            return false
        }
        return true
    }

    /**
     * Result -200011 keeps the loading view up and skips processing the devices. Any other result
     * hides it, and -100001 adds a network message but still processes any devices returned.
     */
    override fun queryDeviceList(needUpdate: Boolean) {
        m?.queryDeviceList(needUpdate)?.let {
            it.subscribe(object : CustomObserver<AppComResult<MutableList<Device>>>(this, false, false) {
                override fun onCustomNext(result: AppComResult<MutableList<Device>>) {
                    super.onCustomNext(result)
                    v?.let { nonNullView ->
                        if (result.localRet == -200011) {
                            nonNullView.showLoading()
                        } else {
                            nonNullView.hideLoading()
                            if (result.localRet == -100001) {
                                nonNullView.showMessage(R.string.key_network_unavailable)
                            }

                            if (result.respData != null) {
                                for (device in result.respData) {
                                    device?.let {
                                        // IP-added devices with no stored ip-add uid fetch it
                                        // through getDeviceNetWorkCloud. When the stored uid
                                        // starts with "um" the device is marked not fisheye.
                                        // Otherwise its category is set from the QR-code model
                                        // prefix. Fisheye state is then queried for every IP-added
                                        // device whose uid is stored.
                                        if (it.isIpAdd) {
                                            if (TextUtils.isEmpty(
                                                    QvDeviceBean_Table.getIpAddUid(
                                                        it.cid
                                                    )
                                                )
                                            ) {
                                                getDeviceNetWorkCloud(it)
                                            } else {
                                                if (QvDeviceBean_Table.getIpAddUid(it.cid)
                                                        .startsWith("um")
                                                ) {
                                                    it.setNotFisheyeDevice(true)
                                                } else {
                                                    QvDeviceSDK.getInstance()
                                                        .getDeviceNetWorkCloudQrcode(it.cid) { deviceNetWorkCloudQrcodeResult ->
                                                            val deviceQrCodeV2 = QvGsonUtil.getInstance()
                                                                .fromJson(deviceNetWorkCloudQrcodeResult.result as String, DeviceQrCodeV2::class.java)
                                                            if (deviceQrCodeV2 != null) {
                                                                // A model starting with "UVR" gives category 5 and
                                                                // one starting with "NVR" gives 11. Any other model
                                                                // leaves the category unchanged.
                                                                if (deviceQrCodeV2.m.startsWith("UVR")) {
                                                                    it.deviceCategory = 5
                                                                } else if (deviceQrCodeV2.m.startsWith("NVR")) {
                                                                    it.deviceCategory = 11
                                                                }
                                                            }
                                                        }
                                                }
                                                queryDeviceFisheyeState(it.cid)
                                            }
                                        } else {
                                            // Devices that are not IP-added query shadow state
                                            // using their cid as the uid.
                                            getChannelState(it)
                                        }
                                    }
                                    v!!.showQueryDeviceListSucceedView(result.respData)
                                }
                            }

                            // The view gets the list before the SDK callbacks above finish. Those
                            // callbacks later change the same Device objects, and this method does
                            // not render again when they complete.
                            if (result.respData != null) {
                                nonNullView.showQueryDeviceListSucceedView(result.respData)
                            }
                        }
                    }
                }

                // On failure only the loading view is hidden, and no list is shown.
                override fun onCustomError(e: Throwable) {
                    super.onCustomError(e)
                    v?.hideLoading()
                }
            })
        }
    }

    private fun queryDeviceFisheyeState(cid: String) {
        // The device is looked up when the call is made, not inside the callback. If it is
        // unknown, the callback leaves fisheyeDeviceModel and the channel flags untouched.
        val device = DeviceManager.getDevice(cid)
        QvDeviceSDK.getInstance().queryDeviceFisheyeState(cid) {
            if (it.retSuccess()) {
                // fisheyeMode is a comma-separated list, and trailing empty parts are dropped. For
                // example, "1,0,," becomes ["1","0"].
                val res = (it.result as DeviceFishEyeSettingResp.Body.Content.Channel).fishEye.fisheyeMode.value
                    .split(",".toRegex()).dropLastWhile { s -> s.isEmpty() }.toTypedArray()
                if (device == null) {
                    return@queryDeviceFisheyeState
                }

                device.fisheyeDeviceModel = (it.result as DeviceFishEyeSettingResp.Body.Content.Channel).fishEye.fisheyeMode.value

                // Entry i sets channel number i + 1 and sub channel id i + 1, and any non-zero
                // number enables fisheye. With ["1","0"], channel 1 is enabled and channel 2 is
                // disabled. A non-numeric entry throws NumberFormatException, which is caught for
                // that index only, so the other indices still apply.
                res.indices.forEach { index ->
                    val subChannels: List<Channel> = device.channelList
                    val subDevices = device.subChannelList
                    try {
                        for (channel in subChannels) {
                            if (channel.channelNo == index + 1) {
                                channel.isFishEyeEnable = res[index].toInt() != 0
                            }
                        }

                        for (subChannel in subDevices) {
                            if (subChannel.id == index + 1) {
                                subChannel.isFishEyeEnable = (res[index].toInt() != 0)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Nothing happens unless the callback code is 0. The result is a space-separated string, and
     * its first token is saved as the ip-add id when a direct device exists for this cid.
     */
    private fun getDeviceNetWorkCloud(device: Device) {
        QvDeviceSDK.getInstance().getDeviceNetWorkCloud(device.cid) {
            if (it.code == 0) {
                val ipAddIds = (it.result as String).split(" ".toRegex()).dropLastWhile { s -> s.isEmpty() }
                    .toTypedArray()
                val qvDevice = QvVariates.getDirectDevice(device.cid)
                if (qvDevice != null) {
                    QvDeviceBean_Table.updateIpAddId(qvDevice, ipAddIds[0])
                }

                // A result starting with "um" sets category 2 and skips the channel state query.
                // Otherwise the category comes from the QR-code model, and channel state is then
                // queried with the QR code's u field as the uid.
                if ((it.result as String).startsWith("um")) {
                    device.deviceCategory = 2
                } else {
                    QvDeviceSDK.getInstance().getDeviceNetWorkCloudQrcode(device.cid) { deviceNetWorkCloudQrcodeResult ->
                        val deviceQrCodeV2 = QvGsonUtil.getInstance().fromJson(deviceNetWorkCloudQrcodeResult.result as String, DeviceQrCodeV2::class.java)
                        if (deviceQrCodeV2 != null) {
                            if (deviceQrCodeV2.m.startsWith("UVR")) {
                                device.deviceCategory = 5
                            } else if (deviceQrCodeV2.m.startsWith("NVR")) {
                                device.deviceCategory = 11
                            }
                            getChannelState(device, deviceQrCodeV2.u)
                        }
                    }
                }
            }
        }
    }

    // Keeps only the channels that also exist in the device's sub channel list
    private fun deleteDeviceChannel(device: Device) {
        // Matches channelNo against sub channel id. For example, channels 1, 2 and 3 with sub
        // channel ids 1 and 3 leave channels 1 and 3, with channel 2 removed from the device's own
        // list in place.
        val channelList: MutableList<Channel> = device.channelList
        val subChannelList = device.subChannelList
        val newChannel: MutableList<Channel> = ArrayList()
        for (channel in channelList) {
            for (subChannel in subChannelList) {
                if (channel.channelNo == subChannel.id) {
                    newChannel.add(channel)
                    break
                }
            }
        }
        channelList.removeIf { a -> !newChannel.contains(a) }
    }

    /**
     * Uses the device's cid as the uid for the shadow query.
     */
    private fun getChannelState(device: Device) {
        getChannelState(device, device.cid)
    }

    private fun getChannelState(device: Device, uid: String) {
        // Uids starting with "um" and devices that are not fisheye are skipped, and no query is
        // sent for them.
        if (!uid.startsWith("um")) {
            if (device.isFishDevice) {
                QvOpenSDK.getInstance().getDeviceStatusByShadow(uid) {
                    if (it.result != null) {
                        if (it.result!!.fisheye_chn_state != null) {
                            // The shadow's fisheye_chn_state is converted to a 6-digit binary
                            // string and passed to compare2Binary with a 6-digit default. The
                            // returned string is also stored as the device's fisheye model.
                            val chanelState = ConvertUtils.compare2Binary(
                                ConvertUtils.int2Binary(it.result!!.fisheye_chn_state!!, 6),
                                ConvertUtils.default2Binary(6)
                            )
                            device.fisheyeDeviceModel = chanelState
                            // Character i sets channel number i + 1 and sub channel id i + 1,
                            // where "0" disables fisheye and any other digit enables it. A
                            // non-digit character throws, and the error is caught for that
                            // position only.
                            for (i in chanelState.indices) {
                                val state = chanelState[i].toString()
                                var subChannels: List<Channel> = device.channelList
                                var subDevices = device.subChannelList
                                try {
                                    for (channel in subChannels) {
                                        if (channel.channelNo == i + 1) {
                                            channel.isFishEyeEnable = state.toInt() != 0
                                        }
                                    }

                                    for (subChannel in subDevices) {
                                        if (subChannel.id == i + 1) {
                                            subChannel.isFishEyeEnable =
                                                (state.toInt() != 0)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    //endregion
}
