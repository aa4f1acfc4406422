package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.ui.adapter.CalendarPagerAdapter;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.event.MessageFoldingScreen;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.event.MessageNetworkChange;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.eye.sdk.qv.entity.Picture;
import com.taltalia.eye.sdk.qv.entity.Video;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTimeUtils;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv>
        implements PlaybackContractQv.View, View.OnClickListener, PlayWindow.OnWindowNumChangeListener,
        OnPagedGridLayoutLoadListener, IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {
    private CalendarPagerAdapter adapter;
    private boolean isSelectingDev = false;
    public PlaybackBottomMenuPanel bottomMenu;                //底部菜单

    private int recordType = 0xff;
    private boolean isJumpSelectChannel = false;                        //是否跳转到选择设备界面
    private SearchParam searchParamLoginSuccess;                        //搜索条件参数
    private boolean isNetState = true;
    private TimeRulerBar timeScaleShaft;
    /**
     * 保存查询的开始时间
     */
    String searchStartTime = "";
    /**
     * 保存查询的结束时间
     */
    String searchEndTime = "";
    private boolean mIsActivityResult = false;
    private Boolean isDownloadMode;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {// 不在最前端界面显示
            showOrHideAllSvPlayView(false);
            onPause();
            stopAllPc();
            showPlayBackFrameSwitch(false);
            exitSynchronousPlayback();
            hideAllDialog();// 隐藏所有对话框
            // The channel map is kept only when playback is jumping straight to preview; the
            // player map below is always cleared.
            if (!AppVariate.isPlaybackJumpPreview) {// 回放直接跳转预览, 此时不应该移除
                getVideoPlayer().getChannelMap().clear();
            }
            getVideoPlayer().getQvPcMap().clear();
            clearTimeLineMarker();
            timeScaleShaft.setTimeShaftData(null);
            getVerticalMenu().setTimeShaftData(null);
            getPlayWindow().clearAllLayout();
            binding.playbackCalendarView.f();
            // The field is read once into a local, so the null check and the call use the same
            // instance.
            CalendarPagerAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.refreshPoint();
            }
            stopAll(true, true);
            changeVdpState("");// 清空vdp状态
            // Resets windows 0 to 3 to state 5 whatever the current window count is, so every
            // window of a four-window layout ends up in the same state.
            for (int i = 0; i < 4; i++) {
                getP().updatePlayWindowByState(i, 5);
            }
        } else {
            if (getP().isPictureMode()) {
                stopAll(false, true);
                // A delay of 300 ms gives stopAll time to take effect before the lambda runs;
                // onPause removes the callback if the page is paused first.
                mHandler.postDelayed(() -> _lambda$onHiddenChanged$15(), 300);
            }
            onResume();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFoldingScreenEvent(MessageFoldingScreen event) {
        mPagedGrid.post(() -> _lambda$onMessageFoldingScreenEvent$28());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLoginChangeEvent(MessageLoginChangeEvent event) {
        // Only a successful login while the page is visible reloads alarm data. A logout, or a
        // login while hidden, tears down all playback state, including the channel map.
        if (AppVariate.isLoginSuccess() && isVisible()) {
            receiveAlarmInfosLoginSuccess();
        } else {
            stopAllPc();
            clearTimeLineMarker();
            timeScaleShaft.setTimeShaftData(null);
            getVerticalMenu().setTimeShaftData(null);
            getPlayWindow().clearAllLayout();
            binding.playbackCalendarView.f();
            CalendarPagerAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.refreshPoint();
            }
            stopAll(true, true);
            getVideoPlayer().getChannelMap().clear();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageNetworkChangeEvent(MessageNetworkChange event) {
        if (event != null) {
            // A null event leaves the last known network state unchanged.
            isNetState = event.isEnable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getP().stopWatchPcPlayStateBackTask();//停止回放后台检测播放器状态任务
        // 清除所有延时操作
        mHandler.removeCallbacksAndMessages(null);
        // The flag is consumed by one pause: the pause caused by device selection keeps the time
        // ruler's picture mode, and any other pause resets it.
        if (isSelectingDev) {
            isSelectingDev = false;
        } else {
            timeScaleShaft.isPicMode = false;
        }
    }

    @Override
    public void onProgressChanged(long millisStart, boolean isDrag) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onHiddenChanged also calls this directly, so it must do nothing while the fragment is
        // hidden; the early return also skips the flag reset and device-mode change at the end.
        if (isHidden()) {
            return;
        }
        LogUtil.i("Playback onResume");
        if (!isJumpSelectChannel) {//没有选择设备
            showOrHideAllSvPlayView(!getP().isPictureMode());// 显示回放界面视频源
            showBtnPreview();
            refreshTopNavigationBar(getP().isPictureMode());
            if (getP().isPictureMode()) {
                // 切换成抓图模式
                bottomMenu.switchToPictureMode();
                getVerticalMenu().switchToPictureMode();
            } else {
                // 切换到普通模式
                bottomMenu.switchToVideoMode();
                getVerticalMenu().switchToVideoMode();
            }
            // 增加切换到移动网络的弹框
            if (!Constants.isClickedContinue && AppVariate.isInPreviewOrPlaybackModule && mainService != null
                    && Utils.isNetworkAvailable(getActivity()) && Utils.isMobileAvailable(getActivity())
                    && !Utils.isWifiAvailable(getActivity())) {
                mainService.showNetworkChangeDialog();
            }

            // 恢复播放
            getPlayWindow().setAllStop(false);
            // Looks up players by keys 0 to size-1, and keeps the screen on if any of them has a
            // cid.
            int size = getVideoPlayer().getQvPcMap().size();
            for (int i = 0; i < size; i++) {
                QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(i);
                if (qvPlayerCore != null && qvPlayerCore.getCid() != null) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }

            refreshRlList();
            showSearchParamView(getVideoPlayer().getSearchParam(getPlayWindow().getCurrentPosition()));
            if (AppVariate.isPreviewJumpPlayback) {// 强制显示返回按钮
                setTitlebarLeftBtn(R.drawable.publico_selector_btn_back, view -> _lambda$onResume$11(view));
            } else {
                setTitlebarLeftBtn(R.drawable.selector_title_menu, view -> _lambda$onResume$12(view));
            }

            // A one-shot flag: it is cleared at once, and this branch returns early without
            // running the channel loop below or resetting isJumpSelectChannel.
            if (mIsActivityResult) {
                mIsActivityResult = false;
                for (Integer key : getVideoPlayer().getChannelMap().keySet()) {
                    SubChannel subChannel = getVideoPlayer().getChannelMap().get(key);
                    LogUtil.i("searchRemoteFile position = " + key);
                    if (!getP().isPictureMode()) {//video
                        // A missing entry counts as true, so a window with no stored search result
                        // is treated as having one.
                        if (getVideoPlayer().searchResultFlagArray.get(key, true)) {
                            QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPc(key);
                            // Players already in state 4 or 6 are left as they are; any other
                            // player is moved to state 2.
                            if (qvPlayerCore != null && (qvPlayerCore.getPlayerState() == 4
                                    || qvPlayerCore.getPlayerState() == 6)) {
                                continue;
                            } else {
                                getP().updatePlayWindowByState(key, 2);
                            }
                        } else {
                            getP().dealStopState(key);
                        }
                    } else {
                        getPicturePlayer().setPicIsPause(key, false);
                        int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(key);
                        // Index 0 means no picture has been shown yet, so playback restarts from
                        // the beginning; any other index resumes from that picture.
                        if (currShowPicIndex != 0) {
                            // 播放抓图
                            Picture pictures = getPicturePlayer().getPictures(key);
                            if (pictures != null && pictures.getQvData() != null && pictures.getQvData().getCount() > 0) {
                                // When the index equals the picture count, every picture has been
                                // shown, so the channel is dropped instead of replayed.
                                if (currShowPicIndex == pictures.getQvData().getCount()) {
                                    getVideoPlayer().getChannelMap().remove(key);
                                    getPicturePlayer().setPicIsPlaybacking(key, false);
                                } else {
                                    if (getVideoPlayer().searchResultFlagArray.get(key, true)) {
                                        getP().updatePlayWindowByState(key, 2);
                                        getP().playbackPicture(key, subChannel, getVideoPlayer().getSearchParamList().get(key),
                                                false, currShowPicIndex,false);
                                    }
                                }
                            }
                        } else {
                            getPicturePlayer().removeDownloadStateArray(key);
                            if (getVideoPlayer().searchResultFlagArray.get(key, true)) {
                                if (subChannel != null) {
                                    if (!getPicturePlayer().getPicIsPlaybacking(key)) {
                                        getP().updatePlayWindowByState(key, 2);
                                    }
                                    getP().playbackPicture(key, subChannel, getVideoPlayer().getSearchParamList().get(key),
                                            false, currShowPicIndex,false);
                                }
                            }
                        }
                    }
                }

                getPlayWindow().getCurrentPosition();
                return;

            } else {
                if (getP().isPictureMode()) {
                    timeScaleShaft.isPicMode = true;
                    boolean isPause = getPicturePlayer().getPicIsPause(getPlayWindow().getCurrentPosition());
                    operationListener.operatePauseOrResume(isPause);
                    mVerticalOperationListener.operatePauseOrResume(isPause);
                    // 已经在抓图模式
                    //由报警处进入回放模块
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        List<ChannelCard> channelCardList = bundle.getParcelableArrayList("devicelist");
                        if (channelCardList != null) {
                            // Only the first card's cid is used, and an empty list would throw
                            // here.
                            bottomMenu.cId = channelCardList.get(0).getCid();
                            List<SubChannel> subChannelList = DeviceManager.getSubChannelListFromChannelCardList(channelCardList, false);
                            clearTimeLineMarker();
                            timeScaleShaft.setTimeShaftData(null);
                            getVerticalMenu().setTimeShaftData(null);
                            int currentPosition = getPlayWindow().getCurrentPosition();
                            getP().disposeDownloadPicRunnableList(currentPosition);
                            initPlaybackPicParam(currentPosition);
                            getPlayWindow().cleanIvPlayView(currentPosition);
                            getP().dealStopState(currentPosition);
                            SubChannel subChannel = subChannelList.get(0);
                            if (subChannel == null) {
                                return;
                            }

                            // A channel with the same name and cid may play in only one window, so
                            // it is removed from any other window. The loop breaks right after the
                            // removal, so the key set is not iterated again once the map has
                            // changed. The first null entry also ends the scan.
                            for (Integer key : getVideoPlayer().getChannelMap().keySet()) {//相同通道去除相同设备，即不允许相同通道回放
                                SubChannel subChannel1 = getVideoPlayer().getChannelMap().get(key);
                                if (subChannel1 != null) {
                                    if (subChannel.getName().equals(subChannel1.getName()) && subChannel.getCid().equals(subChannel1.getCid())) {
                                        getVideoPlayer().getChannelMap().remove(key);
                                        QvPlayerCore playerCore = getVideoPlayer().getQvPcMap().get(key);
                                        if (playerCore != null) {
                                            getP().stopPlayerCore(playerCore, true);
                                        }
                                        deleteWindow(key);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // The new channel is added only after the scan above, so it is never
                            // compared with itself.
                            getVideoPlayer().setChannel(currentPosition, subChannel);
                            // Deleting the flag makes later lookups fall back to true for this
                            // window.
                            getVideoPlayer().searchResultFlagArray.delete(currentPosition);
                            getVideoPlayer().getChannelMap().put(currentPosition, subChannel);
                            getP().updatePlayWindowByState(currentPosition, 2);
                            String alamTime = bundle.getString("alarmTime");
                            long millis = bundle.getLong("endMillis", 0);
                            // The search runs from one minute before the alarm to the alarm time
                            // plus endMillis. For example, an alarm at 10:00:00 with endMillis
                            // 30000 gives 09:59:00 to 10:00:30. With no endMillis the window ends
                            // at the alarm time.
                            long alamTimeMillis = QvTimeUtils.string2Milliseconds(alamTime);
                            searchStartTime = QvTimeUtils.milliseconds2String(alamTimeMillis - 60 * 1000);
                            searchEndTime = QvTimeUtils.milliseconds2String(alamTimeMillis + millis);

                            recordType = 0xff;
                            SearchParam searchParam = new SearchParam(recordType, searchStartTime, searchEndTime);
                            getVideoPlayer().getSearchParamList().put(currentPosition, searchParam);
                            searchParamLoginSuccess = searchParam;
                            showSearchParamView(searchParam);

                            getP().playbackPicture(currentPosition, subChannel, searchParam, true, 0,false);
                            // Returning here skips the server-info refresh and the replay of
                            // stopped channels below.
                            return;
                        }
                    }
                    // Without alarm arguments, each window either resumes its paused picture
                    // playback, goes to state 5, or starts over from picture 0.
                    for (Integer key : getVideoPlayer().getChannelMap().keySet()) {
                        SubChannel subChannel = getVideoPlayer().getChannelMap().get(key);
                        showPlayWindowAddBtnView(key, false);
                        int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(key);
                        if (currShowPicIndex != 0) {
                            getPicturePlayer().getCurrShowPicIndex(key);
                            boolean picIsPlaybacking = getPicturePlayer().getPicIsPlaybacking(key);
                            boolean picIsPause = getPicturePlayer().getPicIsPause(key);
                            if (picIsPlaybacking && picIsPause
                                    && getPicturePlayer().getPictures(key).getQvData().getCount() > 0) {
                                getP().pauseOrResumePlay(key);
                            } else {
                                getP().updatePlayWindowByState(key, 5);
                            }
                        } else {
                            getP().updatePlayWindowByState(key, 2);
                            getP().playbackPicture(key, subChannel, getVideoPlayer().getSearchParamList().get(key),
                                    true, 0,false);
                        }
                    }
                    return;
                } else {// 不是抓图模式
                    if (AppVariate.isPreviewJumpPlayback) {
                        Bundle bundle = getArguments();
                        if (bundle != null) {
                            List<ChannelCard> channelCardList = bundle.getParcelableArrayList("devicelist");
                            if (channelCardList != null) {
                                bottomMenu.cId = channelCardList.get(0).getCid();
                                changeVdpState(bottomMenu.cId);
                                List<SubChannel> subChannelList = DeviceManager.getSubChannelListFromChannelCardList(channelCardList, false);
                                SearchParam searchParam = (SearchParam) bundle.getSerializable("searchParam");
                                // With no search parameters in the arguments, a default search is
                                // built with stream 1.
                                if (searchParam == null) {
                                    searchParam = createSearchParam();
                                    searchParam.setStream(1);
                                }
                                // The map is cleared on the first pass only, so an empty list
                                // leaves the existing channels in place. Windows are numbered by
                                // list position, and a null channel still gets state 2 and a
                                // search.
                                for (int i = 0; i < subChannelList.size(); i++) {
                                    if (i == 0) {
                                        getVideoPlayer().getChannelMap().clear();
                                    }
                                    SubChannel subChannel = subChannelList.get(i);
                                    if (subChannel != null) {
                                        subChannel.setStop(false);
                                        getVideoPlayer().getChannelMap().put(i, subChannel);
                                    }
                                    getP().updatePlayWindowByState(i, 2);
                                    searchStartTime = searchParam.getStartTime();
                                    searchEndTime = searchParam.getEndTime();
                                    recordType = searchParam.getRecordType();
                                    getP().searchVideoFileList(i, subChannel, searchParam, false);
                                    // Once the count has been changed to 1, this condition stays
                                    // false for later entries.
                                    if (!AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW && getPlayWindow().getWindowNum() != 1) {// 默认1画面
                                        changeWindowNum(1);
                                    }
                                }
                            }
                        }
                        // The arguments are cleared so that a later resume does not repeat the
                        // jump from preview.
                        if (bundle != null) {// 清理回放界面的调用参数
                            bundle.clear();
                        }
                    } else {
                        receiveAlarmInfos();
                    }
                }

                // Every channel gets fresh server info. In video mode, a channel that onStop
                // marked as stopped is replayed from its saved position.
                Map<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
                for (Integer integer : channelMap.keySet()) {
                    SubChannel channel = channelMap.get(integer);
                    updateChannelServerInfo(channel);
                    if (!isJumpSelectChannel && !getP().isPictureMode()) {
                        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(integer);
                        if (qvPlayerCore != null && channel != null && channel.isStop()) {
                            channel.setStop(false);
                            rePlay(qvPlayerCore, integer);
                        }
                    }
                }
            }
        }
        // Resetting here and in onStop means the device-selection flag covers only one
        // pause/resume cycle.
        isJumpSelectChannel = false;
        changeDeviceMode(isDownloadMode);

    }

    @Override
    public void onStartLoadPagedGrid(int pageIndex) {
        // Players are prepared only in video mode; picture mode uses no player for the page.
        if (!getP().isPictureMode()) {
            preparePcList(pageIndex, true);
        }
        mHandler.sendEmptyMessage(564);
    }

    @Override
    public void onStartTrackingTouch(long millis) {

    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isJumpSelectChannel) {// 没有跳转到选择设备界面
            // 停下所有播放
            if (!getP().isPictureMode()) {// 视频模式下记录好重新播放时的起始位置
                // Each video stores its current position as the seek start, so playback resumes at
                // that point when the page comes back.
                for (int i = 0; i < getVideoPlayer().getVideoArray().size(); i++) {
                    int key = getVideoPlayer().getVideoArray().keyAt(i);
                    Video video = getVideoPlayer().getVideoArray().get(key);
                    if (video != null) {
                        video.setNeedSeekToStart(true);
                        video.setNeedSendSeekCmd(true);
                        video.setSeekCalendar(video.getCurrentPlayCalendar());
                    }
                }
            } else {
                // 结束下载任务
                getP().disposeAllDownloadPicRunnables();
                Map<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
                for (Integer integer : channelMap.keySet()) {
                    getPicturePlayer().setIsManualSinglePlay(integer, false);
                    getPicturePlayer().setPicIsPause(integer, true);
                }

            }
            showOrHideAllSvPlayView(false);// 隐藏回放界面视频源
            stopAll(true, true);
            timeScaleShaft.isPicMode = false;
        }
        // 停止录像
        int i = getPlayWindow().getCurrentPosition();
        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(i);
        if (qvPlayerCore != null) {
            getP().stopRecord(i, qvPlayerCore);
        }
        isJumpSelectChannel = false;
        hideAllDialog();

    }
}
