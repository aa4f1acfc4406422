/*
 * Declares the interface pair for the device network-service screens: an empty View and a
 * ViewModel with get/set pairs for cloud (P2P), access control, HTTPS enable and email settings,
 * plus an ability lookup by uid, a generic settings push and a result display. Implementations
 * fetch with the getters and send edited request objects back through the matching setters.
 */
package com.taltalia.eye.device.config.ui.ktx.networkservice

import com.taltalia.publico.entity.QvNetworkConfigInfo
import com.taltalia.qvweb.device.bean.requset.SetNetWorkAccessControlInfoContent
import com.taltalia.qvweb.device.bean.requset.SetNetWorkHttpsInfoContent
import com.taltalia.qvweb.device.bean.requset.SetNetworkCloudContent
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp

class DeviceNetworkServiceContract {
    /**
     * Declares no members, so a View implementation has nothing to provide.
     */
    interface View {

    }

    interface ViewModel {
        fun getDeviceNetworkP2PInfo()
        fun setDeviceNetworkP2PInfo(p2pInfo: SetNetworkCloudContent)
        fun getDeviceNetworkAccessControlInfo()
        fun setDeviceNetworkAccessControlInfo(networkAccessControlInfo: SetNetWorkAccessControlInfoContent)
        fun getDeviceNetworkHttpsEnable()
        fun setDeviceNetworkHttpsEnable(networkHttpsStateInfo: SetNetWorkHttpsInfoContent)
        fun getDeviceNetworkEmailInfo()
        fun setDeviceNetworkEmailInfo(network: DeviceNetworkEmailInfoResp.Network)
        fun getDeviceAbilityInfo(uid: String)
        /**
         * Takes a type code and a target string alongside the config, unlike the single-argument
         * setters above.
         */
        fun setDeviceNetworkSetting(type: Int, who: String, config: QvNetworkConfigInfo)
        fun showNetWorkResult(type: Int)
    }
}
