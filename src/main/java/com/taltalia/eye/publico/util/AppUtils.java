/*
 * Reads facts about the running app through the given Context's PackageManager, and matches the
 * phone model in Build.MODEL against a fixed list of model prefixes. Both version getters share
 * one lookup of this app's own PackageInfo. If that lookup fails, they return 0 or an empty string
 * instead of throwing.
 */
package com.taltalia.eye.publico.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about the app (name, package, version) and the phone model.
 */
public class AppUtils {
    /**
     * Makers' model names of foldable phones.
     */
    private static final String[] FOLD_MODELS = {"SM-F9", "SM-W20", "TAH-", "PAL-", "ALT-", "MIX FOLD", "Pixel Fold", "PGU110", "V2178A"};

    private AppUtils() {
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // When the package lookup fails, the result is 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns an empty string, never null, when the lookup fails or the package has no
        // versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * True on a foldable phone model.
     */
    public static boolean isFoldScreenModel() {
        // Both sides are upper-cased before the prefix test, so a model reported as "sm-f946b"
        // still matches the prefix "SM-F9".
        String model = Build.MODEL == null ? "" : Build.MODEL.toUpperCase();
        for (String fold : FOLD_MODELS) {
            if (model.startsWith(fold.toUpperCase())) {
                return true;
            }
        }
        return false;
    }
}
