/*
 * Contract for entering the Wi-Fi the device should join: the view shows the current network and
 * its password, and the presenter's setWifi takes the chosen name and password. The view then goes
 * on to voice or access-point setup, or reports no network or a password that is too short.
 */
package com.taltalia.eye.device.add.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;

public interface DeviceAddRouterInfoContract {
    interface Model extends IDeviceAddModel {
        boolean isAppIsSavePassword();

        void setAppIsSavePassword(boolean appIsSavePassword);

        /**
         * Router passwords are stored, read and removed by router name, so each network keeps its
         * own.
         */
        String getRouterPassword(String routerName);

        void setRouterPassword(String routerName, String routerPwd);

        void removeRouterPassword(String routerName);
    }

    interface View extends IDeviceAddView {
        void showCurrentWifiInfo(String curWifiSSID, String wifiPassword);

        void showNetworkUnavailable();

        void showVoiceWifiSet();

        void showPasswordTooShort();

        /** true: joining the device's access point failed. */
        void showApWifiSet(boolean isVOIP);
    }

    interface Presenter extends IDeviceAddPresenter {
        void getCurrentWifiInfo();

        boolean isAppIsSavePassword();

        void setAppIsSavePassword(boolean isSave);

        void setWifi(String wifiNameStr, String wifiPassword);
    }
}
