/*
 * Backs the alarm settings screen. It reads and writes a channel's push status through QvOpenSDK
 * listeners and builds the list of alarm events a sub channel supports, choosing the source by
 * device kind. For ordinary devices, a successful querySupportAlarmEventList caches the full
 * server event list in allEventList. setAlarmEventState then copies enable flags from the changed
 * events onto that cache and sends the whole cached list. That query must therefore succeed first,
 * or the cache being sent is empty or stale.
 */
package com.taltalia.eye.alarm.model;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.eye.alarm.contract.AlarmSettingDetailContract;
import com.taltalia.eye.alarm.entity.AlarmEvent;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.sdk.qv.api.QvAlarmCoreApi;
import com.taltalia.eye.sdk.qv.model.QvDeviceInfoCheckModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettingDetailModel extends QvDeviceInfoCheckModel implements AlarmSettingDetailContract.Model {

    /**
     * The server event list from the last successful ordinary-device query; it is filled only in
     * the final branch of querySupportAlarmEventList.
     */
    private List<QvAlarmEvent> allEventList = new ArrayList<>();

    @Override
    public void queryAlarmPushState(String account, Integer channelNo, LoadListener<QvAlarmStatus> listener) {
        QvOpenSDK.getInstance().getAlarmStatus(account, channelNo, listener);
    }

    @Override
    public void setAlarmPushState(String account, Integer channelNo, QvAlarmStatus qvAlarmStatus, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().setAlarmStatus(account, channelNo, qvAlarmStatus, listener);
    }

    @Override
    public Observable<QvResult<List<AlarmEvent>>> querySupportAlarmEventList(SubChannel subChannel) {
        // Device kinds are checked in order: Hs cloud, IoT, sub type 7, then the server query; the
        // first match wins.
        if (subChannel.isHsCloudDevice()){
            return Observable.create((ObservableOnSubscribe<QvResult<List<AlarmEvent>>>) e -> {
                // The list is built synchronously when subscribed, on the subscriber's thread,
                // since no scheduler is set here.
                final List<AlarmEvent> alarmEventArray = QvAlarmCoreApi.getInstance().getHsSupportAlarmEventList(subChannel.getSubType());
                e.onNext(new QvResult<>(alarmEventArray));
                e.onComplete();
            });
        } else if (subChannel.isIotDevice()) {
            return Observable.create((ObservableOnSubscribe<QvResult<List<AlarmEvent>>>) e -> {
                final List<AlarmEvent> alarmEventArray = QvAlarmCoreApi.getInstance().getIotSupportAlarmEventList(subChannel.getUid());
                e.onNext(new QvResult<>(alarmEventArray));
                e.onComplete();
            });
        } else if (subChannel.getSubType() == 7) {
            return Observable.create(new ObservableOnSubscribe<QvResult<List<AlarmEvent>>>() {
                @Override
                public void subscribe(ObservableEmitter<QvResult<List<AlarmEvent>>> e) throws Exception {
                    // Sub type 7 supports exactly one event, created from code 40.
                    final List<AlarmEvent> alarmEventArray = new ArrayList<>(1);
                    alarmEventArray.add(QvAlarmCoreApi.getInstance().createAlarmEvent(40));
                    e.onNext(new QvResult<>(alarmEventArray));
                    e.onComplete();
                }
            });
        } else {
            return Observable.create(e -> QvDeviceSDK.getInstance().getAlarmEventList(subChannel.getUid(), subChannel.getId(), false, qvResult -> {
                QvResult<List<AlarmEvent>> result;
                if (qvResult.retSuccess()){
                    // The cache is cleared before it is refilled so it mirrors the latest
                    // successful response. On failure the old cache stays and the error code is
                    // emitted as a QvResult rather than through onError.
                    allEventList.clear();
                    allEventList.addAll(qvResult.getResult());
                    final List<AlarmEvent> alarmEventArray = QvAlarmCoreApi.getInstance().
                            convertSupportServerAlarmEventList(App.getInstance(), qvResult.getResult(), false);
                    result = new QvResult<>(alarmEventArray);
                } else {
                    result = new QvResult<>(qvResult.getCode());
                }
                e.onNext(result);
                e.onComplete();
            }));
        }
    }

    @Override
    public Observable<Integer> setAlarmEventState(SubChannel subChannel, List<AlarmEvent> changeEventList) {
        // For each changed event, the first cached event of the same type takes enable =
        // (enableState == 1), and events with no cached match are skipped. For example, a changed
        // event with enableState 0 sets its cached entry to disabled.
        for (AlarmEvent event : changeEventList) {
            for (QvAlarmEvent qvEvent : allEventList) {
                if (event.getEventType() == qvEvent.getEventType()){
                    qvEvent.setEnable(event.getEnableState() == 1);
                    break;
                }
            }
        }
        // The whole cache is sent, not only the changed entries, using the parsed Qv device and
        // the sub channel id.
        return QvDeviceCore.getInstance().setQvAlarmEventList(subChannel.parseQvDevice(), subChannel.getId(), allEventList);
    }
}
