/*
 * Runs a scheduled task that re-arms itself on every run, using the delay held in a. It does its
 * work only when all of these hold: f_2.l is false, f_2.h, f_2.i and f_2.j are true, a_2.a(now) is
 * false and a_2.a() is true. The work calls e.b_2.a().g(), sets f_2.F to 100 and calls
 * g_2.i().j(). j() registers the task once through an AtomicBoolean and then schedules it. k()
 * pushes the next run back to the constructor's long delay.
 */
package com.igexin.push.g.b;

import com.igexin.push.config.l_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class e extends h_2 {
    private long a = l_2.H;
    private AtomicBoolean b = new AtomicBoolean(false);

    @Override
    protected void a() {
        // Scheduling the next run first means the task keeps repeating even when the conditions
        // below fail.
        a(this.a, TimeUnit.MILLISECONDS);
        boolean isDndTime = com.igexin.push.util.a_2.a(System.currentTimeMillis());
        if (!com.igexin.push.core.f_2.l && com.igexin.push.core.f_2.h && com.igexin.push.core.f_2.i
                && com.igexin.push.core.f_2.j && !isDndTime && com.igexin.push.util.a_2.a()) {
            com.igexin.b.a.c.b_2.a("PollingTimerTask|run = true");
            com.igexin.push.e.b_2.a().g();
            com.igexin.push.core.f_2.F = 100L;
            g_2.i().j();
        }
    }

    private void a(long delayMills) {
        a(delayMills, TimeUnit.MILLISECONDS);
    }

    public e() {
        super(604800000L);
        o = true;
    }

    public static e i() {
        // Returns the shared object held in f_2.a instead of creating one here.
        return f_2.a;
    }

    @Override
    public int b() {
        return 20160629;
    }

    public void j() {
        // Once the flag is set, the registration call is skipped, so later j() calls only
        // reschedule.
        if (!b.get()) {
            com.igexin.b.a.b.c.b().a(this, false, true);
            b.set(true);
        }
        a(this.a);
    }

    public void k() {
        // Uses the same 604800000 ms delay that the constructor passes to the superclass.
        a(604800000L, TimeUnit.MILLISECONDS);
    }

}
