// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so this dispatcher has nothing to do.
package com.igexin.push.core.a;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();

    private f_2() {
    }

    public static f_2 a() {
        return INSTANCE;
    }

    /** Prepares a heartbeat. */
    public void n() {
    }
}
