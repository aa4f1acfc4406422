/*
 * Backs the Wi-Fi screen by calling QvDeviceSDK with the bound device's cid. It lists the networks
 * the device reports, reads the one in use, sends a new SSID and password, and sets the network
 * mode. Results go to the caller's listeners unchanged.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DeviceConfigWifiContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo

class DeviceConfigWifiModel : BaseDeviceModel(), DeviceConfigWifiContract.Model {

    override fun getWifiList(listener: LoadListener<List<QvDeviceWifiInfo>>) {
        QvDeviceSDK.getInstance().getWifiList(device.cid, listener)
    }

    override fun getCurrentWifi(listener: LoadListener<QvDeviceWifiInfo>) {
        QvDeviceSDK.getInstance().getWifiInfo(device.cid, listener)
    }

    override fun setWifi(ssid: String, password: String, listener: SimpleLoadListener) {
        QvDeviceSDK.getInstance().setWifiInfo(device.cid, ssid, password, listener)
    }

    override fun setNetworkMode(mode: String, listener: SimpleLoadListener) {
        // The mode is written as the networkMode config, a map with the single key currentmode.
        QvDeviceSDK.getInstance().setConfig(device.cid, 0, "networkMode", mapOf("currentmode" to mode), listener)
    }
}
