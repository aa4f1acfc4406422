package com.taltalia.eye.sdk.qv.api;

import android.content.Context;

import com.taltalia.eye.alarm.entity.AlarmEvent;
import com.taltalia.eye.alarm.entity.AlarmInfo;
import com.taltalia.eye.alarm.entity.AlarmInfoRequest;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.R;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Alarm events (the kinds of alarm a device raises, by server event code) and the alarm messages
 * of the account, for the alarm screens. Event codes: 2 motion, 3 video tampering, 4 video loss,
 * 5 sensor, 7 doorbell ring, 10 line crossing, 11 area intrusion, 12 region entrance, 13 region
 * exit, 34 human, 40 alarm input.
 */
public class QvAlarmCoreApi {
    private static final int[] FILTER_EVENTS = {2, 3, 4, 5, 7, 10, 11, 12, 13, 34, 40};
    private static final int[] IOT_EVENTS = {2, 34};
    private static final int[] HS_EVENTS = {2, 3, 4, 40};
    /** Call states of the call tab's filter. */
    private static final int CALL_ANSWERED = -10;
    private static final int CALL_MISSED = -11;
    /** Record state "read" of the alarm-message service. */
    private static final int RECORD_STATE_READ = 1;

    private static class SingletonHolder {
        private static final QvAlarmCoreApi instance = new QvAlarmCoreApi();
    }

    public static QvAlarmCoreApi getInstance() {
        return SingletonHolder.instance;
    }

    private QvAlarmCoreApi() {
    }

    /** One alarm event of the given code, switched on, with its name. */
    public AlarmEvent createAlarmEvent(int eventType) {
        AlarmEvent event = new AlarmEvent();
        event.setEventType(eventType);
        event.setEventName(AlarmHelper.getInstance().getAlarmEventName(QvBaseApp.getInstance(), eventType));
        event.setEnableState(1);
        return event;
    }

    private List<AlarmEvent> events(int[] types) {
        List<AlarmEvent> list = new ArrayList<>(types.length);
        for (int type : types) list.add(createAlarmEvent(type));
        return list;
    }

    /** The alarm events an IoT camera raises: motion and human. */
    public List<AlarmEvent> getIotSupportAlarmEventList(String uid) {
        return events(IOT_EVENTS);
    }

    /** The alarm events a recorder of the compatible ("HS") cloud raises, whatever its sub-type. */
    public List<AlarmEvent> getHsSupportAlarmEventList(int subType) {
        return events(HS_EVENTS);
    }

    /**
     * The alarm events a device reports, as the app shows them. The list holds the device's
     * events (QvAlarmEvent, with their on/off state) or plain event codes (Integer, on). With
     * onlyEnabled the events that are off are left out.
     */
    public List<AlarmEvent> convertSupportServerAlarmEventList(Context context, List<?> list, boolean onlyEnabled) {
        if (list == null) return Collections.emptyList();
        List<AlarmEvent> result = new ArrayList<>(list.size());
        for (Object item : list) {
            AlarmEvent event;
            if (item instanceof QvAlarmEvent) {
                QvAlarmEvent qvEvent = (QvAlarmEvent) item;
                event = createAlarmEvent(qvEvent.getEventType());
                event.setEnableState(qvEvent.isEnable() ? 1 : 0);
            } else if (item instanceof Number) {
                event = createAlarmEvent(((Number) item).intValue());
            } else {
                continue;
            }
            if (!onlyEnabled || event.getEnableState() == 1) result.add(event);
        }
        return result;
    }

    /**
     * The event kinds the message filter offers, checked when the request asks for them. The call
     * tab (tab_type 1) offers the call states instead: answered (-10) and missed (-11).
     */
    public List<AlarmEvent> getFilterAlarmEventList(AlarmInfoRequest request) {
        if (request.getTab_type() == 1) {
            List<AlarmEvent> calls = new ArrayList<>(2);
            calls.add(new AlarmEvent(CALL_ANSWERED, QvBaseApp.getInstance().getString(R.string.key_call_answered)));
            calls.add(new AlarmEvent(CALL_MISSED, QvBaseApp.getInstance().getString(R.string.key_missedcall)));
            for (AlarmEvent call : calls) {
                call.setCheck(request.getRingEventStatus() != null && request.getRingEventStatus() == call.getEventType());
            }
            return calls;
        }
        List<AlarmEvent> list = events(FILTER_EVENTS);
        List<Integer> selected = request.getEventTypes();
        for (AlarmEvent event : list) {
            event.setCheck(selected != null && selected.contains(event.getEventType()));
        }
        return list;
    }

    /** The port part of an alarm-input channel name "device:port" ("" when it has none). */
    public String parseAlarmInPort(AlarmInfo info) {
        String name = info.getChName();
        if (name == null) return "";
        int colon = name.lastIndexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : "";
    }

    // ---------------------------------------------------------------- alarm messages

    /** Marks one alarm message read; emits the code. */
    public Observable<Integer> setAlarmRecordRead(AlarmInfo info) {
        return Observable.<Integer>create(emitter -> {
            List<AlarmSetRecordStateReqContent.Record> records = new ArrayList<>();
            records.add(new AlarmSetRecordStateReqContent.Record(info.getDevId(), info.getAlarmId()));
            QvOpenSDK.getInstance().setAlarmRecordState(RECORD_STATE_READ, records, code -> {
                emitter.onNext(code);
                emitter.onComplete();
            });
        }).subscribeOn(Schedulers.io());
    }

    /** Deletes one alarm message; emits the code. */
    public Observable<Integer> deleteAlarmRecord(AlarmInfo info) {
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().deleteAlarmRecord(
                Collections.singletonList(info.getAlarmId()), code -> {
                    emitter.onNext(code);
                    emitter.onComplete();
                })).subscribeOn(Schedulers.io());
    }

    /** Deletes every alarm message of the account; emits the code. */
    public Observable<Integer> deleteAllAlarmRecord() {
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().deleteAllAlarmRecord(code -> {
            emitter.onNext(code);
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }
}
