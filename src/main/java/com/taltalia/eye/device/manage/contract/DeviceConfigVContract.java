package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;

/**
 * The remote configuration menu of a recorder (older screen).
 */
public interface DeviceConfigVContract {
    interface View extends IDeviceView {
    }

    interface Model extends IDeviceModel {
    }

    interface Presenter extends IDevicePresenter {
    }
}
