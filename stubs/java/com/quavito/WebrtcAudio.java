// Stand-in for the native WebRTC audio library (com.quavito.WebrtcAudio, JNI, not in the tree): noise
// suppression handles that pass audio through unchanged, and the debug audio settings kept in memory. The
// one-letter members are the names the code calls (the original's were obfuscated).
package com.quavito;

import java.util.concurrent.atomic.AtomicLong;

public class WebrtcAudio {
    /** Sample rate (Hz) the noise suppressor is set up for. */
    public static int sampleFraize = 8000;
    /** Noise suppression level. */
    public static int nsMode = 2;
    /** Samples in one 10 ms frame at sampleFraize; a frame is nsDataSize * 2 bytes of 16-bit PCM. */
    public static int nsDataSize = 80;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static volatile boolean saveAudio;
    private static volatile String saveAudioDir;
    private static volatile int targetLevelDbfs = 3;

    /** Makes a noise suppressor; returns its handle (> 0). */
    public static long initNs2(int sampleRate, int mode) {
        return NEXT_HANDLE.getAndIncrement();
    }

    /** Processes one frame of in into out: here the frame passes through as it is. */
    public static void nsProcessNoise2(long handle, byte[] in, byte[] out) {
        System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
    }

    public static void releaseNs2(long handle) {
    }

    /** Turns saving of the processed audio on (save) into dir. */
    public static void r(boolean save, String dir) {
        saveAudio = save;
        saveAudioDir = dir;
    }

    /** Turns saving of the processed audio on or off. */
    public static void s(boolean save) {
        saveAudio = save;
    }

    /** The gain control's target level in dBFS. */
    public static Integer h() {
        return targetLevelDbfs;
    }

    /** Whether the processed audio is being saved. */
    public static Boolean k() {
        return saveAudio;
    }

    /** Sets the gain control's target level in dBFS. */
    public static void t(int levelDbfs) {
        targetLevelDbfs = levelDbfs;
    }
}
