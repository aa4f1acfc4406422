/*
 * Joins the firmware screen to its presenter and model. The presenter reads the upgrade status and
 * version for the view, and upgrade starts the upgrade through the model. Its progress reaches the
 * view as a progress number, then as success or failure.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

/**
 * The firmware of a camera: its version, whether a newer one exists, upgrading it.
 */
public interface DeviceUpgradeContract {
    interface View extends IDeviceView {
        void showDeviceVersion(String version);

        void showUpgradeHint();

        void showUpgradeSuccess();

        void showUpgradeFail();

        void showUpgradeProcess(int process);

        void showStatus(int status);
    }

    interface Model extends IDeviceModel {
        void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener);

        /**
         * Both upgrade calls report through a QvProgressCallBack and also return a QvObservable.
         */
        QvObservable setDeviceUpgrade(QvProgressCallBack callBack);

        QvObservable getUpgradeProcess(QvProgressCallBack callBack);
    }

    interface Presenter extends IDevicePresenter {
        void queryDeviceInfo();

        void upgrade();
    }
}
