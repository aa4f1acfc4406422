/*
 * Declares the roles of the router-info page, where the Wi-Fi to hand to the device is chosen. The
 * model stores passwords keyed by Wi-Fi name, plus a switch for whether to save them at all. The
 * view shows the current Wi-Fi, the name and password length errors, and the access-point or
 * sound-wave set-up. The presenter reads the current Wi-Fi and takes the entered pair.
 */
package com.taltalia.eye.device.net.config.ui.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;

public interface DeviceAddRouterInfoContract {
    interface Model extends IDeviceAddModel {
        boolean isAppIsSavePassword();

        void setAppIsSavePassword(boolean appIsSavePassword);

        /** The saved password of a Wi-Fi (by its name), or null. */
        String getRouterPassword(String routerName);

        void setRouterPassword(String routerName, String routerPwd);

        void removeRouterPassword(String routerName);
    }

    interface View extends IDeviceAddView {
        /** true: joining the device's access point failed (the user joins it by hand). */
        void showApWifiSet(boolean showApSet);

        void showCurrentWifiInfo(String ssid, String password);

        void showNetworkUnavailable();

        void showPasswordTooLong();

        void showPasswordTooShort();

        void showVoiceWifiSet();

        void showWifiTooLong();
    }

    interface Presenter extends IDeviceAddPresenter {
        void getCurrentWifiInfo();

        boolean isAppIsSavePassword();

        void setAppIsSavePassword(boolean isSave);

        void setWifi(String ssid, String password);
    }
}
