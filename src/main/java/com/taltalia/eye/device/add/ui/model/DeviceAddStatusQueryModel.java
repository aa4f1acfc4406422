/*
 * Backs the add-status screen with two one-shot RxJava queries to QvOpenSDK, one for the device's
 * bind info and one for its online state, and with pass-through calls to DeviceHelper that bind
 * the device through the cloud, check a LAN sign-in and bind on the LAN. Every call reads the same
 * device-add info from the base model. Both queries subscribe on the io scheduler, emit one value
 * and complete, or end with an error.
 */
package com.taltalia.eye.device.add.ui.model;

import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.add.ui.contract.DeviceAddStatusQueryContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.EmitterUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DeviceAddStatusQueryModel extends BaseDeviceAddModel implements DeviceAddStatusQueryContract.Model {

    @Override
    public Observable<QvDeviceBindInfo> queryDeviceBindInfo() {
        String uid = getDeviceAddInfo().getUid();
        // The SDK callback is wrapped so that a single result becomes a single item in the stream.
        return Observable.<QvDeviceBindInfo>create(emitter -> QvOpenSDK.getInstance().getDeviceBindStatusEx(uid, getDeviceAddInfo().isHsDevice(), result -> {
            if (result.retSuccess() && result.getResult() != null) {
                emitter.onNext(result.getResult());
                emitter.onComplete();
            } else {
                // A failed call and a successful call with a null result both end the stream with
                // an error that carries the SDK result code.
                EmitterUtils.onError(emitter, result.getCode());
            }
        })).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> queryDeviceOnlineState() {
        String uid = getDeviceAddInfo().getUid();
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().getDeviceOnlineStatus(uid, state -> {
            // State 1, or any state that DeviceHelper counts as P2P online, is reported as 1, so
            // the presenter sees a single online value.
            if (state == 1 || DeviceHelper.getInstance().checkP2POnline(state)) {
                emitter.onNext(1);
            } else {
                // Not on the cloud: a device this phone sees on the LAN can still be added there.
                QvDeviceOnlineStatus direct = DeviceHelper.getInstance().getDirectDeviceStatus(uid);
                // For example, a cloud state of 0 with the device seen on the LAN emits 4, and
                // with the device not seen there it emits 0.
                emitter.onNext(direct.isLanOnline() ? 4 : 0);
            }
            // The stream completes after either branch, so the value is emitted exactly once.
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    @Override
    public void bindDevice(LoadListener<QvDevice> listener) {
        DeviceHelper.getInstance().bindDevice(getDeviceAddInfo(), 0, listener);
    }

    @Override
    public void checkLanConnectAble(String ip, String password, SimpleLoadListener listener) {
        DeviceHelper.getInstance().checkLanConnectAble(ip, password, listener);
    }

    @Override
    public void bindDeviceOnLan() {
        // No listener is passed, so this method reports no outcome to its caller.
        DeviceHelper.getInstance().bindDeviceOnLan(getDeviceAddInfo());
    }
}
