/*
 * Fills the device detail screen by chaining four model calls: all info, network config, system
 * info and upgrade status. Each call starts in the previous one's callback and stores its result
 * on the device object, and showDeviceInfo then draws the rows from that object.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.ui.contract.DeviceDetailContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.eye.publico.helper.DeviceHelper

/**
 * Reads the camera's details (abilities, network, firmware version and state) and shows them.
 */
class DeviceDetailPresenter(model: DeviceDetailContract.Model, view: DeviceDetailContract.View) :
    BaseDevicePresenter<DeviceDetailContract.Model, DeviceDetailContract.View>(model, view),
    DeviceDetailContract.Presenter {

    override fun queryCurrentState() {
        v?.showLoading()
        m?.getAllInfo { code ->
            if (!isViewAttached) return@getAllInfo
            // A failing first call ends the chain with the view hidden; otherwise loading stays
            // until the last call answers.
            if (code != 0) {
                v?.hideLoading()
                v?.hideView()
                v?.showResult(code)
                return@getAllInfo
            }
            v?.showView()
            m?.getNetworkConfig { net ->
                if (!isViewAttached) return@getNetworkConfig
                // A failed or empty reply from any of the later three calls does not stop the
                // chain. It leaves the value already on the device, and the rows are drawn anyway.
                if (net.retSuccess() && net.result != null) device.networkConfigInfo = net.result
                m?.getSystemInfo { info ->
                    if (!isViewAttached) return@getSystemInfo
                    if (info.retSuccess() && info.result != null) device.currentVersion = info.result.version
                    m?.getUpgradeStatus { status ->
                        if (!isViewAttached) return@getUpgradeStatus
                        v?.hideLoading()
                        if (status.retSuccess() && status.result != null) {
                            device.upgradeStatus = status.result.status
                            device.latestVersion = status.result.version
                        }
                        showDeviceInfo()
                    }
                }
            }
        }
    }

    override fun showDeviceInfo() {
        // In local mode the LAN id is shown instead of the cid.
        v?.showUid(if (device.isLocalMode) device.lanModeId else device.cid)
        val model = device.deviceType
        v?.showOrHideView(0, !model.isNullOrEmpty())
        if (!model.isNullOrEmpty()) v?.showModelInfo(model)
        val ip = device.networkConfigInfo?.ip
        v?.showOrHideView(1, !ip.isNullOrEmpty())
        if (!ip.isNullOrEmpty()) {
            // The first argument is true when the device supports static IP, is not shared and
            // isIpAdd is false; it is passed along with the address.
            v?.showIpAddressInfo(device.deviceAbility.isSupportStaticIp && !device.isShareDevice && !device.isIpAdd, ip)
        }
        val own = !device.isShareDevice && device.isBindDevice
        v?.showOrHideView(2, own)
        if (own) {
            val status = device.upgradeStatus
            // The second argument is true for upgrade status 4, 2 or 7.
            v?.showVersionInfo(status, status == 4 || status == 2 || status == 7, device.currentVersion)
        }
        // The battery level is not known to the app (no icon for it): the row stays hidden.
        v?.showOrHideView(3, device.isBatterDevice && DeviceHelper.getInstance().getBatterIconRes(device) != null)
    }
}
