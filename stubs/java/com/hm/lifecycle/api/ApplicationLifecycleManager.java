// Stand-in for Android-AppLifecycleMgr (com.hm.lifecycle.api, JitPack only, not served here): hands the
// Application's lifecycle on to each module's IApplicationLifecycleCallbacks. The library's annotation processor
// listed the modules; here init() collects them with java.util.ServiceLoader
// (META-INF/services/com.hm.lifecycle.api.IApplicationLifecycleCallbacks).
package com.hm.lifecycle.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ServiceLoader;

public final class ApplicationLifecycleManager {
    private static final List<IApplicationLifecycleCallbacks> CALLBACKS = new ArrayList<>();

    private ApplicationLifecycleManager() {
    }

    /** Collects the modules' callbacks, highest priority first. */
    public static synchronized void init() {
        CALLBACKS.clear();
        for (IApplicationLifecycleCallbacks callbacks : ServiceLoader.load(IApplicationLifecycleCallbacks.class,
                ApplicationLifecycleManager.class.getClassLoader())) {
            CALLBACKS.add(callbacks);
        }
        Collections.sort(CALLBACKS, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
    }

    public static synchronized void onCreate(Context context) {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onCreate(context);
        }
    }

    public static synchronized void onTerminate() {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onTerminate();
        }
    }

    public static synchronized void onLowMemory() {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onLowMemory();
        }
    }

    public static synchronized void onTrimMemory(int level) {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onTrimMemory(level);
        }
    }
}
