// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so this task scheduler runs nothing.
package com.igexin.b.a.b;

import com.igexin.push.g.b.h_2;

public final class c {
    private static final c INSTANCE = new c();

    private c() {
    }

    public static c b() {
        return INSTANCE;
    }

    /** Registers task with the scheduler. */
    public boolean a(h_2 task, boolean isSync, boolean isRepeat) {
        return false;
    }
}
