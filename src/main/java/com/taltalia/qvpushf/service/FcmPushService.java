package com.taltalia.qvpushf.service;

import com.taltalia.eye.push.AlarmPushProcessor;
import com.taltalia.eye.push.PushHelper;
import com.taltalia.eye.push.entity.AlarmMessageInfo;
import com.taltalia.eye.push.entity.NotificationMessage;
import com.taltalia.eye.push.entity.ShareMessage;
import com.taltalia.publico.entity.QvNotificationInfo;
import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.publico.entity.QvSharePushInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's FCM service: a door station's call becomes the call notification, a call taken
 * elsewhere ends it, every other push becomes a notification through AlarmPushProcessor. Alarms
 * are also posted (EventBus) for the alarm screens to reload.
 */
public class FcmPushService extends QvFcmPushService {

    @Override
    public void onQvMessageReceived(QvPushInfo pushInfo) {
        AlarmMessageInfo info = new AlarmMessageInfo(pushInfo);
        EventBus.getDefault().post(info);
        if (PushHelper.isCallEvent(info.getAlarmEvent())) {
            PushHelper.showCallNotification(getApplicationContext(), info);
            return;
        }
        if (info.getAlarmEvent() == 20 || info.getAlarmEvent() == 39 || info.getAlarmEvent() == 46) {
            PushHelper.stopPushService(getApplicationContext());
            return;
        }
        AlarmPushProcessor.getInstance().handleAlarmMessage(info);
    }

    @Override
    public void onQvShareMessageReceived(QvSharePushInfo sharePushInfo) {
        AlarmPushProcessor.getInstance().handleAlarmMessage(new AlarmMessageInfo(new ShareMessage(sharePushInfo)));
    }

    @Override
    protected void onQvNotificationReceived(QvNotificationInfo notificationInfo) {
        NotificationMessage message = new NotificationMessage(notificationInfo.getTitle(), notificationInfo.getBody(),
                notificationInfo.getData());
        AlarmPushProcessor.getInstance().handleAlarmMessage(new AlarmMessageInfo(message));
    }
}
