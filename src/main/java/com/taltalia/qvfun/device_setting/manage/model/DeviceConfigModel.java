/*
 * Renames the device through the SDK core helper, as an Rx stream whose result is handed over on
 * the main thread, and removes it from the account through DeviceHelper's unbind.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceConfigModel extends BaseDeviceModel implements DeviceConfigContract.Model {

    /**
     * On success the listener gets the result's local code; any error in the stream is turned into
     * -1, so the presenter handles it like any other non-zero code.
     */
    @Override
    public void modifyDeviceName(String name, SimpleLoadListener listener) {
        // The cloud keeps the name; the device entry takes it once the cloud has it.
        SdkDeviceCoreHelper.getInstance().modifyDeviceName(getDevice(), name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onResult(result.getLocalRet()), e -> listener.onResult(-1));
    }

    @Override
    public void deleteDevice(SimpleLoadListener listener) {
        // The unbind reports through the listener, where the presenter reads 0 as success.
        DeviceHelper.getInstance().unbindDevice(getDevice(), listener);
    }
}
