/*
 * Turns Firebase Cloud Messaging callbacks into the SDK's own push callbacks. A new token is
 * passed to QvPushHelper, and send errors are only logged. An incoming message that carries a
 * notification payload goes to onQvNotificationReceived and stops there. Otherwise the data map is
 * tested in a fixed order (CameraId, then SrcAccountId, then message_content, then a generic alarm
 * layout) to build a QvPushInfo or a QvSharePushInfo. A QvPushInfo is passed to
 * onQvMessageReceived only if it was built.
 */
package com.taltalia.qvpushf.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.taltalia.publico.common.QvPushServiceInterface;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvNotificationInfo;
import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.publico.entity.QvSharePushInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvpushf.HsAlarmMessage;
import com.taltalia.qvweb.Alarm.QvPushHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public abstract class QvFcmPushService extends FirebaseMessagingService implements QvPushServiceInterface {

    public static final String KEY_REQUEST_TYPE = "RequestType";
    public static final String KEY_REQUEST_TIME = "RequestTime";
    public static final String KEY_SITE_NOTICE_SITE_ID = "siteId";
    public static final String KEY_SITE_NOTICE_RELEASE_TIME = "releaseTime";
    public static final String KEY_CLIENT_NOTICE_ID= "clientNoticeId";

    public static final String REQUEST_TYPE_SITE_NOTICE = "11";
    public static final String REQUEST_TYPE_APP_NOTICE = "13";

    /**
     * This flag gates only log(), so switching it off hides the notification trace but none of the
     * direct LogUtil calls.
     */
    public static boolean DEBUG_LOG = true;

    private final Gson gson = new Gson();

    /**
     * Both formats are created on the first ltDateToQv call and then reused by this service
     * instance.
     */
    private SimpleDateFormat formatLt;
    private SimpleDateFormat formatQv;

    private void log(String msg) {
        if (DEBUG_LOG)
            LogUtil.i(msg);
    }

    /**
     * Rewrites yyyyMMddHHmmss text as yyyy-MM-dd HH:mm:ss; if parsing fails, the error is logged
     * and the input comes back unchanged.
     */
    private String ltDateToQv(String ltDate) {

        if (formatLt == null)
            formatLt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        if (formatQv == null)
            formatQv = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        try {
            Date date = formatLt.parse(ltDate);
            ltDate = formatQv.format(date);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return ltDate;
    }

    @Override
    public void onNewToken(String token){
        super.onNewToken(token);
        LogUtil.i("onNewToken: "+token);
        // Runs on every token refresh, so the latest token is always the one passed to the push
        // helper.
        QvPushHelper.PushModeInit(getApplication(), 1, token);
    }

    @Override
    public void onSendError(String msgID, Exception exception) {
        super.onSendError(msgID, exception);
        LogUtil.i("onSendError: " + msgID);
        LogUtil.printStackTrace(exception);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        super.onMessageReceived(remoteMessage);

        if (remoteMessage.getData().size() > 0) {
            LogUtil.i("Receive data Message, id: " + remoteMessage.getMessageId() + " ,data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // 获取接收到的推送消息内容。如果消息是发给特定设备或用户（直接设置token、订阅等），会显示在"通知"或"消息"中
            // 注意：如果推送的通知要让Android客户端处理，要设置好data，即remoteMessage.getData()有值
            log("Receive Notification Message, id: " + remoteMessage.getMessageId()
                    + " ,Title: " + remoteMessage.getNotification().getTitle()
                    + " ,Body: " + remoteMessage.getNotification().getBody()
                    + " ,Picture Url: " + remoteMessage.getNotification().getImageUrl()
                    + " , date payload: " + remoteMessage.getData());

            // 构造QvNotificationInfo，定制App在自己onQvNotificationReceived()具体处理
            QvNotificationInfo notificationInfo = new QvNotificationInfo();
            notificationInfo.setTitle(remoteMessage.getNotification().getTitle());
            notificationInfo.setBody(remoteMessage.getNotification().getBody());
            notificationInfo.setPictureUrl(remoteMessage.getNotification().getImageUrl());
            notificationInfo.setData(remoteMessage.getData());

            onQvNotificationReceived(notificationInfo);
            // Returning here means a message with a notification never reaches the data routing
            // below, even when it also carries data.
            return;
        }

        // This stays null after the share branch and after a failed construction, so the check at
        // the end skips onQvMessageReceived in those cases.
        QvPushInfo info = null;

        // 构造QvPushInfo，App在onQvMessageReceived()具体处理
        Map<String, String> payload = remoteMessage.getData();

        if (!TextUtils.isEmpty(payload.get("CameraId"))) {
            try {
                // If AlarmEvent or DevChNo is missing or not numeric, the exception comes before
                // info is built, so nothing is delivered.
                int alarmEvent = Integer.parseInt(payload.get("AlarmEvent"));
                int isMapAlarmEvent = SDKVariates.getCompatManager().alarmTypeHsToQv(alarmEvent);
                // The payload channel is zero-based and stored one-based, so DevChNo "0" becomes
                // channel 1.
                info = new QvPushInfo(payload.get("AlarmId"), payload.get("DevUmid"), Integer.parseInt(payload.get("DevChNo")) + 1, payload.get("CameraName"),
                        0, isMapAlarmEvent, payload.get("AlarmTime"), "", "", "", -1, 2);

                // The aps JSON is optional; a parse error here is caught after info exists, so the
                // alarm is still delivered without a title or body.
                String aps = payload.get("aps");
                if (!TextUtils.isEmpty(aps)) {
                    HsAlarmMessage.ApsBean apsBean = gson.fromJson(aps, HsAlarmMessage.ApsBean.class);
                    if (apsBean != null && apsBean.getAlert() != null) {
                        info.setTitle(apsBean.getAlert().getTitle());
                        info.setBody(apsBean.getAlert().getBody());
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        } else if (!TextUtils.isEmpty(payload.get("SrcAccountId"))) {
            // 分享确认消息推送
            QvSharePushInfo sharePushInfo;
            // RequestType and NotReadCount must be numeric; otherwise the message is dropped.
            try {
                sharePushInfo
                        = new QvSharePushInfo(payload.get("DestName"), payload.get("SrcAccountId"), payload.get("SrcName"),
                        Integer.parseInt(payload.get("RequestType")), payload.get("DevInfo"), Integer.parseInt(payload.get("NotReadCount")),
                        payload.get("AdditionalInfo"), payload.get("RequestTime"));
            } catch (NumberFormatException e) {
                LogUtil.printStackTrace(e);
                return;
            }

            // The request time is parsed as UTC and formatted again before the callback sees it.
            sharePushInfo.setRequestTime(QvDateUtil.getDateToString(QvDateUtil.getStringToUtcDate(sharePushInfo.getRequestTime())));

            // Share messages have their own callback; info stays null, so the method then ends
            // without calling onQvMessageReceived.
            onQvShareMessageReceived(sharePushInfo);
        } else if (payload.containsKey("message_content")) {

            // 若接收到的是message_content格式（以"|"分隔）的推送
            String messageContent = payload.get("message_content");
            if (TextUtils.isEmpty(messageContent))
                return;

            // The pipe must be escaped because split takes a regex. Index 1 is the cid, 2 the
            // channel, 3 the alarm type, 4 the time and 5 the channel description.
            String infos[] = messageContent.split("\\|");
            int len = infos.length;
            // A message with fewer than five fields is dropped silently.
            if (len < 5) {
                return;
            }

            info = new QvPushInfo();
            info.setCid(infos[1]);
            info.setCloudType(3);
            try {
                info.setChannel(Integer.parseInt(infos[2]) + 1);
                info.setAlarmEvent(SDKVariates.getCompatManager2().ltAlarmTypeToQv(Integer.parseInt(infos[3])));
                info.setAlarmTime(ltDateToQv(infos[4]));
                // The alarm id reuses the converted time string.
                info.setAlarmId(info.getAlarmTime());
                // With exactly five fields this index throws; the catch leaves the camera name
                // empty, and the check below then fills in the cid.
                String channelDes = infos[5];
                // The camera name is the text between the first '[' and the last ']', so "x[Door]"
                // gives "Door".
                int startIndex = channelDes.indexOf("[");
                int endIndex = channelDes.lastIndexOf("]");
                info.setCameraName(channelDes.substring(startIndex + 1, endIndex));
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            if (TextUtils.isEmpty(info.getCameraName()))
                info.setCameraName(info.getCid());

            // The compat manager can reject the push, and then no callback runs.
            if (!SDKVariates.getCompatManager2().handlePush(info))
                return;

        } else {
            // The sensor stays -1 when SensorChNo is absent or not numeric.
            int sensor = -1;
            String sensorNum = payload.get("SensorChNo");
            if (!TextUtils.isEmpty(sensorNum)) {
                try {
                    sensor = Integer.parseInt(sensorNum);
                } catch (Exception e) {
                    LogUtil.i("Integer.parseInt fail: " + sensorNum);
                }
            }

            try {
                // Without DevChNo the channel defaults to 1; otherwise the zero-based value is
                // shifted up by one.
                int devChNo = 1;
                if (payload.get("DevChNo") != null) {
                    devChNo = Integer.parseInt(payload.get("DevChNo")) + 1;
                }

                String umid = payload.get("DevUmid");
                String houseId = payload.get("userHouseId");
                if (!TextUtils.isEmpty(houseId))
                {
                    // The house id is appended to the umid after a '￥' separator.
                    umid += "￥"+houseId;
                    LogUtil.i("cloud doorbell:"+umid);
                }

                // NotReadCount, AlarmEvent and AlarmState must all parse; if any fails, info stays
                // null and the message is dropped.
                info = new QvPushInfo(payload.get("AlarmId"), umid, sensor,payload.get("CameraName"), Integer.parseInt(payload.get("NotReadCount")),
                        Integer.parseInt(payload.get("AlarmEvent")), payload.get("AlarmTime"), payload.get("AlarmSource"),
                        payload.get("AlarmSourceName"), payload.get("AlarmInfo"), Integer.parseInt(payload.get("AlarmState")),
                        1, "", "", payload.get("RecordResUrl"), payload.get("RecordSubResUrl"),devChNo, payload.get("sound"), payload.get("entranceKeyName"),
                        houseId);

                // 写入设备类型
                String devType = payload.get("devType");
                // A devType parse failure happens after construction, so the alarm is still
                // delivered without a device type.
                if (!TextUtils.isEmpty(devType))
                    info.setDevType(Integer.parseInt(devType));
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        if (info == null) {
            return;
        }

        onQvMessageReceived(info);
    }

    /**
     * Subclasses decide how a notification payload is shown or handled.
     */
    protected abstract void onQvNotificationReceived(QvNotificationInfo notificationInfo);
}
