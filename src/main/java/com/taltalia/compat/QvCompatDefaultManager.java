package com.taltalia.compat;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.Alarm.api.AlarmApi;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The HS manager in use when the app supports no HS devices: nothing to start, alarm types are
 * kept as they are, the alarm login carries no HS part, there are no HS alarm messages, and an HS
 * account cannot be imported (-10, not supported).
 */
public class QvCompatDefaultManager extends QvCompatManager {

    @Override
    public boolean isCompat() {
        return false;
    }

    @Override
    public void initSDK() {
    }

    @Override
    public void queryAddress() {
    }

    @Override
    public int alarmTypeHsToQv(int hsAlarmType) {
        return hsAlarmType;
    }

    @Override
    public Observable<PushClientInfo> getClientInfo(AlarmApi alarmApi, int pushType, String accountId) {
        return Observable.just(new PushClientInfo(alarmApi));
    }

    @Override
    public void setAlarmInfo(String record, String serviceIp, String custom, String type, int servicePort) {
    }

    @Override
    public void getAlarmList(int page, int pageLineNum, String deviceId, int channelNo, List<Integer> eventTypes,
                             String beginTime, String endTime, LoadListener<QvAlarmMsg> listener) {
        QvAlarmMsg msg = new QvAlarmMsg();
        msg.setList(new ArrayList<>());
        listener.onResult(new QvResult<>(msg));
    }

    @Override
    public void getDeviceList(String username, String password, boolean isRefresh, LoadListener<List<QvDevice>> listener) {
        listener.onResult(new QvResult<>(-10));
    }
}
