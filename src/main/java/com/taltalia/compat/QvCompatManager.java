package com.taltalia.compat;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.Alarm.api.AlarmApi;

import java.util.List;

import io.reactivex.Observable;

/**
 * Access to devices of the compatible "HS" cloud (another vendor's P2P and alarm service) next to
 * the app's own cloud. An app that supports them sets an implementation with
 * QvOpenSDK.setCompatManager; the default (QvCompatDefaultManager) supports none.
 */
public abstract class QvCompatManager {

    /** What the HS cloud needs to push alarms to this phone (added to the alarm-server login). */
    public static class PushClientInfo {
        private final AlarmApi alarmApi;
        private String id;
        private String lang;
        private String type;
        private String custom;
        private String platform;
        private String authIp;
        private int authPort;

        public PushClientInfo(AlarmApi alarmApi) {
            this.alarmApi = alarmApi;
        }

        public PushClientInfo(AlarmApi alarmApi, String id, String lang, String type, String custom, String platform,
                              String authIp, int authPort) {
            this.alarmApi = alarmApi;
            this.id = id;
            this.lang = lang;
            this.type = type;
            this.custom = custom;
            this.platform = platform;
            this.authIp = authIp;
            this.authPort = authPort;
        }

        /** The alarm server the login goes to. */
        public AlarmApi getAlarmApi() {
            return alarmApi;
        }

        public String getId() {
            return id;
        }

        public String getLang() {
            return lang;
        }

        public String getType() {
            return type;
        }

        public String getCustom() {
            return custom;
        }

        public String getPlatform() {
            return platform;
        }

        public String getAuthIp() {
            return authIp;
        }

        public int getAuthPort() {
            return authPort;
        }
    }

    /** Whether HS devices are supported at all. */
    public abstract boolean isCompat();

    /** Starts the HS client (after the SDK started). */
    public abstract void initSDK();

    /** Looks up the HS service addresses. */
    public abstract void queryAddress();

    /** The app's alarm event code of an HS alarm type. */
    public abstract int alarmTypeHsToQv(int hsAlarmType);

    /** The HS push client of the account, for the alarm-server login through alarmApi. */
    public abstract Observable<PushClientInfo> getClientInfo(AlarmApi alarmApi, int pushType, String accountId);

    /** Keeps what the alarm server answered for the HS part of the login. */
    public abstract void setAlarmInfo(String record, String serviceIp, String custom, String type, int servicePort);

    /** One page of the HS alarm messages of a device / channel / event types / time range. */
    public abstract void getAlarmList(int page, int pageLineNum, String deviceId, int channelNo, List<Integer> eventTypes,
                                      String beginTime, String endTime, LoadListener<QvAlarmMsg> listener);

    /** The devices of an HS account (for importing them). */
    public abstract void getDeviceList(String username, String password, boolean isRefresh, LoadListener<List<QvDevice>> listener);
}
