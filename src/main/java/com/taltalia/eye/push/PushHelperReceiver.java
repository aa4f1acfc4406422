package com.taltalia.eye.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The refuse button of the call notification: the call notification ends.
 */
public class PushHelperReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushHelper.stopPushService(context);
    }
}
