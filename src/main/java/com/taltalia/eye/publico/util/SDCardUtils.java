package com.taltalia.eye.publico.util;

import android.content.Context;

import com.taltalia.eye.publico.App;

import java.io.File;

/**
 * The app's storage folders.
 */
public class SDCardUtils {
    private SDCardUtils() {
    }

    /**
     * The app's private cache folder, ending with "/".
     */
    public static String getInternalCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The thumbnail file of a channel (by "cid_channel"), in the app's thumbnail folder.
     */
    public static String getSdCardThumbnailPath(String name) {
        File dir = new File(getInternalCachePath(App.getInstance()), "thumbnail");
        dir.mkdirs();
        return new File(dir, name + ".jpg").getAbsolutePath();
    }
}
