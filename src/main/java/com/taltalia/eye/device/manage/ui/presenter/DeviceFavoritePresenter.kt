/*
 * Connects the favourite screen to the model: each action subscribes to a model Observable and, on
 * the main thread, updates DeviceManager's shared favourite caches and then the view or a caller's
 * listener. Both apply methods reload the whole favourite list, replace DeviceManager.favoriteList
 * with it and re-key favoriteMap by name; they differ only in which callback they fire. Callbacks
 * return early when the view reference v is null, so listeners are not called once it is gone.
 */
package com.taltalia.eye.device.manage.ui.presenter

import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.common.BaseDeviceListPresenter
import com.taltalia.eye.device.manage.ui.contract.DeviceFavoriteContract
import com.taltalia.eye.publico.base.CustomObserver
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.listener.CallBackListener
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.publico.entity.QvResult

class DeviceFavoritePresenter(
    model: DeviceFavoriteContract.Model,
    view: DeviceFavoriteContract.View,
) : BaseDeviceListPresenter<DeviceFavoriteContract.Model, DeviceFavoriteContract.View>(model, view), DeviceFavoriteContract.Presenter {

    override fun quickPreviewFavorite(favorite: Favorites) {

    }

    override fun refreshFavoriteData(favoriteName: String?, listener: CallBackListener<Favorites>) {
        applyDeviceListChange(favoriteName, listener)
    }

    /**
     * Passes a null name, so the reload updates the caches but the empty listener is never
     * invoked.
     */
    override fun refreshFavoriteData() {
        applyDeviceListChange(null, object : CallBackListener<Favorites> {
            override fun onResult(favorites: Favorites) {
            }
        })
    }

    /**
     * Uses applyAddDeviceListChange, whose listener receives a new empty Favorites rather than a
     * named group.
     */
    override fun refreshFavoriteData(listener: CallBackListener<Favorites>) {
        applyAddDeviceListChange(null, listener)
    }

    /**
     * Adds or overwrites one map entry per non-null group, keyed by favoritesName.toString(); keys
     * for groups no longer in the list are left in place.
     */
    private fun correctCurrentFavorite(favoriteList: List<Favorites?>) {
        favoriteList.forEach {
            if (it != null) {
                DeviceManager.favoriteMap[it.favoritesName.toString()] = it
            }
        }
    }

    /**
     * Refreshes whether the model emitted 0 or -1, then hands the listener the group looked up by
     * name after the reload.
     */
    override fun addFavorite(favoriteName: String, listener: CallBackListener<Favorites>) {
        m?.addFavorite(favoriteName)
            ?.subscribe(object : CustomObserver<Int>(this, false, false) {
                override fun onCustomNext(ret: Int) {
                    super.onCustomNext(ret)
                    refreshFavoriteData(favoriteName, listener)
                }
            })
    }

    override fun addFavoriteChannel(
        mDevice: Device,
        favorite: Favorites,
        collectStatusListener: CallBackListener<Boolean>,
    ) {
        m?.addFavoriteChannel(favorite, mDevice.subChannelList)
            ?.subscribe(object : CustomObserver<Int>(this, false, false) {
                override fun onCustomNext(ret: Int) {
                    super.onCustomNext(ret)
                    val view = v ?: return
                    // collectStatusListener is only told true on 0; any other code only shows a
                    // message and leaves it uncalled.
                    when (ret) {
                        0 -> {
                            collectStatusListener.onResult(true)
                            view.showMessage(R.string.taltalia_key_collection_success)
                        }

                        // channel already in this favorite
                        -17 -> view.showMessage(R.string.key_share_device_exist)

                        else -> view.showMessage(R.string.key_ret_fail)

                    }
                }
            })
    }

    override fun applyAddDeviceListChange(favoriteName: String?, listener: CallBackListener<Favorites>) {
        m?.queryFavoriteList()?.subscribe(object : CustomObserver<QvResult<List<Favorites>>>(this, false, false) {
            override fun onCustomNext(qvReturn: QvResult<List<Favorites>>) {
                super.onCustomNext(qvReturn)
                v ?: return
                if (qvReturn.retSuccess()) {
                    DeviceManager.favoriteList.clear()
                    DeviceManager.favoriteList.addAll(qvReturn.result)
                    correctCurrentFavorite(DeviceManager.favoriteList)
                    // A blank Favorites serves only as a completion signal to the caller.
                    listener.onResult(Favorites())
                }
            }
        })
    }

    override fun applyDeviceListChange(favoriteName: String?, listener: CallBackListener<Favorites>) {
        m?.queryFavoriteList()?.subscribe(object : CustomObserver<QvResult<List<Favorites>>>(this, false, false) {
            override fun onCustomNext(qvReturn: QvResult<List<Favorites>>) {
                super.onCustomNext(qvReturn)
                v ?: return
                if (qvReturn.retSuccess()) {
                    DeviceManager.favoriteList.clear()
                    DeviceManager.favoriteList.addAll(qvReturn.result)
                    correctCurrentFavorite(DeviceManager.favoriteList)
                    if (favoriteName != null) {
                        // Returns without calling the listener when the name is missing from the
                        // rebuilt map.
                        val favorites = DeviceManager.favoriteMap[favoriteName] ?: return
                        listener.onResult(favorites)
                    }
                }
            }
        })
    }
}
