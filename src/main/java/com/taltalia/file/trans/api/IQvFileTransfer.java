package com.taltalia.file.trans.api;

/**
 * A transfer of files between a device and the phone (QvFileTransferSDK creates them).
 */
public interface IQvFileTransfer {
    void start();

    void stop();

    /** null detaches the listener. */
    void setFileTransListener(QvFileTransListener listener);
}
