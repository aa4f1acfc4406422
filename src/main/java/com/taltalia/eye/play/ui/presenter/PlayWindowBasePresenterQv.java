/*
 * Shared presenter for the grid of play windows used by preview and playback. On start it builds a
 * PlayWindow over the view's paged grid and a VideoPlayer that holds each position's core and
 * channel. A 500 ms interval samples core states on the main thread and turns them into
 * PlayStateResponse codes that drive zoom mode, audio and the bottom menu. updatePlayWindowByState
 * maps a state or error code to a status string and one deal*State handler, which sets the
 * window's buttons, progress bar and background. It also tracks which windows have started
 * playing, so onPlayComplete fires once per start. stopWatchPcPlayStateBackTask disposes every
 * poll started so far; two starts without a stop run two polls.
 */
package com.taltalia.eye.play.ui.presenter;

import android.os.Handler;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.entity.VideoPlayer;
import com.taltalia.eye.play.ui.contract.PlayWindowBaseContractQv;
import com.taltalia.eye.play.entity.PlayStateResponse;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.ui.view.fragment.PlaybackFragmentQv;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.sdk.qv.presenter.QvPlayerCoreBasePresenter;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Behaviour branches on instanceof PreviewPresenterQv and PlaybackPresenterQv. Any subclass that
 * is not PreviewPresenterQv must have a PlaybackFragmentQv view, because initPlayWindow casts the
 * view to it.
 */
