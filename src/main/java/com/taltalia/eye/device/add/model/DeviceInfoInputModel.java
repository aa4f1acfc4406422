/*
 * Adds the device described by a DeviceCard through SdkDeviceCoreHelper, with no bind-state or
 * online check beforehand, unlike AddDeviceModel.
 */
package com.taltalia.eye.device.add.model;

import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.add.contract.DeviceInfoInputContract;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;

import io.reactivex.Observable;

public class DeviceInfoInputModel extends BaseDeviceAddModel implements DeviceInfoInputContract.Model {

    @Override
    public Observable<Boolean> addDevice(DeviceCard card) {
        return SdkDeviceCoreHelper.getInstance().addDevice(card);
    }
}
