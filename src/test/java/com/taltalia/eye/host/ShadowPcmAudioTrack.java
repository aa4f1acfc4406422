package com.taltalia.eye.host;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Host part (named in robolectric.properties, so every run gets it): Robolectric's AudioTrack
 * takes 8-bit buffers only; 16-bit samples written to a static track are dropped, so the track
 * never gets its data and play() refuses it. A phone's audio driver takes them, as this shadow does.
 */
@Implements(AudioTrack.class)
public class ShadowPcmAudioTrack extends ShadowAudioTrack {

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        return sizeInShorts;
    }
}
