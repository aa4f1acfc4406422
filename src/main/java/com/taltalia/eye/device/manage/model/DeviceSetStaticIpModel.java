/*
 * Static-IP model that reads and writes the device's network configuration through QvDeviceSDK.
 * Each successful result is mirrored onto the device object from getDevice(), so the cached copy
 * tracks what the device last reported or accepted.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceSetStaticIpContract;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvNetworkConfigInfo;

public class DeviceSetStaticIpModel extends BaseDeviceModel implements DeviceSetStaticIpContract.Model {
    @Override
    public void getDeviceNetworkSetting(LoadListener<QvNetworkConfigInfo> listener) {
        QvDeviceSDK.getInstance().getNetworkConfig(uid, result -> {
            // On failure the cached config is left as it was, but the listener still gets the full
            // result.
            if (result.retSuccess()) {
                getDevice().setNetworkConfigInfo(result.getResult());
            }

            listener.onResult(result);
        });
    }

    @Override
    public void setDeviceNetworkSetting(QvNetworkConfigInfo networkConfigInfo, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setNetworkConfig(uid, networkConfigInfo, result -> {
            // Here success means code 0, and the cached value is the object that was sent, not one
            // read back from the device.
            if (result == 0)
                getDevice().setNetworkConfigInfo(networkConfigInfo);
            listener.onResult(result);
        });
    }
}
