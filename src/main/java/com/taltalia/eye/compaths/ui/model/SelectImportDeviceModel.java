/*
 * Model of the device selection. Both calls go to the SDK device helper, except that a device
 * added by address is reported as bind state 2 at once, with no query.
 */
package com.taltalia.eye.compaths.ui.model;

import com.taltalia.eye.compaths.ui.contract.SelectImportDeviceContract;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.velvelix.mvpart.mvp.BaseModel;

import io.reactivex.Observable;

public class SelectImportDeviceModel extends BaseModel implements SelectImportDeviceContract.Model {

    @Override
    public Observable<Integer> queryDevBindState(String uid, boolean isHsDevice, boolean isIpAdd) {
        if (isIpAdd) {
            return Observable.just(2);
        }
        return SdkDeviceCoreHelper.getInstance().queryDevBindState(uid, isHsDevice);
    }

    @Override
    public Observable<Boolean> addDevice(DeviceCard card) {
        // Passes the card on unchanged.
        return SdkDeviceCoreHelper.getInstance().addDevice(card);
    }
}
