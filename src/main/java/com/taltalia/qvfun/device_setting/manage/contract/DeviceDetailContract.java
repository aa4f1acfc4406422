/*
 * Defines the model, view and presenter roles for a doorbell's detail page. The Model fetches
 * state through three listener-based calls: a general query, upgrade status and network config.
 * The Presenter triggers queries and display with no return values. It pushes each field to the
 * View one at a time, and showOrHideView decides which rows appear at all.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

/**
 * The details of a doorbell: id, model, IP address, firmware, battery.
 */
public interface DeviceDetailContract {

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener listener);

        /**
         * Delivers a typed upgrade status, which feeds the state and can-upgrade flag of
         * showVersionInfo.
         */
        void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener);

        /**
         * Delivers the network config from which an IP address for showIpAddressInfo can be taken.
         */
        void getNetworkConfig(LoadListener<QvNetworkConfigInfo> listener);
    }

    interface View extends IDeviceView {
        /**
         * Types: 0 model, 1 IP address, 2 version, 3 battery.
         */
        void showOrHideView(int type, boolean show);

        void showUid(String uid);

        void showModelInfo(String model);

        /**
         * isShow lets the address row be hidden without clearing the address text.
         */
        void showIpAddressInfo(boolean isShow, String ipAddress);

        void showVersionInfo(int upgradeState, boolean isCanUpgrade, String version);

        void showBatterInfo(int resId, int power);
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        /**
         * Separate from queryCurrentState, so the presenter can redraw from state it already
         * holds.
         */
        void showDeviceInfo();
    }
}
