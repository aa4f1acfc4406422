/*
 * Backs the call screen with the SDK: it creates a player for a device channel and sets the state
 * of call records, turning the SDK's result callback into an Observable that subscribes on the io
 * scheduler.
 */
package com.taltalia.qvfun.alarm.model;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.alarm.contract.PushCallContract;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.velvelix.mvpart.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PushCallModel extends BaseModel implements PushCallContract.Model {

    @Override
    public QvPlayerCore createPlayCore(String uid, int channelNo) {
        return QvOpenSDK.getInstance().createPlayCore(uid, channelNo);
    }

    @Override
    public Observable<Integer> setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records) {
        // The list is copied before it goes to the SDK; the single result code is emitted, then
        // the stream completes.
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().setAlarmRecordState(state, new ArrayList<>(records), code -> {
            emitter.onNext(code);
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }
}
