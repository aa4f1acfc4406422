package com.taltalia.eye.playback.entity;

/**
 * Which speed buttons of the legacy remote playback's bottom menu are usable for the channel in
 * the selected window: fast forward and rewind.
 */
public class PlaybackMenuEnable {
    private boolean forwardSpeedEnable;
    private boolean rewindSpeedEnable;

    public PlaybackMenuEnable(boolean forwardSpeedEnable, boolean rewindSpeedEnable) {
        this.forwardSpeedEnable = forwardSpeedEnable;
        this.rewindSpeedEnable = rewindSpeedEnable;
    }

    public boolean isForwardSpeedEnable() {
        return forwardSpeedEnable;
    }

    public void setForwardSpeedEnable(boolean forwardSpeedEnable) {
        this.forwardSpeedEnable = forwardSpeedEnable;
    }

    public boolean isRewindSpeedEnable() {
        return rewindSpeedEnable;
    }

    public void setRewindSpeedEnable(boolean rewindSpeedEnable) {
        this.rewindSpeedEnable = rewindSpeedEnable;
    }
}
