package com.taltalia.publico.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a status query at once and then every interval seconds on a background thread, until
 * stopped. One fetcher per interval.
 */
public class StatusFetcher {
    private static final Map<Integer, StatusFetcher> INSTANCES = new HashMap<>();

    private final int intervalSeconds;
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private StatusListener listener;
    private ScheduledFuture<?> future;

    public interface StatusListener {
        /** Called on each tick; queries the states it watches. */
        void onFetch();
    }

    private StatusFetcher(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public static synchronized StatusFetcher getInstance(int intervalSeconds) {
        StatusFetcher fetcher = INSTANCES.get(intervalSeconds);
        if (fetcher == null) {
            fetcher = new StatusFetcher(intervalSeconds);
            INSTANCES.put(intervalSeconds, fetcher);
        }
        return fetcher;
    }

    /**
     * Starts the ticks for this listener; when already running for it, nothing changes.
     */
    public synchronized void startFetching(StatusListener statusListener) {
        if (future != null && !future.isDone() && listener == statusListener) {
            return;
        }
        listener = statusListener;
        schedule();
    }

    /**
     * Starts over at once (the next tick runs now) with the current listener.
     */
    public synchronized void resetAndRestartFetching() {
        if (listener != null) {
            schedule();
        }
    }

    public synchronized void stopFetching() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }

    private void schedule() {
        stopFetching();
        final StatusListener current = listener;
        future = scheduler.scheduleWithFixedDelay(() -> {
            try {
                current.onFetch();
            } catch (RuntimeException e) {
                LogUtil.printStackTrace(e);
            }
        }, 0, intervalSeconds, TimeUnit.SECONDS);
    }
}
