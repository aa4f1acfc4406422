/*
 * Renames the device held by BaseDeviceModel and reports the outcome as an integer code through a
 * SimpleLoadListener.
 */
package com.taltalia.eye.device.add.model;

import com.taltalia.eye.device.add.contract.DeviceAddConfigContract;
import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class DeviceAddConfigModel extends BaseDeviceModel implements DeviceAddConfigContract.Model {

    @Override
    public void modifyDeviceName(String devName, SimpleLoadListener listener) {
        // LAN-added devices are not renamed through the SDK; the listener gets 0 at once, so the
        // presenter still saves the name locally and treats it as success.
        if (!getDevice().isLanAddType()) {
            QvOpenSDK.getInstance().deviceModifyName(uid, devName, listener);
        }else {
            listener.onResult(0);
        }
    }

}
