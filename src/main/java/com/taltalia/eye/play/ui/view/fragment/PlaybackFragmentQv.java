package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.haibin.calendarview.CalendarView;
import com.taltalia.common.base.App;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.core.ktx.download.DownloadManager;
import com.taltalia.core.ktx.download.ui.list.FileDownloadListActivity;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.common.PlayVariate;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.Bean;
import com.taltalia.eye.play.entity.CalendarPage;
import com.taltalia.eye.playback.entity.PicturePlayer;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.entity.PlaybackMenuEnable;
import com.taltalia.eye.playback.entity.SearchFileDaysParam;
import com.taltalia.eye.play.entity.SpeedCtrl;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.listener.impl.SimpleOperationListener;
import com.taltalia.eye.play.publico.widget.PlaybackLayout;
import com.taltalia.eye.play.publico.widget.PlaybackVerticalMenuLayout;
import com.taltalia.eye.play.publico.widget.playwindow.DragDropGrid;
import com.taltalia.eye.play.publico.widget.playwindow.OnItemClickListener;
import com.taltalia.eye.play.ui.adapter.CalendarPagerAdapter;
import com.taltalia.eye.play.ui.adapter.PlayAdapter;
import com.taltalia.eye.play.ui.adapter.SpeedAdapter;
import com.taltalia.eye.play.ui.adapter.SpeedTimesAdapter;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.model.PlaybackModelQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.play.ui.view.LandscapeSelectDeviceChannelActivity;
import com.taltalia.eye.play.ui.view.SelectDeviceChannelActivity;
import com.taltalia.eye.playback.view.SelectPlaybackSearchParamActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.eye.publico.entity.MessageInfo;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.download.IDownloadTask;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.event.DeviceShareCancelEvent;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.event.MessageFoldingScreen;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.event.MessageNetworkChange;
import com.taltalia.eye.publico.event.MessageScreenChangeEvent;
import com.taltalia.eye.publico.listener.CallBackListener1;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.task.ThreadPool;
import com.taltalia.eye.publico.util.BarUtils;
import com.taltalia.eye.publico.util.CalendarUtils;
import com.taltalia.eye.publico.util.DateUtil;
import com.taltalia.eye.publico.util.ScreenUtils;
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
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.publico.entity.Picture;
import com.taltalia.eye.publico.entity.Video;
import com.taltalia.eye.sdk.qv.util.QvMediaFileUtil;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvImageUtils;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Playback screen that links the time ruler, the vertical menu and the grid of play windows, each
 * window keyed by position with its own player core, channel and search state.
 *
 * Remote playback screen that handles calendar day selection, alarm-based searches, speed popups,
 * the time ruler and picture playback across one or four windows.
 *
 * Playback screen for video and picture mode, with the time ruler, download mode, window selection
 * and rewind speed popups.
 *
 * 远程播放界面
 *
 * Remote playback screen, in video or picture mode, on a paged grid of windows that can also play
 * four windows in sync.
 *
 * Remote playback screen. It serves as the playback view, the window and grid listener, and the
 * time ruler cursor and mode listener.
 *
 * Remote-playback screen reached through the "/play/remotePlayBack" route. It draws the per-window
 * state (pictures, state text, refresh and no-record hints) and keeps the bottom and vertical
 * menus in step.
 *
 * 视频播放界面
 */
