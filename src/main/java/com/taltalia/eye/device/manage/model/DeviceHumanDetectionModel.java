/*
 * Human-detection model with two separate switches, detection and tracing. Each is forwarded to
 * QvDeviceSDK for the inherited uid, neither call touches the other setting here, and results come
 * back through the listener.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceHumanDetectionContract;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class DeviceHumanDetectionModel extends BaseDeviceModel implements DeviceHumanDetectionContract.Model{
    @Override
    public void setHumanDetection(boolean enable, SimpleLoadListener loadListener) {
        QvDeviceSDK.getInstance().setHumanDetection(uid, enable, loadListener);
    }

    @Override
    public void setHumanTrace(boolean enable, SimpleLoadListener loadListener) {
        QvDeviceSDK.getInstance().setHumanTrace(uid, enable, loadListener);
    }
}
