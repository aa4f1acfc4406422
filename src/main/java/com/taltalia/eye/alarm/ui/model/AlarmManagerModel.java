/*
 * Wraps the callback-style SDK calls that the alarm center needs as RxJava Observables for
 * AlarmManagerPresenter. Each method builds its request and, from the SDK callback, emits one
 * value and completes. Most methods subscribe on the io scheduler, and the presenter moves results
 * to the main thread. Server failures arrive as values, either a QvResult to check with retSuccess
 * or a non-zero code, not as onError. The one exception is saveFileToLocal, which turns exceptions
 * into -1. The class holds no state besides its constants, so calls may run side by side.
 */
package com.taltalia.eye.alarm.ui.model;

import android.text.TextUtils;

import com.taltalia.common.entity.AlarmMsgFilter;
import com.taltalia.eye.alarm.entity.AlarmInfo;
import com.taltalia.eye.alarm.ui.contract.AlarmManagerContract;
import com.taltalia.eye.publico.helper.LocalReadAlarmHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListFilter;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.velvelix.mvpart.mvp.BaseModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The alarm center's data: the alarm server of the first cloud (messages, unread list, read state,
 * delete), the HS cloud's message list (read state kept on this phone), the device's recordings
 * around an alarm and the alarm picture.
 */
public class AlarmManagerModel extends BaseModel implements AlarmManagerContract.Model {
    /** Recordings searched from the alarm time on: a clip of one minute. */
    private static final int ALARM_CLIP_SECONDS = 60;
    /** Media type and record type of a video search of all recordings. */
    private static final int MEDIA_VIDEO = 1;
    private static final int RECORD_ALL = 0;

