/*
 * Sets the device settings rows from the local entry alone, with no network call. It renames the
 * device, rejecting an empty name first, and deletes it from the account. Each result shows on
 * code 0 or goes to showResult otherwise.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigContract;

/**
 * Shows the device's name and the rows the user may use (an owner may rename, share and open the
 * advanced settings; anyone may delete the device from the account); renames and deletes it.
 */
public class DeviceConfigPresenter extends BaseDevicePresenter<DeviceConfigContract.Model, DeviceConfigContract.View>
        implements DeviceConfigContract.Presenter {

    public DeviceConfigPresenter(DeviceConfigContract.Model model, DeviceConfigContract.View view) {
        super(model, view);
    }

    @Override
    public void queryCurrentState() {
        Device device = getDevice();
        // own is true unless the device is shared with this user; rows 2 and 6 and the name's
        // editable state depend on it.
        boolean own = !device.isShareDevice();
        getV().showName(device.getDeviceName());
        getV().showNameStatus(own);
        // Rows 0 and 8 are always shown, and rows 1, 3, 4, 5 and 7 are always hidden.
        getV().showOrHideView(0, true);
        getV().showOrHideView(1, false);
        getV().showOrHideView(2, own && device.isBindDevice());
        getV().showOrHideView(3, false);
        getV().showOrHideView(4, false);
        getV().showOrHideView(5, false);
        getV().showOrHideView(6, own);
        getV().showOrHideView(7, false);
        getV().showOrHideView(8, true);
        // Row 9 shows only for a battery device that also has a battery icon resource; a null
        // resource hides it.
        Integer batter = DeviceHelper.getInstance().getBatterIconRes(device);
        getV().showOrHideView(9, device.isBatterDevice() && batter != null);
    }

    @Override
    public void modifyDeviceName(String name) {
        // A null or empty name is refused with a hint before any network call.
        if (name == null || name.isEmpty()) {
            getV().showMessage(R.string.key_no_name_hint);
            return;
        }
        getV().showLoading();
        getM().modifyDeviceName(name, getSimpleLoadListener(code -> {
            if (code == 0) {
                // The new name is shown from the argument after code 0, without reading the entry
                // again.
                getV().showName(name);
                getV().showMessage(R.string.key_modify_success);
            } else {
                getV().showResult(code);
            }
        }));
    }

    @Override
    public void deleteDevice() {
        getV().showLoading();
        getM().deleteDevice(getSimpleLoadListener(code -> {
            if (code == 0) {
                // On success the view is told the device is gone; what follows is up to the view.
                getV().showDeleteSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }
}
