package com.taltalia.eye.play.ui.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.core.export.service.MainService
import com.taltalia.eye.device.manage.common.BaseDeviceListPresenter
import com.taltalia.eye.play.R
import com.taltalia.eye.play.ui.contract.SelectDeviceChannelContract
import com.taltalia.eye.publico.base.CustomObserver
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager

/**
 * Presenter of the device-channel picker (remote playback and live preview). It refreshes the
 * device list from the device layer and can switch the main shell to the preview or playback tab.
 */
class SelectDeviceChannelPresenter(model: SelectDeviceChannelContract.Model, view: SelectDeviceChannelContract.View) :
    BaseDeviceListPresenter<SelectDeviceChannelContract.Model, SelectDeviceChannelContract.View>(model, view),
    SelectDeviceChannelContract.Presenter {

    /**
     * -200011 means the list is still loading; -100001 means no network, in which case the cached
     * devices are still shown.
     */
    override fun queryDeviceList(isRefresh: Boolean) {
        m?.queryDeviceList(isRefresh)?.subscribe(object : CustomObserver<AppComResult<MutableList<Device>>>(this, false, false) {
            override fun onCustomNext(result: AppComResult<MutableList<Device>>) {
                super.onCustomNext(result)
                val view = v ?: return
                if (result.localRet == -200011) {
                    view.showLoading()
                    return
                }
                view.hideLoading()
                if (result.localRet == -100001) {
                    view.showMessage(R.string.key_network_unavailable)
                }
                view.showQueryDeviceListSucceedView(result.respData ?: DeviceManager.getDeviceList())
            }

            override fun onCustomError(e: Throwable) {
                super.onCustomError(e)
                v?.hideLoading()
            }
        })
    }

    override fun toPreView() {
        ARouter.getInstance().navigation(MainService::class.java)?.switchFunction(AppVariate.fragmentTagPreview)
    }

    override fun toPlayback() {
        ARouter.getInstance().navigation(MainService::class.java)?.switchFunction(AppVariate.fragmentTagPlayback)
    }
}
