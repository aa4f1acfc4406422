/*
 * Checks bind state and performs the add for devices chosen from an imported list, delegating both
 * to SdkDeviceCoreHelper.
 */
package com.taltalia.eye.device.add.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.device.add.contract.SelectImportDeviceContract;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;

import io.reactivex.Observable;

public class SelectImportDeviceModel extends BaseModel implements SelectImportDeviceContract.Model {

    @Override
    public Observable<Integer> queryDevBindState(String uId, boolean isQvDev, boolean isConvert) {
        // Converted devices skip the server query and emit 2, the same value AddDeviceModel emits
        // for IP-added devices; other devices are queried with the isQvDev flag.
        if (isConvert) {
            return Observable.just(2);
        }else {
            return SdkDeviceCoreHelper.getInstance().queryDevBindState(uId, isQvDev);
        }
    }

    @Override
    public Observable<Boolean> addDevice(DeviceCard card) {
        return SdkDeviceCoreHelper.getInstance().addDevice(card);
    }

}
