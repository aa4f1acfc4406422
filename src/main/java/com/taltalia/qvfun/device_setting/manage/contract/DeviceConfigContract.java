package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * The settings page of a device: name, share, delete, battery, advanced settings.
 */
public interface DeviceConfigContract {

    interface Model extends IDeviceModel {
        void modifyDeviceName(String name, SimpleLoadListener listener);

        void deleteDevice(SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        /**
         * Row types: 0 name, 1 control, 2 share, 3 push, 4 alarm, 5 record, 6 advanced, 7 detail,
         * 8 delete, 9 battery.
         */
        void showOrHideView(int type, boolean isShow);

        void showName(String name);

        /**
         * Whether the name can be changed.
         */
        void showNameStatus(boolean isEnabled);

        void showBatterInfo(int resId, int battery);

        void showDeleteSuccess();
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void modifyDeviceName(String name);

        void deleteDevice();
    }
}
