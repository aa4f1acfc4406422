/*
 * Declares the view, presenter and model contracts for a device-favorites screen, and each one
 * extends its counterpart in the shared device-list contract. Presenter operations report their
 * outcome through CallBackListener callbacks. Model queries instead return RxJava Observables,
 * which leaves threading and composition to the presenter.
 */
package com.taltalia.eye.device.manage.ui.contract

import com.taltalia.eye.device.manage.common.BaseDeviceListContract
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.listener.CallBackListener
import com.taltalia.publico.entity.QvResult
import io.reactivex.Observable

interface DeviceFavoriteContract {
    interface View : BaseDeviceListContract.View {
        /**
         * Redeclared from the base list view, so an implementation of this contract receives the
         * loaded device list here.
         */
        override fun showQueryDeviceListSucceedView(devices: List<Device>)
    }

    /**
     * A favorite name may be null where no named favorite is looked up after the reload.
     */
    interface Presenter : BaseDeviceListContract.Presenter {
        fun quickPreviewFavorite(favorites: Favorites)
        fun addFavorite(name: String, callBackListener: CallBackListener<Favorites>)
        fun refreshFavoriteData()
        /**
         * This is one of three refresh overloads. This one pairs a nullable favorite name with a
         * listener that receives a Favorites result.
         */
        fun refreshFavoriteData(name: String?, callBackListener: CallBackListener<Favorites>)
        fun refreshFavoriteData(callBackListener: CallBackListener<Favorites>)
        fun applyDeviceListChange(name: String?, callBackListener: CallBackListener<Favorites>)
        fun addFavoriteChannel(device: Device, favorites: Favorites, callBackListener: CallBackListener<Boolean>)
        fun applyAddDeviceListChange(name: String?, callBackListener: CallBackListener<Favorites>)
    }

    interface Model : BaseDeviceListContract.Model {
        /**
         * Favorite lists come wrapped in QvResult, while queryFavoriteCount and addFavorite emit
         * plain Int values.
         */
        fun queryFavoriteList(): Observable<QvResult<List<Favorites>>>
        fun queryFavoriteCount(): Observable<Int>
        /**
         * Unlike the favorite query, this list is wrapped in AppComResult, and the caller chooses
         * the isMainThread flag.
         */
        fun queryDeviceList(isMainThread: Boolean): Observable<AppComResult<List<Device>>>
        fun addFavorite(name: String): Observable<Int>
        /**
         * Channels already in the favorite are skipped.
         */
        fun addFavoriteChannel(
            favorites: Favorites,
            list: List<SubChannel>
        ): Observable<Int>
    }
}
