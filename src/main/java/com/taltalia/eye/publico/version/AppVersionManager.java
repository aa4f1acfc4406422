package com.taltalia.eye.publico.version;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.qvlib.util.LogUtil;

/**
 * Knows whether a newer app version is published. The check goes to Google Play (the only
 * update source the app has); the result is kept in memory and in SpUtil ("need update",
 * version name), and handed to listeners of {@link #checkNewVersion}.
 */
public class AppVersionManager {

    /** updateType handed to listeners: the update must be taken (no "later"). */
    private static final int UPDATE_TYPE_FORCE = 1;
    /** updateType handed to listeners: the update is optional. */
    private static final int UPDATE_TYPE_NORMAL = 0;

    /**
     * Play's in-app update priority from which an update is treated as forced
     * (Play documents 4 and 5 as the priorities for immediate updates).
     */
    private static final int FORCE_UPDATE_PRIORITY = 4;

    private static volatile AppVersionManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Result of the last check; null while none finished. */
    private VersionInfo versionInfo;

    public interface OnCheckVersionListener {
        /**
         * Called on the main thread only when a newer version exists.
         *
         * @param updateType  {@link #UPDATE_TYPE_FORCE} or {@link #UPDATE_TYPE_NORMAL}
         * @param version     the new version (Play version code as text)
         * @param description release notes, "" when unknown
         * @param url         download page set for the new version, "" when none
         */
        void onNewVersion(int updateType, String version, String description, String url);
    }

    private static class VersionInfo {
        boolean hasNewVersion;
        int updateType;
        String version;
    }

    private AppVersionManager() {
    }

    public static AppVersionManager getInstance() {
        if (instance == null) {
            synchronized (AppVersionManager.class) {
                if (instance == null) {
                    instance = new AppVersionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a version check in the background; the result is stored for later
     * {@link #checkNewVersion} calls.
     */
    public void getVersion() {
        query(null);
    }

    /**
     * Reports a newer version to the listener: at once when a check already finished, otherwise
     * after a new check. Nothing is reported when the app is up to date or the check fails.
     */
    public void checkNewVersion(OnCheckVersionListener listener) {
        VersionInfo info = versionInfo;
        if (info != null) {
            notifyListener(info, listener);
        } else {
            query(listener);
        }
    }

    private void query(OnCheckVersionListener listener) {
        try {
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(App.getInstance().getApplicationContext());
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(appUpdateInfo -> {
                        VersionInfo info = toVersionInfo(appUpdateInfo);
                        versionInfo = info;
                        SpUtil.getInstance().setIsNeedUpdate(info.hasNewVersion);
                        if (info.hasNewVersion) {
                            SpUtil.getInstance().setVersionName(info.version);
                        }
                        notifyListener(info, listener);
                    })
                    .addOnFailureListener(e -> LogUtil.e("app version check failed: " + e.getMessage()));
        } catch (Exception e) {
            LogUtil.e("app version check failed: " + e.getMessage());
        }
    }

    private static VersionInfo toVersionInfo(AppUpdateInfo appUpdateInfo) {
        VersionInfo info = new VersionInfo();
        info.hasNewVersion = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
        info.version = String.valueOf(appUpdateInfo.availableVersionCode());
        info.updateType = info.hasNewVersion
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                && appUpdateInfo.updatePriority() >= FORCE_UPDATE_PRIORITY
                ? UPDATE_TYPE_FORCE : UPDATE_TYPE_NORMAL;
        return info;
    }

    private void notifyListener(VersionInfo info, OnCheckVersionListener listener) {
        if (listener == null || !info.hasNewVersion) {
            return;
        }
        String url = SpUtil.getInstance().upgradeVersionUrl();
        mainHandler.post(() -> listener.onNewVersion(info.updateType, info.version, "", url == null ? "" : url));
    }

    /**
     * Opens the app's page in the store app, where the update is taken.
     */
    public void upgradeWithPlay(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no store app: " + e.getMessage());
        }
    }
}
