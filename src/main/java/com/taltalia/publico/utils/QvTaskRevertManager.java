package com.taltalia.publico.utils;

import android.os.Handler;
import android.os.Looper;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Pending "switch alarm push off" tasks for devices that were just added or accepted with the
 * request to close their push. Each task sets the device's alarm status to nothing pushed; a
 * failure (device not reachable yet) is tried again later, a few times, until it succeeds or the
 * task is cancelled (device deleted).
 */
public class QvTaskRevertManager {
    private static final long RETRY_DELAY_MS = 30_000L;
    private static final int MAX_TRIES = 5;
    private static final QvTaskRevertManager INSTANCE = new QvTaskRevertManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Device id to tries made so far. */
    private final Map<String, Integer> tasks = new HashMap<>();

    public static QvTaskRevertManager getInstance() {
        return INSTANCE;
    }

    public void addRevertTask(String umid) {
        addRevertTask(umid, QvDevice.CLOUD_TYPE_QV);
    }

    /**
     * Closes the alarm push of the device (of the given cloud type) as soon as it can be reached.
     */
    public void addRevertTask(String umid, int cloudType) {
        if (umid == null) {
            return;
        }
        synchronized (tasks) {
            tasks.put(umid, 0);
        }
        LogUtil.i("revert task added: " + umid + ", cloud type " + cloudType);
        handler.post(() -> run(umid));
    }

    public void cancel(String umid) {
        synchronized (tasks) {
            tasks.remove(umid);
        }
    }

    private void run(String umid) {
        int tries;
        synchronized (tasks) {
            Integer done = tasks.get(umid);
            if (done == null) {
                return;
            }
            tries = done + 1;
            tasks.put(umid, tries);
        }
        QvDevice device = QvVariates.getDevice(umid);
        boolean isShare = device != null && device.isShareDevice();
        final int attempt = tries;
        QvOpenSDK.getInstance().setAlarmStatus(umid, new QvAlarmStatus(0L, isShare, true), code -> {
            if (code == 0) {
                LogUtil.i("revert task done: " + umid);
                cancel(umid);
            } else if (attempt < MAX_TRIES) {
                handler.postDelayed(() -> run(umid), RETRY_DELAY_MS);
            } else {
                LogUtil.e("revert task failed: " + umid + " (" + code + ")");
                cancel(umid);
            }
        });
    }
}
