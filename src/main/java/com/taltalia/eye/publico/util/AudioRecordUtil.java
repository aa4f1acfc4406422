/*
 * Captures microphone audio on a background thread into a cache PCM file, and streams that file
 * back through an AudioTrack on a second thread. The instance lock guards the shared state.
 * startRecord, pauseRecord and stopRecord set isRecording and recordFinished, and recordFinished
 * decides whether the next recording appends to the file or truncates it. Each worker thread takes
 * the lock again before it releases the recorder or the player. Recording and playback never run
 * together: starting a recording stops playback, and playRecord returns at once while recording.
 */
package com.taltalia.eye.publico.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.taltalia.qvlib.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a short alarm sound as raw PCM (8000 Hz, mono, 16 bit) into
 * cacheDir/voiceRecordCache.pcm and plays it back. Recording can be paused and continued
 * until the sound is 10 s long (160,000 bytes, the space the device must have free);
 * then it stops and {@link RecordCallback#recDurationEnd()} is called.
 */
public class AudioRecordUtil {

    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL_IN = AudioFormat.CHANNEL_IN_MONO;
    private static final int CHANNEL_OUT = AudioFormat.CHANNEL_OUT_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /** 10 s at 8000 samples/s of 2 bytes. */
    private static final long MAX_RECORD_BYTES = 160_000L;
    private static final String RECORD_FILE_NAME = "voiceRecordCache.pcm";

    private final File recordFile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AudioRecord audioRecord;
    private AudioTrack audioTrack;
    private volatile boolean isRecording;
    private volatile boolean isPlaying;
    /** Bytes recorded into the current file; reset when a finished sound is recorded again. */
    private long recordedBytes;
    private boolean recordFinished = true;

    public interface RecordCallback {
        /** The microphone could not be opened, or the sound could not be written. */
        void recDeviceError();

        /** The sound reached its full length; recording has stopped. */
        void recDurationEnd();
    }

    public AudioRecordUtil(Context context) {
        recordFile = new File(context.getApplicationContext().getCacheDir(), RECORD_FILE_NAME);
    }

    /**
     * Starts (or, after {@link #pauseRecord()}, continues) recording. Callbacks arrive on the
     * main thread.
     */
    public synchronized void startRecord(final RecordCallback callback) {
        // A second start while the worker runs is ignored, so two threads never write the file at
        // once.
        if (isRecording) {
            return;
        }
        // Playback reads the same file, so it is stopped before the file is opened for writing.
        stopTrack();
        // After pauseRecord, recordFinished is still false, so the file is opened for append and
        // recordedBytes keeps counting. After stopRecord or a full-length sound, the file is
        // truncated and the count restarts at 0.
        final boolean append = !recordFinished;
        if (!append) {
            recordedBytes = 0;
            recordFinished = false;
        }
        // getMinBufferSize can return a negative error code or a small size; the floor of 1024
        // bytes covers both cases. The same size is used for the read buffer.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_IN, ENCODING), 1024);
        try {
            // A constructor exception is treated like a recorder that failed to initialise, in the
            // check below.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_IN, ENCODING, bufferSize);
        } catch (Exception e) {
            audioRecord = null;
        }
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            releaseRecorder();
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.recDeviceError();
                }
            });
            return;
        }
        // The worker keeps its own reference so that, after an error, it can tell whether this
        // recorder is still the active one or was already released by pauseRecord or stopRecord.
        final AudioRecord recorder = audioRecord;
        isRecording = true;
        recorder.startRecording();
        new Thread(() -> {
            boolean reachedEnd = false;
            try (OutputStream out = new FileOutputStream(recordFile, append)) {
                byte[] buffer = new byte[bufferSize];
                // isRecording is volatile, so pauseRecord or stopRecord on another thread ends
                // this loop at the next read.
                while (isRecording) {
                    int read = recorder.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        continue;
                    }
                    // For example, with 159,000 bytes already recorded and a read of 2,048 bytes,
                    // only 1,000 bytes are written, so the file ends at exactly 160,000 bytes.
                    int toWrite = (int) Math.min(read, MAX_RECORD_BYTES - recordedBytes);
                    out.write(buffer, 0, toWrite);
                    recordedBytes += toWrite;
                    if (recordedBytes >= MAX_RECORD_BYTES) {
                        reachedEnd = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // Reading from a recorder that pauseRecord has already released fails here, but
                // audioRecord no longer matches, so nothing is reported. An error while closing
                // after the full length was reached skips recDeviceError, and recDurationEnd
                // follows below.
                LogUtil.e("audio record failed: " + e);
                boolean failedActive = false;
                synchronized (AudioRecordUtil.this) {
                    if (audioRecord == recorder) {
                        isRecording = false;
                        releaseRecorder();
                        failedActive = true;
                    }
                }
                if (failedActive && !reachedEnd) {
                    mainHandler.post(() -> {
                        if (callback != null) {
                            callback.recDeviceError();
                        }
                    });
                }
            }
            // Marking the sound finished makes the next startRecord truncate the file and start a
            // new sound.
            if (reachedEnd) {
                synchronized (AudioRecordUtil.this) {
                    isRecording = false;
                    recordFinished = true;
                    releaseRecorder();
                }
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.recDurationEnd();
                    }
                });
            }
        }, "alarm-sound-record").start();
    }

    /**
     * Pauses recording; the next {@link #startRecord} continues the same sound.
     */
    public synchronized void pauseRecord() {
        if (!isRecording) {
            return;
        }
        // Clearing the flag ends the worker loop. recordFinished stays false so that the next
        // start appends.
        isRecording = false;
        releaseRecorder();
    }

    /**
     * Ends recording; the next {@link #startRecord} records a new sound.
     */
    public synchronized void stopRecord() {
        isRecording = false;
        recordFinished = true;
        releaseRecorder();
    }

    /**
     * Plays the recorded sound from its start.
     */
    public synchronized void playRecord() {
        // Nothing plays while recording, or before any sound has been written.
        if (isRecording || !recordFile.exists()) {
            return;
        }
        stopTrack();
        final int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_OUT, ENCODING), 1024);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, CHANNEL_OUT, ENCODING,
                bufferSize, AudioTrack.MODE_STREAM);
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            track.release();
            return;
        }
        audioTrack = track;
        isPlaying = true;
        track.play();
        new Thread(() -> {
            try (InputStream in = new FileInputStream(recordFile)) {
                byte[] buffer = new byte[bufferSize];
                int read;
                // isPlaying is checked before each chunk, so stopTrack ends the loop between
                // writes. In stream mode, write blocks, which paces the loop at playback speed.
                while (isPlaying && (read = in.read(buffer)) != -1) {
                    track.write(buffer, 0, read);
                }
            } catch (Exception e) {
                LogUtil.e("audio play failed: " + e);
            }
            synchronized (AudioRecordUtil.this) {
                // The track is released only if no later playRecord or stopTrack has replaced it,
                // so an old thread finishing late cannot stop newer playback.
                if (audioTrack == track) {
                    stopTrack();
                }
            }
        }, "alarm-sound-play").start();
    }

    /**
     * Stops playback.
     */
    public synchronized void stopTrack() {
        isPlaying = false;
        if (audioTrack != null) {
            try {
                // stop on a track in a bad state throws IllegalStateException. That exception is
                // ignored so that release still runs.
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                    audioTrack.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * Releases recorder and player.
     */
    public synchronized void destory() {
        // Both the current recording and playback are ended; a later startRecord begins a new
        // file.
        stopRecord();
        stopTrack();
    }

    private void releaseRecorder() {
        if (audioRecord != null) {
            try {
                // As with the player, a stop failure is ignored so the recorder is always released
                // and cleared.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
