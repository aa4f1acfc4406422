/*
 * Ties the advanced-settings screen to its presenter and model. The presenter, which gets its
 * device from the screen and passes it to the model, reads the current state into the view's show
 * methods. It passes talk-mode and time-sync choices to the model, which reports time sync through
 * a listener.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * The advanced settings of a camera: talk mode, time sync, Wi-Fi.
 */
public interface DeviceAdvanceConfigContract {
    interface View extends IDeviceView {
        void showOrHideView(int type, boolean isShow);

        void showTalkMode(int talkMode);

        void showWifiConfig(DeviceAddInfo deviceAddInfo);
    }

    interface Model extends IDeviceModel {
        void setTalkMode(int type);

        void timeSync(SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void setTalkMode(int type);

        void timeSync();
    }
}
