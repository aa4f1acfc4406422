/*
 * Carries out the setup step's changes to the device held by BaseDeviceModel. A rename goes to the
 * cloud through QvOpenSDK, unless the device was added on the LAN. A camera is joined as a channel
 * through QvDeviceSDK, using the device's cid.
 */
package com.taltalia.eye.device.add.ui.model;

import com.taltalia.eye.device.add.ui.contract.DeviceAddConfigContract;
import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class DeviceAddConfigModel extends BaseDeviceModel implements DeviceAddConfigContract.Model {

    @Override
    public void modifyDeviceName(String devName, SimpleLoadListener listener) {
        // A device kept only on this phone (found on the LAN) has no name on the cloud.
        if (getDevice().getAddType() == Device.ADD_TYPE_LAN) {
            // Answers with 0 right away, without any network call and without using devName.
            listener.onResult(0);
        } else {
            QvOpenSDK.getInstance().deviceModifyName(getDevice().getCid(), devName, listener);
        }
    }

    @Override
    public void bindDeviceAsChannel(String ip, String name, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().addIpcChannel(getDevice().getCid(), ip, name, listener);
    }
}
