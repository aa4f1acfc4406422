package com.taltalia.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavito.NsProcessor;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvDeviceRecordInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.video.VideoPlayer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One player: live view of a device channel, playback of device recordings (setPlaybackList), or
 * playback of a locally recorded file (startPlayLocalVideo), drawn into a MyGLSurfaceView.
 * <p>
 * The device is reached directly at ip:port in IP mode (isIpConnectMode), otherwise through a P2P
 * port of the device's uid (NetworkPortUtil). Starting and stopping run on the core's own worker
 * thread, so the calls return at once; the outcome shows in getPlayerState():
 * 0 idle, 2 connecting, 4 playing, 5 stopped, 6 paused (playback), negative = the error that
 * stopped the play (-10007 no port to the device, -47 device unreachable, -16 user or password
 * refused, -41 no such channel, ...). PlayStatusListener gets every change.
 * <p>
 * Device commands of the window (PTZ, smart light, channel type, lock) go through a
 * device-control session opened with the same address and credentials (deviceOpen). Callbacks
 * of DeviceCallBackImp and SimpleLoadListener results come on the main thread.
 */
public class QvPlayerCore extends QvBasePlayCore {

    /** Events the device reports during a session. Override the ones of interest; all run on the main thread. */
    public static class DeviceCallBackImp {
        public void onDeviceHangUp(int type) {
        }

        public void onDeviceSynchronizationTime(int state) {
        }

        public void onDeviceAviChange(boolean isNeedAviFile) {
        }

        public void onGetAttachmentInfo(QvDeviceAttachmentInfo info) {
        }

        public void onGetChannelAbility(QvChannelAbility ability) {
        }

        public void onGetDevicePtzEnableState(int channelIndex, List<Integer> list) {
        }

        public void onGetLightAlarmState(int channelNo, int lightType, int index, int state) {
        }

        public void onSetLightAlarmStateResult(int state) {
        }

        public void onGetOsdInfo(QvDeviceOsdInfo info) {
        }

        public void onGetOsdTimestamp(long timestamp) {
        }

        public void onGetRecordInfo(QvDeviceRecordInfo recordInfo) {
        }

        public void onUnlockRet(int state) {
        }
    }

    /** Gets every player-state change (see the class comment for the values). */
    public interface PlayStatusListener {
        void onStatus(int status);
    }

    /** Told when the device reports that its stream parameters changed, so the play should restart. */
    public interface DeviceInfoChangeListener {
        void onChange();
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_STOP = 5;
    public static final int STATE_PAUSE = 6;

    private static final int MODE_LIVE = 0;
    private static final int MODE_PLAYBACK = 1;
    private static final int MODE_LOCAL = 2;
    /** The stand-in and the device's recorder count 25 frames a second. */
    private static final int FRAMES_PER_SECOND = 25;
    private static final int TALK_SAMPLE_RATE = 8000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // connection
    private String cid;
    private String ip;
    private String userName;
    private String password;
    private int port;
    private int cgiPort;
    private int channelNo = 1;
    private int stream = 1;
    private int cloudType;
    private String dataEncodeKey;
    private boolean isEncryptData;
    private boolean isIpConnectMode;
    private boolean ipAdd;
    private boolean ipAddVsuDevice;
    private int ptzProtocol = 1;

    // behaviour
    private boolean preConnectTalkConnect = true;
    private boolean watchPlayState = true;
    private volatile boolean waitToPlay;
    private volatile boolean cleanLastView = true;
    private int windowShownMode;

