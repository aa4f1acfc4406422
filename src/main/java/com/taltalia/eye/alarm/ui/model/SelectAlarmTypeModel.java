/*
 * Supplies the alarm event types a device can raise, as one QvResult of type numbers. For HS-cloud
 * and IoT devices the list is built locally from QvAlarmCoreApi. Any other device is asked over
 * the SDK.
 */
package com.taltalia.eye.alarm.ui.model;

import com.taltalia.eye.alarm.entity.AlarmEvent;
import com.taltalia.eye.alarm.ui.contract.SelectAlarmTypeContract;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.sdk.qv.api.QvAlarmCoreApi;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.entity.QvResult;
import com.velvelix.mvpart.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SelectAlarmTypeModel extends BaseModel implements SelectAlarmTypeContract.Model {

    /**
     * HS and IoT devices have a fixed list; other devices are asked for the events of their first
     * channel.
     */
    @Override
    public Observable<QvResult<List<Integer>>> queryAlarmEventList(Device device) {
        // The HS check comes first, so a device that reports both HS and IoT gets the HS list. The
        // local list is wrapped with Observable.just and is emitted as soon as anyone subscribes.
        if (device.isHsCloudDevice() || device.isIotDevice()) {
            List<AlarmEvent> events = device.isHsCloudDevice()
                    ? QvAlarmCoreApi.getInstance().getHsSupportAlarmEventList(0)
                    : QvAlarmCoreApi.getInstance().getIotSupportAlarmEventList(device.getCid());
            List<Integer> types = new ArrayList<>(events.size());
            for (AlarmEvent event : events) {
                types.add(event.getEventType());
            }
            return Observable.just(new QvResult<>(types));
        }
        // The device is asked for channel 1, and its answer is emitted unchanged on the main
        // thread. device must be non-null, because its methods are called before any check.
        return Observable.<QvResult<List<Integer>>>create(emitter -> QvDeviceSDK.getInstance().getAlarmEventListByCgi(
                device.getCid(), 1, result -> {
                    emitter.onNext(result);
                    emitter.onComplete();
                })).observeOn(AndroidSchedulers.mainThread());
    }
}
