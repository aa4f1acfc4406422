// Stand-in for the JNI class of the device SDK's native player library (media player, device
// control sessions, record search transport, file download, password encryption). Plain Java:
// every call is answered by the simulated devices of stubs.device (SimWorld, SimPlayer,
// SimDownload), so nothing leaves this machine. Handles are positive longs; errors are the
// negative codes the native library returns.
package com.taltalia.qvplayer.jni;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.device.SimDownload;
import stubs.device.SimPlayer;
import stubs.device.SimUrl;
import stubs.device.SimWorld;

public class QvJniFunc {

    /** Receives decoded frames of a player, on the player's thread. */
    public interface OnFrameListener {
        void onFrame(Bitmap frame);
    }

    /** Receives the state changes of a player, on the player's thread. */
    public interface OnStateListener {
        void onState(int state);
    }

    private static final Map<Long, SimPlayer> PLAYERS = new HashMap<>();
    private static final Map<Long, SimDownload> DOWNLOADS = new HashMap<>();
    private static long nextHandle = 1;
    private static volatile boolean synchronousPlayback;

    private static synchronized long put(SimPlayer player) {
        long h = nextHandle++;
        PLAYERS.put(h, player);
        return h;
    }

    private static synchronized SimPlayer player(long handle) {
        SimPlayer p = PLAYERS.get(handle);
        return p == null ? new SimPlayer() : p;
    }

    // ---------------------------------------------------------------- logging / decoding switches

    public static void openFrameLog(boolean preview, boolean playback, boolean download) {
    }

    public static void openHwdecode(boolean open) {
    }

    // ---------------------------------------------------------------- player

    public static long playerCreate() {
        return put(new SimPlayer());
    }

    public static void playerRelease(long handle) {
        SimPlayer p;
        synchronized (QvJniFunc.class) {
            p = PLAYERS.remove(handle);
        }
        if (p != null) p.release();
    }

    public static void playerSetListener(long handle, OnFrameListener frameListener, OnStateListener stateListener) {
        SimPlayer p = player(handle);
        p.setFrameListener(frameListener == null ? null : frameListener::onFrame);
        p.setStateListener(stateListener == null ? null : stateListener::onState);
    }

    /**
     * Starts live view of one channel. ip/port address the device (or a P2P tunnel port); with an
     * empty ip the device is reached through P2P by uid. The result comes as state changes: 2
     * connecting, then 4 playing or a negative error.
     */
    public static int playerStartLive(long handle, String uid, String ip, int port, String user, String password,
                                      String encodeKey, int channel, int stream) {
        SimPlayer p = player(handle);
        p.setSource(uid, ip, port, user, password, channel, stream);
        p.startLive();
        return 0;
    }

    /** Plays the given device files from time (ms; 0 = the first file's start). */
    public static int playerStartPlayback(long handle, String encodeKey, String[] urls, int port, long time) {
        List<long[]> files = new ArrayList<>();
        SimUrl first = null;
        for (String url : urls) {
            SimUrl u = SimUrl.parse(url);
            if (u == null) continue;
            if (first == null) first = u;
            files.add(new long[]{u.start, u.end});
        }
        if (first == null) return -4;
        SimPlayer p = player(handle);
        p.setSource(first.uid, first.ip, port > 0 ? port : first.port, first.user, first.password, first.channel, 1);
        p.setPlaybackFiles(files);
        p.startPlayback(time);
        return 0;
    }

    /** Opens a locally saved recording; 0 or -1. */
    public static int playerStartLocal(long handle, String path) {
        return player(handle).startLocal(path);
    }

    public static long playerGetLocalStart(long handle) {
        return player(handle).getLocalStart();
    }

    public static long playerGetLocalDuration(long handle) {
        return player(handle).getLocalDuration();
    }

    public static int playerGetState(long handle) {
        return player(handle).getState();
    }

    /** Current play position in ms since the epoch (live: now). */
    public static long playerGetTime(long handle) {
        return player(handle).getClock();
    }

    public static long playerGetBitRate(long handle) {
        return player(handle).getBitRate();
    }

    public static void playerPause(long handle) {
        player(handle).pause();
    }

    public static void playerResume(long handle) {
        player(handle).resume();
    }

    public static int playerSeek(long handle, long time) {
        return player(handle).seek(time);
    }

    public static void playerSetSpeed(long handle, int numerator, int denominator) {
        player(handle).setSpeed(numerator, denominator);
    }

    public static int playerSetStream(long handle, int stream) {
        player(handle).setStream(stream);
        return 0;
    }

