/*
 * Backs the device details screen. Full info loads through DeviceHelper with the bound device and
 * reports through a SimpleLoadListener. Upgrade status, network config and system info come
 * straight from QvDeviceSDK by the device's cid. Each of these results is handed unchanged to the
 * caller's LoadListener.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DeviceDetailContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvNetworkConfigInfo
import com.taltalia.qvnet.device.entity.QvSystemInfo
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo

class DeviceDetailModel : BaseDeviceModel(), DeviceDetailContract.Model {

    override fun getAllInfo(listener: SimpleLoadListener) {
        DeviceHelper.getInstance().getDeviceAllInfo(device, listener)
    }

    override fun getUpgradeStatus(listener: LoadListener<QvDeviceUpgradeStatusInfo>) {
        QvDeviceSDK.getInstance().getUpgradeStatus(device.cid, listener)
    }

    override fun getNetworkConfig(listener: LoadListener<QvNetworkConfigInfo>) {
        QvDeviceSDK.getInstance().getNetworkConfig(device.cid, listener)
    }

    override fun getSystemInfo(listener: LoadListener<QvSystemInfo>) {
        QvDeviceSDK.getInstance().getSystemInfo(device.cid, listener)
    }
}
