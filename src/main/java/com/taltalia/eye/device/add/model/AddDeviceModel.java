/*
 * Model for the manual add-device screen, which hands each request to the SdkDeviceCoreHelper
 * singleton as an Observable. AddDevicePresenter chains the calls in this order: bind state,
 * online state, add, then a refresh of the server device list.
 */
package com.taltalia.eye.device.add.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.device.add.contract.AddDeviceContract;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;

import io.reactivex.Observable;

public class AddDeviceModel extends BaseModel implements AddDeviceContract.Model {

    @Override
    public Observable<Integer> queryDevBindState(String uid, boolean isHsDevice, boolean isIpAdd) {
        // IP-added devices and no-login mode skip the server query and emit 2, which
        // AddDevicePresenter accepts just as it accepts 0.
        if (isIpAdd || AppVariate.isNoLoginMode()) {
            return Observable.just(2);
        }else {
            return SdkDeviceCoreHelper.getInstance().queryDevBindState(uid, isHsDevice);
        }
    }

    @Override
    public Observable<Integer> queryDevOnlineState(String uId) {
        return SdkDeviceCoreHelper.getInstance().queryDevOnlineState(uId);
    }

    @Override
    public Observable<DeviceCard> queryDevAbilityAndChannelNum(DeviceCard card) {
        return SdkDeviceCoreHelper.getInstance().queryDevAbilityAndChannelNum(card);
    }

    @Override
    public Observable<Boolean> addDevice(DeviceCard card) {
        return SdkDeviceCoreHelper.getInstance().addDevice(card);
    }

    @Override
    public Observable<Boolean> queryServerDeviceList() {
        // Emits true only when the list query's local return code equals 200010; any other code
        // maps to false rather than to an error.
        return SdkDeviceCoreHelper.getInstance().queryDeviceList(false, false)
                .map(result -> result.getLocalRet() == 200010);
    }

}
