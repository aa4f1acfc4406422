/*
 * Serves the device detail screen: refreshes all device info through DeviceHelper, and reads the
 * firmware upgrade status and network configuration from the device SDK by the device's cid.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceDetailContract;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public class DeviceDetailModel extends BaseDeviceModel implements DeviceDetailContract.Model {

    @Override
    public void getAllInfo(SimpleLoadListener listener) {
        // The refresh only reports a code; the refreshed values are read from the device entry
        // afterwards.
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }

    @Override
    public void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        // The upgrade status comes back as a QvDeviceUpgradeStatusInfo inside the listener's
        // result.
        QvDeviceSDK.getInstance().getUpgradeStatus(getDevice().getCid(), listener);
    }

    @Override
    public void getNetworkConfig(LoadListener<QvNetworkConfigInfo> listener) {
        QvDeviceSDK.getInstance().getNetworkConfig(getDevice().getCid(), listener);
    }
}