    // player
    private final long addr = QvJniFunc.playerCreate();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "qv-player-core");
        t.setDaemon(true);
        return t;
    });
    private volatile int errorState;
    private volatile int mode = MODE_LIVE;
    private MyGLSurfaceView playView;
    private QvSearchMedia playbackList;
    private long lastStopPlayTimestamp;
    private volatile boolean recording;
    private String recordFile;
    private volatile long session;
    private volatile boolean talking;
    private volatile boolean listening;
    private Thread talkThread;

    // listeners
    private DeviceCallBackImp deviceCallBack;
    private PlayStatusListener playStatusListener;
    private boolean playStatusOnMain;
    private DeviceInfoChangeListener deviceInfoChangeListener;

    /** A player for local files (startPlayLocalVideo). */
    public QvPlayerCore() {
        init();
    }

    /** A player of channel 1 of a device reached through P2P by its uid (set later with setCid when empty). */
    public QvPlayerCore(String umId) {
        this(umId, 1);
    }

    /** A player reaching the device through P2P by its uid. */
    public QvPlayerCore(String umId, int channelNo) {
        this.cid = umId;
        this.channelNo = channelNo;
        init();
    }

    /** A player reaching the device at ip:port with user and password. */
    public QvPlayerCore(String umId, String ip, String userName, String password, int port, int cgiPort, int channelNo) {
        this(umId, channelNo);
        initPlayParam(true, umId, ip, userName, password, port, cgiPort, channelNo, stream);
    }

    /** A player reaching the device at ip:port with its verification code. */
    public QvPlayerCore(String umId, String ip, String authCode, int port, int cgiPort, int channelNo) {
        this(umId, channelNo);
        initPlayParam(true, umId, ip, authCode, port, cgiPort, channelNo, stream);
    }

    private void init() {
        QvJniFunc.playerSetListener(addr, null, this::onNativeState);
    }

    /** Sets the address (IP mode when isIpConnectMode) with user and password, channel and stream. */
    public void initPlayParam(boolean isIpConnectMode, String umId, String ip, String userName, String password,
                              int port, int cgiPort, int channelNo, int mediaType) {
        this.isIpConnectMode = isIpConnectMode;
        this.cid = umId;
        this.ip = ip;
        this.userName = userName;
        this.password = password;
        this.port = port;
        this.cgiPort = cgiPort;
        this.channelNo = channelNo;
        this.stream = mediaType;
    }

    /** As above; isEncryptData says whether the stream is encrypted with the data key. */
    public void initPlayParam(boolean isIpConnectMode, String umId, String ip, String userName, String password,
                              int port, int cgiPort, int channelNo, int mediaType, boolean isEncryptData) {
        initPlayParam(isIpConnectMode, umId, ip, userName, password, port, cgiPort, channelNo, mediaType);
        this.isEncryptData = isEncryptData;
    }

    /** Sets the address (IP mode when isIpConnectMode) with the device's verification code as the admin password. */
    public void initPlayParam(boolean isIpConnectMode, String umId, String ip, String authCode,
                              int port, int cgiPort, int channelNo, int mediaType) {
        initPlayParam(isIpConnectMode, umId, ip, "admin", authCode, port, cgiPort, channelNo, mediaType);
    }

    // ---------------------------------------------------------------- setters / getters

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setIsEncryptData(boolean isEncryptData) {
        this.isEncryptData = isEncryptData;
    }

    public void setIsIpConnectMode(boolean isIpConnectMode) {
        this.isIpConnectMode = isIpConnectMode;
    }

    public void setIpAdd(boolean ipAdd) {
        this.ipAdd = ipAdd;
    }

    public void setIpAddVsuDevice(boolean ipAddVsuDevice) {
        this.ipAddVsuDevice = ipAddVsuDevice;
    }

    public void setPtzProtocol(int ptzProtocol) {
        this.ptzProtocol = ptzProtocol;
    }

    public int getPtzProtocol() {
        return ptzProtocol;
    }

    public void setPreConnectTalkConnect(boolean preConnectTalkConnect) {
        this.preConnectTalkConnect = preConnectTalkConnect;
    }

    public boolean isPreConnectTalkConnect() {
        return preConnectTalkConnect;
    }

    /** With watching on, a live view that the device drops is connected again once. */
    public void setIsWatchPlayState(boolean watchPlayState) {
        this.watchPlayState = watchPlayState;
    }

    /** Marks the core as about to play: until the play starts, the state reads as connecting. */
    public void setWaitToPlay(boolean waitToPlay) {
        this.waitToPlay = waitToPlay;
    }

    /** Whether the last picture is removed from the view when the play stops. */
    public void setIsCleanLastView(boolean cleanLastView) {
        this.cleanLastView = cleanLastView;
    }

    public boolean isCleanLastView() {
        return cleanLastView;
    }

    /** 0 fills the window, 1 keeps the picture's own proportions. */
    public void setWindowShownMode(int windowShownMode) {
        this.windowShownMode = windowShownMode;
        if (playView != null) playView.setShowMode(windowShownMode);
    }

    /** The native player handle, the identity of this core in the player library. */
    public long getAddr() {
        return addr;
    }

    public void setPlayView(MyGLSurfaceView view) {
        setPlayView(view, 0);
    }

    public void setPlayView(MyGLSurfaceView view, int playType) {
        this.playView = view;
        if (view != null) view.setShowMode(windowShownMode);
        QvJniFunc.playerSetListener(addr, view, this::onNativeState);
    }

    public MyGLSurfaceView getPlayView() {
        return playView;
    }

    public void setPlaybackList(QvSearchMedia playbackList) {
        this.playbackList = playbackList;
    }

    public void setDeviceCallBack(DeviceCallBackImp deviceCallBack) {
        this.deviceCallBack = deviceCallBack;
    }

    public void setDeviceInfoChangeListener(DeviceInfoChangeListener listener) {
        this.deviceInfoChangeListener = listener;
    }

    public void setPlayStatusListener(PlayStatusListener listener) {
        setPlayStatusListener(listener, false);
    }

    /** onMainThread true delivers the changes on the main thread, otherwise on the player's thread. */
    public void setPlayStatusListener(PlayStatusListener listener, boolean onMainThread) {
        this.playStatusListener = listener;
        this.playStatusOnMain = onMainThread;
    }

    public int getStream() {
        return stream;
    }

    /**
     * Changes the stream (1 main, 2 sub, 3 third). While live view is playing the stream switches
     * in place; returns 0, or -1 when the player refuses.
     */
    public int setStream(int stream) {
        this.stream = stream;
        if (mode == MODE_LIVE && getNativeState() == STATE_PLAYING) {
            return QvJniFunc.playerSetStream(addr, stream);
        }
        return 0;
    }

    // ---------------------------------------------------------------- state

    private int getNativeState() {
        return QvJniFunc.playerGetState(addr);
    }

    public int getPlayerState() {
        int state = errorState != 0 ? errorState : getNativeState();
        if (waitToPlay && (state == STATE_IDLE || state == STATE_STOP)) {
            return STATE_CONNECTING;
        }
        return state;
    }

    public boolean isStop() {
        return getPlayerState() == STATE_STOP;
    }

    public boolean isPausing() {
        return getNativeState() == STATE_PAUSE;
    }

    public boolean isLiveView() {
        return mode == MODE_LIVE;
    }

    /** Whether the device records AVI files for this channel; the stand-in device records MP4. */
    public boolean isAvi() {
        return false;
    }

    public long getPlayerStreamBitRate() {
        return QvJniFunc.playerGetBitRate(addr);
    }

    public long getLastStopPlayTimestamp() {
        return lastStopPlayTimestamp;
    }

    /**
     * The time being played: the device time of the frame for live view and device playback, and
     * for a local file the time elapsed since the start of the file (hours/minutes/seconds).
     */
    public QvDateTime getCurrentPlayTime() {
        long time = QvJniFunc.playerGetTime(addr);
        if (time <= 0) return null;
        if (mode == MODE_LOCAL) {
            long elapsed = Math.max(0, time - QvJniFunc.playerGetLocalStart(addr)) / 1000;
            return new QvDateTime(0, 0, 0, (int) (elapsed / 3600), (int) (elapsed / 60 % 60), (int) (elapsed % 60));
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return new QvDateTime(c);
    }

    /** The playback position as a calendar; null while nothing is played. */
    public Calendar getCurTime() {
        long time = QvJniFunc.playerGetTime(addr);
        if (time <= 0) return null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    private void onNativeState(int state) {
        if (state == STATE_PLAYING || state == STATE_CONNECTING) {
            waitToPlay = false;
        }
        if (state == STATE_PLAYING) {
            postDevice(cb -> cb.onGetOsdTimestamp(System.currentTimeMillis()));
        } else if (state < 0 && mode == MODE_LIVE && watchPlayState && state != -16) {
            // The device dropped the live view (or could not be reached): connect once more.
            watchPlayState = false;
            errorState = 0;
            LogUtil.i("play state " + state + ", reconnect " + cid);
            worker.execute(this::doStartLive);
            return;
        }
        PlayStatusListener listener = playStatusListener;
        if (listener != null) {
            if (playStatusOnMain) {
                MAIN.post(() -> listener.onStatus(state));
            } else {
                listener.onStatus(state);
            }
        }
    }

    private void setError(int code) {
        errorState = code;
        waitToPlay = false;
        onNativeState(code);
    }

    // ---------------------------------------------------------------- play

    /** Starts live view, or the playback list when one is set. */
    public void startPlay() {
        startPlay(null);
    }

    /**
     * Starts the playback list from time (null: from the first file); without a playback list,
     * starts live view.
     */
    public void startPlay(QvDateTime time) {
        if (playbackList != null && playbackList.getCount() > 0) {
            final long from = time == null ? 0 : time.parseTime();
            errorState = 0;
            mode = MODE_PLAYBACK;
            worker.execute(() -> doStartPlayback(from));
        } else {
            startPreviewPlay();
        }
    }

    /** Starts live view of the channel. */
    public void startPreviewPlay() {
        errorState = 0;
        mode = MODE_LIVE;
        worker.execute(this::doStartLive);
    }

    /** Plays a file written by startRecordVideo (or downloaded from a device). */
    public void startPlayLocalVideo(String fileName) {
        errorState = 0;
        mode = MODE_LOCAL;
        int ret = QvJniFunc.playerStartLocal(addr, fileName);
        if (ret != 0) {
            setError(ret);
        }
    }

    /** Length of the opened local file in seconds. */
    public int getLocalVideoTotalTime() {
        return (int) (QvJniFunc.playerGetLocalDuration(addr) / 1000);
    }

    /** Start time of the opened local file, in seconds since the epoch. */
    public long getLocalVideoStartTime() {
        return QvJniFunc.playerGetLocalStart(addr) / 1000;
    }

    private void doStartLive() {
        String[] address = resolveAddress();
        if (address == null) return;
        QvJniFunc.playerStartLive(addr, cid, address[0], Integer.parseInt(address[1]), userName, password,
                dataEncodeKey, channelNo, stream);
    }

    private void doStartPlayback(long from) {
        List<QvMediaFile> files = playbackList.getFileList();
        String[] urls = new String[files.size()];
        int filePort = 0;
        for (int i = 0; i < urls.length; i++) {
            urls[i] = files.get(i).getUrl();
            filePort = files.get(i).getPort();
        }
        int ret = QvJniFunc.playerStartPlayback(addr, dataEncodeKey, urls, filePort, from);
        if (ret != 0) {
            setError(ret);
        }
    }

    /**
     * [ip, port] of the device: the address set for IP mode, otherwise the local end of a P2P port
     * to the device. null after reporting -10007 when no port could be had.
     */
    private String[] resolveAddress() {
        if (isIpConnectMode && !TextUtils.isEmpty(ip)) {
            return new String[]{ip, String.valueOf(port)};
        }
        if (TextUtils.isEmpty(cid)) {
            setError(-4);
            return null;
        }
        QvDevicePortBean bean = null;
        for (int i = 0; i < 20 && bean == null; i++) {
            bean = NetworkPortUtil.getDevicePort(cid, true);
            if (bean == null) SystemClock.sleep(100);
        }
        if (bean == null || bean.getPort() <= 0) {
            setError(-10007);
            return null;
        }
        return new String[]{"127.0.0.1", String.valueOf(bean.getPort())};
    }

    /** Stops the play (live or playback). A running recording is saved first. */
    public void stop() {
        waitToPlay = false;
        if (recording) {
            stopRecordVideo();
        }
        stopTalkInternal(false);
        listening = false;
        QvJniFunc.playerStop(addr);
        errorState = 0;
        lastStopPlayTimestamp = System.currentTimeMillis();
        if (cleanLastView && playView != null) {
            playView.clearFrame();
        }
    }

    /** Stops and frees the player; the core cannot play afterwards. */
    public void release() {
        stop();
        worker.execute(() -> {
            closeSession();
            stopTalkInternal(false);
            Thread t = talkThread;
            if (t != null) {
                try {
                    t.join();
                } catch (InterruptedException ignored) {
                }
            }
            QvJniFunc.playerRelease(addr);
        });
        worker.shutdown();
    }

    public void pausePlaybackVideo() {
        QvJniFunc.playerPause(addr);
    }

    public void resumePlaybackVideo() {
        QvJniFunc.playerResume(addr);
    }

    /** Moves playback to time; returns 0 or a negative code when time is outside every file. */
    public int seekPlayTime(QvDateTime time) {
        return QvJniFunc.playerSeek(addr, time.parseTime());
    }

    /**
     * Playback speed. ctrlType 1 plays forward at speedTimes (a speedTimes of n > 0 is n times,
     * n < 0 is 1/|n|), ctrlType -1 plays backward at speedTimes times, anything else plays at
     * normal speed. Returns 0.
     */
    public int setPlaybackSpeed(int ctrlType, int speedTimes) {
        if (ctrlType == 1 && speedTimes > 1) {
            QvJniFunc.playerSetSpeed(addr, speedTimes, 1);
        } else if (ctrlType == 1 && speedTimes < -1) {
            QvJniFunc.playerSetSpeed(addr, 1, -speedTimes);
        } else if (ctrlType == -1) {
            QvJniFunc.playerSetSpeed(addr, -speedTimes, 1);
        } else {
            QvJniFunc.playerSetSpeed(addr, 1, 1);
        }
        return 0;
    }

    // ---------------------------------------------------------------- audio

    public void startListen() {
        listening = true;
        QvJniFunc.playerSetListen(addr, true);
    }

    public void stopListen() {
        listening = false;
        QvJniFunc.playerSetListen(addr, false);
    }

    public boolean isListening() {
        return listening;
    }

    public boolean isTalking() {
        return talking;
    }

    /** Opens talk on an IoT camera; the result (0, -27 busy, ...) comes on the main thread. */
    public void startSendTalkData(SimpleLoadListener listener) {
        worker.execute(() -> {
            int ret = openTalk();
            MAIN.post(() -> {
                if (listener != null) listener.onResult(ret);
            });
        });
    }

    /**
     * Opens talk on a channel of a recorder / VSU device. channelType says whether the channel is
     * digital (0) or analog (1). The result comes on the main thread.
     */
    public void vsuTalkStart(int channelType, boolean isOpenAudio, boolean isHalfDuplex, SimpleLoadListener listener) {
        startSendTalkData(listener);
        if (isOpenAudio) {
            startListen();
        }
    }

    public void vsuTalkStop(boolean isCloseAudio) {
        stopTalkInternal(true);
        if (isCloseAudio) stopListen();
    }

    public void stopSendTalkData(boolean isCloseAudio) {
        vsuTalkStop(isCloseAudio);
    }

    /** Drops the talk channel without telling the device (the connection is gone). */
    public void breakTalkConnection() {
        stopTalkInternal(false);
    }

    private int openTalk() {
        if (talking) return 0;
        notifyTalkStatus(0);
        int ret = QvJniFunc.playerTalkStart(addr);
        if (ret != 0) {
            notifyTalkStatus(ret);
            return ret;
        }
        talking = true;
        notifyTalkStatus(2);
        talkThread = new Thread(this::captureTalk, "qv-talk");
        talkThread.setDaemon(true);
        talkThread.start();
        return 0;
    }

    /** Reads the microphone and sends each frame to the device while talk is open. */
    private void captureTalk() {
        int size = Math.max(AudioRecord.getMinBufferSize(TALK_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 640);
        AudioRecord recorder = null;
        NsProcessor ns = null;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, TALK_SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            recorder.startRecording();
            if (SDKVariates.STATE_AUDIO_NS) {
                ns = new NsProcessor();
                ns.init();
            }
            byte[] buf = new byte[640];
            while (talking) {
                int n = recorder.read(buf, 0, buf.length);
                if (n <= 0) {
                    SystemClock.sleep(20);
                    continue;
                }
                byte[] frame = ns != null ? ns.process(buf) : buf;
                if (!QvJniFunc.playerTalkSend(addr, frame)) {
                    stopTalkInternal(true);
                    break;
                }
            }
        } catch (RuntimeException e) {
            // No microphone (or no permission): talk cannot run.
            LogUtil.e("talk capture failed: " + e);
            if (talking) {
                talking = false;
                QvJniFunc.playerTalkStop(addr);
                notifyTalkStatus(-3);
            }
        } finally {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException ignored) {
                }
                recorder.release();
            }
            if (ns != null) ns.release();
        }
    }

    private void stopTalkInternal(boolean notify) {
        if (!talking) return;
        talking = false;
        QvJniFunc.playerTalkStop(addr);
        if (notify) notifyTalkStatus(4);
    }

    // ---------------------------------------------------------------- files

    /** Saves the current picture as path + fileName; 0 or -1. */
    public int snapShot(String path, String fileName) {
        return QvJniFunc.playerSnapshot(addr, path + fileName);
    }

    /** Saves the current picture as the channel's thumbnail (thumbnail folder + name). */
    public int snapThumbnail(String name) {
        if (getNativeState() != STATE_PLAYING) return -1;
        return QvJniFunc.playerSnapshot(addr, VideoPlayer.getThumbnailPath() + name);
    }

    /** Starts recording what is played into path + fileName; 0, or a negative code. */
    public int startRecordVideo(String path, String fileName) {
        if (recording) return 0;
        new File(path).mkdirs();
        String file = path + fileName;
        int ret = QvJniFunc.playerRecordStart(addr, file);
        if (ret == 0) {
            recording = true;
            recordFile = file;
        }
        return ret;
    }

    public boolean isRecording() {
        return recording;
    }

    public int stopRecordVideo() {
        return stopRecordVideo(1);
    }

    /**
     * Ends the recording. Returns 0 when it was saved, -1000 when it held fewer than minFrames
     * frames (the file is deleted), another negative code when it could not be written.
     */
    public int stopRecordVideo(int minFrames) {
        if (!recording) return -1;
        recording = false;
        int seconds = QvJniFunc.playerRecordStop(addr);
        if (seconds < 0) return seconds;
        if (seconds * FRAMES_PER_SECOND < minFrames) {
            new File(recordFile).delete();
            return -1000;
        }
        return 0;
    }

    // ---------------------------------------------------------------- device commands

    /**
     * Opens the device-control session of this window (used for PTZ and the other commands); the
     * code (0, or -47 / -16 / -10007 ...) comes on the main thread.
     */
    public void deviceOpen(SimpleLoadListener listener) {
        worker.execute(() -> {
            int ret = openSession();
            MAIN.post(() -> {
                if (listener != null) listener.onResult(ret);
            });
        });
    }

    private synchronized int openSession() {
        if (session > 0) return 0;
        String[] address = isIpConnectMode && !TextUtils.isEmpty(ip)
                ? new String[]{ip, String.valueOf(cgiPort > 0 ? cgiPort : port)} : new String[]{"", "0"};
        long ret = QvJniFunc.deviceLogin(cid, address[0], Integer.parseInt(address[1]), userName, password, dataEncodeKey);
        if (ret <= 0) return (int) ret;
        session = ret;
        return 0;
    }

    private synchronized void closeSession() {
        if (session > 0) {
            QvJniFunc.deviceLogout(session);
            session = 0;
        }
    }

    /** Sends one command in the session (opening it first); the answer, or null when the device cannot be reached. */
    private JsonObject command(String cmd, JsonObject req) {
        if (openSession() != 0) return null;
        return JsonParser.parseString(QvJniFunc.deviceCommand(session, cmd, req.toString())).getAsJsonObject();
    }

    private static int code(JsonObject resp) {
        return resp == null ? -47 : resp.get("code").getAsInt();
    }

    /** One PTZ move (or stop) with the given speed step; runs on the worker thread. */
    public void ptzControl(int command, int step) {
        worker.execute(() -> {
            JsonObject req = new JsonObject();
            req.addProperty("channel", channelNo);
            req.addProperty("cmd", command);
            req.addProperty("step", step);
            req.addProperty("protocol", ptzProtocol);
            int ret = code(command("ptz", req));
            if (ret != 0) LogUtil.e("ptz " + command + " ret " + ret);
        });
    }

    /** The smart-light mode of a channel (blocking), or a negative code. */
    public int querySmartLightMode(int channel) {
        JsonObject value = getChannelSetting(channel, "smartLightMode");
        return value == null ? -47 : value.has("mode") ? value.get("mode").getAsInt() : 0;
    }

    /** Sets the smart-light mode of a channel (blocking); 0 or a negative code. */
    public int setSmartLightMode(int channel, int lightMode) {
        JsonObject value = new JsonObject();
        value.addProperty("mode", lightMode);
        return putChannelSetting(channel, "smartLightMode", value);
    }

    /** Sets the live-view strategy of the channel: 0 real time, 5 fluent (blocking); 0 or a negative code. */
    public int setPreviewStrategy(int strategy) {
        JsonObject value = new JsonObject();
        value.addProperty("strategy", strategy);
        return putChannelSetting(channelNo, "previewStrategy", value);
    }

    /** Whether the channel is digital (0) or analog (1) (blocking), or a negative code. */
    public int queryChannelType(int channel) {
        JsonObject value = getChannelSetting(channel, "channelType");
        return value == null ? -47 : value.has("type") ? value.get("type").getAsInt() : 0;
    }

    /**
     * Switches the light/siren alarm of the channel (lightType 5 = human tracking light). The
     * result comes through DeviceCallBackImp.onSetLightAlarmStateResult and the new state through
     * onGetLightAlarmState.
     */
    public void setLightAlarmState(int lightType, boolean on) {
        worker.execute(() -> {
            JsonObject value = new JsonObject();
            value.addProperty("state", on ? 1 : 0);
            int ret = putChannelSetting(channelNo, "lightAlarm" + lightType, value);
            postDevice(cb -> {
                cb.onSetLightAlarmStateResult(ret);
                if (ret == 0) cb.onGetLightAlarmState(channelNo, lightType, 0, on ? 1 : 0);
            });
        });
    }

    /**
     * Same as {@link #setLightAlarmState(int, boolean)} with the state value the app keeps for the
     * light (sent and reported back as given).
     */
    public void setLightAlarmState(int lightType, int state) {
        worker.execute(() -> {
            JsonObject value = new JsonObject();
            value.addProperty("state", state);
            int ret = putChannelSetting(channelNo, "lightAlarm" + lightType, value);
            postDevice(cb -> {
                cb.onSetLightAlarmStateResult(ret);
                if (ret == 0) cb.onGetLightAlarmState(channelNo, lightType, 0, state);
            });
        });
    }

    /** Opens the door lock of a doorbell; the result (0, or a negative code) comes through DeviceCallBackImp.onUnlockRet. */
    public void unlock(String unlockPassword) {
        worker.execute(() -> {
            JsonObject req = new JsonObject();
            req.addProperty("channel", channelNo);
            req.addProperty("password", unlockPassword);
            int ret = code(command("unlock", req));
            postDevice(cb -> cb.onUnlockRet(ret));
        });
    }

    private JsonObject getChannelSetting(int channel, String key) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channel);
        req.addProperty("key", key);
        JsonObject resp = command("getSetting", req);
        if (resp == null || code(resp) != 0) return null;
        return resp.getAsJsonObject("value");
    }

    private int putChannelSetting(int channel, String key, JsonObject value) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channel);
        req.addProperty("key", key);
        req.add("value", value);
        return code(command("setSetting", req));
    }

    private interface DeviceEvent {
        void deliver(DeviceCallBackImp callBack);
    }

    private void postDevice(DeviceEvent event) {
        DeviceCallBackImp callBack = deviceCallBack;
        if (callBack != null) {
            MAIN.post(() -> event.deliver(callBack));
        }
    }
}
