package com.taltalia.eye.device.config.iot.ui.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * The settings menu of an IoT camera.
 */
public interface DeviceConfigContract {

    interface Model extends IDeviceModel {
        /**
         * Reads the device's abilities (kept in the device).
         */
        void getAllInfo(SimpleLoadListener listener);

        void deleteDevice(SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        /**
         * Row ids: 1 control, 4 alarm, 5 recording plan, 6 advanced, 7 details, 10 night vision.
         */
        void showOrHideView(int configId, boolean isShown);

        void showBatterInfo(int battery, int loading);

        void showName(String name);

        void showNameStatus(boolean isOnline);

        void showDeleteSuccess();
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void deleteDevice();
    }
}
