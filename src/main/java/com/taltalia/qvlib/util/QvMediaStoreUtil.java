/*
 * Decides from the file's extension whether it is a video or a picture, inserts a MediaStore row
 * with its name and MIME type, and then streams the file's bytes into that row. On Android 10 and
 * later the row also gets a relative folder (Movies or Pictures) on the primary external volume;
 * earlier versions use the legacy external content URIs. If anything fails after the row exists,
 * the row is deleted so the gallery keeps no empty entry.
 */
package com.taltalia.qvlib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Copies a picture or video file into the shared gallery through MediaStore.
 */
public class QvMediaStoreUtil {

    /**
     * @return true when the file was added to the gallery
     */
    public static boolean SaveFile(Context context, File file) {
        if (context == null || file == null || !file.isFile()) {
            return false;
        }
        String name = file.getName();
        String lower = name.toLowerCase(Locale.ENGLISH);
        // Matching runs on a lowercase copy made with Locale.ENGLISH, so "CLIP.MP4" becomes
        // "clip.mp4" and counts as video on any device locale.
        boolean isVideo = lower.endsWith(".mp4") || lower.endsWith(".avi") || lower.endsWith(".3gp");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // ".avi" gives video/avi, ".3gp" gives video/3gpp, and any other video gives video/mp4; a
        // non-video ".png" gives image/png and every other file, even one without an extension, is
        // labelled image/jpeg.
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? (lower.endsWith(".avi") ? "video/avi" : (lower.endsWith(".3gp") ? "video/3gpp" : "video/mp4")) : (lower.endsWith(".png") ? "image/png" : "image/jpeg"));
        Uri collection;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists only from Android 10, which is why it is set only in this
            // branch.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            collection = isVideo ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    : MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        // A null from insert means no row was created, so there is nothing to delete.
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                // The row already exists but cannot be written, so it is removed.
                resolver.delete(uri, null, null);
                return false;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            // The copy may have stopped partway, so the incomplete row is deleted.
            resolver.delete(uri, null, null);
            return false;
        }
    }
}
