package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.entity.PlaybackMenuEnable;
import com.taltalia.eye.play.entity.SearchFileDaysParam;
import com.taltalia.eye.play.entity.SpeedCtrl;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.publico.widget.PlaybackLayout;
import com.taltalia.eye.play.publico.widget.PlaybackVerticalMenuLayout;
import com.taltalia.eye.play.ui.adapter.CalendarPagerAdapter;
import com.taltalia.eye.play.ui.adapter.SpeedAdapter;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.model.PlaybackModelQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.event.DeviceShareCancelEvent;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.publico.widget.NumberView;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.eye.publico.widget.timepicker.MyTimePickerPopupWindow;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import l3.m_2;

import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv>
        implements PlaybackContractQv.View, View.OnClickListener, PlayWindow.OnWindowNumChangeListener, OnPagedGridLayoutLoadListener, IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {

    private static final int REQUEST_CODE_SELECT_SEARCH_PARAM = 101;

    protected ViewGroup bottomLayout;
    public PlaybackBottomMenuPanel bottomMenu;
    private int lastPosition;
    private Boolean isDownloadMode;
    private boolean isSelectingDev = false;
    private MyTimePickerPopupWindow downloadSelectDialog;
    PlaybackVerticalMenuLayout playabckVerticalMenuLayout;
    private boolean isPlay = false;
    private int recordType = 0xFF;
    private int contentId = R.id.menu_layout_container;
    private MyDialog2 myDialog2;
    public Button btnPreview;
    public Button scaleAdjustBtn;
    public NumberView nvDownload;
    private boolean isIpcOrIotState1 = false;
    private boolean isRefreshScreen = false;
    private TimeRulerBar timeScaleShaft;
    private GestureDetector gestureScanner;
    PlaybackLayout mPlaybackLayout;
    private boolean isJumpSelectChannel = false;
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static boolean specialPlayWindowState = false;
    private boolean isStopScroll = true;
    private Disposable subscribe;
    private CalendarPagerAdapter adapter;
    private boolean isNetState = true;
    private boolean isShowFrameView = false;
    long start, end;
    private boolean isFourPlayback = false;
    public boolean isSyncTime = false;
    private String mChangeMode = "unit 1 hour";
    private int supportIndex = 20;
    private SearchParam searchParamLoginSuccess;
    private SubChannel channelLoginSuccess;
    private String mCId;
    private SearchFileDaysParam mSearchParam;
    private String mDeviceType;
    Calendar todayCalendar = Calendar.getInstance();
    Calendar currentSeekCalendar = null;

    public HashMap<Integer, ImageView> imgViewList = new HashMap<>(); //[playWndIndex]
    public HashMap<Integer, String> searchStartTimeList = new HashMap<>();
    public HashMap<Integer, String> searchEndTimeList = new HashMap<>();
    public HashMap<Integer, Calendar> calendarList = new HashMap<>();
    /**
     * Concurrent map, so it can be read and written from more than one thread.
     */
    public ConcurrentHashMap<Integer, Calendar> calendarVideoList = new ConcurrentHashMap<>();
    protected SparseBooleanArray stateArray = new SparseBooleanArray();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent once every player has stopped. When no replay is wanted, the players, the
                // channel map and the window layouts are all torn down here.
                case 291:
                    boolean needReplay = msg.getData().getBoolean("needReplay");
                    boolean stopAll = msg.getData().getBoolean("stopAll");
                    if (!needReplay) {
                        stopAllPc();
                        getVideoPlayer().getChannelMap().clear();
                        getPlayWindow().clearAllLayout();
                    }
                    LogUtil.i("mHandler StopAllCompleted");
                    // isAdded() keeps a detached fragment from touching its play window. The
                    // window count is re-applied at the last global position, then each of the
                    // four windows is set to state 5.
                    if (stopAll && isAdded()) {
                        int windowNum = getPlayWindow().getWindowNum();
                        getPlayWindow().setWindowNum(windowNum, getPlayWindow().getLastGlobalPos(), true, false, -1);
                        for (int i = 0; i < 4; i++) {
                            getP().updatePlayWindowByState(i, 5);
                        }
                    }
                    // Any 564 poll still queued is dropped, so it cannot fire a late 837 and start
                    // playback again.
                    mHandler.removeMessages(564);
                    break;
                // Reposts itself with no delay until isCompleted turns true, then resets the flag
                // so the next stop cycle polls afresh.
                case 564:
                    // keep polling until the play window reports that stopping has completed
                    if (getPlayWindow().isCompleted) {
                        mHandler.sendEmptyMessage(837);
                        getPlayWindow().isCompleted = false;
                    } else {
                        mHandler.sendEmptyMessage(564);
                    }
                    break;
                // Playback is not restarted here when arriving from preview, or while in picture
                // mode. isPlay is cleared only on the non-jump path.
                case 837:
                    if (AppVariate.isPreviewJumpPlayback) {
                        return;
                    }
                    if (!getP().isPictureMode()) {
                        startPlay();
                    }
                    isPlay = false;
                    break;
            }
        }
    };

    private Calendar calendar = Calendar.getInstance();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    private SpeedCtrl[] speedCtrlArr;
    private SpeedCtrl selectedCtrl;
    private BaseBottomPopupWindow pwForwardSpeed;
    private BaseBottomPopupWindow pwRewindSpeed;
    public RadioGroup.OnCheckedChangeListener navigationChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Switching back to the record tab does nothing unless picture mode is active, so a
            // repeated check of the same tab is ignored.
            if (i == R.id.playback_rb_record) {
                if (!getP().isPictureMode()) {
                    return;
                }
                showZoomSizeView("", false);
                operationListener.showIsPictureMode(!getP().isPictureMode());
                mVerticalOperationListener.showIsPictureMode(!getP().isPictureMode());
                getPlayWindow().setZoomPosition(-1);
                timeScaleShaft.isPicMode = false;
                // Players stop before the maps are cleared and the mode flag flips. Otherwise
                // stopAll would still see the picture-mode state.
                stopAll(false, true);
                getVideoPlayer().getQvPcMap().clear();
                getVideoPlayer().getChannelMap().clear();
                getP().setIsPictureMode(false);
                bottomMenu.switchToVideoMode();
                getVerticalMenu().switchToVideoMode();
                //恢复视频回放状态
                setDownloadMode(false);
                downloadModeChange(false);

                if (null != mZoomAttacher) {
                    mZoomAttacher.cleanup();
                    mZoomAttacher = null;
                }

                showOrHideAllSvPlayView(true);
            }
            else if (i == R.id.playback_rb_photo) {
                // The photo tab returns early if already in picture mode, which keeps a second
                // stopAll and a second zoom attacher from being created.
                if (getP().isPictureMode()) {
                    return;
                }
                showZoomSizeView("", false);
                operationListener.showIsPictureMode(!getP().isPictureMode());
                mVerticalOperationListener.showIsPictureMode(!getP().isPictureMode());
                showPlayBackFrameSwitch(false);
                exitSynchronousPlayback();
                clearTimeLineMarker();
                getVideoPlayer().getPlayerCoreAllTimeCalendarMap().clear();
                getPlayWindow().setZoomPosition(-1);
                timeScaleShaft.isPicMode = true;

                // Picture mode is set only after stopAll has been requested. The window reset to
                // state 0 waits 300 ms so it runs after the stop has been handled.
                stopAll(false, true);
                getP().setIsPictureMode(true);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < 4; i++) {
                            getP().updatePlayWindowByState(i, 0);
                        }
                    }
                }, 300);
                bottomMenu.switchToPictureMode();
                getVerticalMenu().switchToPictureMode();
                setDownloadMode(false);
                downloadModeChange(false);
                int windowNum = getPlayWindow().getWindowNum();
                changeWindowNum(windowNum);
                // Pinch zoom is attached only in single-window layout. With more windows, any
                // existing attacher is released so it no longer holds the old ImageView.
                if(windowNum == 1) {
                    ImageView ivPlayView = getPlayWindow().getIvPlayView(getPlayWindow().getCurrentPosition());
                    if (ivPlayView != null) {
                        mZoomAttacher = new PhotoViewAttacher(ivPlayView);
                        mZoomAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
                            @Override
                            public void onScaleChanged(float scaleFactor) {
                                // The scale is rounded to one decimal. For example, 1.26 gives 13,
                                // shown as "1.3X". A factor of 1.04 rounds to 1.0, which is not
                                // above 1, so the label is hidden.
                                int scale = Math.round(scaleFactor * 10f);
                                if (scale > 0 && (scale / 10f) > 1f) {
                                    showZoomSizeView(scale / 10f + "X", true);
                                } else {
                                    showZoomSizeView("", false);
                                }
                            }
                        });
                        mZoomAttacher.setPlaybackFragmentQv(PlaybackFragmentQv.this);
                    }
                }else{
                    if (null != mZoomAttacher) {
                        mZoomAttacher.cleanup();
                        mZoomAttacher = null;
                    }
                }

                showOrHideAllSvPlayView(false);
            }
            // Runs for both tabs, and also for unmatched ids, so the search parameters always
            // match the current window.
            showSearchParamView(getVideoPlayer().getSearchParam(getPlayWindow().getCurrentPosition()));
        }
    };
    @Deprecated
    private boolean isChangeWindow = false;
    protected CompositeDisposable mWatchPlayStateDisposable = new CompositeDisposable();
    String mSearchDate = "";
    String searchStartTime = "";
    String searchEndTime = "";
    private boolean mIsActivityResult = false;

    private int indexAfterChangeValue;

    /**
     * Rewind-speed popup. The layout is inflated without a parent, so the caller must attach the
     * returned view.
     */
    private View createBackSpeedListView(SpeedCtrl[] speedArr, SpeedCtrl selectedSpeed) {
        View view = getLayoutInflater().inflate(R.layout.play_popwindow_speed, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ListView lvSpeedList = (ListView) view.findViewById(R.id.lv_data);
        tvTitle.setText(R.string.playback_select_rewind_speed);
        tvCancel.setOnClickListener(v -> _lambda$createBackSpeedListView$23(v));
        SpeedAdapter speedAdapter = new SpeedAdapter(speedArr, selectedSpeed, getLayoutInflater(), getResources(), sc -> _lambda$createBackSpeedListView$24(sc));
        lvSpeedList.setAdapter(speedAdapter);
        return view;
    }

    /**
     * Uses the default locale, unlike the dateFormat field, which is fixed to Locale.CHINESE. Both
     * produce yyyy-MM-dd text.
     */
    private String getDataTime(Calendar cal) {
        Date time = cal.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String hehe = formatter.format(time);
        return hehe;

    }

    /**
     * The change-window flag is set for the whole rebuild and cleared at the end.
     */
    private void preparePcList(int windowNum, boolean isRefreshTimeShaftCount) {
        getPlayWindow().setChangeWindow(true);

        int windowNumSaved = getPlayWindow().getWindowNum();

        // In MULTIPLE mode only slots 0 to 3 are visited. Existing players are paused or resumed
        // for the current page. An empty slot gets a new QvPlayerCore only when its channel is a
        // SubChannel.
        if (getP().getDevChoiceMode() == ChoiceMode.MULTIPLE) {
            Integer[] keys = new Integer[getVideoPlayer().getQvPcMap().keySet().size()];
            getVideoPlayer().getQvPcMap().keySet().toArray(keys);
            Arrays.sort(keys);
            for (int i = 0; i < 4; i++) {
                int key = Utils.isContains(keys, i) ? i : -1;
                if (key >= 0) {
                    pauseOrResumePlayersInBothSides(key, getVideoPlayer().getQvPcMap(), getPlayWindow().getCurrentPage(), windowNumSaved);
                } else {
                    if (getVideoPlayer().getChannelMap().get(i) == null) {
                        // do nothing
                    } else if (getVideoPlayer().getChannelMap().get(i) instanceof SubChannel) {
                        getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                    }
                }
            }
        } else if (getP().getDevChoiceMode() == ChoiceMode.SINGLE) {
            // Global window index. For example, with 4 windows, page 1 and index 2, it is 2 + 1 *
            // 4 = 6. A single-window layout uses the last global position instead.
            int windowIndex = windowNumSaved != 1 ? getPlayWindow().getCurrentIndex() + getPlayWindow().getCurrentPage() * windowNumSaved : getPlayWindow().getLastGlobalPos();
            // A player is created only for a slot that has a channel and no player yet, so a
            // running one is never replaced.
            if (getVideoPlayer().getChannelMap().get(windowIndex) != null && getVideoPlayer().getQvPcMap().get(windowIndex) == null) {
                getVideoPlayer().getQvPcMap().put(windowIndex, new QvPlayerCore());
            }
        }
        LogUtil.i("playcore.size=" + getVideoPlayer().getQvPcMap().size());

        getPlayWindow().setChangeWindow(false);
    }

    /**
     * Starts one window, then switches to MULTIPLE so later window changes rebuild every slot.
     */
    private void startPlay(int position) {
        startPlaySingle(false, false, position);
        getP().setDevChoiceMode(ChoiceMode.MULTIPLE);
    }

    @Override
    public void showTimeShaftView(List<TimeShaftRegionItem> data, int index) {
        timeScaleShaft.setTimeShaftData(data, index);

        getVerticalMenu().setTimeShaftDataAndCurrentTime(data,index);
    }

    @Override
    public void updateTimeShaftCurrTime(Calendar calendar) {
        timeScaleShaft.setCalendar(calendar);
        getVerticalMenu().setCalendar(calendar);
    }

    @Override
    public PlaybackPresenterQv createPresenter() {
        return new PlaybackPresenterQv(new PlaybackModelQv(), this, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitlebar.bringToFront();
        setTitlebarLeftBtn(R.drawable.selector_title_menu, (v) -> _lambda$initView$0(v));
        AppVariate.isInPreviewOrPlaybackModule = true;
        getPicturePlayer().clearAllParamValue();
        initView();

        // Coming from preview opens a single window; otherwise four are shown.
        int playWindowDefaultNum =
                AppVariate.isPreviewJumpPlayback ? 1
                        : 4;

        getPlayWindow().setWindowNum(playWindowDefaultNum, 0, false, true, -1);

        bottomMenu = new PlaybackBottomMenuPanel();

        // The bottom menu is added to the container through the child fragment manager. The commit
        // is asynchronous, so bottomMenu is not attached when initView returns.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(contentId, bottomMenu);
        transaction.commit();

        createCalendar();
    }

    @m_2(threadMode = ThreadMode.MAIN)
    public void onDeviceShareCancelEvent(DeviceShareCancelEvent shareCancelEvent) {
        LogUtil.i("onDeviceShareCancelEvent: " + shareCancelEvent.getUid());
        getP().shareCancel(shareCancelEvent.getUid());
    }

    @Override
    public void showPlayBackFrameSwitch(boolean show) {
        // Leaving frame-step view hides both frame menus. A player in state 6 is resumed at normal
        // speed (1, 1).
        if (this.isShowFrameView && !show) {
            this.isShowFrameView = show;
            binding.bottomMenu.setVisibility(View.GONE);
            binding.bottomMenuH.setVisibility(View.GONE);
            operationListener.showPlayBackFrameSwitch(false);
            mVerticalOperationListener.showPlayBackFrameSwitch(false);
            if (getCurrentPc() != null&&getCurrentPc().getPlayerState()== 6){
                getCurrentPc().resumePlaybackVideo();
                getCurrentPc().setPlaybackSpeed(1,1);
            }
        }
        if (getCurrentPc() != null) {
            // The frame flag and menus change only for players in state 4 or 6. In any other
            // state, a show request leaves isShowFrameView unchanged.
            if (getCurrentPc().getPlayerState() == 4
                    || getCurrentPc().getPlayerState() == 6) {
                this.isShowFrameView = show;
                if (show) {
                    // Frame stepping forces the single-window layout.
                    changeWindowNum(1);
                }
                if (ScreenUtil.isPortrait()) {
                    binding.bottomMenu.setVisibility(show ? View.VISIBLE : View.GONE);
                    binding.bottomMenuH.setVisibility(View.GONE);
                    PlaybackMenuEnable bottomMenuEnableState = getP().getBottomMenuEnableState();
                    // Next and previous frame buttons follow the forward and rewind speed enable
                    // states, in both orientations.
                    binding.tvNextFrame.setEnabled(bottomMenuEnableState.isForwardSpeedEnable());
                    binding.tvPreviousFrame.setEnabled(bottomMenuEnableState.isRewindSpeedEnable());
                } else {
                    binding.bottomMenu.setVisibility(View.GONE);
                    binding.bottomMenuH.setVisibility(show ? View.VISIBLE : View.GONE);
                    PlaybackMenuEnable bottomMenuEnableState = getP().getBottomMenuEnableState();
                    binding.tvNextFrame.setEnabled(bottomMenuEnableState.isForwardSpeedEnable());
                    binding.tvPreviousFrame.setEnabled(bottomMenuEnableState.isRewindSpeedEnable());
                }
                operationListener.showPlayBackFrameSwitch(show);
                mVerticalOperationListener.showPlayBackFrameSwitch(show);
            }
            // The bottom menu enable state is refreshed whenever a current player exists, even if
            // its state blocked the frame switch.
            showBottomMenuEnableState(getP().getBottomMenuEnableState());
        }
    }
}
