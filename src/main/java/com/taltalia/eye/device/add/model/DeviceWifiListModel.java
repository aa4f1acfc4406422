/*
 * Supplies the Wi-Fi scan list from QvWifiUtil and stores an SSID and password pair through
 * SpUtil.
 */
package com.taltalia.eye.device.add.model;

import android.net.wifi.ScanResult;

import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.add.contract.DeviceWifiListContract;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.Observable;

import java.util.List;

public class DeviceWifiListModel extends BaseDeviceAddModel implements DeviceWifiListContract.Model {

    @Override
    public Observable<List<ScanResult>> getScanList() {
        return QvWifiUtil.getInstance().getWifiList(true);
    }

    @Override
    public void saveWifiInfo(String ssid, String pwd) {
        // Stored under the SSID key; DeviceAddRouterInfoModel.getRouterPassword reads the same
        // entry.
        SpUtil.getInstance().setSsidInfo(ssid, pwd);
    }

}
