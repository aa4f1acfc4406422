package com.taltalia.file.trans.api;

/**
 * Progress of a file transfer, on the main thread: onStart, then onProgress (progress of
 * maxProgress) while it runs, and one of onSuccess, onFail (with the code) or onStop.
 */
public interface QvFileTransListener {
    void onStart();

    void onProgress(int progress, int maxProgress);

    void onTransBitrate(int bitrate);

    void onSuccess();

    void onFail(int errorCode);

    void onStop();
}
