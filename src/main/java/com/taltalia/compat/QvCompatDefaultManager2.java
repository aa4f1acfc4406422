/*
 * Serves as the LT manager when LT devices are not supported. Every method that takes a listener
 * answers it synchronously on the calling thread before returning. Queries about a device answer
 * NOT_SUPPORTED. Record and deletion calls do nothing and answer 0, the code that retSuccess
 * treats as success. The alarm-list handler hands the service's own result through untouched.
 */
package com.taltalia.compat;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;

import java.util.List;

/**
 * The LT manager in use when the app supports no LT devices: there is no LT push client, alarm
 * types and pushes pass unchanged, the service's alarm messages are kept as they are, and every
 * device request answers -10 (not supported). Calls about records and deletions have nothing to
 * do and answer 0.
 */
public class QvCompatDefaultManager2 extends QvCompatManager2 {
    /**
     * This is the same -10 that QvCompatDefaultManager returns for an HS account import, so
     * callers can test one code for "not supported".
     */
    private static final int NOT_SUPPORTED = -10;

    @Override
    public boolean isCompat() {
        return false;
    }

    @Override
    public void noLoginEnable(boolean enable, SimpleLoadListener listener) {
        // This is the only method here that accepts a null listener; the others call theirs
        // without a check, so they need a non-null one.
        if (listener != null) listener.onResult(0);
    }

    @Override
    public PushClientInfo getClientInfo(String accountId) {
        // A null return means there is no LT push client, so a caller must treat null as "nothing
        // to add" before using the result.
        return null;
    }

    @Override
    public int ltAlarmTypeToQv(int ltAlarmType) {
        return ltAlarmType;
    }

    @Override
    public boolean handlePush(QvPushInfo info) {
        // Returns true for every push without looking at its contents.
        return true;
    }

    @Override
    public void getDeviceInfo(QvDevice device, boolean isRefresh, LoadListener<DeviceInfo> listener) {
        listener.onResult(new QvResult<>(NOT_SUPPORTED));
    }

    @Override
    public void initDevicePush(QvDevice device) {
    }

    @Override
    public void modifyDeviceName(QvDevice device, String name, SimpleLoadListener listener) {
        listener.onResult(NOT_SUPPORTED);
    }

    @Override
    public long getCacheAlarmStatus(QvDevice device) {
        // Every device reports 0 here, whatever its cached state would be.
        return 0;
    }

    @Override
    public void getAlarmStatus(QvDevice device, boolean isShare, Integer channel, LoadListener<QvAlarmStatus> listener) {
        listener.onResult(new QvResult<>(NOT_SUPPORTED));
    }

    @Override
    public void setAlarmStatus(QvDevice device, boolean isShare, Integer channel, QvAlarmStatus status, SimpleLoadListener listener) {
        listener.onResult(NOT_SUPPORTED);
    }

    @Override
    public void handleAlarmList(String uid, int index, int maxCount, String alarmType, String startTime, String endTime,
                                QvAlarmMsg serviceMsg, LoadListener<QvAlarmMsg> listener) {
        // The list shown is exactly what the service returned for these parameters; the uid,
        // paging and time arguments are not applied a second time.
        listener.onResult(new QvResult<>(serviceMsg));
    }

    @Override
    public void deleteAlarmRecord(List<String> alarmIds, SimpleLoadListener listener) {
        // Reports 0 without contacting anything, so records on the app's own service are not
        // affected by this call.
        listener.onResult(0);
    }

    @Override
    public void deleteAllAlarmRecord(String deviceId, String start, String end, Integer type, SimpleLoadListener listener) {
        listener.onResult(0);
    }

    @Override
    public void deleteAllAlarmRecord(String deviceId, String start, String end, SimpleLoadListener listener) {
        listener.onResult(0);
    }

    @Override
    public void deleteAllAlarmRecord(AlarmListDelReqContent reqContent, SimpleLoadListener listener) {
        listener.onResult(0);
    }

    @Override
    public void setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records, SimpleLoadListener listener) {
        listener.onResult(0);
    }

    @Override
    public void setAlarmRecordState(AlarmSetRecordStateReqContent reqContent, SimpleLoadListener listener) {
        listener.onResult(0);
    }
}
