package com.taltalia.publico.common;

/**
 * Progress of a long device task (firmware upgrade, storage format).
 */
public interface QvProgressCallBack {
    /** Progress in percent. */
    void onProgress(int progress);

    void onSuccess();

    /** The task failed with this SDK error code. */
    void onFail(int code);
}
