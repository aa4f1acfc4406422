package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Advanced settings of a doorbell: password, unlock settings, Wi-Fi, talk mode, time sync,
 * shortcuts, thumbnail, cameras, details.
 */
public interface DeviceAdvanceConfigContract {

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener listener);

        void setTalkMode(int type);

        void timeSync(SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        /**
         * Row types: 0 password, 1 unlock, 4 time sync, 5 shortcut, 6 thumbnail, 10 add camera.
         */
        void showOrHideView(int type, boolean isShow);

        void showTalkMode(int type);

        void showWifiConfig(DeviceAddInfo info);
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void setTalkMode(int type);

        void timeSync();
    }
}
