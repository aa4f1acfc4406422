/*
 * Plays back the recorded video around a face-capture snapshot. It loads face captures and their
 * pictures through the model, searches a ten-second recording window around a capture's timestamp,
 * and plays the matching files on a player core bound to the view's surface. Search results go
 * through initTimeBarInfo, which sets the begin and end millisecond anchors that every seek-bar
 * progress value is measured from. A background poller reads the player state every 500 ms and
 * passes it on the main thread to updatePlayWindowByState and updatePlaybackTime, which update the
 * play window, drive automatic retries, apply pending seeks and stop at the end of the window.
 * User seeks are only recorded on the Video object and take effect on a later updatePlaybackTime
 * call, normally from that poll.
 */
package com.taltalia.eye.face.presenter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.FaceCapturePlaybackContract;
import com.taltalia.eye.face.manager.FaceDatabaseManager;
import com.taltalia.eye.play.entity.PlayStateResponse;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.Video;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.sdk.qv.presenter.QvPlayerCoreBasePresenter;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Presenter between the face-capture playback view and its model, holding the player core (through
 * the base class), the selected channel and the current search result.
 */
public class FaceCapturePlaybackPresenter extends QvPlayerCoreBasePresenter<FaceCapturePlaybackContract.Model, FaceCapturePlaybackContract.View> implements FaceCapturePlaybackContract.Presenter {

    /**
     * Channel used for playback and retries; set by searchAndPlayVideoFile to channel 1 of the
     * device's attachment info.
     */
    private SubChannel mChannel;
    /**
     * Search result being played; set only after a search returns at least one file, and read by
     * startPlay, seeking and the retry path.
     */
    private Video mVideo;
    private int mReconnectCount = -1; //自动重试次数
    /**
     * Loop flag of the polling thread; volatile because it is written on the caller's thread and
     * read on an io thread.
     */
    private volatile boolean isPlayStateTaskRun = false;

    /**
     * Set only after the model confirms an audio switch, so it reflects the last switch that
     * succeeded.
     */
    private boolean mNeedAudio = false;

    /**
     * Wall-clock start of the first file and end of the last file; both are 0 when there is no
     * result, and seek-bar progress is an offset from mBeginTimeMillis.
     */
    private long mBeginTimeMillis = 0L;
    private long mEndTimeMillis = 0L;

    private boolean mIsNeedSeek = false;
    /**
     * Offset in milliseconds from mBeginTimeMillis, stored by setSeekTime and used by
     * notifyToSeekPlay.
     */
    private int mSeekProgress = 0;

    public FaceCapturePlaybackPresenter(FaceCapturePlaybackContract.Model m, FaceCapturePlaybackContract.View v) {
        super(m, v);
    }

    /**
     * Fetches every face capture and passes the list to the view; errors get only the base
     * observer's handling.
     */
    @Override
    public void getAllFaceCaptureList() {
        getM().getAllFaceCaptureList().subscribe(new CustomObserver<QvResult<List<QvFaceSearchPictureInfoEx>>>(this, false) {
            @Override
            public void onCustomNext(QvResult<List<QvFaceSearchPictureInfoEx>> result) {
                super.onCustomNext(result);
                if (isViewAttached()) {
                    getV().showAllFaceCaptureListView(result.getResult());
                }
            }

            @Override
            public void onCustomError(Throwable throwable) {
                super.onCustomError(throwable);
            }
        });
    }

