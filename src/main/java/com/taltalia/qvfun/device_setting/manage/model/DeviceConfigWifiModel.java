/*
 * Asks the device SDK, by the device's cid, for the networks the doorbell sees and the one it is
 * on, and sends it a new network's ssid and password.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigWifiContract;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.List;

public class DeviceConfigWifiModel extends BaseDeviceModel implements DeviceConfigWifiContract.Model {

    @Override
    public void getWifiList(LoadListener<List<QvDeviceWifiInfo>> listener) {
        // Gives the networks the device can see; the presenter splits off the current one by ssid.
        QvDeviceSDK.getInstance().getWifiList(getDevice().getCid(), listener);
    }

    @Override
    public void getCurrentWifi(LoadListener<QvDeviceWifiInfo> listener) {
        // Gives the network the device is on now, which the presenter matches against the list
        // above.
        QvDeviceSDK.getInstance().getWifiInfo(getDevice().getCid(), listener);
    }

    @Override
    public void setWifi(String ssid, String password, SimpleLoadListener listener) {
        // The result code of the change reaches the listener, where the presenter reads 0 as
        // success.
        QvDeviceSDK.getInstance().setWifiInfo(getDevice().getCid(), ssid, password, listener);
    }
}
