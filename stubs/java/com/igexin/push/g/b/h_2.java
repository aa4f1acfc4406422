// Stand-in for the Getui push SDK (com.getui:gtsdk, not served here; obfuscated internal names as the SDK's own
// com/igexin/push/g/b/c.java and e.java call them): no push connection exists here, so this timer-task base only keeps
// its delay; nothing schedules or runs it.
package com.igexin.push.g.b;

import java.util.concurrent.TimeUnit;

public abstract class h_2 {
    /** Set by tasks that repeat. */
    protected boolean o;
    /** Set when the task is cancelled; a repeating task then stops re-arming itself. */
    protected boolean k;
    private long delayMillis;

    protected h_2(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /** The task's work. */
    protected abstract void a();

    /** The task's type id. */
    public abstract int b();

    /** Called after a run. */
    public void c() {
    }

    /** Called when the task is dropped. */
    public void d() {
    }

    /** Sets the delay before the next run. */
    public final void a(long delay, TimeUnit unit) {
        delayMillis = unit.toMillis(delay);
    }
}