    /**
     * Loads the picture bytes of one capture: result code 0 yields the bytes, any other code is
     * passed to onFail as is, and a stream error is reported as -1.
     */
    @Override
    public void queryFaceCapturePicture(Device device, QvFaceSearchPictureInfoEx facePicParam, LoadListener<byte[], Integer> loadListener) {
        getM().queryFaceCapturePicture(device.parseQvDevice(), facePicParam)
                .subscribe(new CustomObserver<QvResult<byte[]>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<byte[]> result) {
                        super.onCustomNext(result);
                        // A null listener is allowed; the request still runs and its result is
                        // dropped.
                        if (result.getCode() == 0) {
                            if (loadListener != null) loadListener.onSuccess(result.getResult());
                        } else {
                            if (loadListener != null) loadListener.onFail(result.getCode());
                        }
                    }

                    @Override
                    public void onCustomError(Throwable throwable) {
                        super.onCustomError(throwable);
                        if (loadListener != null) loadListener.onFail(-1);
                    }
                });
    }

    /**
     * Stops any current playback, searches recordings five seconds either side of the capture time
     * and starts playing them once files are found.
     */
    @Override
    public void searchAndPlayVideoFile(Device device, QvFaceSearchPictureInfoEx faceInfoEx) {
        // Stopping first and showing state 5 clears the old play window, so the previous capture's
        // video does not stay on screen during the new search.
        if (mCurrentPc != null) {
            QvPlayerCoreApi.stopPlayerCore(mCurrentPc, true);
            if (isViewAttached()) {
                updatePlayWindowByState(5);
            }
        }
        // The Video wraps the search window; it gets its file list only after the search succeeds.
        SearchParam param = getFaceSearchParam(faceInfoEx.getSzTime());
        Video video = new Video(param);

        // Playback always uses channel 1 of the device's attachment info.
        mChannel = device.getDeviceServiceAttachmentInfo().getChannel(1);

        getM().searchVideoFileList(mChannel, video, faceInfoEx.getSzPicInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<QvResult<QvSearchMedia>>(this) {
                    @Override
                    public void onCustomNext(QvResult<QvSearchMedia> result) {
                        super.onCustomNext(result);
                        // A view detached during the search drops the result and starts nothing.
                        if (!isViewAttached() || result == null) {
                            return;
                        }
                        if (result.getCode() == 0) {
                            LogUtil.d("searchAndPlayVideoFile", "search succeed count = " + (result.getResult() != null ? result.getResult().getCount() : 0));
                            // Code 0 with zero files is handled like a failed search: a no-video
                            // message and a zeroed time bar.
                            if (result.getResult() != null && result.getResult().getCount() > 0) {
                                video.setQvData(result.getResult());
                                mVideo = video;
                                // Caches the result keyed by the capture's picture info so it can
                                // be found again by that key.
                                FaceDatabaseManager.getFaceCaptureVideoMap().put(faceInfoEx.getSzPicInfo(), result.getResult());
                                if (isViewAttached()) {
                                    initTimeBarInfo(result.getResult());
                                    startPlay(mChannel, mVideo);
                                }
                            } else {
                                if (isViewAttached()) {
                                    getV().showMessage(R.string.face_no_video);
                                    initTimeBarInfo(null);
                                }
                            }
                        } else {
                            LogUtil.d("searchAndPlayVideoFile", "search ret = " + result.getCode());
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_no_video);
                                initTimeBarInfo(null);
                            }
                        }
                    }

                    // A stream error shows a generic query failure instead of the no-video
                    // message, and still resets the time bar.
                    @Override
                    public void onCustomError(Throwable throwable) {
                        super.onCustomError(throwable);
                        LogUtil.d("searchAndPlayVideoFile", "search fail = " + throwable.getMessage());
                        if (isViewAttached()) {
                            getV().showMessage(R.string.general_query_fail);
                            initTimeBarInfo(null);
                        }
                    }
                });
    }

    /**
     * Builds a search window of ten seconds centred on the capture time, e.g. capture 11:24:21
     * gives start 11:24:16 and end 11:24:26.
     */
    private SearchParam getFaceSearchParam(String szTime) {
        SearchParam param = new SearchParam(255);

        String faceTimeStr = szTime;
        // With the debug face flag on, a fixed capture time replaces the real one so the window is
        // always the same.
        if (AppConfig.DEBUG_FACE) {
            faceTimeStr = "20190919T112421Z";
        }

        // The capture time is a compact timestamp such as 20190919T112421Z; the Z is matched as a
        // literal character by this pattern.
        Date faceTime = QvTimeUtils.string2Date(faceTimeStr, "yyyyMMdd'T'HHmmss'Z'");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(faceTime);
        // Moves back 5 s for the start, then forward 10 s from there, so the end lands 5 s after
        // the capture.
        calendar.add(Calendar.SECOND, -5);
        String startTime = QvTimeUtils.date2String(calendar.getTime());
        calendar.add(Calendar.SECOND, 10);
        String endTime = QvTimeUtils.date2String(calendar.getTime());
        param.setStartTime(startTime);
        param.setEndTime(endTime);

        return param;
    }

    /**
     * Sets the seek bar's labels and range from the first file's start and the last file's end;
     * with no files it shows zero labels and a range of 0.
     */
    @Override
    public void initTimeBarInfo(QvSearchMedia media) {
        String beginTimeStr;
        String endTimeStr;
        int maxProgress = 0;
        // Assumes the file list is in time order, since only its first and last entries are read.
        if (media != null && media.getCount() > 0) {
            List<QvMediaFile> vTemp = media.getFileList();
            int index = vTemp.size();
            Date beginDate = vTemp.get(0).getStartTime().toCalendar().getTime();
            Date endDate = vTemp.get(index - 1).getEndTime().toCalendar().getTime();
            beginTimeStr = QvTimeUtils.date2String(beginDate, "HH:mm:ss");
            endTimeStr = QvTimeUtils.date2String(endDate, "HH:mm:ss");
            mBeginTimeMillis = beginDate.getTime();
            mEndTimeMillis = endDate.getTime();
            // The range is the span in milliseconds, e.g. 11:24:16 to 11:24:26 gives 10000.
            maxProgress = (int) (mEndTimeMillis - mBeginTimeMillis);
        } else {
            // Zeroing the anchors keeps later progress values from being measured against a
            // previous search.
            mBeginTimeMillis = 0;
            mEndTimeMillis = 0;
            beginTimeStr = QvTimeUtils.secondDuration2time(0L);
            endTimeStr = beginTimeStr;
        }

        if (isViewAttached()) {
            getV().initTimeSeekBar(beginTimeStr, endTimeStr, maxProgress);
        }
    }

    /**
     * Prepares the player core for the channel and starts playback of the file list held in
     * mVideo; the video argument is not read here.
     */
    @Override
    public void startPlay(SubChannel channel, Video video) {
        // The first call creates the core and binds it to the view's surface; later calls reuse it
        // and only reset its flags.
        if (getCurrentPc() == null) {
            initPlayerCore(channel);
        } else {
            setPlayerCoreParam(getCurrentPc(), channel);
        }

        QvPlayerCore pc = getCurrentPc();
        if (isViewAttached()) {
            getV().adjustButtonState(pc);
        }
        // The core is stopped before each new start, so a running playback is restarted from the
        // start of the list.
        stopPlayerCore(pc);

        // During an automatic retry the connecting state is not shown again, so the fail screen
        // and its refresh button stay visible between retries.
        if (!isRetrying()) {
            updatePlayWindowByState(2);
        }

        if (pc != null) {
            // State 4 is the state that updatePlayWindowByState treats as playing; in that state
            // no new playback is started.
            if (pc.getPlayerState() != 4) {
                if (!QvPlayerCoreApi.isIdle(pc)) {
                    stopPlayerCore(pc);
                }
                // Returns without starting if no search result was stored, which also skips the
                // keep-screen-on flag.
                QvSearchMedia searchMedia = mVideo.getQvData();
                if (searchMedia == null) {
                    LogUtil.d("TAG21", "searchMedia == null");
                    return;
                }
                // Loads the whole search result as the playback list and starts it; the last frame
                // is kept on screen until it is replaced.
                pc.setWaitToPlay(true);
                pc.setPlaybackList(searchMedia);
                pc.startPlay(null);
                pc.setIsCleanLastView(false);
            }
        }
        // Keeps the screen on while playback is active.
        if (isViewAttached()) {
            getV().getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Creates a core, binds it to the view's surface only when the view is attached, and makes it
     * the current core.
     */
    private void initPlayerCore(SubChannel channel) {
        QvPlayerCore pc = new QvPlayerCore();
        setPlayerCoreParam(pc, channel);
        if (pc.getPlayView() == null && isViewAttached()) {
            pc.setPlayView(getV().getSurfaceView(), QvPlayParams.PLAYTYPEOFCOMMON);
        }
        setCurrentPc(pc);
    }

    private void setPlayerCoreParam(QvPlayerCore pc, SubChannel channel) {
        pc.setPreConnectTalkConnect(false);
        pc.setIsWatchPlayState(false);
    }

    /**
     * True while 0 to 9 automatic retries have been counted; -1 means no retry is in progress.
     */
    private boolean isRetrying() {
        return mReconnectCount >= 0 && mReconnectCount < 10;
    }

    private QvSearchMedia updateSearchMediaPort(int subtypeSd) {
        QvSearchMedia searchMedia = mVideo.getQvData();
        if (searchMedia == null) {
            LogUtil.d("TAG21", "searchMedia == null");
            return null;
        }
        List<QvMediaFile> vTemp = searchMedia.getFileList();
        if (vTemp != null && vTemp.size() > 0 && vTemp.get(0).getPort() != subtypeSd) {
            for (int i = 0; i < searchMedia.getFileList().size(); i++) {
                searchMedia.getFileList().get(i).setPort(subtypeSd);
            }
        }
        return searchMedia;
    }

    /**
     * Sends a seek only while the core is playing; otherwise the call does nothing and the Video's
     * send flag stays set, so the seek is tried again on the next poll.
     */
    @Override
    public void seek(QvPlayerCore pc, Video video, Calendar seekCalendar) {
        if (!QvPlayerCoreApi.isPlaying(pc)) {
            return;
        }
        // Clearing the flag before sending makes updatePlaybackTime issue the seek command once
        // per request.
        video.setNeedSendSeekCmd(false);
        pc.seekPlayTime(new QvDateTime(seekCalendar));
    }

    /**
     * Maps a player state code to a caption and to the matching window handling, then passes both
     * to the view.
     */
    @Override
    public void updatePlayWindowByState(int status) {
        // The connect-fail caption is the default, so state 3 and any unlisted code show it and go
        // through the retry path.
        int captionId = R.string.connect_fail;
        switch (status) {
            case 4:
                captionId = R.string.publico_blank;
                dealPlayingState();
                break;
            case 5:
                dealStopState();
                // States 5 and 0 pass -1, meaning no caption.
                captionId = -1;
                break;
            case 0:
                dealReadyState();
                captionId = -1;
                break;
            case 6:
                captionId = R.string.pause;
                break;
            case 2:
                captionId = R.string.connecting;
                dealConnectingState();
                break;
            // States -28 and -27 get their own captions but also go through the fail path and may
            // retry.
            case -28:
                captionId = R.string.networkerro;
                dealPlayFailState(true);
                break;
            case -27:
                captionId = R.string.Device_connect_limit;
                dealPlayFailState(true);
                break;
            case 3:
                dealPlayFailState(true);
                break;
            case 19:
                captionId = R.string.buffering;
                dealBufferState();
                break;
            default:
                dealPlayFailState(true);
                break;
        }
        if (isViewAttached()) {
            getV().showPlayWindowPlayState(captionId, status);
        }
    }

    private void dealReadyState() {
        if (isViewAttached()) {
            getV().showPlayWindowProgressBarView(false);
            getV().showPlayWindowRefreshBtnView(false);
        }
    }

    private void dealConnectingState() {
        if (isViewAttached()) {
            getV().showPlayWindowProgressBarView(true);
            getV().showPlayWindowRefreshBtnView(false);
            getV().showPlayWindowPauseBtnView(false);
        }
    }

    private void dealBufferState() {
        if (isViewAttached()) {
            getV().showPlayWindowProgressBarView(true);
            getV().showPlayWindowRefreshBtnView(false);
            getV().showPlayWindowPauseBtnView(false);
        }
    }

    /**
     * Reaching the playing state ends any retry sequence by setting the retry count back to -1.
     */
    private void dealPlayingState() {
        mReconnectCount = -1;
        if (isViewAttached()) {
            getV().showPlayWindowProgressBarView(false);
            getV().showPlayWindowRefreshBtnView(false);
            getV().showPlaySwitchView(true);
        }
    }

    /**
     * Shows the refresh button, marks the Video to seek back to its last play position, and
     * restarts playback at set points of the retry count.
     */
    private void dealPlayFailState(boolean isEnableRetry) {
        if (isViewAttached()) {
            QvPlayerCore pc = getCurrentPc();
            if (pc != null) {
                // Clearing the last view on failure keeps a stale frame from remaining on screen.
                pc.setIsCleanLastView(true);
            }
            getV().showPlayWindowProgressBarView(false);
            getV().showPlayWindowRefreshBtnView(true);
        }
        // After a reconnect, updatePlaybackTime seeks to the saved position instead of starting
        // again from the first file.
        if (mVideo != null) {
            mVideo.setNeedSeekToStart(true);
            mVideo.setNeedSendSeekCmd(true);
            mVideo.setSeekCalendar(mVideo.getCurrentPlayCalendar());
        }

        // Every caller in this presenter passes true, so the retry step below always runs.
        if (!isEnableRetry) {
            return;
        }

        // With the poller, this runs about every 500 ms while the core reports a failure, so the
        // count also measures time spent failing.
        int retryCount = mReconnectCount;
        QvPlayerCore pc = getCurrentPc();
        LogUtil.d("dealPlayFailState retryCount=" + retryCount);
        if (mChannel == null || mChannel.isStop() || pc == null) {
            return;
        }
        // Starting from -1 the count goes -1, 0, 1, 2 and so on; -1 % 3 is -1 in Java, so restarts
        // happen at 0, 3, 6 and 9, four in all, and none after that.
        if (retryCount % 3 == 0 && retryCount < 10) {
            startPlay(mChannel, mVideo);
        }
        // The count is not changed when the method returns early because there is no channel or
        // core, or the channel is stopped.
        mReconnectCount = retryCount + 1;
    }

    /**
     * Hides the progress, refresh, play-switch and audio-switch controls when playback stops.
     */
    private void dealStopState() {
        if (isViewAttached()) {
            getV().showPlayWindowProgressBarView(false);
            getV().showPlayWindowRefreshBtnView(false);
            getV().showPlaySwitchView(false);
            getV().showAudioSwitchView(false);
        }
    }

    /**
     * Starts the polling loop on an io thread and handles each state sample on the main thread.
     */
    @Override
    public void startWatchPcPlayStateBackTask() {
        isPlayStateTaskRun = true;
        // The observable never completes by itself; only stopWatchPcPlayStateBackTask ends the
        // loop.
        Observable.create(new ObservableOnSubscribe<PlayStateResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PlayStateResponse> emitter) throws Exception {
                watchPcPlayState(emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<PlayStateResponse>() {
                    @Override
                    public void onNext(PlayStateResponse playStateResponse) {
                        dealPlayStateChange(playStateResponse);
                    }
                });
    }

    /**
     * Polls the current core every 500 ms and emits its state and stream bit rate until the run
     * flag is cleared.
     */
    private void watchPcPlayState(ObservableEmitter<PlayStateResponse> emitter) {
        while (isPlayStateTaskRun) {
            if (getCurrentPc() != null) {
                // The sleep only runs while a core exists; without a core the loop returns
                // straight to its condition.
                SystemClock.sleep(500);
            } else {
                continue;
            }

            if ((getCurrentPc() != null && (currentPcIsPlaying() || currentPcIsPause())) || getCurrentPc() != null) {
                int playState = getCurrentPc().getPlayerState();
                LogUtil.d("FaceCapturePlayback playState =" + playState);
                // The bit rate is divided by 1000 before it is sent on; the other two fields are
                // always 0.
                emitter.onNext(new PlayStateResponse(0, playState, 0, (int) getCurrentPc().getPlayerStreamBitRate() / 1000));
            }
        }
        LogUtil.e("playStateThread stop");
    }

    /**
     * Each sample first updates the play window, which may trigger a retry, then the playback time
     * and pending seeks.
     */
    private void dealPlayStateChange(PlayStateResponse response) {
        int playState = response.getPlayState();
        updatePlayWindowByState(playState);

        updatePlaybackTime();
    }

    /**
     * Clearing the flag ends the loop after its current pass, so at most one more sample may be
     * emitted.
     */
    @Override
    public void stopWatchPcPlayStateBackTask() {
        isPlayStateTaskRun = false;
    }

    /**
     * Updates the seek bar from the core's current play time, applies a pending seek and stops at
     * the end of the window.
     */
    @Override
    public void updatePlaybackTime() {
        QvPlayerCore pc = getCurrentPc();
        if (mVideo == null || pc == null) {
            return;
        }
        // Time is read only in states 4, 19 and 6; seeks and the end-of-window check need state 4.
        if (pc.getPlayerState() == 4 || pc.getPlayerState() == 19
                || pc.getPlayerState() == 6) {
            if (pc.getCurrentPlayTime() == null) {
                return;
            }
            Calendar cur = pc.getCurrentPlayTime().toCalendar();
            LogUtil.d("TAG22", QvTimeUtils.date2String(cur.getTime(), "HH:mm:ss"));
            // While a seek is pending the seek bar is not moved, so it does not jump back to the
            // old position before the seek takes effect.
            if (!mVideo.isNeedSeekToStart()) {
                dealTimeSeekBarProgress(cur);
            }
            if (pc.getPlayerState() == 4) {
                // The pending flag stays set until playback passes the seek target, so
                // intermediate positions are not saved as the current position.
                if (mVideo.isNeedSeekToStart()) {
                    Calendar seekCalendar = mVideo.getSeekCalendar();
                    if (mVideo.isNeedSendSeekCmd()) {
                        seek(pc, mVideo, mVideo.getSeekCalendar());
                        dealTimeSeekBarProgress(cur);
                    }
                    // E.g. target 11:24:20 and current time 11:24:20.500: the seek is done and
                    // normal tracking resumes on the next poll.
                    if (cur.after(seekCalendar)) {
                        mVideo.setNeedSeekToStart(false);
                    }
                } else {
                    mVideo.setCurrentPlayCalendar(cur);
                }

                // At or after the end of the window the core is stopped and the position and seek
                // bar go back to the window start.
                Calendar endCalendar = mVideo.getPlayEndCalendar();
                if (cur.equals(endCalendar) || cur.after(endCalendar)) {
                    stopPlayerCore(pc, false);
                    mVideo.setNeedSeekToStart(false);
                    // Reuses cur as a calendar set to mBeginTimeMillis, so the Video's saved
                    // position becomes the start of the window.
                    cur.setTime(new Date(mBeginTimeMillis));
                    mVideo.setCurrentPlayCalendar(cur);
                    dealTimeSeekBarProgress(cur);
                }
            }
        }
    }

    /**
     * Shows the time of day and its offset from mBeginTimeMillis on the seek bar.
     */
    private void dealTimeSeekBarProgress(Calendar cur) {
        String duration = QvTimeUtils.date2String(cur.getTime(), "HH:mm:ss");
        // E.g. begin 11:24:16.000 and cur 11:24:20.000 give progress 4000.
        int progress = (int) (cur.getTimeInMillis() - mBeginTimeMillis);
        if (isViewAttached()) {
            getV().showTimeSeekBarProgress(duration, progress);
        }
    }

    /**
     * Only stores the progress; notifyToSeekPlay turns it into a seek.
     */
    @Override
    public void setSeekTime(int progress) {
        mIsNeedSeek = true;
        mSeekProgress = progress;
    }

    /**
     * Turns the stored progress into a seek target and marks it pending on the Video; the seek
     * itself is sent later by updatePlaybackTime.
     */
    @Override
    public void notifyToSeekPlay() {
        QvPlayerCore pc = getCurrentPc();
        // Does nothing when there is no core or the core has no cid.
        if (pc == null || TextUtils.isEmpty(pc.getCid())) {
            return;
        }
        // A paused core is resumed first so that the pending seek can be sent once it reports
        // playing.
        if (pc.isPausing()) {
            pc.resumePlaybackVideo();
            getV().showPlaySwitchView(true);
        }

        // E.g. begin 11:24:16.000 and progress 3500 give a target of 11:24:19.500.
        long seekLong = mBeginTimeMillis + mSeekProgress;
        Date seekDate = QvTimeUtils.milliseconds2Date(seekLong);
        Calendar seekCalendar = Calendar.getInstance();
        seekCalendar.setTime(seekDate);
        // While playing, only the flags are set; in any state other than playing or stopped the
        // request is dropped.
        if (QvPlayerCoreApi.isPlaying(pc)) {
            mVideo.setSeekCalendar(seekCalendar);
            mVideo.setNeedSeekToStart(true);
            mVideo.setNeedSendSeekCmd(true);
        } else if (QvPlayerCoreApi.isStop(pc)) {
            // A stopped core is restarted first; the target is set afterwards and applied once
            // playback reaches state 4.
            startPlay(mChannel, mVideo);
            mVideo.setSeekCalendar(seekCalendar);
            mVideo.setNeedSeekToStart(true);
            mVideo.setNeedSendSeekCmd(true);
        }
    }

    /**
     * Toggles playback by state: 4 pauses, 6 resumes, and 5 restarts from the window start; other
     * states are ignored.
     */
    @Override
    public void pauseOrResumePlaySwitch() {
        if (getCurrentPc() == null) {
            return;
        }
        int playStatus = getCurrentPc().getPlayerState();
        if (playStatus == 4) {
            getCurrentPc().pausePlaybackVideo();
            getV().showPlaySwitchView(false);
        } else if (playStatus == 6) {
            getCurrentPc().resumePlaybackVideo();
            getV().showPlaySwitchView(true);
        } else if (playStatus == 5) {
            // Restarting plays the list again, and the seek bar is set back to the window start at
            // once instead of waiting for the first poll.
            startPlay(mChannel, mVideo);
            Calendar beginCalendar = Calendar.getInstance();
            Date startDate = QvTimeUtils.milliseconds2Date(mBeginTimeMillis);
            beginCalendar.setTime(startDate);
            dealTimeSeekBarProgress(beginCalendar);

            getV().showPlaySwitchView(true);
            dealConnectingState();
        }
    }

    /**
     * Turns audio on or off depending on whether the core is listening; only works while the core
     * is playing or paused.
     */
    @Override
    public void audioSwitch() {
        if (!currentPcIsPlaying() && !currentPcIsPause()) {
            return;
        }
        if (!getCurrentPc().isListening()) {
            getM().switchAudio(getCurrentPc(), true).subscribe(new CustomObserver<Integer>(this) {
                @Override
                public void onCustomNext(Integer o) {
                    super.onCustomNext(o);
                    // The flag and the audio button change only after the model confirms the
                    // switch.
                    mNeedAudio = true;
                    if (isViewAttached()) {
                        getV().showAudioSwitchView(true);
                    }
                }
            });
        } else {
            getM().switchAudio(getCurrentPc(), false).subscribe(new CustomObserver<Integer>(this) {
                @Override
                public void onCustomNext(Integer o) {
                    super.onCustomNext(o);
                    mNeedAudio = false;
                    if (isViewAttached()) {
                        getV().showAudioSwitchView(false);
                    }
                }
            });
        }
    }
}
