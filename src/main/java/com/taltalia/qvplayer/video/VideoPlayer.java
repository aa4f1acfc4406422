package com.taltalia.qvplayer.video;

import java.io.File;

/**
 * The folders the player library writes into, set once when the SDK starts (QvCore.initParams):
 * album (snapshots), video (local recordings) and thumbnail (the last picture of each channel).
 * Each path is kept ending with a file separator.
 */
public class VideoPlayer {
    private static String albumPath = "";
    private static String videoPath = "";
    private static String thumbnailPath = "";

    private static String folder(String path) {
        if (path == null || path.isEmpty()) return "";
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static void setAlbumPath(String path) {
        albumPath = folder(path);
    }

    public static void setVideoPath(String path) {
        videoPath = folder(path);
    }

    public static void setThumbnailPath(String path) {
        thumbnailPath = folder(path);
    }

    public static String getAlbumPath() {
        return albumPath;
    }

    public static String getVideoPath() {
        return videoPath;
    }

    public static String getThumbnailPath() {
        return thumbnailPath;
    }
}
