/*
 * Contract of the step that sets up a device just added. The presenter renames the device or joins
 * a camera to it as a channel. The model carries out each change and reports through a
 * SimpleLoadListener. The view shows when setup is complete or when a password is needed.
 */
package com.taltalia.eye.device.add.ui.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

public interface DeviceAddConfigContract {
    interface Model extends IDeviceModel {
        void modifyDeviceName(String devName, SimpleLoadListener listener);

        /** Joins the camera at ip to the device as a new channel named name. */
        void bindDeviceAsChannel(String ip, String name, SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showConfigCompleted();

        void showConfigPassword();
    }

    interface Presenter extends IDevicePresenter {
        void modifyDeviceName(String devName);

        void bindDeviceAsChannel(String ip, String name);
    }
}
