package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceConfigVContract;

/**
 * The presenter of the older remote configuration menu (the menu only opens other screens).
 */
public class DeviceConfigVPresenter extends BaseDevicePresenter<DeviceConfigVContract.Model, DeviceConfigVContract.View>
        implements DeviceConfigVContract.Presenter {

    public DeviceConfigVPresenter(DeviceConfigVContract.Model model, DeviceConfigVContract.View view) {
        super(model, view);
    }
}
