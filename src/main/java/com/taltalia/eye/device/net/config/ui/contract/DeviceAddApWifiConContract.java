/*
 * Declares empty model, view and presenter roles for the access-point joining page, adding nothing
 * to the shared device-add interfaces.
 */
package com.taltalia.eye.device.net.config.ui.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;

public interface DeviceAddApWifiConContract {
    interface Model extends IDeviceAddModel {
    }

    interface View extends IDeviceAddView {
    }

    interface Presenter extends IDeviceAddPresenter {
    }
}
