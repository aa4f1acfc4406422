// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so this logger writes to logcat.
package com.igexin.b.a.c;

import android.util.Log;

public final class b_2 {
    private b_2() {
    }

    public static void a(String message) {
        Log.d("Getui", message);
    }
}
