package com.taltalia.eye.play.ui.model

import com.taltalia.eye.device.manage.common.BaseDeviceListModel
import com.taltalia.eye.play.ui.contract.SelectDeviceChannelContract
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Loads the account's devices for the device-channel picker of remote playback; results arrive
 * on the main thread.
 */
class SelectDeviceChannelModel : BaseDeviceListModel(), SelectDeviceChannelContract.Model {
    override fun queryDeviceList(refresh: Boolean): Observable<AppComResult<MutableList<Device>>> =
        SdkDeviceCoreHelper.getInstance().queryDeviceList(refresh).observeOn(AndroidSchedulers.mainThread())
}
