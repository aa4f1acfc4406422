/*
 * Controls playback of one local video file. It creates the player core, starts the file after a
 * storage permission check, polls the play time every 500 ms to move the seek bar, and toggles
 * pause and audio. Seeking takes two steps: setReSeekTime records the target and freezes seek bar
 * updates, then reSeekTimePlay performs the seek and unfreezes them. pausePlayerCoreAndSetRePlay
 * and judgeRePlayAndResumePlayerCore work as a pair that remembers whether playback was running
 * when it was paused from outside, so only running playback is resumed.
 */
package com.taltalia.eye.file.presenter;

import android.text.TextUtils;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.file.contract.PlayLocalVideoContractQv;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.sdk.qv.presenter.QvPlayerCoreBasePresenter;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PlayLocalVideoPresenterQv
        extends QvPlayerCoreBasePresenter<PlayLocalVideoContractQv.Model, PlayLocalVideoContractQv.View>
        implements PlayLocalVideoContractQv.Presenter {

    /**
     * Start of the file's time range as returned by the core, in seconds; reSeekTimePlay adds the
     * seek offset to it and multiplies by 1000 to get milliseconds.
     */
    private long mStartTimestamp;
    private int totalSecond, playSecond;
    /**
     * True from setReSeekTime until reSeekTimePlay runs; while it is set, polling ticks leave the
     * seek bar alone.
     */
    private boolean isNeedReSeek = false;
    private int reSeekSecond = 0;
    /**
     * Set by pausePlayerCoreAndSetRePlay when it paused running playback, and cleared once
     * judgeRePlayAndResumePlayerCore resumes it.
     */
    private boolean isNeedRePlay = false;
    /**
     * The polling subscription, kept so the tick handler can cancel itself when playback finishes.
     */
    private Disposable mDisposable;

    public PlayLocalVideoPresenterQv(PlayLocalVideoContractQv.Model model, PlayLocalVideoContractQv.View rootView) {
        super(model, rootView);
    }

    public boolean isPlaying() {
        return getM().isPlaying(mCurrentPc);
    }

    @Override
    public void initPlayerCore(MyGLSurfaceView mglSurfaceView) {
        // Must run before startPlay, whose permission callback uses mCurrentPc without a null
        // check.
        mCurrentPc = new QvPlayerCore();
        mCurrentPc.setPlayView(mglSurfaceView, QvPlayParams.PLAYTYPEOFCOMMON);
    }

    @Override
    public void startPlay(final String fileName) {
        if (TextUtils.isEmpty(fileName)) return;
        QvPermissionUtils.externalStorage(getV().getActivity(), () -> {
            mCurrentPc.setPreConnectTalkConnect(false);   //回放时也禁止对讲
            mCurrentPc.setIsWatchPlayState(false);

            // Total time and start time are read right after the file starts, and the seek bar
            // range comes from totalSecond.
            mCurrentPc.startPlayLocalVideo(fileName);
            totalSecond = mCurrentPc.getLocalVideoTotalTime();
            mStartTimestamp = mCurrentPc.getLocalVideoStartTime();
            String durationTime = QvTimeUtils.secondDuration2time(totalSecond);

            if(isViewAttached()) {
                getV().showPlaySeekBarView(totalSecond,durationTime);
                getV().showPlaySwitchView(true);
            }
        });
    }

    @Override
    public void listenPlayTimeUpdate() {
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mCurrentPc == null) return;
                        QvDateTime currentPlayTime = mCurrentPc.getCurrentPlayTime();
                        if (currentPlayTime == null) return;
                        int hour = currentPlayTime.getHour();
                        int minute = currentPlayTime.getMinute();
                        int second = currentPlayTime.getSecond();
                        // Only the clock part of the play time is used: 0 h 1 min 5 s gives
                        // playSecond 65.
                        playSecond = hour * 60 * 60 + minute * 60 + second;
                        String playTime = QvTimeUtils.secondDuration2time(playSecond);

                        //执行重新快进操作的时候，不重设seekBar的值
                        if (!isNeedReSeek && playSecond >= 0 && isViewAttached()) {
                            getV().updatePlaySeekBarView(playSecond, playTime);
                        }

                        // When the core reports state 5, polling is cancelled and the core is
                        // stopped before the completion view shows, so no later tick reaches the
                        // stopped core.
                        if (mCurrentPc.getPlayerState() == 5) {
                            cancelDisposable(mDisposable);
                            stopPlayerCore(mCurrentPc);
                            if (isViewAttached()) {
                                getV().showPlayCompletedView();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void switchPlay() {
        if (mCurrentPc == null) return;
        if (getM().isPlaying(mCurrentPc)) {
            mCurrentPc.pausePlaybackVideo();
            getV().showPlaySwitchView(false);
        } else {
            mCurrentPc.resumePlaybackVideo();
            getV().showPlaySwitchView(true);
        }
    }

    @Override
    public void switchAudio() {
        if (mCurrentPc == null) return;
        if (!mCurrentPc.isListening()) {
            mCurrentPc.startListen();
            getV().showAudioSwitchView(true);
        } else {
            mCurrentPc.stopListen();
            getV().showAudioSwitchView(false);
        }
    }

    @Override
    public void setReSeekTime(int playTime) {
        // This only records the target; reSeekTimePlay must follow for the seek to happen.
        isNeedReSeek = true;
        reSeekSecond = playTime;
    }

    @Override
    public void reSeekTimePlay() {
        if (mCurrentPc == null) return;
        if (isNeedReSeek) {
            if (mCurrentPc.isPausing()) {
                mCurrentPc.resumePlaybackVideo();
                if (isViewAttached()) {
                    getV().showPlaySwitchView(true);
                }
            }
            // With mStartTimestamp 1000 and reSeekSecond 30, the target is 1,030,000 ms, which is
            // turned into a time string and then into the core's date-time type.
            String time = QvTimeUtils.milliseconds2String((mStartTimestamp + reSeekSecond) * 1000L);
            QvDateTime seekDateTime = new QvDateTime(time);
            QvDateTime seekTime = new QvDateTime(seekDateTime.parseXml());
            mCurrentPc.seekPlayTime(seekTime);
            isNeedReSeek = false;
        }
    }

    @Override
    public void pausePlayerCoreAndSetRePlay(QvPlayerCore pc) {
        if (pc == null) return;
        // 判断播放视频的状态是否为播放中(回放)
        if (QvPlayerCoreApi.isPlaying(pc)) {
            // 将isNeedRePlay属性置为true
            isNeedRePlay = true;
            // Only this branch sets the flag true; a core that was not playing leaves it false, so
            // the later resume call does nothing.
            pausePlayerCore(pc);
            if(isViewAttached()) {
                getV().showPlaySwitchView(false);
            }

        } else {
            // 将isNeedRePlay属性置为false
            isNeedRePlay = false;
        }
    }

    @Override
    public void judgeRePlayAndResumePlayerCore(QvPlayerCore pc) {
        // Resumes only when the core is paused and this presenter did the pausing; a pause made by
        // the user through switchPlay leaves the flag false, so playback stays paused.
        if(pc == null) return;
        // 判断播放视频的状态是否为暂停(回放)
        if (QvPlayerCoreApi.isPause(pc)) {
            // 判断isNeedRePlay是否为true
            if (isNeedRePlay) {
                // 恢复播放视频
                resumePlayerCore(mCurrentPc);
                // 设置isNeedRePlay标志为false
                isNeedRePlay = false;
                if (isViewAttached()) {
                    getV().showPlaySwitchView(true);
                }
            }
        }
    }
}
