/*
 * Refreshes all device info through DeviceHelper, keeps the talk mode on the local device entry,
 * and asks the helper to sync the device clock, with results going to a SimpleLoadListener.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAdvanceConfigContract;

public class DeviceAdvanceConfigModel extends BaseDeviceModel implements DeviceAdvanceConfigContract.Model {

    @Override
    public void getAllInfo(SimpleLoadListener listener) {
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }

    @Override
    public void setTalkMode(int type) {
        getDevice().setTalkMode(type);
        // No device call is made for the talk mode; the entry is changed and then updated, so the
        // presenter can show the new mode at once.
        getDevice().update();
    }

    @Override
    public void timeSync(SimpleLoadListener listener) {
        DeviceHelper.getInstance().timeSync(getDevice(), listener);
    }
}
