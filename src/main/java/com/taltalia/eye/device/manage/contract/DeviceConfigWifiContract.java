/*
 * Joins the Wi-Fi screen to its presenter and model. The model returns the networks the device
 * sees through a LoadListener and sends a network name and password to the device. The view shows
 * the list, the current network and whether it is refreshing.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import java.util.List;

/**
 * The Wi-Fi of a camera: the networks it sees, the one it uses, joining another.
 */
public interface DeviceConfigWifiContract {
    interface View extends IDeviceView {
        void showWifiList(List<QvDeviceWifiInfo> infoList);

        void showSetWifiSuccess();

        void showRefresh(boolean isShow);

        /**
         * isEncrypt is a Boolean object, so unlike the other values it can be null.
         */
        void showCurrentStatus(String ssid, int signStrength, Boolean isEncrypt);
    }

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener listener);

        void getWifiList(LoadListener<List<QvDeviceWifiInfo>> listener);

        void setWifi(String wifiName, String wifiPassword, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void getWifiList();

        void setWifi(String ssid, String password);
    }
}
