// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so these checks keep polling off.
package com.igexin.push.util;

public final class a_2 {
    private a_2() {
    }

    /** Whether time falls in the do-not-disturb hours (none are set). */
    public static boolean a(long time) {
        return false;
    }

    /** Whether polling may connect (never: there is no push server). */
    public static boolean a() {
        return false;
    }
}
