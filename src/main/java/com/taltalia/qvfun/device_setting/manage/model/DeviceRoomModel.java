/*
 * Reads and writes the hub's rooms and switches as one whole config entry named SMART_SWITCH,
 * keyed by the device's cid; the smart-switch rename model uses the same name.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceRoomContract;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public class DeviceRoomModel extends BaseDeviceModel implements DeviceRoomContract.Model {

    @Override
    public void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener) {
        // Reads the whole config; a room is found inside the returned QvDeviceSmartSwitchInfo.
        QvDeviceSDK.getInstance().getConfig(getDevice().getCid(), 0, SMART_SWITCH, QvDeviceSmartSwitchInfo.class, listener);
    }

    @Override
    public void saveRoomsInfo(QvDeviceSmartSwitchInfo info, SimpleLoadListener listener) {
        // Overwrites the whole config with info, so info must still hold every room that should
        // stay.
        QvDeviceSDK.getInstance().setConfig(getDevice().getCid(), 0, SMART_SWITCH, info, listener);
    }

    /**
     * Name of the rooms / switches configuration on the hub.
     */
    public static final String SMART_SWITCH = "smartSwitch";
}
