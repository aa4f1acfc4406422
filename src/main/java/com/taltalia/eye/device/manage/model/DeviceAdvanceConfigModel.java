/*
 * Model for a device's advanced settings. It stores the chosen talk mode on the device from
 * getDevice() and hands clock synchronisation to DeviceHelper, which reports the outcome through
 * the listener.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceAdvanceConfigContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.publico.common.SimpleLoadListener;

public class DeviceAdvanceConfigModel extends BaseDeviceModel implements DeviceAdvanceConfigContract.Model {
    @Override
    public void setTalkMode(int type) {
        getDevice().setTalkMode(type);
        getDevice().update();
    }

    @Override
    public void timeSync(SimpleLoadListener listener) {
        DeviceHelper.getInstance().timeSync(getDevice(), listener);
    }
}
