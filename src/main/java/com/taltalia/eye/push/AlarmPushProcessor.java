/*
 * Turns incoming alarm push messages into Android system notifications. handleAlarmMessage checks
 * the stored login and do-not-disturb flags, then alarm() builds a PushInfo by branching on the
 * event code: a share message, an app notice, or a device alarm whose title is resolved through
 * DeviceManager. The share and alarm branches also post an EventBus event. createNotification or
 * dealAppNotice then builds a PendingIntent for CacheActivity or StartActivity, makes sure the
 * channels exist, and posts through the NotificationManager, optionally after Glide loads a
 * picture. The singleton holds state shared by every call: a lazily fetched NotificationManager,
 * the last PendingIntent, and the static notifyId counter.
 */
package com.taltalia.eye.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taltalia.core.R;
import com.taltalia.core.start.StartActivity;
import com.taltalia.core.ui.activity.CacheActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.event.AlarmPushEvent;
import com.taltalia.eye.publico.event.SharePushEvent;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.manager.AppStatusManager;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.PersianCalendarUtil;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.push.entity.AlarmMessageInfo;
import com.taltalia.eye.push.entity.NotificationMessage;
import com.taltalia.eye.push.entity.PushInfo;
import com.taltalia.eye.push.entity.ShareMessage;
import com.taltalia.eye.sdk.SdkManager;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Single shared processor. Both the message-building path and the notification-posting path read
 * the same notificationManager field, so they must run on the same instance.
 */
public class AlarmPushProcessor {
    private static final String CHANNEL_NAME_SHARE = "Share Notification";
    private static final String CHANNEL_NAME_ALARM = "Alarm Notification";
    private static final String CHANNEL_NAME_PLAYBACK = "PlayBack Notification";
    private static final String CHANNEL_NAME_PREVIEW = "Preview Notification";

    public static final String CHANNEL_ID_SHARE = "channel_share";
    public static final String CHANNEL_ID_ALARM = "channel_alarm";
    public static final String CHANNEL_PLAYBACK = "channel_alarm_playback";
    public static final String CHANNEL_PREVIEW = "channel_alarm_preview";

    /**
     * Counter starting at 1 and shared by every message. It serves as both the notification id and
     * the PendingIntent request code, and it is bumped after each PushInfo is built, so a new
     * message does not replace the previous notification or overwrite its intent extras.
     */
    public static int notifyId = 1;
    public static final int NOTIFY_ID_ALARM = 1;
    public static final int ALARM_TYPE_MOTION = 2;
    public static final int ALARM_TYPE_BLIND = 3;
    public static final int ALARM_TYPE_LOSS = 4;
    public static final int ALARM_TYPE_PROBE = 5;
    public static final int ALARM_TYPE_RING = 7;
    public static final int ALARM_TYPE_CROSS = 10;
    public static final int ALARM_TYPE_AREA = 11;
    public static final int ALARM_TYPE_IN = 12;
    public static final int ALARM_TYPE_OUT = 13;
    public static final int ALARM_TYPE_FORGET = 14;
    public static final int ALARM_TYPE_PICKUP = 15;
    public static final int ALARM_TYPE_MOVE = 16;
    public static final int ALARM_TYPE_FACE = 17;
    public static final int ALARM_TYPE_ALREADY_ACCEPTED = 18;
    public static final int ALARM_TYPE_LOITERING = 19;
    public static final int ALARM_TYPE_PARKING = 20;
    public static final int ALARM_TYPE_GATHERING = 21;
    public static final int ALARM_TYPE_ALARM_IN = 33;
    public static final int ALARM_TYPE_HUMANOID = 34;

    public static final int REQUEST_ALARM = 0;
    /**
     * Fetched lazily by alarm(), or from the application in createNotificationChannel, then reused
     * by every notify call.
     */
    private NotificationManager notificationManager;
    /**
     * Overwritten for each notification, so only the most recent PendingIntent is held here.
     */
    private PendingIntent pendingIntent;

