/*
 * Runs a scheduled task whose a() step calls f_2.a().n(), stamps f_2.G with the current time, and
 * then takes one of two paths: when f_2.l is true it logs and calls e.a().i().b(); otherwise it
 * logs and re-arms itself through j(). i() hands out one shared instance. Both the constructor and
 * j() take their delay from i_2.a().b().
 */
package com.igexin.push.g.b;

import com.igexin.push.core.i_2;

import java.util.concurrent.TimeUnit;

public class c extends h_2 {
    private static c a;

    public c() {
        super(i_2.a().b());
        o = true;
    }

    public static c i() {
        // Builds the instance on the first call and returns that same object on every later call.
        if (a == null) {
            a = new c();
        }
        return a;
    }

    @Override
    protected void a() {
        com.igexin.push.core.a.f_2.a().n();
        // The stamp is taken before the branch, so f_2.G is updated on both paths.
        com.igexin.push.core.f_2.G = System.currentTimeMillis();
        if (com.igexin.push.core.f_2.l) {
            com.igexin.b.a.c.b_2.a("heartbeatReq");
            com.igexin.push.core.e.a().i().b();
        } else {
            com.igexin.b.a.c.b_2.a("HeartBeatTimerTask doTaskMethod isOnline = false, refresh wait time !!!!!!");
            j();
        }
    }

    @Override
    public final int b() {
        return -2147483642;
    }

    @Override
    public void c() {
        super.c();
        // The superclass step runs first, and re-arming happens only while k is false.
        if (!k) {
            j();
        }
    }

    @Override
    public void d() {
    }

    public void j() {
        a(i_2.a().b(), TimeUnit.MILLISECONDS);
    }

    public void k() {
    }

}
