/*
 * Contract for configuring a device after it is added, built on the device-manage MVP interfaces:
 * the presenter renames the device and the model reports the rename to a SimpleLoadListener. The
 * view shows the password step or completion.
 */
package com.taltalia.eye.device.add.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

public interface DeviceAddConfigContract {
    interface Model extends IDeviceModel {
        void modifyDeviceName(String devName, SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showConfigCompleted();

        void showConfigPassword();
    }

    interface Presenter extends IDevicePresenter {
        void modifyDeviceName(String devName);
    }
}
