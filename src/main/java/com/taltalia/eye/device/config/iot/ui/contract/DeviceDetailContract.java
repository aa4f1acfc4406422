package com.taltalia.eye.device.config.iot.ui.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

/**
 * The details of an IoT camera: id, model, IP address, firmware version, battery.
 */
public interface DeviceDetailContract {

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener listener);

        void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener);

        void getNetworkConfig(LoadListener<QvNetworkConfigInfo> listener);

        /**
         * What the device reports about itself, its firmware version among it.
         */
        void getSystemInfo(LoadListener<QvSystemInfo> listener);
    }

    interface View extends IDeviceView {
        /**
         * Item codes: 0 model, 1 IP address, 2 version, 3 battery.
         */
        void showOrHideView(int item, boolean isSupport);

        void showUid(String uid);

        void showModelInfo(String model);

        void showIpAddressInfo(boolean isStaticIp, String ipAddress);

        /**
         * upgradeResult 4: newer firmware, 2/7: upgrading, other: up to date.
         */
        void showVersionInfo(int upgradeResult, boolean isUpgradable, String version);

        void showBatterInfo(int batterRes, int percent);

        void showView();

        void hideView();
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void showDeviceInfo();
    }
}