    /**
     * The JVM initializes the holder class once, on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    private static class SingletonHolder {
        private static final AlarmPushProcessor instance = new AlarmPushProcessor();
    }

    public static synchronized AlarmPushProcessor getInstance() {
        return SingletonHolder.instance;
    }

    private AlarmPushProcessor() {
    }

    /**
     * Chooses a title and body for the message, wraps them in a PushInfo with the current notifyId
     * and a channel id, and hands it to notifyMessage. It returns early, without notifying or
     * bumping the counter, for a share event with no ShareMessage and for an alarm event with no
     * known name.
     */
    private void alarm(Context context, AlarmMessageInfo alarmMessageInfo) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Default text. It survives only in the 100003 branch when no NotificationMessage is
        // present; the other branches replace it.
        String name = AlarmHelper.getInstance().getAlarmDeviceName(alarmMessageInfo.getAlarmEvent(),
                alarmMessageInfo.getChannel(), alarmMessageInfo.getCameraName(), alarmMessageInfo.getSourceName(),
                alarmMessageInfo.getAlarmInfo(), alarmMessageInfo.getState());
        // Only the share branch reads this title; it overwrites it in every case.
        String title = context.getString(R.string.key_share_device);

        //设备共享消息
        PushInfo pushInfo;
        // Event 100002 is handled from the attached ShareMessage rather than from the alarm
        // fields.
        if (alarmMessageInfo.alarmEvent == 100002) {
            ShareMessage share = alarmMessageInfo.getShareMessage();
            if (share == null) {
                return;
            }
            // The formatted request time is appended in parentheses to every share text.
            String requestTimeStr = PersianCalendarUtil.INSTANCE.toMatchDateStr(share.RequestTime);
            // RequestType 1 and 4 use the share title, while 8, 9 and 10 use the transfer title
            // and format SrcName into a string. Any other value, including unlisted ones, falls to
            // the cancel text. Example: type 9 with SrcName "user1" gives format(K8726 text,
            // "user1") + "(" + time + ")".
            if (share.RequestType == 1) {
                title = context.getString(R.string.key_share_device);
                name = share.SrcName + " " + context.getString(R.string.key_share_device_add_notify) + "(" + requestTimeStr + ")";
            } else if (share.RequestType == 4) {
                title = context.getString(R.string.key_share_device);
                name = share.SrcName + " " + context.getString(R.string.alarm_push_share_apply) + "(" + requestTimeStr + ")";
            } else if (share.RequestType == 8) {
                title = context.getString(R.string.K8714_DeviceTransfer);
                name = String.format(context.getString(R.string.K8727_TransferToYou), share.SrcName) + "(" + requestTimeStr + ")";
            } else if (share.RequestType == 9) {
                title = context.getString(R.string.K8714_DeviceTransfer);
                name = String.format(context.getString(R.string.K8726_AcceptTransfer), share.SrcName) + "(" + requestTimeStr + ")";
            } else if (share.RequestType == 10) {
                title = context.getString(R.string.K8714_DeviceTransfer);
                name = String.format(context.getString(R.string.K8725_RejectTransfer), share.SrcName) + "(" + requestTimeStr + ")";
            } else {
                title = context.getString(R.string.key_share_device);
                name = share.SrcName + " " + context.getString(R.string.key_share_device_cancel_notify) + "(" + requestTimeStr + ")";
            }
            // Carries the device uid, alarm time and channel number so the tapped notification can
            // pass them on as intent extras; the picture URL is null.
            pushInfo = new PushInfo(notifyId, CHANNEL_ID_SHARE, title, name,
                    alarmMessageInfo.devUid, alarmMessageInfo.alarmTime, alarmMessageInfo.devChNo,
                    null);
            // Ends up in the "push_request_type" extra of the content intent.
            pushInfo.requestType = share.RequestType;
            notifyId = notifyId + 1;
            LogUtil.d("notifyId :" + notifyId);
            // Posted before the notification is shown, so subscribers learn of the share even if
            // posting the notification later fails.
            EventBus.getDefault().post(new SharePushEvent(share));
        } else if (alarmMessageInfo.alarmEvent == 100003) {
            // When the NotificationMessage is absent, the body stays empty and the title stays the
            // helper name. dealAppNotice then drops the message, although the counter has already
            // been bumped.
            String content = "";
            NotificationMessage message = alarmMessageInfo.getNotificationMessage();
            if (message != null) {
                content = message.getBody();
                name = message.getTitle();
            }

            // The short constructor takes no device fields; dealAppNotice does not read them.
            pushInfo = new PushInfo(notifyId, CHANNEL_ID_ALARM, name, content);
            notifyId = notifyId + 1;
        } else {
            //报警消息
            String strEvent = AlarmHelper.getInstance().getAlarmEventName(context, alarmMessageInfo.alarmEvent);
            // For events 69 and 70, a non-empty alarmInfo string replaces the generic event name
            // with one built from that info.
            if (alarmMessageInfo.getAlarmEvent() == 69 && !TextUtils.isEmpty(alarmMessageInfo.getAlarmInfo())) {
                strEvent = AlarmHelper.getInstance().getAlarmEventLineCrossCountName(QvBaseApp.getInstance(), alarmMessageInfo.getAlarmInfo());
            } else {
                if (alarmMessageInfo.getAlarmEvent() == 70 && !TextUtils.isEmpty(alarmMessageInfo.getAlarmInfo())) {
                   strEvent = AlarmHelper.getInstance().getAlarmEventAreaCrowdEx(QvBaseApp.getInstance(), alarmMessageInfo.getAlarmInfo());
                }
            }

            // An empty name means the event code is not handled, so nothing is shown, no event is
            // posted and notifyId is unchanged.
            if (TextUtils.isEmpty(strEvent)) {
                LogUtil.i("no support alarm type type = " + alarmMessageInfo.alarmEvent);
                return;
            }

            // The camera name from the message is the fallback whenever the device or sub-channel
            // lookups below find nothing.
            String chlName = alarmMessageInfo.getCameraName();

            // Ordinary events use the device name alone for single-channel kinds of device, and
            // "device:subchannel" for the others when the sub-channel is found.
            if (!AlarmHelper.getInstance().isAlarmInOrProbeEvent(alarmMessageInfo.alarmEvent)) {
                Device d = DeviceManager.getDevice(alarmMessageInfo.devUid);
                if (d != null) {
                    if (d.isIpcOrIotOrFishEyeOrVdpDevice() && !d.isMultiIpcDevice()
                            && !d.isMultiIotForCategory()) {
                        chlName = d.getDeviceName();
                    } else {
                        SubDevice subDevice = DeviceManager.getSubChannel(d.getCid(), alarmMessageInfo.devChNo);
                        if (subDevice != null) {
                            chlName = d.getDeviceName() + ":" + subDevice.getName();
                        }
                    }
                }
            } else {//告警输入
                // Only event 40 gets a port-specific title; other alarm-in or probe events keep
                // the camera name.
                if (40 == alarmMessageInfo.alarmEvent) {
                    if (!TextUtils.isEmpty(alarmMessageInfo.getSource()) && alarmMessageInfo.getSource().contains("A")) {
                        // Every "A" is stripped, and the remainder must contain a dash. The port
                        // is the piece after the first dash. Example: source "A1-3" gives channel
                        // "1-3", and the title becomes "Dev:Sub Port:3" (port label from
                        // resources).
                        String channel = alarmMessageInfo.getSource().replace("A", "");
                        if (!TextUtils.isEmpty(channel) && channel.contains("-")) {
                            Device d = DeviceManager.getDevice(alarmMessageInfo.devUid);
                            if (d != null) {
                                if (d.isIpcOrIotOrFishEyeOrVdpDevice() && !d.isMultiIpcDevice()
                                        && !d.isMultiIotForCategory()) {
                                    chlName = d.getDeviceName();
                                } else {
                                    SubDevice subDevice = DeviceManager.getSubChannel(d.getCid(), alarmMessageInfo.devChNo);
                                    if (subDevice != null) {
                                        chlName = d.getDeviceName() + ":" + subDevice.getName() + " "
                                                + context.getString(R.string.taltalia_key_port) + ":" + channel.split("-")[1];
                                    }
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(alarmMessageInfo.getSource()) && alarmMessageInfo.getSource().contains("C")) {
                        // Reached only when the source has no "A". Example: "C2" gives channel
                        // "2", and the title becomes "Dev Port:2" with no sub-channel lookup.
                        String channel = alarmMessageInfo.getSource().replace("C", "");
                        if (!TextUtils.isEmpty(channel)) {
                            Device d = DeviceManager.getDevice(alarmMessageInfo.devUid);
                            if (d != null) {
                                chlName = d.getDeviceName() + " "
                                        + context.getString(R.string.taltalia_key_port) + ":" + channel;
                            }
                        }
                    }
                }

            }

            String time = PersianCalendarUtil.INSTANCE.toMatchDateStr(alarmMessageInfo.alarmTime);
            // Body is the event name followed by the formatted time in parentheses.
            String content = strEvent + " (" + time + ")";
            // Cloud type 2 replaces both title and body, but only when the message carries both a
            // non-empty title and a non-empty body.
            if (alarmMessageInfo.getCloudType() == 2) {
                if (!TextUtils.isEmpty(alarmMessageInfo.getTitle()) && !TextUtils.isEmpty(alarmMessageInfo.getBody())) {
                    chlName = alarmMessageInfo.getTitle();
                    content = alarmMessageInfo.getBody();
                }
            }
            new PushInfo(notifyId, CHANNEL_ID_ALARM, chlName, content);
            // The stored preference picks the channel: "Live" uses the preview channel, "PlayBack"
            // uses the playback channel, and any other value uses the alarm channel. The opening
            // activity receives this choice as "push_channel_id".
            switch (SpUtil.getInstance().getAlarmNotificationType()) {
                case "Live": {
                    pushInfo = new PushInfo(notifyId, CHANNEL_PREVIEW, chlName, content,
                            alarmMessageInfo.devUid, alarmMessageInfo.alarmTime, alarmMessageInfo.devChNo,
                            null);
                    break;
                }
                case "PlayBack": {
                    pushInfo = new PushInfo(notifyId, CHANNEL_PLAYBACK, chlName, content,
                            alarmMessageInfo.devUid, alarmMessageInfo.alarmTime, alarmMessageInfo.devChNo,
                            null);
                    break;
                }
                default: {
                    pushInfo = new PushInfo(notifyId, CHANNEL_ID_ALARM, chlName, content,
                            alarmMessageInfo.devUid, alarmMessageInfo.alarmTime, alarmMessageInfo.devChNo,
                            null);
                }
            }
            // The value 1000 is what distinguishes alarm notifications from share ones in the
            // "push_request_type" extra.
            pushInfo.requestType = 1000;
            notifyId = notifyId + 1;
            EventBus.getDefault().post(new AlarmPushEvent(true));
        }
        // All three branches meet here with a filled PushInfo.
        notifyMessage(context, pushInfo, alarmMessageInfo);
    }

    private void notifyMessage(Context context, PushInfo pushInfo, AlarmMessageInfo alarmMessageInfo) {
        createNotification(context, pushInfo, alarmMessageInfo);
    }

    /**
     * This method creates the notification.
     */
    private void createNotification(Context context, PushInfo pushInfo, AlarmMessageInfo alarmMessageInfo) {
        // App notices take their own path, which builds the intent from the message's data map
        // instead of the push fields.
        if (alarmMessageInfo.getAlarmEvent() == 100003) {
            dealAppNotice(context, pushInfo, alarmMessageInfo);
            return;
        }

        // These states are only logged; the target activity depends on sdkState alone.
        boolean appState = AppStatusManager.getInstance().isNormalStart();
        boolean sdkState = SdkManager.getInstance().isInitState();
        if (!appState || !sdkState) {
            LogUtil.d("appState = " + appState + " ,sdkState = " + sdkState);
        }
        Class activity = sdkState ? CacheActivity.class : StartActivity.class;

        Intent intent = new Intent(context, activity);
        intent.putExtra("push_channel_id", pushInfo.getChannelId());
        intent.putExtra("push_request_type", pushInfo.requestType);
        intent.putExtra("push_c_id", pushInfo.getcId());
        intent.putExtra("push_channel_no", pushInfo.getChannelNo());
        intent.putExtra("push_alarm_time", pushInfo.getAlarmTime());
        // The whole message travels as an extra, so AlarmMessageInfo must be Parcelable or
        // Serializable for this putExtra overload to compile.
        intent.putExtra("alarm_message_info", alarmMessageInfo);
        // CLEAR_TASK with NEW_TASK opens the target as the root of a fresh task when the
        // notification is tapped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Because the request code is the per-message notifyId, FLAG_UPDATE_CURRENT only updates
        // an intent from the same message. An explicit mutability flag is required on recent
        // Android versions.
        pendingIntent = PendingIntent.getActivity(context, pushInfo.getNotifyId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // On Android 8.0 and later a notification posted to a channel that does not exist is not
        // shown, so the channels are ensured first.
        initNotificationChannel();

        // 下面需兼容Android 8.0
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // Lets a long body expand instead of being cut to one line.
        bigTextStyle.bigText(pushInfo.getContent());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, pushInfo.getChannelId())
                .setSmallIcon(R.drawable.ic_icon_app)
                .setContentTitle(pushInfo.getTitle())
                .setContentText(pushInfo.getContent())
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setStyle(bigTextStyle);

        // With a picture the post is deferred until Glide reports back; otherwise it is posted at
        // once.
        if (pushInfo.getPictureUrl() != null) {
            notifyPic(context, pushInfo, builder);
        } else {
            notificationManager.notify(pushInfo.getNotifyId(), builder.build());
        }
    }

    /**
     * Creates the channel only if the system has none with this id, so channels that already exist
     * keep their settings.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) QvBaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (notificationManager.getNotificationChannel(id) == null) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);// 是否显示角标
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Every terminal callback posts the notification: with the image on success, and text-only on
     * failure or clear. The message is therefore shown even when the picture cannot be loaded.
     * requestTime is captured only to log the load duration.
     */
    private void notifyPic(Context context, PushInfo pushInfo, NotificationCompat.Builder builder) {
        long requestTime = System.currentTimeMillis();
        Glide.with(context)
            .asBitmap()
            .load(pushInfo.getPictureUrl())
            .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    long duration = System.currentTimeMillis() - requestTime;
                    LogUtil.d("onResourceReady, cost time: " + duration);
                    // A null large icon in the expanded picture style hides the thumbnail when
                    // expanded, while setLargeIcon keeps it in the collapsed view.
                    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource).bigLargeIcon((Bitmap) null));
                    builder.setLargeIcon(resource);
                    notificationManager.notify(pushInfo.getNotifyId(), builder.build());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    LogUtil.d("onLoadCleared");
                    // Posting again under the same id replaces the existing notification rather
                    // than adding a second one.
                    notificationManager.notify(pushInfo.getNotifyId(), builder.build());
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    long duration = System.currentTimeMillis() - requestTime;
                    LogUtil.d("onLoadFailed, cost time: " + duration);
                    notificationManager.notify(pushInfo.getNotifyId(), builder.build());
                }
            });
    }

    /**
     * Public entry point. It uses the application context, so the pending intents and
     * notifications do not depend on any activity.
     */
    public void handleAlarmMessage(AlarmMessageInfo alarmMessageInfo) {
        if (!SpUtil.getInstance().hasLogin()) {
            LogUtil.i("not login in");
            return;
        }
        if (SpUtil.getInstance().getNoDisturb()) {
            LogUtil.i("no disturb");
            return;
        }

        alarm(QvBaseApp.getInstance(), alarmMessageInfo);
    }

    /**
     * A stored flag limits channel creation to the first call. The flag is set before the channels
     * are created.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void initNotificationChannel() {
        if (!SpUtil.getInstance().getHasInitNotificationChannel()) {
            SpUtil.getInstance().setHasInitNotificationChannel(true);
            createNotificationChannel(CHANNEL_ID_ALARM, CHANNEL_NAME_ALARM, NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel(CHANNEL_ID_SHARE, CHANNEL_NAME_SHARE, NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel(CHANNEL_PREVIEW, CHANNEL_NAME_PREVIEW, NotificationManager.IMPORTANCE_DEFAULT);
            createNotificationChannel(CHANNEL_PLAYBACK, CHANNEL_NAME_PLAYBACK, NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    /**
     * Builds the content intent from the notice's key/value data instead of the fixed push extras,
     * then posts a text-only notification.
     */
    private void dealAppNotice(Context context, PushInfo pushInfo, AlarmMessageInfo alarmMessageInfo) {
        NotificationMessage message = alarmMessageInfo.getNotificationMessage();
        if (message == null) {
            LogUtil.i("notification is null ,filter");
            return;
        }

        boolean appState = AppStatusManager.getInstance().isNormalStart();
        boolean sdkState = SdkManager.getInstance().isInitState();
        if (!appState || !sdkState) {
            LogUtil.d("appState = " + appState + " ,sdkState = " + sdkState);
        }
        Class activity = sdkState ? CacheActivity.class : StartActivity.class;
        Intent intent = new Intent(context, activity);
        Map<String, String> mapData = message.getData();
        // Each data pair is added both as a direct extra and through a Bundle. A pair
        // RequestType="13" also resets AppVariate.lastGetNoticeTime to null.
        if (!mapData.isEmpty()) {
            Bundle bundleData = new Bundle();
            for (Map.Entry<String, String> entry : mapData.entrySet()) {
                LogUtil.i("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                String key = entry.getKey();
                String value = entry.getValue();
                bundleData.putString(key, value);
                intent.putExtra(key, value);

                if ("RequestType".equals(key) && "13".equals(value)) {
                    AppVariate.lastGetNoticeTime = null;
                }
            }
            intent.putExtras(bundleData);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pendingIntent = PendingIntent.getActivity(context, pushInfo.getNotifyId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        initNotificationChannel();

        // 下面需兼容Android 8.0
        String content = pushInfo.getContent();
        String title = pushInfo.getTitle();

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, pushInfo.getChannelId())
                .setSmallIcon(R.drawable.ic_icon_app)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setStyle(bigTextStyle);

        // App notices never take the picture path; they are posted at once.
        notificationManager.notify(pushInfo.getNotifyId(), builder.build());
    }
}
