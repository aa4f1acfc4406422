// Stand-in for the native media player of the device SDK (live view, remote playback of device
// recordings, playback of a locally recorded file, listen/talk, local recording and snapshots).
// It decodes nothing: while "playing" it renders a plain frame (a solid colour with the device,
// channel and time written on it) twice a second and hands it to the frame listener; talk frames
// are accepted and dropped; a local recording is a small file describing what was recorded.
package stubs.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SimPlayer {

    /** Player states, as the SDK reports them. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PAUSED = 6;

    public static final int MODE_LIVE = 0;
    public static final int MODE_PLAYBACK = 1;
    public static final int MODE_LOCAL = 2;

    public static final int FRAME_WIDTH = 640;
    public static final int FRAME_HEIGHT = 360;
    private static final long TICK_MS = 500;
    private static final long CONNECT_MS = 150;

    /** Receives each rendered frame, on the player's own thread. */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    /** Receives every state change, on the player's own thread. */
    public interface StateListener {
        void onState(int state);
    }

    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "sim-player");
        t.setDaemon(true);
        return t;
    });

    private volatile int state = STATE_IDLE;
    private int mode = MODE_LIVE;
    private String uid;
    private String ip;
    private int port;
    private String user;
    private String password;
    private int channel = 1;
    private int stream = 1;
    private SimDevice device;
    /** playback: [start, end] of each file, in time order */
    private final List<long[]> files = new ArrayList<>();
    private long clock;              // current play position (ms since epoch)
    private long localStart;         // local file: start time of the recording
    private long localDuration;      // local file: length in ms
    private int speedNum = 1;
    private int speedDen = 1;
    private volatile boolean listening;
    private volatile boolean talking;
    private String recordPath;
    private long recordStart;
    private Bitmap lastFrame;
    private FrameListener frameListener;
    private StateListener stateListener;
    private ScheduledFuture<?> ticker;
    private long lastTick;
    private long bitRate;

    public synchronized void setFrameListener(FrameListener listener) {
        this.frameListener = listener;
    }

    public synchronized void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    /** Where to connect: ip:port of the device (or a P2P tunnel port), or only uid for P2P. */
    public synchronized void setSource(String uid, String ip, int port, String user, String password, int channel, int stream) {
        this.uid = uid;
        this.ip = ip;
        this.port = port;
        this.user = user;
        this.password = password;
        this.channel = channel;
        this.stream = stream;
    }

    public synchronized void setStream(int stream) {
        this.stream = stream;
    }

    /** Playback list: start/end pairs in ms. */
    public synchronized void setPlaybackFiles(List<long[]> list) {
        files.clear();
        files.addAll(list);
        files.sort((a, b) -> Long.compare(a[0], b[0]));
    }

    public synchronized void startLive() {
        mode = MODE_LIVE;
        connect();
    }

    public synchronized void startPlayback(long from) {
        mode = MODE_PLAYBACK;
        clock = from > 0 ? from : files.isEmpty() ? 0 : files.get(0)[0];
        connect();
    }

    /**
     * Opens a file written by a local recording. Returns 0, or -1 when the file is missing or not
     * a recording of this player.
     */
    public synchronized int startLocal(String path) {
        File file = new File(path);
        if (!file.exists()) return -1;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            if (!"SIMVIDEO".equals(reader.readLine())) return -1;
            String[] parts = reader.readLine().split(";");
            uid = parts[0];
            channel = Integer.parseInt(parts[1]);
            localStart = Long.parseLong(parts[2]);
            localDuration = Long.parseLong(parts[3]) - localStart;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        mode = MODE_LOCAL;
        clock = localStart;
        setState(STATE_PLAYING);
        startTicker();
        return 0;
    }

    public long getLocalStart() {
        return localStart;
    }

    public long getLocalDuration() {
        return localDuration;
    }

    private void connect() {
        stopTicker();
        setState(STATE_CONNECTING);
        EXECUTOR.schedule(this::onConnected, CONNECT_MS, TimeUnit.MILLISECONDS);
    }

    private synchronized void onConnected() {
        if (state != STATE_CONNECTING) return;
        SimDevice d = SimWorld.resolve(uid, ip, port);
        if (d == null || !d.online) {
            setState(SimDevice.ERR_CONNECT);
            return;
        }
        if (user != null && !user.isEmpty() && !d.checkLogin(user, password)) {
            setState(SimDevice.ERR_AUTH);
            return;
        }
        SimDevice.Channel ch = d.channel(channel);
        if (ch == null) {
            setState(SimDevice.ERR_CHANNEL);
            return;
        }
        if (!ch.online) {
            setState(-122);
            return;
        }
        if (mode == MODE_PLAYBACK && files.isEmpty()) {
            setState(STATE_STOPPED);
            return;
        }
        device = d;
        setState(STATE_PLAYING);
        startTicker();
    }

    private void startTicker() {
        lastTick = System.currentTimeMillis();
        ticker = EXECUTOR.scheduleAtFixedRate(this::tick, 0, TICK_MS, TimeUnit.MILLISECONDS);
    }

    private void stopTicker() {
        if (ticker != null) {
            ticker.cancel(false);
            ticker = null;
        }
    }

    private void tick() {
        Bitmap frame;
        FrameListener listener;
        synchronized (this) {
            long now = System.currentTimeMillis();
            long elapsed = now - lastTick;
            lastTick = now;
            if (state != STATE_PLAYING) return;
            if (mode == MODE_PLAYBACK) {
                clock += elapsed * speedNum / Math.max(1, speedDen);
                long[] file = fileAt(clock);
                if (file == null) {
                    // Backwards the file before goes on from its end.
                    long[] next = speedNum < 0 ? previousFile(clock) : nextFile(clock);
                    if (next == null) {
                        setState(STATE_STOPPED);
                        stopTicker();
                        return;
                    }
                    clock = speedNum < 0 ? next[1] - 1 : next[0];
                }
            } else if (mode == MODE_LOCAL) {
                clock += elapsed * speedNum / Math.max(1, speedDen);
                if (clock >= localStart + localDuration) {
                    clock = localStart + localDuration;
                    setState(STATE_STOPPED);
                    stopTicker();
                    return;
                }
            } else {
                clock = now;
            }
            bitRate = stream == 1 ? 2_048_000 : 512_000;
            frame = render();
            lastFrame = frame;
            listener = frameListener;
        }
        if (listener != null) {
            listener.onFrame(frame);
        }
    }

    private long[] fileAt(long t) {
        for (long[] f : files) {
            if (t >= f[0] && t < f[1]) return f;
        }
        return null;
    }

    private long[] nextFile(long t) {
        for (long[] f : files) {
            if (f[0] > t) return f;
        }
        return null;
    }

    private long[] previousFile(long t) {
        long[] found = null;
        for (long[] f : files) {
            if (f[1] <= t) found = f;
        }
        return found;
    }

    private Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        int hue = Math.abs((uid == null ? 0 : uid.hashCode()) + channel * 47) % 360;
        bitmap.eraseColor(Color.HSVToColor(new float[]{hue, 0.35f, mode == MODE_LIVE ? 0.45f : 0.30f}));
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
        String label = mode == MODE_LIVE ? "LIVE" : mode == MODE_PLAYBACK ? "PLAYBACK" : "FILE";
        canvas.drawText((device != null ? device.name : uid) + "  CH" + channel + "  " + label, 24, 48, paint);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(clock)), 24, FRAME_HEIGHT - 28, paint);
        return bitmap;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        StateListener listener = stateListener;
        if (listener != null) listener.onState(newState);
    }

    public int getState() {
        return state;
    }

    public synchronized void pause() {
        if (state == STATE_PLAYING && mode != MODE_LIVE) setState(STATE_PAUSED);
    }

    public synchronized void resume() {
        if (state == STATE_PAUSED) {
            lastTick = System.currentTimeMillis();
            setState(STATE_PLAYING);
        }
    }

    /** Moves the playback position; a time before the first file starts at the first file. */
    public synchronized int seek(long time) {
        if (mode == MODE_LIVE) return -1;
        if (mode == MODE_PLAYBACK) {
            long[] f = fileAt(time);
            if (f == null) {
                f = nextFile(time);
                if (f == null) return -1;
                time = f[0];
            }
        }
        clock = time;
        if (state == STATE_STOPPED) {
            setState(STATE_PLAYING);
            startTicker();
        }
        return 0;
    }

    /** The clock runs numerator / denominator times as fast; a negative numerator runs it back. */
    public synchronized void setSpeed(int numerator, int denominator) {
        speedNum = numerator == 0 ? 1 : numerator;
        speedDen = Math.max(1, denominator);
    }

    public synchronized long getClock() {
        return clock;
    }

    public long getBitRate() {
        return state == STATE_PLAYING ? bitRate : 0;
    }

    public synchronized void stop() {
        stopTicker();
        if (recordPath != null) stopRecord();
        stopTalk();
        listening = false;
        if (state != STATE_IDLE) setState(STATE_STOPPED);
    }

    public synchronized void release() {
        stop();
        frameListener = null;
        stateListener = null;
        lastFrame = null;
    }

    // ---------------------------------------------------------------- audio

    public void setListening(boolean on) {
        listening = on;
    }

    public boolean isListening() {
        return listening;
    }

    /** Opens talk to the device: 0, or -27 when another talk session holds the device. */
    public synchronized int startTalk() {
        if (state != STATE_PLAYING || device == null) return SimDevice.ERR_CONNECT;
        if (talking) return 0;
        if (device.talkSessions > 0) return SimDevice.ERR_BUSY;
        device.talkSessions++;
        talking = true;
        return 0;
    }

    /** Accepts one frame of talk audio and drops it. */
    public boolean sendTalk(byte[] pcm) {
        return talking;
    }

    public synchronized void stopTalk() {
        if (talking && device != null) device.talkSessions--;
        talking = false;
    }

    public boolean isTalking() {
        return talking;
    }

    // ---------------------------------------------------------------- files

    /** Writes the current frame as a PNG (JPEG for a .jpg path) to path; 0 on success, -1 when nothing is playing or the write fails. */
    public synchronized int snapshot(String path) {
        if (lastFrame == null) {
            if (state != STATE_PLAYING) return -1;
            lastFrame = render();
        }
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            lastFrame.compress(path.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Writes the frame of the given moment as a PNG to path, without playing; 0 or -1. */
    public synchronized int snapshotAt(String path, long time) {
        clock = time;
        lastFrame = render();
        return snapshot(path);
    }

    /** Starts recording what is played to path; 0, or -1 when nothing is playing. */
    public synchronized int startRecord(String path) {
        if (state != STATE_PLAYING) return -1;
        recordPath = path;
        recordStart = clock;
        return 0;
    }

    public synchronized boolean isRecording() {
        return recordPath != null;
    }

    /** Ends the recording and writes the file; returns its length in seconds, or -1 when none was running. */
    public synchronized int stopRecord() {
        if (recordPath == null) return -1;
        long end = Math.max(clock, recordStart + 1000);
        File file = new File(recordPath);
        recordPath = null;
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("SIMVIDEO\n" + uid + ";" + channel + ";" + recordStart + ";" + end + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            return -1;
        }
        return (int) ((end - recordStart) / 1000);
    }
}