@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv>
        implements PlaybackContractQv.View, View.OnClickListener, PlayWindow.OnWindowNumChangeListener, OnPagedGridLayoutLoadListener, IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {

    /**
     * Equals the literal request code that startSelectSearchParamActivity passes; onActivityResult
     * handles 101 the same way as 100, the code used by the channel-selection screens.
     */
    private static final int REQUEST_CODE_SELECT_SEARCH_PARAM = 101;

    /**
     * Container looked up through contentId in initView; setFullScreen makes it visible again when
     * leaving full screen.
     */
    protected ViewGroup bottomLayout;
    /**
     * Child fragment added into contentId by initView; its cId is kept equal to the cid of the
     * first or current selected channel so its actions target that device.
     */
    public PlaybackBottomMenuPanel bottomMenu;
    /**
     * Current position captured by the grid click listener just before itemClick runs; itemClick
     * compares it to the new position and requests calendar marks only when the selection really
     * moved.
     */
    private int lastPosition;
    /**
     * Boxed so it starts as null, which makes the first setDownloadMode call always apply instead
     * of returning early; initView calls setDownloadMode(false) before any unboxing read such as
     * onBackPressed.
     */
    private Boolean isDownloadMode;
    /**
     * Set when a selection screen is launched; the next onPause consumes it and, only in that
     * case, keeps the time ruler's picture-mode flag instead of clearing it.
     */
    private boolean isSelectingDev = false;
    private MyTimePickerPopupWindow downloadSelectDialog;
    /**
     * Landscape side menu; initView attaches this fragment to it and setListener takes its
     * operation listener, so both must run before any method that drives
     * mVerticalOperationListener.
     */
    PlaybackVerticalMenuLayout playabckVerticalMenuLayout;
    /**
     * 播放状态标志
     */
    private boolean isPlay = false;
    /**
     * 标志录像文件查询类型的值
     */
    private int recordType = 0xFF;
    /**
     * The same container id serves as the host for the bottom menu fragment and as the
     * bottomLayout view.
     */
    private int contentId = R.id.menu_layout_container;
    /**
     * Holds whichever dialog was opened last; the dismiss helpers below act on the current value,
     * so opening a second dialog replaces the reference the first one's buttons dismiss.
     */
    private MyDialog2 myDialog2;
    public Button btnPreview;
    /**
     * 时间标尺选择时间
     */
    public Button scaleAdjustBtn;
    /**
     * Title bar download button; changeDeviceMode and setDownloadMode replace its click listener
     * and icon depending on download mode and on whether the selected device is a VDP device.
     */
    public NumberView nvDownload;
    /**
     * Not read by any method shown here.
     */
    private boolean isIpcOrIotState1 = false;
    private boolean isRefreshScreen = false;
    //时间滚动条
    private TimeRulerBar timeScaleShaft;
    /**
     * Built in initView around PlayWindowGestureListener and handed to the grid, which feeds it
     * the window touches for double-tap window switching.
     */
    private GestureDetector gestureScanner;
    PlaybackLayout mPlaybackLayout;
    /**
     * Set before leaving for the channel-selection or download list screens; onStop then skips
     * tearing down playback and onResume skips the normal restore, and both reset it to false.
     */
    private boolean isJumpSelectChannel = false;
    public static boolean specialPlayWindowState = false;
    /**
     * Only assigned at its declaration in this class; the grid click and single-channel selection
     * paths show a scroll hint and stop when it is false.
     */
    private boolean isStopScroll = true;
    /**
     * Handle of the 200 ms alarm-seek timer started by timeScaleMark; scribeStop disposes it after
     * the single seek and again in onDestroyView.
     */
    private Disposable subscribe;
    //日历adapter
    private CalendarPagerAdapter adapter;
    /**
     * Updated from network change events and exposed to the presenter through getNetWorkState;
     * defaults to true until the first event.
     */
    private boolean isNetState = true;
    /**
     * Whether the single-step frame bar is showing; showPlayBackFrameSwitch and setFullScreen use
     * it to keep the portrait or landscape bar in step.
     */
    private boolean isShowFrameView = false;
    long start, end;
    /**
     * Synchronized four-window mode, toggled by IsSynchronousPlayback and cleared by
     * exitSynchronousPlayback; while set, calendar picks, ruler drags and new selections apply to
     * every open window instead of only the current one.
     */
    private boolean isFourPlayback = false;
    /**
     * Set by playWithNoWindowChange when a window starts while synchronized playback is on.
     */
    public boolean isSyncTime = false;
    /**
     * Last ruler mode reported by onChangeMode, returned by getCurrentMode; starts at the one-hour
     * mode.
     */
    private String mChangeMode = "unit 1 hour";
    /**
     * Number of week pages on each side of the current week in the calendar pager:
     * createCalendarPages builds 2 * 20 + 1 = 41 pages and page 20 is the current week.
     */
    private int supportIndex = 20;
    /**
     * Alarm search parameters cached by receiveAlarmInfos so that receiveAlarmInfosLoginSuccess
     * can replay the same search into window 0 once login succeeds; both fields are cleared after
     * that replay.
     */
    private SearchParam searchParamLoginSuccess;
    private SubChannel channelLoginSuccess;
    /**
     * Read only by showJudge together with mDeviceType.
     */
    private String mCId;
    /**
     * Rebuilt on every timeLineMarker call and passed to the presenter's month-day search.
     */
    private SearchFileDaysParam mSearchParam;
    private String mDeviceType;
	/***
	 * Get today's calendar
	 */
	Calendar todayCalendar = Calendar.getInstance();
    /**
     * Time the user last dragged to while synchronized; while non-null, the four-window
     * showTimeShaftView redraws only once parserCalendar finds it at or before the earliest window
     * time, and new searches or ruler mode changes reset it.
     */
    Calendar currentSeekCalendar = null;

    /**
     * Filled by refreshRlList with the preview image view found in each of the first four window
     * containers.
     */
    public HashMap<Integer, ImageView> imgViewList = new HashMap<>();
    /**
     * 录像搜索的开始时间
     */
    public HashMap<Integer, String> searchStartTimeList = new HashMap<>();
    /**
     * 录像搜索的结束时间
     */
    public HashMap<Integer, String> searchEndTimeList = new HashMap<>();
    /**
     * Rebuilt on each picture-mode ruler drag between the first and last picture, mapping list
     * index to that picture's start time.
     */
    public HashMap<Integer, Calendar> calendarList = new HashMap<>();
    /**
     * Per-window play times that parserCalendar reduces to the earliest one; onActivityResult
     * clears it when a new selection arrives.
     */
    public ConcurrentHashMap<Integer, Calendar> calendarVideoList = new ConcurrentHashMap<Integer, Calendar>();
    /**
     * Windows whose name text was cleared for a non-stop state bar; onActivityResult clears it
     * together with the window layouts.
     */
    protected SparseBooleanArray stateArray = new SparseBooleanArray();

    /**
     * Main-thread state machine for stopping and restarting: 291 finishes a stopAll, 564 polls
     * until the grid has finished loading, and 837 restarts every player core once it has.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every case reads only this fragment's state, so messages must be posted from the
            // main thread paths below (stopAll, onStartLoadPagedGrid, onActivityResult).
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by stopAll after stopAllPc; the bundle flags say whether the channels
                // should be kept for a later replay and whether the grid should be rebuilt.
                case 291:
                    boolean needReplay = msg.getData().getBoolean("needReplay");
                    boolean stopAll = msg.getData().getBoolean("stopAll");
                    // Without replay, the cores are stopped again, the channel map is emptied and
                    // the layouts cleared, so the next grid load has nothing to restart.
                    if (!needReplay) {
                        stopAllPc();
                        getVideoPlayer().getChannelMap().clear();
                        getPlayWindow().clearAllLayout();
                    }
                    LogUtil.i("mHandler StopAllCompleted");
                    // Re-applying the current window count at the last global position rebuilds
                    // the grid, and all four windows get state 5; isAdded guards against a message
                    // handled after the fragment is detached.
                    if (stopAll && isAdded()) {
                        int windowNum = getPlayWindow().getWindowNum();
                        getPlayWindow().setWindowNum(windowNum, getPlayWindow().getLastGlobalPos(), true, false, -1);
                        for (int i = 0; i < 4; i++) {
                            getP().updatePlayWindowByState(i, 5);
                        }
                    }
                    // The stop has finished, so any completion poll still queued is dropped;
                    // otherwise it would later fire 837 and restart playback.
                    mHandler.removeMessages(564);
                    break;
                case 564:
                    // keep polling until the play window reports that stopping has completed
                    if (getPlayWindow().isCompleted) {
                        // Resetting the flag after queuing 837 makes the next grid load poll again
                        // instead of restarting at once.
                        mHandler.sendEmptyMessage(837);
                        getPlayWindow().isCompleted = false;
                    } else {
                        mHandler.sendEmptyMessage(564);
                    }
                    break;
                case 837:
                    // When playback was opened from preview, the restart is left to onResume's
                    // preview path, and isPlay is left unchanged.
                    if (AppVariate.isPreviewJumpPlayback) {
                        return;
                    }
                    // Picture mode has no player cores to restart, so only the flag is cleared.
                    if (!getP().isPictureMode()) {
                        startPlay();
                    }
                    isPlay = false;
                    break;
            }
        }
    };

    /**
     * Shared working calendar: createCalendarPages shifts it by whole weeks and shifts it back
     * after each page, so it stays on the current week between calls.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Day-only format used both to label calendar pages and to compare days as strings.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    /**
     * Last speed list and selection shown; onConfigurationChanged uses them to rebuild an open
     * speed popup for the new orientation.
     */
    private SpeedCtrl[] speedCtrlArr;
    private SpeedCtrl selectedCtrl;
    /**
     * Forward and rewind speed popups; each show call creates a new one, and the dismiss helpers
     * check isShowing before dismissing.
     */
    private BaseBottomPopupWindow pwForwardSpeed;
    private BaseBottomPopupWindow pwRewindSpeed;
    /**
     * Record/photo tab handler; refreshTopNavigationBar detaches it while it sets the checked
     * button so a programmatic change does not switch modes.
     */
    public RadioGroup.OnCheckedChangeListener navigationChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Switching to video; ignored when already in video mode.
            if (i == R.id.playback_rb_record) {
                if (!getP().isPictureMode()) {
                    return;
                }
                // The zoom label and menu buttons are updated before the mode flag changes, so
                // showIsPictureMode is given the mode being left, inverted.
                showZoomSizeView("", false);
                operationListener.showIsPictureMode(!getP().isPictureMode());
                mVerticalOperationListener.showIsPictureMode(!getP().isPictureMode());
                getPlayWindow().setZoomPosition(-1);
                timeScaleShaft.isPicMode = false;
                // stopAll runs while picture mode is still on, so its picture branch cancels
                // downloads and clears picture state and channels; the maps cleared next are the
                // video player's.
                stopAll(false, true);
                getVideoPlayer().getQvPcMap().clear();
                getVideoPlayer().getChannelMap().clear();
                getP().setIsPictureMode(false);
                bottomMenu.switchToVideoMode();
                getVerticalMenu().switchToVideoMode();
                //恢复视频回放状态
                setDownloadMode(false);
                downloadModeChange(false);

                // Pinch zoom is attached only to picture views, so it is detached when leaving
                // picture mode.
                if (null != mZoomAttacher) {
                    mZoomAttacher.cleanup();
                    mZoomAttacher = null;
                }

                // Video surfaces hidden for picture playback are shown again.
                showOrHideAllSvPlayView(true);
            }
            else if (i == R.id.playback_rb_photo) {
                // Switching to pictures; ignored when already in picture mode.
                if (getP().isPictureMode()) {
                    return;
                }
                showZoomSizeView("", false);
                operationListener.showIsPictureMode(!getP().isPictureMode());
                mVerticalOperationListener.showIsPictureMode(!getP().isPictureMode());
                // The frame bar and synchronized playback only apply to video, and cached calendar
                // marks per channel are dropped so the calendar reloads for pictures.
                showPlayBackFrameSwitch(false);
                exitSynchronousPlayback();
                clearTimeLineMarker();
                getVideoPlayer().getPlayerCoreAllTimeCalendarMap().clear();
                getPlayWindow().setZoomPosition(-1);
                timeScaleShaft.isPicMode = true;

                // stopAll runs before the picture flag is set, so its video branch clears searches
                // and speeds and posts the stop message for the video cores.
                stopAll(false, true);
                getP().setIsPictureMode(true);

                // Runs 300 ms later, after the stop message queued with no delay by stopAll has
                // set state 5, so the four windows end in state 0.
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
                // changeWindowNum applies the window count after its own 300 ms delay; only a
                // single-window layout gets pinch zoom.
                int windowNum = getPlayWindow().getWindowNum();
                changeWindowNum(windowNum);
                if(windowNum == 1) {
                    ImageView ivPlayView = getPlayWindow().getIvPlayView(getPlayWindow().getCurrentPosition());
                    if (ivPlayView != null) {
                        mZoomAttacher = new PhotoViewAttacher(ivPlayView);
                        // The label shows the scale rounded to one decimal: 1.46 gives round(14.6)
                        // = 15, shown as 1.5X; at 1.0 or below the label is hidden.
                        mZoomAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
                            @Override
                            public void onScaleChanged(float scaleFactor) {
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

                // Video surfaces stay hidden while pictures are shown in image views.
                showOrHideAllSvPlayView(false);
            }
            // Both branches end by redrawing the date views from the current window's search
            // parameters.
            showSearchParamView(getVideoPlayer().getSearchParam(getPlayWindow().getCurrentPosition()));
        }
    };
    @Deprecated
    private boolean isChangeWindow = false;
    /**
     * Holds the subscription of the 8-second synchronized-playback check; exitSynchronousPlayback
     * and IsSynchronousPlayback clear it to stop the checks.
     */
    protected CompositeDisposable mWatchPlayStateDisposable = new CompositeDisposable();
    /**
     * Date string returned by the selection screens; searchStartTime is built from it by appending
     * ":00", so it carries hours and minutes.
     */
    String mSearchDate = "";
    /**
     * 保存查询的开始时间
     */
    String searchStartTime = "";
    /**
     * 保存查询的结束时间
     */
    String searchEndTime = "";
    /**
     * 记录是否是startActivityForResult回传进来的
     */
    private boolean mIsActivityResult = false;

    /**
     * Picture index chosen by a ruler drag; the delayed runnables read it one second later, so
     * they use the value current at that moment.
     */
    private int indexAfterChangeValue;

    /**
     * Portrait rewind popup content: picking an entry sends the speed to the presenter and closes
     * the popup.
     */
    private View createBackSpeedListView(SpeedCtrl[] speedArr, SpeedCtrl selectedSpeed) {
        View view = getLayoutInflater().inflate(R.layout.play_popwindow_speed, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ListView lvSpeedList = (ListView) view.findViewById(R.id.lv_data);
        tvTitle.setText(R.string.playback_select_rewind_speed);
        tvCancel.setOnClickListener(v -> dismissRewindSpeedPopOnClick(v));
        SpeedAdapter speedAdapter = new SpeedAdapter(speedArr, selectedSpeed, getLayoutInflater(), getResources(), sc -> applyRewindSpeed(sc));
        lvSpeedList.setAdapter(speedAdapter);
        return view;
    }

    /**
     * Formats the given day as yyyy-MM-dd with the default locale.
     */
    private String getDataTime(Calendar cal) {
        Date time = cal.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String hehe = formatter.format(time);
        return hehe;

    }

    /**
     * Makes sure open windows have player cores before a page is loaded; the first argument
     * receives a page index from onStartLoadPagedGrid.
     */
    private void preparePcList(int windowNum, boolean isRefreshTimeShaftCount) {
        getPlayWindow().setChangeWindow(true);

        int windowNumSaved = getPlayWindow().getWindowNum();

        // MULTIPLE: each of positions 0 to 3 either has a core, which is paused or resumed by
        // pauseOrResumePlayersInBothSides, or gets a new core when a channel is assigned there.
        if (getP().getDevChoiceMode() == ChoiceMode.MULTIPLE) {
            Integer[] keys = new Integer[getVideoPlayer().getQvPcMap().keySet().size()];
            getVideoPlayer().getQvPcMap().keySet().toArray(keys);
            Arrays.sort(keys);
            for (int i = 0; i < 4; i++) {
                // keys are sorted so Utils.isContains can test membership of position i among the
                // existing cores.
                int key = Utils.isContains(keys, i) ? i : -1;
                if (key >= 0) {
                    pauseOrResumePlayersInBothSides(key, getVideoPlayer().getQvPcMap(), getPlayWindow().getCurrentPage(), windowNumSaved);
                } else {
                    // An empty window gets no core; a window holding a SubChannel gets a new one.
                    if (getVideoPlayer().getChannelMap().get(i) == null) {
                        // do nothing
                    } else if (getVideoPlayer().getChannelMap().get(i) instanceof SubChannel) {
                        getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                    }
                }
            }
        } else if (getP().getDevChoiceMode() == ChoiceMode.SINGLE) {
            // Selected window's global position: with several windows, index within the page plus
            // page times count, so index 1 on page 1 of a four-window grid is 5; with one window,
            // the last global position.
            int windowIndex = windowNumSaved != 1 ? getPlayWindow().getCurrentIndex() + getPlayWindow().getCurrentPage() * windowNumSaved : getPlayWindow().getLastGlobalPos();
            if (getVideoPlayer().getChannelMap().get(windowIndex) != null && getVideoPlayer().getQvPcMap().get(windowIndex) == null) {
                getVideoPlayer().getQvPcMap().put(windowIndex, new QvPlayerCore());
            }
        }
        LogUtil.i("playcore.size=" + getVideoPlayer().getQvPcMap().size());

        // The change-window flag brackets the whole preparation so the play window treats it as
        // one change.
        getPlayWindow().setChangeWindow(false);
    }

    /**
     * After a single start the mode is set to MULTIPLE, so later page loads prepare cores for
     * every window.
     */
    private void startPlay(int position) {
        startPlaySingle(false, false, position);
        getP().setDevChoiceMode(ChoiceMode.MULTIPLE);
    }

    /**
     * Puts the data into the given window's slot on both the horizontal ruler and the vertical
     * menu's ruler.
     */
    @Override
    public void showTimeShaftView(List<TimeShaftRegionItem> data, int index) {
        timeScaleShaft.setTimeShaftData(data, index);

        getVerticalMenu().setTimeShaftDataAndCurrentTime(data,index);
    }

    /**
     * Moves the cursor of both rulers to the given time.
     */
    @Override
    public void updateTimeShaftCurrTime(Calendar calendar) {
        timeScaleShaft.setCalendar(calendar);
        getVerticalMenu().setCalendar(calendar);
    }

    /**
     * The presenter receives this fragment both as its view and as a second callback argument.
     */
    @Override
    public PlaybackPresenterQv createPresenter() {
        return new PlaybackPresenterQv(new PlaybackModelQv(), this, this);
    }

    /**
     * Order matters: initView() creates the grid adapter before setWindowNum triggers
     * onWindowNumChange, and the calendar pager is built last; the grid starts with one window
     * when reached from preview, otherwise four.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        mTitlebar.bringToFront();
        setTitlebarLeftBtn(R.drawable.selector_title_menu, (v) -> toggleDrawerOnClick(v));
        AppVariate.isInPreviewOrPlaybackModule = true;
        getPicturePlayer().clearAllParamValue();
        initView();

        int playWindowDefaultNum =
                AppVariate.isPreviewJumpPlayback ? 1
                        : 4;

        getPlayWindow().setWindowNum(playWindowDefaultNum, 0, false, true, -1);

        bottomMenu = new PlaybackBottomMenuPanel();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(contentId, bottomMenu);
        transaction.commit();

        createCalendar();
    }

    /**
     * Passes the uid of a device whose share was cancelled to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceShareCancelEvent(DeviceShareCancelEvent shareCancelEvent) {
        LogUtil.i("onDeviceShareCancelEvent: " + shareCancelEvent.getUid());
        getP().shareCancel(shareCancelEvent.getUid());
    }

    /**
     * Shows or hides the single-step frame bar, either the portrait bar or the landscape one.
     */
    @Override
    public void showPlayBackFrameSwitch(boolean show) {
        // Hiding when it was showing also resumes a core in state 6 at normal speed so playback
        // continues.
        if (this.isShowFrameView && !show) {
            this.isShowFrameView = show;
            binding.bottomMenu.setVisibility(View.GONE);
            binding.bottomMenuH.setVisibility(View.GONE);
            operationListener.showPlayBackFrameSwitch(false);
            mVerticalOperationListener.showPlayBackFrameSwitch(false);
            // getCurrentPc is read several times; a null current core skips the resume.
            if (getCurrentPc() != null&&getCurrentPc().getPlayerState()== 6){
                getCurrentPc().resumePlaybackVideo();
                getCurrentPc().setPlaybackSpeed(1,1);
            }
        }
        // The bar can only change for a core in state 4 or 6; showing it forces a single window.
        if (getCurrentPc() != null) {
            if (getCurrentPc().getPlayerState() == 4
                    || getCurrentPc().getPlayerState() == 6) {
                this.isShowFrameView = show;
                // The frame buttons follow the presenter's forward and rewind enable flags.
                if (show) {
                    changeWindowNum(1);
                }
                // Portrait uses bottomMenu, landscape bottomMenuH; the other one is always hidden.
                if (ScreenUtil.isPortrait()) {
                    binding.bottomMenu.setVisibility(show ? View.VISIBLE : View.GONE);
                    binding.bottomMenuH.setVisibility(View.GONE);
                    PlaybackMenuEnable bottomMenuEnableState = getP().getBottomMenuEnableState();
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
            // Menu enable state is redrawn whenever a current core exists, even if the bar did not
            // change.
            showBottomMenuEnableState(getP().getBottomMenuEnableState());
        }
    }

    @Override
    protected PlayPlaybackFragmentPlaybackQvBinding getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return PlayPlaybackFragmentPlaybackQvBinding.inflate(inflater, container, false);
    }


    /**
     * Starts every window that has a core, in key order, then sets MULTIPLE mode.
     */
    private void startPlay() {
        for (Integer integer : getVideoPlayer().getQvPcMap().keySet()) {
            startPlaySingle(false, false, integer);
        }

        getP().setDevChoiceMode(ChoiceMode.MULTIPLE);
    }


    /**
     * The event carries the new orientation; isRefreshScreen makes the next full-screen relayout
     * notify the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceShareCancelEvent(MessageScreenChangeEvent event) {
        isRefreshScreen = true;
        boolean isLandscape = !event.isPortrait;
        setFullScreen(isLandscape);
    }

    /**
     * The list and calendar arguments are not used: ruler data is cleared unless isUnPlay is set
     * and the ruler already has data; the vertical ruler is cleared only in landscape.
     */
    @Override
    public void showTimeShaftView(List<TimeShaftRegionItem> timeRegionList, Calendar calendar, boolean isUnPlay) {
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
        // QvTimeUtils parses the string into a Date that becomes the cursor time of both rulers.
        Date date = QvTimeUtils.string2Date(dateTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        timeScaleShaft.setCalendar(calendar);
        getVerticalMenu().setCalendar(calendar);
    }

    //获取当前装置的时间包括年月日
    private String getDataTime() {

        // Today's date as yyyy-MM-dd in the default locale.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        return s.format(date);
    }

    /**
     * 显示时间轴视图
     */
    @Override
    public void showTimeShaftView(int playWindowNum, List<TimeShaftRegionItem> timeRegionList, Calendar calendar, boolean isUnPlay) {
        // In synchronized mode the rulers are redrawn only when no seek is pending or the pending
        // seek has been reached (see parserCalendar); otherwise every update goes straight
        // through.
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

    /**
     * Alternative list content built on SpeedTimesAdapter, with the click listener supplied by the
     * caller.
     */
    private View createBackSpeedListView(SpeedCtrl[] speedTimesArray, SpeedCtrl speedCtrl,
                                         AdapterView.OnItemClickListener listener) {
        View vv = View.inflate(getActivity(), R.layout.play_publico_include_list, null);
        ListView mListView = vv.findViewById(R.id.publico_lv_list);
        SpeedTimesAdapter mAdapter = new SpeedTimesAdapter(getActivity(), speedTimesArray, speedCtrl);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(listener);
        return vv;
    }

    /**
     * Finds the views, sets the ruler to now and to the saved ruler mode, and wires the grid's
     * click, drag and touch listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // initScalePanel must run first because changePlatBackTimeRulerMode and the switch below
        // write scaleAdjustBtn.
        initScalePanel();
        mPlaybackLayout = rootView.findViewById(R.id.playback_ll_parent);
        bottomLayout = rootView.findViewById(contentId);
        timeScaleShaft = rootView.findViewById(R.id.scalePanel);
        timeScaleShaft.setOnCursorListener(this);
        // The ruler starts at the current time and reports drags through onStopTrackingTouch and
        // mode changes through onChangeMode.
        timeScaleShaft.setCursorValue(System.currentTimeMillis());
        timeScaleShaft.setOnModeChangeListener(this);
        btnPreview = rootView.findViewById(R.id.btn_preview);
        btnPreview.setOnClickListener(this);
        nvDownload = new NumberView(mContext);
        playabckVerticalMenuLayout = rootView.findViewById(R.id.menu_vertical);
        playabckVerticalMenuLayout.attachFragment(this);

        // 12 dp of horizontal padding on both sides of the title bar download button.
        int padding = com.wuhenzhizao.titlebar.utils.ScreenUtils.dp2PxInt(mContext, 12.0F);
        nvDownload.setPadding(padding, 0, padding, 0);
        mTitlebar.setRightView(nvDownload);

        // Called before the ruler setup so isDownloadMode is no longer null when later code
        // unboxes it.
        setDownloadMode(false);

        // Returns early if the ruler is already in the saved mode; the switch then applies that
        // mode again with its scale ratio.
        changePlatBackTimeRulerMode(Constants.CURRENT_TIME_RULER);

        switch (Constants.CURRENT_TIME_RULER) {
            case "unit 1 minute":
                timeScaleShaft.setMode("unit 1 minute", false);
                // The one-minute mode uses scale ratio 1/2 here and the thirty-minute mode 1/50;
                // other modes keep the ruler's own ratio.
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

        // Initial listener; setDownloadMode and changeDeviceMode replace it later.
        nvDownload.setOnClickListener(this::onDownloadButtonClick);

        // The adapter gets this fragment in two roles, the play window, the video player, the
        // value true and the value 1.
        mPlayAdapter = new PlayAdapter(getActivity(), this,
                getPlayWindow(), getVideoPlayer(), this, true, 1);

        mPagedGrid.setAdapter(mPlayAdapter);
        // The gesture detector gets its own listener class for double taps.
        gestureScanner = new GestureDetector(getActivity(), new PlayWindowGestureListener());
        mPagedGrid.setGestureScanner(gestureScanner);
        //回放多窗口的监听事件
        mPagedGrid.setOnItemClickListener(new OnItemClickListener() {

            // With several windows, tapping the selected window toggles the overlay menus and
            // tapping another forces them visible.
            @Override
            public void onItemClick(ViewGroup parent, int row, int column, int position) {
                if (!isStopScroll) {
                    toast(getString(R.string.play_back_scroll_tip));
                    return;
                }
                if (getPlayWindow().getWindowNum() > 1) {
                    if (position == getPlayWindow().getCurrentPosition()) {
                        mPagedGrid.getHideOrShowListener().showOrHide();
                    } else {
                        mPagedGrid.getHideOrShowListener().showOrHide(true);
                    }
                }

                // The bottom menu follows the tapped window's device.
                if (getVideoPlayer().getChannel(position) != null) {
                    bottomMenu.cId = getVideoPlayer().getChannel(position).getCid();
                }

                // lastPosition must be taken before itemClick changes the current position.
                lastPosition = getPlayWindow().getCurrentPosition();
                itemClick(row, column, position);

            }
        });
        // Drag callbacks: swapping is allowed only in video mode, and the change-window flag is
        // held from drag start to drag end.
        mPagedGrid.setOnGestureDetectorListener(new DragDropGrid.OnGestureDetectorListener() {

            @Override
            public void up() {
            }

            @Override
            public void onSwapPosition(int fromPosition, int toPosition) {
                if (!getP().isPictureMode()) {
                    swapWindow(fromPosition, toPosition);
                }
            }

            @Override
            public void onDraggedStart() {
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
        // Returning true reports every touch as handled by this listener, so the grid's own
        // onTouchEvent is not invoked for it.
        mPagedGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    //确保该窗口的通道处于可播放状态并拥有播放核心
    private void preparePcList(int X_No) {
        // The change-window flag brackets the preparation as in the page-level overload.
        getPlayWindow().setChangeWindow(true);
        getPlayWindow().getWindowNum();
        // The channel map holds SubChannel values; a window without a channel gets no core.
        SubChannel devChannel = (SubChannel) getVideoPlayer().getChannelMap().get(X_No);
        if (devChannel != null) {
            // Clearing the stop flag first lets startPlaySingle reconnect instead of stopping this
            // window.
            devChannel.setStop(false);
            if (getVideoPlayer().getQvPc(X_No) == null) {
                getVideoPlayer().setQvPc(X_No, new QvPlayerCore());
            }
        }
        getPlayWindow().setChangeWindow(false);
    }

    @Override
    public void showPlayBackFrameSwitch() {
        // Pausing for frame stepping happens only while the bar is on and the current core is in
        // state 4 or 6.
        if (getCurrentPc() != null && isShowFrameView && (getCurrentPc().getPlayerState() == 4 || getCurrentPc().getPlayerState() == 6)) {
            // A playing core is set to normal speed, paused, and its recording stopped before the
            // pause button is shown.
            if (!getCurrentPc().isPausing()) {
                getCurrentPc().setPlaybackSpeed(1, 1);
                getCurrentPc().pausePlaybackVideo();
                if (getCurrentPc().isRecording()) {
                    getP().stopRecord(getCurrentPcGlobalPos(), getCurrentPc());
                }
                showPlaySwitchView(true);
            }
            // Visibility follows isShowFrameView in the orientation's bar; the other bar stays
            // hidden.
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
        showBottomMenuEnableState(getP().getBottomMenuEnableState());
    }

    /*
     *设置不同多个播放窗口间，时标尺和进度条的模式
     */
    private void changeDeviceMode(boolean isMutilple) {
        // VDP devices never use zone selection: the download bar is hidden and the title button
        // always opens the download list.
        int position = getPlayWindow().getCurrentPosition();
        SubDevice subChannel = getVideoPlayer().getChannel(position);
        if (subChannel != null) {
            boolean isOurRegin = subChannel.getDevice() != null && subChannel.getDevice().isVdpDevice();
            if (isOurRegin) {
                binding.clDownload.setVisibility(View.GONE);
                nvDownload.setImageResource(R.drawable.selector_download_list);
                timeScaleShaft.setZoneSelectMode(false);
                nvDownload.setOnClickListener(null);
                nvDownload.setOnClickListener(this::openDownloadListOnClick);
                return;
            }
        }
        // Other devices follow the mode: zone selection on the ruler, the download bar, the icon
        // and a listener that toggles download mode or opens the list.
        timeScaleShaft.setZoneSelectMode(isMutilple);
        binding.clDownload.setVisibility(isMutilple ? View.VISIBLE : View.GONE);
        showBtnPreview();
        nvDownload.setImageResource(isMutilple ? R.drawable.selector_download_list : R.drawable.selector_download);
        nvDownload.setOnClickListener(null);
        nvDownload.setOnClickListener(this::onDownloadToggleClick);
    }

    /**
     * 切换时间配表盘
     */
    private void changeTimeDealWatchPlayState() {
        // Resets every core in state 4 or 6 to normal speed and collects its current play time,
        // falling back to now when its video has none.
        List<Calendar> sameList = new ArrayList<>();
        for (ConcurrentHashMap.Entry<Integer, QvPlayerCore> entry : getVideoPlayer().getQvPcMap().entrySet()) {
            QvPlayerCore qvPc = entry.getValue();
            final int key = entry.getKey();
            if (qvPc != null) {
                if (qvPc.getPlayerState() == 4
                        || qvPc.getPlayerState() == 6) {
                    // Both the stored speed and the menus are reset to 1x forward.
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
        // With fewer than two active players there is nothing to align.
        if (sameList.size() <= 1) {
            return;
        }
        // All on the same day: one native synchronous-playback call at the current window's play
        // time.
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
            // Different days in synchronized mode: every window is stopped, given the current
            // window's search parameters and searched again.
            for (ConcurrentHashMap.Entry<Integer, SubChannel> channelEntry : getVideoPlayer().getChannelMap().entrySet()) {
                Integer key = channelEntry.getKey();
                int thisKey = key;
                showTimeShaftView(null, channelEntry.getKey());
                QvPlayerCore video = getVideoPlayer().getQvPcMap().get(key);
                if (video != null) {
                    getP().stopRecord(thisKey, video);
                    getP().stopPlayerCore(video, true);
                }
                // The same parameters object is stored for every window.
                getVideoPlayer().setSearchParam(thisKey, searchParam);
                SubChannel devChannel = getVideoPlayer().getChannelMap().get(key);
                getP().searchVideoFileList(thisKey, devChannel, getVideoPlayer().getSearchParam(thisKey), false);
            }
        }
    }

    private void changeVdpState(String cid) {
        // A known device that is not a VSU device: speed buttons are enabled only in picture mode,
        // stream fixed at 1 and frame stepping disabled; an unknown cid, such as "", takes the
        // else branch.
        if (DeviceManager.getDeviceMap().get(cid) != null && (!((Device) DeviceManager.getDeviceMap().get(cid)).isVsuDevice())) {
            mVerticalOperationListener.enableForwardSpeed(getP().isPictureMode());
            mVerticalOperationListener.enableRewindSpeed(getP().isPictureMode());
            mVerticalOperationListener.enableStream(true, 1);
            operationListener.enableForwardSpeed(getP().isPictureMode());
            operationListener.enableRewindSpeed(getP().isPictureMode());
            operationListener.enableStream(true, 1);
            operationListener.enableFrame(false);

        } else {
            // VSU devices and unknown cids get every control, with the stream taken from the
            // current core or 1 when there is none.
            mVerticalOperationListener.enableForwardSpeed(true);
            mVerticalOperationListener.enableRewindSpeed(true);
            mVerticalOperationListener.enableMenuSelectChannel(true);
            if (getCurrentPc() != null) {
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

    /**
     * Stops at the first selected channel whose cid differs from the core at that window and drops
     * that core's cached calendar marks, keyed "cid,channelNo", so the calendar reloads; an empty
     * list does nothing.
     */
    private void clearLastTimePoint(List<SubChannel> subChannels, int X_NO) {

        //如果条件不符合直接返回
        if (subChannels.size() > 0) {
            for (int i = 0; i < subChannels.size(); i++) {
                SubChannel subChannel = subChannels.get(i);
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

    /**
     * Resets a window that has no player core: search and speed state, state bar, picture,
     * spinner, stop flag and state 5.
     */
    private void clearWindowInfo(int X_No) {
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

	/**
	 * Portrait forward-speed popup content; picking an entry sends it to the presenter and closes
	 * the popup.
	 */
	private View createForwardSpeedListView(SpeedCtrl[] speedCtrls, SpeedCtrl currentSpeedCtrl) {
		View speedListView = getLayoutInflater().inflate(R.layout.play_popwindow_speed, null);
		TextView cancelView = speedListView.findViewById(R.id.tv_cancel);
		TextView titleView = speedListView.findViewById(R.id.tv_title);
		ListView listView = speedListView.findViewById(R.id.lv_data);
		titleView.setText(R.string.playback_select_forward_speed);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwForwardSpeed != null && pwForwardSpeed.isShowing()) {
					pwForwardSpeed.dismiss();
				}
			}
		});
		SpeedAdapter adapter = new SpeedAdapter(speedCtrls, currentSpeedCtrl, getLayoutInflater(), getResources(), new SpeedAdapter.OnSpeedItemClickListener() {
			@Override
			public void onClick(SpeedCtrl ctrl) {
				getP().forwardSpeedCtrl(ctrl);
				hideForwardSpeedSelectPopView();
			}
		});
		listView.setAdapter(adapter);
		return speedListView;
	}

	/**
	 * Landscape version using the _h layout, with the same actions.
	 */
	private View createHForwardSpeedListView(SpeedCtrl[] speedCtrls, SpeedCtrl currentSpeedCtrl) {
		View speedListView = getLayoutInflater().inflate(R.layout.play_popwindow_speed_h, null);
		TextView cancelView = speedListView.findViewById(R.id.tv_cancel);
		TextView titleView = speedListView.findViewById(R.id.tv_title);
		ListView listView = speedListView.findViewById(R.id.lv_data);
		titleView.setText(R.string.playback_select_forward_speed);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwForwardSpeed != null && pwForwardSpeed.isShowing()) {
					pwForwardSpeed.dismiss();
				}
			}
		});
		SpeedAdapter adapter = new SpeedAdapter(speedCtrls, currentSpeedCtrl, getLayoutInflater(), getResources(), new SpeedAdapter.OnSpeedItemClickListener() {
			@Override
			public void onClick(SpeedCtrl ctrl) {
				getP().forwardSpeedCtrl(ctrl);
				hideForwardSpeedSelectPopView();
			}
		});
		listView.setAdapter(adapter);
		return speedListView;
	}

	/**
	 * Landscape rewind popup content.
	 */
	private View createHBackSpeedListView(SpeedCtrl[] speedCtrls, SpeedCtrl currentSpeedCtrl) {
		View speedListView = getLayoutInflater().inflate(R.layout.play_popwindow_speed_h, null);
		TextView cancelView = speedListView.findViewById(R.id.tv_cancel);
		TextView titleView = speedListView.findViewById(R.id.tv_title);
		ListView listView = speedListView.findViewById(R.id.lv_data);
		titleView.setText(R.string.playback_select_rewind_speed);
		cancelView.setOnClickListener(v -> dismissHRewindSpeedPopOnClick(v));
		listView.setAdapter(new SpeedAdapter(speedCtrls, currentSpeedCtrl, getLayoutInflater(), getResources(), ctrl -> applyHRewindSpeed(ctrl)));
		return speedListView;
	}

	/**
	 * Builds the week pager and its date click; a click searches the whole chosen day for the
	 * current window, or for all windows while synchronized.
	 */
	private void createCalendar() {
		String date = QvTimeUtils.date2String(Calendar.getInstance().getTime(), "yyyy-MM-dd");
		// Weeks start on Sunday, which getWeekRange uses to find each page's first day.
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		List<CalendarPage> pageList = createCalendarPages();
		adapter = new CalendarPagerAdapter(pageList, date, new CalendarPagerAdapter.OnTimeClickListener() {
			@Override
			public void onClick(@NonNull String date) {
				// The chosen date is stored without dashes, yyyyMMdd.
				AppVariate.setChooseCalendarStr(date.replaceAll("-", ""));
				int screenIndex = getPlayWindow().getCurrentPosition();
				// The search covers the whole day: start date 00:00:00, end date 23:59:59, search
				// date date 00:00.
				SearchParam searchParam = getVideoPlayer().getSearchParam(screenIndex);
				searchParam.setSearchDate(date + " 00:00");
				searchParam.setStartTime(date + " 00:00:00");
				searchParam.setEndTime(date + " 23:59:59");
				getVideoPlayer().setSearchParam(screenIndex, searchParam);
				// Both rulers move to midnight of the chosen day.
				Calendar selectCalendar = Calendar.getInstance();
				selectCalendar.setTime(QvTimeUtils.string2Date(searchParam.getStartTime()));
				timeScaleShaft.setCalendar(selectCalendar);
				getVerticalMenu().setCalendar(selectCalendar);
				if (!getP().isPictureMode()) {
					getPlayWindow().setAllStop(false);
					getVideoPlayer().searchResultFlagArray.delete(screenIndex);
					// Single window: the current core is stopped and the window marked as closed
					// by the user so no refresh button appears while it searches again.
					if (!isFourPlayback) {
						QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(screenIndex);
						// The count 0 keyed by "cid_id" makes showPlayWindowStateBar show empty
						// text instead of the stopped text.
						getP().mIsClickAllCloseOrDelete.put(screenIndex, true);
						SubDevice device = getVideoPlayer().getChannelMap().get(screenIndex);
						if (device != null)
							getP().mIsClickAllCloseOrDeleteMap.put(device.getCid() + "_" + device.getId(), 0);
						if (qvPlayerCore != null) {
							getP().stopRecord(screenIndex, qvPlayerCore);
							getP().stopPlayerCore(qvPlayerCore, true);
						}

						// Old ruler data for the window is dropped before the new search result
						// arrives.
						timeScaleShaft.setTimeShaftData(null, screenIndex);
						getVerticalMenu().setTimeShaftDataAndCurrentTime(null, screenIndex);

						if (getVideoPlayer().getChannel(screenIndex) != null) {
							getP().searchVideoFileList(screenIndex, getVideoPlayer().getChannel(screenIndex), searchParam, false);
							changeVdpState(getVideoPlayer().getChannel(screenIndex).getCid());
						}
					} else {
						// Synchronized: the same steps for every window with a channel, each given
						// the same parameters object.
						for (Map.Entry<Integer, SubChannel> device : getVideoPlayer().getChannelMap().entrySet()) {
							int windowIndex = device.getKey();
							timeScaleShaft.setTimeShaftData(null, windowIndex);
							getVerticalMenu().setTimeShaftDataAndCurrentTime(null, windowIndex);
							getVideoPlayer().setSearchParam(device.getKey(), searchParam);
							QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(windowIndex);
							getP().mIsClickAllCloseOrDelete.put(windowIndex, true);
							Integer key = 0;
							SubChannel subChannel = getVideoPlayer().getChannelMap().get(windowIndex);
							if (subChannel != null)
								getP().mIsClickAllCloseOrDeleteMap.put(subChannel.getCid() + "_" + subChannel.getId(), key);
							if (qvPlayerCore != null) {
								getP().stopRecord(windowIndex, qvPlayerCore);
								getP().stopPlayerCore(qvPlayerCore, true);
							}
							if (getVideoPlayer().getChannel(windowIndex) != null) {
								getP().searchVideoFileList(windowIndex, getVideoPlayer().getChannel(windowIndex), searchParam, false);
								changeVdpState(getVideoPlayer().getChannel(windowIndex).getCid());
							}
						}
					}
				} else {
					// Picture mode only restarts the current window from its first picture with
					// the new day.
					getPicturePlayer().getIsDraggingTimeShaftArray().clear();
					getPlayWindow().clearAllLayout();
					int currentPos = getPlayWindow().getCurrentPosition();
					getP().disposeDownloadPicRunnableList(currentPos);
					initPlaybackPicParam(currentPos);
					getPlayWindow().cleanIvPlayView(currentPos);
					getP().dealStopState(currentPos);
					// The picture playback window keeps its own copy of the day's start and end.
					searchStartTimeList.put(screenIndex, searchParam.getStartTime());
					searchEndTimeList.put(screenIndex, searchParam.getEndTime());
					getPicturePlayer().setPicIsPause(screenIndex, false);
					getPicturePlayer().removeDownloadStateArray(screenIndex);
					SubChannel subChannel = getVideoPlayer().getChannel(screenIndex);
					if (subChannel != null) {
						// The loading state 2 is shown only when pictures are not already playing.
						if (!getPicturePlayer().getPicIsPlaybacking(screenIndex)) {
							getP().updatePlayWindowByState(screenIndex, 2);
						}
						getP().playbackPicture(screenIndex, subChannel, getVideoPlayer().getSearchParamList().get(screenIndex), true, 0, false);
					}
				}
			}
		});
		binding.viewPage.setAdapter(adapter);
		// Opens on the page of the current week.
		binding.viewPage.setCurrentItem(supportIndex, false);
	}

	/**
	 * Builds alarm search parameters from the fragment arguments, or returns null when there is no
	 * alarm time; it also overwrites searchStartTime and searchEndTime.
	 */
	private SearchParam createSearchParam() {
		Bundle arguments = getArguments();
		String alarmTime = arguments.getString("alarmTime");
		long alarmEndTime = arguments.getLong("endMillis", 0);
		if (TextUtils.isEmpty(alarmTime))
			return null;
		else {
			long alarmStartMills = QvTimeUtils.string2Milliseconds(alarmTime);

			String applicationId = App.Companion.getInstances().getApplicationId();
			// The search starts 10 s before the alarm for two application ids and 60 s before it
			// otherwise.
			switch (applicationId) {
				case "com.invid.eyepro":
				case "com.fedvr.eyepro":
					searchStartTime = QvTimeUtils.milliseconds2String(alarmStartMills - 1000 * 10);
					break;
				default:
					searchStartTime = QvTimeUtils.milliseconds2String(alarmStartMills - 1000 * 60);
					break;
			}
			// endMillis is an offset from the alarm; 0 means 24 hours. An alarm at 12:00:00 with
			// endMillis 30000 on the default branch gives 11:59:00 to 12:00:30.
			searchEndTime = alarmEndTime == 0 ? QvTimeUtils.milliseconds2String(alarmStartMills + 1000 * 60 * 60 * 24) : QvTimeUtils.milliseconds2String(alarmStartMills + alarmEndTime);
			recordType = 255;
			return new SearchParam(recordType, searchStartTime, searchEndTime);
		}
	}

	/**
	 * Runs on every tick of the 8-second synchronized check: collects play times of cores in state
	 * 4 or 6 and re-aligns them.
	 */
	private void dealWatchPlayState() {
		java.util.List<Calendar> allCurrentPlayCalendarInList = new ArrayList<>();
		for (Map.Entry<Integer, QvPlayerCore> playerCore : getVideoPlayer().getQvPcMap().entrySet()) {
			QvPlayerCore qvPlayerCore = playerCore.getValue();
			int screenIndex = playerCore.getKey();
			// A playing core whose video has no current time counts as now.
			if (qvPlayerCore != null && (qvPlayerCore.getPlayerState() == 4 || qvPlayerCore.getPlayerState() == 6)) {
				Video video = getVideoPlayer().getVideoArray().get(screenIndex);
				Calendar allCalendar = Calendar.getInstance();
				if (video != null && video.getCurrentPlayCalendar() != null) {
					allCalendar = video.getCurrentPlayCalendar();
				}
				allCurrentPlayCalendarInList.add(allCalendar);
			}
		}
		// One or no active players need no alignment.
		if (allCurrentPlayCalendarInList.size() <= 1)
			return;
		//判断所有播放日历是否是同一天
		boolean sameDay = DateUtil.getIsSameDay(allCurrentPlayCalendarInList);
		if (sameDay) {
			//获得最新的时间
			Calendar newCalendar = DateUtil.getLatestCalendarWithInterval(allCurrentPlayCalendarInList);
			// Same day: the native call seeks all players to the latest time given by
			// DateUtil.getLatestCalendarWithInterval.
			if (newCalendar != null) {
				QvDeviceSDK.getInstance().synchronousPlayback(new QvDateTime(newCalendar), true);
			}
		} else {
			// Different days while synchronized: every window is stopped and searched again with
			// window 0's parameters.
			if (isFourPlayback) {
				SearchParam searchParam = getVideoPlayer().getSearchParam(0);
				for (Map.Entry<Integer, SubChannel> device : getVideoPlayer().getChannelMap().entrySet()) {
					showTimeShaftView(null, device.getKey());
					QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(device.getKey());
					if (qvPlayerCore != null) {
						getP().stopRecord(device.getKey(), qvPlayerCore);
						getP().stopPlayerCore(qvPlayerCore, true);
					}
					getVideoPlayer().setSearchParam(device.getKey(), searchParam);
					SubChannel subChannel = getVideoPlayer().getChannelMap().get(device.getKey());
					int windowIndex = device.getKey();
					getP().searchVideoFileList(windowIndex, subChannel, getVideoPlayer().getSearchParam(windowIndex), false);

				}

			}
		}

	}

	/**
	 * After the presenter removes the window, the download controls are redrawn for whatever
	 * device is now selected.
	 */
	private void deleteWindow(int screenId) {
		getP().deleteWindow(screenId);
		changeDeviceMode(isDownloadMode);
	}

	/**
	 * Called with true when entering download mode: the ruler mode is saved and the ruler switched
	 * to one minute; with false the saved mode is restored if it differs.
	 */
	private void downloadModeChange(boolean isPicMode) {
		if (isPicMode) {
			timeScaleShaft.saveLaseMode();
			timeScaleShaft.set1MinModel();
		} else {
			String laseMode = timeScaleShaft.getLaseMode();
			if (!Objects.equals(laseMode, timeScaleShaft.getCurrentMode())) {
				refreshScaleMode(laseMode);
			}
		}
	}

	/**
	 * Shows a picture from the local download folder when it already exists with non-zero length;
	 * otherwise shows the spinner and asks the presenter to fetch from that index.
	 */
	private void getPicture(SubChannel c, int screenIndex, int index, boolean captureNew) {
		QvMediaFile qvMediaFile = getPicturePlayer().getPictures(screenIndex).getQvData().getFileList().get(index);
		Calendar calendar = qvMediaFile.getStartTime().toCalendar();
		String localImagePath = AppVariate.getDownloadPicPath(c.getCid()) + qvMediaFile.getSaveFileName();
		File file = new File(localImagePath);
		if (file.exists() && file.length() > 0) {
			getP().updatePlaybackPicture(screenIndex, index, localImagePath, calendar);
			return;
		}
		showProgressBar();
		SubChannel channel = getVideoPlayer().getChannelMap().get(screenIndex);
		SearchParam searchParam = getVideoPlayer().getSearchParamList().get(screenIndex);
		getP().playbackPicture(screenIndex, channel, searchParam, false, index, true);
	}

	/**
	 * Pages for week offsets -20 to 20; the shared calendar is shifted forward by i weeks and back
	 * again, so each page is relative to the current week.
	 */
	private List<CalendarPage> createCalendarPages() {
		List<CalendarPage> list = new ArrayList<>();
		for (int i = -supportIndex; i <= supportIndex; i++) {
			calendar.add(Calendar.WEEK_OF_YEAR, i);
			List<Bean> beanList = getWeekRange(calendar, i);
			CalendarPage calendarPage = new CalendarPage(beanList);
			list.add(calendarPage);
			calendar.add(Calendar.WEEK_OF_YEAR, -i);
		}
		return list;
	}

	/**
	 * Seven days from the first day of calendar's week; the day matching todayCalendar is checked
	 * and every bean stores the page offset i.
	 */
	private List<Bean> getWeekRange(Calendar calendar, int i) {
		List<Bean> beanList = new ArrayList<>();
		Calendar todayWeek = (Calendar) calendar.clone();
		// Works on a clone so moving to the first weekday does not change the caller's calendar.
		todayWeek.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		String todayStr = dateFormat.format(todayCalendar.getTime());
		for (int j = 0; j < 7; j++) {
			Bean bean = new Bean();
			String setTime = dateFormat.format(todayWeek.getTime());
			bean.setTime(setTime);
			// todayCalendar is taken when the fragment is created, so the checked day is that day.
			boolean isCheck = dateFormat.format(todayWeek.getTime()).equals(todayStr);
			bean.setCheck(isCheck);
			bean.setIndex(i);
			beanList.add(bean);
			todayWeek.add(Calendar.DAY_OF_MONTH, 1);
		}
		return beanList;
	}

	/**
	 * Dismisses and forgets the download-range dialog and the shared dialog, each only if showing.
	 */
	private void hideAllDialog() {
		if (downloadSelectDialog != null && downloadSelectDialog.isShowing()) {
			downloadSelectDialog.dismiss();
			downloadSelectDialog = null;
		}
		if (myDialog2 != null && myDialog2.isShowing()) {
			myDialog2.dismiss();
			myDialog2 = null;
		}
	}

	/**
	 * Only window 0's video surface is toggled, hidden in picture mode.
	 */
	private void hideOrShowSvPlayView0() {
		View svPlayView = getPlayWindow().getSvPlayView(0);
		if (svPlayView != null) {
			svPlayView.setVisibility(getP().isPictureMode() ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Cancels pending picture downloads, resets the window's picture parameters and forgets its
	 * search range.
	 */
	private void initPlaybackPicParam(int screenIndex) {
		getP().disposeDownloadPicRunnableList(screenIndex);
		getPicturePlayer().resetParamValue(screenIndex);
		searchStartTimeList.put(screenIndex, null);
		searchEndTimeList.put(screenIndex, null);
	}

	/**
	 * Default label is 60 minutes, matching the one-hour ruler mode.
	 */
	private void initScalePanel() {
		scaleAdjustBtn = rootView.findViewById(R.id.scaleAdjustBtn);
		scaleAdjustBtn.setOnClickListener(this);
		scaleAdjustBtn.setText(60 + getString(R.string.minute));
	}

	/**
	 * Registers each visible cell's inner layout as a play container when its first child is an
	 * image view.
	 */
	private void initWindowLayout() {
		int windowNum = getPlayWindow().getWindowNum();
		for (int i = 0; i < windowNum; i++) {
			if (!(mPagedGrid.getChildAtPos(i) instanceof ViewGroup)) continue;
			RelativeLayout layout = (RelativeLayout) ((ViewGroup) mPagedGrid.getChildAtPos(i)).getChildAt(0);
			if (layout.getChildAt(0) instanceof ImageView) {
				((SparseArray) getPlayWindow().getPlayContainerArray()).put(i, layout);
			}
		}
	}

    @Deprecated
    private boolean isRetrying(int position) {
        int reConnectCount = getVideoPlayer().getReconnectList().get(position, -1);
        return reConnectCount >= 0 && reConnectCount < 10;
    }

    /**
     * Selects a window and syncs rulers, menus and buttons with its state; called from grid taps
     * and from selectSingleChannel.
     */
    private void itemClick(int last, int current, int tmpIndex) {
        getPlayWindow().setCurrentIndex(current);
        // Both rulers show (and take new recordings into) the slot of the selected window.
        timeScaleShaft.currentPosition = tmpIndex;
        // The vertical menu ruler also needs the synchronized flag to decide which slot to show.
        getVerticalMenu().setTimeShaftFour(isFourPlayback, tmpIndex);
        // Picture mode: the state comes from the picture player instead of a core.
        if (getP().isPictureMode()) {
            if (getPlayWindow().isChangeSelectWindow(last, current, tmpIndex)) {
                changeSelectedWindowBg(tmpIndex);
                getPlayWindow().setLastItemPosition(last, current, tmpIndex);
            }
            // A window playing pictures can be deleted, shows its pause state, and its ruler shows
            // the picture times at the current picture.
            if (getPicturePlayer().getPicIsPlaybacking(tmpIndex)) {
                if (getPicturePlayer().getPicIsPause(tmpIndex)) {
                    operationListener.operatePauseOrResume(true);
                    mVerticalOperationListener.operatePauseOrResume(true);
                } else {
                    operationListener.operatePauseOrResume(false);
                    mVerticalOperationListener.operatePauseOrResume(false);
                }
                mPagedGrid.setIsPopDeleteView(true);
                //回显时间轴
                Picture picture = getPicturePlayer().getPicturesArray().get(tmpIndex);
                if (picture != null) {
                    timeScaleShaft.setTimeShaftData(picture.getTimeShaftData());
                    getVerticalMenu().setTimeShaftData(picture.getTimeShaftData());
                    // With no pictures loaded the method returns here, before the stream and
                    // search views at the end are refreshed.
                    if (picture.getQvData() == null || picture.getQvData().getCount() <= 0) {
                        return;
                    }
                    Calendar calendar = QvMediaFileUtil.getFileBeginTime(picture.getQvMediaFile(getPicturePlayer().getCurrShowPicIndex(tmpIndex)));
                    timeScaleShaft.setCalendar(calendar);
                    getVerticalMenu().setCalendar(calendar);
                }
            } else {
                // A window not playing pictures shows empty rulers and the paused button.
                mPagedGrid.setIsPopDeleteView(false);
                timeScaleShaft.setTimeShaftData(null, tmpIndex);
                getVerticalMenu().setTimeShaftDataAndCurrentTime(null, tmpIndex);
                getVideoPlayer().getSearchParam(tmpIndex);
                operationListener.operatePauseOrResume(true);
                mVerticalOperationListener.operatePauseOrResume(true);
            }
        } else {
            // Video mode: the tapped window's core becomes the current core.
            setCurrentPc(getVideoPlayer().getQvPcMap().get(tmpIndex));
            clearTimeLineMarker();
            // Deleting is offered only when the core has a cid and its state is not 5.
            if (getCurrentPc() != null && getCurrentPc().getPlayerState() != 5 &&
                    !TextUtils.isEmpty(getCurrentPc().getCid())) {
                mPagedGrid.setIsPopDeleteView(true);
            } else {
                mPagedGrid.setIsPopDeleteView(false);
            }
            int playState;
            if (getCurrentPc() != null) {
                playState = getCurrentPc().getPlayerState();
            } else {
                playState = -1;
            }

            // A state-4 core reached from another window requests its calendar marks.
            if (playState == 4) {
                if (lastPosition != getPlayWindow().getCurrentPosition()) {
                    if (getCurrentPc().getPlayerState() == 4) {
                        requestThreeTimeData(tmpIndex);
                    }
                }
            } else {
                // Cores not in state 6 or 19 hide the frame bar and, outside synchronized mode,
                // clear the window's ruler data.
                if (playState != 6 && playState != 19) {
                    showPlayBackFrameSwitch(false);
                    clearTimeLineMarker();
                    if (!isFourPlayback) {
                        timeScaleShaft.setTimeShaftData(null, tmpIndex);
                        getVerticalMenu().setTimeShaftDataAndCurrentTime(null, tmpIndex);
                        getVideoPlayer().getSearchParam(tmpIndex);
                    }
                }
                operationListener.operateRecord(false);
                mVerticalOperationListener.operateRecord(false);
            }

            // The rest runs only when the selection really changed: background highlight, download
            // controls and menu buttons.
            if (getPlayWindow().isChangeSelectWindow(last, current, tmpIndex)) {
                changeSelectedWindowBg(tmpIndex);
                getPlayWindow().setLastItemPosition(last, current, tmpIndex);
                SubChannel channel = getVideoPlayer().getChannelMap().get(tmpIndex);
                changeDeviceMode(isDownloadMode);

                // No core, or a stopped channel: buttons go to idle and VDP rules follow the
                // channel's cid, or "" when empty.
                if (getCurrentPc() == null || (channel != null && channel.isStop())) {
                    operationListener.operateSound(false);
                    operationListener.operateRecord(false);
                    operationListener.operatePauseOrResume(true);
                    mVerticalOperationListener.operateSound(false);
                    mVerticalOperationListener.operateRecord(false);
                    mVerticalOperationListener.operatePauseOrResume(true);
                    if (getVideoPlayer().getChannel(tmpIndex) != null) {
                        changeVdpState(getVideoPlayer().getChannel(tmpIndex).getCid());
                    } else {
                        changeVdpState("");
                    }
                } else {
                    // A live core restores its ruler data (outside synchronized mode), sound,
                    // recording, pause and stream buttons.
                    if (getCurrentPc() != null) {
                        Video video = getVideoPlayer().getVideoArray().get(tmpIndex);
                        if (video != null && !isFourPlayback)
                            showTimeShaftView(tmpIndex, video.getTimeShaftData(), video.getSeekCalendar(), true);

                        if (!getCurrentPc().isListening()) {
                            operationListener.operateSound(false);
                            mVerticalOperationListener.operateSound(false);
                        } else {
                            operationListener.operateSound(true);
                            mVerticalOperationListener.operateSound(true);
                        }

                        if (getCurrentPc().isRecording()) {
                            operationListener.operateRecord(true);
                            mVerticalOperationListener.operateRecord(true);
                        } else {
                            operationListener.operateRecord(false);
                            mVerticalOperationListener.operateRecord(false);
                        }

                        if (getCurrentPc().isPausing()) {
                            operationListener.operatePauseOrResume(true);
                            mVerticalOperationListener.operatePauseOrResume(true);
                        }
                        operationListener.operateStreamType(getCurrentPc().getStream());
                        mVerticalOperationListener.operateStreamType(getCurrentPc().getStream());
                        changeVdpState(getCurrentPc().getCid());
                    }
                }
                // Speed buttons follow the stored speed of the newly selected window.
                showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(tmpIndex));
            }
        }
        // Runs for both modes: stream button and date views follow the selected window's search
        // parameters.
        SearchParam searchParam = getVideoPlayer().getSearchParam(tmpIndex);
        operationListener.operateStreamType(searchParam.getStream());
        mVerticalOperationListener.operateStreamType(searchParam.getStream());
        showSearchParamView(getVideoPlayer().getSearchParam(tmpIndex));
        showBottomMenuEnableState(getP().getBottomMenuEnableState());
    }

    /**
     * ClickFilter drops rapid repeats of the same view id; synchronized playback ends before the
     * download list opens.
     */
    private void openDownloadListOnClick(View v) {
        if (ClickFilter.filter(v.getId())) return;
        exitSynchronousPlayback();

        isJumpSelectChannel = true;
        // The download list reads the open player cores through AppVariate.
        AppVariate.setQvPlayerCoreMap(getVideoPlayer().getQvPcMap());
        startActivity(FileDownloadListActivity.class);
    }

    /**
     * First click enters download mode, the next opens the download list.
     */
    private void onDownloadToggleClick(View v) {
        if (ClickFilter.filter(v.getId())) return;
        exitSynchronousPlayback();

        if (isDownloadMode) {
            isJumpSelectChannel = true;
            AppVariate.setQvPlayerCoreMap(getVideoPlayer().getQvPcMap());
            startActivity(FileDownloadListActivity.class);
        } else {
            setDownloadMode(true);
            downloadModeChange(true);
        }
    }

    private void dismissRewindSpeedPopOnClick(View it) {
        if (pwRewindSpeed != null && pwRewindSpeed.isShowing()) {
            pwRewindSpeed.dismiss();
        }
    }

    private void applyRewindSpeed(SpeedCtrl speedCtrl) {
        getP().rewindSpeedCtrl(speedCtrl);
        hideRewindSpeedSelectPopView();
    }

    private void dismissHRewindSpeedPopOnClick(View it) {
        if (pwRewindSpeed != null && pwRewindSpeed.isShowing()) {
            pwRewindSpeed.dismiss();
        }
    }

    private void applyHRewindSpeed(SpeedCtrl speedCtrl) {
        getP().rewindSpeedCtrl(speedCtrl);
        hideRewindSpeedSelectPopView();
    }

    private void toggleDrawerOnClick(View v) {
        if (mainService != null) mainService.toggleDrawer();
    }

    /**
     * On tablets download mode lives in the vertical menu, so its flag is checked instead of
     * isDownloadMode.
     */
    private void onDownloadButtonClick(View v) {
        if (ClickFilter.filter(v.getId())) return;
        exitSynchronousPlayback();

        // Entering download mode on a tablet also forces the overlay menus visible.
        if (AppVariate.isPadMode) {
            if (getVerticalMenu().isDownloadMode) {
                AppVariate.setQvPlayerCoreMap(getVideoPlayer().getQvPcMap());
                isJumpSelectChannel = true;
                startActivity(FileDownloadListActivity.class);
            } else {
                getVerticalMenu().setDownloadMode(true);
                mPagedGrid.getHideOrShowListener().showOrHide(true);
            }
        } else {
            if (isDownloadMode) {
                AppVariate.setQvPlayerCoreMap(getVideoPlayer().getQvPcMap());
                isJumpSelectChannel = true;
                startActivity(FileDownloadListActivity.class);
            } else {
                setDownloadMode(true);
                downloadModeChange(true);
            }
        }
    }

    /**
     * Portrait channel selection: passes the mode, the ruler's current date, the open channel
     * cards and the picture flag, and shares the play window and video player through PlayVariate;
     * the result comes back as request 100.
     */
    private void startSelectChannelActivity(ChoiceMode mode) {
        Intent intent = new Intent(getActivity(), SelectDeviceChannelActivity.class);
        intent.putExtra("choiceMode", mode);
        intent.putExtra("isFromPlayback", true);
        intent.putExtra("isPictureMode", getP().isPictureMode());
        // The selection screen opens on the day the ruler currently shows.
        intent.putExtra("searchDate", QvTimeUtils.date2String(timeScaleShaft.getCurrentCalendar().getTime(), "yyyy-MM-dd"));
        intent.putParcelableArrayListExtra("selectDevs", (ArrayList) getVideoPlayer().getChannelCardList());
        intent.putExtra("isPicMode", getP().isPictureMode());
        PlayVariate.Companion companion = PlayVariate.Companion;
        companion.setPlayWindow(getPlayWindow());
        companion.setVideoPlayer(getVideoPlayer());
        startActivityForResult(intent, 100);
    }

    /**
     * Landscape variant of startSelectChannelActivity with the same extras.
     */
    private void startLandscapeSelectChannelActivity(ChoiceMode mode) {
        Intent intent = new Intent(getActivity(), LandscapeSelectDeviceChannelActivity.class);
        intent.putExtra("choiceMode", mode);
        intent.putExtra("isFromPlayback", true);
        intent.putExtra("isPictureMode", getP().isPictureMode());
        intent.putExtra("searchDate", QvTimeUtils.date2String(timeScaleShaft.getCurrentCalendar().getTime(), "yyyy-MM-dd"));
        intent.putParcelableArrayListExtra("selectDevs", (ArrayList) getVideoPlayer().getChannelCardList());
        intent.putExtra("isPicMode", getP().isPictureMode());
        PlayVariate.Companion companion = PlayVariate.Companion;
        companion.setPlayWindow(getPlayWindow());
        companion.setVideoPlayer(getVideoPlayer());
        startActivityForResult(intent, 100);
    }

    /**
     * Search-parameter screen for the current window only, in SINGLE mode; the result arrives as
     * request 101.
     */
    private void startSelectSearchParamActivity() {
        isSelectingDev = true;
        ChoiceMode mode = ChoiceMode.SINGLE;
        getP().setDevChoiceMode(mode);
        Intent intent = new Intent(getActivity(), SelectPlaybackSearchParamActivity.class);
        intent.putExtra("choiceMode", mode);
        intent.putExtra("isFromPlayback", true);
        ArrayList list = new ArrayList<>(1);
        SubChannel subChannel = getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition());
        if (subChannel != null) {
            list.add(new ChannelCard(subChannel));
        }
        intent.putParcelableArrayListExtra("selectDevs", list);
        intent.putExtra("isPicMode", getP().isPictureMode());
        // The current parameters go as a Serializable so the screen opens with them.
        intent.putExtra("searchParam", (Serializable) getVideoPlayer().getSearchParamList().get(getPlayWindow().getCurrentPosition()));
        if (subChannel == null) {
            intent.putExtra("isVDPType", false);
        } else {
            intent.putExtra("isVDPType", subChannel.getDevice().isVdpDevice());
        }
        // A window without a channel passes isVDPType false.
        startActivityForResultWithTransition(intent, 101);
    }

    /**
     * Sets state 0 on all four windows, run by onHiddenChanged 300 ms after stopping picture
     * playback.
     */
    private void resetPlayWindowStates() {
        for (int i = 0; i < 4; i++) {
            getP().updatePlayWindowByState(i, 0);
        }
    }

    /**
     * Records the grid's measured size for other code, then re-lays out the cells and returns to
     * the current page.
     */
    private void refreshLayoutOnFoldingScreen() {
        int width = mPagedGrid.getWidth();
        int height = mPagedGrid.getHeight();
        AppVariate.setPlayWindowWidth(width);
        AppVariate.setPlayWindowHeight(height);
        mPagedGrid.notifyDataSetChanged(!getPlayWindow().isPtzMode());
        mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
    }

    private void jumpPreviewOnClick(View v) {
        playbackJumpPreviewSwitch();
    }

    private void toggleDrawerOnResumeClick(View v) {
        if (mainService != null) mainService.toggleDrawer();
    }

    /**
     * Flags a video to seek to the given time and send the seek command.
     */
    private static void markSeekToStart(Video video, Calendar calendar) {
        video.setSeekCalendar(calendar);
        video.setNeedSeekToStart(true);
        video.setNeedSendSeekCmd(true);
    }

    /**
     * Same behaviour as onDownloadToggleClick, installed as the listener by setDownloadMode.
     */
    private void onSetDownloadModeClick(View v) {
        if (ClickFilter.filter(v.getId())) return;
        exitSynchronousPlayback();

        if (isDownloadMode) {
            isJumpSelectChannel = true;
            AppVariate.setQvPlayerCoreMap(getVideoPlayer().getQvPcMap());
            startActivity(FileDownloadListActivity.class);
        } else {
            setDownloadMode(true);
            downloadModeChange(true);
        }
    }

    /**
     * Gives the vertical menu's ruler the horizontal ruler's mode after full screen.
     */
    private void changeVerticalRulerModeOnFullScreen() {
        getVerticalMenu().changeVerticalTimeRulerMode(timeScaleShaft.getCurrentMode());
    }

    private void refreshScaleModeOnFullScreen(String mode) {
        refreshScaleMode(mode);
    }

    /**
     * Stores the grid size, then re-lays out only when the presenter reports a screen change, when
     * called with true, or after a screen change event set isRefreshScreen.
     */
    private void refreshLayoutOnFullScreen(boolean onResume) {
        int width = mPagedGrid.getWidth();
        int height = mPagedGrid.getHeight();
        AppVariate.setPlayWindowWidth(width);
        AppVariate.setPlayWindowHeight(height);
        if ((getP() != null && getP().getIsChangeScreen()) || onResume || isRefreshScreen) {
            mPagedGrid.notifyDataSetChanged(!getPlayWindow().isPtzMode());
            mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
        }
    }

    /**
     * Downloads the zone selected on the ruler for the current window.
     */
    private void onDownloadClick(View v) {
        int tmpIndex = getPlayWindow().getCurrentPosition();
        Device device = getVideoPlayer().getDevice(tmpIndex);
        // IoT, IPC and VDP devices need loaded ruler data and a confirmation; other devices
        // download at once.
        if (device != null && (device.isIotDevice() || device.isIpcDevice() || device.isVdpDevice())) {
            Video video = getVideoPlayer().getVideoArray().get(tmpIndex);
            if (video == null || video.getTimeShaftData() == null || video.getTimeShaftData().size() <= 0) {
                showMessage(R.string.key_no_files_to_download);
                return;
            }
            // Confirm downloads the selected zone through downloadAndDismiss.
            showDownLoadDialogView(tmpIndex, timeScaleShaft.getSelectZone());
        } else {
            getP().videoDownload(tmpIndex, timeScaleShaft.getSelectZone());
        }
    }

    /**
     * The landscape side menu's Download does what the title bar's download button (hidden in
     * landscape) does: download mode with its start bar, or, once in it, the download list.
     */
    public void onVerticalMenuDownloadClick() {
        nvDownload.performClick();
    }

    /**
     * Leaves download mode and restores the ruler mode saved when entering it.
     */
    private void onDownloadCancelClick(View v) {
        setDownloadMode(false);
        downloadModeChange(false);
    }

    /**
     * Setting any click listener makes the download bar clickable, so taps on it stop there
     * instead of reaching the views beneath.
     */
    private static void onEmptyClick(View v) {
    }

    private void showDownloadNumber(Integer number) {
        nvDownload.setNumber(number);
    }

    /**
     * Confirm in showDialogView: the presenter stops everything before the dialog closes.
     */
    private void stopAllAndDismiss(MyDialog2 myDialog2) {
        getP().stopAll(false, true);
        myDialog2.dismiss();
    }

    /**
     * Cancel in showDialogView re-runs onResume directly to restore the screen.
     */
    private void resumeAndDismiss(MyDialog2 myDialog2) {
        onResume();
        myDialog2.dismiss();
    }

    /**
     * Dismisses through the shared dialog field, which holds this dialog while it is the last one
     * opened.
     */
    private void downloadAndDismiss(int tmpIndex, TimeShaftRegionItem selectZone) {
        getP().videoDownload(tmpIndex, selectZone);
        myDialog2.dismiss();
    }

    private void dismissDownloadDialog() {
        myDialog2.dismiss();
    }

    /**
     * Refresh button handler: the channel's server info is refreshed first, then the window
     * restarts.
     */
    private void onRefreshBtnClick(SubChannel subChannel, int position, View v) {
        // ClickFilter drops repeated taps.
        if (ClickFilter.filter(v.getId())) return;
        updateChannelServerInfo(subChannel);
        // Video mode needs both a core and a channel.
        if (!getP().isPictureMode()) {
            QvPlayerCore playerCore = getVideoPlayer().getQvPcMap().get(position);
            if (playerCore == null || subChannel == null) return;

            SubChannel mSubChannel = getVideoPlayer().getChannelMap().get(position);
            // A stopped channel seeks back to where its playback began and replays.
            if (mSubChannel != null && mSubChannel.isStop()) {
                Video video = getVideoPlayer().getVideoArray().get(position);
                video.setSeekCalendar(video.getPlayBeginCalendar());
                updateTimeShaftCurrTime(video.getPlayBeginCalendar());
                video.setNeedSeekToStart(true);
                video.setNeedSendSeekCmd(true);
                rePlay(playerCore, position);
            } else {
                // Otherwise the presenter refreshes the window index stored as the button's tag by
                // showPlayWindowRefreshBtnView.
                int index = (int) v.getTag();
                getP().refreshPlay(index);
            }
        } else {
            // Picture mode restarts the window from picture 0 and resets its pause, manual and end
            // flags.
            showPlayWindowRefreshBtnView(position, false);
            SubChannel mSubChannel = getVideoPlayer().getChannelMap().get(position);
            getP().playbackPicture(position, mSubChannel, getVideoPlayer().getSearchParamList().get(position), false, 0, false);
            getPicturePlayer().setPicIsPause(position, false);
            getPicturePlayer().setIsManualSinglePlay(position, false);
            getP().disposeDownloadPicRunnableList(position);
            getP().isPlayEndPic.put(position, false);
            showPlaySwitchViewPic(false);
        }
    }

    /**
     * Stops this device's downloads, then re-runs receiveAlarmInfos; the arguments are still there
     * because receiveAlarmInfos returned before clearing them when it opened this dialog.
     */
    private void stopDownloadsAndDismiss(SubChannel mSubChannel) {
        for (IDownloadTask downloadTask : DownloadManager.INSTANCE.getDownloadingList()) {
            if (downloadTask.getUid().equals(mSubChannel.getCid())) {
                DownloadManager.INSTANCE.taskStop(downloadTask);
            }
        }
        // The second run finds no running download and continues with the alarm search.
        receiveAlarmInfos();
        myDialog2.dismiss();
    }

    private void dismissStopDownloadDialog() {
        myDialog2.dismiss();
    }

    private void setPlayParamsFromDialog(int position, QvPlayerCore playerCore, SubChannel subChannel) {
        getP().setPlayParams(position, playerCore, subChannel);
    }

    private void postSetPlayParams(int position, QvPlayerCore playerCore, SubChannel subChannel) {
        mHandler.post(() -> setPlayParamsFromDialog(position, playerCore, subChannel));
    }

    /**
     * Stops this device's downloads for IPC, IoT and VDP devices, clears the stop flag and stops
     * the core, then sets play parameters: the pool thread only posts that call back to the main
     * handler.
     */
    private void _lambda$showStopDownLoadingDialog$34(SubChannel subChannel, final QvPlayerCore qvPlayerCore, final int position) {
        for (IDownloadTask task : DownloadManager.INSTANCE.getDownloadingList()) {
            if (task.getUid().equals(subChannel.getCid())) {
                Device device = DeviceManager.getDevice(task.getUid());
                if (device != null && (device.isIpcDevice() || device.isIotDevice() || device.isVdpDevice())) {
                    DownloadManager.INSTANCE.taskStop(task);
                }
            }
        }
        // The stop flag is cleared before the core is stopped.
        subChannel.setStop(false);
        getP().stopPlayerCore(qvPlayerCore);
        ThreadPool.getInstance().getDefaultExecutor().execute(() -> postSetPlayParams(position, qvPlayerCore, subChannel));
        myDialog2.dismiss();
    }

    /**
     * Keeps the window stopped: spinner hidden and refresh button shown.
     */
    private void _lambda$showStopDownLoadingDialog$35(SubChannel subChannel, int position) {
        subChannel.setStop(true);
        showPlayWindowProgressBarView(position, false);
        showPlayWindowRefreshBtnView(position, true);
        myDialog2.dismiss();
    }

    /**
     * One tick of the alarm-seek timer: once the core plays (state 4), searchStartTime yyyy-MM-dd
     * HH:mm:ss is parsed into a calendar, sought to, and the timer disposed so the seek happens
     * once.
     */
    private void _lambda$timeScaleMark$7(QvPlayerCore qvPlayerCore, Long timeInterval) throws Exception {
        if (qvPlayerCore != null && qvPlayerCore.getPlayerState() == 4) {
            // Strings without a space, such as "", are skipped and the timer keeps ticking.
            if (searchStartTime.contains(" ")) {
                String[] searchStartTimeArray = searchStartTime.split(" ");
                if (searchStartTimeArray.length > 0) {
                    // 检测数据合法性
                    if (searchStartTimeArray[1] == null || !searchStartTimeArray[1].contains(":")) {
                        // A missing time part leaves the timer running for the next tick.
                        return;
                    }
                    // For a start time of 11:59:00 the fields are hour 11, minute 59, second 0.
                    String[] timeArray = searchStartTimeArray[1].split(":");
                    String[] dateArray = searchStartTimeArray[0].split("-");

                    int year = Integer.parseInt(dateArray[0]);
                    // Calendar months start at 0, so the parsed month is reduced by one.
                    int month = Integer.parseInt(dateArray[1]) - 1;
                    int day = Integer.parseInt(dateArray[2]);
                    int hour = Integer.parseInt(timeArray[0]);
                    int minute = Integer.parseInt(timeArray[1]);
                    int second = Integer.parseInt(timeArray[2]);
                    Calendar searchCalendar = Calendar.getInstance();
                    searchCalendar.set(Calendar.YEAR, year);
                    searchCalendar.set(Calendar.MONTH, month);
                    searchCalendar.set(Calendar.DAY_OF_MONTH, day);
                    searchCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    searchCalendar.set(Calendar.MINUTE, minute);
                    searchCalendar.set(Calendar.SECOND, second);
                    // Seeks through the same path as a ruler drag.
                    timeValueChangeEnd(searchCalendar);
                    scribeStop();
                }
            }
        }
    }

    /**
     * With one visible window, pauses every core whose key differs from the value passed as
     * currentPosition; with several visible windows resumes the core.
     */
    private void pauseOrResumePlayersInBothSides(int windowNum, ConcurrentHashMap<Integer, QvPlayerCore> qvPlayerCoreMap, int currentPosition, int visibleCount) {
        QvPlayerCore qvPlayerCore = qvPlayerCoreMap.get(windowNum);
        if (visibleCount == 1) {
            if (windowNum != currentPosition && qvPlayerCore != null) {
                qvPlayerCore.pausePlaybackVideo();
            }
        } else {
            if (qvPlayerCore != null) {
                qvPlayerCore.resumePlaybackVideo();
            }
        }
    }

    /**
     * Restarts a window after a stop or refresh.
     */
    private void rePlay(QvPlayerCore qvPlayerCore, int position) {
        // No core: the window goes to the stop state; a core without a cid searches again for this
        // window's channel, using the parameters of the current window.
        if (qvPlayerCore == null || TextUtils.isEmpty(qvPlayerCore.getCid())) {
            if (qvPlayerCore != null) {
                SubChannel subChannel = getVideoPlayer().getChannelMap().get(position);
                SearchParam searchParam = getVideoPlayer().getSearchParam(getPlayWindow().getCurrentPosition());
                getP().searchVideoFileList(position, subChannel, searchParam, false);
            } else {
                getP().dealStopState(position);
                showPlayWindowStateBar(position, -1, 5);
            }
            return;
        }

        // State 6 is left alone; state 2 is resumed and the buttons show playing.
        if (qvPlayerCore.getPlayerState() == 6) {
            return;
        } else if (qvPlayerCore.getPlayerState() == 2) {
            qvPlayerCore.resumePlaybackVideo();
            operationListener.operatePauseOrResume(false);
            mVerticalOperationListener.operatePauseOrResume(false);

            return;
        }

        // Anything else reconnects with a new Handler and marks the video to seek to its start.
        Video video = getVideoPlayer().getVideoArray().get(position);
        if (video != null) {
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(position);
            getP().reConnectThread(position, new Handler(), qvPlayerCore, subChannel);
            video.setNeedSeekToStart(true);
        }
    }

    /**
     * Starts playback from alarm arguments: the device list, the alarm time and an optional end
     * offset; the arguments are cleared at the end so a later resume does not repeat it.
     */
    private void receiveAlarmInfos() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<ChannelCard> cardList = bundle.getParcelableArrayList("devicelist");
            if (cardList != null) {
                // The bottom menu targets the first card's device.
                bottomMenu.cId = cardList.get(0).getCid();
                List<SubChannel> channelList = DeviceManager.getSubChannelListFromChannelCardList(cardList, false);
                MessageInfo messageInfo = (MessageInfo) bundle.getSerializable("messageInfo");
                // A single alarm channel switches the grid to one window.
                if (channelList.size() == 1) {
                    // 单窗格，把播放窗口变成单窗格
                    getP().windowNumChangeSwitch();
                }
                for (SubChannel subChannel : channelList) {
                    // If an IPC, VDP or IoT channel of the alarm has a download in status 1, the
                    // stop-download dialog opens and the method returns; stopDownloadsAndDismiss
                    // re-runs it after stopping the download.
                    if (subChannel.getDevice().isIpcDevice() || subChannel.getDevice().isVdpDevice() || subChannel.getDevice().isIotDevice()) {   // 是否已经是为多个ipc下载
                        boolean isDownloading = false;
                        for (IDownloadTask task : DownloadManager.INSTANCE.getDownloadingList()) {
                            if (task.getUid().equals(subChannel.getCid()) && task.getDownloadStatus() == 1) {
                                showStopDownLoadDialogView(subChannel);
                                isDownloading = true;
                                break;
                            }
                        }
                        // This return skips the argument clearing at the end, so the re-run still
                        // finds them.
                        if (isDownloading) return;
                    }
                }
                // Ruler and calendar marks from earlier playback are cleared before the new
                // channels go in.
                clearTimeLineMarker();
                timeScaleShaft.setTimeShaftData(null);
                getVerticalMenu().setTimeShaftData(null);
                // Channel i goes into window i; the map is emptied at the first iteration only.
                for (int i = 0; i < channelList.size(); i++) {
                    if (i == 0) {
                        getVideoPlayer().getChannelMap().clear();
                    }
                    SubChannel subChannel = channelList.get(i);
                    this.channelLoginSuccess = subChannel;
                    if (subChannel != null) {
                        subChannel.setStop(false);
                        getVideoPlayer().getChannelMap().put(i, subChannel);
                    }
                    getP().updatePlayWindowByState(i, 2);

                    // Without an alarm time the loop ends here, after window 0 is assigned, and
                    // the arguments are not cleared.
                    String alarmTime = bundle.getString("alarmTime");
                    if (TextUtils.isEmpty(alarmTime)) return;
                    long time = QvTimeUtils.string2Milliseconds(alarmTime);
                    String applicationId = App.Companion.getInstances().getApplicationId();
                    // Offset before the alarm: 10 s for one application id and 60 s otherwise; VDP
                    // devices use 5 s.
                    int allowOffsetTime = !applicationId.equals("com.fedvr.eyepro") ? 60 : 10;
                    if (subChannel != null && subChannel.getDevice() != null && subChannel.getDevice().isVdpDevice()) {
                        allowOffsetTime = 5;
                    }
                    // An alarm at 12:00:00 on a VDP channel starts the search at 11:59:55; the
                    // presenter gets the same start time.
                    long startTime = time - allowOffsetTime * 1000L;
                    searchStartTime = QvTimeUtils.milliseconds2String(startTime);
                    ((PlaybackPresenterQv) getP()).searchStartTime = searchStartTime;
                    SearchParam searchParam;
                    // With alarm marking on the ruler, the current window searches the whole alarm
                    // day; otherwise window i searches from the offset start to the end.
                    if (AppConfig.IS_SUPPORT_SCALE_MARK_ALARM_TIME) {
                        searchParam = getVideoPlayer().getSearchParam(getPlayWindow().getCurrentPosition());
                        // The first 11 characters keep "yyyy-MM-dd " with its space, so appending
                        // "00:00" gives a valid search date.
                        String date = alarmTime.substring(0, 11);
                        searchParam.setSearchDate(date + "00:00");
                        searchParam.setStartTime(date + "00:00:00");
                        searchParam.setEndTime(date + "23:59:59");
                        searchParam.setRecordType(255);
                        getVideoPlayer().setSearchParam(getPlayWindow().getCurrentPosition(), searchParam);
                    } else {
                        // endMillis 0 means 24 hours after the alarm; otherwise it is added to the
                        // alarm time.
                        long millis = bundle.getLong("endMillis", 0);
                        searchEndTime = QvTimeUtils.milliseconds2String(millis == 0L ? time + 24 * 60 * 60 * 1000L : time + millis);
                        recordType = 255;
                        searchParam = new SearchParam(recordType, searchStartTime, searchEndTime);
                        getVideoPlayer().getSearchParamList().put(i, searchParam);
                    }
                    // Saved so the search can be replayed into window 0 after login.
                    searchParamLoginSuccess = searchParam;
                    showSearchParamView(searchParam);
                    // Window 0 becomes the selected window for the menus.
                    itemClick(0, 0, 0);

                    // Without login the loop stops here and onMessageLoginChangeEvent replays the
                    // saved search later.
                    if (!AppVariate.isLoginSuccess()) {
                        return;
                    }
                    // Any core still in window 0 is stopped and the layouts cleared before
                    // searching.
                    QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPc(0);
                    if (qvPlayerCore != null) {
                        getP().stopPlayerCore(qvPlayerCore, true);
                        getPlayWindow().clearAllLayout();
                    }
                    getP().searchVideoFileList(i, subChannel, searchParam, true);
                    // Unless the configuration defaults playback to four windows, the grid shows
                    // one.
                    if (!AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW) {
                        if (getPlayWindow().getWindowNum() != 1) {
                            changeWindowNum(1);
                        }
                    }
                }
            }
        }
        // Cleared so later resumes do not repeat the alarm search.
        if (bundle != null) {
            bundle.clear();
        }
    }

    // 登陆成功后，触发跳转
    private void receiveAlarmInfosLoginSuccess() {
        // Replays the alarm search saved by receiveAlarmInfos into window 0, then forgets it so it
        // runs once.
        if (this.channelLoginSuccess != null && searchParamLoginSuccess != null) {
            this.channelLoginSuccess.setStop(false);
            getVideoPlayer().getChannelMap().put(0, this.channelLoginSuccess);
            getVideoPlayer().getSearchParamList().put(0, searchParamLoginSuccess);
            getP().updatePlayWindowByState(0, 2);
            getP().searchVideoFileList(0, this.channelLoginSuccess, searchParamLoginSuccess, true);

            this.channelLoginSuccess = null;
            this.searchParamLoginSuccess = null;
        }
    }

    /**
     * Switches the ruler's scale model by mode name; unknown names still reset the ruler and clear
     * a pending synchronized seek.
     */
    private void refreshScaleMode(String unitTime) {
        switch (unitTime) {
            case "unit 1 minute":
                timeScaleShaft.set1MinModel();
                break;
            case "unit 5 minute":
                timeScaleShaft.set5MinModel();
                break;
            case "unit 10 minute":
                timeScaleShaft.set10MinModel();
                break;
            case "unit 30 minute":
                timeScaleShaft.set30MinModel();
                break;
            case "unit 1 hour":
                timeScaleShaft.set1HourModel();
                break;
        }
        timeScaleShaft.setResetStatus();
        currentSeekCalendar = null;
    }

    /**
     * Checks the photo tab when called with true (callers pass the picture-mode flag), otherwise
     * the record tab.
     */
    private void refreshTopNavigationBar(boolean isRecord) {
        if (checkBindingFail()) {
            return;
        }
        // The listener is removed during the change so setChecked does not trigger a mode switch,
        // then put back.
        binding.playbackRgNavigation.setOnCheckedChangeListener(null);
        if (isRecord) {
            binding.playbackRbPhoto.setChecked(true);
        } else {
            binding.playbackRbRecord.setChecked(true);
        }
        binding.playbackRgNavigation.setOnCheckedChangeListener(navigationChangeListener);
    }

    /**
     * Detaches a window's video surface and records its parent as that window's container.
     */
    private void removeSvPlayView(int position) {
        View playView = PlayWindowHelper.getSvPlayView(position, getPlayWindow());
        if (playView != null) {
            RelativeLayout rl = (RelativeLayout) playView.getParent();
            if (rl != null) {
                rl.removeView(playView);
                getPlayWindow().getPlayContainerArray().put(position, rl);
            }
        }
    }

    /**
     * Disposes the alarm-seek timer if it is still running.
     */
    private void scribeStop() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * Turns download mode on or off and redraws the ruler label, zone selection, vertical menu,
     * download bar and title button.
     */
    private void setDownloadMode(boolean isDownloadMode) {
        // Runs on every call, even unchanged ones: the download button keeps its space but is
        // invisible in picture mode.
        nvDownload.setVisibility(getP().isPictureMode() ? View.INVISIBLE : View.VISIBLE);

        // No-op for an unchanged value; the null initial value always passes.
        if (this.isDownloadMode != null && this.isDownloadMode == isDownloadMode)
            return;
        this.isDownloadMode = isDownloadMode;

        showBottomMenuEnableState(getP().getBottomMenuEnableState());
        showTimeScaleInfo();
        // Zone selection on the ruler lets the user pick the range that onDownloadClick downloads.
        timeScaleShaft.setZoneSelectMode(isDownloadMode);
        getVerticalMenu().setDownloadMode(isDownloadMode);
        binding.clDownload.setVisibility(isDownloadMode ? View.VISIBLE : View.GONE);

        showBtnPreview();
        nvDownload.setImageResource(isDownloadMode ? R.drawable.selector_download_list : R.drawable.selector_download);
        // Replaces the listener set by initView or changeDeviceMode.
        nvDownload.setOnClickListener(view -> onSetDownloadModeClick(view));
    }

    /**
     * The preview button shows exactly when the download bar is hidden.
     */
    private void showBtnPreview() {
        if (binding != null) {
            if (binding.clDownload.getVisibility() == View.VISIBLE) {
                binding.btnPreview.setVisibility(View.GONE);
            } else {
                binding.btnPreview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the spinner and hides the add button in the current window.
     */
    private void showProgressBar() {
        showPlayWindowProgressBarView(getPlayWindow().getCurrentPosition(), true);
        showPlayWindowAddBtnView(getPlayWindow().getCurrentPosition(), false);
    }

    /**
     * With a channel and shouldShowImage false the surface gets a black background; exceptions are
     * printed and ignored.
     */
    private void setSurfaceViewBgc(MyGLSurfaceView qvSurfaceView, SubChannel subChannel, boolean shouldShowImage) {
        if (subChannel != null) {
            if (!shouldShowImage){
                try {
                    qvSurfaceView.setBackground(new ColorDrawable(Color.BLACK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Confirm starts the download of the item for this window; cancel only closes.
     */
    private void showDownLoadDialogView(final int position, final TimeShaftRegionItem item) {
        myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(getString(R.string.key_download_message));
        myDialog2.setPositiveClickListener(R.string.key_confirm, () -> downloadAndDismiss(position, item));
        myDialog2.setNegativeClickListener(R.string.key_cancel, () -> dismissDownloadDialog());
        myDialog2.show();
    }

    /**
     * The dialog cannot be dismissed by touching outside or back, so one of its two buttons must
     * be used; the zone argument is not used.
     */
    private void showDialogView(String message, TimeShaftRegionItem timeShaftRegionItem) {
        final MyDialog2 myDialog = new MyDialog2(mContext);

        myDialog.setTitle(R.string.key_account_info_delete_text_remind);
        myDialog.setMessage(message);
        myDialog.setPositiveClickListener(R.string.key_confirm, () -> stopAllAndDismiss(myDialog));
        myDialog.setNegativeClickListener(R.string.key_cancel, () -> resumeAndDismiss(myDialog));
        // Cancelable false also blocks the back key.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.show();

    }

    /**
     * Empty device type with a cid not starting with "um", or a type starting with IPD or IPC,
     * asks for confirmation; any other type downloads the current window's zone at once.
     */
    private void showJudge() {
        if (mDeviceType.equals("") && mCId.length() > 0 && !mCId.startsWith("um")) { // "",对于UMID,没有DeviceType
            showDialogView(getString(R.string.key_download_message), timeScaleShaft.getSelectZone());
        } else if (mDeviceType.startsWith("IPD") || mDeviceType.startsWith("IPC")) {
            showDialogView(getString(R.string.key_download_message), timeScaleShaft.getSelectZone());
        } else {
            getP().videoDownload(getPlayWindow().getCurrentPosition(), timeScaleShaft.getSelectZone());
        }
    }

    /**
     * Confirm stops this device's downloads and re-runs the alarm flow; cancel only closes.
     */
    private void showStopDownLoadDialogView(final SubChannel subChannel) {
        myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(getString(R.string.device_playvideo_stopdown));
        myDialog2.setPositiveClickListener(R.string.key_confirm, () -> stopDownloadsAndDismiss(subChannel));
        myDialog2.setNegativeClickListener(R.string.key_cancel, () -> dismissStopDownloadDialog());
        myDialog2.show();
    }

    /**
     * In download mode the label is always one minute, matching the one-minute model set by
     * downloadModeChange; otherwise it follows the saved ruler mode.
     */
    private void showTimeScaleInfo() {
        if (isDownloadMode) {
            scaleAdjustBtn.setText("1" + getString(R.string.minute));
        } else {
            switch (Constants.CURRENT_TIME_RULER) {
                case "unit 1 minute":
                    scaleAdjustBtn.setText("1" + getString(R.string.minute));
                    break;
                case "unit 5 minute":
                    scaleAdjustBtn.setText("5" + getString(R.string.minute));
                    break;
                case "unit 10 minute":
                    scaleAdjustBtn.setText("10" + getString(R.string.minute));
                    break;
                case "unit 30 minute":
                    scaleAdjustBtn.setText("30" + getString(R.string.minute));
                    break;
                case "unit 1 hour":
                    scaleAdjustBtn.setText("60" + getString(R.string.minute));
                    break;
            }
        }
    }

    /**
     * Stops all cores, then marks every channel window as closed by the user and in state 5 so no
     * refresh buttons appear.
     */
    private void stopAllPc() {
        // A true result shows the hint that a recording was saved.
        if (getVideoPlayer().stopAllPc()) {
            showMessage(R.string.key_record_save_hint);
        }
        // Returns early if the presenter is gone, leaving later windows unmarked.
        for (Integer i : getVideoPlayer().getChannelMap().keySet()) {
            if (getP() == null) return;
            ((PlaybackPresenterQv) getP()).mIsClickAllCloseOrDelete.put(i, true);
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(i);
            if (subChannel != null) {
                ((PlaybackPresenterQv) getP()).mIsClickAllCloseOrDeleteMap.put(subChannel.getCid() + "_" + subChannel.getId(), 0);
            }
            // Each window's picture is cleared and its record button reset.
            getPlayWindow().cleanIvPlayView(i);
            getP().updatePlayWindowByState(i, 5);
            showRecordSwitchView(i, false);
        }
    }

    /**
     * Swaps the videos of two windows and reloads both ruler slots; each slot is cleared first so
     * an empty window does not keep old data.
     */
    private void swapVideoList(int fromPosition, int toPosition) {
        Video videoTemp = getVideoPlayer().getVideoArray().get(fromPosition);
        getVideoPlayer().getVideoArray().put(fromPosition, getVideoPlayer().getVideoArray().get(toPosition));
        getVideoPlayer().getVideoArray().put(toPosition, videoTemp);
        timeScaleShaft.setTimeShaftData(null, fromPosition);
        timeScaleShaft.setTimeShaftData(null, toPosition);
        getVerticalMenu().setTimeShaftDataAndCurrentTime(null, fromPosition);
        getVerticalMenu().setTimeShaftDataAndCurrentTime(null, toPosition);
        if (getVideoPlayer().getVideoArray().get(fromPosition) != null) {
            timeScaleShaft.setTimeShaftData(getVideoPlayer().getVideoArray().get(fromPosition).getTimeShaftData(), fromPosition);
            getVerticalMenu().setTimeShaftDataAndCurrentTime(getVideoPlayer().getVideoArray().get(fromPosition).getTimeShaftData(), fromPosition);
        }
        if (getVideoPlayer().getVideoArray().get(toPosition) != null) {
            timeScaleShaft.setTimeShaftData(getVideoPlayer().getVideoArray().get(toPosition).getTimeShaftData(), toPosition);
            getVerticalMenu().setTimeShaftDataAndCurrentTime(getVideoPlayer().getVideoArray().get(toPosition).getTimeShaftData(), toPosition);
        }
    }

    /**
     * Refreshes a channel's server parameters from the device manager's copy; a channel of cctv
     * type 3 without a copy gets the device info instead.
     */
    private void updateChannelServerInfo(SubChannel channel) {
        if (channel != null && !TextUtils.isEmpty(channel.getCid())) {
            Device device = DeviceManager.getDevice(channel.getCid());
            if (device != null) {
                SubChannel subChannel = DeviceManager.getSubChannel(device.getCid(), channel.getId());
                if (subChannel != null) {
                    channel.refreshServerParamInfo(subChannel);
                } else {
                    if (channel.getCctvType() == 3) {
                        channel.setDeviceInfo(device);
                    }
                }
            }
        }
    }

    /**
     * Changes the text only when it differs from the trimmed current text, then brings it to front
     * on one line with middle ellipsis.
     */
    private void updateTextView(TextView view, String deviceName) {
        String vaule = view.getText().toString().trim();
        if (!deviceName.equals(vaule)) {
            view.bringToFront();
            view.setText(deviceName);
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
    }

    /**
     * Toggles synchronized playback; ignored in download mode.
     */
    @Override
    public void IsSynchronousPlayback() {
        if (isDownloadMode) {
            return;
        }
        // Turning it on leaves download mode, aligns the players, hides the frame bar and forces
        // four windows.
        isFourPlayback = !isFourPlayback;

        if (isFourPlayback) {
            //同步播放
            setDownloadMode(false);
            changeTimeDealWatchPlayState();
            showPlayBackFrameSwitch(false);
            if (getPlayWindow().getWindowNum() != 4) {
                changeWindowNum(4);
            }
        } else {
            // Turning it off tells the native layer to stop synchronizing at the ruler's time, if
            // any core exists, and stops the 8-second check.
            if (getVideoPlayer().getQvPcMap() != null && getVideoPlayer().getQvPcMap().size() > 0) {
                QvJniFunc.synchronousPlayback(new QvDateTime(timeScaleShaft.getCurrentCalendar()), false);
            }
            mWatchPlayStateDisposable.clear();
        }
        if (operationListener != null) {
            operationListener.showSynchronousPlayback(isFourPlayback);
        }
        if (mVerticalOperationListener != null) {
            mVerticalOperationListener.showSynchronousPlayback(isFourPlayback);
        }
        // The ruler and vertical menu learn which window is current in the new mode.
        timeScaleShaft.currentPosition = getCurrentPcGlobalPos();
        timeScaleShaft.setIsFourPlay(isFourPlayback);
        getBottomMenuOperateListener().onStreamTypeChangeAble(true);
        getVerticalMenuOperateListener().onStreamTypeChangeAble(true);

        getVerticalMenu().setTimeShaftFour(isFourPlayback, getCurrentPcGlobalPos());
        showBottomMenuEnableState(getP().getBottomMenuEnableState());
    }

    /**
     * The background is set on the window's video surface through setSurfaceViewBgc.
     */
    @Override
    public void addWindowBgcView(int pos, SubChannel channel, boolean bNowInit) {
        setSurfaceViewBgc(PlayWindowHelper.getSvPlayView(pos, getPlayWindow()), channel, bNowInit);
    }

    /**
     * Updates sound, pause and close buttons for a window that is being started.
     */
    public void adjustStatusIcon(int pos, SubChannel channel) {
        boolean isCurrent;
        // With one window, the current window is the last global position; with several, the
        // current index.
        if (getPlayWindow().getWindowNum() == 1) {
            isCurrent = pos == getPlayWindow().getLastGlobalPos();
        } else {
            isCurrent = pos == getPlayWindow().getCurrentIndex();
        }
        // A window without a channel shows paused and muted.
        if (channel == null) {
            operationListener.operatePauseOrResume(true);
            operationListener.operateSound(false);
            mVerticalOperationListener.operatePauseOrResume(true);
            mVerticalOperationListener.operateSound(false);
            return;
        }
        // Only the current window updates the buttons and the current core.
        if (isCurrent) {
            setCurrentPc(getVideoPlayer().getQvPcMap().get(pos));
            if (getCurrentPc() != null && getCurrentPc().isListening()) {
                LogUtil.e("isStop=" + channel.isStop());
                channel.isStop();
            } else {
                operationListener.operateSound(false);
                mVerticalOperationListener.operateSound(false);
            }

            // The pause button shows the paused icon for no core, for a non-paused core in video
            // mode and for a paused core.
            if (getCurrentPc() == null || (!getCurrentPc().isPausing() && !getP().isPictureMode())) {
                operationListener.operatePauseOrResume(true);
                mVerticalOperationListener.operatePauseOrResume(true);
            } else if (getCurrentPc().isPausing()) {
                operationListener.operatePauseOrResume(true);
                mVerticalOperationListener.operatePauseOrResume(true);
            }

            // The close/play button shows the stopped icon only for a stopped channel with a core.
            if (getCurrentPc() != null && channel.isStop()) {
                operationListener.operateCloseOrPlay(false);
                mVerticalOperationListener.operateCloseOrPlay(false);
            } else {
                operationListener.operateCloseOrPlay(true);
                mVerticalOperationListener.operateCloseOrPlay(true);
            }
        }
    }

    //重置标尺
    public void changePlatBackTimeRulerMode(String mode) {
        // No-op when the ruler already uses the mode; the one-minute mode also sets scale ratio
        // 1/3.
        if (mode.equals(timeScaleShaft.getCurrentMode()))
            return;
        switch (mode) {
            case "unit 1 minute":
                scaleAdjustBtn.setText("1" + getString(R.string.minute));
                timeScaleShaft.setMode("unit 1 minute", false);
                timeScaleShaft.setScaleRatio(0.33333334F);
                timeScaleShaft.set1MinModel();
                break;
            case "unit 5 minute":
                scaleAdjustBtn.setText("5" + getString(R.string.minute));
                timeScaleShaft.setMode("unit 5 minute", false);
                timeScaleShaft.set5MinModel();
                break;
            case "unit 10 minute":
                scaleAdjustBtn.setText("10" + getString(R.string.minute));
                timeScaleShaft.setMode("unit 10 minute", false);
                timeScaleShaft.set10MinModel();
                break;
            case "unit 30 minute":
                scaleAdjustBtn.setText("30" + getString(R.string.minute));
                timeScaleShaft.setMode("unit 30 minute", false);
                timeScaleShaft.set30MinModel();
                break;
            case "unit 1 hour":
                scaleAdjustBtn.setText("60" + getString(R.string.minute));
                timeScaleShaft.setMode("unit 1 hour", false);
                timeScaleShaft.set1HourModel();
                break;
        }
        // Every switch ends with a reset and a redraw of the ruler.
        timeScaleShaft.setResetStatus();
        timeScaleShaft.invalidate();
    }

    /**
     * Keeps the vertical menu's ruler in the same mode.
     */
    @Override
    public void changeTimeRulerMode(String mode) {
        changePlatBackTimeRulerMode(mode);
        getVerticalMenu().changeVerticalTimeRulerMode(mode);
    }

    /**
     * Four windows hide the frame bar; one window ends synchronized playback.
     */
    @Override
    public void changeWindowNum(int num) {
        if (num == 4) {
            showPlayBackFrameSwitch(false);
        }
        if (num == 1) {
            exitSynchronousPlayback();
        }
        getPlayWindow().getWindowNum();
        LogUtil.i("changeWindowNum page = " + getPlayWindow().getCurrentPage() + ";globalPos = " + getPlayWindow().getCurrentPosition());
        // The play window applies the new count 300 ms later at the current position.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPlayWindow().setWindowNum(num, getPlayWindow().getCurrentPosition(), false, true, -1);
            }
        }, 300);
        // In picture mode with four windows, the containers and state bars are redrawn at once,
        // before the delayed change.
        if (getP().isPictureMode()) {
            if (num == 4) {
                refreshRlList();
                for (int i = 0; i < 4; i++) {
                    RelativeLayout pos = (RelativeLayout) getPlayWindow().getPlayContainerArray().get(i);
                    if (getPicturePlayer().getPicIsPlaybacking(i)) {
                        if (!getPicturePlayer().getPicIsPause(i)) {
                            showPlayWindowStateBar(i, R.string.taltalia_key_playing, 4);
                            operationListener.operatePauseOrResume(false);
                            mVerticalOperationListener.operatePauseOrResume(false);
                        } else {
                            showPlayWindowStateBar(i, R.string.taltalia_key_pause, 6);
                            operationListener.operatePauseOrResume(true);
                            mVerticalOperationListener.operatePauseOrResume(true);
                        }
                    } else {
                        getP().dealStopState(i);
                    }
                }
            }
        }
    }

    /**
     * The time string is not used; both rulers lose their data.
     */
    @Override
    public void cleanTimeShaftCurrTime(String time) {
        timeScaleShaft.setTimeShaftData(null);
        getVerticalMenu().setTimeShaftData(null);
    }

    /**
     * Clears the calendar view's marked days and the week pager's dots.
     */
    @Override
    public void clearTimeLineMarker() {
        binding.playbackCalendarView.clearSchemeDate();
        adapter.refreshPoint();
    }

    /**
     * Picture views get a pinch-zoom attacher with a one-decimal zoom label; the field keeps only
     * the latest attacher.
     */
    @Override
    public ImageView createPlayWindowIvPlayView(boolean isPicture) {
        ImageView imageView = new ImageView(getActivity());
        if (isPicture) {
            mZoomAttacher = new PhotoViewAttacher(imageView);
            mZoomAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
                @Override
                public void onScaleChanged(float scaleFactor) {
                    if (scaleFactor > 0 && Math.round(scaleFactor * 10.0f) / 10.0f > 1.0f) {
                        showZoomSizeView(Math.round(scaleFactor * 10.0f) / 10.0f + "X", true);
                    } else {
                        showZoomSizeView("", false);
                    }
                }
            });

            mZoomAttacher.setPlaybackFragmentQv(this);
        }
        return imageView;
    }

    /**
     * Leaving picture zoom: a zoomed single window gets a new attacher, otherwise the grid returns
     * to four windows.
     */
    @Override
    public void exitPicZoomMode(float currentScale) {
        if (getP().isPictureMode()) {
            bottomMenu.exitPicZoomMode();
            showZoomSizeView("", false);
            // A fresh attacher starts at scale 1.
            if (getPlayWindow().getWindowNum() == 1 && currentScale > 1) {
                ImageView ivPlayView = getPlayWindow().getIvPlayView(getPlayWindow().getCurrentPosition());
                if (ivPlayView != null) {
                    mZoomAttacher = new PhotoViewAttacher(ivPlayView);
                    mZoomAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
                        @Override
                        public void onScaleChanged(float scaleFactor) {
                            if (scaleFactor > 0 && Math.round(scaleFactor * 10.0f) / 10.0f > 1.0f) {
                                showZoomSizeView(Math.round(scaleFactor * 10.0f) / 10.0f + "X", true);
                            } else {
                                showZoomSizeView("", false);
                            }
                        }
                    });
                    mZoomAttacher.setPlaybackFragmentQv(this);
                }
            } else {
                changeWindowNum(4);
            }
        }
    }

    /**
     * Always turns synchronized playback off, unlike the toggle, and tells the native layer when
     * any core exists.
     */
    @Override
    public void exitSynchronousPlayback() {
        isFourPlayback = false;
        if (operationListener != null) {
            operationListener.showSynchronousPlayback(isFourPlayback);
        }
        if (mVerticalOperationListener != null) {
            mVerticalOperationListener.showSynchronousPlayback(isFourPlayback);
        }
        timeScaleShaft.setIsFourPlay(isFourPlayback);
        timeScaleShaft.currentPosition = getCurrentPcGlobalPos();
        getVerticalMenu().setTimeShaftFour(isFourPlayback, getCurrentPcGlobalPos());
        if (mWatchPlayStateDisposable != null) {
            mWatchPlayStateDisposable.clear();
        }
        // The native call receives the ruler's current time.
        if (getVideoPlayer().getQvPcMap() != null && getVideoPlayer().getQvPcMap().size() > 0) {
            QvJniFunc.synchronousPlayback(new QvDateTime(timeScaleShaft.getCurrentCalendar()), false);
        }
        showBottomMenuEnableState(getP().getBottomMenuEnableState());
    }

    public PlaybackBottomMenuPanel getBottomMenu() {
        return bottomMenu;
    }

    @Override
    public String getCurrentMode() {
        return mChangeMode;
    }

    @Override
    public boolean getIsFourPlayback() {
        return isFourPlayback;
    }

    @Override
    public boolean getNetWorkState() {
        return isNetState;
    }

    public PicturePlayer getPicturePlayer() {
        return getP().getPicturePlayer();
    }

    /**
     * Returns the cell's layout with id rl, or null on any failure, such as a missing or
     * non-RelativeLayout cell.
     */
    public RelativeLayout getPlayItemViewGroup(int newPos) {
        RelativeLayout playItemViewGroup = null;
        try {
            playItemViewGroup = (RelativeLayout) mPagedGrid.getChildAtPos(newPos);
            playItemViewGroup = (RelativeLayout) playItemViewGroup.findViewById(R.id.rl);
        } catch (Exception e) {
            e.printStackTrace();
            playItemViewGroup = null;
        }
        return playItemViewGroup;
    }

    public PlaybackVerticalMenuLayout getVerticalMenu() {
        return playabckVerticalMenuLayout;
    }

    @Override
    public void hideForwardSpeedSelectPopView() {
        if (pwForwardSpeed != null && pwForwardSpeed.isShowing()) {
            pwForwardSpeed.dismiss();
        }
    }

    /**
     * The argument is not used; the grid listener hides the horizontal overlay.
     */
    public void hideHorizontalView(Boolean isFourPlayback) {
        mPagedGrid.getHideOrShowListener().hideHorizonalView();
    }

    /**
     * Removes the window's refresh button; returns whether one was found.
     */
    public boolean hideRefreshButton(RelativeLayout item) {
        if (item == null) {
            return false;
        }
        ImageView imageView = item.findViewById(R.id.refreshid);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
            item.removeView(imageView);
            return true;
        }
        return false;
    }

    @Override
    public void hideRewindSpeedSelectPopView() {
        if (pwRewindSpeed != null && pwRewindSpeed.isShowing()) {
            pwRewindSpeed.dismiss();
        }
    }

    //重新设置顶部工具栏尺寸
    public void invalidateTitleBar() {
        // The actionBarSize attribute of the current theme gives the action bar height in pixels.
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        //根据当前的手机主题获取实际的actionbar高度
        int height = getResources().getDimensionPixelSize(typedValue.resourceId);
        // Title bar children: the last child and child 1 get the action bar height, child 0 the
        // status bar height, and the bar itself the sum of both.
        mTitlebar.measure(0, 0);
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) mTitlebar.getLayoutParams();
        View view = mTitlebar.getChildAt(mTitlebar.getChildCount() - 1);
        View viewTitle = mTitlebar.getChildAt(0);
        View viewActionBar = mTitlebar.getChildAt(1);
        RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        RelativeLayout.LayoutParams viewActionBarLayoutParams = (RelativeLayout.LayoutParams) viewActionBar.getLayoutParams();
        RelativeLayout.LayoutParams viewTitleLayoutParams = (RelativeLayout.LayoutParams) viewTitle.getLayoutParams();

        viewLayoutParams.height = height;
        view.setLayoutParams(viewLayoutParams);

        viewActionBarLayoutParams.height = height;
        viewActionBar.setLayoutParams(viewActionBarLayoutParams);

        viewTitleLayoutParams.height = BarUtils.getStatusBarHeight();
        viewTitle.setLayoutParams(viewTitleLayoutParams);

        topLayoutParams.height = height + BarUtils.getStatusBarHeight();
        mTitlebar.setLayoutParams(topLayoutParams);
    }

    public boolean isFourPlayback() {
        return isFourPlayback;
    }

    /**
     * Remembers the choice mode and the jump flag, then opens the portrait or landscape selection
     * screen after the storage permission is granted.
     */
    @Override
    public void jumpToSelectChannelView(ChoiceMode choiceMode) {
        isSelectingDev = true;
        getP().setDevChoiceMode(choiceMode);
        isJumpSelectChannel = true;
        if (ScreenUtils.isPortrait(mContext)) {
            QvPermissionUtils.externalStorage(getActivity(), () -> startSelectChannelActivity(choiceMode));
        } else {
            QvPermissionUtils.externalStorage(getActivity(), () -> startLandscapeSelectChannelActivity(choiceMode));
        }
    }

    /**
     * Opens the search-parameter screen after the storage permission is granted.
     */
    @Override
    public void jumpToSelectSearchParamView() {
        QvPermissionUtils.externalStorage(getActivity(), () -> startSelectSearchParamActivity());
    }

    @Override
    public void moveToDefaultPage(int defIndex) {
    }

    /**
     * Handles selection results; mIsActivityResult tells the next onResume to start the searches
     * and picture playback for the new state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mIsActivityResult = true;
        // 203 only restarts playback through the completion poll.
        if (resultCode == 203) {
            mHandler.sendEmptyMessage(564);
        }else if (data != null && (requestCode == 100 || requestCode == 101)) {
            currentSeekCalendar = null;
            calendarVideoList.clear();
            mSearchDate = data.getStringExtra("searchDate");
            searchEndTime = data.getStringExtra("endTime");
            searchStartTime = mSearchDate + ":00";

            recordType = data.getIntExtra("fileType", 255);
            int searchStream = data.getIntExtra("searchStream", 1);
            List<SubChannel> channelCardList = DeviceManager.getSubChannelListFromChannelCardList(data.getParcelableArrayListExtra("selectedDevices"));
            int currentPosition = getPlayWindow().getCurrentPosition();
            // Cached calendar marks of a window whose device changes are dropped.
            clearLastTimePoint(channelCardList, currentPosition);
            showZoomSizeView("", false);
            //空数据
            if(channelCardList.size() == 0){
                // An empty selection closes every window that has a channel; iteration stops at
                // the first window whose channel is null.
                Iterator<Integer> it = getVideoPlayer().getChannelMap().keySet().iterator();
                while (it.hasNext()) {
                    Integer index = it.next();
                    if (getVideoPlayer().getChannelMap().get(index) == null) {
                        break;
                    }

                    // Picture mode: downloads cancelled, picture cleared, channel removed and
                    // ruler slot cleared; the stop state is drawn 500 ms later.
                    if (getP().isPictureMode()){
                        getP().disposeDownloadPicRunnableList(index);
                        getPicturePlayer().setPicIsPlaybacking(index, false);
                        getPicturePlayer().setPicIsPause(index, true);
                        ImageView playView = getPlayWindow().getIvPlayView(index);
                        if (playView != null)
                            playView.setImageBitmap(null);
                        getP().disposeDownloadPicRunnableList(index);
                        getVideoPlayer().getChannelMap().remove(index);
                        getPicturePlayer().setCurrShowPicIndex(index, 0);
                        showTimeShaftView(index,null,null,false);
                        showBottomMenuEnableState(getP().getBottomMenuEnableState());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getP().dealStopState(index);
                                showPlayWindowStateBar(index, -1, 5);
                            }
                        }, 500);
                    } else {
                        // Video mode: the core is stopped or the window reset, speed removed and
                        // channel removed through the iterator.
                        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(index);
                        if (qvPlayerCore != null) {
                            getP().stopRecord(index, qvPlayerCore);
                            getP().stopPlayerCore(qvPlayerCore, true);
                        } else {
                            clearWindowInfo(index);
                        }

                        getVideoPlayer().removeSpeedCtrl(index);
                        // Removing through the key set iterator removes the entry from the channel
                        // map.
                        it.remove();
                        getVideoPlayer().setVideoArray(null);
                        timeScaleShaft.setTimeShaftData(null);
                        getVerticalMenu().setTimeShaftData(null);
                        stateArray.clear();
                        getPlayWindow().clearAllLayout();
                    }

                }
                return;
            }
            // Video results: 200 replaces every window, 201 replaces only the current window.
            if(!getP().isPictureMode()){
                showPlayBackFrameSwitch(false);
                // All searches, speeds, cores, videos and channels are dropped before the new
                // channels are placed.
                if (resultCode == 200) {
                    getVideoPlayer().searchResultFlagArray.clear();
                    getVideoPlayer().getSpeedCtrlArray().clear();
                    getPlayWindow().setAllStop(false);
                    stopAllPc();
                    timeScaleShaft.setTimeShaftData(null);
                    getVerticalMenu().setTimeShaftData(null);
                    getVideoPlayer().setVideoArray(null);
                    Integer index;
                    Iterator<Integer> it = getVideoPlayer().getChannelMap().keySet().iterator();
                    while (it.hasNext()) {
                        index = it.next();
                        if (getVideoPlayer().getChannelMap().get(index) == null) {
                            break;
                        }
                        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(index);
                        if (qvPlayerCore != null) {
                            getP().stopRecord(index, qvPlayerCore);
                            getP().stopPlayerCore(qvPlayerCore, true);
                        } else {
                            clearWindowInfo(index);
                        }
                        getVideoPlayer().removeSpeedCtrl(index);
                        getVideoPlayer().getVideoArray().remove(index);

                        showPlayWindowAddBtnView(index, true);
                        showPlayWindowProgressBarView(index, false);
                        showPlayWindowRefreshBtnView(index, false);
                        showPlayWindowStateBar(index, -1, 5);
                        getVideoPlayer().getQvPcMap().remove(index);
                        it.remove();
                    }
                    stateArray.clear();
                    getPlayWindow().clearAllLayout();
                    // A single window becomes four when the configuration defaults to four.
                    if(AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW && getPlayWindow().getWindowNum() == 1 ){
                        getPlayWindow().setWindowNum(4, 0, false, true,-1);
                    }

                    SearchParam searchParam;
                    SubChannel subChannel;
                    // Channels go into windows 0 to n-1 in list order, each with its own
                    // parameters built from the same values.
                    for (int i = 0; i < channelCardList.size(); i++) {
                        if ((subChannel = channelCardList.get(i)) != null) {
                            if (i == 0) {
                                bottomMenu.cId = subChannel.getCid();
                            }
                            subChannel.setStop(false);
                            getVideoPlayer().getChannelMap().put(i, subChannel);
                            searchParam = new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate, searchStream);
                            getVideoPlayer().getSearchParamList().put(i, searchParam);
                        }

                    }

                    LogUtil.i("channel list size="+channelCardList.size());

                    // Windows already searching are skipped.
                    Iterator<Integer> windowIterator = getVideoPlayer().getChannelMap().keySet().iterator();
                    while (windowIterator.hasNext()) {
                        index = windowIterator.next();
                        if(!getVideoPlayer().isSearchingArray.get(index, false)) {
                            SubChannel windowChannel = getVideoPlayer().getChannelMap().get(index);
                            getP().searchVideoFileList(index, windowChannel, getVideoPlayer().getSearchParam(index), false);
                        }
                    }
                    showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(0));
                } else if (resultCode == 201) {
                    getVideoPlayer().getSpeedCtrlArray().clear();
                    showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(0));

                    SearchParam searchParam = new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate, searchStream);
                    getVideoPlayer().setSearchParam(currentPosition, searchParam);

                    // setAllStop(false) runs before the channel is replaced.
                    getPlayWindow().setAllStop(false);
                    //切换一个通道
                    SubChannel subChannel;
                    // A null first channel ends handling here.
                    if((subChannel = channelCardList.get(0)) == null) return;
                    bottomMenu.cId = subChannel.getCid();
                    integer:
                    {
                        subChannel.setStop(false);
                        changeVdpState(subChannel.getCid());
                        Integer index;
                        // If the chosen channel already plays in another window, that window is
                        // closed first so one channel is not played twice: VDP devices match on
                        // cid, others on name and cid.
                        Iterator<Integer> it = getVideoPlayer().getChannelMap().keySet().iterator();
                        while (it.hasNext()) {
                            index = it.next();
                            SubDevice channelCard = getVideoPlayer().getChannelMap().get(index);
                            if (channelCard == null) break;
                            Device device = DeviceManager.getDevice(channelCard.getCid());
                            if (device != null && device.isVdpDevice() && subChannel.getCid().equals(channelCard.getCid())) {
                                int position = index;
                                QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(index);
                                if (qvPlayerCore != null) {
                                    getP().stopRecord(position, qvPlayerCore);
                                    getP().stopPlayerCore(qvPlayerCore, true);
                                } else {
                                    clearWindowInfo(position);
                                }
                                getVideoPlayer().removeSpeedCtrl(position);
                                it.remove();

                                showPlayWindowAddBtnView(position, true);
                                showPlayWindowProgressBarView(position, false);
                                showPlayWindowRefreshBtnView(position, false);
                                showPlayWindowStateBar(position, -1, 5);

                                getVideoPlayer().getQvPcMap().remove(index);
                                getVideoPlayer().getVideoArray().remove(position);

                                timeScaleShaft.setTimeShaftData(null, position);
                                getVerticalMenu().setTimeShaftDataAndCurrentTime(null, position);
                                break;
                            } else if (subChannel.getName().equals(channelCard.getName())
                                    && subChannel.getCid().equals(channelCard.getCid())) {
                                int position = index;
                                QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(index);
                                if (qvPlayerCore != null) {
                                    getP().stopRecord(position, qvPlayerCore);
                                    getP().stopPlayerCore(qvPlayerCore, true);
                                } else {
                                    clearWindowInfo(position);
                                }
                                getVideoPlayer().removeSpeedCtrl(position);
                                it.remove();

                                showPlayWindowAddBtnView(position, true);
                                showPlayWindowProgressBarView(position, false);
                                showPlayWindowRefreshBtnView(position, false);
                                showPlayWindowStateBar(position, -1, 5);
                                getVideoPlayer().getQvPcMap().remove(index);
                                getVideoPlayer().getVideoArray().remove(position);

                                timeScaleShaft.setTimeShaftData(null, position);
                                getVerticalMenu().setTimeShaftDataAndCurrentTime(null, position);
                                break;
                            }

                        }
                        // While synchronized, every window gets the same parameters.
                        if (isFourPlayback) {
                            for (Map.Entry<Integer, SubChannel> entry : getVideoPlayer().getChannelMap().entrySet()) {
                                getVideoPlayer().setSearchParam(entry.getKey(), searchParam);
                            }
                        }

                        // The channel is bound to the current window, its search result flag
                        // removed and its old core stopped.
                        getVideoPlayer().setChannel(currentPosition, subChannel);
                        getVideoPlayer().searchResultFlagArray.delete(currentPosition);//移除窗口位置索引号相对应的录像搜索结果标记值
                        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPc(currentPosition);
                        if (qvPlayerCore != null) {
                            getP().stopRecord(currentPosition, qvPlayerCore);
                            getP().stopPlayerCore(qvPlayerCore, true);
                        }
                        // While synchronized every window is stopped and searched again, then the
                        // current window is searched.
                        if (isFourPlayback) {
                            for (Map.Entry<Integer, SubChannel> entry : getVideoPlayer().getChannelMap().entrySet()) {
                                QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(entry.getKey());
                                if (pc != null) {
                                    getP().stopRecord(entry.getKey(), pc);
                                    getP().stopPlayerCore(pc, true);
                                }
                                SubChannel subChannelSecond = getVideoPlayer().getChannelMap().get(entry.getKey());
                                int position = entry.getKey();
                                getP().searchVideoFileList(position, subChannelSecond, getVideoPlayer().getSearchParam(position), false);
                            }
                        }
                        getP().searchVideoFileList(currentPosition, subChannel, getVideoPlayer().getSearchParam(currentPosition), false);
                    }
                }
                changeDeviceMode(isDownloadMode);
            }else{
                // Picture results only store channels and ranges; playback starts in onResume.
                getPicturePlayer().getIsDraggingTimeShaftArray().clear();
                getPlayWindow().clearAllLayout();
                // 200 resets all four picture windows and shows four windows.
                if(resultCode == 200){
                    for (int i = 0; i < 4; i++) {
                        initPlaybackPicParam(i);
                        getPlayWindow().cleanIvPlayView(i);

                    }
                    if(getPlayWindow().getWindowNum() == 1){
                        getPlayWindow().setWindowNum(4, 0, false, true,-1);
                    }

                    for (int i = 0; i < channelCardList.size(); i++) {
                        SubChannel subChannel = channelCardList.get(i);
                        getVideoPlayer().getChannelMap().put(i, subChannel);
                        if (i == 0) {
                            bottomMenu.cId = subChannel.getCid();
                        }
                        searchStartTimeList.put(i, searchStartTime);
                        searchEndTimeList.put(i, searchEndTime);
                        getVideoPlayer().getSearchParamList().put(i, new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate));
                    }
                }else if(resultCode == 201){
                    // 201 resets only the current picture window.
                    int currentPicPosition = getPlayWindow().getCurrentPosition();
                    getP().disposeDownloadPicRunnableList(currentPicPosition);
                    initPlaybackPicParam(currentPicPosition);
                    getPlayWindow().cleanIvPlayView(currentPicPosition);

                    getP().dealStopState(currentPicPosition);

                    //切换一个通道
                    SubChannel subChannel = channelCardList.get(0);
                    bottomMenu.cId = subChannel.getDevice().getCid();
                    integer:
                    {
                        Integer index;
                        Iterator<Integer> it = getVideoPlayer().getChannelMap().keySet().iterator();
                        while (it.hasNext()) {
                            index = it.next();
                            SubDevice channelCard = getVideoPlayer().getChannelMap().get(index);
                            if (channelCard == null) break;

                            if (subChannel.getName().equals(channelCard.getName()) && subChannel.getCid().equals(channelCard.getCid())) {
                                int position = index;
                                it.remove();
                                QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(index);
                                if (qvPlayerCore != null) {
                                    getP().stopPlayerCore(qvPlayerCore, true);
                                }
                                deleteWindow(position);
                                break;
                            }

                        }

                        getVideoPlayer().setChannel(currentPosition, subChannel);
                        getVideoPlayer().searchResultFlagArray.delete(currentPosition);//移除窗口位置索引号相对应的录像搜索结果标记值
                        searchStartTimeList.put(currentPosition, searchStartTime);
                        searchEndTimeList.put(currentPosition, searchEndTime);
                        getVideoPlayer().getSearchParamList().put(currentPosition, new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate));
                    }
                }
            }

            // Keeps the screen on while playback may run.
            this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } else if (resultCode == 211) {
            mIsActivityResult = false;
        }
    }

    /**
     * Back first leaves download mode; otherwise the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (isDownloadMode) {
            setDownloadMode(false);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Called by the ruler when its mode changes; the label follows the mode and the name is kept
     * for getCurrentMode.
     */
    @Override
    public void onChangeMode(String mode) {
        mChangeMode = mode;
        timeScaleShaft.setMode(mode,false);
        switch (mode) {
            case "unit 5 minute":
                scaleAdjustBtn.setText("5" + getString(R.string.minute));
                break;
            case "unit 10 minute":
                scaleAdjustBtn.setText("10" + getString(R.string.minute));
                break;
            case "unit 30 minute":
                scaleAdjustBtn.setText("30" + getString(R.string.minute));
                break;
            case "unit 1 hour":
                scaleAdjustBtn.setText("60" + getString(R.string.minute));
                break;
            case "unit 1 minute":
                scaleAdjustBtn.setText("1" + getString(R.string.minute));
                break;
        }
    }

    /**
     * Ruler button: the presenter picks the next ruler mode; preview button: switch to live
     * preview.
     */
    @Override
    public void onClick(View v) {
        if (v == scaleAdjustBtn) {
            getP().changeTimeRulerMode();
        }  else if (v == btnPreview) {
            playbackJumpPreviewSwitchChannel();
        }
    }

    /**
     * Signals the completion that the 564 poll waits for and recreates image views for windows
     * with cores, or with picture playback entries in picture mode.
     */
    @Override
    public void onCompleteLoadPagedGrid(boolean isPlayback) {
        this.isPlay = isPlayback;
        // isCompleted is what handler message 564 checks.
        getPlayWindow().isCompleted = true;
        if(!getP().isPictureMode()){
            for (Integer index : getVideoPlayer().getQvPcMap().keySet()) {
                setPlayViewLayout(index);
            }
        }else{
            for (int i = 0; i < getPicturePlayer().getPicIsPlaybackingArray().size(); i++) {
                int position = getPicturePlayer().getPicIsPlaybackingArray().keyAt(i);
                setPlayViewLayout(position);
            }
        }

    }


    /**
     * After rotation, picture windows redraw their state bars, and an open speed popup is rebuilt
     * in the new orientation from the saved lists.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Picture windows rebuild their containers, then each playing window shows paused or
        // playing.
        if(getP().isPictureMode()){
            refreshRlList();
            for (int i = 0; i < 4; i++) {
                RelativeLayout item = getPlayWindow().getPlayContainerArray().get(i);
                if (getPicturePlayer().getPicIsPlaybacking(i)) {
                    if (getPicturePlayer().getPicIsPause(i)) {
                        showPlayWindowStateBar(i, R.string.taltalia_key_pause, 6);
                    } else
                        showPlayWindowStateBar(i, R.string.taltalia_key_playing, 4);
                }
            }
        }

        // Dismiss then show rebuilds the popup with portrait or landscape content.
        if (pwForwardSpeed != null && pwForwardSpeed.isShowing()) {
            pwForwardSpeed.dismiss();
            showForwardSpeedSelectPopView(speedCtrlArr, selectedCtrl);
        }
        if (pwRewindSpeed != null && pwRewindSpeed.isShowing()) {
            pwRewindSpeed.dismiss();
            showRewindSpeedSelectPopView(speedCtrlArr, selectedCtrl);
        }
    }

    /**
     * Stops cores first, then restores the menus' cloud mode for play mode 1, clears layouts and
     * disposes the alarm timer.
     */
    @Override
    public void onDestroyView() {
        stopAllPc();
        //处理回放界面销毁后通知云台放大和控制云台方向的监听
        operationListener.operateCloudMode(getPlayWindow().getPlayMode() == 1);
        // Both menus are told whether the play window is in play mode 1.
        mVerticalOperationListener.operateCloudMode(getPlayWindow().getPlayMode() == 1);
        getPlayWindow().clearAllLayout();
        scribeStop();
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoUpdateEvent(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceInfoUpdateEvent: " + event.getUid());
        getP().updateDeviceInfo(event);
    }

    /**
     * Hidden: full teardown of playback, dialogs, rulers and calendar; shown: picture windows are
     * stopped and reset, then onResume restores the rest.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Channels are kept when jumping to preview; cores are always dropped.
        if (hidden) {// 不在最前端界面显示
            showOrHideAllSvPlayView(false);
            onPause();
            stopAllPc();
            showPlayBackFrameSwitch(false);
            exitSynchronousPlayback();
            hideAllDialog();// 隐藏所有对话框
            // AppVariate.isPlaybackJumpPreview keeps the channels for the preview.
            if (!AppVariate.isPlaybackJumpPreview) {// 回放直接跳转预览, 此时不应该移除
                getVideoPlayer().getChannelMap().clear();
            }
            getVideoPlayer().getQvPcMap().clear();
            clearTimeLineMarker();
            timeScaleShaft.setTimeShaftData(null);
            getVerticalMenu().setTimeShaftData(null);
            getPlayWindow().clearAllLayout();
            binding.playbackCalendarView.clearSchemeDate();
            CalendarPagerAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.refreshPoint();
            }
            // needReplay true keeps channel data in the video player; the windows then get state
            // 5.
            stopAll(true, true);
            changeVdpState("");// 清空vdp状态
            for (int i = 0; i < 4; i++) {
                getP().updatePlayWindowByState(i, 5);
            }
        } else {
            // Picture windows are stopped and reset to state 0 300 ms later.
            if (getP().isPictureMode()) {
                stopAll(false, true);
                mHandler.postDelayed(() -> resetPlayWindowStates(), 300);
            }
            onResume();
        }

    }

    /**
     * Posted so the layout uses sizes measured after the fold change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFoldingScreenEvent(MessageFoldingScreen event) {
        mPagedGrid.post(() -> refreshLayoutOnFoldingScreen());
    }

    /**
     * Login success while visible replays the saved alarm search; otherwise everything stops and
     * the channels are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLoginChangeEvent(MessageLoginChangeEvent event) {
        if (AppVariate.isLoginSuccess() && isVisible()) {
            receiveAlarmInfosLoginSuccess();
        } else {
            stopAllPc();
            clearTimeLineMarker();
            timeScaleShaft.setTimeShaftData(null);
            getVerticalMenu().setTimeShaftData(null);
            getPlayWindow().clearAllLayout();
            binding.playbackCalendarView.clearSchemeDate();
            CalendarPagerAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.refreshPoint();
            }
            stopAll(true, true);
            getVideoPlayer().getChannelMap().clear();

        }
    }

    /**
     * Keeps the network flag for getNetWorkState; null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageNetworkChangeEvent(MessageNetworkChange event) {
        if (event != null) {
            isNetState = event.isEnable();
        }
    }

    /**
     * Stops the presenter's background state checks and drops every queued or delayed handler
     * message, including a pending 564 poll or 291 stop.
     */
    @Override
    public void onPause() {
        super.onPause();
        getP().stopWatchPcPlayStateBackTask();//停止回放后台检测播放器状态任务
        // 清除所有延时操作
        mHandler.removeCallbacksAndMessages(null);
        // A pause caused by opening a selection screen keeps the ruler's picture flag; any other
        // pause clears it.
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
        // Hidden fragments do nothing; onHiddenChanged calls onResume when shown.
        super.onResume();
        if (isHidden()) {
            return;
        }
        LogUtil.i("Playback onResume");
        // Normal resume, not a return from a selection or download screen.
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
                // Shown only on mobile data without Wi-Fi, when inside preview or playback and the
                // user has not chosen to continue.
                mainService.showNetworkChangeDialog();
            }

            // 恢复播放
            getPlayWindow().setAllStop(false);
            // Positions 0 to size-1 are looked up; any core with a cid keeps the screen on.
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
                setTitlebarLeftBtn(R.drawable.publico_selector_btn_back, view -> jumpPreviewOnClick(view));
            } else {
                setTitlebarLeftBtn(R.drawable.selector_title_menu, view -> toggleDrawerOnResumeClick(view));
            }

            // Returning from a selection: each window starts its search or picture playback; the
            // flag is cleared first so it runs once.
            if (mIsActivityResult) {
                mIsActivityResult = false;
                for (Integer key : getVideoPlayer().getChannelMap().keySet()) {
                    SubChannel subChannel = getVideoPlayer().getChannelMap().get(key);
                    LogUtil.i("searchRemoteFile position = " + key);
                    if (!getP().isPictureMode()) {//video
                        // A window whose search result flag is missing or true and whose core is
                        // not in state 4 or 6 shows loading; a false flag shows the stop state.
                        if (getVideoPlayer().searchResultFlagArray.get(key, true)) {
                            QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPc(key);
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
                        // Picture windows resume from their current picture index.
                        getPicturePlayer().setPicIsPause(key, false);
                        int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(key);
                        if (currShowPicIndex != 0) {
                            // 播放抓图
                            Picture pictures = getPicturePlayer().getPictures(key);
                            if (pictures != null && pictures.getQvData() != null && pictures.getQvData().getCount() > 0) {
                                // A window that showed all its pictures is dropped.
                                if (currShowPicIndex == pictures.getQvData().getCount()) {
                                    getVideoPlayer().getChannelMap().remove(key);
                                    getPicturePlayer().setPicIsPlaybacking(key, false);
                                } else {
                                    // Otherwise playback resumes from the current index when the
                                    // flag allows it.
                                    if (getVideoPlayer().searchResultFlagArray.get(key, true)) {
                                        getP().updatePlayWindowByState(key, 2);
                                        getP().playbackPicture(key, subChannel, getVideoPlayer().getSearchParamList().get(key),
                                                false, currShowPicIndex,false);
                                    }
                                }
                            }
                        } else {
                            // Index 0: download state is reset and playback starts from the first
                            // picture.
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
                // Plain resume in picture mode: buttons follow the current window's pause flag.
                if (getP().isPictureMode()) {
                    timeScaleShaft.isPicMode = true;
                    boolean isPause = getPicturePlayer().getPicIsPause(getPlayWindow().getCurrentPosition());
                    operationListener.operatePauseOrResume(isPause);
                    mVerticalOperationListener.operatePauseOrResume(isPause);
                    // 已经在抓图模式
                    //由报警处进入回放模块
                    Bundle bundle = getArguments();
                    // Alarm arguments in picture mode start picture playback for the alarm's first
                    // channel in the current window.
                    if (bundle != null) {
                        List<ChannelCard> channelCardList = bundle.getParcelableArrayList("devicelist");
                        if (channelCardList != null) {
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

                            // Stops at the first empty window.
                            for (Integer key : getVideoPlayer().getChannelMap().keySet()) {//相同通道去除相同设备，即不允许相同通道回放
                                SubChannel openChannel = getVideoPlayer().getChannelMap().get(key);
                                if (openChannel != null) {
                                    if (subChannel.getName().equals(openChannel.getName()) && subChannel.getCid().equals(openChannel.getCid())) {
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
                            // The channel goes into the current window and its previous result
                            // flag is removed.
                            getVideoPlayer().setChannel(currentPosition, subChannel);
                            getVideoPlayer().searchResultFlagArray.delete(currentPosition);
                            getVideoPlayer().getChannelMap().put(currentPosition, subChannel);
                            getP().updatePlayWindowByState(currentPosition, 2);
                            String alamTime = bundle.getString("alarmTime");
                            long millis = bundle.getLong("endMillis", 0);
                            long alamTimeMillis = QvTimeUtils.string2Milliseconds(alamTime);
                            // Range is 60 s before the alarm to the alarm plus endMillis;
                            // endMillis 0 gives an end equal to the alarm time.
                            searchStartTime = QvTimeUtils.milliseconds2String(alamTimeMillis - 60 * 1000);
                            searchEndTime = QvTimeUtils.milliseconds2String(alamTimeMillis + millis);

                            recordType = 0xff;
                            SearchParam searchParam = new SearchParam(recordType, searchStartTime, searchEndTime);
                            getVideoPlayer().getSearchParamList().put(currentPosition, searchParam);
                            searchParamLoginSuccess = searchParam;
                            showSearchParamView(searchParam);

                            getP().playbackPicture(currentPosition, subChannel, searchParam, true, 0,false);
                            return;
                        }
                    }
                    // Otherwise each picture window resumes: a paused window with pictures
                    // continues, a window past index 0 gets state 5, index 0 restarts from the
                    // first picture.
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
                    // Opened from preview: the channels from the arguments play in windows 0
                    // onwards with the passed parameters, alarm parameters, or defaults, in that
                    // order.
                    if (AppVariate.isPreviewJumpPlayback) {
                        Bundle bundle = getArguments();
                        if (bundle != null) {
                            List<ChannelCard> channelCardList = bundle.getParcelableArrayList("devicelist");
                            if (channelCardList != null) {
                                bottomMenu.cId = channelCardList.get(0).getCid();
                                changeVdpState(bottomMenu.cId);
                                List<SubChannel> subChannelList = DeviceManager.getSubChannelListFromChannelCardList(channelCardList, false);
                                // Built parameters always use stream 1.
                                SearchParam searchParam = (SearchParam) bundle.getSerializable("searchParam");
                                if (searchParam == null) {
                                    searchParam = createSearchParam();
                                    if (searchParam == null) {
                                        searchParam = SearchParam.getDefaultInstance();
                                    }
                                    searchParam.setStream(1);
                                }
                                // The map is emptied on the first channel only.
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
                                    // Unless four windows are the default, the grid shows one
                                    // window.
                                    if (!AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW && getPlayWindow().getWindowNum() != 1) {// 默认1画面
                                        changeWindowNum(1);
                                    }
                                }
                            }
                        }
                        // Cleared so later resumes do not repeat the preview start.
                        if (bundle != null) {// 清理回放界面的调用参数
                            bundle.clear();
                        }
                    } else {
                        receiveAlarmInfos();
                    }
                }

                // Every channel gets fresh server info; in video mode a stopped channel with a
                // core is replayed.
                Map<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
                for (Integer integer : channelMap.keySet()) {
                    SubChannel channel = channelMap.get(integer);
                    updateChannelServerInfo(channel);
                    if (!isJumpSelectChannel && !getP().isPictureMode()) {
                        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(integer);
                        // The stop flag is cleared before rePlay so its reconnect goes ahead.
                        if (qvPlayerCore != null && channel != null && channel.isStop()) {
                            channel.setStop(false);
                            rePlay(qvPlayerCore, integer);
                        }
                    }
                }
            }
        }
        // The jump flag is reset on every path that reaches here, and the download controls are
        // redrawn.
        isJumpSelectChannel = false;
        changeDeviceMode(isDownloadMode);

    }

    /**
     * The page index is passed as the first argument of preparePcList; the completion poll then
     * restarts playback after the page loads.
     */
    @Override
    public void onStartLoadPagedGrid(int pageIndex) {
        // Picture mode needs no cores.
        if (!getP().isPictureMode()) {
            preparePcList(pageIndex, true);
        }
        // Starts the 564 poll that fires 837 once isCompleted is set.
        mHandler.sendEmptyMessage(564);
    }

    @Override
    public void onStartTrackingTouch(long millis) {

    }

    /**
     * Unless leaving for a selection screen, every video is marked to resume at its current play
     * time, picture downloads are cancelled and picture windows paused, and all playback stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!isJumpSelectChannel) {// 没有跳转到选择设备界面
            // 停下所有播放
            if (!getP().isPictureMode()) {// 视频模式下记录好重新播放时的起始位置
                // Seek time is the current play time, so a later start resumes where playback
                // stopped.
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
                // Picture windows are paused and manual stepping cleared.
                Map<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
                for (Integer integer : channelMap.keySet()) {
                    getPicturePlayer().setIsManualSinglePlay(integer, false);
                    getPicturePlayer().setPicIsPause(integer, true);
                }

            }
            showOrHideAllSvPlayView(false);// 隐藏回放界面视频源
            // needReplay true keeps channels so onResume can replay them.
            stopAll(true, true);
            timeScaleShaft.isPicMode = false;
        }
        // 停止录像
        int i = getPlayWindow().getCurrentPosition();
        // Recording in the current window always stops, even when leaving for a selection screen.
        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(i);
        if (qvPlayerCore != null) {
            getP().stopRecord(i, qvPlayerCore);
        }
        isJumpSelectChannel = false;
        hideAllDialog();

    }
	/**
	 * 刻度尺滚动
	 *
	 */
	@Override
	public void onStopTrackingTouch(long time) {
		// Synchronized: the native layer seeks all players and the time is remembered for
		// parserCalendar.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		if (isFourPlayback) {
			currentSeekCalendar = calendar;
			QvDeviceSDK.getInstance().synchronousPlayback(new QvDateTime(calendar),true);
			return;
		}
		// Other cases act on the current window and need a channel.
		final int currentPosition = getPlayWindow().getCurrentPosition();
		SubChannel channel =  getVideoPlayer().getChannel(currentPosition);
		if(channel == null){
			return;
		}
		// Video: the drop time is moved into the recorded files, in list order.
		if(!getP().isPictureMode()){
			Video video = getVideoPlayer().getVideoArray().get(currentPosition);
			if(video == null){
				return;
			}
			// An active recording is switched off before seeking.
			if(getCurrentPc()!=null && getCurrentPc().isRecording()){
				getP().recordSwitch("");
			}

			// With files 10:00-10:30 and 11:00-11:20, 09:50 seeks to 10:00, 10:45 falls in the gap
			// and seeks to 11:00, 10:15 seeks as dropped, and 12:00 reaches the last file and
			// seeks to 11:20.
			List<QvMediaFile> bwList = video.getQvData().getFileList();
			Calendar lastEndCalendar = null;
			// lastEndCalendar holds the end of the previous file for the gap check.
			for (int bwCount = 0; bwCount < bwList.size(); bwCount++) {
				QvMediaFile bin = bwList.get(bwCount);
				Calendar startCalendar = (bin.getStartTime()).toCalendar();
				Calendar endCalendar = (bin.getEndTime()).toCalendar();
				// Before the first file: seek to its start.
				if(bwCount == 0 && calendar.before(startCalendar)) {
					timeScaleShaft.setCalendar(startCalendar);
					getVerticalMenu().setCalendar(startCalendar);
					playAndSeek(currentPosition,startCalendar,video);
					break;
				}
				// In the gap after the previous file: seek to this file's start.
				if (lastEndCalendar != null && calendar.after(lastEndCalendar) && calendar.before(startCalendar)) {
					timeScaleShaft.setCalendar(startCalendar);
					getVerticalMenu().setCalendar(startCalendar);
					playAndSeek(currentPosition,startCalendar,video);
					break;
				}
				// Inside this file: seek to the dropped time.
				if(calendar.after(startCalendar) && calendar.before(endCalendar)){
					timeScaleShaft.setCalendar(calendar);
					getVerticalMenu().setCalendar(calendar);
					playAndSeek(currentPosition,calendar,video);
					break;
				}
				// Past every file: seek to the last file's end.
				if(bwCount == bwList.size() - 1){
					LogUtil.i("last seek到最后一点");
					timeScaleShaft.setCalendar(endCalendar);
					getVerticalMenu().setCalendar(endCalendar);
					playAndSeek(currentPosition,endCalendar,video);
				} else {
					lastEndCalendar = endCalendar;
				}
			}
		}else {
			// Picture mode only acts while pictures play: downloads are cancelled and playback
			// restarts at the picture matching the time.
			if(getPicturePlayer().getPicIsPlaybacking(currentPosition)){
				getP().disposeDownloadPicRunnableList(currentPosition);
				getPicturePlayer().setIsDraggingTimeShaft(currentPosition,true);
				getPicturePlayer().setPicIsPause(currentPosition,false);
				getPicturePlayer().setIsManualSinglePlay(currentPosition,false);
				operationListener.operatePauseOrResume(false);
				mVerticalOperationListener.operatePauseOrResume(false);
				showProgressBar();
				// No picture list or an empty one ends here with the spinner shown.
				Picture picture =  getPicturePlayer().getPicturesArray().get(currentPosition);
				if(picture == null){
					return;
				}
				List<QvMediaFile> bwList = picture.getQvData().getFileList();
				if(bwList == null || bwList.size() <= 0){
					return;
				}
				// Start times of the first and last pictures bound the choice.
				SearchParam searchParam = getVideoPlayer().getSearchParamList().get(currentPosition);
				QvMediaFile bin = bwList.get(0);
				QvMediaFile lastbin = bwList.get(bwList.size() - 1);
				Calendar startCalendar = bin.getStartTime().toCalendar();
				Calendar lastCalendar = lastbin.getStartTime().toCalendar();
				//touch到的是第一张图片
				if(calendar.before(startCalendar)||calendar.equals(startCalendar)) {
					// At or before the first picture: restart from index 0 after one second.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getP().playbackPicture(currentPosition,channel ,searchParam, false,0,false);
						}
					},1000);

				} else if (calendar.after(startCalendar) && calendar.before(lastCalendar)){
					// Between: the index becomes j + 1 for the pair where the time is after
					// picture j and at or before picture j + 1; with starts 10:00, 10:05 and
					// 10:10, a drop at 10:07 gives index 2.
					calendarList.clear();
					for (int i = 0; i < bwList.size(); i++) {
						QvMediaFile qvMediaFile = bwList.get(i);
						Calendar calendar1 = qvMediaFile.getStartTime().toCalendar();
						calendarList.put(i,calendar1);
					}
					// The loop runs to the last pair and the last match wins.
					for (int j = 0; j < calendarList.size() - 1; j++) {
						//在中间
						if (calendar.after(calendarList.get(j)) && (calendar.before(calendarList.get(j + 1)) || calendar.equals(calendarList.get(j+1)))) {
							indexAfterChangeValue = j+1;
						}
					}
					// The runnable reads indexAfterChangeValue when it runs, one second later.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getP().playbackPicture(currentPosition,channel ,searchParam, false,indexAfterChangeValue,false);
						}
					},1000);

				}else if (calendar.after(lastCalendar)) {
					//在末尾
					indexAfterChangeValue = bwList.size()-1;
					// After the last picture: the last index is used and a toast shows when it is
					// already on screen.
					if (getPicturePlayer().getCurrShowPicIndex(currentPosition) + 1 == getPicturePlayer().getPicCount(currentPosition)) {
						toast(getString(R.string.key_last_picture));
					}
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getP().playbackPicture(currentPosition,channel ,searchParam, false,indexAfterChangeValue,false);
						}
					},1000);
				}
			}
		}
	}


	/**
	 * 分屏变化
	 *
	 * @param oldnum    原先分屏
	 * @param newnum    最新分屏
	 * @param position    当前窗口位置
	 * @param needRefresh
	 */
	@Override
	public void onWindowNumChange(int oldnum, int newnum, int position, boolean needRefresh, boolean isOpenZoom, int defaultFouceSpan) {
		// 非全屏时隐藏缩放倍数
		if (newnum != 1) {
			// Only a single window shows the zoom label.
			showZoomSizeView("", false);
		}
		// 切换窗口模式
		if (needRefresh || (mPlayAdapter != null && oldnum != newnum)) {
			// The layout changes when asked to or when the count changes.
			getPlayWindow().getLastStateDesList().clear();
			// Going to one window remembers the position and old count, and every other video is
			// marked to resume at its current time.
			if (newnum == 1) {
				if (oldnum != newnum) {
					getPlayWindow().setLastGlobalPos(position);
					getPlayWindow().setLastWindowNum(oldnum);
					getPlayWindow().setCurrentIndex(0);
					for (int i = 0; i < getVideoPlayer().getVideoArray().size(); i++) {
						int key = getVideoPlayer().getVideoArray().keyAt(i);
						Video video = getVideoPlayer().getVideoArray().get(key);
						if (key != position && video != null) {
							video.setNeedSeekToStart(true);
							video.setNeedSendSeekCmd(true);
							video.setSeekCalendar(video.getCurrentPlayCalendar());
						}
					}
					// The focus span passed to the adapter becomes 4 after a real change to one
					// window.
					defaultFouceSpan = 4;
				}
				// The page for one window is the remembered global position.
				getPlayWindow().setCurrentPage(getPlayWindow().getLastGlobalPos());
				mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
				//点击其他地方修改页面后,需要清除选择效果
				changeSelectedWindowBg(position);
				getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), position);

			}
			//非全屏状态下切换窗口模式更新窗口索引
			if (oldnum != 1 && newnum != 1 && oldnum != newnum) {
				// Between two multi-window counts, a window with a device keeps its global
				// position: position 5 with four windows gives index 1 on page 1.
				QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(position);
				// 原窗口下有设备
				if (pc != null && !TextUtils.isEmpty(pc.getCid())) {
					getPlayWindow().setCurrentIndex(position % newnum);
					getPlayWindow().setCurrentPage(position / newnum);
				}
				//原窗口下没有设备
				else {
					//原设备所在位置大于新窗口划分的位置，将设备放至第一个页面的第一个位置
					if (getPlayWindow().getCurrentIndex() >= newnum) {
						// An empty window whose index no longer fits goes to the first slot of the
						// first page.
						getPlayWindow().setCurrentIndex(0);
						getPlayWindow().setCurrentPage(0);
					}
					// 将设备放回原位置
					else {
						getPlayWindow().setCurrentIndex(position % newnum);
						getPlayWindow().setCurrentPage(position / newnum);
					}
				}
				mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
				//点击其他地方修改页面后,需要清除选择效果
				changeSelectedWindowBg(position);
				getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), position);
			}
			//全屏状态到非全屏状态
			if (oldnum == 1 && newnum != 1) {
				// Back from one window, index and page come from the remembered position, which is
				// then reset to -1.
				getPlayWindow().setCurrentIndex(getPlayWindow().getLastGlobalPos() % newnum);
				getPlayWindow().setCurrentPage(getPlayWindow().getLastGlobalPos() / newnum);
				mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
				changeSelectedWindowBg(position);
				getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), position);
				getPlayWindow().setLastGlobalPos(-1);

			}
			LogUtil.i("onnumChanged mCurrentPos=" + getPlayWindow().getCurrentIndex() + ";currentPage=" + getPlayWindow().getCurrentPage() + "position=" + position);
			// The adapter gets the zoom flag and the focus span.
			updatePlayAdapterParam(isOpenZoom, defaultFouceSpan);
		}
		// Nothing more without a grid.
		if (mPagedGrid == null) {
			return;
		}
		//第3窗口模式
		if (getPlayWindow().getPlayMode() == 2) {
			//4分屏
			if (newnum == 4) {
				// Play mode 2 refreshes the grid for four windows and for one window.
				mPagedGrid.notifyDataSetChanged(true);
			}
			//全屏
			else if (newnum == 1) {
				mPagedGrid.notifyDataSetChanged(true);
			}
		} else if (getPlayWindow().getPlayMode() == 0) {
			// Play mode 0 refreshes the grid and attaches pinch zoom to the window's image view.
			mPagedGrid.notifyDataSetChanged(true);

			RelativeLayout currentView = (RelativeLayout) mPagedGrid.getChildAtPos(position);

			// Only windows that have an image view get zoom.
			ImageView videoView = getPlayWindow().getIvPlayView(position);

			if (videoView != null) {
				// The label shows the scale rounded to one decimal, hidden at 1.0 or less.
				mZoomAttacher = new PhotoViewAttacher(videoView);
				// 开始缩放监听
				mZoomAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {

					@Override
					public void onScaleChanged(float scaleFactor) {
						float temp = Math.round(scaleFactor * 10);
						if (scaleFactor > 0 && temp / 10 > 1) {
							showZoomSizeView(temp / 10 + "X", true);
						} else {
							showZoomSizeView("", false);
						}
					}
				});
				mZoomAttacher.setPlaybackFragmentQv(this);
			}
		}

	}



	/**
	 * 判断日历是否已到达最早的日历
	 *
	 * @param calendarHashMap
	 * @param calendar
	 * @return
	 */

	public boolean parserCalendar(ConcurrentHashMap<Integer, Calendar> calendarHashMap, Calendar calendar) {
		// No pending seek counts as reached.
		if (calendar == null) {
			return true;
		}
		// CalendarUtils picks the earliest per-window time.
		Calendar minCalendar = CalendarUtils.getEarliestCalendar(calendarHashMap);
		//秒数相同或更早时返回true
		if (minCalendar.getTimeInMillis()/1000  == calendar.getTimeInMillis()/1000 || calendar.before(minCalendar)) {
			// Times equal to the second or earlier count as reached, so 10:00:00.400 matches
			// 10:00:00.900; the pending seek is cleared so later updates pass.
			currentSeekCalendar = null;
			return true;
		} else {
			return false;
		}
	}



	/**
	 * 暂停或继续回放
	 */
	public void pauseOrResumePlay(boolean active) {
		// The active argument is not used; the action depends on the current window's state.
		int currentPosition = getPlayWindow().getCurrentPosition();
		int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(currentPosition);
		// 视频回放
		if (!getP().isPictureMode()) {
			// Video needs a current core in state 4 or 6.
			if (getCurrentPc() == null){
				return;
			}
			if (getCurrentPc().getPlayerState() == 4 || getCurrentPc().getPlayerState() == 6) {
				// 当前是播放状态
				if (!getCurrentPc().isPausing()) {
					// Pausing also switches an active recording off.
					getCurrentPc().pausePlaybackVideo();
					if (getCurrentPc().isRecording()) {
						getP().recordSwitch("");
					}
					operationListener.operatePauseOrResume(true);
					mVerticalOperationListener.operatePauseOrResume(true);
				} else {
					getCurrentPc().resumePlaybackVideo();
					operationListener.operatePauseOrResume(false);
					mVerticalOperationListener.operatePauseOrResume(false);
				}
			}
		}
		// 图片回放
		else {
			// Pictures: a playing window pauses and cancels downloads; a paused one resumes unless
			// it shows the last picture.
			if (getPicturePlayer().getPicIsPlaybacking(currentPosition)) {
				//已经在播放状态
				if (!getPicturePlayer().getPicIsPause(currentPosition)) {
					getPicturePlayer().setPicIsPause(currentPosition,true);
					getP().disposeDownloadPicRunnableList(currentPosition);
					operationListener.operatePauseOrResume(true);
					mVerticalOperationListener.operatePauseOrResume(true);
					showPlaySwitchViewPic(true);
					showPlayWindowStateBar(currentPosition, R.string.taltalia_key_pause, 6);

				} else {
					//已经是最后一张了
					if(currShowPicIndex == getPicturePlayer().getPicCount(currentPosition)-1) {
						// At the last picture resuming only shows a toast.
						toast(getString(R.string.key_last_picture));
					}else {
						// Resuming restarts the presenter's picture playback from the current
						// index.
						getPicturePlayer().setPicIsPause(currentPosition,false);
						getPicturePlayer().setIsManualSinglePlay(currentPosition,false);
						getP().disposeDownloadPicRunnableList(currentPosition);
						operationListener.operatePauseOrResume(false);
						mVerticalOperationListener.operatePauseOrResume(false);
						showPlayWindowProgressBarView(currentPosition, true);
						showPlaySwitchViewPic(false);
						getP().playbackPicture(currentPosition,
								getVideoPlayer().getChannelMap().get(currentPosition),
								getVideoPlayer().getSearchParamList().get(currentPosition),
								false,
								getPicturePlayer().getCurrShowPicIndex(currentPosition),
								false);
					}
				}
			}
		}
	}


	/**
	 * 转到播放视频对应时间段
	 */
	public void playAndSeek(int position,Calendar calendar,Video video) {
		// Seeks a window's core to the given time.
		QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(position);

		// Cores without a cid are not handled.
		if (pc != null && !TextUtils.isEmpty(pc.getCid())) {
			//如果是暂停状态，切成播放模式，下次接收到数据自动播放

			if (pc.isPausing()) {
				// A paused core is resumed first.
				pc.resumePlaybackVideo();
				operationListener.operatePauseOrResume(false);
				mVerticalOperationListener.operatePauseOrResume(false);
			}
			// A playing core seeks when its next data arrives.
			if (QvPlayerCoreApi.isPlaying(pc)) {
				video.setSeekCalendar(calendar);
				video.setNeedSeekToStart(true);
				video.setNeedSendSeekCmd(true);
		
			} else if (QvPlayerCoreApi.isStop(pc)) {
				// A stopped core reconnects; the seek flags are set 50 ms later.
				getP().reConnectThread(position,mHandler,pc,getVideoPlayer().getChannelMap().get(position));
				mHandler.postDelayed(() -> markSeekToStart(video,calendar), 50);
			}
		}
	}


	/**
	 * 播放下一张图片
	 */
	public void playNextPic() {
		// Shows the next picture and stops automatic advance for this window.
		int currentPosition = getPlayWindow().getCurrentPosition();
		int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(currentPosition);
		SubChannel subChannel = getVideoPlayer().getChannelMap().get(currentPosition);
		// The manual flag is set before anything else.
		getPicturePlayer().setIsManualSinglePlay(currentPosition, true);
		if (getPicturePlayer().getPicIsPlaybacking(currentPosition)) {
			if (!getPicturePlayer().getPicIsPause(currentPosition)) {
				// A playing window is paused first through pauseOrResumePlay.
				pauseOrResumePlay(true);
				// Stops at the last picture with a toast.
				if (currShowPicIndex < getPicturePlayer().getPicCount(currentPosition) - 1) {
					currShowPicIndex++;
					getPicturePlayer().setCurrShowPicIndex(currentPosition,currShowPicIndex);
					getPicture(subChannel, currentPosition,currShowPicIndex, true);
				} else {
					toast(getString(R.string.key_last_picture));
				}
			} else {
				// A paused window moves forward directly.
				if (currShowPicIndex < getPicturePlayer().getPicCount(currentPosition) - 1) {
					currShowPicIndex++;
					getPicturePlayer().setCurrShowPicIndex(currentPosition,currShowPicIndex);
					getPicture(subChannel, currentPosition, currShowPicIndex, true);
				} else {
					toast(getString(R.string.key_last_picture));
				}
			}
		}
	}


	/**
	 * 播放上一张图片
	 */
	public void playPrevPic() {
		int currentPosition = getPlayWindow().getCurrentPosition();
		int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(currentPosition);
		SubChannel subChannel = getVideoPlayer().getChannelMap().get(currentPosition);
		// Shows the previous picture, the mirror of playNextPic stopping at 0; the end-of-playback
		// flag is reset.
		getPicturePlayer().setIsManualSinglePlay(currentPosition,true);
		if (getPicturePlayer().getPicIsPlaybacking(currentPosition)) {
			if (!getPicturePlayer().getPicIsPause(currentPosition)) {
				// A playing window is paused first.
				pauseOrResumePlay(true);
				if (currShowPicIndex > 0) {
					((PlaybackPresenterQv) getP()).isPlayEndPic.put(currentPosition, false);
					currShowPicIndex--;
					getPicturePlayer().setCurrShowPicIndex(currentPosition,currShowPicIndex);
					getPicture(subChannel, currentPosition, currShowPicIndex, true);
				} else {
					toast("It's already the first picture");
				}
			} else {
				// Paused windows move back directly.
				if (currShowPicIndex > 0) {
					((PlaybackPresenterQv) getP()).isPlayEndPic.put(currentPosition, false);
					currShowPicIndex--;
					getPicturePlayer().setCurrShowPicIndex(currentPosition,currShowPicIndex);
					getPicture(subChannel, currentPosition, currShowPicIndex, true);
				} else {
					toast("It's already the first picture");
				}
			}
			// The refresh button is hidden whenever pictures were playing.
			showPlayWindowRefreshBtnView(currentPosition, false);
		}
	}

	/**
	 * Prepares and starts one window; isCompleted makes a pending 564 poll fire the restart.
	 */
	@Override
	public synchronized void playWithNoWindowChange(int position) {
		// Creates the core for a window with a channel.
		preparePcList(position);
		// Marks the grid as loaded so a pending poll continues.
		getPlayWindow().isCompleted = true;
		startPlay(position);
		if (isFourPlayback) {
			isSyncTime = true;
		}
	}

	/**
	 * Returns to preview: back to the previous preview when playback was opened from it, otherwise
	 * opens preview for the current channel.
	 */
	public void playbackJumpPreviewSwitch(){
		if (getActivity() == null) {
			LogUtil.e("parent activity is null!");
			return;
		}

		if (mainService == null) {
			LogUtil.e("main service is null");
			return;
		}
		/**
		 * 回放跳转预览(预览->回放->预览,不需要刷新）;否则是回放->预览
		 */
		if(AppVariate.isPreviewJumpPlayback){
			// The preview-to-playback flag is cleared and the drawer swipe enabled again.
			AppVariate.isPreviewJumpPlayback = false;
			mainService.switchFunction(AppVariate.fragmentTagPreview);
			mainService.setDrawerGestureSwipeEnable(true);
		}else {
			// Windows without a channel do nothing.
			SubChannel channel = getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition());
			if (channel != null) {
				AppVariate.isPlaybackJumpPreview = true;
				List<ChannelCard> chs = new ArrayList<>(1);
				ChannelCard ch = new ChannelCard(channel);
				chs.add(ch);
				mainService.switchPreviewFragment(chs);
			}
		}


	}

    /**
     * Like playbackJumpPreviewSwitch but saves the ruler mode and asks preview to show one window.
     */
    public void playbackJumpPreviewSwitchChannel() {
        if(AppVariate.isPreviewJumpPlayback){
            playbackJumpPreviewSwitch();
            return;
        }
        if(getActivity() == null){
            LogUtil.e("parent activity is null!");
            return;
        }
        if(mainService == null){
            LogUtil.e("main service is null");
            return;
        }

        // The saved mode is read by initView and showTimeScaleInfo when playback opens again.
        Constants.CURRENT_TIME_RULER = timeScaleShaft.getCurrentMode();
        com.taltalia.eye.publico.entity.subDevices.SubChannel channel = getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition());
        if(channel != null){
            // The flags tell preview that it came from playback and should show one window.
            AppVariate.isPlaybackJumpPreview = true;
            AppVariate.isPreviewJumpPlayback = false;
            AppVariate.isPlaybackJumpPreviewShowOneWindow = true;
            ArrayList<ChannelCard> mChannelCardList = new ArrayList<>(1);
            ChannelCard channelCard = new ChannelCard(channel);
            mChannelCardList.add(channelCard);
            mainService.switchPreviewFragment(mChannelCardList);
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();

    }

    /**
     * Shows the overlay menus through the grid listener's three-flag overload.
     */
    public void refreshDelay() {
        mPagedGrid.getHideOrShowListener().showOrHide(true,true,false);
    }

    /**
     * Rebuilds the container list from the grid's cells for each of positions 0 to 3 that already
     * has a container, and collects their preview images.
     */
    public void refreshRlList() {
        for (int playIndex = 0; playIndex < 4; playIndex++) {
            if (PlayWindowHelper.getPlayContainer(playIndex,getPlayWindow()) != null) {
                ViewGroup viewGroup = (ViewGroup) mPagedGrid.getChildAtPos(playIndex);
                RelativeLayout playView = (RelativeLayout) viewGroup.getChildAt(0);
                ImageView imageView = playView.findViewById(R.id.preview_image_id);
                if (imageView != null){
                    imgViewList.put(playIndex,imageView);
                }
                ((SparseArray) getPlayWindow().getPlayContainerArray()).put(playIndex, playView);
            }
        }
    }

    @Override
    public void replayStart(int playIndex) {
        getP().pauseOrResumePlay(playIndex);
    }

    /**
     * Shows cached calendar marks for the window's channel, or requests the marks of three months
     * around the window's search date.
     */
    @Override
    public void requestThreeTimeData(int gpsPos){
        // The cache key is the channel name from the video player.
        String channeName = getVideoPlayer().getQvPlayerChannelName(gpsPos);
        if (getVideoPlayer().getPlayerCoreAllTimeCalendarMap().containsKey(channeName)) {
            Map<String, com.haibin.calendarview.Calendar> mapAllTimeCalendar = getVideoPlayer().getPlayerCoreAllTimeCalendarMap().get(channeName);
            // Only update the calendar when the requested position is the current one
            if (gpsPos == getCurrentPcGlobalPos()) {
                binding.playbackCalendarView.setSchemeDate(mapAllTimeCalendar);
                adapter.setDate(mapAllTimeCalendar);
            }

        } else {
            // The search date is yyyy-MM-dd HH:mm; its year and month are requested first.
            String mStrSearchDate = getVideoPlayer().getSearchParam(gpsPos).getSearchDate();
            if (mStrSearchDate.contains("-")) {
                String[] dateArray = mStrSearchDate.split("-");
                timeLineMarker(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]), gpsPos);
            }
            // Then the previous and next months: a January date gives December of the previous
            // year and February.
            try {
                String dateStr = mStrSearchDate;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = sdf.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Months are moved with Calendar so year boundaries are handled; MONTH is 0-based,
                // hence the + 1.
                calendar.add(Calendar.MONTH, -1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                timeLineMarker(year,month,gpsPos);
                calendar.add(Calendar.MONTH, +2);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                timeLineMarker(year,month,gpsPos);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resetZoomInfo() {

    }

    /**
     * Selects the grid position, then opens single-channel selection for it.
     */
    @Override
    public void selectSingleChannel(int gridPos) {
        if(!isStopScroll){
            toast(getString(R.string.play_back_scroll_tip));
            return;
        }
        int curPage = getPlayWindow().getCurrentPage();
        int index = getPlayWindow().getIndex(gridPos);
        itemClick(curPage, index, gridPos);
        jumpToSelectChannelView(ChoiceMode.SINGLE);
    }

    /**
     * Hidden: landscape gets the landscape background at alpha 150, portrait keeps its background
     * at alpha 100; shown: fully opaque background, with the ruler using the public background
     * color in portrait.
     */
    @Override
    public void setAlpha(View view, boolean hide, boolean isLandscape) {
        // 255 is fully opaque.
        int radix = 255;
        if (hide) {
            if (isLandscape) {
                view.setBackgroundColor(getResources().getColor(R.color.play_bottom_menu_bg_landscape));
                radix = 150;
            } else {
                radix = 100;
            }
        } else {
            if (isLandscape) {
                view.setBackgroundColor(getResources().getColor(R.color.bottom_menu_bg));
            } else {
                if (view == timeScaleShaft) {
                    view.setBackgroundColor(getResources().getColor(R.color.public_bg_color));
                } else {
                    view.setBackgroundColor(Color.WHITE);
                }
            }
        }
        if (view.getBackground() != null) {
            view.getBackground().setAlpha(radix);
        }
    }

    /**
     * Sets a window's channel stop flag; windows without a channel are skipped.
     */
    void setDeviceStop(int gpsPos, boolean isStop) {
        SubChannel channel = getVideoPlayer().getChannelMap().get(gpsPos);
        if (channel != null) {
            channel.setStop(isStop);
        }
    }

    public void setFourPlayback(boolean fourPlayback) {
        isFourPlayback = fourPlayback;
    }

    /**
     * Switches full screen: the title bar, calendar, ruler and menus swap between the horizontal
     * and vertical layouts.
     */
    @Override
    protected void setFullScreen(boolean isFull) {
        if(checkBindingFail()){
            return;
        }
        // The frame bar is redrawn for the new orientation.
        showPlayBackFrameSwitch(isShowFrameView);
        refreshRlList();
        if (isFull) {
            // The title bar stays visible on tablets only.
            getTitlebar().setVisibility(AppVariate.isPadMode ? View.VISIBLE : View.GONE);
            // Play mode 2 keeps the ruler translucent and the overlay shown.
            if (getPlayWindow().getPlayMode() == 2) {
                setAlpha(timeScaleShaft, true, false);
                mPagedGrid.getHideOrShowListener().showOrHide(true);
            } else {
                mPagedGrid.getHideOrShowListener().showOrHide(false);
            }
            binding.calendarLayout.setVisibility(View.GONE);
            binding.llCalendarLayout.setVisibility(View.GONE);
            binding.playbackLayoutTopIntervalBar.setVisibility(View.GONE);
            setDownloadMode(false);
            binding.btnPreview.setVisibility(View.GONE);
            binding.menuVertical.getRoot().setVisibility(View.VISIBLE);
            binding.playbackFlTimerShaft.setVisibility(View.GONE);

            // The vertical ruler gets the horizontal ruler's mode 100 ms later.
            getVerticalMenu().postDelayed(this::changeVerticalRulerModeOnFullScreen, 100);

    }else {

           // Leaving full screen restores the portrait layout.
           getTitlebar().setVisibility(View.VISIBLE);
            setAlpha(timeScaleShaft, false, false);
            bottomLayout.setVisibility(View.VISIBLE);
            binding.llCalendarLayout.setVisibility(View.VISIBLE);
            binding.calendarLayout.setVisibility(View.VISIBLE);
            binding.btnPreview.setVisibility(View.VISIBLE);
            binding.playbackLayoutTopIntervalBar.setVisibility(View.VISIBLE);
            binding.playbackFlTimerShaft.setVisibility(View.VISIBLE);
            binding.scalePanel.setVisibility(View.VISIBLE);
            binding.menuVertical.getRoot().setVisibility(View.GONE);
            binding.scalePanel.setVisibility(View.VISIBLE);
            scaleAdjustBtn.setVisibility(View.VISIBLE);
        }
        LogUtil.i("currentPage=" +getPlayWindow().getCurrentPage());
        // The ruler mode is refreshed 100 ms later; the grid is re-laid out once its size is
        // known.
        String currentMode = timeScaleShaft.getCurrentMode();
        timeScaleShaft.postDelayed(()->{
            refreshScaleModeOnFullScreen(currentMode);
        }, 100);

        mPagedGrid.post(() -> {
            refreshLayoutOnFullScreen(isFull);
        });

    }

    /**
     * Wires the mode tabs, frame step buttons, download bar, download count and calendar view
     * listeners.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setListener() {
        if(checkBindingFail()){
            return;
        }
        // The vertical menu's listener must exist before other methods drive it.
        mVerticalOperationListener = playabckVerticalMenuLayout.getOperationListener();
        binding.playbackRgNavigation.setOnCheckedChangeListener(navigationChangeListener);
        // Frame steps act on the current window.
        binding.tvNextFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getP().playbackStepI(getCurrentPcGlobalPos());
            }
        });
        binding.tvNextFrameH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getP().playbackStepI(getCurrentPcGlobalPos());
            }
        });
        binding.tvPreviousFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getP().playbackStepIBack(getCurrentPcGlobalPos());
            }
        });
        binding.tvPreviousFrameH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getP().playbackStepIBack(getCurrentPcGlobalPos());
            }
        });
        // The download bar's buttons; the bar consumes other taps.
        binding.btDownloadStart.setOnClickListener(view -> onDownloadClick(view));
        binding.btDownloadCancel.setOnClickListener(view -> onDownloadCancelClick(view));
        binding.clDownload.setOnClickListener(view -> onEmptyClick(view));
        // The title button shows the running download count.
        DownloadManager.INSTANCE.getDownloadingCount().observe(this, integer -> showDownloadNumber(integer));

        // Week change: the current core's cached marks, keyed "cid,channelNo", are filtered to the
        // days in the new week.
        binding.playbackCalendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                // Days are matched by their string form.
                Map<String, com.haibin.calendarview.Calendar> mapAllWeekCalendarSelect = new HashMap<>();
                QvPlayerCore core = getVideoPlayer().getQvPcMap().get(getPlayWindow().getCurrentPosition());
                if (core == null) {
                    return;
                }
                String key = core.getCid() + "," + core.getChannelNo();
                Map<String, com.haibin.calendarview.Calendar> allTimeCalendar = getVideoPlayer().getPlayerCoreAllTimeCalendarMap().get(key);
                if (allTimeCalendar != null) {
                    for (Object aValue : allTimeCalendar.values()) {
                        for (com.haibin.calendarview.Calendar weekCalendar : weekCalendars) {
                            if (aValue.toString().equals(weekCalendar.toString())) {
                                mapAllWeekCalendarSelect.put(weekCalendar.toString(), weekCalendar);
                            }
                        }
                    }
                }
                binding.playbackCalendarView.setSchemeDate(mapAllWeekCalendarSelect);
            }
        });

        // Date selection: only clicks search, and a programmatic selection clears the marks.
        binding.playbackCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                System.out.println("1");
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                LogUtil.i("onCalendarSelect calendar = " +  calendar.toString() + ", isClick = " + isClick);
                if (!isClick) {
                    clearTimeLineMarker();
                    return;
                }
                AppVariate.setChooseCalendarStr(calendar.toString());
                // Month and day are zero-padded, so year, month 3 and day 7 give yyyy-03-07.
                String date = calendar.getYear()
                        + "-"
                        + String.format(Locale.ENGLISH, "%02d", calendar.getMonth())
                        + "-"
                        + String.format(Locale.ENGLISH, "%02d", calendar.getDay());

                // The rest mirrors the week pager's click in createCalendar: whole-day search for
                // the current window or, while synchronized, for all.
                int CurrentPosition = getPlayWindow().getCurrentPosition();
                SearchParam searchParam = getVideoPlayer().getSearchParam(CurrentPosition);
                searchParam.setSearchDate(date + " 00:00");
                searchParam.setStartTime(date + " 00:00:00");
                searchParam.setEndTime(date + " 23:59:59");
                getVideoPlayer().setSearchParam(CurrentPosition, searchParam);
                Calendar calendarShaft = Calendar.getInstance();
                calendarShaft.setTime(QvTimeUtils.string2Date(searchParam.getStartTime()));
                timeScaleShaft.setCalendar(calendarShaft);
                getVerticalMenu().setCalendar(calendarShaft);

                // Video: cores are stopped, windows marked as closed by the user, then searched
                // again.
                if (!getP().isPictureMode()) {
                    getPlayWindow().setAllStop(false);
                    getVideoPlayer().searchResultFlagArray.delete(CurrentPosition);
                    // Synchronized: every window with a channel.
                    if (isFourPlayback) {
                        for (Map.Entry<Integer, SubChannel> entry : getVideoPlayer().getChannelMap().entrySet()) {
                            int gpsPos = entry.getKey();
                            timeScaleShaft.setTimeShaftData(null, gpsPos);
                            getVerticalMenu().setTimeShaftDataAndCurrentTime(null, gpsPos);
                            getVideoPlayer().setSearchParam(entry.getKey(), searchParam);
                            QvPlayerCore core = getVideoPlayer().getQvPcMap().get(gpsPos);
                            getP().mIsClickAllCloseOrDelete.put(gpsPos, true);
                            SubDevice subDevice = getVideoPlayer().getChannelMap().get(gpsPos);
                            if (null != subDevice) {
                                String channelId = subDevice.getCid() + "_" + subDevice.getId();
                                getP().mIsClickAllCloseOrDeleteMap.put(channelId, 0);
                            }
                            if (core != null) {
                                getP().stopRecord(gpsPos, core);
                                getP().stopPlayerCore(core, true);
                            }
                            if (getVideoPlayer().getChannel(gpsPos) != null) {
                                getP().searchVideoFileList(gpsPos, getVideoPlayer().getChannel(gpsPos), searchParam, false);
                                changeVdpState(getVideoPlayer().getChannel(gpsPos).getCid());
                            }
                        }
                    } else {
                        // Single window.
                        QvPlayerCore core = getVideoPlayer().getQvPcMap().get(CurrentPosition);
                        getP().mIsClickAllCloseOrDelete.put(CurrentPosition, true);
                        SubDevice subDevice = getVideoPlayer().getChannelMap().get(CurrentPosition);
                        if (null != subDevice) {
                            String channelId = subDevice.getCid() + "_" + subDevice.getId();
                            getP().mIsClickAllCloseOrDeleteMap.put(channelId, 0);
                        }
                        if (core != null) {
                            getP().stopRecord(CurrentPosition, core);
                            getP().stopPlayerCore(core, true);
                        }
                        timeScaleShaft.setTimeShaftData(null, CurrentPosition);
                        getVerticalMenu().setTimeShaftDataAndCurrentTime(null, CurrentPosition);
                        if (getVideoPlayer().getChannel(CurrentPosition) != null) {
                            getP().searchVideoFileList(CurrentPosition, getVideoPlayer().getChannel(CurrentPosition), searchParam, false);
                            changeVdpState(getVideoPlayer().getChannel(CurrentPosition).getCid());
                        }
                    }
                } else {
                    // Pictures restart from the first picture of the day.
                    getPicturePlayer().getIsDraggingTimeShaftArray().clear();
                    getPlayWindow().clearAllLayout();
                    int currentPosition = getPlayWindow().getCurrentPosition();
                    getP().disposeDownloadPicRunnableList(currentPosition);
                    initPlaybackPicParam(currentPosition);
                    getPlayWindow().cleanIvPlayView(currentPosition);
                    getP().dealStopState(currentPosition);
                    searchStartTimeList.put(CurrentPosition, searchParam.getStartTime());
                    searchEndTimeList.put(CurrentPosition, searchParam.getEndTime());

                    getPicturePlayer().setPicIsPause(CurrentPosition, false);
                    getPicturePlayer().removeDownloadStateArray(CurrentPosition);
                    com.taltalia.eye.publico.entity.subDevices.SubChannel channel = getVideoPlayer().getChannel(CurrentPosition);
                    if (channel != null) {
                        if (!getPicturePlayer().getPicIsPlaybacking(CurrentPosition))
                            getP().updatePlayWindowByState(CurrentPosition, 2);
                        getP().playbackPicture(CurrentPosition,
                                channel,
                                getVideoPlayer().getSearchParamList().get(CurrentPosition), true, 0, false);
                    }
                }
            }
        });
    }


    /**
     * Sets the bottom menu listener that the view methods drive.
     */
    public void setOperationListener(SimpleOperationListener operationListener) {
        this.operationListener = operationListener;
    }


    /**
     * Creates or fetches the window's image view through PlayWindowHelper.
     */
    @Override
    public ImageView setPlayViewLayout(int index) {
        return PlayWindowHelper.setIvPlayView(index, getPlayWindow());
    }

    @Override
    public void showAllStopIconView(boolean isShow) {

    }

    @Override
    public void showAllStopSwitchView(boolean isShow) {

    }

    /**
     * The zoom label shows only with non-empty text.
     */
    @Override
    public void showAndHideZoomInfo(boolean isShow) {
        if (binding != null) {
            binding.flZoom.setVisibility(isShow && !TextUtils.isEmpty(binding.tvZoomSize.getText()) ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Applies the presenter's enable flags to both menus; synchronized playback is disabled in
     * download mode.
     */
    @Override
    public void showBottomMenuEnableState(PlaybackMenuEnable enable) {
        // Record is reset off on both menus, then turned on again if the current core records.
        if (operationListener != null) {
            getBottomMenuOperateListener().enableForwardSpeed(enable.isForwardSpeedEnable());
            getBottomMenuOperateListener().enableRewindSpeed(enable.isRewindSpeedEnable());
            operationListener.enableFrame(enable.isFrameEnable());
            operationListener.enableSynchronousPlayback(!isDownloadMode);
            operationListener.operateRecord(false);
        }

        if (mVerticalOperationListener != null) {
            getVerticalMenuOperateListener().enableForwardSpeed(enable.isForwardSpeedEnable());
            getVerticalMenuOperateListener().enableRewindSpeed(enable.isRewindSpeedEnable());

            mVerticalOperationListener.enableFrame(enable.isFrameEnable());
            mVerticalOperationListener.enableSynchronousPlayback(!isDownloadMode);
            mVerticalOperationListener.operateRecord(false);
        }
        if (getCurrentPc() != null && getCurrentPc().isRecording()) {
            operationListener.operateRecord(true);
            mVerticalOperationListener.operateRecord(true);
        }
    }


    @Override
    public void showForwardSpeedSelectHPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl) {
        playabckVerticalMenuLayout.showForwardSpeedSelectHPopView(speedCtrlArr, selectedCtrl);
    }


    /**
     * Portrait: bottom popup; landscape: right-side popup 3/8 of the screen width and full height,
     * so a 1920 px width gives 720 px.
     */
    @Override
    public void showForwardSpeedSelectPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl) {
        this.selectedCtrl = selectedCtrl;
        this.speedCtrlArr = speedCtrlArr;
        if (ScreenUtil.isPortrait()) {
            pwForwardSpeed = new BaseBottomPopupWindow(mContext) {
                @Override
                public View onCreateContentView() {
                    return createForwardSpeedListView(speedCtrlArr, selectedCtrl);
                }
            };
        } else {
            int realWidth = (int) (AppVariate.getScreenWidth() * 3 / 8.0f);
            pwForwardSpeed = new BaseBottomPopupWindow(mContext, realWidth, ScreenUtil.getScreenHeight(mContext)) {
                @Override
                public View onCreateContentView() {
                    return createHForwardSpeedListView(speedCtrlArr, selectedCtrl);
                }
            };
            pwForwardSpeed.setPopupGravity(Gravity.RIGHT);
        }

        pwForwardSpeed.show();
    }

    /**
     * Playing means the pause button shows not-paused.
     */
    @Override
    public void showIsPlayBacking(boolean isPlayBacking) {
        operationListener.operatePauseOrResume(!isPlayBacking);
        mVerticalOperationListener.operatePauseOrResume(!isPlayBacking);
    }

    /**
     * Passes the picture name and the root layout to the callback.
     */
    @Override
    public void showPicDialog(String picName, CallBackListener1<View> callBackListener1) {
        callBackListener1.onResult(picName, binding.playbackLlParent);

    }

    /**
     * Mode 0 enables zoom on the zoom window; mode 2 removes all digital zoom views.
     */
    @Override
    public void showPlayModeSwitchView(int index, int playMode) {
        switch (playMode) {
            case 0:
                showZoomSwitchView(getPlayWindow().getZoomPosition(), true);
                break;
            case 2:
                unbindAllDigitalZoomView();
                break;
            default:
                break;
        }
    }

    @Override
    public void showPlaySwitchView(boolean isPlayBacking) {
        getBottomMenuOperateListener().operatePauseOrResume(isPlayBacking);
        getVerticalMenuOperateListener().operatePauseOrResume(isPlayBacking);
    }

    @Override
    public void showPlaySwitchViewPic(boolean isPlayBacking) {
        getBottomMenuOperateListener().operatePauseOrResumePic(isPlayBacking);
        getVerticalMenuOperateListener().operatePauseOrResumePic(isPlayBacking);
    }

    /**
     * Shows a downloaded picture in a window.
     */
    @Override
    public void showPlayWindowPicture(int wndId, int routingId, String picPath) {
        // After a screen change the container list is rebuilt once.
        if (getP().getIsChangeScreen()) {
            getP().setIsChangeScreen(false);
            getPlayWindow().refreshPlayContainerArray();
        }
        ImageView imageView = getPlayWindow().getIvPlayView(wndId);
        if (imageView == null) {
            LogUtil.e("ivPlayView 控件初始化异常");
            return;
        }
        File picFile = new File(picPath);
        // A missing or empty file shows the failure image.
        if (!picFile.exists() || picFile.length() <= 0) {
            imageView.setImageResource(R.drawable.pic_load_fail);
            return;
        }

        // One window gets a fresh pinch-zoom attacher.
        if (getPlayWindow().getWindowNum() == 1) {
            removePhotoViewAttacher();
            showZoomSizeView("", false);
            mZoomAttacher = new PhotoViewAttacher(imageView);
            mZoomAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
                @Override
                public void onScaleChanged(float scale) {
                    if (scale > 0) {
                        float zoomSize = scale * 10;
                        if ((Math.round(zoomSize) / 10f) > 1) {
                            showZoomSizeView((Math.round(zoomSize) / 10f) + "X", true);
                            return;
                        }
                    }
                    showZoomSizeView("", false);
                }
            });
            mZoomAttacher.setPlaybackFragmentQv(this);
        }
        // The bitmap is decoded at the container's layout size.
        RelativeLayout container = getPlayWindow().getPlayContainer(wndId);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        Bitmap retBitmap = QvImageUtils.getBitmap(picFile, lp.width, lp.height);
        imageView.setImageBitmap(retBitmap);
    }


    @Override
    public void showPlayWindowProgressBar(int wndId) {
        showPlayWindowProgressBarView(wndId, true);
        showPlayWindowAddBtnView(wndId, false);
        showPlayWindowRefreshBtnView(wndId, false);
    }

    /**
     * Windows closed by the user only lose the background; count 0 shows the add button, otherwise
     * a refresh button and stopped text.
     */
    @Override
    public void showPlayWindowRefresh(int wndId) {
        SubDevice subDevice = getVideoPlayer().getChannel(wndId);
        Boolean aBoolean = getP().mIsClickAllCloseOrDelete.get(wndId);
        if (!Boolean.TRUE.equals(aBoolean) && subDevice != null) {
            Integer countNum = getP().mIsClickAllCloseOrDeleteMap.get(subDevice.getCid() + "_" + subDevice.getId());
            removeWindowBgcView(wndId);
            if (countNum != null && countNum == 0) {
                showPlayWindowAddBtnView(wndId, true);
                showPlayWindowProgressBarView(wndId, false);
                showPlayWindowRefreshBtnView(wndId, false);
                showPlayWindowStateBar(wndId, -1, 5);
            } else {
                showPlayWindowProgressBarView(wndId, false);
                showPlayWindowAddBtnView(wndId, false);
                showPlayWindowRefreshBtnView(wndId, true);
                showPlayWindowStateBar(wndId, R.string.key_back_stop, 5);
            }
        } else {
            removeWindowBgcView(wndId);
        }

    }

    /**
     * Creates the refresh button the first time and reuses it later.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void showPlayWindowRefreshBtnView(int wndId, boolean isShow) {
        RelativeLayout playContainer = PlayWindowHelper.getPlayContainer(wndId, getPlayWindow());
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(wndId);
        if (playContainer == null)
            return;
        final ImageView ivRefresh = playContainer.findViewById(R.id.refreshid);
        TextView viewById = playContainer.findViewById(R.id.channelhintidnorecord);
        if (isShow) {
            // The window index is stored as the tag, which onRefreshBtnClick reads.
            if (null == ivRefresh) {
                ImageView btnRefresh = new ImageView(getActivity());
                btnRefresh.setId(R.id.refreshid);
                btnRefresh.bringToFront();
                btnRefresh.setImageResource(R.drawable.play_selector_btn_refresh);
                btnRefresh.setLayoutParams(PlayWindowHelper.createPlayStateIconLayoutParams(getActivity(), getPlayWindow()));
                btnRefresh.setTag(wndId);
                btnRefresh.setOnClickListener((v) -> onRefreshBtnClick(subChannel, wndId, v));
                playContainer.addView(btnRefresh);
            } else {
                ivRefresh.bringToFront();
                if (null != playContainer.findViewById(R.id.refreshid)) {
                    playContainer.findViewById(R.id.refreshid).setVisibility(View.VISIBLE);
                }
            }
            // The refresh button replaces the no-record hint.
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        } else if (ivRefresh != null) {
            ivRefresh.setVisibility(View.GONE);
        }

    }

    /**
     * Draws a window's name and state text.
     */
    @Override
    public void showPlayWindowStateBar(int wndId, int resId, int type) {
        // Falls back to the grid cell when no container is stored.
        View relativeLayout = getPlayWindow().getPlayContainerArray().get(wndId);
        if (null == relativeLayout) {
            relativeLayout = getPlayWindowPlayCell(wndId);
        }
        if (relativeLayout == null) {
            return;
        }
        // The device name text lives in the container's parent.
        ViewGroup layout = (ViewGroup) relativeLayout.getParent();
        TextView textView = layout.findViewById(R.id.device_name);
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(wndId);
        // No channel: empty text.
        if (subChannel == null) {
            updateTextView(textView, "");
            return;
        }
        String deviceName;
        // The text last drawn for the window.
        String lastStateDes = getPlayWindow().getLastStateDesList().get(wndId);
        String wndStateDes = resId > 0 ? getString(resId) : "";

        //实况类型才增加速率文字
        if (!getP().isPictureMode()) {
            // Video type 4 adds a speed suffix: rewind as (-x), forward only when not 1x.
            SpeedCtrl speedCtrl = getVideoPlayer().getSpeedCtrl(wndId);
            if (type == 4) {
                if (-1 == speedCtrl.getCtrlType()) {
                    wndStateDes += " (-" + speedCtrl.getSpeedTimesDes() + ")";
                } else if (1 == speedCtrl.getCtrlType()) {
                    if (speedCtrl.getSpeedTimes() != 1) {
                        wndStateDes += " (" + speedCtrl.getSpeedTimesDes() + ")";
                    }
                }
            }
        }
        // Negative resId: type other than 5 clears the text; type 5 shows the name with the
        // stopped text unless the window was closed by the user.
        if (resId < 0) {
            if (type != 5) {
                updateTextView(textView, "");
                stateArray.put(wndId, true);
            } else {
                Integer countNum = getP().mIsClickAllCloseOrDeleteMap.get(subChannel.getCid() + "_" + subChannel.getId());
                if (Boolean.TRUE.equals(getP().mIsClickAllCloseOrDelete.get(wndId)) || (countNum != null && countNum == 0)) {
                    updateTextView(textView, "");
                } else {
                    deviceName = subChannel.getName() + " " + getString(R.string.key_back_stop);
                    updateTextView(textView, deviceName);
                }

            }
            return;
        }
        // A window that already shows a state keeps it when the new state is empty.
        if (!TextUtils.isEmpty(lastStateDes) && TextUtils.isEmpty(wndStateDes)) {
            return;
        }
        // Picture mode, any type other than 5, or the connecting text get a full label.
        if (getP().isPictureMode()
                || type != 5
                || resId == R.string.key_connecting) {
            if (getP().isPictureMode()) {//图片模式

                // Playing pictures show "name     i/n  state", where index 2 of 10 shows 3/10;
                // nothing is drawn while the ruler is dragged.
                if (getPicturePlayer().getPicIsPlaybacking(wndId)) {
                    int picCount = getPicturePlayer().getPicCount(wndId);
                    int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(wndId);
                    if (picCount > 0) {

                        if (!getPicturePlayer().getIsDraggingTimeShaft(wndId)) {

                            // VDP devices use the device name, others the channel name.
                            deviceName = subChannel.getDevice().isVdpDevice() ? subChannel.getDevice().getDeviceName() : subChannel.getName();
                            // 名称过长时只保留前 6 个字符
                            if (deviceName.length() > 30) {
                                if (subChannel.getDevice().isFishDevice() || !subChannel.getDevice().isIpcOrIotOrFishEyeNoAttachDevice()) {
                                    deviceName.split(":");
                                    deviceName = deviceName.substring(0, 6) + "...:" + subChannel.getId() + "     "
                                            + (currShowPicIndex + 1) + "/" + picCount + "  " + wndStateDes;
                                } else {
                                    deviceName = deviceName.substring(0, 6) + "...     " + (currShowPicIndex + 1) + "/"
                                            + picCount + "  " + wndStateDes;
                                }
                            } else {
                                // Names up to 30 characters are kept whole.
                                deviceName = deviceName + "     " + (currShowPicIndex + 1) + "/" + picCount + "  " + wndStateDes;
                            }
                            updateTextView(textView, deviceName);
                        }
                    } else {
                        // Before any picture count arrives, the name and state; VDP adds the
                        // device name on a second line.
                        deviceName = subChannel.getDevice().isVdpDevice() ? subChannel.getName() + "\n" + subChannel.getDevice().getDeviceName() : subChannel.getName();
                        deviceName += "  " + wndStateDes;
                        updateTextView(textView, deviceName);
                    }
                } else {
                    // Not playing pictures: empty text.
                    deviceName = "";
                    updateTextView(textView, deviceName);

                }

            } else {
                // Video: the name, or device name for VDP, followed by the state.
                SubDevice subDevice = getVideoPlayer().getChannelMap().get(wndId);
                deviceName = subDevice.getDevice().isVdpDevice() ? subDevice.getDevice().getDeviceName() + "  " + wndStateDes
                        : subDevice.getName() + "  " + wndStateDes;

                updateTextView(textView, deviceName);
            }
            // Remembered for the empty-state check.
            getPlayWindow().getLastStateDesList().put(wndId, wndStateDes);

        } else {//实况模式
            // Video type 5 without connecting clears the text once.
            if (!"".equals(lastStateDes)) {
                deviceName = "";
                updateTextView(textView, deviceName);
                getP().getPlayWindow().getLastStateDesList().put(wndId, "");
            }

        }
    }


    /**
     * Shows the window's name, and in synchronized mode a no-record hint when the ruler time is
     * outside its files.
     */
    @Override
    public void showPlayWindowSuccessView(int wndId) {
        RelativeLayout playContainer = PlayWindowHelper.getPlayContainer(wndId, getPlayWindow());
        if (playContainer == null)
            return;
        TextView textView = playContainer.findViewById(R.id.channelhintidnorecord);
        if (null != textView)
            textView.setText(getString(R.string.K9356_Hon_NoRecord));
        View viewById1 = playContainer.findViewById(R.id.device_name);
        // Outside synchronized mode the hint is always hidden.
        if (!isFourPlayback) {//如果不是四宫格模式，按原流程走
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            if (viewById1 != null) {
                viewById1.setVisibility(View.VISIBLE);
            }
            return;
        }
        getVideoPlayer().getQvPc(wndId);

        // The ruler's time is compared with each file's start and end.
        Calendar calendar = new QvDateTime(timeScaleShaft.getCurrentCalendar()).toCalendar();
        //录像判断，如果当前时间不在任何录像时间段内，输出"无录像"
        Video video = getVideoPlayer().getVideo(wndId);
        // A time inside a file shows the name.
        if (video != null) {
            List<QvMediaFile> qvMediaFiles = video.getQvData().getFileList();
            for (int i = 0; i < qvMediaFiles.size(); i++) {
                QvMediaFile qvMediaFile = qvMediaFiles.get(i);
                Calendar calendar1 = qvMediaFile.getStartTime().toCalendar();
                Calendar calendar2 = qvMediaFile.getEndTime().toCalendar();
                if (calendar.after(calendar1) && calendar.before(calendar2)) {
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                    if (viewById1 != null) {
                        viewById1.setVisibility(View.VISIBLE);
                    }
                    return;

                }
                if (i == qvMediaFiles.size() - 1) {
                    break;
                }
            }
        }
        // Otherwise the window goes black, the hint is created or shown, and the refresh button
        // and name hidden.
        addWindowBgcView(wndId, getVideoPlayer().getChannelMap().get(wndId), false);
        // The hint is created once per container and reused.
        if (null == textView) {
            textView = new TextView(getActivity());
            textView.setText(getString(R.string.K9356_Hon_NoRecord));
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setGravity(Gravity.CENTER);
            textView.setId(R.id.channelhintidnorecord);
            textView.setTag(wndId);
            textView.setTextColor(mContext.getResources().getColor(R.color.front_white));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(lp);
            playContainer.addView(textView);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.bringToFront();
        }
        showPlayWindowRefreshBtnView(wndId, false);
        if (viewById1 != null) {
            viewById1.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRewindSpeedSelectHPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl) {
        playabckVerticalMenuLayout.showRewindSpeedSelectHPopView(speedCtrlArr, selectedCtrl);
    }

    /**
     * Same layout rules as the forward popup, with rewind lists.
     */
    @Override
    public void showRewindSpeedSelectPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl) {
        this.speedCtrlArr = speedCtrlArr;
        this.selectedCtrl = selectedCtrl;
        if (ScreenUtil.isPortrait()) {
            pwRewindSpeed = new BaseBottomPopupWindow(mContext) {
                @Override
                public View onCreateContentView() {
                    return createBackSpeedListView(speedCtrlArr, selectedCtrl);
                }
            };
        } else {
            int realWidth = (int) (AppVariate.getScreenWidth() * 3 / 8.0f);
            pwRewindSpeed = new BaseBottomPopupWindow(mContext, realWidth, ScreenUtil.getScreenHeight(mContext)) {
                @Override
                public View onCreateContentView() {
                    return createHBackSpeedListView(speedCtrlArr, selectedCtrl);
                }
            };
            pwRewindSpeed.setPopupGravity(Gravity.RIGHT);
        }

        pwRewindSpeed.show();
    }


    /**
     * INVISIBLE keeps the rulers' space in the layout.
     */
    public void showScalePanel(boolean isShow) {
        int visible = isShow ? View.VISIBLE : View.INVISIBLE;
        timeScaleShaft.setVisibility(visible);
        getVerticalMenu().setTimeScaleShaftVisibility(visible);
    }

    /**
     * Marks days on both the calendar view and the week pager.
     */
    @Override
    public void showSchemeCalendarView(Map<String, com.haibin.calendarview.Calendar> schemeMap) {
        binding.playbackCalendarView.setSchemeDate(schemeMap);
        adapter.setDate(schemeMap);
    }

    /**
     * Redraws the calendars and ruler for the window's search date; null uses the defaults.
     */
    @Override
    public void showSearchParamView(SearchParam param) {
        if (checkBindingFail()) return;

        // The date part before the space is yyyy-MM-dd.
        if (param == null) param = SearchParam.getDefaultInstance();
        // The calendar view scrolls to that day.
        String date = param.getSearchDate().split(" ")[0];
        String yeadMonthDay[] = date.split("-");
        AppVariate.setChooseCalendarStr(date.replaceAll("-", ""));
        binding.playbackCalendarView
                .scrollToCalendar(Integer.parseInt(yeadMonthDay[0]),
                        Integer.parseInt(yeadMonthDay[1]),
                        Integer.parseInt(yeadMonthDay[2]));
        adapter.setCurrentDate(date);
        // The week pager page is offset by supportIndex from the current week.
        binding.viewPage.setCurrentItem
                (adapter.getCurrentDateIndex(date) + supportIndex, false);
        adapter.getCurrentDateIndex(date);

        //时间刻度尺
        Calendar c = Calendar.getInstance();
        // The ruler moves to midnight of the search day.
        String dateS = param.getSearchDate().split(" ")[0];
        dateS += " 00:00:00";
        Date searchDay = QvTimeUtils.string2Date(dateS);
        c.setTime(searchDay);
        timeScaleShaft.setCalendar(c);

        //calender高亮
        String chann = getVideoPlayer().getQvPlayerChannelName(getPlayWindow().getCurrentPosition());
        // Cached marks for the current channel are shown.
        if (getVideoPlayer().getPlayerCoreAllTimeCalendarMap().containsKey(chann)) {
            Map<String, com.haibin.calendarview.Calendar> map = getVideoPlayer().getPlayerCoreAllTimeCalendarMap().get(chann);
            binding.playbackCalendarView.setSchemeDate(map);
            adapter.setDate(map);
        }

    }

    /**
     * Closes the popup and redraws speed buttons.
     */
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

    /**
     * Both menus get the same speed for forward and rewind buttons.
     */
    @Override
    public void showSpeedCtrlSwitchView(SpeedCtrl spectrl) {
        getBottomMenuOperateListener().operateForwardSpeed(spectrl);
        getBottomMenuOperateListener().operateRewindSpeed(spectrl);
        getVerticalMenuOperateListener().operateForwardSpeed(spectrl);
        getVerticalMenuOperateListener().operateRewindSpeed(spectrl);
    }

    /**
     * Confirm moves a stopped channel to status 5; cancel shows the stop state for a stopped
     * channel.
     */
    @Override
    public void showStopDownLoadingDialog(
            final int position, final QvPlayerCore qvPlayerCore, final SubChannel subChannel) {
        myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.device_playvideo_stopdown);
        myDialog2.setPositiveClickListener(R.string.key_ok, () -> {
            if (subChannel != null && subChannel.isStop()) {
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
                changeVdpState("");
                getP().dealStopState(position);
            }
        });

        myDialog2.show();
    }

    /**
     * Stream type and its availability on both menus.
     */
    @Override
    public void showStream(boolean isOpen, int streamType) {
        getBottomMenuOperateListener().operateStreamType(streamType);
        getBottomMenuOperateListener().onStreamTypeChangeAble(isOpen);
        getVerticalMenuOperateListener().operateStreamType(streamType);
        getVerticalMenuOperateListener().onStreamTypeChangeAble(isOpen);
    }

    /**
     * Sets the zoom label text and visibility.
     */
    @Override
    public void showZoomSizeView(String zoomSize, boolean isVisible) {
        if (binding != null) {
            binding.flZoom.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            binding.tvZoomSize.setText(zoomSize);
        }
    }

    /**
     * Enables or disables zoom and touch on the window's surface.
     */
    @Override
    public void showZoomSwitchView(int playWindowIndex, boolean isZoomEnabled) {
        MyGLSurfaceView myGLSurfaceView = PlayWindowHelper.getSvPlayView(playWindowIndex, getPlayWindow());
        if (myGLSurfaceView == null) return;
        myGLSurfaceView.setZoomEnabled(isZoomEnabled);
        myGLSurfaceView.setTouchAble(isZoomEnabled);
    }

    /**
     * Starts one window if it has a video and a core and lies on the current page.
     */
    public void startPlaySingle(boolean isNeedProgressBar, boolean isAll, int position) {
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(position);

        // Buttons are updated before the checks.
        adjustStatusIcon(position, subChannel);
        Video video = getVideoPlayer().getVideoArray().get(position);
        QvPlayerCore avMediaPlayer = getVideoPlayer().getQvPcMap().get(position);
        LogUtil.i("play position=" + position);
        // Positions beyond the current page's last window are skipped: four windows on page 1 skip
        // positions 8 and up.
        if (video == null || avMediaPlayer == null || position >= getPlayWindow().getWindowNum() * (getPlayWindow().getCurrentPage() + 1))
            return;
        // A stopped channel stops its core; a core with a cid reconnects; both only when not in
        // state 4 or 6.
        if ((subChannel != null && subChannel.isStop()) || !TextUtils.isEmpty(avMediaPlayer.getCid())) {
            LogUtil.i("playing play position");
            if (avMediaPlayer.getPlayerState() != 4
                    && avMediaPlayer.getPlayerState() != 6) {
                if (subChannel != null && subChannel.isStop()) {
                    getP().stopPlayerCore(avMediaPlayer);
                } else if (!TextUtils.isEmpty(avMediaPlayer.getCid())) {
                    getP().reConnectThread(position, mHandler, avMediaPlayer, subChannel);
                }
            }
        } else {
            // A fresh core without cid reconnects.
            LogUtil.i("no play play position");
            getP().reConnectThread(position, mHandler, avMediaPlayer, subChannel);
        }
    }

    /**
     * Checks every 8 seconds on the io scheduler and aligns on the main thread; errors are
     * ignored.
     */
    public void startWatchPcPlayStateBackTask() {
        Observable.interval(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes into the composite so leaving synchronized mode
                        // stops it.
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
        // Stops everything; needReplay keeps channels for a later replay and needStopAll marks
        // them stopped.
        showZoomSizeView("", false);
        getPlayWindow().setAllStop(true);
        // Picture mode: downloads cancelled; without replay the picture state, channels and
        // pictures are dropped.
        if (getP().isPictureMode()) {
            operationListener.operateCloudMode(false);
            mVerticalOperationListener.operateCloudMode(false);
            getP().disposeAllDownloadPicRunnables();
            if (!needReplay) {
                getPicturePlayer().clearAllParamValue();

                getVideoPlayer().getChannelMap().clear();
                for (int i = 0; i < 4; i++) {
                    getPlayWindow().cleanIvPlayView(i);
                    getP().updatePlayWindowByState(i, 5);
                }
            }
        } else {
            // Video: searches and speeds are reset and the speed buttons return to default.
            getVideoPlayer().getIsSearchingArray().clear();
            getVideoPlayer().searchResultFlagArray.clear();
            getVideoPlayer().getSpeedCtrlArray().clear();
            showSpeedCtrlSwitchView(SpeedCtrl.DEFAULT_VALUE);

            if (getPlayWindow().isDigitalZoomMode()) {
                operationListener.operateCloudMode(false);
                mVerticalOperationListener.operateCloudMode(false);
            }

            // Without channels nothing else runs, so no stop message is posted and the ruler keeps
            // its data.
            if (getVideoPlayer().getQvPcMap() == null
                    || getVideoPlayer().getChannelMap().size() == 0) return;
            // The next grid load must report completion again before playback restarts.
            getPlayWindow().isCompleted = false;
            //全部暂停 需要恢复按钮为初始状态
            //关音频
            operationListener.operateSound(false);
            operationListener.switchPlaybackMode(true);
            mVerticalOperationListener.operateSound(false);
            mVerticalOperationListener.switchPlaybackMode(true);
            changeVdpState("");
            // Stopped channels are replayed by onResume.
            for (Integer key : getVideoPlayer().getChannelMap().keySet()) {
                if (needStopAll) {
                    setDeviceStop(key, true);
                }
            }
            // Cores stop now; the handler finishes the rest.
            stopAllPc();
            // The flags go to message 291 in the handler.
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putBoolean("needReplay", needReplay);
            bundle.putBoolean("stopAll", needStopAll);
            message.setData(bundle);
            message.what = 291;
            mHandler.sendMessage(message);
        }

        // The ruler keeps its data only for a replay.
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
        // Swaps every per-window record between two windows after a drag.
        boolean draggedSearching = getVideoPlayer().getIsSearchingArray().get(draggedPos, false);
        boolean targetSearching = getVideoPlayer().getIsSearchingArray().get(targetPos, false);
        getVideoPlayer().getIsSearchingArray().put(draggedPos, targetSearching);
        getVideoPlayer().getIsSearchingArray().put(targetPos, draggedSearching);

        // Missing result flags count as true.
        boolean draggedSearchFlag = getVideoPlayer().searchResultFlagArray.get(draggedPos, true);
        boolean targetSearchFlag = getVideoPlayer().searchResultFlagArray.get(targetPos, true);
        getVideoPlayer().searchResultFlagArray.put(draggedPos, targetSearchFlag);
        getVideoPlayer().searchResultFlagArray.put(targetPos, draggedSearchFlag);

        // Cores, layouts and videos are swapped.
        getVideoPlayer().swapQvPlayer(draggedPos, targetPos);
        getPlayWindow().swapLayout(draggedPos, targetPos);
        swapVideoList(draggedPos, targetPos);
        int windowNum = getPlayWindow().getWindowNum();
        LogUtil.i("dragged=" + draggedPos + ";target = " + targetPos + "mCurrentPos="
                + getPlayWindow().getCurrentIndex() + "currentPage" + getPlayWindow().getCurrentPage() + "windowNum=" + windowNum);
        // The current index is the target within its page: target 6 on page 1 of four windows
        // gives 2.
        getPlayWindow().setCurrentIndex(targetPos - getPlayWindow().getCurrentPage() * windowNum);
        getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), targetPos);

        // Channels swap; an empty side removes the entry.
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

        // Player items, abilities and speeds swap.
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

        // If both windows play in state 4 nothing is redrawn; otherwise every window redraws
        // loading or stopped.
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

    /**
     * Requests the days with files in one month for a window's channel; without a channel the
     * marks are cleared.
     */
    @Override
    public void timeLineMarker(final int year, int month, int position) {
        mSearchParam = new SearchFileDaysParam();
        SubChannel channel = getVideoPlayer().getChannel(position);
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
        // Without a core map nothing is scheduled.
        if (getVideoPlayer().getQvPcMap() == null) return;
        // The core at position 0 (the alarm's window) is captured once: each tick checks whether
        // it plays and then seeks it to searchStartTime once.
        QvPlayerCore playerCore = getVideoPlayer().getQvPcMap().get(0);
        // Only one timer runs at a time.
        if (subscribe == null || subscribe.isDisposed()) {
            subscribe = Observable.interval(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aLong) -> _lambda$timeScaleMark$7(playerCore, aLong));
        }
    }

    /**
     * Seeks through the same path as a ruler drag.
     */
    @Override
    public void timeValueChangeEnd(Calendar value) {
        long time = value.getTimeInMillis();
        onStopTrackingTouch(time);
    }

    /**
     * The subscriber methods here receive events.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Switches the window count; a playing current core switches to play mode 0 first.
     */
    public void windowNumChangeSwitch(int windowNume) {
        int pcGlobalPos = getPlayWindow().getCurrentPosition();
        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(pcGlobalPos);
        setCurrentPc(qvPlayerCore);

        if (getPlayWindow().getWindowNum() != windowNume) {

            if (getP().currentPcIsPlaying()) {
                getP().switchPlayMode(0, getCurrentPcGlobalPos());
            }

            changeWindowNum(windowNume);
        }
    }

    /**
     * Two values, remote and local.
     */
    public enum Type {
        REMOTE, LOCAL
    }

    /**
     * Double taps switch between one and four windows.
     */
    private class PlayWindowGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Picture mode: several windows enter zoom mode, one window returns to four and drops
         * zoom.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (getP().isPictureMode()) {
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

            // Video: the tapped window's core becomes current before switching.
            int pcGlobalPos = getPlayWindow().getCurrentPosition();
            QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(pcGlobalPos);
            setCurrentPc(qvPlayerCore);

            // Going to one window switches a playing core to mode 0 first.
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

        /**
         * Single taps are consumed here.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.i("onSingleTapConfirmed");
            return true;
        }
    }
}