    public static void playerStop(long handle) {
        player(handle).stop();
    }

    public static void playerSetListen(long handle, boolean on) {
        player(handle).setListening(on);
    }

    public static int playerTalkStart(long handle) {
        return player(handle).startTalk();
    }

    public static boolean playerTalkSend(long handle, byte[] pcm) {
        return player(handle).sendTalk(pcm);
    }

    public static void playerTalkStop(long handle) {
        player(handle).stopTalk();
    }

    public static boolean playerIsTalking(long handle) {
        return player(handle).isTalking();
    }

    public static int playerSnapshot(long handle, String path) {
        return player(handle).snapshot(path);
    }

    public static int playerRecordStart(long handle, String path) {
        return player(handle).startRecord(path);
    }

    public static int playerRecordStop(long handle) {
        return player(handle).stopRecord();
    }

    /**
     * Synchronous playback of all playback windows: with start true every playing playback is
     * moved to time and they run together from there; with start false the windows run on their
     * own again. Returns 0.
     */
    public static int synchronousPlayback(QvDateTime time, boolean start) {
        synchronousPlayback = start;
        if (start && time != null) {
            List<SimPlayer> players;
            synchronized (QvJniFunc.class) {
                players = new ArrayList<>(PLAYERS.values());
            }
            long t = time.parseTime();
            for (SimPlayer p : players) {
                int state = p.getState();
                if (state == SimPlayer.STATE_PLAYING || state == SimPlayer.STATE_PAUSED) {
                    p.seek(t);
                }
            }
        }
        return 0;
    }

    public static boolean isSynchronousPlayback() {
        return synchronousPlayback;
    }

    // ---------------------------------------------------------------- device control

    /**
     * Logs in to a device for control commands. Returns a session handle (> 0), -47 when the
     * device cannot be reached, -16 when user or password is refused.
     */
    public static long deviceLogin(String uid, String ip, int port, String user, String password, String encodeKey) {
        return SimWorld.login(uid, ip, port, user, password);
    }

    /** Sends one command (JSON in, JSON out with "code"). */
    public static String deviceCommand(long session, String cmd, String request) {
        JsonObject req = request == null || request.isEmpty() ? new JsonObject() : JsonParser.parseString(request).getAsJsonObject();
        return SimWorld.command(session, cmd, req).toString();
    }

    public static void deviceLogout(long session) {
        SimWorld.logout(session);
    }

    // ---------------------------------------------------------------- file download

    /**
     * Prepares a download of the files of media. url is the local target,
     * "filew://local/type=..&format=..[&merge=true]&pathname=PATH": PATH is a folder when it ends
     * with "/" (each file is saved there under its save name) and otherwise the file to write.
     * Returns a handle, or -1 when nothing can be downloaded.
     */
    public static long fileDownloadCreate(String encodeKey, String url, QvSearchMedia media) {
        if (url == null || media == null || media.getFileList() == null || media.getFileList().isEmpty()) return -1;
        int at = url.indexOf("pathname=");
        if (at < 0) return -1;
        String path = url.substring(at + "pathname=".length());
        boolean merge = url.contains("merge=true");
        List<SimDownload.Item> items = new ArrayList<>();
        for (QvMediaFile f : media.getFileList()) {
            String target = path;
            if (path.endsWith("/")) {
                String name = f.getSaveFileName() != null ? f.getSaveFileName() : f.getFileName();
                if (name == null) return -1;
                target = path + name;
            }
            items.add(new SimDownload.Item(f.getUrl(), f.getPort(), target));
            if (!path.endsWith("/") && !merge) break;
        }
        synchronized (QvJniFunc.class) {
            long h = nextHandle++;
            DOWNLOADS.put(h, new SimDownload(items, merge));
            return h;
        }
    }

    private static synchronized SimDownload download(long handle) {
        return DOWNLOADS.get(handle);
    }

    public static int fileDownloadStart(long handle) {
        SimDownload d = download(handle);
        return d == null ? -1 : d.start();
    }

    public static int fileDownloadGetProgress(long handle) {
        SimDownload d = download(handle);
        return d == null ? -1 : d.getProgress();
    }

    public static void fileDownloadStop(long handle) {
        SimDownload d;
        synchronized (QvJniFunc.class) {
            d = DOWNLOADS.remove(handle);
        }
        if (d != null) d.stop();
    }

    // ---------------------------------------------------------------- passwords

    /**
     * The password a device user-management command carries: hex SHA-256 of
     * "user:nonce:password".
     */
    public static String getEncryptPassword(String user, String password, String nonce) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest((user + ":" + nonce + ":" + password).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
