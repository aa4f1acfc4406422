// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served here): the 2.x calls handed on to the served
// ImmersionBar 3.2.2 (com.gyf.immersionbar.ImmersionBar).
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private final com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        this.bar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        bar.statusBarDarkFont(isDarkFont, statusAlpha);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    public void init() {
        bar.init();
    }

    /** 3.x releases an Activity's bar by itself when the Activity is destroyed, so nothing is left to do. */
    public void destroy() {
    }
}
