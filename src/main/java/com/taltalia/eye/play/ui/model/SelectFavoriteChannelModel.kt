/*
 * Reads and writes favorite groups and their channels for the favorite picker, wrapping each call
 * in an Observable. Apart from the device query, every method runs its database or preference work
 * on the io scheduler and delivers one value on the main thread before completing.
 * queryFavoriteList joins three sources: the stored favorites, the stored favorite-to-channel
 * links, and the device list the caller passes in.
 */
package com.taltalia.eye.play.ui.model

import android.text.TextUtils

import com.taltalia.eye.device.manage.common.BaseDeviceListModel
import com.taltalia.eye.play.ui.contract.SelectFavoriteChannelContract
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
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectFavoriteChannelModel : BaseDeviceListModel(), SelectFavoriteChannelContract.Model {

    override fun queryFavoriteCount(): Observable<Int> {
        return Observable.create { emitter: ObservableEmitter<Int> ->
            val favoriteCount = AppDatabase.getFavoriteCount()
            // Emits the stored count as it is; nothing here compares it with a limit.
            emitter.onNext(favoriteCount)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun addFavorite(favoriteName: String): Observable<Int> {
        return Observable.create { emitter: ObservableEmitter<Int> ->
            val nextIndex = SpUtil.getInstance().collectIndex
            // The new favorite takes the index read from preferences, and its save result is
            // turned into 0 or -1 for the caller.
            val code = if (Favorites(favoriteName, nextIndex).save()) {
                0
            } else {
                -1
            }
            emitter.onNext(code)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun addFavoriteChannel(favorite: Favorites, channel: SubChannel): Observable<Int> {
        return Observable.create { emitter: ObservableEmitter<Int> ->
            if (AppDatabase.alreadyExisted(favorite, channel)) {
                // A channel already linked to this favorite yields -17, and nothing is saved.
                emitter.onNext(-17)
            } else {
                emitter.onNext(if (FavoritesChannel(favorite, channel).save()) 0 else -1)
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun deleteFavoriteChannel(favoriteChannel: FavoritesChannel): Observable<Int> {
        return Observable.create { emitter: ObservableEmitter<Int> ->
            AppDatabase.deleteFavoritesChannel(
                favoriteChannel.favoritesId,
                favoriteChannel.uid,
                favoriteChannel.channelNo
            )
            // 0 is emitted once the delete call returns; no other code comes from here.
            emitter.onNext(0)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun queryDeviceList(refresh: Boolean): Observable<AppComResult<MutableList<Device>>> {
        // There is no subscribeOn here, so the work runs on whatever thread the helper's
        // observable uses; only delivery moves to the main thread.
        return SdkDeviceCoreHelper.getInstance().queryDeviceList(refresh).observeOn(AndroidSchedulers.mainThread())
    }

    override fun queryFavoriteList(deviceList: List<Device?>): Observable<QvResult<MutableList<Favorites>>> {
        return Observable.create { emitter: ObservableEmitter<QvResult<MutableList<Favorites>>> ->
            val favoritesList = AppDatabase.getAllFavorites()
            val favoritesChannelList = AppDatabase.getAllFavoritesChannelByUserId()
            for (favorites in favoritesList) {
                val favoriteID = favorites.id
                for (favoritesChannel in favoritesChannelList) {
                    if (favoriteID == favoritesChannel.favoritesId) {
                        val cid = favoritesChannel.uid
                        for (dev in deviceList) {
                            // A link counts only when its uid is non-empty and matches a device's
                            // cid, and null device entries never match. The continue moves on to
                            // the next device when no sub-channel is found. The break stops after
                            // the first match, so a link is attached at most once even if two
                            // devices share the cid. For example, with links (favorite 2, uid A)
                            // and (favorite 3, uid A) and a device A, each favorite gets its own
                            // link if both sub-channels exist.
                            if (!TextUtils.isEmpty(cid) && cid == dev?.cid) {
                                val channel = DeviceManager.getSubChannel(
                                    cid,
                                    favoritesChannel.channelNo
                                ) ?: continue
                                favoritesChannel.channel = channel
                                favorites.favoriteChannelList.add(favoritesChannel)
                                break
                            }
                        }
                    }
                }
            }
            // Every favorite is emitted, including those left with no matched channels.
            emitter.onNext(QvResult(favoritesList))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
