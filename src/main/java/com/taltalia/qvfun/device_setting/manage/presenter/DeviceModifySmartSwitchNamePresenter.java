/*
 * Sends a rename of one switch's buttons in a given room straight to the model, with loading shown
 * first. On code 0 it reports success, and on any other code it hands the code to the view.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceModifySmartSwitchNameContract;

/**
 * Renames a smart switch and its buttons on the hub.
 */
public class DeviceModifySmartSwitchNamePresenter extends BaseDevicePresenter<DeviceModifySmartSwitchNameContract.Model, DeviceModifySmartSwitchNameContract.View>
        implements DeviceModifySmartSwitchNameContract.Presenter {

    public DeviceModifySmartSwitchNamePresenter(DeviceModifySmartSwitchNameContract.Model model, DeviceModifySmartSwitchNameContract.View view) {
        super(model, view);
    }

    @Override
    public void editName(int roomNumber, int switchNumber, String[] names) {
        getV().showLoading();
        // Only the returned code is checked; the names are neither validated nor kept locally.
        getM().editName(roomNumber, switchNumber, names, getSimpleLoadListener(code -> {
            if (code == 0) {
                getV().showModifyNameSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }
}
