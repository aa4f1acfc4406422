package com.taltalia.qvlib.base;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base of the app: keeps the instance for static access and the stack of open
 * activities (QvActivity adds itself in onCreate and removes itself in onDestroy).
 */
public class QvBaseApp extends Application {
    private static QvBaseApp instance;
    private static final List<Activity> activitys = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static QvBaseApp getInstance() {
        return instance;
    }

    /**
     * Text written at the top of the app report file (build, version, servers). The app's
     * Application overrides it.
     */
    public String getAppReportInfo() {
        return "";
    }

    public static void addActivity(Activity activity) {
        synchronized (activitys) {
            if (activity != null && !activitys.contains(activity)) {
                activitys.add(activity);
            }
        }
    }

    public static void removeActivity(Activity activity) {
        synchronized (activitys) {
            activitys.remove(activity);
        }
    }

    /**
     * The open activities, oldest first; the last one is on top.
     */
    public static List<Activity> getActivitys() {
        synchronized (activitys) {
            return new ArrayList<>(activitys);
        }
    }

    /**
     * Finishes every registered activity and clears the stack.
     */
    public static void exitAllActivitys() {
        List<Activity> list;
        synchronized (activitys) {
            list = new ArrayList<>(activitys);
            activitys.clear();
        }
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