public abstract class PlayWindowBasePresenterQv<M extends PlayWindowBaseContractQv.Model, V extends PlayWindowBaseContractQv.View>
        extends QvPlayerCoreBasePresenter<M, V>
        implements PlayWindowBaseContractQv.Presenter, PlayWindow.OnWindowNumChangeListener {

    /**
     * Set by setTelephoneStatus. While true, correctAudioPlay and audioSwitch do not start
     * listening.
     */
    protected boolean telephoneStatus;
    /**
     * Last logged state per global position, so showPlayStatus logs only changes.
     */
    private Map<Integer, Integer> playStatusMap = new HashMap<>();
    protected boolean isPlayStateTaskRun = false;
    private PlayWindow mPlayWindow;
    private VideoPlayer mVideoPlayer;

    /**
     * 设备选择模式 全选/多选
     */
    private ChoiceMode mDevChoiceMode = ChoiceMode.MULTIPLE;
    protected boolean isChangeScreen = false;//是否切换了屏幕
    protected Handler mHandler = new Handler();

    /**
     * Holds the poll subscriptions. clear() disposes them and leaves the container usable for a
     * later start.
     */
    protected CompositeDisposable mWatchPlayStateDisposable = new CompositeDisposable();

    /**
     * Whether each window (by global position) shows its background picture.
     */
    protected final Map<Integer, Boolean> playWindowShowBg = new HashMap<>();
    /**
     * Windows whose player has reached the playing state (onPlayComplete was told).
     */
    private final java.util.Set<Integer> playingWindows = new java.util.HashSet<>();

    public PlayWindowBasePresenterQv(M m, V v) {
        super(m, v);
    }

    //------------------- 生命周期 ---------------------
    @Override
    public void onStart() {
        super.onStart();
        // Both objects are rebuilt on every onStart, replacing the earlier PlayWindow and
        // VideoPlayer along with whatever they held.
        initPlayWindow();
        initVideoPlayer();
    }

    //----------------- 公共Tool -----------------
    private void initPlayWindow() {
        // Without an attached view nothing is built and mPlayWindow keeps its old value;
        // getPlayWindow tries again while it is null.
        if (isViewAttached()) {
            mPlayWindow = new PlayWindow(getV().getPagedGrid());
            // The preview presenter listens for window-count changes itself. Otherwise the view is
            // cast to PlaybackFragmentQv and listens, which throws ClassCastException for any
            // other view type.
            if (this instanceof PreviewPresenterQv){
                mPlayWindow.setOnWindowNumChangeListener(this);
            }else{
                mPlayWindow.setOnWindowNumChangeListener((PlaybackFragmentQv)getV());
            }

        }
    }

    private void initVideoPlayer() {
        mVideoPlayer = new VideoPlayer();
    }

    @Override
    public PlayWindow getPlayWindow() {
        // Can still return null when no view is attached, because initPlayWindow builds nothing
        // then.
        if (mPlayWindow == null) {
            initPlayWindow();
        }
        return mPlayWindow;
    }

    @Override
    public VideoPlayer getVideoPlayer() {
        if (mVideoPlayer == null) {
            initVideoPlayer();
        }
        return mVideoPlayer;
    }


    //----------------- 公共Tool -----------------
    @Override
    public boolean getIsChangeScreen() {
        return isChangeScreen;
    }

    @Override
    public void setIsChangeScreen(boolean isChangeScreen) {
        this.isChangeScreen = isChangeScreen;
    }


    /* 表示当前设备是是全选还是多选 */
    public ChoiceMode getDevChoiceMode() {
        return mDevChoiceMode;
    }

    @Override
    public void setDevChoiceMode(ChoiceMode choiceMode) {
        this.mDevChoiceMode = choiceMode;
    }

    @Override
    public void dealDeviceHangUp(QvPlayerCore pc, int type) {
        if (getVideoPlayer().getQvPcMap().size() > 0 && pc != null) {
            // Finds the window showing this core by the core's address and ignores a core that
            // sits at no position. The model turns the hang-up type into an error code, which
            // updatePlayWindowByState then shows.
            int globalPos = getVideoPlayer().getPcPosByPCamera(pc.getAddr());
            if (globalPos < 0) return;
            LogUtil.d(" hangUp type = " + type);
            updatePlayWindowByState(globalPos, getM().convertHangUpTypeToPlayStateError(type));
        }
    }

    @Override
    public void startWatchPcPlayStateBackTask() {
        // Each tick is moved to the main thread, where dealWatchPlayState reads core states and
        // updates the view.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every subscription goes into the composite so
                        // stopWatchPcPlayStateBackTask can dispose it.
                        mWatchPlayStateDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        dealWatchPlayState();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    private void dealWatchPlayState() {
        // Skipped while the window layout is changing. In PTZ, digital zoom or single-window
        // layout only the selected core is sampled; in normal mode every core on the current page
        // is sampled.
        if (getPlayWindow().isChangeWindow()) return;
        if (getVideoPlayer().getQvPcMap().size() > 0) {
            int selectedGlobalPos = getPlayWindow().getCurrentPosition();
            int windowNum = getPlayWindow().getWindowNum();
            int pageIndex = getPlayWindow().getCurrentPage();
            QvPlayerCore currentPc = getCurrentPc();
            if (getPlayWindow().isPtzMode() || getPlayWindow().isDigitalZoomMode() || windowNum == 1) {
                //Ptz模式，数码变倍模式，单画面模式
                if (currentPc == null || (!QvPlayerCoreApi.isPlaying(currentPc) && !QvPlayerCoreApi.isPause(currentPc))) {
                    if (getPlayWindow().isPtzMode()) {
                        dealPlayStateResponse(new PlayStateResponse(3));
                    }
                    if (currentPc == null) return;
                }
                int state = currentPc.getPlayerState();
                int rate = 0;
                // 4: 播放中
                if (state == 4) {
                    // The cast binds before the division, so this is integer division of the
                    // truncated rate. Example: 2345678.9 becomes 2345678 and then 2345.
                    rate = (int) currentPc.getPlayerStreamBitRate() / 1000;
                }

                showPlayStatus(selectedGlobalPos, state);
                dealPlayStateResponse(new PlayStateResponse(0, state, getPlayWindow().getCurrentPosition(), rate));
                // 5: 停止
                boolean isAllStop = (state == 5)
                        && !getVideoPlayer().getChannelMap().isEmpty();
                dealPlayStateResponse(new PlayStateResponse(1, isAllStop));
            } else if (getPlayWindow().isNormalMode()) {
                boolean isAllStop = true;
                for (Map.Entry<Integer, QvPlayerCore> pcEntry : getVideoPlayer().getQvPcMap().entrySet()) {
                    Integer pos = pcEntry.getKey();
                    QvPlayerCore pc = pcEntry.getValue();
                    // Only positions on the current page count. Example: 4 windows on page index 2
                    // cover positions 8 to 11, since 8 <= pos < 12.
                    if (pc != null && pos >= (windowNum * pageIndex) && pos < (pageIndex + 1) * windowNum) {
                        int state = pc.getPlayerState();
                        showPlayStatus(pos, state);
                        int rate = 0;
                        if (state == 4) {
                            // Only the selected window's rate is read; other playing windows
                            // report 0.
                            if (pos == selectedGlobalPos) {
                                rate = (int) pc.getPlayerStreamBitRate() / 1000;
                            }
                        }
                        dealPlayStateResponse(new PlayStateResponse(0, state, pos, rate));
                        // Any visible core that is not idle, or an empty channel map, clears
                        // all-stop. Cores on other pages do not affect it.
                        if (!QvPlayerCoreApi.isIdle(pc) || getVideoPlayer().getChannelMap().isEmpty()) {
                            isAllStop = false;
                        }

                    }
                }
                dealPlayStateResponse(new PlayStateResponse(1, isAllStop));
            }
        }
    }

    private void showPlayStatus(int globalPos, int status) {
        // Identical samples arrive every 500 ms, so repeats are skipped to keep the log to real
        // changes.
        Integer preStatus = playStatusMap.get(globalPos);
        if (preStatus != null && preStatus == status) return;
        playStatusMap.put(globalPos, status);
        LogUtil.i("play status===> pos: " + globalPos + " , status: " + status);
    }

    /**
     * 状态变化处理
     */
    private void dealPlayStateResponse(PlayStateResponse model) {
        if(model==null) return;
        // Code 1 updates the all-stop icon, 0 runs the corrections for a state sample, and 3 calls
        // switchPlayMode(2). Other codes are ignored.
        switch (model.getCode()) {
            case 1: // 全部停止状态变化
                if (isViewAttached()) {
                    getV().showAllStopIconView(model.isAllStop());
                }
                break;
            case 0: // 播放状态变化
                dealPlayStateChange(model);
                break;
            case 3:
                switchPlayMode(2);
                break;
            default:
                break;
        }
    }

    protected void dealPlayStateChange(PlayStateResponse model){
        // A sample from any window re-runs the corrections for the selected window, because audio
        // and the menu follow only the selection.
        if (getPlayWindow().isChangeWindow()) return;
        //单画面
        correctSingleWindowDigitalZoom(model);
        int selectedGlobalPos = getPlayWindow().getCurrentPosition();
        correctAudioPlay(selectedGlobalPos);
        correctBottomMenuStatus(selectedGlobalPos);
    }

    /**
     * 根据播放状态或错误码更新窗口状态
     */
    @Override
    public void updatePlayWindowByState(int globalPos, int errorCode) {
        // strId starts as the generic error text, and -1 means no text. Each case picks the text
        // and calls one window-state handler; the text and the raw code then go to the state bar
        // together.
        int strId = R.string.PASS_ERROR;
        boolean isNeedReconnect = false;
        switch (errorCode){
            case -37:
                strId = R.string.key_preview_status_camera_close;
                dealPlayFailState(globalPos, false);
                break;
            case -36:
            case -16:
                strId = R.string.NPC_D_MPI_MON_ERROR_REJECT_ACCESS;
                dealPlayFailState(globalPos, false);
                break;
            case -2:
                strId = R.string.sdk_err_tiemout;
                dealPlayFailState(globalPos, true);
                break;
            case 0:
                strId = this instanceof PreviewPresenterQv ? R.string.ready : -1;
                dealReadyState(globalPos);
                break;
            case 2:
                dealConnectingState(globalPos);
                strId = R.string.connecting;
                break;
            case 19:
                strId = R.string.buffering;
                dealBufferState(globalPos);
                break;
            case 4:
                strId = R.string.playing;
                dealPlayingState(globalPos);
                // Set.add returns true only for the first 4 since the last other code, so
                // onPlayComplete fires once per start.
                if (playingWindows.add(globalPos)) {
                    onPlayComplete(globalPos);
                }
                break;
            case 5:
                if (this instanceof PreviewPresenterQv) {
                    strId = R.string.stop;
                } else {
                    // In playback, a stopped window that is still searching, or whose found
                    // records differ from what its core shows, reads "connecting"; otherwise it
                    // shows no text.
                    strId = isWaitToPlay(globalPos) ? R.string.connecting : -1;
                }
                dealStopState(globalPos);
                break;
            case 6:
                strId = R.string.pause;
                break;
            case -124:
                strId = R.string.sdk_err_digital_channel_resource_lack;
                dealPlayFailState(globalPos, true);
                break;
            case -123:
                strId = R.string.sdk_err_digital_channel_upgrading;
                dealPlayFailState(globalPos, true);
                break;
            case -122:
                strId = R.string.sdk_err_digital_channel_no_connect;
                dealPlayFailState(globalPos, true);
                break;
            case -121:
                strId = R.string.sdk_err_digital_channel_connecting;
                dealPlayFailState(globalPos, true);
                break;
            case -120:
                strId = R.string.sdk_err_digital_channel_authen;
                dealPlayFailState(globalPos, true);
                break;
            case -47:
                strId = R.string.connect_fail;
                dealPlayFailState(globalPos, false);
                break;
            case -46:
                strId = R.string.sdk_err_share_no_period;
                dealPlayFailState(globalPos, true);
                break;
            case -45:
                strId = R.string.sdk_err_share_no_permission;
                dealPlayFailState(globalPos, true);
                break;
            case -44:
                strId = R.string.sdk_err_zero_chn_no_config;
                dealPlayFailState(globalPos,true);
                break;
            case -43:
                strId = R.string.sdk_err_video_encode;
                dealPlayFailState(globalPos, true);
                break;
            case -42:
                strId = R.string.notSupportStream;
                dealPlayFailState(globalPos,true);
                break;
            case -41:
                strId = R.string.sdk_err_channel;
                dealPlayFailState(globalPos, false);
                break;
            case -40:
                strId = R.string.sdk_err_no_support_stream;
                dealPlayFailState(globalPos, true);
                break;
            // For a non-HsCloud channel with known abilities, the text depends on whether its
            // preview stream is supported; abilities are indexed from 0, so stream 3 checks index
            // 2. Example: stream 3 unsupported gives notSupportStream, stream 1 unsupported gives
            // sdk_err_no_support_stream, and a supported stream gives connect_fail. An HsCloud
            // channel keeps the generic text.
            case -29: {
                SubChannel subChannel = getVideoPlayer().getChannel(globalPos);
                if(subChannel!=null){
                    if(!subChannel.isHsCloudDevice()) {
                        QvChannelAbility channelAbility = subChannel.getChannelAbility();
                        if (channelAbility != null) {
                            int stream = subChannel.getPreviewStream();
                            if (channelAbility.getSupportStatus(stream - 1)) {
                                strId = R.string.connect_fail;
                            } else {
                                if (stream == 3) {
                                    strId = R.string.notSupportStream;
                                } else {
                                    strId = R.string.sdk_err_no_support_stream;
                                }
                            }
                            isNeedReconnect = true;
                        } else {
                            strId = R.string.connect_fail;
                        }
                    }
                }else{
                    strId = R.string.connect_fail;

                }
                dealPlayFailState(globalPos, isNeedReconnect);
                break;
            }
            case -28:
                strId = R.string.networkerro;
                dealPlayFailState(globalPos,true);
                break;
            case -27:
                strId = R.string.Device_connect_limit;
                dealPlayFailState(globalPos,true);
                break;
            default: {
                SubChannel subChannel = getVideoPlayer().getChannel(globalPos);
                // An unknown code on a channel whose device is not bound keeps the generic error
                // text. Every other case shows connect_fail.
                if (subChannel != null && subChannel.getDevice() != null && !subChannel.getDevice().isBindDevice()) {
                    dealPlayFailState(globalPos, false);
                } else {
                    strId = R.string.connect_fail;
                    dealPlayFailState(globalPos, true);
                }
                break;
            }
        }
        // Pause (6) and buffering (19) keep the window in playingWindows, so resuming from them
        // does not count as a new start.
        if (errorCode != 4 && errorCode != 6 && errorCode != 19) {
            playingWindows.remove(globalPos);
        }
        if (isViewAttached()) {
            getV().showPlayWindowStateBar(globalPos, strId, errorCode);
        }
    }

    /**
     * Told once when the player of a window starts playing (again after any other state).
     */
    protected void onPlayComplete(int globalPos) {
    }

    /**
     * 没连接
     */
    protected void dealReadyState(int globalPos) {
        // The record icon is hidden before the view is cleared and the add button shown, so an
        // empty window can take a channel.
        dealHideRecordIcon(globalPos);
        if (isViewAttached()) {
            getV().clearPlayView(globalPos);
            getV().showPlayWindowAddBtnView(globalPos, true);
            getV().showPlayWindowProgressBarView(globalPos, false);
            getV().showPlayWindowRefreshBtnView(globalPos, false);
            if (!isPlaybackPictureMode()) {
                dealWindowBgLogoState(globalPos, 0);
            }
        }
    }

    private boolean  isPlaybackPictureMode(){
        // Picture mode exists only in playback; in it, no state handler touches the window
        // background.
        return this instanceof PlaybackPresenterQv && ((PlaybackPresenterQv) PlayWindowBasePresenterQv.this).isPictureMode();
    }

    /**
     * 让录像的图标消失
     */
    private void dealHideRecordIcon(int globalPos) {
        // The icon is hidden only when the core at this position is recording.
        if (QvPlayerCoreApi.isRecording(getVideoPlayer().getQvPcMap().get(globalPos))) {
            if (isViewAttached()) {
                getV().showPlayWindowRecordIconView(globalPos, false);
            }
        }
    }


    /**
     * 连接中状态
     */
    public void dealConnectingState(int globalPos) {
        if (isViewAttached()) {
            getV().showPlayWindowAddBtnView(globalPos, false);
            getV().showPlayWindowProgressBarView(globalPos, true);
            getV().showPlayWindowRefreshBtnView(globalPos, false);
            if (!isPlaybackPictureMode()) {
                dealWindowBgLogoState(globalPos, 2);
            }
        }
    }


    /**
     * 播放中状态
     */
    protected void dealPlayingState(int globalPos) {
        // Once a window plays, its position is removed from the reconnect list.
        getVideoPlayer().getReconnectList().delete(globalPos);
        if (isViewAttached()) {
            getV().showPlayWindowAddBtnView(globalPos, false);
            getV().showPlayWindowProgressBarView(globalPos, false);
            getV().showPlayWindowRefreshBtnView(globalPos, false);
            if (!isPlaybackPictureMode()) {
                dealWindowBgLogoState(globalPos, 4);
            }
        }
    }

    /**
     * 播放失败状态
     */
    protected void dealPlayFailState(int globalPos, boolean isNeedReconnect) {
        dealHideRecordIcon(globalPos);
        if (isViewAttached()) {
            getV().clearPlayView(globalPos);
            QvPlayerCore pc =  getVideoPlayer().getQvPcMap().get(globalPos);
            if(pc != null){
                // Marks the core's last frame as cleared. dealStopState and dealWindowBgLogoState
                // read this flag to choose the add button and the idle background.
                pc.setIsCleanLastView(true);
            }
            getV().showPlayWindowAddBtnView(globalPos, false);
            getV().showPlayWindowProgressBarView(globalPos, false);
            getV().showPlayWindowRefreshBtnView(globalPos, true);
            if (!isPlaybackPictureMode()) {
                dealWindowBgLogoState(globalPos, 3);
            }
        }
    }

    /**
     * 停止状态
     */
    public void dealStopState(int globalPos) {
        // The record icon is hidden before the wait check, so it disappears even when the rest is
        // skipped for a playback window still waiting to play.
        dealHideRecordIcon(globalPos);
        QvPlayerCore pc = getVideoPlayer().getQvPc(globalPos);
        SubChannel ci = getVideoPlayer().getChannel(globalPos);
        if (isWaitToPlay(globalPos)) return;
        if (isViewAttached()) {
            if (pc != null) {
                getPlayWindow().isAllStop();
            }
            // The add button shows when every window is stopped, when the position has no core or
            // no channel, when the core's last view was cleared, or when the channel is stopped.
            // Playback also shows it when the position has no recording data (null or a count of
            // 0).
            boolean isShouldShowAddButton = getPlayWindow().isAllStop() || pc == null
                    || pc.isCleanLastView()    //当前清除flag
                    || ci == null
                    || ci.isStop();

            if (this instanceof PlaybackPresenterQv) {
                isShouldShowAddButton = isShouldShowAddButton
                        || getVideoPlayer().getVideo(globalPos).getQvData() == null
                        || getVideoPlayer().getVideo(globalPos).getQvData().getCount() <= 0;
            }
            getV().showPlayWindowAddBtnView(globalPos, isShouldShowAddButton);
            getV().showPlayWindowProgressBarView(globalPos, false);
            getV().showPlayWindowRefreshBtnView(globalPos, false);
            if (!isPlaybackPictureMode()) {
                dealWindowBgLogoState(globalPos, 5);
            }
        }
    }

    private boolean isWaitToPlay(int globalPos) {
        QvPlayerCore pc = getVideoPlayer().getQvPc(globalPos);
        SubChannel subChannel = getVideoPlayer().getChannel(globalPos);
        // Always false outside playback. In playback it is true while a search runs at the
        // position, or when records were found but the core plays another uid or channel. Example:
        // records found for uid A channel 2 while the core shows A channel 1 gives true.
        if (this instanceof PlaybackPresenterQv) {
            //正在搜索
            boolean isSearching = getVideoPlayer().getIsSearchingArray().get(globalPos);
            //搜索结果
            boolean hasFound = getVideoPlayer().getSearchResultFlagArray().get(globalPos);
            if (isSearching
                    //搜索结果与预览播放不一致
                    || hasFound && (pc != null && subChannel != null
                    && (!subChannel.getUid().equals(pc.getCid()) || subChannel.getId() != pc.getChannelNo()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 缓冲状态
     */
    public void dealBufferState(int globalPos) {
        if (isViewAttached()) {
            getV().showPlayWindowAddBtnView(globalPos, false);
            getV().showPlayWindowProgressBarView(globalPos, true);
            getV().showPlayWindowRefreshBtnView(globalPos, false);

            if (!isPlaybackPictureMode()) {
                dealWindowBgLogoState(globalPos, 19);
            }
        }
    }

    /**
     * 单画面 数码变倍 显示矫正
     */
    @Override
    public void correctSingleWindowDigitalZoom(PlayStateResponse model) {
        // In single-window layout, a playing or paused window calls mode 0 at its position when in
        // normal mode, or when digital zoom sits on another position. Any other state, or more
        // than one window, calls switchPlayMode(2).
        if (getPlayWindow().getWindowNum() == 1) {
            if (model.getPlayState() == 4
                    || model.getPlayState() == 6) {
                if (getPlayWindow().isNormalMode()
                        || (getPlayWindow().isDigitalZoomMode() && model.getGlobalPos() != getPlayWindow().getZoomPosition())) {
                    switchPlayMode(0, model.getGlobalPos());
                }
            } else {
                switchPlayMode(2);
            }
        } else {
            switchPlayMode(2);
        }
    }

    /**
     * 音频播放处理
     */
    private void correctAudioPlay(final int globalPos) {
        // Only the selected window may be heard. Every other playing or paused core stops
        // listening. The selected core starts only if it wants audio, is neither listening nor
        // talking, and no telephone status is set. A talking core is left alone. Listening starts
        // after the loop, so the others stop first.
        QvPlayerCore playAudioPc = null;
        for (Integer pos : getVideoPlayer().getQvPcMap().keySet()) {
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(pos);
            if (QvPlayerCoreApi.isPlaying(pc) || QvPlayerCoreApi.isPause(pc)) {
                //是否需要播放声音
                final boolean isNeedAudio = getVideoPlayer().getPlayerItem(pos).isNeedAudio();
                if (pos == globalPos) {    //当前窗口需要播放音频
                    if (isNeedAudio) {    //需要播放音频
                        //未监听 && 未对讲
                        if (!pc.isListening() && !pc.isTalking() && !telephoneStatus) {
                            playAudioPc = pc;
                        }
                    } else {
                        if (pc.isListening() && !pc.isTalking()) {    //监听中
                            pc.stopListen();
                        }
                    }
                } else {
                    if (pc.isListening()) {
                        pc.stopListen();
                    }
                }
            }
        }
        if (playAudioPc != null && !playAudioPc.isListening() && !playAudioPc.isTalking() && !telephoneStatus) {
            playAudioPc.startListen();
        }
    }

    /**
     * 底部菜单状态矫正
     */
    protected void correctBottomMenuStatus(int globalPos) {
        // The audio icon is on only while listening without talking, matching correctAudioPlay. A
        // selected window that is neither playing nor paused has both its audio and record icons
        // off.
        if (currentPcIsPlaying() || currentPcIsPause()) {
            if (getCurrentPc().isListening() && !getCurrentPc().isTalking()) {
                if (isViewAttached()) {
                    getV().showAudioSwitchView(true);
                }
            } else {
                if (isViewAttached()) {
                    getV().showAudioSwitchView(false);
                }
            }
            if (!getCurrentPc().isRecording()) {
                if (isViewAttached()) {
                    getV().showRecordSwitchView(globalPos, false);
                }
            } else {
                if (isViewAttached()) {
                    getV().showRecordSwitchView(globalPos, true);
                }
            }
        } else {
            if (isViewAttached()) {
                getV().showAudioSwitchView(false);
                getV().showRecordSwitchView(getPlayWindow().getCurrentPosition(), false);
            }
        }
    }

    @Override
    public void stopWatchPcPlayStateBackTask() {
        // Disposes every running poll; new polls can be added afterwards.
        mWatchPlayStateDisposable.clear();
    }

    /**
     * 播放窗口背景统一处理
     */
    @Override
    public void dealWindowBgLogoState(int globalPos, int playState) {
        // Background states: 0 while playing; 2 for ready or stopped when the idle option is on
        // and the window has no core or a cleared view; 1 for everything else, including
        // connecting, buffering and failure. Example: stopped with a core whose last view is kept
        // gives 1.
        if(!AppConfig.IS_CUSTOM_PLAY_WINDOW_BG) return;
        int lastBgState = getPlayWindow().getWindowBgState(globalPos);
        int currentBgState = 1;
        switch (playState) {
            case 0:
            case 5: {
                QvPlayerCore pc = getVideoPlayer().getQvPc(globalPos);
                //为空不显示
                if (AppConfig.IS_CUSTOM_PLAY_WINDOW_BG_IDLE && (pc == null || pc.isCleanLastView())) {
                    currentBgState = 2;
                }
                dealWindowBgUpdate(globalPos, lastBgState, currentBgState);
                break;
            }
            case 4:
                currentBgState = 0;
                dealWindowBgUpdate(globalPos, lastBgState, currentBgState);
                break;
            default:
                dealWindowBgUpdate(globalPos, lastBgState, currentBgState);
                break;
        }

    }

    private void dealWindowBgUpdate(int globalPos,int lastBgState,int currentBgState){
        // The state is stored on the PlayWindow even without an attached view, so getWindowBgState
        // reads it back later.
        getPlayWindow().putWindowBgState(globalPos, currentBgState);
        if (isViewAttached()) {
            getV().showPlayWindowBgLogoView(globalPos, currentBgState);
        }
    }



    @Override
    public boolean switchPlayMode(int playMode) {
        // -1 passes no window position to the two-argument form.
        return switchPlayMode(playMode, -1);
    }

    @Override
    public boolean isDigitalZoomMode() {
        return PlayWindowHelper.isDigitalZoomMode(getPlayWindow());
    }

    @Override
    public boolean isPtzMode() {
        return PlayWindowHelper.isPtzMode(getPlayWindow());
    }


    /**
     * 录像切换
     */
    @Override
    public void recordSwitch() {
        // Starting needs a playing core and storage permission, and playback refuses anything but
        // normal playback. A non-zero start code calls stopRecordVideo before the code is shown.
        final QvPlayerCore currentPc = getCurrentPc();
        if (currentPc == null) return;
        if (!currentPc.isRecording()) {//没有录像的
            if (!currentPcIsPlaying()) return;
            // The callback may run after the permission prompt. It re-reads the current position
            // then, but records with the core captured before the prompt.
            QvPermissionUtils.externalStorage(getV().getActivity(), () -> {
                if(this instanceof PlaybackPresenterQv){
                    if(!getVideoPlayer().isNormalPlayback(getPlayWindow().getCurrentPosition())) {
                        getV().showMessage(R.string.key_not_support_playback_record);
                        return;
                    }
                }

                int errorCode = currentPc.startRecordVideo(AppVariate.getVideoPath(), QvPlayerCoreApi.getVideoFileName());
                if (errorCode != 0) {
                    currentPc.stopRecordVideo();
                    if (isViewAttached()) {
                        getV().showMessage(getString(R.string.sdk_err_default_fail) + " (" + errorCode + ")");
                    }
                } else {
                    if (isViewAttached()) {
                        getV().showRecordSwitchView(getPlayWindow().getCurrentPosition(), true);
                    }
                }
            });
        } else {//在录像中
            // The switch icon goes off whatever the result. 0 shows the end message, -1000 shows
            // play_record_fail_valid, and any other value is shown as a code.
            int recordResult = currentPc.stopRecordVideo();
            if (isViewAttached()) {
                getV().showRecordSwitchView(getPlayWindow().getCurrentPosition(), false);
                switch (recordResult) {
                    case -1000:
                        getV().showMessage(getString(R.string.play_record_fail_valid));
                        break;
                    case 0:
                        getV().showMessage(getString(R.string.end_record));
                        break;
                    default:
                        getV().showMessage(getString(R.string.operation_fail) + " (" + recordResult + ")");
                        break;
                }
            }
        }
    }


    /**
     * Starts or stops the local recording of the selected window like {@link #recordSwitch()};
     * callers pass "" to end a recording before they change the window.
     */
    public void recordSwitch(String tag) {
        recordSwitch();
    }

    /**
     * Saves the picture of the selected window to the album (the window must be playing or
     * paused; external storage permission is asked first).
     */
    public void snapshotSwitch() {
        final QvPlayerCore currentPc = getCurrentPc();
        if (currentPc == null || !(currentPcIsPlaying() || currentPcIsPause())) return;
        QvPermissionUtils.externalStorage(getV().getActivity(), () -> {
            // Saves under the album path with a generated image name and shows the result code
            // beside the failure message.
            int ret = currentPc.snapShot(AppVariate.getAlbumPath(), QvPlayerCoreApi.getImageFileName());
            if (isViewAttached()) {
                if (ret == 0) {
                    getV().showMessage(getString(R.string.play_snapshot_saved));
                } else {
                    getV().showMessage(getString(R.string.play_snapshot_failed) + " (" + ret + ")");
                }
            }
        });
    }

    /**
     * 声音切换
     */
    @Override
    public void audioSwitch() {
        if (currentPcIsPlaying() || currentPcIsPause()) {
            int globalPos = getPlayWindow().getCurrentPosition();
            // The open or close choice comes from the current listening state and is captured,
            // with the position, for the callback. The item's need-audio flag is stored only once
            // the model's observable emits, so correctAudioPlay keeps the choice on later ticks.
            boolean isNeedOpen = !getCurrentPc().isListening();
            // A set telephone status blocks opening the sound but not closing it.
            if (isNeedOpen && telephoneStatus) {
                getV().showMessage(R.string.key_is_phone_calling);
                return;
            }
            getM().switchAudio(getCurrentPc(), isNeedOpen)
                    .subscribe(new CustomObserver<Integer>(this) {
                        @Override
                        public void onCustomNext(Integer integer) {
                            super.onCustomNext(integer);
                            getVideoPlayer().getPlayerItem(globalPos).setNeedAudio(isNeedOpen);
                            if (isViewAttached()) {
                                getV().showAudioSwitchView(isNeedOpen);
                            }
                        }
                    });
        }
    }

    /**
     * Same as {@link #audioSwitch()}; switching the sound of a playing window needs no retry, so
     * retryTimes is not used.
     */
    public void audioSwitch(int retryTimes) {
        audioSwitch();
    }

    /**
     * Whether the selected window's player is stopped (or there is none).
     */
    public boolean currentPcIsStop() {
        return getCurrentPc() == null || QvPlayerCoreApi.isStop(getCurrentPc());
    }

    /**
     * 停止全部录像
     */
    @Override
    public void stopAllRecord() {
        if (getVideoPlayer().getQvPcMap().size() > 0) {
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    // Runs off the main thread. Each recording core is stopped and its position
                    // emitted, and each emission turns that window's record icon off on the main
                    // thread.
                    for (Map.Entry<Integer, QvPlayerCore> pcEntry : getVideoPlayer().getQvPcMap().entrySet()) {
                        if (QvPlayerCoreApi.isRecording(pcEntry.getValue())) {
                            pcEntry.getValue().stopRecordVideo();
                            emitter.onNext(pcEntry.getKey());
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Integer>() {

                        @Override
                        public void onNext(Integer pos) {
                            if (isViewAttached()) {
                                getV().showRecordSwitchView(pos, false);
                            }
                        }
                    });
        }
    }

    @Override
    public void setTelephoneStatus(boolean isJump) {
        // Setting the status also stops listening on the selected core. Clearing it does not
        // restart audio here; correctAudioPlay on a later poll can.
        this.telephoneStatus = isJump;
        if (isJump && getCurrentPc() != null && getCurrentPc().isListening()) {
            getCurrentPc().stopListen();
        }
    }

}
