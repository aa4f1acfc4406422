package com.taltalia.eye.device.add.ui.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceBindInfo;

import io.reactivex.Observable;

public interface DeviceAddStatusQueryContract {
    interface Model extends IDeviceAddModel {
        /** The cloud's bind information of the device. */
        Observable<QvDeviceBindInfo> queryDeviceBindInfo();

        /**
         * Where the device can be reached: 1 through the cloud, 4 only on the LAN, 0 nowhere.
         */
        Observable<Integer> queryDeviceOnlineState();

        /** Binds the device to the account. */
        void bindDevice(LoadListener<QvDevice> listener);

        /** Checks that the device at ip on the LAN takes the password (0, 401 refused, or error). */
        void checkLanConnectAble(String ip, String password, SimpleLoadListener listener);

        /** Keeps the device found on the LAN as a local device of the app. */
        void bindDeviceOnLan();
    }

    interface View extends IDeviceAddView {
        void showBindSuccess(boolean needConfig);

        void showChooseConfigWay();

        void showConnectDeviceFail(boolean isNeedShowDlg);

        void showDeviceAddAble();

        void showDeviceAdded();

        void showDeviceBound(boolean mulUser, String creator);

        void showDeviceNeverOnline();

        void showDeviceOffline(boolean isCloudConfig);

        void showDeviceOnline(boolean isInitDevice);

        void showDirectAdd();

        void showPasswordError();

        void showQueryFail();

        void showQuerying();
    }

    interface Presenter extends IDeviceAddPresenter {
        void queryStatus();

        void bindDevice(String pwd);

        void connectDevice(String pwd);

        void checkDeviceAddType(boolean isConfigNewDevice);

        void setAddType();
    }
}
