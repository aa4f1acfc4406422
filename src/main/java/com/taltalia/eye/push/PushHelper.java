package com.taltalia.eye.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.taltalia.core.R;
import com.taltalia.core.start.StartActivity;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;

/**
 * The incoming-call notification of a door station: PushHelperService shows it (ongoing, with
 * accept and refuse, vibrating) for 30 s at most; tapping it (or accept) opens StartActivity with
 * the call, which opens the call screen.
 */
public class PushHelper {
    public static final String CHANNEL_ID_CALL = "channel_call";
    private static final String CHANNEL_NAME_CALL = "Call Notification";
    /** Notification id of the call (one call at a time). */
    public static final int NOTIFY_ID_CALL = 2000;

    private PushHelper() {
    }

    /** Events of a door station calling: a doorbell call, an indoor call, a call of a panel. */
    public static boolean isCallEvent(int alarmEvent) {
        return alarmEvent == 19 || alarmEvent == 38 || alarmEvent == 45;
    }

    /**
     * Shows the call of the message, unless logged out or do-not-disturb is on, or the call was
     * already taken (state 1).
     */
    public static void showCallNotification(Context context, AlarmMessageInfo info) {
        if (!SpUtil.getInstance().hasLogin() || SpUtil.getInstance().getNoDisturb()) {
            LogUtil.i("call not shown: logged out or no disturb");
            return;
        }
        if (info.getState() == 1) {
            return;
        }
        Intent intent = new Intent(context, StartActivity.class);
        intent.putExtra("alarm_message_info", info);
        intent.putExtra("intent_in_background", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID_CALL, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = AlarmHelper.getInstance().getAlarmDeviceName(info.getAlarmEvent(), info.getChannel(),
                info.getCameraName(), info.getSourceName(), info.getAlarmInfo(), info.getState());
        // A call reads as a call: AlarmHelper names 19 as a camera's loitering.
        String content = context.getString(R.string.key_call);
        createCallChannel(context);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID_CALL)
                .setSmallIcon(R.drawable.ic_icon_app)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true)
                .build();
        Intent service = new Intent(context, PushHelperService.class);
        service.putExtra("push_helper_service_notification_id", NOTIFY_ID_CALL);
        service.putExtra("push_helper_service_notification", notification);
        ContextCompat.startForegroundService(context, service);
    }

    /** Ends the call notification (the call was taken, refused or opened). */
    public static void stopPushService(Context context) {
        context.stopService(new Intent(context, PushHelperService.class));
    }

    /**
     * A silent notification for a service that must go to the foreground only to stop at once.
     */
    public static NotificationCompat.Builder getVoidNotification(Context context) {
        createCallChannel(context);
        return new NotificationCompat.Builder(context, CHANNEL_ID_CALL)
                .setSmallIcon(R.drawable.ic_icon_app)
                .setSilent(true)
                .setPriority(NotificationCompat.PRIORITY_MIN);
    }

    private static void createCallChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager.getNotificationChannel(CHANNEL_ID_CALL) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_CALL, CHANNEL_NAME_CALL, NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
        }
    }
}
