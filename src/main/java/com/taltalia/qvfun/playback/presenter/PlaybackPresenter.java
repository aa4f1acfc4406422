/*
 * Runs device playback for one channel. setDevice checks the playback permission, creates the
 * player and routes its status reports into onPlayState. getRecordByDate searches one calendar day
 * and fills fileList, then selectFile either plays a video through playFile or fetches and shows a
 * picture through showPicture. While a file plays, onPlayState keeps progressTick posting its
 * position every 500 ms. When a file stops near its end, onPlayState moves to the next file,
 * unless userStopped or switchingFile holds it back. Downloads and picture fetches go through the
 * model's single download slot.
 */
package com.taltalia.qvfun.playback.presenter;

import android.os.Handler;
import android.os.Looper;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.playback.R;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.velvelix.mvpart.mvp.BasePresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

/**
 * Playback of one channel from the device's storage: the day's recordings (or pictures) are
 * searched on the device, shown in the screen's list and played one after the other through one
 * player; the position feeds the progress bar and the time ruler. Cloud storage is not offered.
 */
public class PlaybackPresenter extends BasePresenter<PlaybackContract.Model, PlaybackContract.View>
        implements PlaybackContract.Presenter {
    /**
     * These player status codes are compared with core.getPlayerState() and with the values that
     * onPlayState receives.
     */
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_STOP = 5;
    private static final int STATE_PAUSE = 6;
    private static final int STATE_BUFFERING = 19;
    /** Media types of the device search. */
    private static final int MEDIA_VIDEO = 1;
    private static final int MEDIA_PICTURE = 0;
    /**
     * The delay between two progressTick runs.
     */
    private static final long PROGRESS_MS = 500;

    /**
     * Everything posted here runs on the main thread: the progress ticks, the OSD updates and the
     * reset of switchingFile. onDestroy removes all of them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * This list is cleared and refilled in place. After setCurrentFileList it is the caller's own
     * list, so those changes show up there too.
     */
    private List<QvMediaFile> fileList = new ArrayList<>();
    private Channel channel;
    private Device device;
    private QvPlayerCore core;
    private Date recordDate = new Date();
    /**
     * 1 selects videos, and any other value selects pictures, both for the search media type and
     * for how selectFile handles a file.
     */
    private int recordFileType = 1;
    /**
     * -1 means no file is selected. currentFile then returns null, which turns most controls into
     * no-ops.
     */
    private int currentPosition = -1;
    /**
     * Set only by a stop the user asks for. While set, it blocks auto-advance, reStart and
     * playAllSwitch(true). selectFile, playSwitch(true) and a restarting seek clear it.
     */
    private boolean userStopped;
    /** Set while a file is chosen, until the stop report of the file before has come in. */
    private boolean switchingFile;
    private boolean directPlayback;
    /**
     * Starts true, so audio listening begins once a file reaches STATE_PLAYING.
     */
    private boolean trackOpen = true;
    private int windowMode = 1;
    private Disposable searchDisposable;
    private EapilSingleFishPlayerType fishEyeType;
    private int fishEyeFixType;

    /**
     * Each run reports the player's current time and its offset from the file's start, clamped at
     * 0. For example, with a start of 600000 and a current time of 605000, showProgress gets
     * 605000 and 5000. The chain stops rescheduling itself once the player, the file or the view
     * is gone.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            QvMediaFile file = currentFile();
            if (core == null || file == null || !isViewAttached()) return;
            QvDateTime time = core.getCurrentPlayTime();
            if (time != null) {
                long now = time.parseTime();
                long start = file.getStartTime().parseTime();
                getV().showProgress(now, (int) Math.max(0, now - start));
            }
            handler.postDelayed(this, PROGRESS_MS);
        }
    };

    public PlaybackPresenter(PlaybackContract.Model model, PlaybackContract.View view) {
        super(model, view);
    }

    private QvMediaFile currentFile() {
        // This returns null for -1 and for any index past the end, for example after the list was
        // replaced by a shorter one.
        return currentPosition >= 0 && currentPosition < fileList.size() ? fileList.get(currentPosition) : null;
    }

    @Override
    public void setCurrentFileList(List<QvMediaFile> list) {
        fileList = list;
    }

    @Override
    public void setDevice(Channel channel, MyGLSurfaceView surfaceView, QvCloudPlayerView cloudPlayerView) {
        this.channel = channel;
        this.device = channel.getDevice();
        // channel and device are stored even without a view, so a later getRecordByDate can use
        // them.
        if (!isViewAttached()) return;
        // Without the permission no player is created. core then stays null and the play controls
        // do nothing.
        if (device == null || !device.getDevicePermissionInfo().allowPlayback()) {
            getV().showNoPermission();
            return;
        }
        core = getM().createPlayCore(device.getCid(), channel.getChannelNo());
        core.setPlayView(surfaceView);
        core.setPlayStatusListener(this::onPlayState, true);
        core.setDeviceCallBack(new QvPlayerCore.DeviceCallBackImp() {
            @Override
            public void onGetOsdInfo(QvDeviceOsdInfo info) {
                // The callback's thread is not fixed by this class, so the view is updated through
                // the main-thread handler.
                handler.post(() -> {
                    if (isViewAttached() && info != null) getV().showOsdInfo(info);
                });
            }
        });
        getV().showSourceModeSwitchAble(false);
        getV().showSourceMode(0);
        getV().showRecordEditAble(false);
        getV().showWindowMode(windowMode);
        getV().showTrackState(trackOpen);
        getV().showBatterInfo(device.isBatterDevice());
        getV().showCurrentDate(dateFormat.format(recordDate));
    }

    @Override
    public void setDevice(Channel channel, MyGLSurfaceView surfaceView, QvCloudPlayerView cloudPlayerView, QvSearchMedia record) {
        // The flag is set before delegating, and it stays set even when the setup below returns
        // early.
        directPlayback = true;
        setDevice(channel, surfaceView, cloudPlayerView);
        // No playable core or an empty record leaves the list as it was. Nothing is selected.
        if (core == null || record == null || record.getFileList() == null || record.getFileList().isEmpty()) return;
        fileList.clear();
        fileList.addAll(record.getFileList());
        if (isViewAttached()) {
            getV().showMode(true);
            getV().showRecordList();
        }
        // The first file of the given record starts at once, without a device search.
        selectFile(0, true);
    }

    @Override
    public void setDirectPlaybackMode(boolean isDirect) {
        directPlayback = isDirect;
    }

    @Override
    public void setRecordFileType(int type, boolean needSearch) {
        setRecordFileType(type, needSearch, true);
    }

    @Override
    public void setRecordFileType(int type, boolean needSearch, boolean needShowMode) {
        recordFileType = type;
        // type == 1 tells the view to show video mode. Any other type shows picture mode.
        if (needShowMode && isViewAttached()) getV().showMode(type == 1);
        if (needSearch) getRecordByDate(recordDate);
    }

    @Override
    public void setSourceMode(int mode) {
        if (!isViewAttached()) return;
        // Only the device's own storage is searched here.
        if (mode != 0) getV().showMessage(R.string.common_no_support);
        getV().showSourceMode(0);
    }

    @Override
    public void setRecordDate(Date date) {
        recordDate = date;
        if (isViewAttached()) getV().showCurrentDate(dateFormat.format(date));
        getRecordByDate(date);
    }

    @Override
    public void getRecordByDate(Date date) {
        if (device == null || channel == null || !isViewAttached()) return;
        recordDate = date;
        // Playback stops and the selection is reset before the search. A file of the old day
        // cannot keep playing while the list is empty.
        stopPlay(false);
        currentPosition = -1;
        cancelDisposable(searchDisposable);
        getV().resetData();
        getV().showCurrentDate(dateFormat.format(date));
        getV().showQuerying();
        // The range covers the whole local day, from 00:00:00.000 to one millisecond before the
        // next midnight. A time of 15:42 on any day gives that day's 00:00:00.000 through
        // 23:59:59.999. Because DAY_OF_MONTH is added through Calendar, the range follows days
        // that are not 24 hours long.
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.MILLISECOND, -1);
        int mediaType = recordFileType == 1 ? MEDIA_VIDEO : MEDIA_PICTURE;
        searchDisposable = getM().searchFiles(device.getCid(), channel.getChannelNo(), mediaType, start.getTime(), end.getTime())
                .subscribe(result -> {
                    if (!isViewAttached()) return;
                    List<QvMediaFile> files = result.retSuccess() && result.getResult() != null
                            ? result.getResult().getFileList() : null;
                    // A failed search shows its code and then the no-record view. A successful
                    // search with no files shows only the no-record view.
                    if (files == null || files.isEmpty()) {
                        if (!result.retSuccess()) getV().showResult(result.getCode());
                        getV().showNoRecordFileList(device.isShowOnline(), R.string.key_no_record);
                        return;
                    }
                    fileList.clear();
                    fileList.addAll(files);
                    getV().showRecordList();
                    // For pictures, selectFile shows the first picture. For videos, it starts the
                    // first file.
                    selectFile(0, recordFileType == 1);
                }, e -> {
                    if (isViewAttached()) getV().showNoRecordFileList(device.isShowOnline(), R.string.key_no_record);
                });
        // The subscription is also added to the base presenter's disposable container.
        getDisposable().add(searchDisposable);
    }

    @Override
    public void selectFile(int position, boolean autoPlay) {
        // An index outside the list does nothing. This is how auto-advance ends after the last
        // file.
        if (position < 0 || position >= fileList.size() || !isViewAttached()) return;
        // The player reports the stop on the main thread later, after the position has moved on.
        switchingFile = true;
        stopPlay(false);
        // The reset is posted behind whatever is already queued on the main thread. A stop report
        // queued before it still sees switchingFile set, so it does not trigger auto-advance.
        handler.post(() -> switchingFile = false);
        currentPosition = position;
        QvMediaFile file = fileList.get(position);
        long start = file.getStartTime().parseTime();
        long end = file.getEndTime().parseTime();
        getV().setCurrentPlayingPosition(position, false);
        // The position starts at the file's start time.
        getV().showTimeInfo(start, end, start);
        if (recordFileType != 1) {
            showPicture(file);
            return;
        }
        userStopped = false;
        playFile(file);
    }

    private void playFile(QvMediaFile file) {
        // Any earlier file is stopped first. Then the player gets a one-file list, so each file
        // plays on its own and the next one is chosen in onPlayState.
        if (core == null) return;
        stopPlay(false);
        QvSearchMedia media = new QvSearchMedia();
        media.setFileList(Collections.singletonList(file));
        core.setPlaybackList(media);
        core.startPlay();
    }

    /** A picture file is fetched from the device into the cache and shown. */
    private void showPicture(QvMediaFile file) {
        File dir = new File(getContext().getCacheDir(), "playback");
        dir.mkdirs();
        // The cache file is named from the device id and the file name. For a given device and
        // file it is always the same path, which lets snapshot find it again.
        File target = new File(dir, device.getCid() + "_" + file.getFileName() + ".jpg");
        // A file that exists but is empty counts as absent and is downloaded again.
        if (target.exists() && target.length() > 0) {
            getV().showImage(file, target);
            return;
        }
        // Progress is not shown for pictures. Because the model has one download slot, this fetch
        // stops any video download that is still running.
        getM().downloadFile(device.getCid(), file, target.getAbsolutePath(), new PlaybackContract.Model.DownloadListener() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onResult(int code) {
                if (!isViewAttached()) return;
                if (code == 0 && target.exists()) {
                    getV().showImage(file, target);
                } else {
                    getV().showResult(code);
                }
            }
        });
    }

    private void onPlayState(int status) {
        if (!isViewAttached()) return;
        getV().showPlayInfo(status);
        // showPlayInfo gets every status. The code passed to showPlayStatus depends on which case
        // below matches.
        switch (status) {
            case STATE_PLAYING:
                getV().showPlayStatus(0);
                // The tick is removed before it is posted, so repeated playing reports never start
                // two chains.
                handler.removeCallbacks(progressTick);
                handler.post(progressTick);
                if (trackOpen && core != null && !core.isListening()) core.startListen();
                break;
            case STATE_CONNECTING:
            case STATE_BUFFERING:
                getV().showPlayStatus(3);
                break;
            case STATE_STOP:
                handler.removeCallbacks(progressTick);
                // A file played to its end goes on with the next one.
                if (!userStopped && !switchingFile && core != null && reachedEnd()) {
                    selectFile(currentPosition + 1, true);
                    return;
                }
                getV().showPlayStatus(2);
                break;
            case STATE_PAUSE:
                handler.removeCallbacks(progressTick);
                getV().showPlayStatus(2);
                break;
            // Status 0 reaches showPlayInfo only. It leaves the play status and the tick as they
            // are.
            case 0:
                break;
            default:
                handler.removeCallbacks(progressTick);
                getV().showPlayStatus(1);
                break;
        }
    }

    /**
     * This is true only when a next file exists and the player's time is within 1000 of the file's
     * end. For example, with an end of 600000, a time of 599200 gives true and 598900 gives false.
     */
    private boolean reachedEnd() {
        QvMediaFile file = currentFile();
        QvDateTime time = core.getCurrentPlayTime();
        return file != null && time != null && currentPosition + 1 < fileList.size()
                && time.parseTime() >= file.getEndTime().parseTime() - 1000;
    }

    private void stopPlay(boolean byUser) {
        handler.removeCallbacks(progressTick);
        if (core == null) return;
        if (byUser) userStopped = true;
        // A recording in progress is ended before the player stops, and the view's record button
        // is reset.
        if (core.isRecording()) {
            core.stopRecordVideo();
            if (isViewAttached()) getV().showRecordState(false);
        }
        if (core.isListening()) core.stopListen();
        core.stop();
    }

    @Override
    public void getFileDetail(List<QvMediaFile> list) {
        // Files of the device's storage carry all they need; only cloud files had details to load.
        if (isViewAttached()) getV().showGetFileDetailSuccess(list);
    }

    @Override
    public void deleteFile(List<QvMediaFile> list) {
        // Recordings on the device's storage can not be deleted from the app.
        if (isViewAttached()) getV().showMessage(R.string.common_no_support);
    }

    @Override
    public boolean isPlaying() {
        // Only STATE_PLAYING counts as playing. Connecting, buffering and paused all return false.
        return core != null && core.getPlayerState() == STATE_PLAYING;
    }

    @Override
    public void playSwitch() {
        if (core == null) return;
        int state = core.getPlayerState();
        // Connecting and buffering count as playing here, so the toggle stops them. A paused
        // player counts as stopped, so the toggle calls playFile again rather than resume.
        playSwitch(!(state == STATE_PLAYING || state == STATE_CONNECTING || state == STATE_BUFFERING));
    }

    @Override
    public void playSwitch(boolean play) {
        if (play) {
            QvMediaFile file = currentFile();
            if (file == null || recordFileType != 1) return;
            userStopped = false;
            playFile(file);
        } else {
            // A stop from this toggle sets userStopped, so the file does not move on when the stop
            // report arrives.
            stopPlay(true);
            if (isViewAttached()) getV().showPlayStatus(2);
        }
    }

    @Override
    public void playAllSwitch(boolean play) {
        if (play) {
            // A stop the user asked for is kept. Only a player that is not already playing is
            // restarted.
            if (!userStopped && !isPlaying()) {
                QvMediaFile file = currentFile();
                if (file != null && recordFileType == 1) playFile(file);
            }
        } else {
            // This stop does not set userStopped, so a later playAllSwitch(true) can start the
            // file again.
            stopPlay(false);
        }
    }

    @Override
    public void playPause() {
        if (isPlaying()) core.pausePlaybackVideo();
    }

    @Override
    public void reStart() {
        QvMediaFile file = currentFile();
        if (file != null && recordFileType == 1 && !userStopped) playFile(file);
    }

    @Override
    public void seekTimeProgress(int value) {
        QvMediaFile file = currentFile();
        if (core == null || file == null) return;
        // value is the offset from the file's start, added as milliseconds. With a start of
        // 10:00:00 and a value of 90000, the target is 10:01:30.
        Calendar target = file.getStartTime().toCalendar();
        target.add(Calendar.MILLISECOND, value);
        // A paused player seeks and resumes, and a playing one only seeks. Any other state reloads
        // the file and starts it at the target time.
        if (core.isPausing()) {
            core.seekPlayTime(new QvDateTime(target));
            core.resumePlaybackVideo();
        } else if (isPlaying()) {
            core.seekPlayTime(new QvDateTime(target));
        } else {
            userStopped = false;
            QvSearchMedia media = new QvSearchMedia();
            media.setFileList(Collections.singletonList(file));
            core.setPlaybackList(media);
            core.startPlay(new QvDateTime(target));
        }
    }

    @Override
    public void trackSwitch() {
        trackOpen = !trackOpen;
        if (core != null) {
            // Listening starts only while playing. Otherwise onPlayState starts it on the next
            // playing report.
            if (trackOpen && isPlaying()) core.startListen();
            else if (!trackOpen) core.stopListen();
        }
        if (isViewAttached()) getV().showTrackState(trackOpen);
    }

    @Override
    public void recordSwitch() {
        if (core == null || !isViewAttached()) return;
        if (core.isRecording()) {
            // A non-zero return from stopping shows the save-failed message. The button is reset
            // in either case.
            int ret = core.stopRecordVideo();
            getV().showRecordState(false);
            if (ret != 0) getV().showMessage(R.string.key_record_save_failed_hint);
            return;
        }
        if (!isPlaying()) {
            getV().showMessage(R.string.preview_play_first);
            return;
        }
        int ret = core.startRecordVideo(AppVariate.getVideoPath(), QvPlayerCoreApi.getVideoFileName());
        if (ret == 0) {
            getV().showRecordState(true);
        } else {
            getV().showResult(ret);
        }
    }

    @Override
    public void snapshot() {
        if (!isViewAttached()) return;
        // In picture mode there is no live player, so the cached picture file is copied instead.
        if (recordFileType != 1) {
            // A picture shown is copied into the album.
            QvMediaFile file = currentFile();
            File source = file == null ? null
                    : new File(new File(getContext().getCacheDir(), "playback"), device.getCid() + "_" + file.getFileName() + ".jpg");
            // The view gets -1 for a failure and 1 for a picture already in the album. A new copy
            // gets 0.
            if (source == null || !source.exists()) {
                getV().showSnapShotView(-1);
                return;
            }
            File target = new File(AppVariate.getAlbumPath(), source.getName());
            if (target.exists()) {
                getV().showSnapShotView(1);
                return;
            }
            try {
                target.getParentFile().mkdirs();
                java.nio.file.Files.copy(source.toPath(), target.toPath());
                getV().showSnapShotView(0);
            } catch (Exception e) {
                getV().showSnapShotView(-1);
            }
            return;
        }
        if (core == null || !isPlaying()) {
            getV().showMessage(R.string.preview_play_first);
            return;
        }
        // The video snapshot reports 0 on success and -1 for any non-zero code.
        int ret = core.snapShot(AppVariate.getAlbumPath(), QvPlayerCoreApi.getImageFileName());
        getV().showSnapShotView(ret == 0 ? 0 : -1);
    }

    @Override
    public int getWindowMode() {
        return windowMode;
    }

    @Override
    public void setWindowMode(int mode) {
        windowMode = mode;
        if (isViewAttached()) getV().showWindowMode(mode);
    }

    @Override
    public void setWindowScale(String scale) {
        // The scale is stored on the device object. This class does not apply it to the player.
        if (device != null) device.setScreenPlaybackInfo(scale);
    }

    @Override
    public void downFile(QvMediaFile file) {
        if (file == null || device == null || !isViewAttached()) return;
        // Downloads are named from the device id and the file name. A non-empty file already at
        // that path counts as done and is not fetched again.
        File target = new File(AppVariate.getVideoPath(), device.getCid() + "_" + file.getFileName() + ".mp4");
        if (target.exists() && target.length() > 0) {
            getV().showDownloadFileExist();
            getV().showRecordDownStatus(true);
            return;
        }
        getV().showDownloadStart();
        // This download stops any picture fetch still running in the model's single download slot.
        getM().downloadFile(device.getCid(), file, target.getAbsolutePath(), new PlaybackContract.Model.DownloadListener() {
            @Override
            public void onProgress(int percent) {
                if (isViewAttached()) getV().showDownloadProgress(percent);
            }

            @Override
            public void onResult(int code) {
                if (!isViewAttached()) return;
                getV().showDownloadResult(code == 0);
                getV().showRecordDownStatus(code == 0);
            }
        });
    }

    @Override
    public void cancelDownload() {
        getM().cancelDownload();
    }

    @Override
    public void setFishEyeFixType(int type) {
        fishEyeFixType = type;
        // A fixed type set before the player type is only stored. setFishEyesPlayerType shows it
        // once the player type arrives.
        if (fishEyeType != null && isViewAttached()) getV().showFishEye(fishEyeType, type);
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType type) {
        fishEyeType = type;
        if (isViewAttached()) getV().showFishEye(type, fishEyeFixType);
    }

    @Override
    public void onBatterInfoChange(String uid) {
        // Only reports for this device's id update the battery view.
        if (device != null && device.getCid().equals(uid) && isViewAttached()) {
            getV().showBatterInfo(device.isBatterDevice());
        }
    }

    @Override
    public void updateDeviceInfo(boolean isBind) {
        if (device == null || !isViewAttached()) return;
        Device updated = DeviceManager.getDevice(device.getCid());
        // A device that left the account (unbound or unshared) can not be played back any more.
        if (!isBind || updated == null) {
            getV().showNoPermission();
            return;
        }
        // The newer device object replaces the old one. The player created in setDevice is kept.
        device = updated;
        getV().showBatterInfo(device.isBatterDevice());
    }

    @Override
    public void setDeviceBind() {
        // Binding came back from the cloud storage screen: search the day again.
        getRecordByDate(recordDate);
    }

    @Override
    public void onDestroy() {
        // Removing everything with a null token drops the progress tick, any pending OSD update
        // and the posted reset of switchingFile.
        handler.removeCallbacksAndMessages(null);
        if (getM() != null) getM().cancelDownload();
        if (core != null) {
            core.stop();
            core.release();
            // core is set to null so calls that still come in after destroy pass their null checks
            // and do nothing.
            core = null;
        }
        super.onDestroy();
    }
}
