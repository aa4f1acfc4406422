package com.taltalia.compat;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.List;

/**
 * Access to devices of the compatible "LT" cloud (cloud type 3) next to the app's own cloud: their
 * names, alarm switches, pushes and alarm messages. An app that supports them sets an
 * implementation with QvOpenSDK.setCompatManager2; the default (QvCompatDefaultManager2)
 * supports none, and the SDK asks isCompat() before every other call.
 */
public abstract class QvCompatManager2 {

    /** What the LT cloud needs to push alarms to this phone (added to the alarm-server login). */
    public static class PushClientInfo {
        private final String companyId;
        private final String cloudSecurity;
        private final String logSysId;
        private final String imei;
        private final String account;
        private final String key;
        private final String token;

        public PushClientInfo(String companyId, String cloudSecurity, String logSysId, String imei, String account,
                              String key, String token) {
            this.companyId = companyId;
            this.cloudSecurity = cloudSecurity;
            this.logSysId = logSysId;
            this.imei = imei;
            this.account = account;
            this.key = key;
            this.token = token;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCloudSecurity() {
            return cloudSecurity;
        }

        public String getLogSysId() {
            return logSysId;
        }

        public String getImei() {
            return imei;
        }

        public String getAccount() {
            return account;
        }

        public String getKey() {
            return key;
        }

        public String getToken() {
            return token;
        }
    }

    /** What an LT device reports about itself. */
    public static class DeviceInfo {
        private final String devAbility;
        private final QvDeviceAttachmentInfo attachmentInfo;

        public DeviceInfo(String devAbility, QvDeviceAttachmentInfo attachmentInfo) {
            this.devAbility = devAbility;
            this.attachmentInfo = attachmentInfo;
        }

        public String getDevAbility() {
            return devAbility;
        }

        public QvDeviceAttachmentInfo getAttachmentInfo() {
            return attachmentInfo;
        }
    }

    /** Whether LT devices are supported at all. */
    public abstract boolean isCompat();

    /** Lets the LT part work without an app account login (no-login mode). */
    public abstract void noLoginEnable(boolean enable, SimpleLoadListener listener);

    /** The LT push client of the account; null when there is none. */
    public abstract PushClientInfo getClientInfo(String accountId);

    /** The app's alarm event code of an LT alarm type. */
    public abstract int ltAlarmTypeToQv(int ltAlarmType);

    /** Whether a push of an LT device is to be shown. */
    public abstract boolean handlePush(QvPushInfo info);

    public abstract void getDeviceInfo(QvDevice device, boolean isRefresh, LoadListener<DeviceInfo> listener);

    /** Registers this phone for the pushes of the device. */
    public abstract void initDevicePush(QvDevice device);

    public abstract void modifyDeviceName(QvDevice device, String name, SimpleLoadListener listener);

    /** The alarm switch bits last read from the device (no request). */
    public abstract long getCacheAlarmStatus(QvDevice device);

    public abstract void getAlarmStatus(QvDevice device, boolean isShare, Integer channel, LoadListener<QvAlarmStatus> listener);

    public abstract void setAlarmStatus(QvDevice device, boolean isShare, Integer channel, QvAlarmStatus status, SimpleLoadListener listener);

    /** Adds the LT alarm messages to a page of the service's messages. */
    public abstract void handleAlarmList(String uid, int index, int maxCount, String alarmType, String startTime, String endTime,
                                         QvAlarmMsg serviceMsg, LoadListener<QvAlarmMsg> listener);

    public abstract void deleteAlarmRecord(List<String> alarmIds, SimpleLoadListener listener);

    public abstract void deleteAllAlarmRecord(String deviceId, String start, String end, Integer type, SimpleLoadListener listener);

    public abstract void deleteAllAlarmRecord(String deviceId, String start, String end, SimpleLoadListener listener);

    public abstract void deleteAllAlarmRecord(AlarmListDelReqContent reqContent, SimpleLoadListener listener);

    public abstract void setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records, SimpleLoadListener listener);

    public abstract void setAlarmRecordState(AlarmSetRecordStateReqContent reqContent, SimpleLoadListener listener);
}
