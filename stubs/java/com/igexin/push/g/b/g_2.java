// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so this reconnect task is never run.
package com.igexin.push.g.b;

public class g_2 extends h_2 {
    private static g_2 instance;

    private g_2() {
        super(0L);
    }

    public static synchronized g_2 i() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    @Override
    protected void a() {
    }

    @Override
    public int b() {
        return 0;
    }

    /** Re-arms the task at once. */
    public void j() {
        a(0L, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
