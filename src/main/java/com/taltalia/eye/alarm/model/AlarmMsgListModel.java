/*
 * Loads pages of alarm messages from the QvOpenSDK alarm list, from the compat manager's list, or
 * from both merged, and passes record read and delete calls to QvAlarmCoreApi. queryAlarmMsgData
 * picks the source from queryStrategy. Each source wraps its callback API in an Observable that
 * emits one AlarmMsgData, holding a max id and an AlarmInfo list, then completes on the io
 * scheduler. Both sources take their device, event types and time range from the same
 * AlarmMsgFilter.
 */
package com.taltalia.eye.alarm.model;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.alarm.contract.AlarmMsgListContract;
import com.taltalia.eye.alarm.entity.AlarmInfo;
import com.taltalia.eye.alarm.entity.AlarmMsgData;
import com.taltalia.eye.alarm.entity.AlarmMsgFilter;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.helper.LocalReadAlarmHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.qv.api.QvAlarmCoreApi;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvlib.util.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlarmMsgListModel extends BaseModel implements AlarmMsgListContract.Model {

    @Override
    public Observable<AlarmMsgData> queryAlarmMsgData(int queryStrategy, String maxId, int page, int hsPage, AlarmMsgFilter filter) {
        // When not logged in, a single empty page with max id "0" is emitted and no SDK call is
        // made.
        if (!AppVariate.isLoginSuccess()) {
            return Observable.just(new AlarmMsgData("0", Collections.emptyList()));
        }
        // Strategy 0 asks each source for 15 items and merges them, while strategies 1 and 2 ask
        // one source for 30, so a page can hold up to 30 items in every case.
        switch (queryStrategy) {
            case 0:
                // zip waits for one page from each source and emits once; an error from either
                // source ends the merged stream with that error.
                return Observable.zip(
                        queryQvAlarmList(maxId, page, 15, filter),
                        queryHsAlarmList(hsPage, 15, filter),
                        new BiFunction<AlarmMsgData, AlarmMsgData, AlarmMsgData>() {
                            @Override
                            public AlarmMsgData apply(AlarmMsgData qvMsg, AlarmMsgData hsMsg) throws Exception {
                                // Compat items are appended after the Qv items inside the Qv page,
                                // so the merged page keeps the Qv max id for the next request.
                                qvMsg.getAlarmInfoList().addAll(hsMsg.getAlarmInfoList());
                                return qvMsg;
                            }
                        }).subscribeOn(Schedulers.io());
            case 1:
                return queryQvAlarmList(maxId, page, 30, filter);
            case 2:
                return queryHsAlarmList(hsPage, 30, filter);
        }
        return null;
    }

    private Observable<AlarmMsgData> queryQvAlarmList(String maxId, int page, int pageLineNum, AlarmMsgFilter filter) {
        // Event types are turned into strings in filter order because the Qv SDK takes string
        // types.
        List<String> typeList = new ArrayList<>(filter.getEventType().size());
        for (Integer type : filter.getEventType()) {
            typeList.add(String.valueOf(type));
        }
        String deviceId = filter.getDeviceId();
        // A non-empty device id narrows the query to that one device; otherwise every Qv device id
        // in the filter is queried.
        List<String> deviceIdList = TextUtils.isEmpty(deviceId) ?
                filter.getQvDevIdList() :
                Collections.singletonList(deviceId);
        return Observable.create((ObservableOnSubscribe<AlarmMsgData>) e ->
                QvOpenSDK.getInstance().getAlarmList(maxId, page, pageLineNum, deviceIdList, typeList,
                        filter.getBeginTime(), filter.getEndTime(), qvResult -> {
                            if (qvResult.retSuccess()) {
                                List<QvAlarmMsgItem> qvAlarmMsgList = qvResult.getResult().getList();
                                List<AlarmInfo> msgList = new ArrayList<>(qvAlarmMsgList != null ? qvAlarmMsgList.size() : 0);
                                // A max id of "0" is treated as no data, so the list stays empty
                                // even if items came back, and "0" is still passed on.
                                if (qvAlarmMsgList != null && !"0".equals(qvResult.getResult().getMaxId())) {
                                    for (QvAlarmMsgItem qvAlarmMsgItem : qvAlarmMsgList) {
                                        if (qvAlarmMsgItem == null) continue;
                                        msgList.add(new AlarmInfo(qvAlarmMsgItem));
                                    }
                                } else {
                                    LogUtil.i("alarm msg list is null");
                                }
                                e.onNext(new AlarmMsgData(qvResult.getResult().getMaxId(), msgList));
                                e.onComplete();
                            } else {
                                // A failed result becomes an onError carrying the result code.
                                EmitterUtils.onError(e, qvResult.getCode());
                            }
                        })).subscribeOn(Schedulers.io());
    }

    private Observable<AlarmMsgData> queryHsAlarmList(int page, int pageLineNum, AlarmMsgFilter filter) {
        return Observable.create((ObservableOnSubscribe<AlarmMsgData>) e ->
                SDKVariates.getCompatManager().getAlarmList(page, pageLineNum, filter.getDeviceId(), filter.getChannelNo(),
                        filter.getEventType(), filter.getBeginTime(), filter.getEndTime(), qvResult -> {
                            LogUtil.i("queryHsAlarmList ret = " + qvResult.getCode());
                            List<AlarmInfo> msgList = new ArrayList<>();
                            // A non-zero code or a missing list gives an empty page instead of an
                            // error, so strategy 0 still emits with only the Qv items.
                            if (qvResult.getCode() == 0) {
                                if (qvResult.getResult() == null || qvResult.getResult().getList() == null) {
                                    LogUtil.i("alarm msg list is null");
                                } else {
                                    List<QvAlarmMsgItem> list = qvResult.getResult().getList();
                                    LogUtil.i("alarm msg list size = " + list.size());
                                    for (QvAlarmMsgItem item : list) {
                                        if (item == null) continue;
                                        // Items whose device is not known to DeviceManager are
                                        // dropped.
                                        if (DeviceManager.isContainsDevice(item.getDevId())) {
                                            AlarmInfo info = new AlarmInfo(item);
                                            info.setCloudType(item.getCloudType());
                                            // Read state comes from the local read record, 1 or 0,
                                            // which matches the adapter's rule that only 1 counts
                                            // as read.
                                            info.setMsgState(LocalReadAlarmHelper.getInstance().isRead(item.getAlarmId()) ? 1 : 0);
                                            msgList.add(info);
                                        }
                                    }
                                }
                            }
                            // The compat source pages by page number, so its max id is empty.
                            e.onNext(new AlarmMsgData("", msgList));
                            e.onComplete();
                        })).subscribeOn(Schedulers.io());
    }

    /**
     * The read and delete calls pass straight through to QvAlarmCoreApi observables, with no
     * scheduler set here.
     */
    @Override
    public Observable<Integer> setReadMessage(AlarmInfo info) {
        return QvAlarmCoreApi.getInstance().setAlarmRecordRead(info);
    }

    @Override
    public Observable<Integer> deleteAlarmMsg(AlarmInfo info) {
        return QvAlarmCoreApi.getInstance().deleteAlarmRecord(info);
    }

    @Override
    public Observable<Integer> deleteAllAlarmMsg() {
        return QvAlarmCoreApi.getInstance().deleteAllAlarmRecord();
    }
}
