package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.haibin.calendarview.b_2;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.entity.SearchFileDaysParam;
import com.taltalia.eye.play.entity.SpeedCtrl;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.ui.adapter.CalendarPagerAdapter;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.eye.sdk.qv.entity.Video;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

//视频播放界面
@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv
        extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv>
        implements PlaybackContractQv.View, View.OnClickListener,
        PlayWindow.OnWindowNumChangeListener,OnPagedGridLayoutLoadListener, IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {
    //日历adapter
    private CalendarPagerAdapter adapter;

    /**
     * The pager item index is the adapter's date index shifted by this offset. Any change must
     * match the adapter's page numbering.
     */
    private int supportIndex = 20;

    private SearchFileDaysParam mSearchParam;

    public PlaybackBottomMenuPanel bottomMenu;

    private TimeRulerBar timeScaleShaft;

    private Disposable subscribe;

    private MyDialog2 myDialog2;

    protected CompositeDisposable mWatchPlayStateDisposable = new CompositeDisposable();

    @Override
    public void showSearchParamView(SearchParam param) {
        // Nothing is shown once the view binding is gone.
        if (checkBindingFail()) return;

        // A null parameter falls back to the default search.
        if (param == null) param = SearchParam.getDefaultInstance();
        // The search date is expected as year-month-day before the first space. Fewer than three
        // dash-separated parts or non-digits will throw here.
        String date = param.getSearchDate().split(" ")[0];
        String yeadMonthDay[] = date.split("-");
        AppVariate.setChooseCalendarStr(date.replaceAll("-", ""));
        binding.playbackCalendarView
                .l(Integer.parseInt(yeadMonthDay[0]),
                        Integer.parseInt(yeadMonthDay[1]),
                        Integer.parseInt(yeadMonthDay[2]));
        adapter.setCurrentDate(date);
        binding.viewPage.setCurrentItem
                (adapter.getCurrentDateIndex(date) + supportIndex, false);
        adapter.getCurrentDateIndex(date);

        //时间刻度尺
        Calendar c = Calendar.getInstance();
        String dateS = param.getSearchDate().split(" ")[0];
        // The ruler is anchored to midnight of the searched day.
        dateS += " 00:00:00";
        Date date1 = QvTimeUtils.string2Date(dateS);
        c.setTime(date1);
        timeScaleShaft.setCalendar(c);

        //calender高亮
        String chann = getVideoPlayer().getQvPlayerChannelName(getPlayWindow().getCurrentPosition());
        // Calendar days are marked only when record data exists for the channel name of the
        // current window.
        if (getVideoPlayer().getPlayerCoreAllTimeCalendarMap().containsKey(chann)) {
            Map<String, b_2> map = getVideoPlayer().getPlayerCoreAllTimeCalendarMap().get(chann);
            binding.playbackCalendarView.setSchemeDate(map);
            adapter.setDate(map);
        }

    }

    @Override
    public void showSetForwardSpeedSucceedView(SpeedCtrl speedCtrl) {
        hideForwardSpeedSelectPopView();
        showSpeedCtrlSwitchView(speedCtrl);
    }

    @Override
    public void showSetRewindSpeedSucceedView(SpeedCtrl spectrl) {
        hideRewindSpeedSelectPopView();
        showSpeedCtrlSwitchView(spectrl);
    }

    @Override
    public void showSpeedCtrlSwitchView(SpeedCtrl spectrl) {
        getBottomMenuOperateListener().operateForwardSpeed(spectrl);
        getBottomMenuOperateListener().operateRewindSpeed(spectrl);
        getVerticalMenuOperateListener().operateForwardSpeed(spectrl);
        getVerticalMenuOperateListener().operateRewindSpeed(spectrl);
    }

    @Override
    public void showStopDownLoadingDialog(
            final int position, final QvPlayerCore qvPlayerCore, final SubChannel subChannel) {
        myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.device_playvideo_stopdown);
        myDialog2.setPositiveClickListener(R.string.key_ok, () -> {
            if (subChannel != null && subChannel.isStop()) {
                // The channel is marked with status 5 before the window is updated. Sound and
                // cloud mode are switched off on both menus only once every window is stopped.
                subChannel.setStatus(5);
                getP().updatePlayWindowByState(position, subChannel.getStatus());
                if (subChannel.getStatus() == 5 && getPlayWindow().isAllStop()) {
                    operationListener.operateSound(false);
                    operationListener.operateCloudMode(false);
                    mVerticalOperationListener.operateSound(false);
                    mVerticalOperationListener.operateCloudMode(false);
                }
            }
        });

        myDialog2.setNegativeClickListener(R.string.key_cancel, () -> {
            if (subChannel.isStop()) {
                // Cancelling clears the vdp state and shows the stop state for this position.
                changeVdpState("");
                getP().dealStopState(position);
            }
        });

        myDialog2.show();
    }

    @Override
    public void showStream(boolean isOpen, int streamType) {
        getBottomMenuOperateListener().operateStreamType(streamType);
        getBottomMenuOperateListener().onStreamTypeChangeAble(isOpen);
        getVerticalMenuOperateListener().operateStreamType(streamType);
        getVerticalMenuOperateListener().onStreamTypeChangeAble(isOpen);
    }

    @Override
    public void showZoomSizeView(String zoomSize, boolean isVisible) {
        if (binding != null) {
            binding.flZoom.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            binding.tvZoomSize.setText(zoomSize);
        }
    }

    @Override
    public void showZoomSwitchView(int playWindowIndex, boolean isZoomEnabled) {
        MyGLSurfaceView myGLSurfaceView = PlayWindowHelper.getSvPlayView(playWindowIndex, getPlayWindow());
        if (myGLSurfaceView == null) return;
        myGLSurfaceView.setZoomEnabled(isZoomEnabled);
        myGLSurfaceView.setTouchAble(isZoomEnabled);
    }

    public void startPlaySingle(boolean isNeedProgressBar, boolean isAll, int position) {
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(position);

        adjustStatusIcon(position, subChannel);
        Video video = getVideoPlayer().getVideoArray().get(position);
        QvPlayerCore avMediaPlayer = getVideoPlayer().getQvPcMap().get(position);
        LogUtil.i("play position=" + position);
        // Positions at or beyond the last window of the current page are skipped. With 4 windows
        // on page 1, positions 0 to 7 may play and 8 and above return here.
        if (video == null || avMediaPlayer == null || position >= getPlayWindow().getWindowNum() * (getPlayWindow().getCurrentPage() + 1))
            return;
        if ((subChannel != null && subChannel.isStop()) || !TextUtils.isEmpty(avMediaPlayer.getCid())) {
            LogUtil.i("playing play position");
            // A core in player state 4 or 6 is left alone. Otherwise a stopped channel has its
            // core stopped, and a core that still has a cid is reconnected.
            if (avMediaPlayer.getPlayerState() != 4
                    && avMediaPlayer.getPlayerState() != 6) {
                if (subChannel != null && subChannel.isStop()) {
                    getP().stopPlayerCore(avMediaPlayer);
                } else if (!TextUtils.isEmpty(avMediaPlayer.getCid())) {
                    getP().reConnectThread(position, mHandler, avMediaPlayer, subChannel);
                }
            }
        } else {
            LogUtil.i("no play play position");
            getP().reConnectThread(position, mHandler, avMediaPlayer, subChannel);
        }
    }

    public void startWatchPcPlayStateBackTask() {
        // Every 8 seconds the play state is checked on the main thread. Each subscription goes
        // into mWatchPlayStateDisposable so they can be disposed together.
        Observable.interval(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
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

    /*************************************************************** 停止 ***************************************************************/

    public void stopAll(boolean needReplay, boolean needStopAll) {
        showZoomSizeView("", false);
        // All windows are flagged as stopped before either branch so later state updates see the
        // stopped layout.
        getPlayWindow().setAllStop(true);
        if (getP().isPictureMode()) {
            operationListener.operateCloudMode(false);
            mVerticalOperationListener.operateCloudMode(false);
            getP().disposeAllDownloadPicRunnables();
            if (!needReplay) {
                getPicturePlayer().clearAllParamValue();

                getVideoPlayer().getChannelMap().clear();
                // Picture mode always clears windows 0 to 3 and sets each to state 5, whatever the
                // current window count.
                for (int i = 0; i < 4; i++) {
                    getPlayWindow().cleanIvPlayView(i);
                    getP().updatePlayWindowByState(i, 5);
                }
            }
        } else {
            // Search and speed state are per position, so they are cleared and the speed controls
            // reset to the default value.
            getVideoPlayer().getIsSearchingArray().clear();
            getVideoPlayer().searchResultFlagArray.clear();
            getVideoPlayer().getSpeedCtrlArray().clear();
            showSpeedCtrlSwitchView(SpeedCtrl.DEFAULT_VALUE);

            if (getPlayWindow().isDigitalZoomMode()) {
                operationListener.operateCloudMode(false);
                mVerticalOperationListener.operateCloudMode(false);
            }

            // This return also skips the timeline clearing at the end of the method, so with no
            // channels the ruler keeps its data even when needReplay is false.
            if (getVideoPlayer().getQvPcMap() == null
                    || getVideoPlayer().getChannelMap().size() == 0) return;
            getPlayWindow().isCompleted = false;
            //全部暂停 需要恢复按钮为初始状态
            //关音频
            operationListener.operateSound(false);
            operationListener.switchPlaybackMode(true);
            mVerticalOperationListener.operateSound(false);
            mVerticalOperationListener.switchPlaybackMode(true);
            changeVdpState("");
            for (Integer key : getVideoPlayer().getChannelMap().keySet()) {
                // When needStopAll is false this loop does nothing, and channels keep their stop
                // flag.
                if (needStopAll) {
                    setDeviceStop(key, true);
                }
            }
            stopAllPc();
            // Both flags travel to mHandler in the bundle under these keys with what = 291.
            // Renaming a key or changing the code changes what the handler receives.
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putBoolean("needReplay", needReplay);
            bundle.putBoolean("stopAll", needStopAll);
            message.setData(bundle);
            message.what = 291;
            mHandler.sendMessage(message);
        }

        if (!needReplay) {
            timeScaleShaft.setTimeShaftData(null);
            getVerticalMenu().setTimeShaftData(null);
        }
    }

    @Override
    public void stopOperateClose() {

    }

    //交换窗口
    protected void swapWindow(int draggedPos, int targetPos) {
        // Missing entries read as false for searching and true for the search result flag. The
        // swap then writes both positions explicitly.
        boolean draggedSearching = getVideoPlayer().getIsSearchingArray().get(draggedPos, false);
        boolean targetSearching = getVideoPlayer().getIsSearchingArray().get(targetPos, false);
        getVideoPlayer().getIsSearchingArray().put(draggedPos, targetSearching);
        getVideoPlayer().getIsSearchingArray().put(targetPos, draggedSearching);

        boolean draggedSearchFlag = getVideoPlayer().searchResultFlagArray.get(draggedPos, true);
        boolean targetSearchFlag = getVideoPlayer().searchResultFlagArray.get(targetPos, true);
        getVideoPlayer().searchResultFlagArray.put(draggedPos, targetSearchFlag);
        getVideoPlayer().searchResultFlagArray.put(targetPos, draggedSearchFlag);

        getVideoPlayer().swapQvPlayer(draggedPos, targetPos);
        getPlayWindow().swapLayout(draggedPos, targetPos);
        swapVideoList(draggedPos, targetPos);
        int windowNum = getPlayWindow().getWindowNum();
        LogUtil.i("dragged=" + draggedPos + ";target = " + targetPos + "mCurrentPos="
                + getPlayWindow().getCurrentIndex() + "currentPage" + getPlayWindow().getCurrentPage() + "windowNum=" + windowNum);
        // The current index is relative to the page. With 4 windows, page 1 and targetPos 6, the
        // index becomes 2.
        getPlayWindow().setCurrentIndex(targetPos - getPlayWindow().getCurrentPage() * windowNum);
        getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), targetPos);

        // Entries are removed rather than put as null, so an empty slot stays absent from the map
        // after the swap.
        SubChannel a = getVideoPlayer().getChannelMap().get(draggedPos);
        SubChannel b = getVideoPlayer().getChannelMap().get(targetPos);

        if (b != null) {
            getVideoPlayer().getChannelMap().put(draggedPos, b);
        } else {
            getVideoPlayer().getChannelMap().remove(draggedPos);
        }

        if (a != null) {
            getVideoPlayer().getChannelMap().put(targetPos, a);
        } else {
            getVideoPlayer().getChannelMap().remove(targetPos);
        }

        getVideoPlayer().swapPlayerItem(draggedPos, targetPos);

        DeviceAbility abilityFrom = getVideoPlayer().getDevAbility(draggedPos);
        DeviceAbility abilityTo = getVideoPlayer().getDevAbility(targetPos);
        getVideoPlayer().putDevAbility(draggedPos, abilityTo);
        getVideoPlayer().putDevAbility(targetPos, abilityFrom);
        SpeedCtrl speedFrom = getVideoPlayer().getSpeedCtrl(draggedPos);
        SpeedCtrl speedTo = getVideoPlayer().getSpeedCtrl(targetPos);
        getVideoPlayer().putSpeedCtrl(draggedPos, speedTo);
        getVideoPlayer().putSpeedCtrl(targetPos, speedFrom);
        Set<Integer> keySet = getVideoPlayer().getChannelMap().keySet();

        // When both swapped cores are in state 4, no window is refreshed. Otherwise every channel
        // window is redrawn: state 2 if its search flag is set, the stop state if not.
        if (getVideoPlayer().getQvPcMap().get(draggedPos) != null
                && getVideoPlayer().getQvPcMap().get(draggedPos).getPlayerState() == 4
                && getVideoPlayer().getQvPcMap().get(targetPos) != null
                && getVideoPlayer().getQvPcMap().get(targetPos).getPlayerState() == 4) {
        } else {
            for (Integer integer : keySet) {
                RelativeLayout container = getPlayWindow()
                        .getPlayContainerArray().get(integer);
                if (getP().isPictureMode()) {

                } else {
                    if (getVideoPlayer().searchResultFlagArray.get(integer, true)) {
                        getP().updatePlayWindowByState(integer, 2);
                    } else {
                        getP().dealStopState(integer);
                    }
                }
            }
        }
        refreshRlList();
    }

    @Override
    public void timeLineMarker(final int year, int month, int position) {
        mSearchParam = new SearchFileDaysParam();
        SubChannel channel = getVideoPlayer().getChannel(position);
        // Without a channel the markers are cleared and no search is sent. mSearchParam has
        // already been replaced by an empty instance.
        if (channel == null) {
            clearTimeLineMarker();
            return;
        }
        mSearchParam.setDevUid(channel.getCid());
        mSearchParam.setStreamType(channel.getPlaybackStream());
        mSearchParam.setChannelMask(channel.getId());
        mSearchParam.setYear(year);
        mSearchParam.setMonth(month);
        getP().searchRecordFileDays(mSearchParam, position);
    }

    /**
     * 时间刻度尺的时间线
     */
    @SuppressLint("CheckResult")
    @Override
    public void timeScaleMark() {
        if (getVideoPlayer().getQvPcMap() == null) return;
        // The core at position 0 is captured once, so the ruler follows that window even after
        // swaps or window changes.
        QvPlayerCore playerCore = getVideoPlayer().getQvPcMap().get(0);
        // Only one ticker runs at a time. A new one starts only if none exists or the old one was
        // disposed.
        if (subscribe == null || subscribe.isDisposed()) {
            subscribe = Observable.interval(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aLong) -> {
                        if (playerCore == null) return;
                        // Live view moves the ruler with the wall clock. Playback uses the core's
                        // own time, and a null time skips that tick.
                        if (playerCore.isLiveView()) {
                            timeScaleShaft.setCurrTimeMill(System.currentTimeMillis());
                        } else {
                            Calendar curTime = playerCore.getCurTime();
                            if (curTime == null) return;
                            timeScaleShaft.setCurrTimeMill(curTime.getTimeInMillis());
                        }
                    });
        }
    }

    @Override
    public void timeValueChangeEnd(Calendar value) {
        // The end of a ruler drag is treated as a seek to that moment in epoch milliseconds.
        long time = value.getTimeInMillis();
        onStopTrackingTouch(time);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void windowNumChangeSwitch(int windowNume) {
        int pcGlobalPos = getPlayWindow().getCurrentPosition();
        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(pcGlobalPos);
        setCurrentPc(qvPlayerCore);

        // The current core is set before the count check so that switchPlayMode acts on the window
        // being shown.
        if (getPlayWindow().getWindowNum() != windowNume) {

            if (getP().currentPcIsPlaying()) {
                getP().switchPlayMode(0, getCurrentPcGlobalPos());
            }

            changeWindowNum(windowNume);
        }
    }

    public enum Type {
        REMOTE, LOCAL
    }

    private class PlayWindowGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (getP().isPictureMode()) {
                // In picture mode a double tap enters picture zoom from a grid and leaves a single
                // window for 4 windows, dropping the zoom attacher.
                if (getPlayWindow().getWindowNum() != 1) {
                    bottomMenu.setPicZoomMode();
                } else {
                    bottomMenu.exitPicZoomMode();
                    changeWindowNum(4);
                    if (mZoomAttacher != null) {
                        mZoomAttacher.cleanup();
                        mZoomAttacher = null;
                    }
                }
                return true;
            }

            int pcGlobalPos = getPlayWindow().getCurrentPosition();
            QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(pcGlobalPos);
            setCurrentPc(qvPlayerCore);

            // In video mode a double tap toggles between 1 and 4 windows. A playing core is
            // switched with mode 0 before going to a single window.
            if (getPlayWindow().getWindowNum() != 1) {
                if (getP().currentPcIsPlaying()) {
                    getP().switchPlayMode(0, getCurrentPcGlobalPos());
                }

                changeWindowNum(1);
            } else {
                changeWindowNum(4);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.i("onSingleTapConfirmed");
            return true;
        }
    }
}
