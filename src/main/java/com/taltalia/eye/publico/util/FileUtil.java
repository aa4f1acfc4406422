/*
 * Walks a folder tree depth first, recursing into each subfolder, and appends each picture or
 * video file it finds to the caller's list as a MediaGridItem stamped with its last-modified time.
 * Nothing is cleared or sorted: items follow the order listFiles returns, and repeated calls add
 * to the same list.
 */
package com.taltalia.eye.publico.util;

import com.taltalia.eye.file.entity.MediaGridItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Finds the pictures and videos of the album.
 */
public class FileUtil {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    private FileUtil() {
    }

    /**
     * Adds every picture (type 0) and video (type 1) under dir, with the day ("yyyy-MM-dd") and
     * time ("yyyy-MM-dd HH:mm:ss") it was saved.
     */
    public static void searchImageAndVideo(String dir, List<MediaGridItem> list) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null when dir is missing or not a readable folder, so such a path simply
        // adds nothing.
        if (files == null) {
            return;
        }
        // A fixed US locale keeps the digits ASCII whatever the phone's language.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (File file : files) {
            if (file.isDirectory()) {
                searchImageAndVideo(file.getAbsolutePath(), list);
                continue;
            }
            String path = file.getAbsolutePath();
            int type;
            // The picture test runs first, so a path both tests accept counts as a picture; any
            // other file is skipped.
            if (Utils.isImageFileUri(path)) {
                type = TYPE_IMAGE;
            } else if (Utils.isVideoFileUri(path)) {
                type = TYPE_VIDEO;
            } else {
                continue;
            }
            // Both texts come from the same Date, so day and time always agree; a file that
            // vanished meanwhile reports 0, the epoch.
            Date saved = new Date(file.lastModified());
            MediaGridItem item = new MediaGridItem(path, dayFormat.format(saved), timeFormat.format(saved));
            item.setType(type);
            list.add(item);
        }
    }
}
