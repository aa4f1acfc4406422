package com.taltalia.qvlib.util;

/**
 * Drops repeated clicks: filter returns true (drop) when the same view id, or any click for the
 * no-argument form, came less than {@link #INTERVAL} ms after the last accepted one.
 */
public class ClickFilter {
    public static final long INTERVAL = 500L;
    private static long lastClickTime;
    private static int lastClickId;

    public static synchronized boolean filter() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        lastClickId = 0;
        return false;
    }

    public static synchronized boolean filter(int id) {
        long now = System.currentTimeMillis();
        if (id == lastClickId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        lastClickId = id;
        return false;
    }
}
