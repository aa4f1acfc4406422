// Stand-in for Android-AppLifecycleMgr (com.hm.lifecycle.api, JitPack only, not served here): the Application
// callbacks of one module; higher priority runs first.
package com.hm.lifecycle.api;

import android.content.Context;

public interface IApplicationLifecycleCallbacks {
    int getPriority();

    void onCreate(Context context);

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);
}
