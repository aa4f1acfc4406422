package com.taltalia.eye.device.net.config.ui.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

public interface DeviceAddApWifiSetContract {
    interface Model extends IDeviceAddModel {
        /**
         * Sends the Wi-Fi name and password to the device over its access point (the phone is on
         * it); 0 when the device took them.
         */
        void sendWifiInfo(SimpleLoadListener listener);

        /** The last known state of the device being added. */
        QvDeviceOnlineStatus getDeviceState();
    }

    interface View extends IDeviceAddView {
        void backToMainActivity();

        /** lastState: 1 connecting, 2 sending, 3 waiting for the device, 4 binding, -1/-2 failed. */
        void showConfigStatus(boolean success, int lastState);

        void showConfigSuccess();

        void showCountdownInfo(int leftTime);

        /** The phone lost the device's access point. */
        void showNetworkError();

        void showNoPermission();

        void showOrHideNetError(boolean isShow);
    }

    interface Presenter extends IDeviceAddPresenter {
        void configStart();

        void configStop();
    }
}
