/*
 * Exposes the call screen to other modules through a router path: it builds and starts intents for
 * PushCallActivity, and showAlarm opens it for a device using the application context kept by
 * init.
 */
package com.taltalia.qvfun.alarm.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.core.export.service.AlarmService;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.qvfun.alarm.view.PushCallActivity;

/**
 * The call screen of the door stations for the rest of the app (RouterServiceVdp.mAlarm).
 */
@Route(path = "/vdpAlarm/Function")
public class AlarmServiceImpl implements AlarmService {
    private Context mContext;

    @Override
    public void init(Context context) {
        // Only the application context is kept, so init must run before showAlarm, and no activity
        // is held.
        mContext = context.getApplicationContext();
    }

    @Override
    public Intent getPushCallActivityIntent(Context context) {
        return new Intent(context, PushCallActivity.class);
    }

    @Override
    public void startPushCallActivity(Context context, Intent intent) {
        intent.setClass(context, PushCallActivity.class);
        // A context that is not an activity, such as the application context used by showAlarm,
        // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the talk with the device's indoor station.
     */
    @Override
    public void showAlarm(Device device) {
        Intent intent = new Intent();
        intent.putExtra("intent_device_uid", device == null ? null : device.getCid());
        startPushCallActivity(mContext, intent);
    }
}
