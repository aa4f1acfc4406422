package com.taltalia.eye.device.config.iot.ui.contract;

import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Advanced settings of an IoT camera: password, Wi-Fi, talk mode, time sync.
 */
public interface DeviceAdvanceConfigContract {

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener listener);

        /**
         * Keeps the talk mode (0 hold to talk, 1 full duplex) with the device entry.
         */
        void setTalkMode(int type);

        void timeSync(SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        /**
         * Row ids: 0 password, 1 unlock, 2 Wi-Fi, 3 talk mode, 4 time sync, 5 shortcut, 6 thumbnail.
         */
        void showOrHideView(int configId, boolean isShown);

        void showTalkMode(int mode);

        void showWifiConfig(DeviceAddInfo deviceAddInfo);

        void showView();

        void hideView();
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void setTalkMode(int mode);

        void timeSync();
    }
}
