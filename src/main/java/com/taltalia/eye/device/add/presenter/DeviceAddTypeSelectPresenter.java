/*
 * Passes the type-selection model and view to BaseDeviceAddPresenter and adds no behaviour of its
 * own, so this screen relies on the base class and its contract.
 */
package com.taltalia.eye.device.add.presenter;

import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.contract.DeviceAddTypeSelectContract;

public class DeviceAddTypeSelectPresenter extends BaseDeviceAddPresenter<DeviceAddTypeSelectContract.Model, DeviceAddTypeSelectContract.View>
        implements DeviceAddTypeSelectContract.Presenter {

    public DeviceAddTypeSelectPresenter(DeviceAddTypeSelectContract.Model model, DeviceAddTypeSelectContract.View rootView) {
        super(model, rootView);
    }
}
