/*
 * Wi-Fi configuration model for the device from getDevice(). It fetches the device's full info,
 * lists the Wi-Fi networks the device reports, and sends a new network name and password.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceConfigWifiContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.List;

public class DeviceConfigWifiModel extends BaseDeviceModel implements DeviceConfigWifiContract.Model {
    @Override
    public void getAllInfo(SimpleLoadListener listener) {
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }

    @Override
    public void getWifiList(LoadListener<List<QvDeviceWifiInfo>> listener) {
        // Unlike the models that pass the inherited uid, the Wi-Fi list and set calls identify the
        // device by getCid().
        QvDeviceSDK.getInstance().getWifiList(getDevice().getCid(), listener);
    }

    @Override
    public void setWifi(String wifiName, String wifiPassword, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setWifiInfo(getDevice().getCid(), wifiName, wifiPassword, listener);
    }
}
