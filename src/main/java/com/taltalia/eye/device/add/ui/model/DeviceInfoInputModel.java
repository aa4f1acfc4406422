/*
 * Model of the device-info input screen; adding a device is handed straight to
 * SdkDeviceCoreHelper.
 */
package com.taltalia.eye.device.add.ui.model;

import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.add.ui.contract.DeviceInfoInputContract;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;

import io.reactivex.Observable;

public class DeviceInfoInputModel extends BaseDeviceAddModel implements DeviceInfoInputContract.Model {

    @Override
    public Observable<Boolean> addDevice(DeviceCard deviceCard) {
        // The helper's Observable is returned unchanged, with no scheduler set here; the presenter
        // chooses the thread it observes on.
        return SdkDeviceCoreHelper.getInstance().addDevice(deviceCard);
    }
}
