package com.taltalia.qvlib.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Reports whether a phone call is going on (ringing or off hook) while started.
 */
public class QvTelephoneManager {
    private CallBack callBack;
    private PhoneStateListener listener;

    public interface CallBack {
        void onCallState(boolean hasCallIng);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Starts listening to the call state. Without the phone-state permission nothing is reported.
     */
    public void start(Context context) {
        TelephonyManager tm = telephonyManager(context);
        if (tm == null || listener != null) {
            return;
        }
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (callBack != null) {
                    callBack.onCallState(state != TelephonyManager.CALL_STATE_IDLE);
                }
            }
        };
        try {
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            LogUtil.printStackTrace(e);
            listener = null;
        }
    }

    public void end(Context context) {
        TelephonyManager tm = telephonyManager(context);
        if (tm != null && listener != null) {
            tm.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        listener = null;
    }

    /**
     * Drops the callback; call end before to stop listening.
     */
    public void release() {
        callBack = null;
    }

    private static TelephonyManager telephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
