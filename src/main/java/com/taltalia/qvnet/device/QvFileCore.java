/*
 * Downloads recorded media or pictures from a device to a local path through a native download
 * handle, reporting progress and a final result code. The asynchronous path resolves the device
 * and its data key in startDownload(listener), then subscribes through startDownloadFile to the
 * startDownload() Observable. That Observable builds the file URL, finds the port, creates and
 * starts the native download and polls it until it finishes, stalls or is stopped.
 * syncStartDownloadFile starts the same native download without polling and leaves progress to
 * getDownloadProgress and isDownloadCompleted. The address handle, the volatile isDownloading flag
 * and the stored Disposable are shared state between the polling thread and stop().
 */
package com.taltalia.qvnet.device;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QvFileCore {
    private String uid;
    /**
     * Native download handle. -1 means no download was ever created, and the progress getters
     * return 0 or false in that case.
     */
    private long address = -1;
    private QvSearchMedia qvSearchMedia;
    private String encodeKey;
    private int port;
    private String path;
    private SimpleLoadListener progressListener;
    private boolean isSupportMergeVideo;
    /**
     * Volatile because stop() clears it from another thread while the polling loop on the io
     * thread reads it to decide when to exit.
     */
    private volatile boolean isDownloading = false;
    /**
     * Set in onSubscribe so that stop() can cancel a subscription made by startDownloadFile.
     */
    private Disposable disposable = null;

    public QvFileCore() {
    }

    public QvFileCore(QvSearchMedia qvSearchMedia, QvDevice device, String path) {
        init(device.getUmid(), qvSearchMedia, device.getDataEncodeKey(), device.getPort(), path);
    }

    /**
     * Single-file constructors wrap the file in a new QvSearchMedia with a one-element list, so
     * every download path works on a list.
     */
    public QvFileCore(QvMediaFile qvMediaFile, QvDevice device, String path) {
        QvSearchMedia qvSearchMedia = new QvSearchMedia();
        List<QvMediaFile> qvMediaFiles = new ArrayList<>();
        qvMediaFiles.add(qvMediaFile);
        qvSearchMedia.setFileList(qvMediaFiles);
        init(device.getUmid(), qvSearchMedia, device.getDataEncodeKey(), device.getPort(), path);
    }

    public QvFileCore(String uid, QvSearchMedia qvSearchMedia, String encodeKey, int port, String path) {
        init(uid, qvSearchMedia, encodeKey, port, path);
    }

    public QvFileCore(String uid, QvMediaFile qvMediaFile, String encodeKey, int port, String path) {
        QvSearchMedia qvSearchMedia = new QvSearchMedia();
        List<QvMediaFile> qvMediaFiles = new ArrayList<>();
        qvMediaFiles.add(qvMediaFile);
        qvSearchMedia.setFileList(qvMediaFiles);
        init(uid, qvSearchMedia, encodeKey, port, path);
    }

    /**
     * Without a key these constructors store port -1, so startDownload() has to look the port up
     * by uid before it starts.
     */
    public QvFileCore(String uid, QvSearchMedia qvSearchMedia, String path) {
        init(uid, qvSearchMedia, null, -1, path);
    }

    public QvFileCore(String uid, QvMediaFile qvMediaFile, String path) {
        QvSearchMedia qvSearchMedia = new QvSearchMedia();
        List<QvMediaFile> qvMediaFiles = new ArrayList<>();
        qvMediaFiles.add(qvMediaFile);
        qvSearchMedia.setFileList(qvMediaFiles);
        init(uid, qvSearchMedia, null, -1, path);
    }

    private void init(String uid, QvSearchMedia qvSearchMedia, String encodeKey, int port, String path) {
        this.qvSearchMedia = qvSearchMedia;
        this.encodeKey = encodeKey;
        this.port = port;
        this.path = path;
        this.uid = uid;
    }

    public void startDownload(SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, true, listener, (qdi, device, onRetryCallBack) -> {
            port = device.getPort();
            encodeKey = device.getDataEncodeKey();
            // For a device in local mode with no data key, the key is first looked up in the cache
            // under the uid plus the encoded auth code.
            if (device.isQvDevice() && TextUtils.isEmpty(encodeKey) && device.isLocalMode()) {
                String authCode = QvEncrypt.EncodeDevicePassword(device.getAuthCode());
                encodeKey = QvCacheSpUtil.getInstance().getAppDeviceIpDataCache(uid, authCode);
                if (TextUtils.isEmpty(encodeKey)) {
                    // No cached key: query the device for it, cache it, then download
                    QvDeviceSDK.getInstance().checkDevice(uid, listener, (qdi2, device2, onRetryCallBack2) -> {
                        qdi2.checkDeviceConnectableWithInfo(device2, result -> {
                            if (result.retSuccess()) {
                                encodeKey = result.getResult().getDataEncodeKey();
                                if (!TextUtils.isEmpty(encodeKey)) {
                                    QvCacheSpUtil.getInstance().setAppDeviceIpDataCache(uid, authCode, encodeKey);
                                }
                            }
                            // The download starts even when the info query fails or returns an
                            // empty key, so it then runs with whatever encodeKey holds.
                            startDownloadFile(listener);
                        });
                    });
                    // Returning here keeps the outer startDownloadFile from starting a second
                    // download while the nested query is pending.
                    return;
                }
            }
            startDownloadFile(listener);
        });
    }

    public void stop() {
        stop(true);
    }

    /**
     * Does nothing unless a download is running. needDispose is false when this is called from
     * inside the emitter's own loop, where disposing its own subscription is not needed. Public
     * stop() passes true so the subscriber is also cancelled.
     */
    private synchronized void stop(boolean needDispose) {
        if (isDownloading) {
            isDownloading = false;
            QvJniFunc.fileDownloadStop(address);
            if (needDispose) {
                if (disposable != null) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            }
        }
    }

    public Observable<Integer> startDownload() {
        return Observable.<Integer>create(emitter -> {
            // An empty or missing file list emits -10004 and completes without creating a native
            // handle.
            if (qvSearchMedia == null || qvSearchMedia.getFileList() == null || qvSearchMedia.getFileList().size() == 0) {
                emitter.onNext(-10004);
                emitter.onComplete();
                return;
            }
            String fileUrl;
            List<QvMediaFile> fileList = qvSearchMedia.getFileList();
            // The first file decides the type: any media type other than 1 gives a jpg picture
            // URL. Video becomes a merged mp4 only with more than one file and the merge flag set;
            // for example, 3 video files with merge on give the merge=true URL, and 1 file gives
            // the plain one.
            if (fileList.get(0).getMediaType() != 1) {
                fileUrl = "filew://local/type=pic&format=jpg&pathname=" + path;
            } else {
                if (qvSearchMedia.getFileList().size() > 1 && isSupportMergeVideo) {
                    fileUrl = "filew://local/type=rec&format=mp4&merge=true&pathname=" + path;
                } else {
                    fileUrl = "filew://local/type=rec&format=mp4&pathname=" + path;
                }
            }

            if (port <= 0 && !TextUtils.isEmpty(uid)) {
                QvDevicePortBean qvDevicePortBean = null;
                // Retries the port query every 300 ms until it returns a bean or the subscriber
                // disposes. An interrupted sleep returns without emitting anything.
                while (qvDevicePortBean == null && !emitter.isDisposed()) {
                    qvDevicePortBean = NetworkPortUtil.getDevicePort(uid, true);
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        return;
                    }
                }
                if (emitter.isDisposed() || qvDevicePortBean == null) {
                    LogUtil.i("end");
                    return;
                }
                port = qvDevicePortBean.getPort();
            }

            // The port value itself may carry an error; when parseGetPortRet reports failure, its
            // code is emitted in place of a download result.
            NetworkPortUtil.PortInfo info = NetworkPortUtil.parseGetPortRet(port);
            if (!info.isSuccess()) {
                emitter.onNext(info.getCode());
                emitter.onComplete();
                return;
            }

            // Every file gets the resolved port before the handle is created, because the native
            // create receives the whole QvSearchMedia.
            for (QvMediaFile mediaFile : qvSearchMedia.getFileList()) {
                mediaFile.setPort(port);
            }

            LogUtil.i("start download: path = " + path);
            address = QvJniFunc.fileDownloadCreate(encodeKey, fileUrl, qvSearchMedia);
            if (address == -1) {
                emitter.onNext(-10004);
                emitter.onComplete();
                return;
            }

            int ret = QvJniFunc.fileDownloadStart(address);
            if (ret != 0) {
                // The handle is stopped even though start failed, and isDownloading stays false,
                // so stop() will not call the native stop a second time.
                QvJniFunc.fileDownloadStop(address);
                emitter.onNext(-10004);
                emitter.onComplete();
                return;
            }

            isDownloading = true;
            int progress;
            int last = 0;
            int count = 0;
            // Poll progress; give up when it stays unchanged for too many rounds
            while (true) {
                progress = QvJniFunc.fileDownloadGetProgress(address);
                if (progress == last) {
                    count++;
                } else {
                    if (progressListener != null) {
                        // Copied into a local because progress is reassigned in the loop and a
                        // lambda can capture only an effectively final value.
                        int current = progress;
                        RxJavaUtils.RunOnMainThread(() -> progressListener.onResult(current));
                    }
                    count = 0;
                }

                // The check runs before each sleep of 333 ms, so 91 unchanged polls in a row,
                // about 30 seconds, end the download with -2.
                if (count > 90) {
                    progress = -2;
                    LogUtil.e("time out");
                    break;
                }

                try {
                    Thread.sleep(333);
                } catch (Exception e) {
                    stop(false);
                    return;
                }

                // The loop also ends on a negative native progress, on reaching 100, or when
                // stop() has cleared isDownloading.
                if (!isDownloading || progress < 0 || progress >= 100) {
                    break;
                }
                last = progress;
            }
            LogUtil.i("ret = " + progress);
            stop(false);
            if (!emitter.isDisposed()) {
                // A completed download (progress of 100 or more) is reported as 0. Otherwise the
                // negative error, or the partial progress left when stop() ended the loop, is
                // emitted. Nothing is emitted once the subscriber has disposed.
                emitter.onNext(progress >= 100 ? 0 : progress);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    private void startDownloadFile(SimpleLoadListener listener) {
        // Results are delivered on the main thread. An error from the Observable is turned into -1
        // for the listener, so the listener always receives a single integer.
        startDownload().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Integer result) {
                listener.onResult(result);
            }

            @Override
            public void onError(Throwable e) {
                listener.onResult(-1);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Queries the native handle on every call. It returns 0 before any handle exists.
     */
    public int getDownloadProgress() {
        if (address == -1) {
            return 0;
        } else {
            return QvJniFunc.fileDownloadGetProgress(address);
        }
    }

    public String getEncodeKey() {
        return encodeKey;
    }

    public String getPath() {
        return path;
    }

    public int getPort() {
        return port;
    }

    public SimpleLoadListener getProgressListener() {
        return progressListener;
    }

    public QvSearchMedia getQvSearchMedia() {
        return qvSearchMedia;
    }

    public boolean isDownloadCompleted() {
        if (address == -1) {
            return false;
        } else {
            return QvJniFunc.fileDownloadGetProgress(address) == 100;
        }
    }

    public boolean isSupportMergeVideo() {
        return isSupportMergeVideo;
    }

    public void setEncodeKey(String encodeKey) {
        this.encodeKey = encodeKey;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProgressListener(SimpleLoadListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setQvSearchMedia(QvSearchMedia qvSearchMedia) {
        this.qvSearchMedia = qvSearchMedia;
    }

    public void setSupportMergeVideo(boolean supportMergeVideo) {
        isSupportMergeVideo = supportMergeVideo;
    }

    /**
     * Blocking variant that needs a non-empty uid and a device known to QvVariates, and returns
     * -10004 when either is missing. It takes the key and stream port from that device and chooses
     * the URL only from isVideo on the first file, without merge. On success it returns 0 and
     * leaves the native download running with isDownloading set, so progress has to be polled and
     * stop() ends it.
     */
    public int syncStartDownloadFile() {
        String fileUrl;

        if (qvSearchMedia == null || qvSearchMedia.getFileList() == null || qvSearchMedia.getFileList().size() == 0) {
            return -10004;
        }

        if (TextUtils.isEmpty(uid)) {
            return -10004;
        }
        QvDevice qvDevice = QvVariates.getDirectDevice(uid);
        if (qvDevice == null) {
            return -10004;
        }
        encodeKey = qvDevice.getDataEncodeKey();

        // Unlike the asynchronous path, a port of 0 or less here returns -10007 at once instead of
        // retrying.
        QvDevicePortBean qvDevicePortBean = QvDeviceSDK.getInstance().queryDeviceStreamPort(qvDevice);
        port = qvDevicePortBean.getPort();
        if (port <= 0) {
            return -10007;
        }
        qvDevice.setSupportTls(qvDevicePortBean.getTls());

        boolean isVideo = qvSearchMedia.getFileList().get(0).isVideo();
        fileUrl = isVideo ? "filew://local/type=rec&format=mp4&pathname=" : "filew://local/type=pic&format=jpg&pathname=";
        fileUrl += path;
        for (QvMediaFile mediaFile : qvSearchMedia.getFileList()){
            mediaFile.setPort(port);
        }
        LogUtil.i("start download : path = " + path);
        address = QvJniFunc.fileDownloadCreate(encodeKey, fileUrl, qvSearchMedia);
        if (address == -1) {
            return -10004;
        }

        int ret = QvJniFunc.fileDownloadStart(address);
        if (ret != 0) {
            // A failed start is stopped and its non-zero native code is returned as is.
            QvJniFunc.fileDownloadStop(address);
        } else {
            isDownloading = true;
        }
        return ret;
    }
}
