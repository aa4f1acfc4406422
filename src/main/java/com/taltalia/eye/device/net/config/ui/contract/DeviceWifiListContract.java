/*
 * Declares the roles of the Wi-Fi list page. The model gives a scan of nearby networks as an
 * Observable and saves a name and password. The view shows the list, the refresh state, a password
 * prompt and the result of joining. The presenter loads the list and joins a chosen network, with
 * or without a password, then checks that the phone really joined it.
 */
package com.taltalia.eye.device.net.config.ui.contract;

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
        void hideRefresh();

        void showConnectWifiFailDialog(boolean isPasswordWrong, String msg);

        void showConnectWifiSuccess();

        void showGetWifiListFail(String msg);

        void showInputPasswordDialog(ScanResult scanResult);

        void showRefresh();

        void showWifiList(List<ScanResult> list);
    }

    interface Presenter extends IDeviceAddPresenter {
        void getWifiList();

        void connectTargetWifi(ScanResult scanResult);

        void connectTargetWifi(ScanResult scanResult, String password);

        /** Reports success once the phone is on the Wi-Fi it was sent to join. */
        void checkCurrentWifi();
    }
}
