package com.taltalia.file.trans.qv;

import android.os.Handler;
import android.os.Looper;

import com.taltalia.file.trans.api.IQvFileTransfer;
import com.taltalia.file.trans.api.QvFileTransListener;
import com.taltalia.qvnet.device.QvFileCore;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.io.File;
import java.util.List;

/**
 * Downloads files of a device (recordings or pictures found by a search) into a folder: each
 * file under its save name (its device name when it has none), or, with merging on, all
 * recordings into one file named after the first. The listener hears start, progress (of 100),
 * and success, failure (code) or stop, on the main thread.
 */
public class QvDeviceFileDownloader implements IQvFileTransfer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String uid;
    private String filePath;
    private List<QvMediaFile> files;
    private boolean mergeVideo;
    private QvFileTransListener listener;
    private QvFileCore fileCore;
    private volatile boolean running;

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** The folder the files go to. */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFile(List<QvMediaFile> files) {
        this.files = files;
    }

    public void setMergeVideo(boolean mergeVideo) {
        this.mergeVideo = mergeVideo;
    }

    @Override
    public void setFileTransListener(QvFileTransListener listener) {
        this.listener = listener;
    }

    /** Downloads the files set with setFile; fails with -10004 when there are none. */
    @Override
    public void start() {
        if (files == null || files.isEmpty() || filePath == null) {
            setFail(-10004);
            return;
        }
        String folder = filePath.endsWith(File.separator) ? filePath : filePath + File.separator;
        new File(folder).mkdirs();
        QvSearchMedia media = new QvSearchMedia();
        media.setFileList(files);
        fileCore = new QvFileCore(uid, media, folder);
        fileCore.setSupportMergeVideo(mergeVideo);
        fileCore.setProgressListener(progress -> {
            QvFileTransListener l = listener;
            if (running && l != null) l.onProgress(progress, 100);
        });
        running = true;
        callStart();
        fileCore.startDownload(code -> {
            if (!running) return;
            running = false;
            QvFileTransListener l = listener;
            if (l == null) return;
            if (code == 0) {
                l.onProgress(100, 100);
                l.onSuccess();
            } else {
                l.onFail(code);
            }
        });
    }

    /** Ends a running download; the listener hears onStop. */
    @Override
    public void stop() {
        if (fileCore != null) {
            fileCore.stop();
        }
        boolean wasRunning = running;
        running = false;
        if (wasRunning) callStop();
    }

    /** Tells the listener the transfer starts. */
    protected void callStart() {
        post(l -> l.onStart());
    }

    /** Tells the listener the transfer was stopped. */
    protected void callStop() {
        post(l -> l.onStop());
    }

    /** Ends the transfer with a failure code. */
    protected void setFail(int code) {
        running = false;
        post(l -> l.onFail(code));
    }

    private interface Event {
        void deliver(QvFileTransListener listener);
    }

    private void post(Event event) {
        Runnable r = () -> {
            QvFileTransListener l = listener;
            if (l != null) event.deliver(l);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
