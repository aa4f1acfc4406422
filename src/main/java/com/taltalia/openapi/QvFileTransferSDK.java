/*
 * Singleton factory for device file downloaders; it configures them but never starts them.
 * Overloads that take explicit files build a plain QvDeviceFileDownloader. Overloads that take a
 * QvSearchParam build a QvDeviceVideoDownloader, which resolves the file when it is started. Every
 * downloader built here has video merging enabled.
 */
package com.taltalia.openapi;

import com.taltalia.file.trans.api.IQvFileTransfer;
import com.taltalia.file.trans.qv.QvDeviceFileDownloader;
import com.taltalia.file.trans.qv.QvDeviceVideoDownloader;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QvFileTransferSDK {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization guarantees it is created only once across threads.
     */
    private static class SingletonHolder {
        private static final QvFileTransferSDK instance = new QvFileTransferSDK();
    }

    private QvFileTransferSDK() {
    }

    public static QvFileTransferSDK getInstance() {
        return SingletonHolder.instance;
    }

    public IQvFileTransfer createDeviceFileDownloader(String uid, String filePath,
                                                      QvMediaFile... fileInfo) {
        // The varargs are copied into an ArrayList, so the downloader gets a resizable list rather
        // than the fixed-size Arrays.asList view. Passing no files yields an empty list.
        return createDeviceFileDownloader(uid, filePath, new ArrayList<>(Arrays.asList(fileInfo)));
    }

    public IQvFileTransfer createDeviceFileDownloader(String uid,
                                                      String filePath,
                                                      List<QvMediaFile> fileInfo) {
        QvDeviceFileDownloader deviceDownloader = new QvDeviceFileDownloader();
        deviceDownloader.setUid(uid);
        deviceDownloader.setFilePath(filePath);
        deviceDownloader.setFile(fileInfo);
        deviceDownloader.setMergeVideo(true);
        return deviceDownloader;
    }

    public IQvFileTransfer createDeviceFileDownloader(String uid,
                                                      String filePath,
                                                      QvSearchParam qvSearchParam) {
        // The empty fileName makes the video downloader build the save name from the first file's
        // start time.
        return createDeviceFileDownloader(uid, filePath, "", qvSearchParam);
    }

    public IQvFileTransfer createDeviceFileDownloader(String uid,
                                                      String filePath,
                                                      String fileName,
                                                      QvSearchParam qvSearchParam) {
        QvDeviceVideoDownloader deviceDownloader = new QvDeviceVideoDownloader();
        deviceDownloader.setUid(uid);
        deviceDownloader.setFilePath(filePath);
        deviceDownloader.setFileName(fileName);
        deviceDownloader.setSearchParam(qvSearchParam);
        deviceDownloader.setMergeVideo(true);
        return deviceDownloader;
    }

    public IQvFileTransfer createDeviceFileDownloader(String uid,
                                                      String filePath,
                                                      String fileName,
                                                      QvSearchParam qvSearchParam,
                                                      List<QvMediaFile> qvSearchParamNew) {
        QvDeviceVideoDownloader deviceDownloader = new QvDeviceVideoDownloader();
        deviceDownloader.setUid(uid);
        deviceDownloader.setFilePath(filePath);
        deviceDownloader.setFileName(fileName);
        // This list is used only for VDP devices when VDP_DOWNLOAD_FILE is enabled. Otherwise the
        // search parameters decide which file is fetched.
        deviceDownloader.setFileNew(qvSearchParamNew);
        deviceDownloader.setSearchParam(qvSearchParam);
        deviceDownloader.setMergeVideo(true);
        return deviceDownloader;
    }

    // Uploading is not supported; always returns null.
    public IQvFileTransfer createDeviceFileUploader()  {
        return null;
    }

}
