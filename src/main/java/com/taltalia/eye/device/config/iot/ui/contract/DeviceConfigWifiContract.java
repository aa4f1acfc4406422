package com.taltalia.eye.device.config.iot.ui.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.List;

/**
 * The Wi-Fi networks a camera sees, and moving it to one of them.
 */
public interface DeviceConfigWifiContract {

    interface Model extends IDeviceModel {
        void getWifiList(LoadListener<List<QvDeviceWifiInfo>> listener);

        /**
         * The network the device is on now.
         */
        void getCurrentWifi(LoadListener<QvDeviceWifiInfo> listener);

        void setWifi(String ssid, String password, SimpleLoadListener listener);

        /**
         * Network mode "0": Wi-Fi, "1": wired.
         */
        void setNetworkMode(String mode, SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showWifiList(List<QvDeviceWifiInfo> wifiInfos);

        void showCurrentStatus(String currentSsid, int signIntensity, Boolean signIsOpen);

        void showRefresh(boolean refresh);

        void showSetWifiSuccess();
    }

    interface Presenter extends IDevicePresenter {
        void getWifiList();

        void setWifi(String ssid, String password);

        /**
         * Moves the device to its wired network.
         */
        void setNetWorkMode();
    }
}
