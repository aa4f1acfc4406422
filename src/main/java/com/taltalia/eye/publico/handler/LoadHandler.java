package com.taltalia.eye.publico.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taltalia.eye.publico.listener.LoadListener;

/**
 * Main-thread handler that turns a worker's result message into a LoadListener call:
 * what == 1 is success, any other value is failure.
 */
public class LoadHandler extends Handler {

    private final LoadListener listener;

    public LoadHandler(LoadListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (listener == null) {
            return;
        }
        if (msg.what == 1) {
            listener.onSuccess(msg.obj);
        } else {
            listener.onFail(msg.obj);
        }
    }
}