    /**
     * Translates AlarmMsgFilter into the server's AlarmListFilter. Each narrowing part is set only
     * when the filter carries it, so an empty part does not narrow the query.
     */
    @Override
    public Observable<QvResult<QvAlarmMsg>> queryQvAlarmList(int index, int count, AlarmMsgFilter filter, int eventMode) {
        AlarmListFilter listFilter = new AlarmListFilter();
        List<String> deviceIds = new ArrayList<>();
        // A single named device wins over the device list. deviceId "X" sends ["X"]; with no
        // deviceId, the whole qvDevIdList is sent, even when it is empty.
        if (!TextUtils.isEmpty(filter.getDeviceId())) {
            deviceIds.add(filter.getDeviceId());
        } else {
            deviceIds.addAll(filter.getQvDevIdList());
        }
        listFilter.setDevice(new AlarmListFilter.Device(deviceIds));
        List<String> types = new ArrayList<>();
        // Event types travel as strings, so types 1 and 5 become "1" and "5".
        for (Integer type : filter.getEventType()) {
            types.add(String.valueOf(type));
        }
        listFilter.setEvent(new AlarmListFilter.Event(types));
        // The period is sent only when both ends are set; a begin time without an end time leaves
        // the time range open.
        if (!TextUtils.isEmpty(filter.getBeginTime()) && !TextUtils.isEmpty(filter.getEndTime())) {
            listFilter.setPeriod(new AlarmListFilter.Period(filter.getBeginTime(), filter.getEndTime()));
        }
        listFilter.setEventmode(eventMode);
        if (!filter.getChannelNoList().isEmpty()) {
            listFilter.setChno(new AlarmListFilter.Chno(new ArrayList<>(filter.getChannelNoList())));
        }
        // Read state, status list and answered flag are passed on as given, with the status list
        // copied into a new list.
        listFilter.setMsgstate(filter.getMsgstate());
        listFilter.setStatusList(new ArrayList<>(filter.getStatus()));
        listFilter.setAnswered(filter.getAnswered());
        // index and count page the result: index 0 with count 15 is the first page, and index 15
        // is the next one.
        AlarmListQueryReqContent content = new AlarmListQueryReqContent(accountId(), index, count, listFilter);
        // The result is emitted whatever its code, so callers must check retSuccess themselves.
        return Observable.<QvResult<QvAlarmMsg>>create(emitter -> QvOpenSDK.getInstance().getAlarmList(content, result -> {
            emitter.onNext(result);
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    /**
     * Account the query runs for; "0" stands in when no user is logged in or the user has no id.
     */
    private static String accountId() {
        QvUser user = QvVariates.getUser();
        return user != null && !TextUtils.isEmpty(user.getId()) ? user.getId() : "0";
    }

    /**
     * The HS cloud answers by page; rows of devices this account no longer holds are left out, and
     * a row counts as read when it was read on this phone.
     */
    @Override
    public Observable<List<AlarmInfo>> queryHsAlarmList(int page, int count, AlarmMsgFilter filter) {
        // The HS cloud takes one channel number and the time bounds as separate arguments, not an
        // AlarmListFilter.
        return Observable.<List<AlarmInfo>>create(emitter -> SDKVariates.getCompatManager().getAlarmList(page, count,
                filter.getDeviceId(), filter.getChannelNo(), filter.getEventType(), filter.getBeginTime(), filter.getEndTime(), result -> {
                    List<AlarmInfo> list = new ArrayList<>();
                    // A failed or empty answer becomes an empty list, and the code is only logged.
                    // Callers therefore get an empty page, not an error.
                    if (result.retSuccess() && result.getResult() != null && result.getResult().getList() != null) {
                        for (QvAlarmMsgItem item : result.getResult().getList()) {
                            if (item == null || !DeviceManager.isContainsDevice(item.getDevId())) continue;
                            AlarmInfo info = new AlarmInfo(item);
                            // Cloud type 2 marks rows of the HS cloud.
                            // AlarmManagerPresenter.setReadMessage keeps such rows on the phone
                            // and does not send them to the server.
                            info.setCloudType(2);
                            // msgState 1 is read and 0 is unread, taken from what
                            // LocalReadAlarmHelper has stored for this alarm id.
                            info.setMsgState(LocalReadAlarmHelper.getInstance().isRead(item.getAlarmId()) ? 1 : 0);
                            list.add(info);
                        }
                    } else {
                        LogUtil.i("queryHsAlarmList ret = " + result.getCode());
                    }
                    emitter.onNext(list);
                    emitter.onComplete();
                })).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<QvResult<QvAlarmMsg>> queryDeviceUnreadList(int page, int count) {
        return Observable.<QvResult<QvAlarmMsg>>create(emitter -> QvOpenSDK.getInstance().getDeviceUnreadRecord(page, count, result -> {
            emitter.onNext(result);
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records) {
        // The records are copied into a new list before the SDK gets them, so later changes to the
        // caller's list do not reach the request.
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().setAlarmRecordState(state, new ArrayList<>(records), code -> {
            emitter.onNext(code);
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> setAlarmReadList(List<String> ids) {
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().setAlarmReadList(new ArrayList<>(ids), code -> {
            emitter.onNext(code);
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> deleteAlarmRecord(List<String> ids) {
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().deleteAlarmRecord(new ArrayList<>(ids), code -> {
            emitter.onNext(code);
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> deleteAllAlarmRecord(AlarmListDelReqContent request) {
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().deleteAllAlarmRecord(request, code -> {
            emitter.onNext(code);
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    /**
     * The recordings of the alarm's channel during the minute from the alarm on.
     */
    @Override
    public Observable<QvResult<QvSearchMedia>> queryAlarmRecord(AlarmInfo info) {
        // The search window starts at the alarm time and ends 60 seconds later. An alarm at
        // 12:00:00 searches 12:00:00 to 12:01:00.
        QvDateTime start = new QvDateTime(info.getTime());
        Calendar end = start.toCalendar();
        end.add(Calendar.SECOND, ALARM_CLIP_SECONDS);
        QvSearchParam param = new QvSearchParam();
        param.setChNo(info.getChNum());
        // Video files of every record type are searched, on the alarm's channel of the device
        // named by getDevId.
        param.setMediaType(MEDIA_VIDEO);
        param.setRecordType(RECORD_ALL);
        param.setStartTime(start);
        param.setEndTime(new QvDateTime(end));
        return Observable.<QvResult<QvSearchMedia>>create(emitter -> QvDeviceSDK.getInstance().getRecord(info.getDevId(), param, result -> {
            emitter.onNext(result);
            emitter.onComplete();
        }));
    }

    /**
     * Downloads the alarm picture into savePath; emits 0 when it is saved.
     */
    @Override
    public Observable<Integer> saveFileToLocal(String url, String savePath) {
        return Observable.fromCallable(() -> {
            // Missing parent directories are created first. If they cannot be created, -1 is
            // returned before any request is sent.
            File file = new File(savePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return -1;
            }
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response on every path. An HTTP failure returns its
            // status code, for example 404. A successful response with a null body also returns
            // its code, so callers see a non-zero value such as 200.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return response.code();
                }
                // The picture is streamed in 8 KB chunks, and the loop stops when read returns no
                // more bytes.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return 0;
            } catch (Exception e) {
                LogUtil.e("saveFileToLocal: " + e);
                // On any exception, the partly written file is deleted so no truncated picture is
                // left at savePath.
                file.delete();
                return -1;
            }
        }).subscribeOn(Schedulers.io());
    }
}
