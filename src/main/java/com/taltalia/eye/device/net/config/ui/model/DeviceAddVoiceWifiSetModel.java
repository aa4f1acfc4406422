/*
 * Plays the target Wi-Fi name and password as a looping tone sequence for a device to hear, and
 * reports the device's direct status. voicePlay encodes the text into 16-bit mono PCM and plays it
 * from a static AudioTrack, and voiceStop releases that track. Both methods are synchronized on
 * the model, so a stop cannot interleave with a start.
 */
package com.taltalia.eye.device.net.config.ui.model;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

import java.nio.charset.StandardCharsets;

/**
 * Sound-wave Wi-Fi set-up: the Wi-Fi name and password are played as tones that the device
 * listens for (a start tone, then one tone a half byte, 16 frequencies), over and over until
 * stopped.
 */
public class DeviceAddVoiceWifiSetModel extends BaseDeviceAddModel implements DeviceAddVoiceWifiSetContract.Model {

    private static final int SAMPLE_RATE = 44100;
    private static final int START_HZ = 4200;
    private static final int BASE_HZ = 1000;
    private static final int STEP_HZ = 150;
    private static final int START_MS = 120;
    private static final int SYMBOL_MS = 60;
    private static final int GAP_MS = 400;

    private AudioTrack audioTrack;

    @Override
    public synchronized void voicePlay() {
        // Stopping first releases the previous track, so repeated calls never leave two tracks
        // playing.
        voiceStop();
        DeviceAddInfo info = getDeviceAddInfo();
        // Name and password are joined by a newline, and a null part becomes empty. For example,
        // name "home" with no password gives the bytes of "home\n".
        String text = (info.getTargetName() == null ? "" : info.getTargetName()) + "\n"
                + (info.getTargetPassword() == null ? "" : info.getTargetPassword());
        short[] pcm = encode(text.getBytes(StandardCharsets.UTF_8));
        // The buffer size is in bytes, two per 16-bit sample. Static mode needs the whole clip
        // written before play starts.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2, AudioTrack.MODE_STATIC);
        audioTrack.write(pcm, 0, pcm.length);
        // A loop count of -1 repeats the whole clip, its silent tail included, until voiceStop.
        audioTrack.setLoopPoints(0, pcm.length, -1);
        audioTrack.play();
    }

    @Override
    public synchronized void voiceStop() {
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException ignored) {
                // never played
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    @Override
    public QvDeviceOnlineStatus getDeviceState() {
        return DeviceHelper.getInstance().getDirectDeviceStatus(getDeviceAddInfo().getUid());
    }

    private static short[] encode(byte[] data) {
        // At 44100 Hz, a 60 ms symbol is 2646 samples, the 120 ms start tone is 5292 and the 400
        // ms gap is 17640.
        int symbolSamples = SAMPLE_RATE * SYMBOL_MS / 1000;
        int startSamples = SAMPLE_RATE * START_MS / 1000;
        int gapSamples = SAMPLE_RATE * GAP_MS / 1000;
        // Each byte takes two symbols, so a 5-byte text needs 5292 + 10 * 2646 + 17640 = 49392
        // samples.
        short[] pcm = new short[startSamples + data.length * 2 * symbolSamples + gapSamples];
        int pos = tone(pcm, 0, startSamples, START_HZ);
        for (byte b : data) {
            // The high nibble goes first, and the mask keeps it in 0..15 for negative bytes too.
            // Each value n maps to 1000 + 150 * n Hz, so byte 0x3A sends 1450 Hz, then 2500 Hz.
            pos = tone(pcm, pos, symbolSamples, BASE_HZ + STEP_HZ * ((b >> 4) & 0x0f));
            pos = tone(pcm, pos, symbolSamples, BASE_HZ + STEP_HZ * (b & 0x0f));
        }
        // The rest stays silent: the gap before the message is played again.
        return pcm;
    }

    private static int tone(short[] pcm, int from, int count, int hz) {
        for (int i = 0; i < count; i++) {
            pcm[from + i] = (short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * Short.MAX_VALUE * 0.8);
        }
        return from + count;
    }
}
