package com.taltalia.eye.device.net.config.ui.presenter;

import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddApWifiConContract;

/**
 * The page asks the user to join the device's access point; its checks run in the page.
 */
public class DeviceAddApWifiConPresenter extends BaseDeviceAddPresenter<DeviceAddApWifiConContract.Model, DeviceAddApWifiConContract.View>
        implements DeviceAddApWifiConContract.Presenter {

    public DeviceAddApWifiConPresenter(DeviceAddApWifiConContract.Model model, DeviceAddApWifiConContract.View rootView) {
        super(model, rootView);
    }
}
