package com.taltalia.eye.sdk.qv.api;

import android.content.Context;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.qvplayer.video.VideoPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Questions about a player core and the file names of what players save. A null core counts as
 * idle and stopped.
 */
public class QvPlayerCoreApi {

    public static boolean isPlaying(QvPlayerCore pc) {
        return pc != null && pc.getPlayerState() == QvPlayerCore.STATE_PLAYING;
    }

    public static boolean isPause(QvPlayerCore pc) {
        return pc != null && pc.getPlayerState() == QvPlayerCore.STATE_PAUSE;
    }

    public static boolean isStop(QvPlayerCore pc) {
        return pc == null || pc.getPlayerState() == QvPlayerCore.STATE_STOP;
    }

    /** Nothing running: idle, stopped, or stopped by an error. */
    public static boolean isIdle(QvPlayerCore pc) {
        if (pc == null) return true;
        int state = pc.getPlayerState();
        return state == QvPlayerCore.STATE_IDLE || state == QvPlayerCore.STATE_STOP || state < 0;
    }

    public static boolean isRecording(QvPlayerCore pc) {
        return pc != null && pc.isRecording();
    }

    /** The stream of a live view can be switched only while it plays. */
    public static boolean isEnableStreamSwitch(QvPlayerCore pc) {
        return pc != null && pc.isLiveView() && isPlaying(pc);
    }

    public static void stopPlayerCore(QvPlayerCore pc) {
        stopPlayerCore(pc, true);
    }

    /** Stops the core (saving a running recording); with cleanView the last picture is removed from its view. */
    public static void stopPlayerCore(QvPlayerCore pc, boolean cleanView) {
        if (pc == null) return;
        pc.setIsCleanLastView(cleanView);
        pc.stop();
    }

    /** The folder of a device's channel thumbnails (created when missing), ending with a separator. */
    public static String getThumbnailPath(Context context, String uid) {
        String base = VideoPlayer.getThumbnailPath();
        if (base.isEmpty()) {
            base = context.getFilesDir() + File.separator + "thumbnail" + File.separator;
        }
        String path = base + uid + File.separator;
        new File(path).mkdirs();
        return path;
    }

    /** The thumbnail file name of a channel. */
    public static String getThumbnailFileName(String channelId) {
        return "thumbnail_" + channelId + ".png";
    }

    /** A new name for a local recording, from the current time. */
    public static String getVideoFileName() {
        return "VID_" + now() + ".mp4";
    }

    /** A new name for a snapshot, from the current time. */
    public static String getImageFileName() {
        return "IMG_" + now() + ".jpg";
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date());
    }
}
