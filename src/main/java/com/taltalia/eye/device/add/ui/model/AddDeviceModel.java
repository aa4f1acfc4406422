package com.taltalia.eye.device.add.ui.model;

import com.taltalia.eye.device.add.ui.contract.AddDeviceContract;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.velvelix.mvpart.mvp.BaseModel;

import io.reactivex.Observable;

public class AddDeviceModel extends BaseModel implements AddDeviceContract.Model {

    @Override
    public Observable<Integer> queryDevBindState(String uid, boolean isHsDevice, boolean isIpAdd) {
        // A device added by IP, or any device without an account, is bound to no account: it
        // counts as addable (2) without asking the cloud.
        if (isIpAdd || AppVariate.isNoLoginMode()) {
            return Observable.just(2);
        }
        return SdkDeviceCoreHelper.getInstance().queryDevBindState(uid, isHsDevice);
    }

    @Override
    public Observable<Integer> queryDevOnlineState(String uid) {
        // The P2P states 3 and 4 (online, also on the LAN) count as online (1).
        return SdkDeviceCoreHelper.getInstance().queryDevOnlineState(uid)
                .map(state -> DeviceHelper.getInstance().checkP2POnline(state) ? 1 : state);
    }

    @Override
    public Observable<Boolean> addDevice(DeviceCard card) {
        return SdkDeviceCoreHelper.getInstance().addDevice(card);
    }

    @Override
    public Observable<Boolean> queryServerDeviceList() {
        return SdkDeviceCoreHelper.getInstance().queryDeviceList(true, true)
                .map(result -> result.getLocalRet() == SdkDeviceCoreHelper.RET_DEVICE_LIST_SUCCESS);
    }

    @Override
    public Observable<Integer> checkLanConnectAble(String ip, String password) {
        return Observable.create(emitter -> DeviceHelper.getInstance().checkLanConnectAble(ip, password, code -> {
            emitter.onNext(code);
            emitter.onComplete();
        }));
    }
}
