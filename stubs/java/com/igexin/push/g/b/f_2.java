// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so this only holds the polling task.
package com.igexin.push.g.b;

final class f_2 {
    static final e a = new e();

    private f_2() {
    }
}
