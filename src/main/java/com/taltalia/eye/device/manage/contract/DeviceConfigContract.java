/*
 * Connects the settings menu to its presenter and model. The presenter reads the device's state
 * into the view (name, whether the name can be tapped, battery, visible entries). It asks the
 * model to delete the device, whose success the view shows through showDeleteSuccess.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * The settings menu of a camera: its name, battery, which entries it shows, and deleting it.
 */
public interface DeviceConfigContract {
    interface View extends IDeviceView {
        void showOrHideView(int type, boolean isShow);

        void showName(String name);

        void showNameStatus(boolean isClickable);

        void showDeleteSuccess();

        /**
         * The battery as an icon (drawable) and a value.
         */
        void showBatterInfo(int drawable, int batter);
    }

    interface Model extends IDeviceModel {
        void deleteDevice(SimpleLoadListener listener);

        void modifyDeviceName(String deviceName, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void deleteDevice();
    }
}
