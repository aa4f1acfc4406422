package com.taltalia.eye.play.entity;

/**
 * One result of the play-state poll: code 0 is the state of one window (state, global position,
 * frame bit rate in kbit/s), code 1 tells whether every window is stopped, code 3 asks to leave
 * the PTZ mode.
 */
public class PlayStateResponse {
    private final int code;
    private int playState;
    private int globalPos;
    private int frameBitRate;
    private boolean isAllStop;

    public PlayStateResponse(int code) {
        this.code = code;
    }

    public PlayStateResponse(int code, int playState, int globalPos, int frameBitRate) {
        this.code = code;
        this.playState = playState;
        this.globalPos = globalPos;
        this.frameBitRate = frameBitRate;
    }

    public PlayStateResponse(int code, boolean isAllStop) {
        this.code = code;
        this.isAllStop = isAllStop;
    }

    public int getCode() {
        return code;
    }

    public int getPlayState() {
        return playState;
    }

    public int getGlobalPos() {
        return globalPos;
    }

    public int getFrameBitRate() {
        return frameBitRate;
    }

    public boolean isAllStop() {
        return isAllStop;
    }
}
