package com.taltalia.eye.publico.manager;

/**
 * Holds how the app process was started. The start screen sets 0 (normal start);
 * until then the status is -1, meaning the process was started by something else (e.g. a push).
 */
public class AppStatusManager {

    private static volatile AppStatusManager instance;

    private int appStatus = -1;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        if (instance == null) {
            synchronized (AppStatusManager.class) {
                if (instance == null) {
                    instance = new AppStatusManager();
                }
            }
        }
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public boolean isNormalStart() {
        return appStatus == 0;
    }
}
