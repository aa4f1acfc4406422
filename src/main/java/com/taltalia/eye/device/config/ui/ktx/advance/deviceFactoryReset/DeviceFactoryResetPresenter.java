/*
 * Drives the factory reset screen: taking a device loads its restorable parts, and
 * setSystemConfigDefault sends the ticked ones while the view runs its wait; answers reach the
 * view as the list or success, otherwise as the result code.
 */
package com.taltalia.eye.device.config.ui.ktx.advance.deviceFactoryReset;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.Device;

import java.util.ArrayList;

/** Lists the restorable parts of the device and restores the ticked ones. */
public class DeviceFactoryResetPresenter extends BaseDevicePresenter<DeviceFactoryResetContract.Model, DeviceFactoryResetContract.View>
        implements DeviceFactoryResetContract.Presenter {

    public DeviceFactoryResetPresenter(DeviceFactoryResetContract.Model model, DeviceFactoryResetContract.View view) {
        super(model, view);
    }

    /** Takes the device and shows what of it can be restored. */
    @Override
    public void setDevice(Device device) {
        super.setDevice(device);
        // super.setDevice runs first, so a null device is still passed on; without model or view
        // nothing loads.
        if (device == null || getM() == null || getV() == null) return;
        getV().showLoading();
        getM().getResetItems(getLoadListener(result -> {
            // A successful answer without a list also shows its code.
            if (result.retSuccess() && result.getResult() != null) {
                getV().showList(result.getResult());
            } else {
                getV().showResult(result.getCode());
            }
        }));
    }

    @Override
    public void setSystemConfigDefault(String uid, ArrayList<String> items) {
        getV().showLoading();
        getV().showDelayTime();
        // The wait starts before sending and is stopped on any answer; only code 0 counts as done.
        getM().setSystemConfigDefault(uid, items, getSimpleLoadListener(code -> {
            getV().dissableDelayTime();
            if (code == 0) {
                getV().showConfigSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }
}
