package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.entity.SpeedCtrl;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.publico.widget.PlaybackLayout;
import com.taltalia.eye.play.publico.widget.PlaybackVerticalMenuLayout;
import com.taltalia.eye.play.publico.widget.playwindow.DragDropGrid;
import com.taltalia.eye.play.publico.widget.playwindow.OnItemClickListener;
import com.taltalia.eye.play.ui.adapter.PlayAdapter;
import com.taltalia.eye.play.ui.adapter.SpeedTimesAdapter;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.event.MessageScreenChangeEvent;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.DateUtil;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.widget.NumberView;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;
import com.taltalia.eye.sdk.qv.entity.Video;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Playback screen that links the time ruler, the vertical menu and the grid of play windows, each
 * window keyed by position with its own player core, channel and search state.
 */
@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv>
        implements PlaybackContractQv.View, View.OnClickListener, PlayWindow.OnWindowNumChangeListener, OnPagedGridLayoutLoadListener, IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {

    protected ViewGroup bottomLayout;
    public Button scaleAdjustBtn;
    public Button btnPreview;
    public NumberView nvDownload;
    public PlaybackBottomMenuPanel bottomMenu;
    /**
     * Per-window calendars, keyed like the other window maps; read together with
     * currentSeekCalendar only when isFourPlayback is set.
     */
    public ConcurrentHashMap<Integer, Calendar> calendarVideoList = new ConcurrentHashMap<Integer, Calendar>();
    private int contentId = com.taltalia.eye.play.R.id.menu_layout_container;
    private TimeRulerBar timeScaleShaft;
    private boolean isRefreshScreen = false;
    private boolean isStopScroll = true;
    private GestureDetector gestureScanner;
    private int lastPosition;
    private boolean isShowFrameView = false;
    private boolean isFourPlayback = false;
    PlaybackLayout mPlaybackLayout;
    Calendar currentSeekCalendar = null;
    PlaybackVerticalMenuLayout playabckVerticalMenuLayout;
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected PlayPlaybackFragmentPlaybackQvBinding getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return PlayPlaybackFragmentPlaybackQvBinding.inflate(inflater, container, false);
    }


    /**
     * Starts only windows that already have a player core in the map; windows without one stay
     * idle. Device choice switches to MULTIPLE only after every start call returns.
     */
    private void startPlay() {
        for (Integer integer : getVideoPlayer().getQvPcMap().keySet()) {
            startPlaySingle(false, false, integer);
        }

        getP().setDevChoiceMode(ChoiceMode.MULTIPLE);
    }


    /**
     * Landscape is the inverse of event.isPortrait. isRefreshScreen is set before setFullScreen
     * runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceShareCancelEvent(MessageScreenChangeEvent event) {
        isRefreshScreen = true;
        boolean isLandscape = !event.isPortrait;
        setFullScreen(isLandscape);
    }

    @Override
    public void showTimeShaftView(List<TimeShaftRegionItem> timeRegionList, Calendar calendar, boolean isUnPlay) {
        // The region list and calendar are ignored here; the ruler is always cleared unless
        // isUnPlay is true and it already holds data. The vertical menu is cleared only in
        // landscape.
        if (!isUnPlay || timeScaleShaft.getTimeShaftData() == null) {
            timeScaleShaft.setTimeShaftData(null);
            if (!ScreenUtils.isPortrait(mContext)) {
                getVerticalMenu().setTimeShaftData(null);
            }
        }
    }

    /**
     * 将时间轴的当前时间更新为给定的时间字符串
     */
    @Override
    public void updateTimeShaftCurrTime(String dateTime) {
        Date date = QvTimeUtils.string2Date(dateTime);
        // One Calendar instance goes to both the ruler and the vertical menu, so they share the
        // same object.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        timeScaleShaft.setCalendar(calendar);
        getVerticalMenu().setCalendar(calendar);
    }

    //获取当前装置的时间包括年月日
    private String getDataTime() {

        Date date = Calendar.getInstance().getTime();
        // Year-month-day only, with no time part, in the default time zone and locale.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        return s.format(date);
    }

    /**
     * 显示时间轴视图
     */
    @Override
    public void showTimeShaftView(int playWindowNum, List<TimeShaftRegionItem> timeRegionList, Calendar calendar, boolean isUnPlay) {
        // In four-window mode both rulers update only when parserCalendar accepts the current seek
        // calendar; otherwise they update every time.
        if (isFourPlayback){
            if (parserCalendar(calendarVideoList,currentSeekCalendar)){
                timeScaleShaft.setTimeShaftDataAndCurrentTime(timeRegionList, calendar, playWindowNum);
                getVerticalMenu().setTimeShaftDataAndCurrentTime(timeRegionList, calendar, playWindowNum);
            }
        }else {
            timeScaleShaft.setTimeShaftDataAndCurrentTime(timeRegionList, calendar, playWindowNum);
            getVerticalMenu().setTimeShaftDataAndCurrentTime(timeRegionList, calendar, playWindowNum);
        }
    }

    private View createBackSpeedListView(SpeedCtrl[] speedTimesArray, SpeedCtrl speedCtrl,
                                         AdapterView.OnItemClickListener listener) {
        // Inflated with no parent, so the caller decides where the list is attached.
        View vv = View.inflate(getActivity(), R.layout.play_publico_include_list, null);
        ListView mListView = vv.findViewById(R.id.publico_lv_list);
        SpeedTimesAdapter mAdapter = new SpeedTimesAdapter(getActivity(), speedTimesArray, speedCtrl);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(listener);
        return vv;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // scaleAdjustBtn is not assigned in this method but is used in the switch below, so it
        // must already be non-null by then.
        initScalePanel();
        mPlaybackLayout = rootView.findViewById(R.id.playback_ll_parent);
        bottomLayout = rootView.findViewById(contentId);
        timeScaleShaft = rootView.findViewById(R.id.scalePanel);
        timeScaleShaft.setOnCursorListener(this);
        // The cursor starts at the current wall-clock time until a playback time is set.
        timeScaleShaft.setCursorValue(System.currentTimeMillis());
        timeScaleShaft.setOnModeChangeListener(this);
        btnPreview = rootView.findViewById(R.id.btn_preview);
        btnPreview.setOnClickListener(this);
        nvDownload = new NumberView(mContext);
        playabckVerticalMenuLayout = rootView.findViewById(R.id.menu_vertical);
        playabckVerticalMenuLayout.attachFragment(this);

        // 12dp is converted to pixels; at a density of 3.0 that is 36px on each side.
        int padding = com.wuhenzhizao.titlebar.utils.ScreenUtils.dp2PxInt(mContext, 12.0F);
        nvDownload.setPadding(padding, 0, padding, 0);
        mTitlebar.setRightView(nvDownload);

        setDownloadMode(false);

        changePlatBackTimeRulerMode(Constants.CURRENT_TIME_RULER);

        // Only the 1 and 30 minute modes pass false and set an explicit scale ratio (1/2 and
        // 1/50). The button label is always in minutes, so one hour reads 60. An unmatched value
        // leaves the ruler mode and label unchanged.
        switch (Constants.CURRENT_TIME_RULER) {
            case "unit 1 minute":
                timeScaleShaft.setMode("unit 1 minute", false);
                timeScaleShaft.setScaleRatio(1 / 2.0f);
                scaleAdjustBtn.setText(1 + getString(R.string.minute));
                break;
            case "unit 5 minute":
                timeScaleShaft.setMode("unit 5 minute");
                scaleAdjustBtn.setText(5 + getString(R.string.minute));
                break;
            case "unit 10 minute":
                timeScaleShaft.setMode("unit 10 minute");
                scaleAdjustBtn.setText(10 + getString(R.string.minute));
                break;
            case "unit 30 minute":
                timeScaleShaft.setMode("unit 30 minute", false);
                timeScaleShaft.setScaleRatio(1 / 50.0f);
                scaleAdjustBtn.setText(30 + getString(R.string.minute));
                break;
            case "unit 1 hour":
                timeScaleShaft.setMode("unit 1 hour");
                scaleAdjustBtn.setText(60 + getString(R.string.minute));
                break;
        }

        // This listener is replaced whenever changeDeviceMode runs.
        nvDownload.setOnClickListener(this::_lambda$initView$10);

        mPlayAdapter = new PlayAdapter(getActivity(), this,
                getPlayWindow(), getVideoPlayer(), this, true, 1);

        mPagedGrid.setAdapter(mPlayAdapter);
        gestureScanner = new GestureDetector(getActivity(), new PlayWindowGestureListener());
        mPagedGrid.setGestureScanner(gestureScanner);
        //回放多窗口的监听事件
        mPagedGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, int row, int column, int position) {
                // Taps are rejected with a tip while isStopScroll is false, so no window switch
                // happens mid-scroll.
                if (!isStopScroll) {
                    toast(getString(R.string.play_back_scroll_tip));
                    return;
                }
                // With more than one window, tapping the current window toggles the overlay, while
                // tapping another window forces it to show.
                if (getPlayWindow().getWindowNum() > 1) {
                    if (position == getPlayWindow().getCurrentPosition()) {
                        mPagedGrid.getHideOrShowListener().showOrHide();
                    } else {
                        mPagedGrid.getHideOrShowListener().showOrHide(true);
                    }
                }

                if (getVideoPlayer().getChannel(position) != null) {
                    bottomMenu.cId = getVideoPlayer().getChannel(position).getCid();
                }

                // Captured before itemClick so it holds the position the tap moved away from.
                lastPosition = getPlayWindow().getCurrentPosition();
                itemClick(row, column, position);

            }
        });
        mPagedGrid.setOnGestureDetectorListener(new DragDropGrid.OnGestureDetectorListener() {

            @Override
            public void up() {
            }

            @Override
            public void onSwapPosition(int fromPosition, int toPosition) {
                // Dragging never reorders windows in picture mode.
                if (!getP().isPictureMode()) {
                    swapWindow(fromPosition, toPosition);
                }
            }

            @Override
            public void onDraggedStart() {
                // The change-window flag stays true from drag start until onDraggedEnd clears it.
                getPlayWindow().setChangeWindow(true);
            }

            //删除某一个窗口上的内容
            @Override
            public void onDeleted(int toDeletePosition) {
                deleteWindow(toDeletePosition);
            }

            @Override
            public void onDraggedEnd() {
                getPlayWindow().setChangeWindow(false);
            }
        });
        mPagedGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true means the grid's own onTouchEvent is skipped for every event that
                // reaches this listener.
                return true;
            }
        });
    }

    //确保该窗口的通道处于可播放状态并拥有播放核心
    private void preparePcList(int X_No) {
        // The change-window flag brackets the update and is cleared even when the channel is null.
        getPlayWindow().setChangeWindow(true);
        getPlayWindow().getWindowNum();
        SubChannel devChannel = (SubChannel) getVideoPlayer().getChannelMap().get(X_No);
        if (devChannel != null) {
            devChannel.setStop(false);
            // An existing core is reused; a new QvPlayerCore is created only when the window has
            // none.
            if (getVideoPlayer().getQvPc(X_No) == null) {
                getVideoPlayer().setQvPc(X_No, new QvPlayerCore());
            }
        }
        getPlayWindow().setChangeWindow(false);
    }

    @Override
    public void showPlayBackFrameSwitch() {
        // Acts only with the frame view shown and the core in state 4 or 6. Inside this branch
        // isShowFrameView is true, so the shown menu is always visible: bottomMenu in portrait,
        // bottomMenuH in landscape.
        if (getCurrentPc() != null && isShowFrameView && (getCurrentPc().getPlayerState() == 4 || getCurrentPc().getPlayerState() == 6)) {
            if (!getCurrentPc().isPausing()) {
                // Speed is reset to 1/1 before pausing, and an active recording is stopped.
                getCurrentPc().setPlaybackSpeed(1, 1);
                getCurrentPc().pausePlaybackVideo();
                if (getCurrentPc().isRecording()) {
                    getP().stopRecord(getCurrentPcGlobalPos(), getCurrentPc());
                }
                showPlaySwitchView(true);
            }
            if (ScreenUtil.isPortrait()) {
                binding.bottomMenu.setVisibility(isShowFrameView ? View.VISIBLE : View.GONE);
                binding.bottomMenuH.setVisibility(View.GONE);
            } else {
                binding.bottomMenu.setVisibility(View.GONE);
                binding.bottomMenuH.setVisibility(isShowFrameView ? View.VISIBLE : View.GONE);
            }
            operationListener.showPlayBackFrameSwitch(isShowFrameView);
            mVerticalOperationListener.showPlayBackFrameSwitch(isShowFrameView);
        }
        // Runs even when the frame branch is skipped, so menu enable states are always refreshed.
        showBottomMenuEnableState(getP().getBottomMenuEnableState());
    }

    /*
     *设置不同多个播放窗口间，时标尺和进度条的模式
     */
    private void changeDeviceMode(boolean isMutilple) {
        int position = getPlayWindow().getCurrentPosition();
        SubDevice subChannel = getVideoPlayer().getChannel(position);
        if (subChannel != null) {
            // When the current window's device is a VDP device, zone selection is off and the
            // download panel is hidden whatever isMutilple says, and the early return skips
            // showBtnPreview.
            boolean isOurRegin = subChannel.getDevice() != null && subChannel.getDevice().isVdpDevice();
            if (isOurRegin) {
                binding.clDownload.setVisibility(View.GONE);
                nvDownload.setImageResource(R.drawable.selector_download_list);
                timeScaleShaft.setZoneSelectMode(false);
                nvDownload.setOnClickListener(null);
                nvDownload.setOnClickListener(this::_lambda$changeDeviceMode$29);
                return;
            }
        }
        timeScaleShaft.setZoneSelectMode(isMutilple);
        binding.clDownload.setVisibility(isMutilple ? View.VISIBLE : View.GONE);
        showBtnPreview();
        nvDownload.setImageResource(isMutilple ? R.drawable.selector_download_list : R.drawable.selector_download);
        nvDownload.setOnClickListener(null);
        nvDownload.setOnClickListener(this::_lambda$changeDeviceMode$30);
    }

    /**
     * 切换时间配表盘
     */
    private void changeTimeDealWatchPlayState() {
        // Cores in state 4 or 6 are reset to 1x and their speed is recorded. Each one adds its
        // current play calendar, or now when none is known.
        List<Calendar> sameList = new ArrayList<>();
        for (ConcurrentHashMap.Entry<Integer, QvPlayerCore> entry : getVideoPlayer().getQvPcMap().entrySet()) {
            QvPlayerCore qvPc = entry.getValue();
            final int key = entry.getKey();
            if (qvPc != null) {
                if (qvPc.getPlayerState() == 4
                        || qvPc.getPlayerState() == 6) {
                    qvPc.setPlaybackSpeed(1, 1);
                    getVideoPlayer().putSpeedCtrl(entry.getKey(),new SpeedCtrl(1, 1, ""));
                    showSetForwardSpeedSucceedView(new SpeedCtrl(1, 1, ""));
                    Video video = (Video) getVideoPlayer().getVideoArray().get(key);
                    Calendar calendarPlayingcurrentPlayCal =Calendar.getInstance();
                    if (video != null &&video.getCurrentPlayCalendar() !=null ) {
                        calendarPlayingcurrentPlayCal=video.getCurrentPlayCalendar();
                    }
                    sameList.add(calendarPlayingcurrentPlayCal);
                }
            }
        }
        // With fewer than two active windows there is nothing to align.
        if (sameList.size() <= 1) {
            return;
        }
        // All on one day: playback is synchronised to the current window's play time, or now.
        if (DateUtil.getIsSameDay(sameList)) {
            Video videoCalendar = (Video) getVideoPlayer().getVideoArray().get(getCurrentPcGlobalPos());
            Calendar calendar = Calendar.getInstance();
            if (videoCalendar != null) {
                if (videoCalendar.getCurrentPlayCalendar()!=null){
                    calendar = videoCalendar.getCurrentPlayCalendar();
                }
            }
            QvDeviceSDK.getInstance().synchronousPlayback(new QvDateTime(calendar),true);
        } else if (isFourPlayback) {
            //四分屏
            SearchParam searchParam = getVideoPlayer().getSearchParam(getCurrentPcGlobalPos());
            // Four-window mode across days: each channel's core has recording stopped and is
            // stopped, then the channel searches again using the current window's search
            // parameters.
            for (ConcurrentHashMap.Entry<Integer, SubChannel> channelEntry : getVideoPlayer().getChannelMap().entrySet()) {
                Integer key = channelEntry.getKey();
                int thisKey = key;
                showTimeShaftView(null, channelEntry.getKey());
                QvPlayerCore video = getVideoPlayer().getQvPcMap().get(key);
                if (video != null) {
                    getP().stopRecord(thisKey, video);
                    getP().stopPlayerCore(video, true);
                }
                getVideoPlayer().setSearchParam(thisKey, searchParam);
                SubChannel devChannel = getVideoPlayer().getChannelMap().get(key);
                getP().searchVideoFileList(thisKey, devChannel, getVideoPlayer().getSearchParam(thisKey), false);
            }
        }
    }

    private void changeVdpState(String cid) {
        // A device found in the map that is not a VSU device has its speed buttons follow picture
        // mode, stream fixed at 1 and frame stepping off. A cid missing from the map falls to the
        // else branch and gets everything enabled.
        if (DeviceManager.getDeviceMap().get(cid) != null && (!((Device) DeviceManager.getDeviceMap().get(cid)).isVsuDevice())) {
            mVerticalOperationListener.enableForwardSpeed(getP().isPictureMode());
            mVerticalOperationListener.enableRewindSpeed(getP().isPictureMode());
            mVerticalOperationListener.enableStream(true, 1);
            operationListener.enableForwardSpeed(getP().isPictureMode());
            operationListener.enableRewindSpeed(getP().isPictureMode());
            operationListener.enableStream(true, 1);
            operationListener.enableFrame(false);

        } else {
            mVerticalOperationListener.enableForwardSpeed(true);
            mVerticalOperationListener.enableRewindSpeed(true);
            mVerticalOperationListener.enableMenuSelectChannel(true);
            if (getCurrentPc() != null) {
                // The stream comes from the current core, or defaults to 1 when there is none.
                mVerticalOperationListener.enableStream(true, getCurrentPc().getStream());
                operationListener.enableStream(true, getCurrentPc().getStream());
            } else {
                operationListener.enableStream(true, 1);
                mVerticalOperationListener.enableStream(true, 1);
            }
            operationListener.enableForwardSpeed(true);
            operationListener.enableRewindSpeed(true);
            operationListener.enableMenuSelectChannel(true);
            operationListener.enableFrame(true);
        }
    }

    private void clearLastTimePoint(List<SubChannel> subChannels, int X_NO) {

        //如果条件不符合直接返回
        if (subChannels.size() > 0) {
            for (int i = 0; i < subChannels.size(); i++) {
                SubChannel subChannel = subChannels.get(i);
                // On the first non-null channel whose cid differs from the window core's cid, the
                // saved time point is dropped and the loop stops, so at most one key is removed; a
                // core with cid "A" on channel 2 uses key "A,2".
                if (subChannel != null && getVideoPlayer().getQvPcMap().get(X_NO) != null && !getVideoPlayer().getQvPcMap().get(X_NO).getCid().
                        equals(subChannel.getCid())) {

                    QvPlayerCore player = getVideoPlayer().getQvPcMap().get(X_NO);
                    //将保存的时间点给删除
                    if (player != null) {
                        String key = player.getCid() + "," + player.getChannelNo();
                        getVideoPlayer().getPlayerCoreAllTimeCalendarMap().remove(key);
                    }
                    break;
                }
            }
        }
    }

    private void clearWindowInfo(int X_No) {
        // Search flags and the speed setting are dropped first, then the view is reset. The window
        // is marked stopped before the presenter handles the stop state and updates the window.
        getVideoPlayer().isSearchingArray.delete(X_No);
        getVideoPlayer().searchResultFlagArray.delete(X_No);
        getVideoPlayer().getSpeedCtrlArray().remove(X_No);
        showPlayWindowStateBar(X_No, -1, 5);
        clearPlayView(X_No);
        showPlayWindowProgressBarView(X_No, false);
        setDeviceStop(X_No, true);
        getP().dealStopState(X_No);
        getPlayWindow().cleanIvPlayView(X_No);
        getP().updatePlayWindowByState(X_No, 5);
    }
}
