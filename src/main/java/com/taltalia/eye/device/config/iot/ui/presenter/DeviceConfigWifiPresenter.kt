/*
 * Fills the Wi-Fi screen in two steps: first the networks the camera sees, then the one it is on.
 * It also sends a new network and password, or a network mode, and every device callback returns
 * early once the view is gone.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.ui.contract.DeviceConfigWifiContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter

/**
 * Lists the networks the camera sees with the one it is on, and moves it to another.
 */
class DeviceConfigWifiPresenter(model: DeviceConfigWifiContract.Model, view: DeviceConfigWifiContract.View) :
    BaseDevicePresenter<DeviceConfigWifiContract.Model, DeviceConfigWifiContract.View>(model, view),
    DeviceConfigWifiContract.Presenter {

    override fun getWifiList() {
        v?.showRefresh(true)
        m?.getWifiList { result ->
            if (!isViewAttached) return@getWifiList
            v?.showRefresh(false)
            if (!result.retSuccess()) {
                v?.showResult(result.code)
                return@getWifiList
            }
            // A null list is treated as empty, and the current network is only asked for after the
            // list read succeeded.
            val list = result.result ?: emptyList()
            m?.getCurrentWifi { current ->
                if (!isViewAttached) return@getCurrentWifi
                // With no current network the SSID is empty, so only a listed network with an
                // empty SSID would match.
                val ssid = current.result?.ssid ?: ""
                // The signal and lock of the current network are those it has in the list.
                val seen = list.find { it.ssid == ssid }
                // The signal comes from the list entry, else from the current report, else 0. The
                // lock flag is null when the network is not in the list.
                v?.showCurrentStatus(ssid, seen?.rssi ?: current.result?.rssi ?: 0, seen?.isEncrypt)
                // The current network is left out of the list: with A and B listed and B current,
                // the header shows B and the list shows A.
                v?.showWifiList(list.filter { it.ssid != ssid })
            }
        }
    }

    override fun setWifi(ssid: String, password: String) {
        v?.showLoading()
        m?.setWifi(ssid, password) { code ->
            if (!isViewAttached) return@setWifi
            v?.hideLoading()
            if (code == 0) v?.showSetWifiSuccess() else v?.showResult(code)
        }
    }

    override fun setNetWorkMode() {
        v?.showLoading()
        m?.setNetworkMode("1") { code ->
            if (!isViewAttached) return@setNetworkMode
            v?.hideLoading()
            if (code == 0) {
                // On success the cached mode on the device is also set to "1"; a null networkmode
                // is skipped.
                device.networkmode?.currentmode = "1"
                v?.showSetWifiSuccess()
            } else {
                v?.showResult(code)
            }
        }
    }
}
