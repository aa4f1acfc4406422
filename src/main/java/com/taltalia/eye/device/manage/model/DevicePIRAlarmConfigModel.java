package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DevicePIRAlarmConfigContract;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;

public class DevicePIRAlarmConfigModel extends BaseDeviceModel implements DevicePIRAlarmConfigContract.Model {
    /**
     * Name of the PIR configuration on the device. The switch, sensitivity and schedule are one
     * object, read and written whole.
     */
    private static final String PIR_CONFIG = "pirDetection";

    @Override
    public void getPIRInfo(LoadListener<QvDevicePIRConfigInfo> listener) {
        QvDeviceSDK.getInstance().getConfig(uid, 0, PIR_CONFIG, QvDevicePIRConfigInfo.class, listener);
    }

    @Override
    public void setPIRInfo(QvDevicePIRConfigInfo info, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setConfig(uid, 0, PIR_CONFIG, info, listener);
    }
}
