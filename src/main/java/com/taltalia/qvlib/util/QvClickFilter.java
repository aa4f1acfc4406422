package com.taltalia.qvlib.util;

/**
 * A click filter with its own interval: filter returns true (drop) while less than the interval
 * has passed since the last accepted call.
 */
public class QvClickFilter {
    private final long interval;
    private long lastClickTime;

    public QvClickFilter(long interval) {
        this.interval = interval;
    }

    public synchronized boolean filter() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Lets the next call through at once.
     */
    public synchronized void resetLastClickTime() {
        lastClickTime = 0;
    }
}
