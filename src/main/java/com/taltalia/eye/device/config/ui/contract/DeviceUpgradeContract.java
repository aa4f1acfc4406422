/*
 * Declares the contract for a device firmware-upgrade screen, split into View, Presenter and Model
 * interfaces that extend the shared device MVP base types. The Presenter queries device info,
 * tests whether the device is online and starts an upgrade. The Model supplies upgrade progress,
 * upgrade status, online state and system info. The View shows the hint, progress, result, version
 * and status.
 */
package com.taltalia.eye.device.config.ui.contract;

import androidx.annotation.NonNull;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import io.reactivex.Observable;

public interface DeviceUpgradeContract {

    /**
     * Four distinct integer codes, 0 to 3, for upgrade states; the numbering does not follow the
     * order of the steps, since downloading is 3 while upgrading is 1.
     */
    int STATUS_NEW_VERSION = 0;
    int STATUS_UPGRADING = 1;
    int STATUS_UPGRADED = 2;
    int STATUS_DOWNLOADING = 3;

    interface View extends IDeviceView {

        void showUpgradeHint();
        void showUpgradeProcess(int sum);
        void hideUpgradeProcess();

        void showUpgradeSuccess();
        void showUpgradeFail();

        void showStatus(int status);
        void hideView();
        void showView();

        void showDeviceVersion(String version);
    }

    interface Presenter extends IDevicePresenter {

        void queryDeviceInfo();

        void testDeviceOnline();

        void upgrade();
    }

    interface Model extends IDeviceModel {

        /**
         * Both progress calls take a callback for progress updates and return a QvObservable
         * handle instead of a plain value.
         */
        QvObservable getUpgradeProcess(QvProgressCallBack callBack);

        void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener);
        Observable<Integer> queryDevOnlineState(@NonNull String uid);
        Observable<QvSystemInfo> getSystemInfo(@NonNull Device dev, Integer lanOrP2P);

        QvObservable setDeviceUpgrade(QvProgressCallBack callBack);
    }

}
