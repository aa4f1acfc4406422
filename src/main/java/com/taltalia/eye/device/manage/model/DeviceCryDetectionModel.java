/*
 * Cry-detection model that sends the enable flag and deviation value for the inherited uid to
 * QvDeviceSDK. The value is passed through without range checks, and the result comes back via the
 * listener.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceCryDetectionContract;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class DeviceCryDetectionModel extends BaseDeviceModel implements DeviceCryDetectionContract.Model {

    @Override
    public void setCryDetection(boolean enable, int deviation, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setCryDetection(uid, enable, deviation, listener);
    }
}
