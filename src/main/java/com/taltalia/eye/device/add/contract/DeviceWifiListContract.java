/*
 * Contract for joining a Wi-Fi network picked from a scan: the model gives scan results as an
 * Observable and saves an SSID with its password. The presenter loads the list, connects with or
 * without a password and checks the current network. The view shows the list, refreshing, a
 * password prompt and the connect result, where a failure tells whether the password was wrong.
 */
package com.taltalia.eye.device.add.contract;

import android.net.wifi.ScanResult;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceWifiListContract {
    interface Model extends IDeviceAddModel {
        Observable<List<ScanResult>> getScanList();

        void saveWifiInfo(String ssid, String pwd);
    }

    interface View extends IDeviceAddView {
        void showWifiList(List<ScanResult> results);

        void showRefresh();

        void hideRefresh();

        void showGetWifiListFail(String msg);

        void showInputPasswordDialog(ScanResult scanResult);

        void showConnectWifiFailDialog(boolean isPasswordIncorrect, String targetSSID);

        void showConnectWifiSuccess();
    }

    interface Presenter extends IDeviceAddPresenter {
        void getWifiList();

        void connectTargetWifi(ScanResult scanResult);

        void connectTargetWifi(ScanResult scanResult, String password);

        void checkCurrentWifi();
    }
}
