/*
 * Asks the cloud, through QvOpenSDK, about the device being added and turns the answers into state
 * codes for the status screen. queryBindInfo wraps the SDK's callback in an Observable that runs
 * on the io scheduler. queryDeviceState reads that bind info first and asks for the online status
 * only when the device's bind limit is not reached. queryDeviceBindState reduces the same bind
 * info to the limit flag. The uid and HS flag come from the base model's getDeviceAddInfo each
 * time a query is built.
 */
package com.taltalia.eye.device.add.model;

import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.add.contract.DeviceAddStatusQueryContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.utils.EmitterUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DeviceAddStatusQueryModel extends BaseDeviceAddModel implements DeviceAddStatusQueryContract.Model {

    /** Bind mode of the cloud where several accounts may hold the device. */
    private static final int BIND_MODE_MULTI_USER = 2;

    /**
     * Emits the bind info once and completes. It errors with the SDK code when the call fails or
     * succeeds without a result, so downstream code never sees a null bind info.
     */
    private Observable<QvDeviceBindInfo> queryBindInfo() {
        String uid = getDeviceAddInfo().getUid();
        boolean isHs = getDeviceAddInfo().isHsDevice();
        return Observable.<QvDeviceBindInfo>create(emitter -> QvOpenSDK.getInstance().getDeviceBindStatusEx(uid, isHs, result -> {
            if (result.retSuccess() && result.getResult() != null) {
                emitter.onNext(result.getResult());
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, result.getCode());
            }
        })).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> queryDeviceState() {
        String uid = getDeviceAddInfo().getUid();
        return queryBindInfo().flatMap(bindInfo -> {
            if (bindInfo.isUpperLimit()) {
                // A device at its bind limit gives 3 in multi-user mode and 2 otherwise, without
                // asking for the online status. For example, bind mode 2 at the limit yields 3.
                return Observable.just(bindInfo.getBindMode() == BIND_MODE_MULTI_USER ? 3 : 2);
            }
            return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().getDeviceOnlineStatus(uid, state -> {
                // Cloud state 1, or a state that checkP2POnline accepts, gives 1. Otherwise a
                // device that is reachable only on the LAN gives 4, and anything else gives 0.
                if (state == 1 || DeviceHelper.getInstance().checkP2POnline(state)) {
                    emitter.onNext(1);
                } else {
                    emitter.onNext(DeviceHelper.getInstance().getDirectDeviceStatus(uid).isLanOnline() ? 4 : 0);
                }
                emitter.onComplete();
            }));
        });
    }

    @Override
    public Observable<Boolean> queryDeviceBindState() {
        return queryBindInfo().map(QvDeviceBindInfo::isUpperLimit);
    }

    @Override
    public void bindDevice(LoadListener<QvDevice> listener) {
        DeviceHelper.getInstance().bindDevice(getDeviceAddInfo(), 0, listener);
    }
}
