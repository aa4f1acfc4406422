/*
 * Wraps the device SDK calls that the playback presenter needs: creating a player for one channel,
 * searching one time range for files, and downloading a single file. The search runs off the main
 * thread and delivers its result on the main thread as an Observable. Downloads share one fileCore
 * slot. Starting a download stops any download still running, and the slot is cleared when a
 * download reports its result or is cancelled.
 */
package com.taltalia.qvfun.playback.model;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvnet.device.QvFileCore;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.velvelix.mvpart.mvp.BaseModel;

import java.util.Calendar;
import java.util.Date;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The doorbell playback's access to the device layer: the player of a channel, the search of a
 * day's files and the download of one file.
 */
public class PlaybackModel extends BaseModel implements PlaybackContract.Model {
    /**
     * The download in progress, or null when none is running. The presenter's picture fetches and
     * video downloads both use this slot, so starting either one stops the other.
     */
    private QvFileCore fileCore;

    @Override
    public QvPlayerCore createPlayCore(String uid, int channelNo) {
        return QvOpenSDK.getInstance().createPlayCore(uid, channelNo);
    }

    @Override
    public Observable<QvResult<QvSearchMedia>> searchFiles(String uid, int channelNo, int mediaType, Date start, Date end) {
        // fromCallable runs the block on an io thread for each subscription. A thrown exception
        // reaches the subscriber's error callback, and a normal result arrives on the main thread.
        return Observable.fromCallable(() -> {
            QvDevice device = QvVariates.getDirectDevice(uid);
            // An unknown uid is not an error. It comes back through onNext as a result carrying
            // code -10006.
            if (device == null) return new QvResult<QvSearchMedia>(-10006);
            QvSearchParam param = new QvSearchParam();
            param.setChNo(channelNo);
            param.setMediaType(mediaType);
            // 255: every record type; 1: the main stream.
            param.setRecordType(255);
            param.setStreamType(1);
            param.setStartTime(dateTime(start));
            param.setEndTime(dateTime(end));
            return QvDeviceSDK.getInstance().searchRecord(device, param);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Conversion uses the default Calendar, so the device receives the wall-clock time of the
     * phone's time zone.
     */
    private static QvDateTime dateTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new QvDateTime(c);
    }

    @Override
    public void downloadFile(String uid, QvMediaFile file, String path, DownloadListener listener) {
        // Any earlier download is stopped first. Its listener gets no result from this class for
        // that cancelled download.
        cancelDownload();
        fileCore = new QvFileCore(uid, file, path);
        fileCore.setProgressListener(listener::onProgress);
        fileCore.startDownload(code -> {
            // The slot is cleared before the listener is called. This lets the listener start
            // another download without that download being cancelled.
            fileCore = null;
            listener.onResult(code);
        });
    }

    @Override
    public void cancelDownload() {
        if (fileCore != null) {
            fileCore.stop();
            fileCore = null;
        }
    }
}
