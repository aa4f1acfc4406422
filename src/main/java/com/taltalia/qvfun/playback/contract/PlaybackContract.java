package com.taltalia.qvfun.playback.contract;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.io.File;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;

/**
 * Playback of one channel of a doorbell (or any device opened by uid): a day's recordings (or
 * pictures) from the device, played one at a time with a progress bar and the time ruler,
 * snapshot, recording, download to the album.
 */
public interface PlaybackContract {

    interface View extends IView {
        void setActivityTitle(String title);

        /** The date searched, as shown on the date bar. */
        void showCurrentDate(String date);

        /** Searching... */
        void showQuerying();

        /** The presenter filled the screen's file list: show it and the ruler. */
        void showRecordList();

        /** No recordings that day (msgRes says why). */
        void showNoRecordFileList(boolean isDeviceOnline, int msgRes);

        /** Empties the list, the ruler and the picture before a new search. */
        void resetData();

        /** Marks file position as the one playing (and scrolls to it). */
        void setCurrentPlayingPosition(int position, boolean needScroll);

        /** Marks the file that holds time (ms) as the one playing. */
        void setCurrentPlayFile(long time);

        /** true: recordings (video), false: pictures. */
        void showMode(boolean isVideoMode);

        /** 0 the device's storage, 1 cloud. */
        void showSourceMode(int mode);

        void showSourceModeSwitchAble(boolean visible);

        void showRecordEditAble(boolean isEditAble);

        void showImage(QvMediaFile mediaFile, File imageFile);

        /** The player's state code: 2 connecting, 3 failed, 4 playing, 5 stopped, 6 paused ... */
        void showPlayInfo(int errCode);

        /** The window's buttons: 1 nothing (failed), 2 play button, 3/4 loading, 0/5 clear. */
        void showPlayStatus(int status);

        void showPlayState(boolean isPlaying);

        /** The file's start and end and the position now (ms). */
        void showTimeInfo(long startTime, long endTime, long curTime);

        /** The position now (ms) and the progress bar's value (ms from the file's start). */
        void showProgress(long curTime, int value);

        void showPlaySpeed(int type);

        /** true: sound on. */
        void showTrackState(boolean isTrack);

        void showRecordState(boolean isRecord);

        /** 0 saved, 1 already saved, -1 failed. */
        void showSnapShotView(int result);

        /** 1: picture kept in its ratio, 0: stretched. */
        void showWindowMode(int mode);

        void showOsdInfo(QvDeviceOsdInfo osdInfo);

        void showOsdTime(long time);

        void showFishEye(EapilSingleFishPlayerType mType, int fixType);

        void hideFishEye();

        void showBatterInfo(boolean visible);

        void showDownloadStart();

        void showDownloadProgress(int percent);

        void showDownloadResult(boolean result);

        void showDownloadFileExist();

        void showRecordDownStatus(boolean isExists);

        void showGetFileDetailSuccess(List<QvMediaFile> qvMediaFiles);

        void showFileDeleteSuccess(List<QvMediaFile> mediaFileList);

        /** The user may not play this device back. */
        void showNoPermission();
    }

    interface Presenter extends IPresenter {
        /** The list the screen shows; the presenter fills it with each search. */
        void setCurrentFileList(List<QvMediaFile> list);

        void setDevice(Channel channel, MyGLSurfaceView surfaceView, QvCloudPlayerView cloudPlayerView);

        /** Direct playback of one record (from an alarm message). */
        void setDevice(Channel channel, MyGLSurfaceView surfaceView, QvCloudPlayerView cloudPlayerView, QvSearchMedia record);

        void setDirectPlaybackMode(boolean isDirect);

        /** 1 recordings, 2 pictures; search again when needSearch. */
        void setRecordFileType(int type, boolean needSearch);

        void setRecordFileType(int type, boolean needSearch, boolean needShowMode);

        /** 0 the device's storage, 1 cloud. */
        void setSourceMode(int mode);

        void setRecordDate(Date date);

        void getRecordByDate(Date date);

        void selectFile(int position, boolean autoPlay);

        void getFileDetail(List<QvMediaFile> list);

        void deleteFile(List<QvMediaFile> list);

        boolean isPlaying();

        /** Plays or stops the file shown. */
        void playSwitch();

        void playSwitch(boolean play);

        void playAllSwitch(boolean play);

        void playPause();

        void reStart();

        /** Goes to value ms from the file's start. */
        void seekTimeProgress(int value);

        void trackSwitch();

        void recordSwitch();

        void snapshot();

        int getWindowMode();

        void setWindowMode(int mode);

        /** The picture's height / width, kept for the window's size. */
        void setWindowScale(String scale);

        void downFile(QvMediaFile file);

        void cancelDownload();

        void setFishEyeFixType(int type);

        void setFishEyesPlayerType(EapilSingleFishPlayerType type);

        void onBatterInfoChange(String uid);

        void updateDeviceInfo(boolean isBind);

        void setDeviceBind();
    }

    interface Model extends IModel {
        QvPlayerCore createPlayCore(String uid, int channelNo);

        /** The files of the channel between start and end (mediaType 1 video, 0 pictures). */
        Observable<QvResult<QvSearchMedia>> searchFiles(String uid, int channelNo, int mediaType, Date start, Date end);

        /** Downloads file of the device into path + its name; progress 0..100, then the code. */
        void downloadFile(String uid, QvMediaFile file, String path, DownloadListener listener);

        void cancelDownload();

        interface DownloadListener {
            void onProgress(int percent);

            void onResult(int code);
        }
    }
}
