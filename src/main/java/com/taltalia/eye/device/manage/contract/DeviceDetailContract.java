/*
 * Joins the device-information screen to its presenter and model. The model reads the device's
 * information into the device itself and reports through a listener, and the upgrade state comes
 * separately through a LoadListener. queryCurrentState and showDeviceInfo split reading from
 * showing the uid, model, address, version and battery.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

/**
 * The information of a camera: uid, model, address, firmware version, battery.
 */
public interface DeviceDetailContract {
    interface View extends IDeviceView {
        void showOrHideView(int viewStyle, boolean isVisible);

        void showUid(String uid);

        void showModelInfo(String modelInfo);

        void showIpAddressInfo(boolean isShowArrow, String ipAddress);

        /**
         * Besides the version text, the version line carries an upgrade status and whether it can
         * be tapped.
         */
        void showVersionInfo(int upgradeStatus, boolean isCanClick, String version);

        void showBatterInfo(int batteryDrawable, int batteryValue);
    }

    interface Model extends IDeviceModel {
        /** Reads the device's information into the device (version, upgrade state, battery...). */
        void getDeviceAllInfo(SimpleLoadListener listener);

        void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener);
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void showDeviceInfo();
    }
}
