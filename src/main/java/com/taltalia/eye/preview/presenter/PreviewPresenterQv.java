/*
 * Runs the live-preview grid: it binds channels to player cores by global window position, starts,
 * reconnects and stops playback, and sends menu actions (talk, audio, stream, smart light, alarm
 * output, PTZ presets, jump to playback) to the model and view. Almost every method reads two maps
 * from the base class's video player, the channel map and the player-core map, both keyed by
 * global position, together with the play-window state (page, window count, current position, play
 * mode). setPlayParams is the one path into playback: it registers device callbacks, makes sure
 * the cell has a surface, then calls play at once or after a delay. Play-state callbacks come back
 * through dealPlayStateChange and dealPlayFailState, which refresh window UI and menus and drive
 * the retry schedule. A shared Timer holds one periodic thumbnail task per position, and stopAll
 * cancels it.
 */
package com.taltalia.eye.preview.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.play.entity.PlayStateResponse;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.presenter.PlayWindowBasePresenterQv;
import com.taltalia.eye.play.thread.RemovePlayerCoreRunnable;
import com.taltalia.eye.playback.view.fragment.PlaybackFragmentQv;
import com.taltalia.eye.preview.contract.PreviewContractQv;
import com.taltalia.eye.preview.entity.ChannelRecordInfo;
import com.taltalia.eye.preview.entity.PreviewMenuEnable;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.enumerate.PlayViewMode;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.task.ThreadPool;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.publico.widget.playwindow.PlayCellLayout;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDeviceRecordInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View> implements PreviewContractQv.Presenter {

    /**
     * Which second-level menu is open: 0 none, 1 the stream menu (streamMenuSwitch), 3 the
     * smart-light menu (smartLightMenuSwitch). The field is static, so its value is shared by
     * every presenter instance and outlives any one of them.
     */
    private static int mSecondMenuType = 0;

    /** 抓图任务定时*/
    private Timer snapThumbnailTimer;
    /**
     * Periodic thumbnail tasks keyed by global position. setChannelImage adds at most one per key,
     * swapWindow moves entries with their windows, deleteWindow cancels and removes one, and
     * stopAll clears them all after cancelling the timer.
     */
    private LinkedHashMap<Integer, TimerTask> snapThumbnailTaskList = new LinkedHashMap<>();

    /**
     * Set inside stopAll's emitter when it stops a live recording, and read and reset in
     * onComplete, so the end-of-recording message appears once per stopAll call however many
     * recordings were stopped.
     */
    private boolean hasRecord = false;

    public PreviewPresenterQv(PreviewContractQv.Model model, PreviewContractQv.View rootView) {
        super(model, rootView);
    }

    public LinkedHashMap<Integer, TimerTask> getSnapThumbnailTaskList() {
        return snapThumbnailTaskList;
    }

    public void setSnapThumbnailTaskList(LinkedHashMap<Integer, TimerTask> snapThumbnailTaskList) {
        // Only the map reference changes. setChannelImage, swapTimeList and deleteWindow then work
        // on the new map.
        this.snapThumbnailTaskList = snapThumbnailTaskList;
    }

    @Override
    public void refreshPlay(int globalPos) {
        LogUtil.d("refreshPlay globalPos=" + globalPos);
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
        if (channel == null || channel.isStop() || pc == null) {
            return;
        }
        stopPlayerCore(pc, true);
        setPlayParams(globalPos, pc, channel, true);
    }

    @Override
    public int getSecondMenuType() {
        return mSecondMenuType;
    }

    @Override
    public void setSecondMenuType(int menuType) {
        mSecondMenuType = menuType;
    }

    @Override
    public void restoreLastPreviewStateMessage() {
        LogUtil.i("restoreLastPreviewStateMessage");
        //恢复按通道的map
        HashMap<Integer, ChannelCard> map = SpUtil.getInstance().getPreviewChannelMap();
        if (map != null) {
            ConcurrentHashMap<Integer, SubChannel> channelMap = new ConcurrentHashMap<>();
            for (int key : map.keySet()) {
                ChannelCard entity = map.get(key);
                if (entity == null) {
                    continue;
                }
                SubChannel channel = DeviceManager.getSubChannel(entity.getCid(), entity.getChannelNo());
                if (channel != null) {
                    channelMap.put(key, channel);
                }
            }
            if (channelMap.size() > 0) {
                getVideoPlayer().setChannelMap(channelMap);
            }
        }
        HashMap<Integer, Boolean> needAudioMap = SpUtil.getInstance().getNeedAudioMap();
        if (needAudioMap != null) {
            getVideoPlayer().initPlayerItemMap(needAudioMap);
        }
        getPlayWindow().setAllStop(SpUtil.getInstance().getIsStopAll());
        getPlayWindow().setWindowNum(SpUtil.getInstance().getCurrentWindowNum(), getPlayWindow().getCurrentPosition(), false, false, -1);
    }

    @Override
    public void saveCurrPreviewStateMessage() {
        ConcurrentHashMap<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
        HashMap<Integer, ChannelCard> saveMap = new HashMap<>();
        for (int key : channelMap.keySet()) {
            saveMap.put(key, new ChannelCard(channelMap.get(key)));
        }
        SpUtil.getInstance().setPreviewChannelMap(saveMap);
        SpUtil.getInstance().setNeedAudioMap(getVideoPlayer().convertNeedAudioMap());
        SpUtil.getInstance().setCurrentWindowNum(getPlayWindow().getWindowNum());
        SpUtil.getInstance().setIsStopAll(getPlayWindow().isAllStop());
    }

    @Override
    public void preConnect() {
        LogUtil.i("preConnect start");
        Observable.create((ObservableOnSubscribe<Integer>)
                e -> {
                    List<Device> list = DeviceManager.getDeviceList();
                    DeviceHelper.getInstance().getDeviceListOnlineStatus(list);
                    e.onNext(0);
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        LogUtil.i("preConnect complete");
                    }
                });
    }

    /**
     * 初始化播放参数
     *
     * @param position 播放位置
     * @param playerCore 播放对象
     * @param channel 播放对象数据
     * @param needAudio 是否保留音频状态
     */
    @Override
    public void setPlayParams(final int position, final QvPlayerCore playerCore, SubChannel channel, boolean needAudio) {
        // A null channel returns before any callback, surface or window state is set, so the
        // window keeps its previous look.
        if (channel == null) {
            return;
        }
        // A core still bound to another device or stream is stopped first, so it does not keep
        // streaming the old source while it is rebound below.
        if (!channel.isEqualConnParams(playerCore)) {
            stopPlayerCore(playerCore, true);
        }
        LogUtil.d("initPlayParam uId = " + channel.getUid() + ", stream = " + channel.getPreviewStream());
        QvOpenSDK.getInstance().updatePlayCore(playerCore, channel.getUid(), channel.getId(), channel.getPreviewStream());
        // Talk pre-connection is enabled only for IoT devices that are not in local mode and have
        // a single channel.
        playerCore.setPreConnectTalkConnect(channel.isIotDevice() && !channel.isLocalMode() && !channel.getDevice().isHaveMultiChannel());
        playerCore.setIsWatchPlayState(false);
        // The callbacks capture this call's channel and playerCore. Record-info and hang-up
        // callbacks are dropped once the view is detached, and record info is also gated by the
        // feature flag.
        getM().setDeviceCallback(playerCore, new QvPlayerCore.DeviceCallBackImp() {
            @Override
            public void onGetRecordInfo(QvDeviceRecordInfo qvDeviceRecordInfo) {
                if (!AppConfig.IS_SUPPORT_DEVRECORD_STATE) {
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                ChannelRecordInfo recordInfo = new ChannelRecordInfo(qvDeviceRecordInfo);
                updateDevRecordState(recordInfo);
            }

            @Override
            public void onDeviceHangUp(int status) { //设备挂断回调
                if (!isViewAttached()) {
                    return;
                }
                dealDeviceHangUp(playerCore, status);
            }

            @Override
            public void onGetChannelAbility(QvChannelAbility qvChannelAbility) { //取到通道能力集
                String ability = qvChannelAbility.getStringData();
                // The ability string and the parsed ability object are replaced together, and only
                // when the stored string is empty or differs. A repeated identical report leaves
                // the parsed object untouched.
                if (TextUtils.isEmpty(channel.getAbility()) || !channel.getAbility().equals(ability)) {
                    LogUtil.i("update channel ability: " + channel.getName() + " : " + ability);
                    channel.setAbility(ability);
                    channel.setChannelAbility(qvChannelAbility);
                }
            }
        });

        // The grid is handed to the play window before the cell lookup below, because
        // PlayWindowHelper resolves cells through the play window.
        getPlayWindow().setPagedDragDropGrid(getV().getPagedGrid());
        //第一步：没有时创建open gl surfaceView
        MyGLSurfaceView sv = PlayWindowHelper.getSvPlayView(position, getPlayWindow());
        // A surface is created only the first time a position is used and is then reused. Its
        // double tap leaves to play mode 2 and asks the view to go back to the earlier window
        // layout.
        if (sv == null) {
            sv = new MyGLSurfaceView(getV().getActivity());
            sv.setOnSurfaceTouchEvent(new MyGLSurfaceView.OnSurfaceTouchEvent() {
                @Override
                public void onDoubleTap() {
                    switchPlayMode(2);
                    if (isViewAttached()) {
                        getV().backToLastWindowState();
                    }
                }

                @Override
                public void onDown() {}
            });
            //第二步：设置播放窗口的布局CELL,并添加OpenGL surfaceView
            PlayCellLayout cell = PlayWindowHelper.getPlayCell(position, getPlayWindow());
            // Without a cell the method returns before the surface is attached to the core and
            // before play starts, so that position stays idle.
            if (cell == null) {
                LogUtil.e("PlayCellLayout 预览播放窗口初始化异常 pos = " + position);
                return;
            }
            cell.addSurfaceView(sv);
        }
        // 第三步：设置播放对象的OpenGL surfaceView
        if (playerCore.getPlayView() == null) {
            // An already attached surface is kept, so restarting a core keeps drawing into the
            // same view.
            playerCore.setPlayView(sv, QvPlayParams.PLAYTYPEOFCOMMON);
        }
        // Callers that pass false (startPlay, allPlaySwitch) clear the item's need-audio flag.
        // refreshPlay, reconnects and retries pass true and keep it.
        if (!needAudio) {
            getVideoPlayer().getPlayerItem(position).setNeedAudio(false);
        }

        // A zero channel is always previewed on stream 1, whatever stream it had before.
        if (channel.isZeroChannel()) {
            channel.setPreviewStream(1);
        }

        // Marks the core as waiting and the window as state 2 before the real start, so the cell
        // shows its pending state even while play is deferred below.
        playerCore.setWaitToPlay(true);
        updatePlayWindowByState(position, 2);

        //距上次停止播放不足600ms时延迟播放
        boolean isUiPlay = System.currentTimeMillis() - playerCore.getLastStopPlayTimestamp() > 600;
        // Example: the core stopped 200 ms ago, so the difference is 200 and not over 600, and
        // play is posted to run 600 ms later. Had it stopped 1000 ms ago, play runs at once. The
        // deferred call checks view attachment again inside play.
        if (isUiPlay) {
            play(position, playerCore);
        } else {
            mHandler.postDelayed(() -> play(position, playerCore), 600);
        }
        // Runs whether play started now or was deferred. setChannelImage returns early when the
        // position already has a thumbnail task.
        setChannelImage(playerCore, position, channel);
    }

    /**
     * Starts the actual preview. It does nothing once the view is detached, which matters for the
     * delayed call from setPlayParams.
     */
    private void play(int position, QvPlayerCore pc) {
        if (!isViewAttached()) {
            return;
        }
        // 播放时保持屏幕常亮
        getV().getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only the selected window refreshes the bottom-menu enable state; starting background
        // windows leaves the menu alone.
        if (position == getPlayWindow().getCurrentPosition()) {
            getV().showBottomMenuEnableState(getBottomMenuEnableState());
        }
        // A core already in state 4 is left as it is. A core that is not idle is stopped first, so
        // startPreviewPlay always starts from idle.
        if (pc != null && pc.getPlayerState() != 4) {
            if (!QvPlayerCoreApi.isIdle(pc)) {
                stopPlayerCore(pc);
            }
            LogUtil.d("exec start preview play");
            pc.startPreviewPlay();
            pc.setIsCleanLastView(false);
        }
    }

    @Override
    public void preparePcList(int windowNum) {
        if (!isViewAttached()) {
            return;
        }
        getPlayWindow().setChangeWindow(true);
        int channelSize = getVideoPlayer().getChannelMap().size();
        int pcSize = getVideoPlayer().getQvPcMap().size();
        int windows = (getPlayWindow().getCurrentPage() + 1) * windowNum;
        LogUtil.i("channelSize = " + channelSize + "，pcSize = " + pcSize + ",windows=" + windows);
        // Single mode handles one position: in a one-window layout the remembered last global
        // position, otherwise the selected one. A core is created only when that position has a
        // channel and no core yet.
        if (getDevChoiceMode() == ChoiceMode.SINGLE) {
            int globalPos;
            if (windowNum == 1) {
                globalPos = getPlayWindow().getLastGlobalPos();
            } else {
                globalPos = getPlayWindow().getCurrentPosition();
            }
            if (getVideoPlayer().getChannelMap().get(globalPos) != null
                    && getVideoPlayer().getQvPcMap().get(globalPos) == null) {
                getVideoPlayer().getQvPcMap().put(globalPos, new QvPlayerCore(""));
            }
        } else {
            Integer[] it = new Integer[getVideoPlayer().getQvPcMap().keySet().size()];
            getVideoPlayer().getQvPcMap().keySet().toArray(it);
            Arrays.sort(it);
            // Walks every position up to the end of the current page. Example: page 1 with 4
            // windows gives windows 8, so positions 0 to 7 are checked. A position that is already
            // a key, or that has a channel, gets a new core if its value is null.
            for (int i = 0; i < windows; i++) {
                int k = -1;
                if (Utils.isContains(it, i)) {
                    k = i;
                }
                LogUtil.i("key =" + k + ";index=" + i);
                if (k >= 0) {
                    if (getVideoPlayer().getQvPcMap().get(i) == null) {
                        getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                    }
                } else if (getVideoPlayer().getChannelMap().get(i) != null) {
                    if (getVideoPlayer().getQvPcMap().get(i) == null) {
                        getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                    }
                    LogUtil.i("playcore add position=" + i);
                }
            }
            // After filling, cores on the page just left are stopped; see clearMore.
            clearMore(windowNum, getPlayWindow().getCurrentPage(), getPlayWindow().getLastSlidePage());
        }
        LogUtil.i("playcore.size=" + getVideoPlayer().getQvPcMap().size());
        getPlayWindow().setChangeWindow(false);
    }

    /**
     * Stops, but does not remove, cores on the page that was just left, using the last slide page
     * against the current one. Nothing is done when more than 64 cores exist.
     */
    private void clearMore(int windowNum, int currentPage, int lastSlidePage) {
        int size = getVideoPlayer().getQvPcMap().size();
        if (size > 64) {
            return;
        }
        int windows;
        int leaveSize;
        windows = (getPlayWindow().getCurrentPage() + 1) * windowNum;
        leaveSize = getVideoPlayer().getQvPcMap().size();
        Integer[] keys = new Integer[leaveSize];
        getVideoPlayer().getQvPcMap().keySet().toArray(keys);
        for (int i = 0; i < leaveSize; i++) {
            int key = keys[i];
            // Moving forward: keys from windowNum times lastSlidePage up to, but not including,
            // currentPage times windowNum are stopped. Example: windowNum 4, last page 0, current
            // page 1 stops keys 0 to 3.
            if (getPlayWindow().getCurrentPage() > lastSlidePage) {
                //向左滑动时清理前面的
                if (key < getPlayWindow().getCurrentPage() * windowNum && key >= windowNum * lastSlidePage) {
                    stopPlayerCore(getVideoPlayer().getQvPcMap().get(key), false);
                }
            } else {
                //向右滑动时清理后面的
                if (key < windows || key >= (lastSlidePage + 1) * windowNum) {
                    continue;
                }
                stopPlayerCore(getVideoPlayer().getQvPcMap().get(key), false);
                LogUtil.i("clear playerCore at =" + key);
            }
        }
    }

    @Override
    public void startPlay() {
        LogUtil.i("startPlay mChoiceMode=" + getDevChoiceMode());
        if (!isViewAttached()) {
            return;
        }
        int globalPos = getPlayWindow().getCurrentPosition();
        if (getDevChoiceMode() == ChoiceMode.SINGLE) {
            SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
            // With no channel at the selected position, single mode is dropped and nothing is
            // started.
            if (channel == null) {
                setDevChoiceMode(ChoiceMode.MULTIPLE);
                return;
            }
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
            if (pc == null) {
                pc = new QvPlayerCore("");
                getVideoPlayer().getQvPcMap().put(globalPos, pc);
            }
            setCurrentPc(getVideoPlayer().getQvPcMap().get(globalPos));
            setPlayParams(globalPos, pc, channel, false);
        } else {
            int defaultPageNum = getPlayWindow().getWindowNum();
            int currentPage = getPlayWindow().getCurrentPage();
            int lastNum = (currentPage + 1) * defaultPageNum;
            setCurrentPc(getVideoPlayer().getQvPcMap().get(globalPos));
            // Only keys on the current page pass the next two checks. Example: page 2 with 4
            // windows keeps keys 8 to 11.
            for (Integer key : getVideoPlayer().getQvPcMap().keySet()) {
                SubChannel channel = getVideoPlayer().getChannelMap().get(key);
                QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(key);
                if (pc == null) {
                    continue;
                }
                if (key >= lastNum) {
                    continue;
                }
                if (key < defaultPageNum * currentPage) {
                    continue;
                }
                // By Java precedence this reads (channel present and stopped) or (core already
                // bound to a cid). A fresh core with a runnable channel takes the else branch and
                // goes straight to setPlayParams.
                if (channel != null && channel.isStop() || !TextUtils.isEmpty(pc.getCid())) {
                    // A core that is playing with the same connection parameters is left alone,
                    // and so is every core while isChangeScreen is set.
                    if (QvPlayerCoreApi.isPlaying(pc) && channel != null && channel.isEqualConnParams(pc) || isChangeScreen) {
                        LogUtil.i("pc is playing,pos = " + key + " ,do nothing");
                        continue;
                    }
                    if (channel != null && channel.isStop()) {
                        stopPlayerCore(pc, true);
                        continue;
                    }
                    if (!TextUtils.isEmpty(pc.getCid())) {
                        // When the user came back from a later page, lastNum becomes lastSlidePage
                        // times the window count, and it stays at that value for the rest of the
                        // loop, including the range check at the top.
                        if (currentPage < getPlayWindow().getLastSlidePage()) {
                            lastNum = getPlayWindow().getLastSlidePage() * defaultPageNum;
                        }
                        if (key < defaultPageNum * currentPage || key >= lastNum) {
                            continue;
                        }
                        // A core that is bound but not playing is restarted through the delayed
                        // reconnect path instead of directly.
                        startReConnectThread(key, pc, channel);
                    }
                } else {
                    setPlayParams(key, pc, channel, false);
                }
            }
            // isChangeScreen suppresses restarts for one pass only.
            isChangeScreen = false;
        }
        setDevChoiceMode(ChoiceMode.MULTIPLE);
    }

    @Override
    public void startReConnectThread(final int position, final QvPlayerCore pc, final SubChannel channel) {
        if (channel == null) {
            stopPlayerCore(pc, true);
        } else if (isViewAttached()) {
            if (pc == null) {
                return;
            }
            updatePlayWindowByState(position, 2);
            pc.setWaitToPlay(true);
            ThreadPool.getInstance().getPreviewExecutor().execute(new RemovePlayerCoreRunnable(getPlayWindow().getCurrentPage(), getPlayWindow().getWindowNum()) {
                @Override
                public void run() {
                    // Polls ten times at 50 ms (i = 0, 50, ..., 450), about 500 ms in all. It
                    // returns early as soon as the page or window count differs from the values
                    // captured when the runnable was built, so a restart for a page the user has
                    // left is dropped.
                    for (int i = 0; i < 500; i = i + 50) {
                        if (pageNo != getPlayWindow().getCurrentPage() || windowNum != getPlayWindow().getWindowNum()) {
                            return;
                        }
                        SystemClock.sleep(50);
                    }
                    // The core is looked up again by position on the main thread, so a core that
                    // another path put in that slot during the wait is the one that gets
                    // restarted.
                    if (pageNo == getPlayWindow().getCurrentPage() && windowNum == getPlayWindow().getWindowNum()) {
                        mHandler.post(()
                                -> setPlayParams(position, getVideoPlayer().getQvPcMap().get(position), channel, true));
                    }
                }
            });
        }
    }

    /**
     * Schedules the repeating thumbnail capture for one position: first run after 5000 ms, then
     * every 300000 ms (5 × 60 × 1000). The snapshot itself is posted to the main handler with the
     * channel and core captured at schedule time.
     */
    private void setChannelImage(final QvPlayerCore pc, int globalPos, final SubChannel channel) {
        // 如果设置图片的循环任务，已经存在直接返回
        if (getSnapThumbnailTaskList().get(globalPos) != null) {
            return;
        }
        TimerTask snapThumbnailTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // The short sleep runs on the Timer's thread, not the UI thread.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isViewAttached()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getM().snapThumbnail(channel, pc);
                    }
                });
            }
        };
        // All positions share one Timer, created lazily. stopAll cancels it and sets it to null,
        // so the next schedule creates a fresh one.
        if (snapThumbnailTimer == null) {
            snapThumbnailTimer = new Timer();
        }
        snapThumbnailTimer.scheduleAtFixedRate(snapThumbnailTask, 5000, 5 * 60 * 1000);
        getSnapThumbnailTaskList().put(globalPos, snapThumbnailTask);
    }

    @Override
    protected void dealPlayingState(int globalPos) {
        super.dealPlayingState(globalPos);
        dealThumbnailCountDown(globalPos);
    }

    /**
     * Counts playing-state callbacks down and takes a snapshot when the count reaches exactly 0.
     * Example: a countdown of 3 snaps on the third callback. A count of 0 or below is left as it
     * is, so no further snapshot follows.
     */
    private void dealThumbnailCountDown(int globalPos) {
        PlayerItem playerItem = getVideoPlayer().getPlayerItem(globalPos);
        int countDown = playerItem.getThumbnailCountDown();
        if (countDown > 0) {
            countDown--;
            playerItem.setThumbnailCountDown(countDown);
            if (playerItem.getThumbnailCountDown() == 0) {
                QvPlayerCore pc = getVideoPlayer().getQvPc(globalPos);
                SubChannel channel = getVideoPlayer().getChannel(globalPos);
                getM().snapThumbnail(channel, pc);
            }
        }
    }

    @Override
    protected void dealPlayFailState(final int globalPos, boolean isRetry) {
        super.dealPlayFailState(globalPos, isRetry);
        if (isRetry) {
            int reconnectCount = getVideoPlayer().getReconnectList().get(globalPos, 0);
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
            SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
            if (channel != null && !channel.isStop()) {
                if (pc != null && (reconnectCount == 0 || reconnectCount == 10
                        || reconnectCount == 40 || reconnectCount == 120)) {
                    stopPlayerCore(pc, true);
                    setPlayParams(globalPos, pc, channel, true);
                }
                reconnectCount++;
                getVideoPlayer().getReconnectList().put(globalPos, reconnectCount);
            }
        }
    }

    @Override
    protected void dealPlayStateChange(PlayStateResponse response) {
        int pos = getPlayWindow().getCurrentPosition();
        correctTalkPlay(pos);
        super.dealPlayStateChange(response);
        // While preparePcList is changing the grid, only the base handling runs and window UI is
        // not touched.
        if (getPlayWindow().isChangeWindow()) {
            return;
        }
        // 更新Grid里面每个行的UI状态
        updatePlayWindowByState(response.getGlobalPos(), response.getPlayState());
        // 通道录像是否正确状态
        correctDevRecordStatus(response.getGlobalPos());
        // 窗口是否展示二级菜单
        correctWindowMenuState(response);
        // The frame-rate view follows only the selected window, and only while the watch
        // subscription is active. States 0 and 5 show a rate of 0.
        if (!mWatchPlayStateDisposable.isDisposed()) {
            if (getPlayWindow().getCurrentPosition() == response.getGlobalPos()) {
                if (response.getPlayState() == 0 || response.getPlayState() == 5) {
                    if (isViewAttached()) {
                        getV().showFrameRateView(0);
                    }
                } else {
                    getV().showFrameRateView(response.getFrameBitRate());
                }
            }
        }
        // The smart-light state is re-queried once after a window click or swap, which set the
        // check flag, when the selected position reports state 4. The flag is cleared so it does
        // not repeat.
        if (response.getPlayState() == 4 && response.getGlobalPos() == pos
                && getVideoPlayer().isNeedCheckSmartLight()) {
            smartLightPositionChange();
            getVideoPlayer().setNeedCheckSmartLight(false);
        }
        // The shared cancel flag stops everything once (unless already all-stopped) and is cleared
        // on the first response that sees it.
        if (Constants.isClickedCancel) { //点击取消后关闭全部预览
            if (!getPlayWindow().isAllStop()) {
                allStopSwitch(true, false);
            }
            Constants.isClickedCancel = false;
        }
        // Resumes play only while all-stopped and on a state-5 response. Only the in-preview flag
        // is cleared here.
        if (Constants.isClickedContinue && Constants.isClickedContinueInPreview) {
            if (getPlayWindow().isAllStop() && response.getPlayState() == 5) { // 预览界面点击“继续”后，取消全部停止
                allPlaySwitch();
                Constants.isClickedContinueInPreview = false;
            }
        }
    }

    @Override
    protected void correctBottomMenuStatus(int globalPos) {
        super.correctBottomMenuStatus(globalPos);
        //按当前对讲状态刷新对讲按钮
        if (currentPcIsPlaying() || currentPcIsPause()) {
            if (getCurrentPc().isTalking()) {
                if (isViewAttached()) {
                    getV().showTalkSwitchView(true);
                }
            } else {
                if (isViewAttached()) {
                    getV().showTalkSwitchView(false);
                }
            }
        } else {
            if (isViewAttached()) {
                getV().showTalkSwitchView(false);
            }
        }
    }

    /**
     * Ends talk on every playing core except the given position, so that at most that window keeps
     * a talk session.
     */
    private void correctTalkPlay(int globalPos) {
        for (Integer key : getVideoPlayer().getQvPcMap().keySet()) {
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(key);
            if (QvPlayerCoreApi.isPlaying(pc) && key != globalPos && pc.isTalking()) {
                pc.stopSendTalkData(false);
                pc.breakTalkConnection();
            }
        }
    }

    /**
     * The record icon needs a stored record type other than -1, a playing core and a channel.
     * Anything else draws -1, which clears the icon. updateDevRecordState stores the type, so a
     * recording reported before play started shows up here once play begins.
     */
    private void correctDevRecordStatus(int globalPos) {
        int recordType = getVideoPlayer().getChannelRecordType(globalPos);
        if (recordType != -1) {
            if (QvPlayerCoreApi.isPlaying(getVideoPlayer().getQvPc(globalPos))
                    && getVideoPlayer().getChannel(globalPos) != null) {
                if (isViewAttached()) {
                    getPlayWindow().updateDevRecordIcon(getContext(), globalPos, recordType);
                }
            } else {
                if (isViewAttached()) {
                    getPlayWindow().updateDevRecordIcon(getContext(), globalPos, -1);
                }
            }
        } else {
            if (isViewAttached()) {
                getPlayWindow().updateDevRecordIcon(getContext(), globalPos, -1);
            }
        }
    }

    /**
     * The per-window menu shows only in the one-window layout, with a playing core and a channel
     * whose cctvType is not 3, the value currentIsZeroChannel treats as a zero channel.
     */
    private void correctWindowMenuState(PlayStateResponse response) {
        int globalPos = response.getGlobalPos();
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        if (getPlayWindow().getWindowNum() == 1 && QvPlayerCoreApi.isPlaying(pc) && channel != null && channel.getCctvType() != 3) {
            if (isViewAttached()) {
                getV().showWindowMenuView(true);
            }
        } else {
            if (isViewAttached()) {
                getV().showWindowMenuView(false);
            }
        }
    }

    @Override
    public void smartLightSwitch(int smartLightMode) {
        if (currentPcIsPlaying()) {
            if (isViewAttached()) {
                getV().showLoading();
            }
            int globalPos = getPlayWindow().getCurrentPosition();
            SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
            if (channel == null) {
                return;
            }
            getM().modifySmartLightMode(getCurrentPc(), channel.getId(), smartLightMode).subscribe(new SimpleObserver<Integer>() {
                @Override
                public void onNext(Integer result) {
                    if (isViewAttached()) {
                        getV().hideLoading();
                    }
                    if (result == 0) {
                        getVideoPlayer().getSmartList().put(globalPos, smartLightMode);
                        if (isViewAttached()) {
                            getV().showSmartLightSwitchView(smartLightMode);
                        }
                    } else {
                        int errId;
                        if (result == -10) {
                            errId = R.string.preview_no_support_smart_light;
                            channel.getChanAbility().setSmartLight(0);
                        } else if (result == -2) {
                            errId = R.string.general_query_timeout;
                        } else {
                            errId = R.string.general_query_fail;
                        }
                        if (isViewAttached()) {
                            getV().showMessage(errId);
                        }
                    }
                }
            });
        } else {
            smartLightMenuSwitch();
        }
    }

    //切换窗口时刷新智能灯状态
    private void smartLightPositionChange() {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        if (channel == null || !currentPcIsPlaying() || !channel.getChanAbility().isSupportSmartLight()) {
            if (isViewAttached()) {
                getV().showSmartLightSwitchView(0);
            }
        } else {
            correctSmartLightBackground();
        }
    }

    @Override
    public void updateDevRecordState(ChannelRecordInfo recordInfo) {
        int playNum = getVideoPlayer().getQvPcMap().size();
        if (playNum <= 0) {
            return;
        }
        int globalPos = getVideoPlayer().getPcPosByPCamera(recordInfo.getpCamera());
        if (globalPos < 0) {
            return;
        }
        int recordType = recordInfo.getRecordType();
        // A record state of 0 stores -1 as the type, which correctDevRecordStatus reads as "no
        // icon".
        boolean isRecord = recordInfo.getRecordState() != 0;
        if (!isRecord) {
            recordType = -1;
        }
        getVideoPlayer().setChannelRecordType(globalPos, recordType);
        // While recording, the icon is drawn only when the core is in state 4; otherwise the
        // stored type waits for correctDevRecordStatus. A report that recording ended clears the
        // icon at once.
        if (isRecord) {
            QvPlayerCore pc = getVideoPlayer().getQvPc(globalPos);
            if (pc != null && pc.getPlayerState() == 4) {
                if (isViewAttached()) {
                    getPlayWindow().updateDevRecordIcon(getContext(), globalPos, recordType);
                }
            }
        } else {
            if (isViewAttached()) {
                getPlayWindow().updateDevRecordIcon(getContext(), globalPos, recordType);
            }
        }
    }

    @Override
    public void clickPlayWindow(int page, int index, int position) {
        LogUtil.d("clickPlayWindow position = " + position);
        if (!isViewAttached()) {
            return;
        }
        getPlayWindow().setCurrentIndex(index);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(position);
        setCurrentPc(pc);
        if (pc == null) {
            getV().showFrameRateView(0);
        }
        PagedDragDropGrid pagedDragDropGrid = getPlayWindow().getPagedDragDropGrid();
        if (pc == null || currentPcIsStop() || TextUtils.isEmpty(pc.getCid())) {
            if (pagedDragDropGrid != null) {
                pagedDragDropGrid.setIsPopDeleteView(false);
            }
        } else {
            if (pagedDragDropGrid != null) {
                pagedDragDropGrid.setIsPopDeleteView(true);
            }
        }
        // The rest runs only when the selection really moved. The record, audio and talk buttons
        // then mirror the new core, or show off when there is no core or the channel is stopped.
        if (getPlayWindow().isChangeSelectWindow(page, index, position)) { //位置改变
            getV().changeSelectedWindowBg(position);
            getPlayWindow().setLastItemPosition(page, index, position);
            correctSubMenuState(true);
            SubChannel channel = getVideoPlayer().getChannelMap().get(position);
            if (pc != null && channel != null && !channel.isStop()) {
                getV().showRecordSwitchView(position, pc.isRecording());
                getV().showAudioSwitchView(pc.isListening());
                getV().showTalkSwitchView(pc.isTalking());
            } else {
                getV().showRecordSwitchView(position, false);
                getV().showAudioSwitchView(false);
                getV().showTalkSwitchView(false);
            }
            getV().showBottomMenuEnableState(getBottomMenuEnableState());
            if (AppConfig.IS_SUPPORT_PREVIEW_DEV_LIST) {
                getV().changeTopDevBgColor(channel);
            }
        }
        // Set on every click, so the next state-4 response for the selected position refreshes
        // smart light.
        getVideoPlayer().setNeedCheckSmartLight(true);
    }

    @Override
    public void deleteWindow(int globalPos) {
        TimerTask task = snapThumbnailTaskList.remove(globalPos);
        if (task != null) {
            task.cancel();
        }
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
        if (pc != null && pc.isRecording()) {
            recordSwitch();
        }
        stopPlayerCore(pc, true);
        dealStopState(globalPos);
        // clear data
        getVideoPlayer().getChannelMap().remove(globalPos);
        getVideoPlayer().removePlayerItem(globalPos);
        if (AppConfig.IS_SUPPORT_PREVIEW_DEV_LIST) {
            if (isViewAttached()) {
                getV().showSelectedDeviceBgView(-1);
            }
        }
        getVideoPlayer().getSmartList().delete(globalPos);
        getVideoPlayer().getSmartLightAbility().delete(globalPos);
        if (isViewAttached()) {
            getV().showSmartLightSwitchView(0);
        }
        getVideoPlayer().removeChannelRecordType(globalPos);
        if (isViewAttached()) {
            getV().showFrameRateView(0);
            restoreWindowNumSwitchMenu();
            getV().showBottomMenuEnableState(getBottomMenuEnableState());
        }
        // Keep-screen-on, set in play, is cleared only when the core map is empty.
        if (getVideoPlayer().getQvPcMap().size() == 0) {
            getV().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void swapWindow(int pos, int targetGlobalPos) {
        LogUtil.i("dragPos=" + pos + ",targetPos = " + targetGlobalPos);
        int targetPos = getPlayWindow().getIndex(targetGlobalPos);
        getPlayWindow().setCurrentIndex(targetPos);
        getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), targetPos, targetGlobalPos);
        //交换两个位置上的数据
        getVideoPlayer().swapChannel(pos, targetGlobalPos);
        getVideoPlayer().swapQvPlayer(pos, targetGlobalPos);
        getVideoPlayer().swapPlayerItem(pos, targetGlobalPos);
        int smartAbility = getVideoPlayer().getSmartLightAbility().get(pos, 0);
        int targetSmartAbility = getVideoPlayer().getSmartLightAbility().get(targetGlobalPos, 0);
        getVideoPlayer().getSmartLightAbility().put(pos, targetSmartAbility);
        getVideoPlayer().getSmartLightAbility().put(targetGlobalPos, smartAbility);
        int currentSmart = getVideoPlayer().getSmartList().get(pos, 0);
        int targetSmart = getVideoPlayer().getSmartList().get(targetGlobalPos, 0);
        getVideoPlayer().getSmartList().put(pos, targetSmart);
        getVideoPlayer().getSmartList().put(targetGlobalPos, currentSmart);
        getPlayWindow().swapLayout(pos, targetGlobalPos);
        swapTimeList(pos, targetGlobalPos);
        int currentBgState = getPlayWindow().getWindowBgState(pos);
        int targetBgState = getPlayWindow().getWindowBgState(targetGlobalPos);
        getPlayWindow().putWindowBgState(pos, targetBgState);
        getPlayWindow().putWindowBgState(targetGlobalPos, currentBgState);
        getVideoPlayer().swapChannelRecordType(pos, targetGlobalPos);
        getVideoPlayer().setNeedCheckSmartLight(true);
    }

    /**
     * When one side had no task, its slot now holds null. setChannelImage treats a null value as
     * no task and may schedule a new one there.
     */
    private void swapTimeList(int dragged, int targetGlobalPos) {
        TimerTask draggedTimer = snapThumbnailTaskList.get(dragged);
        TimerTask targetTimer = snapThumbnailTaskList.get(targetGlobalPos);
        snapThumbnailTaskList.put(dragged, targetTimer);
        snapThumbnailTaskList.put(targetGlobalPos, draggedTimer);
    }

    @Override
    public boolean switchPlayMode(int playMode, int position) {
        int oldPlayMode = getPlayWindow().getPlayMode();
        if (!(oldPlayMode != playMode || playMode == 0 && position != getPlayWindow().getZoomPosition())) {
            return false;
        }
        getPlayWindow().setPlayMode(playMode);
        getPlayWindow().setZoomPosition(position);
        getPlayWindow().setAttachPtzView(playMode == 1);
        if (isViewAttached()) {
            getV().showPlayModeSwitchView(oldPlayMode, playMode);
        }
        return true;
    }

    @Override
    public void ptzModeSwitch() {
        if (!getPlayWindow().isPtzMode()) { // 打开PTZ模式
            boolean hasChannel0 = currentIsZeroChannel(); // 查询是否0通道
            if (getCurrentPc() != null && !currentPcIsStop() && hasChannel0 && isViewAttached()) {
                getV().showNoSupportZeroChannelView();
                return;
            }
            if (!currentPcIsPlaying()) {
                return;
            }
            int globalPos = getPlayWindow().getCurrentPosition();
            SubChannel channel = getVideoPlayer().getChannel(globalPos);
            if (channel == null) {
                return;
            }
            Device device = DeviceManager.getDevice(channel.getUid());
            if (device == null) {
                return;
            }
            if (channel.isIotDevice() && !device.getDeviceAbility().isSupportPtz()) {
                getV().showMessage(R.string.key_unsupport_ptz);
                return;
            }
            QvPlayerCore pc = getCurrentPc();
            int cloudType = pc.getCloudType();
            int protocol;
            // Protocol choice: cloud type 1 uses 1 for IoT devices and 2 otherwise, and every
            // other cloud type uses 3.
            if (cloudType == 1) {
                protocol = channel.isIotDevice() ? 1 : 2;
            } else {
                protocol = 3;
            }
            pc.setPtzProtocol(protocol);
            // Cloud type 1 enters PTZ at once. Other types first open the device and then enter
            // PTZ whatever result the open returned.
            if (cloudType == 1) {
                dealOpenPtzMode();
            } else {
                if (isViewAttached()) {
                    getV().showLoading();
                }
                pc.deviceOpen(getSimpleLoadListener(new SimpleLoadListener() {
                    @Override
                    public void onResult(int result) {
                        dealOpenPtzMode();
                    }
                }));
            }
        } else {// 关闭PTZ模式
            // Closing returns to single-window zoom (mode 0) when one window is playing, and to
            // mode 2 otherwise. With the bottom-button option, the window count that was in use
            // before PTZ is then restored.
            if (getPlayWindow().getWindowNum() == 1 && currentPcIsPlaying()) {
                switchPlayMode(0, getPlayWindow().getCurrentPosition());
            } else {
                switchPlayMode(2);
            }
            if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM && getPlayWindow().getLastWindowNum() != 1) {
                if (isViewAttached()) {
                    getV().changeWindowNum(getPlayWindow().getLastWindowNum());
                }
            }
        }
    }

    /**
     * Enters mode 1. With the bottom-button option, a one-window layout just records 1 as the last
     * window count, while a multi-window layout is switched to one window first.
     */
    private void dealOpenPtzMode() {
        switchPlayMode(1);
        if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM) {
            if (getPlayWindow().getWindowNum() == 1) {
                getPlayWindow().setLastWindowNum(1);
            } else {
                if (isViewAttached()) {
                    getV().changeWindowNum(1);
                }
                getV().showPtzModeSwitchView(true);
            }
        }
    }

    @Override
    public void streamMenuSwitch() {
        if (mSecondMenuType == 1) {
            restoreWindowNumSwitchMenu();
        } else {
            boolean hasChannel0 = currentIsZeroChannel(); //判断0通道
            if (getCurrentPc() != null && !currentPcIsStop() && hasChannel0 && isViewAttached()) {
                getV().showNoSupportZeroChannelView();
                return;
            }
            if (!hasChannel0 && QvPlayerCoreApi.isEnableStreamSwitch(getCurrentPc())) {
                if (getPlayWindow().isPtzMode()) {
                    ptzModeSwitch();
                }
                mSecondMenuType = 1;
                if (isViewAttached()) {
                    getV().showSecondMenuView(mSecondMenuType, ScreenUtils.isPortrait(getContext()));
                }
            }
        }
    }

    @Override
    public void restoreWindowNumSwitchMenu() {
        if (mSecondMenuType != 0) {
            mSecondMenuType = 0;
            getV().showSecondMenuView(mSecondMenuType, ScreenUtils.isPortrait(getContext()));
        }
    }

    @Override
    public void talkSwitch() {
        if (currentPcIsPlaying()) {
            if (getCurrentPc().isTalking()) {
                // 打开状态关闭对讲
                getM().closeTalkSwitch(getCurrentPc());
                if (isViewAttached()) {
                    getV().showTalkSwitchView(false);
                }
            } else {
                // 关闭状态, 打开对讲
                if (currentIsZeroChannel() && isViewAttached()) {
                    getV().showNoSupportZeroChannelView();
                    return;
                }
                if (telephoneStatus) {
                    LogUtil.i("手机正在通话中，不能打开对讲");
                    if (isViewAttached()) {
                        getV().showMessage(R.string.key_is_phone_calling);
                    }
                    return;
                }
                QvPermissionUtils.recordAudio(getV().getActivity(), this::dealTalkStrategy);
            }
        }
    }

    /**
     * Chooses how talk opens. Single-channel devices open with talk type 1 and their IoT flag.
     * Multi-channel devices with category 11 or a type name containing "NVR" let the user pick the
     * type in a popup. Others query the channel type: 2 shows the popup, 1 opens directly, and any
     * other value shows a failure tip.
     */
    private void dealTalkStrategy() {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannel(globalPos);
        if (channel == null) {
            return;
        }
        Device device = DeviceManager.getDevice(channel.getUid());
        if (device == null) {
            return;
        }
        if (device.getChannelNum() <= 1) {
            openTalk(device.isIotDevice(), 1);
        } else {
            String devType = device.getDeviceType();
            boolean isNvr = device.getDeviceCategory() == 11
                    || devType.contains("NVR");
            if (isNvr) {
                if (isViewAttached()) {
                    getV().showTalkDevTypeSelectPopView();
                }
            } else {
                if (isViewAttached()) {
                    getV().showLoading();
                }
                getM().queryChannelType(getCurrentPc(), channel)
                        .subscribe(new SimpleObserver<Integer>() {
                            @Override
                            public void onNext(Integer talkDevType) {
                                if (isViewAttached()) {
                                    getV().hideLoading();
                                }
                                if (talkDevType == 2) {
                                    if (isViewAttached()) {
                                        getV().showTalkDevTypeSelectPopView();
                                    }
                                } else if (talkDevType == 1) {
                                    openTalk(1);
                                } else {
                                    if (isViewAttached()) {
                                        getV().showMessage(R.string.preview_query_channel_type_fail_tip);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isViewAttached()) {
                                    getV().hideLoading();
                                }
                                LogUtil.e("queryChannelType", e.toString());
                            }
                        });
            }
        }
    }

    @Override
    public void openTalk(int talkDevType) {
        openTalk(false, talkDevType);
    }

    @Override
    public void openTalk(boolean isIotDevice, int talkDevType) {
        if (!isViewAttached()) {
            return;
        }
        getV().showLoading();
        final QvPlayerCore pc = getCurrentPc();
        if (!isIotDevice && pc.isListening()) {
            pc.stopListen();
            getV().showAudioSwitchView(false);
        }
        getM().openTalkSwitch(pc, talkDevType, isIotDevice, result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (result == 0) {
                pc.startListen();
                getV().showTalkSwitchView(true);
            } else if (result == -27) {
                getV().showMessage(R.string.preview_talk_busy);
            } else if (result == -125) {
                getV().showMessage(R.string.digital_channel_protocol_support_talk);
            } else {
                getV().showMessage(R.string.preview_talk_connect_fail_tip);
            }
        });
    }

    @Override
    public void audioSwitch() {
        if (!isViewAttached()) {
            return;
        }
        if (!currentPcIsPlaying()) {
            return;
        }
        boolean hasChannel0 = currentIsZeroChannel();
        if (hasChannel0) {
            getV().showNoSupportZeroChannelView();
        } else {
            if (getCurrentPc().isTalking()) {
                getV().showMessage(R.string.preview_audio_stop);
            } else {
                super.audioSwitch();
            }
        }
    }

    @Override
    public void collectSwitch() {
        SubChannel channel = getVideoPlayer().getChannelMap().get(getPlayWindow().getCurrentPosition());
        if (getCurrentPc() != null && channel != null && isViewAttached()) {
            getV().showCollectDialog(channel);
        }
    }

    @Override
    public void smartLightMenuSwitch() {
        if (mSecondMenuType == 3) {
            restoreWindowNumSwitchMenu();
        } else {
            if (!currentPcIsPlaying()) {
                return;
            }
            boolean hasChannel0 = currentIsZeroChannel();
            if (hasChannel0 && isViewAttached()) {
                getV().showNoSupportZeroChannelView();
                return;
            }
            int globalPos = getPlayWindow().getCurrentPosition();
            QvPlayerCore pc = getCurrentPc();
            SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
            if (channel == null) {
                return;
            }
            Device device = DeviceManager.getDevice(channel.getUid());
            if (device == null) {
                return;
            }
            int supportSmartLight = channel.getChanAbility().getSmartLight();
            if (supportSmartLight == 0 || device.isHsCloudDevice() && device.getChannelNum() > 1) {
                getV().showMessage(R.string.preview_no_support_smart_light);
            } else {
                if (supportSmartLight == -1) {
                    supportSmartLight = device.getDeviceAbility().isSupportSmartLight() ? 1 : 0;
                    channel.getChanAbility().setSmartLight(supportSmartLight);
                    if (supportSmartLight == 0) {
                        getV().showMessage(R.string.preview_no_support_smart_light);
                        return;
                    }
                }
                getM().querySmartLightMode(pc, channel.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<Integer>(this) {
                            @Override
                            public void onCustomNext(Integer result) {
                                super.onCustomNext(result);
                                // A mode of 0 or more is cached and marks the channel as
                                // supported. The menu opens only when the same position is still
                                // selected, because the answer arrives later.
                                if (result >= 0) { // 查询成功
                                    getVideoPlayer().getSmartList().put(globalPos, result);
                                    channel.getChanAbility().setSmartLight(1);
                                    if (getPlayWindow().getCurrentPosition() == globalPos) {
                                        if (isViewAttached()) {
                                            getV().showSmartLightSwitchView(result);
                                            mSecondMenuType = 3;
                                            getV().showSecondMenuView(mSecondMenuType, ScreenUtils.isPortrait(getContext()));
                                        }
                                    }
                                } else { // 查询失败
                                    int errId;
                                    // -2 is shown as a timeout. -10 also marks the channel as
                                    // unsupported, so the next open is refused without a query.
                                    if (result == -2) {
                                        errId = R.string.general_query_timeout;
                                    } else if (result == -10) {
                                        channel.getChanAbility().setSmartLight(0);
                                        errId = R.string.preview_no_support_smart_light;
                                    } else {
                                        errId = R.string.general_query_fail;
                                    }
                                    if (getPlayWindow().getCurrentPosition() == globalPos) {
                                        if (isViewAttached()) {
                                            getV().showMessage(errId);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCustomError(Throwable e) {
                                super.onCustomError(e);
                            }
                        });
            }
        }
    }

    @Override
    public void alarmOutputSwitch() {
        if (currentPcIsPlaying()) {
            int globalPos = getPlayWindow().getCurrentPosition();
            SubChannel channel = getVideoPlayer().getChannel(globalPos);
            if (channel == null) {
                return;
            }
            Device device = DeviceManager.getDevice(channel.getUid());
            if (device == null) {
                return;
            }
            if (!device.getDeviceAbility().isSupportAlarmOut() && !device.isHsCloudDevice()) {
                getV().showMessage(R.string.preview_no_support_alarm_output);
                return;
            }
            getV().showLoading();
            getM().getAlarmOutConfig(channel.getUid(), new LoadListener<List<QvAlarmOut>>() {
                @Override
                public void onResult(QvResult<List<QvAlarmOut>> qvResult) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getV().hideLoading();
                    if (qvResult.getCode() == 0) {
                        if (qvResult.getResult() == null || qvResult.getResult().size() <= 0) {
                            getV().showMessage(R.string.preview_no_support_alarm_output);
                        } else {
                            List<QvAlarmOut> alarmOutList = correctAlarmOutList(getContext(), qvResult.getResult());
                            getV().showAlarmOutConfigDialog(alarmOutList);
                        }
                    } else {
                        if (device.isHsCloudDevice()) {
                            getV().showMessage(R.string.preview_no_support_alarm_output);
                        } else {
                            getV().showMessage(R.string.general_query_fail);
                        }
                    }
                }
            });
        }
    }

    /**
     * Names unnamed outputs with the alarm-output label plus their 1-based index; for example, an
     * unnamed third entry gets the label followed by 3. The list is changed in place and returned.
     * With a null context, names stay as they are.
     */
    private List<QvAlarmOut> correctAlarmOutList(Context context, List<QvAlarmOut> result) {
        if (context != null) {
            for (int i = 0; i < result.size(); i++) {
                QvAlarmOut alarmOut = result.get(i);
                if (alarmOut != null && TextUtils.isEmpty(alarmOut.getName())) {
                    alarmOut.setName(context.getString(R.string.alarm_output) + (i + 1));
                }
            }
        }
        return result;
    }

    @Override
    public void setAlarmOutConfig(final QvAlarmOut alarmOut) {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannel(globalPos);
        if (channel == null) {
            return;
        }
        getV().showLoading();
        getM().setAlarmOutConfig(channel.getUid(), alarmOut, result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (result == 0) {
                getV().showMessage(R.string.general_modify_success);
            } else {
                getV().showMessage(R.string.alarm_output_setting_fail);
            }
        });
    }

    @Override
    public void corridorModeSwitch() {
        int sendNum = 0;
        switch (getPlayWindow().getPlayViewMode()) {
            case TILE_MODE: //平铺模式
                getPlayWindow().setPlayViewMode(PlayViewMode.EQUAL_PROPORTION_MODE);
                sendNum = 1;
                if (isViewAttached()) {
                    getV().showCorridorModeSwitchView(true);
                }
                break;
            case EQUAL_PROPORTION_MODE: //等比例模式
                getPlayWindow().setPlayViewMode(PlayViewMode.TILE_MODE);
                sendNum = 0;
                if (isViewAttached()) {
                    getV().showCorridorModeSwitchView(false);
                }
                break;
        }
        getM().updatePlayViewMode(getVideoPlayer().getQvPcMap(), sendNum);
    }

    @Override
    public void previewJumpPlaybackSwitch() {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannel(globalPos);

        if (channel != null){
            Device device = DeviceManager.getDevice(channel.getUid());
            if (device != null){
                if (!device.getDevicePermissionInfo().allowPlayback() && isViewAttached()) {
                    getV().showMessage(R.string.sdk_err_share_no_permission);
                    return;
                }
            }
        }
        if (getPlayWindow().isPtzMode()) {
            ptzModeSwitch();
        }
        // Coming from playback: the flag is consumed, the channel is marked stopped so preview
        // does not restart it, and the main activity switches back to the playback fragment by
        // name.
        if (AppVariate.isPlaybackJumpPreview){
            AppVariate.isPlaybackJumpPreview = false;
            if (channel != null){
                channel.setStop(true);
            }
            if (isViewAttached()){
                if (getV().getActivity() instanceof MainActivity){
                    ((MainActivity)getV().getActivity()).switchFragment("PlaybackFragmentQv");
                    ((MainActivity) getV().getActivity()).notifyMenuRefresh("PlaybackFragmentQv");
                    ((MainActivity) getV().getActivity()).setDrawerGestureSwipeEnable(true);
                }
            }
        } else {
            if (channel == null){
                return;
            }
            boolean hasChannel0 = currentIsZeroChannel();
            if (hasChannel0 && isViewAttached()){
                getV().showNoSupportZeroChannelView();
                return;
            }
            // Going to playback: a new fragment gets a one-element channel list under "devicelist"
            // and the default search under "searchParam", and the drawer swipe is disabled while
            // it shows.
            AppVariate.isPreviewJumpPlayback = true;
            ArrayList<ChannelCard> channelLists = new ArrayList<>(1);
            channelLists.add(new ChannelCard(channel));
            Fragment mPlaybackFragment = new PlaybackFragmentQv();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("devicelist", channelLists);
            bundle.putSerializable("searchParam", SearchParam.getDefaultInstance());
            mPlaybackFragment.setArguments(bundle);
            if (isViewAttached()){
                if (getV().getActivity() instanceof MainActivity){
                    ((MainActivity)getV().getActivity()).switchPlaybackFragment(mPlaybackFragment);
                    ((MainActivity)getV().getActivity()).setDrawerGestureSwipeEnable(false);
                }
            }
        }
    }

    @Override
    public void faceMenuSwitch() {
        if (!currentPcIsPlaying()) {
            return;
        }
        boolean hasChannel0 = currentIsZeroChannel(); //判断0通道
        if (hasChannel0 && isViewAttached()) {
            getV().showNoSupportZeroChannelView();
            return;
        }
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        if (channel == null) {
            return;
        }
        Device device = DeviceManager.getDevice(channel.getUid());
        if (device == null) {
            return;
        }
        if (device.getDeviceAbility().isSupportFaceCompare()) {
            getV().showFaceMenuPopView();
        } else {
            getV().showMessage(R.string.face_no_support_face_func);
        }
    }

    /**
     * True when the selected position has a channel with cctvType 3; false for an empty window.
     */
    private boolean currentIsZeroChannel() {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        return channel != null && channel.getCctvType() == 3;
    }

    @Override
    public PreviewMenuEnable getBottomMenuEnableState() {
        PreviewMenuEnable enable = new PreviewMenuEnable(true, true);
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannel(globalPos);
        if (channel != null && !channel.isHsCloudDevice()) { //非HS云设备按能力集设置
            Device device = DeviceManager.getDevice(channel.getUid());
            if (device == null) {
                return enable;
            }
            boolean supportSmartLight = device.getDeviceAbility().isSupportSmartLight();
            boolean supportAlarmOut = device.getDeviceAbility().isSupportAlarmOut();
            enable.setSmartLightEnable(supportSmartLight);
            enable.setAlarmOutEnable(supportAlarmOut);
        }
        return enable;
    }

    @Override
    public void windowNumChangeSwitch(final int newNum) {
        int globalPos = getPlayWindow().getCurrentPosition();
        if(!getPlayWindow().isPtzMode() && !getPlayWindow().isDigitalZoomMode()) {    //非PTZ且非数码放大时
            for (Integer key : getVideoPlayer().getQvPcMap().keySet()) {
                QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(key);
                if (pc == null) {
                    continue;
                }
                if (QvPlayerCoreApi.isIdle(pc)) {
                    continue;
                }
                if (key == globalPos) {
                    continue;
                }
                if (pc.isRecording()) {
                    pc.stopRecordVideo();
                    if (isViewAttached()) {
                        getV().showPlayWindowRecordIconView(key, false);
                    }
                }
                stopPlayerCore(pc);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPlayWindow().setWindowNum(newNum, globalPos, false, true, -1);
                }
            }, 300);
        }else {
            // In PTZ or digital-zoom mode the layout changes at once. Leaving digital zoom for
            // more than one window first drops to mode 2.
            if (getPlayWindow().isDigitalZoomMode() && newNum != 1) {
                if (isViewAttached()) {
                    switchPlayMode(2);
                }
            }
            getPlayWindow().setWindowNum(newNum, globalPos, false, true, -1);
        }
    }

    @Override
    public void allStopSwitch(final boolean isNeedReplayAll, final boolean isSaveLive) {
        getPlayWindow().setAllStop(true);
        stopAll(isNeedReplayAll, isSaveLive);
    }

    @Override
    public void allPlaySwitch() {
        getPlayWindow().setAllStop(false);
        if (getVideoPlayer().getQvPcMap() == null) {
            return;
        }
        for (int globalPos : getVideoPlayer().getChannelMap().keySet()) {
            SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
            if (channel != null) {
                channel.setStop(false);
            }
        }
        int windowNum = getPlayWindow().getWindowNum();
        int lastNum = (getPlayWindow().getCurrentPage() + 1) * windowNum;
        int startNum = getPlayWindow().getCurrentPage() * windowNum;
        setCurrentPc(getVideoPlayer().getQvPcMap().get(getPlayWindow().getCurrentPosition()));
        for (Integer key : getVideoPlayer().getQvPcMap().keySet()) {
            if (key >= lastNum || key < startNum) {
                continue;
            }
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(key);
            if (pc == null || QvPlayerCoreApi.isPlaying(pc)) {
                continue;
            }
            SubChannel channel = getVideoPlayer().getChannelMap().get(key);
            if (channel == null) {
                continue;
            }
            if (!TextUtils.isEmpty(pc.getCid())) {
                setPlayParams(key, pc, channel, false);
                getVideoPlayer().getPlayerItem(key).setNeedAudio(false);
            } else {
                setPlayParams(key, pc, channel, false);
            }
        }
    }

    @Override
    public void streamSwitch(int stream) {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
        if (channel == null || pc == null) {
            return;
        }
        int oldStream = channel.getPreviewStream();
        if (oldStream == stream) {
            return;
        }
        QvChannelAbility channelAbility = channel.getChannelAbility();
        if (channelAbility != null && !channelAbility.getSupportStatus(stream - 1)) { //不支持该码流
            int errId;
            if (stream == 3) {
                errId = R.string.notSupportStream;
            } else {
                errId = R.string.sdk_err_no_support_stream;
            }
            getV().showStreamSwitchView(oldStream);
            getV().showMessage(errId);
            return;
        }

        if (isViewAttached()) {
            getV().showLoading();
        }
        // A running recording is closed before the stream changes.
        if (pc.isRecording()) {
            recordSwitch();
        }
        // The new stream is stored before the request, and the result sets it again or rolls it
        // back to oldStream.
        channel.setPreviewStream(stream);
        getM().modifyStream(pc, stream).subscribe(new SimpleObserver<Integer>() {
            @Override
            public void onNext(Integer result) {
                if (isViewAttached()) {
                    getV().hideLoading();
                }
                if (result == 0) {
                    channel.setPreviewStream(stream);
                    if (isViewAttached()) {
                        getV().showStreamSwitchView(stream);
                    }
                } else {
                    channel.setPreviewStream(oldStream);
                    if (isViewAttached()) {
                        getV().showMessage(R.string.sdk_err_default_fail);
                        getV().showStreamSwitchView(oldStream);
                    }

                }
            }
        });
    }

    @Override
    public void correctSubMenuState(boolean isShowToast) {
        if (!isViewAttached()) {
            return;
        }
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
        if (channel != null && pc != null) {
            getV().showStreamSwitchView(channel.getPreviewStream());
            if (channel.getChanAbility().getSmartLight() == 0) { //不支持智能灯
                getV().showSmartLightSwitchView(0);
                if (getSecondMenuType() == 3) {
                    if (isShowToast) {
                        getV().showMessage(R.string.preview_no_support_smart_light);
                    }
                    smartLightMenuSwitch();
                }
            } else {
                int mode = getVideoPlayer().getSmartList().get(globalPos, 0);
                getV().showSmartLightSwitchView(mode);
            }
            // An open stream or smart-light menu is closed for zero channels and for player states
            // 5, 2 and 19.
            if (getSecondMenuType() == 1 || getSecondMenuType() == 3) {
                int playState = pc.getPlayerState();
                if (channel.isZeroChannel() || playState == 5 || playState == 2 || playState == 19) {
                    restoreWindowNumSwitchMenu();
                }
                if (isShowToast && channel.isZeroChannel() && !currentPcIsStop()) {
                    getV().showMessage(R.string.device_zero_channel_not_support);
                }
            }
        } else {
            // An empty window shows its channel's stream, or 2 with no channel, and closes any
            // open menu.
            getV().showStreamSwitchView(channel != null ? channel.getPreviewStream() : 2);
            getV().showSmartLightSwitchView(0);
            restoreWindowNumSwitchMenu();
        }
    }

    @Override
    public void correctSmartLightBackground() {
        final int globalPos = getPlayWindow().getCurrentPosition();
        QvPlayerCore pc = getCurrentPc();
        final SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        if (channel == null || channel.isHsCloudDevice()) {
            return;
        }
        getM().querySmartLightMode(pc, channel.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this, false) {
                    @Override
                    public void onCustomNext(Integer result) {
                        super.onCustomNext(result);
                        if (result >= 0) {
                            getVideoPlayer().getSmartList().put(globalPos, result);
                            channel.getChanAbility().setSmartLight(1);
                            if (getPlayWindow().getCurrentPosition() == globalPos) {
                                if (isViewAttached()) {
                                    getV().showSmartLightSwitchView(result);
                                }
                            }
                        } else {
                            if (result == -10) {
                                channel.getChanAbility().setSmartLight(0);
                                if (getPlayWindow().getCurrentPosition() == globalPos) {
                                    if (isViewAttached() && getSecondMenuType() == 3) {
                                        getV().showMessage(R.string.preview_no_support_smart_light);
                                        smartLightMenuSwitch();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable t) {
                        super.onCustomError(t);
                    }
                });
    }

    @Override
    public void ptzControl(QvPlayerCore pc, int command) { //预览PTZ控制
        getM().ptzControl(pc, command);
    }

    /**
     * PTZ command of the gesture on the selected window's camera; nothing without a player.
     */
    @Override
    public void executeCloudCommand(byte cmd) {
        QvPlayerCore pc = getCurrentPc();
        if (pc == null) return;
        // The byte command is widened to int for ptzControl.
        ptzControl(pc, cmd);
    }

    @Override
    public void getPresetList(QvPlayerCore pc) {
        if (pc == null) {
            return;
        }
        getV().showPTZControlLoading(true);
        getM().getPresetList(pc, result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().showPTZControlLoading(false);
            if (result.getCode() == 0) {
                getV().showPresetList(pc, result.getResult());
            } else {
                getV().showResult(result.getCode());
            }
        });
    }

    @Override
    public void addPreset(QvPlayerCore pc, PTZPresetBean bean) {
        if (pc == null) {
            return;
        }
        getV().showLoading();
        getM().addPreset(pc, bean, code -> {
            if (!isViewAttached()) {
                return;
            }
            if (code == 0) {
                getV().hideLoading();
                getV().showMessage(R.string.operation_success);
            } else if (code == -1) {
                getM().getPresetList(pc, result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getV().hideLoading();
                    if (!result.retSuccess()) {
                        getV().showResult(result.getCode());
                    } else {
                        if (result.getResult().size() >= 32) {
                            getV().showMessage(R.string.key_preset_count_max_hint);
                        } else {
                            getV().showResult(-1);
                        }
                    }
                });
            } else {
                getV().hideLoading();
                getV().showResult(code);
            }
        });
    }

    @Override
    public void setPreset(QvPlayerCore pc, PTZPresetBean bean) {
        if (!checkDevicePreview(pc)) {
            return;
        }
        getV().showPTZControlLoading(true);
        getM().setPreset(pc, bean, result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().showPTZControlLoading(false);
            if (result != 0) {
                getV().showResult(result);
            }
        });
    }

    @Override
    public void deletePreset(QvPlayerCore pc, List<PTZPresetBean> beans) {
        if (pc == null) {
            return;
        }
        getV().showPTZControlLoading(true);
        getM().deletePreset(pc, beans, code -> {
            if (!isViewAttached()) {
                return;
            }
            getV().showPTZControlLoading(false);
            if (code != 0) {
                getV().showResult(code);
            } else {
                getV().showPresetDelete(pc, beans);
            }
        });
    }

    @Override
    public File getPresetPhoto(QvPlayerCore pc) {
        return getM().getPresetPhoto(pc, "temp");
    }

    @Override
    public void updatePresetThumbnail(QvPlayerCore pc, PTZPresetBean result) {
        if (!checkDevicePreview(pc)) return;
        if (getM().getPresetPhoto(pc, result.getPresetId()) != null) {
            getV().showPresetDataChange();
        }
    }

    /**
     * 全部停止
     */
    @Override
    public void stopAll(final boolean isNeedReplayAll, final boolean isSaveLive) {
        //cancel抓图任务
        if (snapThumbnailTimer != null) {
            snapThumbnailTimer.cancel();
            snapThumbnailTimer = null;
        }
        snapThumbnailTaskList.clear();

        if(getVideoPlayer().getQvPcMap() == null) return;
        // The emitter runs on the main thread. Channels are marked stopped unless isSaveLive is
        // set, and each stopped recording emits its position so onNext can clear that window's
        // record icon.
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            Set<Map.Entry<Integer, SubChannel>> sets = getVideoPlayer().getChannelMap().entrySet();
            for (Map.Entry<Integer, SubChannel> entry : sets) {
                int globalPos = entry.getKey();
                SubChannel channel = getVideoPlayer().getChannel(globalPos);
                if (!isSaveLive && channel != null) {
                    channel.setStop(true);
                }
                QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
                if (pc == null) {
                    continue;
                }
                if (pc.isRecording()) {
                    hasRecord = true;
                    pc.stopRecordVideo();
                    e.onNext(globalPos);
                }
                stopPlayerCore(pc, true);
            }
            getVideoPlayer().clearChannelRecordType();
            e.onComplete();
        }).
                subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        if (isViewAttached()) {
                            getV().showPlayWindowRecordIconView(result, false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after every core has stopped. Layouts are always cleared, but the
                        // channel map survives when isNeedReplayAll is set, so allPlaySwitch can
                        // restart the same channels.
                        getPlayWindow().clearAllLayout();
                        if (!isNeedReplayAll) {
                            getVideoPlayer().getChannelMap().clear();
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // 显示全部播放的图
                        getV().showAllStopSwitchView(isSaveLive);
                        if (hasRecord) {
                            getV().showMessage(R.string.end_record);
                            hasRecord = false;
                        }
                    }
                });
    }

    @Override
    public void onWindowNumChange(int oldNum, int newNum, int position, boolean isForce, boolean isPlay, int pageNumber) {
        if (isForce || oldNum != newNum) {
            getPlayWindow().getLastStateDesList().clear();
            if (newNum == 1) { // 窗口设置为1*1
                // last is the highest channel position plus 1, or 1 when the map is empty.
                int last = 0;
                for (Integer pos : getVideoPlayer().getChannelMap().keySet()) {
                    if (pos > last) {
                        last = pos;
                    }
                }
                last++;
                if (oldNum != newNum) {
                    if (oldNum == 0) {
                        oldNum = 4; // 默认每页4个窗口
                    }
                    getPlayWindow().setLastGlobalPos(position);

                    // Sizes the one-window pager from the old layout. Example: oldNum 4, last 10
                    // gives 10 % 4 = 2, so pageNumber is (2 + 1) × 4 = 12, and the current page is
                    // then the position itself.
                    int pos = (getPlayWindow().getCurrentPage() + 1) * oldNum;
                    if (pageNumber < 0) {
                        if (last > pos) {
                            pageNumber = last % oldNum == 0 ? last / oldNum * oldNum
                                    : (last / oldNum + 1) * oldNum;
                        } else {
                            pageNumber = pos;
                        }
                    }
                    getPlayWindow().setCurrentIndex(0); //重置放大行标
                } else {
                    getPlayWindow().setLastGlobalPos(position); // 重置放大位置
                    if (pageNumber < 0) {
                        // A forced one-window refresh rounds last up by the last window count.
                        // Example: last 10 with 4 gives 12; last 8 gives 8.
                        pageNumber = last % getPlayWindow().getLastWindowNum() == 0 ? last
                                : (last / getPlayWindow().getLastWindowNum() + 1) * getPlayWindow().getLastWindowNum();
                    }
                }
                getPlayWindow().setCurrentPage(position); // 重置放大页码
                // The page count is capped at 64.
                if (pageNumber > 64) {
                    pageNumber = 64;
                }
                if (isViewAttached()) {
                    getV().showPagedGridCurrentPage(getPlayWindow().getCurrentPage()); //刷新页码显示
                    getV().changeSelectedWindowBg(position); //重置窗口背景
                }
                getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), position);
            }

            if (oldNum != 1 && newNum != 1) { // 窗口变换，非1*1画面
                int last = 0;
                for (Integer pos : getVideoPlayer().getChannelMap().keySet()) {
                    if (pos > last) {
                        last = pos;
                    }
                }
                // Multi to multi: page and index come from the position. A position beyond the
                // last channel whose page lies past the last channel's page is pulled back.
                // Example: newNum 4, position 13, last channel 6 gives page 3 > 1, so page 1,
                // index 2.
                int currentPage = position / newNum;
                int lPos = position % newNum;
                if (position > last && currentPage > last / newNum) {
                    currentPage = last / newNum;
                    lPos = last % newNum;
                }
                getPlayWindow().setCurrentIndex(lPos);//计算新的CurrentPos
                getPlayWindow().setCurrentPage(currentPage);
                if (isViewAttached()) {
                    getV().showPagedGridCurrentPage(getPlayWindow().getCurrentPage());
                    getV().changeSelectedWindowBg(position);//重置窗口背景
                }
                getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), getPlayWindow().getCurrentPosition());
            }

            if (oldNum == 1 && newNum != 1) { // 从1*1画面切换到多窗口
                getPlayWindow().setCurrentIndex(position % newNum);//计算新的CurrentPos
                getPlayWindow().setCurrentPage(position / newNum);
                if (isViewAttached()) {
                    getV().showPagedGridCurrentPage(getPlayWindow().getCurrentPage());
                    getV().changeSelectedWindowBg(position);
                }
                getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), position);
                getPlayWindow().setLastGlobalPos(-1);
                // One window to many: oldNum is 1 here, so pageTotal is the current page plus 1.
                // last covers both the channels and the position.
                int pageTotal = oldNum * (getPlayWindow().getCurrentPage() + 1);
                int last = 0;
                for (int pos : getVideoPlayer().getChannelMap().keySet()) {
                    if (pos > last) {
                        last = pos;
                    }
                }
                last = position > last ? position : last;
                last++;
                if (pageNumber < 0) {
                    if (last > pageTotal) {
                        pageNumber = last;
                    } else {
                        pageNumber = pageTotal;
                    }
                }

                // Converts the window count to pages, rounding up. Example: newNum 4 and 10
                // windows give 3 pages.
                if (pageNumber % newNum != 0) {
                    pageNumber = pageNumber / newNum + 1;
                } else {
                    pageNumber = pageNumber / newNum;
                }
            }
            LogUtil.i("onWindowNumChanged mCurrentPos=" + getPlayWindow().getCurrentIndex() + ";currentPage=" + getPlayWindow().getCurrentPage() + "position=" + getPlayWindow().getCurrentPosition());
            if (isViewAttached()) {
                getV().updatePlayAdapterParam(isPlay, pageNumber);
            }
        }
        if (isViewAttached()) {
            getV().refreshPagedGridView(getPlayWindow().getPlayMode(), position);
        }
    }

    @Override
    public void setDeviceShareStatus(String uid, boolean isAccept) {
        getV().showLoading();
        getM().setDeviceShareStatus(uid, isAccept, result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (result != 0) {
                String msg = QvSdkErrorUtil.getMsgByErrorCode(result);
                getV().showMessage(msg);
                return;
            }
            refreshDevListAndCheckNewShare();
        });
    }

    @Override
    public void refreshDevListAndCheckNewShare() {
        if (!isViewAttached()) {
            return;
        }
        getV().showLoading();
        SdkDeviceCoreHelper.getInstance().queryDeviceList(false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<AppComResult<List<Device>>>(this){
                    @Override
                    public void onCustomNext(AppComResult<List<Device>> result) {
                        super.onCustomNext(result);
                        if (!isViewAttached()){
                            return;
                        }
                        getV().hideLoading();

                        // 待接受分享列表中第一个处于待接受状态的设备弹窗
                        List<Device> waitAcceptShareDevList = DeviceManager.getWaitAcceptShareDevList();
                        if (waitAcceptShareDevList.size() <= 0){
                            return;
                        }
                        for (Device d : waitAcceptShareDevList) {
                            int status = d.getShareStatus();
                            if (status == 0) {
                                getV().showWaitAcceptShareDialog(getContext(), d);
                                break;
                            }
                        }

                    }
                });
    }

    @Override
    public void updateDeviceInfo(MessageDeviceChangeEvent event) {
        Device device = DeviceManager.getDevice(event.getUid());
        if (device == null) {
            return;
        }
        if (!device.isHsCloudDevice() && event.isHaveChangePassword()) {
            for (int pos : getVideoPlayer().getChannelMap().keySet()) {
                SubChannel channel = getVideoPlayer().getChannelMap().get(pos);
                if (channel != null && channel.getUid().equals(device.getCid())) {
                    QvPlayerCore pc = getVideoPlayer().getQvPc(pos);
                    if (pc == null) {
                        continue;
                    }
                    int state = pc.getPlayerState();
                    if (state == 2 || state == 19
                            || state == 4) {
                        stopPlayerCore(pc, true);
                        setPlayParams(pos, pc, channel, true);
                    }
                }
            }
        }
    }

    @Override
    public void shareCancel(String uid) {
        for (int pos : getVideoPlayer().getChannelMap().keySet()) {
            SubChannel channel = getVideoPlayer().getChannelMap().get(pos);
            if (channel != null) {
                if (channel.getUid().equals(uid)) {
                    deleteWindow(pos);
                }
            }
        }
    }

    @Override
    public void setTelephoneStatus(boolean status) {
        super.setTelephoneStatus(status);
        if (telephoneStatus) {
            if (getCurrentPc() != null && getCurrentPc().isTalking()) {
                talkSwitch();
            }
        }
    }

    @Override
    public void queryDeviceList() {
        boolean hasDevice = !DeviceManager.getDeviceList().isEmpty();
        if (!hasDevice) {
            getV().showTopDeviceListLoading();
        }

        getM().queryDeviceList().subscribe(new CustomObserver<AppComResult<List<Device>>>(this, false) {
            @Override
            public void onCustomNext(AppComResult<List<Device>> result) {
                super.onCustomNext(result);
                if (!isViewAttached()){
                    return;
                }
                getV().showGetTopDeviceListSucceed(result.getRespData());
            }

            @Override
            public void onCustomError(Throwable t) {
                super.onCustomError(t);
                if (!isViewAttached()){
                    return;
                }
                getV().showGetTopDeviceListFailed();
            }

        });
    }

    /**
     * True only for a non-null core in state 4; anything else is logged and refused.
     */
    private boolean checkDevicePreview(QvPlayerCore pc) {
        boolean isInPreview = pc != null && pc.getPlayerState() == 4;
        if (!isInPreview) {
            LogUtil.e("checkDevicePreview fail!");
        }
        return isInPreview;
    }

    /**
     * Preset command of the preset picker on the selected window's camera: 9 saves the current
     * position as preset presetNo, 10 deletes it, 11 turns the camera to it.
     */
    public void execPtzPresetCmd(byte cmd, int presetNo) {
        QvPlayerCore pc = getCurrentPc();
        if (pc == null) return;
        String id = String.valueOf(presetNo);
        // The preset number string is used as both id and name, with an empty last field. Commands
        // other than 9, 10 and 11 are ignored.
        PTZPresetBean bean = new PTZPresetBean(pc.getCid(), id, id, "");
        switch (cmd) {
            case 9:
                addPreset(pc, bean);
                break;
            case 10:
                deletePreset(pc, java.util.Collections.singletonList(bean));
                break;
            case 11:
                setPreset(pc, bean);
                break;
        }
    }
}
