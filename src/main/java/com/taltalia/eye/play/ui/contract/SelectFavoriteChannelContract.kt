/*
 * Declares the model, presenter and view roles for picking channels or favorite groups, each
 * extending the shared device-list contract. The presenter moves between channel mode and favorite
 * mode, loads devices and favorites through the model, and tells the view what to show. That
 * includes the favorite list, a limit tip, or the return to preview with a favorite's channels.
 */
package com.taltalia.eye.play.ui.contract

import com.taltalia.eye.device.manage.common.BaseDeviceListContract
import com.taltalia.eye.play.entity.PlayWindow
import com.taltalia.eye.play.entity.VideoPlayer
import com.taltalia.eye.play.entity.pagedchannelgrid.ChannelItem
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.entity.FavoritesChannel
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.publico.entity.QvResult

import io.reactivex.Observable

interface SelectFavoriteChannelContract {
    interface View : BaseDeviceListContract.View {
        /**
         * Both arguments may be null, so the view must handle having no current favorite and no
         * channel items.
         */
        fun showSelectChannelModeView(favorites: Favorites?, channelItems: List<ChannelItem>?)

        fun showSelectFavoriteModeView(currentFavorites: Favorites?, favoritesList: List<Favorites>)

        fun showCurrentFavoriteName(favoriteName: String?)

        fun showExceedNumLimitTip(max: Int)

        fun backToPreview(favoritesId: Int, channels: List<SubChannel>)

        fun showAddFavoriteDialog()

        fun showDeleteFavoriteChannelDialog(favoritesChannel: FavoritesChannel)

        fun showFavoriteListView(favoritesList: List<Favorites>)

        fun showChannelListView(channelItemList: List<ChannelItem>?)

        override fun showQueryDeviceListSucceedView(deviceList: List<Device>)
    }

    interface Presenter : BaseDeviceListContract.Presenter {
        fun initData(playWindow: PlayWindow?, videoConfig: VideoPlayer?, isSelectFavoriteMode: Boolean)

        fun checkAllowAddFavorite()

        fun refreshFavoriteData()

        fun switchSelectMode()

        fun switchSelectFavorite(favorites: Favorites?)

        fun queryDeviceList(refresh: Boolean)

        fun applyDeviceListChange(saveDevList: List<Device>)

        fun addFavorite(favoriteName: String)

        fun addFavoriteChannel(favorites: Favorites)

        fun deleteFavoriteChannel(favoriteChannel: FavoritesChannel)

        fun quickPreviewFavorite(favorites: Favorites)

        fun checkIfAllowOperation(selectFavoriteMode: Boolean, select: Boolean, dev: Device): Boolean

        fun isSelectFavoriteMode(): Boolean

        fun getCurrentFavorite(): Favorites?

        fun getCurrentDevice(): Device?

        fun setCurrentDevice(device: Device?)
    }

    interface Model : BaseDeviceListContract.Model {
        /**
         * In SelectFavoriteChannelModel, the Int observables below carry result codes: 0 for
         * success, -1 for a failed save and -17 for a channel already in the favorite. The count
         * query carries the stored count instead.
         */
        fun queryFavoriteCount(): Observable<Int>

        fun addFavorite(favoriteName: String): Observable<Int>

        fun addFavoriteChannel(favorite: Favorites, channel: SubChannel): Observable<Int>

        fun deleteFavoriteChannel(favoriteChannel: FavoritesChannel): Observable<Int>

        fun queryDeviceList(refresh: Boolean): Observable<AppComResult<MutableList<Device>>>

        /**
         * Entries may be null. Favorites come back with only the channels that match these devices
         * attached.
         */
        fun queryFavoriteList(deviceList: List<Device?>): Observable<QvResult<MutableList<Favorites>>>
    }
}
