// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so this core manager hands out the
// connection manager.
package com.igexin.push.core;

public final class e {
    private static final e INSTANCE = new e();

    private e() {
    }

    public static e a() {
        return INSTANCE;
    }

    public com.igexin.push.e.b_2 i() {
        return com.igexin.push.e.b_2.a();
    }
}
