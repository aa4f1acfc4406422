/*
 * Declares the model, presenter and view roles for choosing a device channel, each extending the
 * shared device-list contract. The presenter asks the model for devices, passing refresh through,
 * and sends the user on to preview or playback. The view shows the type dialog, the chosen date,
 * and the search type and stream options.
 */
package com.taltalia.eye.play.ui.contract

import com.taltalia.eye.device.manage.common.BaseDeviceListContract
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device

import io.reactivex.Observable

interface SelectDeviceChannelContract {
    interface Model : BaseDeviceListContract.Model {
        fun queryDeviceList(refresh: Boolean): Observable<AppComResult<MutableList<Device>>>
    }

    interface Presenter : BaseDeviceListContract.Presenter {
        fun queryDeviceList(isRefresh: Boolean)

        fun toPreView()

        fun toPlayback()
    }

    interface View : BaseDeviceListContract.View {
        fun showSelectTypeDialog(isAll: Boolean, type: Int)
        fun showSelectedDateView(date: String)
        fun showSearchTypeView(isSearchToDate: Boolean, isTimeEmpty: Boolean, searchType: Int)
        fun showSearchStreamView(visible: Boolean, streamId: Int)
    }
}
