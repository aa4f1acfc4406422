// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so this connection manager sends nothing.
package com.igexin.push.e;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static b_2 a() {
        return INSTANCE;
    }

    /** Sends a heartbeat. */
    public void b() {
    }

    /** Starts a polling connection. */
    public void g() {
    }
}
