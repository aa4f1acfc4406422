// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so this holds the polling interval.
package com.igexin.push.config;

public final class l_2 {
    /** Polling interval (ms). */
    public static long H = 3600000L;

    private l_2() {
    }
}
