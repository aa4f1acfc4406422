/*
 * Runs favourite-group reads and writes against AppDatabase on the io scheduler and delivers each
 * result on the Android main thread. addFavorite creates a named group and addFavoriteChannel
 * stores a device's sub-channels under a group; each reports a single Int. addFavoriteChannel and
 * queryFavoriteList attach live SubChannel objects to stored rows by looking up
 * DeviceManager.deviceMap by uid and matching channelNo, so channels only resolve once that map is
 * loaded. addFavoriteChannel also writes the refreshed group back into DeviceManager.favoriteList
 * and favoriteMap.
 */
package com.taltalia.eye.device.manage.ui.model

import com.taltalia.eye.device.manage.common.BaseDeviceListModel
import com.taltalia.eye.device.manage.ui.contract.DeviceFavoriteContract
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.entity.FavoritesChannel
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper
import com.taltalia.publico.entity.QvResult

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DevicefavoriteModel : BaseDeviceListModel(), DeviceFavoriteContract.Model {

    /**
     * Saves only the sub-channels not yet stored for this favourite, then reloads all of its rows
     * and rebuilds favorite.favoriteChannelList from them. Example: subChannels 1, 2 and 3, with a
     * row already stored for 2, saves new rows for 1 and 3 only, and the rebuilt list holds all
     * three.
     */
    override fun addFavoriteChannel(
        favorite: Favorites, subChannels: List<SubChannel>
    ): Observable<Int> {
        return Observable
            .create<Int> { emitter ->
                val allFavoritesChannelList =
                    AppDatabase.getAllFavoritesChannelByFavoritesId(favorite)
                subChannels.forEach {
                    when (AppDatabase.alreadyExisted(favorite, it, allFavoritesChannelList)) {
                        true -> {
                        }

                        else -> FavoritesChannel(favorite, it).save()
                    }
                }
                // Re-read from the database after saving so the list includes both older and newly
                // saved rows; the list is cleared first so repeat calls do not duplicate entries.
                val result = AppDatabase.getAllFavoritesChannelByFavoriteId(favorite.id)
                favorite.favoriteChannelList.clear()
                result.forEach {
                    // A uid missing from deviceMap is tolerated: the row is still added, with
                    // channel left unassigned.
                    val channel: Device? = DeviceManager.deviceMap[it.uid]
                    if (channel != null) for (subChannel in channel.subChannelList) {
                        if (subChannel.id == it.channelNo) {
                            it.channel = subChannel
                            break
                        }
                    }
                    favorite.favoriteChannelList.add(it)
                }
                // Replaces the first cached group with the same name by this instance, so
                // favoriteList and favoriteMap share one object; if no name matches, the list is
                // left unchanged while the map still gains the entry.
                for (i in DeviceManager.favoriteList.indices) {
                    if (DeviceManager.favoriteList[i].favoritesName == favorite.favoritesName) {
                        DeviceManager.favoriteList[i] = favorite
                        break
                    }
                }
                DeviceManager.favoriteMap[favorite.favoritesName] = favorite
                // Reached only after the saves and cache updates finish; an exception thrown above
                // reaches subscribers through onError instead of a value, as Observable.create
                // routes it.
                emitter.onNext(0)
                emitter.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Loads every stored group and fills each one's favoriteChannelList with its rows, resolving
     * the live SubChannel where the device is known; the whole list is wrapped in one QvResult.
     */
    override fun queryFavoriteList(): Observable<QvResult<List<Favorites>>> {
        return Observable
            .create<QvResult<List<Favorites>>> {
                val allFavorites = AppDatabase.getAllFavorites()
                allFavorites.forEach { favorites ->
                    val result = AppDatabase.getAllFavoritesChannelByFavoriteId(favorites.id)
                    // As in addFavoriteChannel, a uid missing from deviceMap is tolerated: the
                    // row is still added, with channel left unassigned.
                    result.forEach { channel ->
                        if (DeviceManager.deviceMap[channel.uid] != null) {
                            val device: Device = DeviceManager.deviceMap[channel.uid]!!
                            for (subChannel in device.subChannelList) {
                                if (subChannel.id == channel.channelNo) {
                                    channel.channel = subChannel
                                    break
                                }
                            }
                        }
                        favorites.favoriteChannelList.add(channel)
                    }
                }
                it.onNext(QvResult(allFavorites))
                it.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun queryFavoriteCount(): Observable<Int> {
        return Observable
            .create<Int> {
                it.onNext(AppDatabase.getFavoriteCount())
                it.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Delegates to the SDK helper and only sets the delivery thread, so the subscription thread is
     * whatever the SDK observable uses.
     */
    override fun queryDeviceList(isSuperman: Boolean): Observable<AppComResult<List<Device>>> {
        return SdkDeviceCoreHelper
            .getInstance()
            .queryDeviceList(isSuperman)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits 0 after a successful save and -1 when save() returns false. When
     * alreadyCollectNameExisted returns false nothing is saved and 0 is still emitted, so a caller
     * cannot tell that path from a new insert.
     */
    override fun addFavorite(favoriteName: String): Observable<Int> {
        return Observable
            .create<Int> { emitter ->
                val isNotExistence: Boolean = AppDatabase.alreadyCollectNameExisted(favoriteName)
                if (isNotExistence) {
                    // The group's index is taken from the collectIndex preference at creation
                    // time.
                    val favoritesIndex = SpUtil.getInstance().collectIndex
                    val favorites = Favorites(favoriteName, favoritesIndex)
                    val rst: Boolean = favorites.save()

                    if (rst) {
                        emitter.onNext(0)
                    } else {
                        emitter.onNext(-1)
                    }

                } else {
                    emitter.onNext(0)
                }
                emitter.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
