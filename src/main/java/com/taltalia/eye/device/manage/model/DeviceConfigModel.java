/*
 * Device-configuration model that unbinds the current device through DeviceHelper and renames it
 * through the open SDK, using the inherited uid.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceConfigContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class DeviceConfigModel extends BaseDeviceModel implements DeviceConfigContract.Model {

    @Override
    public void deleteDevice(SimpleLoadListener listener) {
        DeviceHelper.getInstance().unbindDevice(getDevice(), listener);
    }

    @Override
    public void modifyDeviceName(String deviceName, SimpleLoadListener listener) {
        // Devices added by LAN skip the SDK rename call, and the listener gets 0 at once. Other
        // devices report whatever code deviceModifyName returns.
        if (!getDevice().isLanAddType())
            QvOpenSDK.getInstance().deviceModifyName(uid, deviceName, listener);
        else
            listener.onResult(0);
    }
}
