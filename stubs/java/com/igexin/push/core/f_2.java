// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so these state flags stay offline.
package com.igexin.push.core;

public final class f_2 {
    /** Time of the last heartbeat (ms). */
    public static long G;
    /** Online with the push server. */
    public static boolean l;
    /** Reconnect delay (ms). */
    public static long F;
    /** Polling preconditions. */
    public static boolean h;
    public static boolean i;
    public static boolean j;

    private f_2() {
    }
}
