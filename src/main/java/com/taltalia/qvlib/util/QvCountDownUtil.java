package com.taltalia.qvlib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-second countdown on the main thread. After start, onCount receives timeOut - 1, ..., 1, 0
 * (one value a second), then onComplete runs. release stops it.
 */
public class QvCountDownUtil {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeOut = 60;
    private int current;
    private Listener listener;

    public interface Listener {
        void onCount(int count);

        default void onComplete() {
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            current--;
            if (listener != null) {
                listener.onCount(current);
            }
            if (current > 0) {
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onComplete();
            }
        }
    };

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts (or restarts) the countdown from timeOut.
     */
    public void start() {
        handler.removeCallbacks(tick);
        current = timeOut;
        handler.postDelayed(tick, 1000);
    }

    public void release() {
        handler.removeCallbacks(tick);
    }
}
