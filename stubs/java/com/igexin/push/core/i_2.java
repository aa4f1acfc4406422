// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so this gives the heartbeat interval.
package com.igexin.push.core;

public final class i_2 {
    private static final i_2 INSTANCE = new i_2();

    private i_2() {
    }

    public static i_2 a() {
        return INSTANCE;
    }

    /** Heartbeat interval (ms). */
    public long b() {
        return 240000L;
    }
}
