/*
 * Defines the model, view and presenter roles for scanning and changing a doorbell's Wi-Fi. Model
 * methods report through listeners instead of return values, and the presenter methods return
 * nothing. Results therefore reach the screen only through the View methods, such as showWifiList,
 * showCurrentStatus, showRefresh and showSetWifiSuccess.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.List;

/**
 * The Wi-Fi networks a doorbell sees and moving it to one of them.
 */
public interface DeviceConfigWifiContract {

    interface Model extends IDeviceModel {
        void getWifiList(LoadListener<List<QvDeviceWifiInfo>> listener);

        void getCurrentWifi(LoadListener<QvDeviceWifiInfo> listener);

        void setWifi(String ssid, String password, SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showWifiList(List<QvDeviceWifiInfo> infos);

        /**
         * hideHintSignal: the network's signal is not known (not in the list).
         */
        void showCurrentStatus(String ssid, int sign, Boolean isLock, boolean hideHintSignal);

        /**
         * Lets the presenter start and stop the refresh indicator around a scan.
         */
        void showRefresh(boolean refreshing);

        void showSetWifiSuccess();
    }

    interface Presenter extends IDevicePresenter {
        void getWifiList();

        /**
         * Takes no listener: success is reported through showSetWifiSuccess on the view.
         */
        void setWifi(String ssid, String password);
    }
}
