/*
 * Builds, shows and saves favorite groups of device channels. getDeviceChannel finds the selected
 * channels either in a stored favorite (position >= 0) or in the current cardList (negative
 * position). It sets open and expand flags on the Device and SubChannel objects returned by
 * DeviceManager, then posts them to deviceChannelList. refreshFavorites and updateFavorites write
 * FavoritesChannel rows through AppDatabase, rebuild the favorite's channel list, and keep
 * DeviceManager's favorite list and name-keyed map in step. They report through the loading and
 * message calls and through refreshState or closeState. cardList must hold the selection before
 * getDeviceChannel or updateFavorites is called with a negative or -1 position.
 */
package com.taltalia.eye.device.manage.ui.ktx.modifyFavorite

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.publico.base.SimpleObserver
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.entity.FavoritesChannel
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.share.ktx.model.repository.DeviceShareRepository

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Screen state is exposed as LiveData, and every value is posted with postValue, so the setters
 * here do not need to run on the main thread.
 */
class ModifyFavoriteChannelViewModel(private val repository: DeviceShareRepository) :
    BaseDeviceViewModel() {
    /**
     * Holds the single Favorites found at the position passed to getDeviceList.
     */
    var deviceList: MutableLiveData<Favorites> = MutableLiveData()
    var closeState: MutableLiveData<Boolean> = MutableLiveData()
    var refreshState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Receives every device from DeviceManager, with selection flags set by getDeviceChannel.
     */
    var deviceChannelList: MutableLiveData<MutableList<Device>> = MutableLiveData()
    /**
     * Nothing in this class writes cardList; getDeviceChannel and updateFavorites only read its
     * current value.
     */
    var cardList: MutableLiveData<MutableList<ChannelCard>> = MutableLiveData()

    /**
     * position must be a valid index into DeviceManager's favorite list.
     */
    fun getDeviceList(position: Int) {
        val favorites = DeviceManager.getFavoriteList()[position]
        deviceList.postValue(favorites)
    }

    /**
     * staticMap: 以设备 cid 为键，值为该设备已选通道 "通道名_通道id" 的集合（每个设备各自一个集合）
     */
    fun getDeviceChannel(position: Int) {
        // Stays null for a negative position, so the block after the when adds nothing and only
        // the card selection counts.
        var favorites: Favorites? = null

        val favorChannelMap = mutableMapOf<String, String>()
        // Worked example: a selected channel named Door with id 2 on cid A gives
        // staticMap[A][Door_2] = Door_2. The value equals its key, so the equality check further
        // down works as a membership test.
        val staticMap = mutableMapOf<String, MutableMap<String, String>>()
        val resultList: MutableList<Device> = mutableListOf()

        // A non-negative position reads a saved favorite; any negative position uses the channels
        // currently picked through cardList.
        when {
            position >= 0 -> {
                favorites = DeviceManager.getFavoriteList()[position]
            }
            else -> {
                val sourceList = DeviceManager.getSubChannelListFromChannelCardList(cardList.value, true)
                // With a null source list staticMap stays empty, so every device below takes the
                // unselected branch.
                if (sourceList != null) {
                    for (subChannel30fps in sourceList) {
                        // Each cid gets its own map. So a non-null map means this cid had at
                        // least one selected channel, and the key lookup below searches only
                        // that device's selection.
                        staticMap.getOrPut(subChannel30fps.cid) { mutableMapOf() }[subChannel30fps.bean.name + "_" + subChannel30fps.bean.id] =
                            subChannel30fps.bean.name + "_" + subChannel30fps.bean.id
                    }
                }
            }
        }

        favorites?.channelList?.let { channelList ->
            for (subChannel30fps in channelList) {
                staticMap.getOrPut(subChannel30fps.cid) { mutableMapOf() }[subChannel30fps.bean.name + "_" + subChannel30fps.bean.id] =
                    subChannel30fps.bean.name + "_" + subChannel30fps.bean.id
            }
        }

        // A null device list skips the loop, and an empty resultList is posted.
        val list = DeviceManager.getDeviceList()
        list?.forEach { device ->

            device.openStatus = false
            val map = staticMap[device.cid]
            //查询不到数据
            if (map == null) {
                // Fish devices show only channels with isFishEyeEnable set, and only those are
                // considered.
                if (device.isFishDevice) {
                    device.setShowSubChannel(
                        device.subChannelList!!.filter { it.isFishEyeEnable } as MutableList<SubChannel>)
                    device.showSubChannelList.forEach { subChannel ->
                        subChannel.openStatus = false
                    }
                } else if (device.isVdpDevice) {
                    // vdp 类型只取第一个通道显示
                    device.setShowSubChannel(mutableListOf(device.subChannelList[0]))
                    // The one shown channel takes the device's name as its label, and its
                    // selection is cleared.
                    device.showSubChannelList.forEach { subChannel ->
                        subChannel.bean.name = device.deviceName
                        subChannel.openStatus = false
                    }
                } else {
                    // Other device types use their full subChannelList rather than a filtered show
                    // list.
                    device.subChannelList.forEach { subChannel ->
                        subChannel.openStatus = false
                    }
                }
            } else {
                if (device.isFishDevice) {
                    device.setShowSubChannel(
                        device.subChannelList!!.filter { it.isFishEyeEnable } as MutableList<SubChannel>)
                    // Counts the shown channels found in this device's map, to decide the
                    // device-level flag.
                    var subDeviceOpenStatusNumber = 0
                    device.showSubChannelList.forEach { subChannel ->
                        subChannel.openStatus = false
                        val channelName = subChannel.bean.name
                        val channelId = subChannel.bean.id
                        // A missing key makes map return null, which never equals the built
                        // string. A channel therefore matches only when both its name and its id
                        // are unchanged since it was stored.
                        if ("${channelName}_${channelId}" == map["${channelName}_${channelId}"]) {
                            subChannel.openStatus = true
                            subDeviceOpenStatusNumber++
                        }
                    }
                    // Example: 4 shown channels with 4 matches gives true, while 3 matches gives
                    // false. An empty shown list gives 0 == 0, which is true.
                    device.openStatus =
                        device.showSubChannelList.size == subDeviceOpenStatusNumber
                } else if (device.isVdpDevice) {
                    // vdp 类型只取第一个通道显示
                    device.setShowSubChannel(mutableListOf(device.subChannelList[0]))
                    var subDeviceOpenStatusNumber = 0
                    device.showSubChannelList.forEach { subChannel ->
                        subChannel.openStatus = false
                        val channelName = subChannel.bean.name
                        val channelId = subChannel.bean.id
                        // The comparison uses the channel's current name, before the device name
                        // replaces it a few lines below.
                        if ("${channelName}_${channelId}" == map["${channelName}_${channelId}"]) {
                            subChannel.openStatus = true
                            subDeviceOpenStatusNumber++
                        }
                        subChannel.bean.name = device.deviceName
                    }
                    device.openStatus =
                        device.showSubChannelList.size == subDeviceOpenStatusNumber
                } else {
                    var subDeviceOpenStatusNumber = 0
                    device.subChannelList.forEach { subChannel ->
                        subChannel.openStatus = false
                        val channelName = subChannel.bean.name
                        val channelId = subChannel.bean.id
                        if ("${channelName}_${channelId}" == map["${channelName}_${channelId}"]) {
                            subChannel.openStatus = true
                            subDeviceOpenStatusNumber++
                        }
                    }
                    // For plain devices the whole channel list must match for the device to count
                    // as fully open.
                    device.openStatus =
                        device.subChannelList.size == subDeviceOpenStatusNumber
                }
            }
            // Every device is posted collapsed, whatever its earlier state.
            device.isExpand = false
            resultList.add(device)
        }
        // Selected and unselected devices are both posted; the flags tell them apart.
        deviceChannelList.postValue(resultList)
    }

    /**
     * Replaces the stored channels of the favorite at position with subChannelList. The lookup
     * runs on the calling thread, and the database work runs on an io thread.
     */
    fun refreshFavorites(position: Int, subChannelList: List<SubChannel>) {
        val favorites = DeviceManager.getFavoriteList()[position]
        // Loading is shown here and hidden in both onNext and onError.
        showOrHideLoading(true)
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            // favoritesChannel 删除对应的通道.
            AppDatabase.deleteFavoritesChannelByFavorites(favorites) // 映射表需要删除
            // 直接添加到这里面
            val favoritesChannelList = AppDatabase.getAllFavoritesChannelByFavoritesId(favorites)
            // alreadyExisted is checked against the rows read before the loop; a channel it
            // reports is skipped, and any other is saved as a new row.
            subChannelList.forEach {
                if (AppDatabase.alreadyExisted(favorites, it, favoritesChannelList)) {
                    return@forEach
                }
                val favoritesChannel = FavoritesChannel(favorites, it)
                favoritesChannel.save()
            }
            // 获得最新的channelList
            val currentFavoriteChannelList =
                AppDatabase.getAllFavoritesChannelByFavoriteId(favorites.id)
            // Cleared and then refilled from the stored rows, so the in-memory list mirrors the
            // database after the writes.
            favorites.favoriteChannelList.clear() // 清除已经存在的无效

            currentFavoriteChannelList.forEach { favoritesChannel ->
                val device = DeviceManager.getDeviceMap()[favoritesChannel.uid]!!
                for (subChannel in device.subChannelList) {
                    if (subChannel.id == favoritesChannel.channelNo) {
                        favoritesChannel.setChannel(subChannel)
                        break
                    }
                }

                favorites.favoriteChannelList.add(favoritesChannel)
            }

            // 更新本地的
            val count = DeviceManager.getFavoriteList().size
            // Replaces the first favorite whose name matches; if no name matches, the list is left
            // unchanged.
            for (index in 0 until count) {
                val local = DeviceManager.getFavoriteList()[index]
                if (local.favoritesName == favorites.favoritesName) {
                    DeviceManager.getFavoriteList()[index] = favorites
                    break
                }
            }
            // 更新map
            DeviceManager.getFavoriteMap()[favorites.favoritesName] = favorites
            // 0 is the only value emitted, and onNext acts only on 0.
            emitter.onNext(0)
            emitter.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<Int>() {
                // Runs on the main thread because of observeOn.
                override fun onNext(returnT: Int) {
                    showOrHideLoading(false)
                    if (returnT == 0) {
                        showMessage(R.string.taltalia_key_savesuccessfully)
                        // Tells the observing screen to reload after a successful save.
                        refreshState.postValue(true)
                    }
                }

                // Any exception thrown inside the create block reaches here through RxJava, so the
                // failure message is shown and loading is hidden.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showOrHideLoading(false)
                    showMessage(R.string.key_ret_fail)
                }
            })
    }

    /**
     * Only position -1 takes the create path; any other value is used directly as an index into
     * the favorite list.
     */
    fun updateFavorites(
        position: Int,
        favoriteName: String,
        favoriteChannelList: List<FavoritesChannel>?,
        add2favorite: Boolean,
    ) {

        // On the create path the favorite and its rows are saved on the calling thread. Only the
        // add2favorite block runs on the io thread.
        if (position == -1) {
            // The new favorite's index comes from the collectIndex value held in SpUtil.
            val favorites = Favorites(favoriteName, SpUtil.getInstance().collectIndex) //设置名称
            favorites.save()
            //直接添加到这里面
            val favoritesChannelList: List<FavoritesChannel> =
                AppDatabase.getAllFavoritesChannelByFavoritesId(favorites)

            // The channels to store come from the current cardList selection.
            DeviceManager.getSubChannelListFromChannelCardList(cardList.value, true).forEach {
                if (AppDatabase.alreadyExisted(favorites, it, favoritesChannelList)) {
                    return@forEach
                }
                val favoritesChannel = FavoritesChannel(favorites, it)
                favoritesChannel.save()
            }

            // 获得最新的channelList
            val currentFavoriteChannelList =
                AppDatabase.getAllFavoritesChannelByFavoriteId(favorites.id)
            favorites.favoriteChannelList.clear() // 清除已经存在的无效

            currentFavoriteChannelList.forEach { favoritesChannel ->
                val device = DeviceManager.getDeviceMap()[favoritesChannel.uid]!!
                for (subChannel in device.subChannelList) {
                    if (subChannel.id == favoritesChannel.channelNo) {
                        favoritesChannel.setChannel(subChannel)
                        break
                    }
                }
                favorites.favoriteChannelList.add(favoritesChannel)
            }

            // 更新本地的
            val count = DeviceManager.getFavoriteList().size
            // If a favorite with the same name already exists, it is replaced in place; otherwise
            // the new favorite is appended. Either way the map entry for that name is overwritten.
            var found = false
            for (index in 0 until count) {
                val local = DeviceManager.getFavoriteList()[index]
                if (local.favoritesName == favorites.favoritesName) {
                    DeviceManager.getFavoriteList()[index] = favorites
                    found = true
                    break
                }
            }
            if (!found) {
                DeviceManager.getFavoriteList().add(favorites)
            }

            // 更新map
            DeviceManager.getFavoriteMap()[favorites.favoritesName] = favorites
            // Loading is shown only around the background step, after the local writes above are
            // done.
            showOrHideLoading(true)
            Observable.create(ObservableOnSubscribe<Int> { emitter ->
                if (add2favorite) {
                    val tempFavoritel = AppDatabase.getFavoriteForIndex(favorites.index)
                    tempFavoritel.favoritesName = favorites.favoritesName
                    tempFavoritel.favoriteChannelList = favorites.favoriteChannelList
                    AppDatabase.deleteFavoritesChannelByFavorites(favorites) // 映射表需要删除
                    val favoritesChannelList =
                        AppDatabase.getAllFavoritesChannelByFavoritesId(favorites) // 直接添加到这里面
                    // Each channel attached to the favorite's rows is written again as a row
                    // unless alreadyExisted reports it.
                    favorites.favoriteChannelList.forEach {
                        if (AppDatabase.alreadyExisted(
                                favorites,
                                it.channel,
                                favoritesChannelList
                            )
                        ) {
                            return@forEach
                        }
                        val favoritesChannel = FavoritesChannel(favorites, it.channel)
                        favoritesChannel.save()
                    }
                }
                // Emits the single success code checked in onNext.
                emitter.onNext(0)
                emitter.onComplete()
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<Int>() {
                    override fun onNext(returnT: Int) {
                        showOrHideLoading(false)
                        if (returnT == 0) {
                            showMessage(R.string.taltalia_key_savesuccessfully)
                            // Tells the observing screen to close after a successful save.
                            closeState.postValue(true)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showOrHideLoading(false)
                        showMessage(R.string.key_ret_fail)
                    }
                })
        } else {
            // Edit path: the existing favorite is renamed, given the passed channel list and
            // updated before the background step runs.
            val favorites = DeviceManager.getFavoriteList()[position]
            // The old name is kept so that its map key can be removed once the save succeeds.
            val oldName = favorites.favoritesName
            favorites.favoritesName = favoriteName
            favorites.favoriteChannelList = favoriteChannelList
            favorites.update()

            showOrHideLoading(true)
            Observable.create(ObservableOnSubscribe<Int> { emitter ->
                if (add2favorite) {
                    val tempFavoritel = AppDatabase.getFavoriteForIndex(favorites.index)
                    tempFavoritel.favoritesName = favorites.favoritesName
                    tempFavoritel.favoriteChannelList = favorites.favoriteChannelList
                    AppDatabase.deleteFavoritesChannelByFavorites(favorites) // 映射表需要删除
                    val favoritesChannelList =
                        AppDatabase.getAllFavoritesChannelByFavoritesId(favorites) // 直接添加到这里面
                    favorites.favoriteChannelList.forEach {
                        if (AppDatabase.alreadyExisted(
                                favorites,
                                it.channel,
                                favoritesChannelList
                            )
                        ) {
                            return@forEach
                        }
                        val favoritesChannel = FavoritesChannel(favorites, it.channel)
                        favoritesChannel.save()
                    }
                }
                emitter.onNext(0)
                emitter.onComplete()
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<Int>() {
                    override fun onNext(returnT: Int) {
                        showOrHideLoading(false)
                        if (returnT == 0) {
                            showMessage(R.string.taltalia_key_savesuccessfully)
                            // The map is re-keyed only on success; if the name is unchanged, the
                            // same key is removed and then added back.
                            DeviceManager.getFavoriteMap().remove(oldName)
                            DeviceManager.getFavoriteMap()[favorites.favoritesName] = favorites
                            closeState.postValue(true)
                        }
                    }

                    // On failure the map keeps the old name as its key, even though the favorite
                    // object was already renamed and updated above.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showOrHideLoading(false)
                        showMessage(R.string.key_ret_fail)
                    }
                })
        }
    }
}
