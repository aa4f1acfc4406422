package com.taltalia.eye.sdk;

import android.app.Application;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.p2pv2.QvP2PClientV2;

/**
 * Starts the SDK once per process. The app sets the cloud service, key, file folders and
 * languages on QvOpenSDK first, then calls init; isInitState tells the screens reached from a
 * notification or shortcut whether the SDK already runs (a cold start goes through the launcher
 * instead).
 */
public class SdkManager {
    private static class SingletonHolder {
        private static final SdkManager instance = new SdkManager();
    }

    public static SdkManager getInstance() {
        return SingletonHolder.instance;
    }

    private volatile boolean initState;

    private SdkManager() {
    }

    /** Gives the SDK its P2P client and starts it; later calls do nothing. */
    public synchronized void init(Application application) {
        if (initState) return;
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvOpenSDK.getInstance().start(application);
        initState = true;
    }

    public boolean isInitState() {
        return initState;
    }
}
