/*
 * Runs as a foreground service that turns a notification passed in its start intent into an
 * ongoing, full-screen call alert with custom accept and refuse buttons, and vibrates while that
 * alert is shown. onCreate arms a timeout that stops the service, onStartCommand builds and posts
 * the alert, and onDestroy cancels the timeout and the vibration and removes the foreground
 * notification. The isNotification flag lets only the first valid start post the alert; later
 * starts return without changes. A start without a null intent or usable extras still calls
 * startForeground, with PushHelper's notification, and then stops the service.
 */
package com.taltalia.eye.push

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.taltalia.common.base.App
import com.taltalia.core.R
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.publico.entity.QvObservable
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvweb.publico.utils.RxJavaUtils

class PushHelperService : Service() {

    /**
     * Kept so vibrationStop can cancel the repeating waveform, which only ends when cancel is
     * called.
     */
    private var mVibrator: Vibrator? = null
    /**
     * Set when the alert is posted and cleared in onDestroy; while true, onStartCommand skips
     * building the alert.
     */
    private var isNotification = false
    private var pushServerTimeoutObservable: QvObservable? = null

    /**
     * startForeground is called under id 1000 before stopSelf, so even a rejected start reaches
     * the foreground state before the service stops.
     */
    private fun filterService() {
        LogUtil.i("filterService")
        startForeground(1000, PushHelper.getVoidNotification(this).build())
        stopSelf()
    }

    /**
     * Uses the notification id as the request code, so each notification gets its own
     * PendingIntent; FLAG_UPDATE_CURRENT replaces the extras of a matching existing one.
     */
    private fun getPendingBroadcastIntent(context: Context, intent: Intent, requestCode: Int): PendingIntent {
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.flags = flags
        return PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Does nothing when the vibration setting is off; otherwise stops any running vibration first,
     * so a second start never leaves an earlier waveform running.
     */
    private fun vibrationStart() {
        val sp = SpUtil.getInstance()
        if (!sp.vibration)
            return
        vibrationStop()
        mVibrator = App.instances.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Timings alternate off and on starting with off: wait 500 ms, vibrate 1000 ms, wait 500
        // ms, vibrate 1000 ms.
        val pattern = longArrayOf(500L, 1000L, 500L, 1000L)
        if (mVibrator != null) {
            val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()
            // Repeat index 2 makes the waveform loop from its third entry, 500 ms off then 1000 ms
            // on, until cancel.
            mVibrator?.vibrate(VibrationEffect.createWaveform(pattern, 2), attributes)
        }
    }

    private fun vibrationStop() {
        mVibrator?.cancel()
        mVibrator = null
    }

    /**
     * Returns null, so clients cannot bind; the service is only started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.i("onCreate ${isNotification} ${pushServerTimeoutObservable != null}")
        // Bounds how long the call alert can stay up: when WaitEx(30) fires, the service stops
        // itself and onDestroy tears everything down.
        pushServerTimeoutObservable = RxJavaUtils.WaitEx(30) {
            LogUtil.i("timeout stop self")
            stopSelf()
        }
    }

    override fun onDestroy() {
        LogUtil.i("onDestroy")
        isNotification = false
        // Stopping the timer here keeps its callback from calling stopSelf after the service is
        // gone.
        pushServerTimeoutObservable?.stop()
        pushServerTimeoutObservable = null
        vibrationStop()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.i("onStartCommand ${isNotification} ${pushServerTimeoutObservable != null} ${intent == null}")
        // With no intent there are no extras to build an alert from.
        if (intent == null) {
            LogUtil.i("cant start service intent is null")
            filterService()
            return START_NOT_STICKY
        }

        if (!isNotification) {
            // Both extras are required: an id other than -1 and a Notification; if either is
            // missing, the else branch runs filterService.
            val notificationId = intent.getIntExtra("push_helper_service_notification_id", -1)
            val notification = intent.getParcelableExtra<Notification?>("push_helper_service_notification")
            if (notificationId != -1 && notification != null) {
                isNotification = true
                // Starts from a copy of the incoming notification and makes it an ongoing,
                // high-priority call whose tap and full-screen action both use the original
                // fullScreenIntent.
                val newNotification: NotificationCompat.Builder = NotificationCompat.Builder(this, notification)
                    .setOngoing(true)
                    .setGroup(GROUP_KEY_WORK_CALL)
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_CALL)
                    .setContentIntent(notification.fullScreenIntent)
                    .setFullScreenIntent(notification.fullScreenIntent, true)

                // One layout for the collapsed view and one for the expanded view; both get the
                // same buttons and text.
                val cAlerting: RemoteViews = RemoteViews(packageName, R.layout.custom_notification)
                val cAlertingBig: RemoteViews = RemoteViews(packageName, R.layout.custom_notification_big)

                // Accept fires the original notification's contentIntent; refuse sends a broadcast
                // to PushHelperReceiver.
                cAlerting.setOnClickPendingIntent(R.id.iv_accept, notification.contentIntent)
                cAlerting.setOnClickPendingIntent(
                    R.id.iv_refuse,
                    getPendingBroadcastIntent(
                        application,
                        Intent(application, PushHelperReceiver::class.java),
                        notificationId
                    )
                )
                cAlerting.setTextViewText(R.id.tv_title, NotificationCompat.getContentTitle(notification))
                cAlerting.setTextViewText(R.id.tv_content, NotificationCompat.getContentText(notification))

                cAlertingBig.setOnClickPendingIntent(R.id.iv_accept, notification.contentIntent)
                cAlertingBig.setOnClickPendingIntent(
                    R.id.iv_refuse,
                    getPendingBroadcastIntent(this, Intent(application, PushHelperReceiver::class.java), notificationId)
                )
                cAlertingBig.setTextViewText(R.id.tv_title, NotificationCompat.getContentTitle(notification))
                cAlertingBig.setTextViewText(R.id.tv_content, NotificationCompat.getContentText(notification))
                newNotification.setCustomContentView(cAlerting)
                newNotification.setCustomBigContentView(cAlertingBig)
                // Posting under the incoming notification id ties the refuse broadcast's request
                // code to this alert; vibration starts only after the alert is up.
                startForeground(notificationId, newNotification.build())
                vibrationStart()
            } else {
                LogUtil.i("cant start service")
                filterService()
            }
        }
        // The system does not recreate the service after it is killed.
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Group key applied to every call alert this service posts.
         */
        const val GROUP_KEY_WORK_CALL: String = "WORK_CALL"
    }
}
