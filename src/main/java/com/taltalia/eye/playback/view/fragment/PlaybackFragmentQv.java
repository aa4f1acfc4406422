/*
 * Plays back recorded video and picture sequences in a paged grid of up to four windows, with the
 * presenter reached through getP() doing searches, downloads and player control. A selection
 * activity returns through onActivityResult, which fills the video player's per-position maps:
 * channels, search parameters, players, videos and speed controls. It then either starts searches
 * directly or sets a flag that the next onResume acts on. Every one of those maps is keyed by the
 * same global window position, so swapping, deleting or resetting a window has to update all of
 * them together. Start and stop go through mHandler: stopAll posts a completion message, and grid
 * loading polls until the layout reports completion before players start. A time shaft drag ends
 * in onValueChangeEnd, which seeks the video or picks a picture index.
 */
package com.taltalia.eye.playback.view.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.Player.Source.Date_Time;
import com.Player.Source.TVideoFile;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.play.adapter.PlayAdapter;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.view.fragment.PlayWindowBaseFragmentQv;
import com.taltalia.eye.playback.adapter.SpeedAdapter;
import com.taltalia.eye.playback.adapter.SpeedTimesAdapter;
import com.taltalia.eye.playback.contract.PlaybackContractQv;
import com.taltalia.eye.playback.entity.PicturePlayer;
import com.taltalia.eye.playback.entity.PlaybackMenuEnable;
import com.taltalia.eye.playback.entity.SpeedCtrl;
import com.taltalia.eye.playback.model.PlaybackModelQv;
import com.taltalia.eye.playback.presenter.PlaybackPresenterQv;
import com.taltalia.eye.playback.view.SelectPlaybackSearchParamActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.eye.publico.entity.MessageInfo;
import com.taltalia.eye.publico.entity.Picture;
import com.taltalia.eye.publico.entity.PlayWindow;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.Video;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.event.DeviceShareCancelEvent;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.publico.listener.impl.SimpleOperationListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.PersianCalendarUtil;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.publico.util.VideoUtil;
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.eye.publico.widget.playwindow.DragDropGrid;
import com.taltalia.eye.publico.widget.playwindow.OnItemClickListener;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeScaleShaft;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.sdk.qv.util.QvMediaFileUtil;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvImageUtils;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the play window's window-count listener, the paged grid's load listener and
 * the time shaft's value listener, so layout changes and timeline drags all come back into this
 * class.
 */
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlaybackPresenterQv>
        implements PlaybackContractQv.View,
        View.OnClickListener,
        PlayWindow.OnWindowNumChangeListener,
        OnPagedGridLayoutLoadListener,
        TimeScaleShaft.OnValueChangeListener {
    long start, end;
    /**
     * Child fragment added in initView. onResume, the navigation listener and the double-tap
     * handler switch it between picture and video layouts, and setFullScreen reads its view, so it
     * must be attached before those run.
     */
    public PlaybackBottomMenuPanel bottomMenu;

    @BindView(R.id.playback_fl_timer_shaft) FrameLayout flTimerShaft;
    @BindView(R.id.playback_layout_top_interval_bar) View layoutTopIntervalBar;
    @BindView(R.id.playback_tv_type) TextView tvType;
    @BindView(R.id.playback_tv_search_time) TextView tvSearchTime;
    @BindView(R.id.playback_tv_search_date) TextView tvSearchDate;
    @BindView(R.id.playback_ll_playback_params) LinearLayout llPlaybackParams;
    @BindView(R.id.playback_tv_start_time) TextView tvStartTime;
    @BindView(R.id.playback_tv_end_time) TextView tvEndTime;

    /**
     * Preview image per window 0 to 3, refilled by refreshRlList from the grid's current children.
     */
    public HashMap<Integer, ImageView> imgViewList = new HashMap<>();
    /**
     * Picture-mode search start time per window position, written by onActivityResult and set to
     * null by initPlaybackPicParam when a window is reset.
     */
    public HashMap<Integer, String> searchStartTimeList = new HashMap<>();
    public HashMap<Integer, String> searchEndTimeList = new HashMap<>();
    /**
     * Start time of each picture file keyed by file index, rebuilt on every picture-mode drag in
     * onValueChangeEnd before the matching index is looked up.
     */
    public HashMap<Integer, Calendar> calendarList = new HashMap<>();
    /**
     * Marked true by showPlayWindowStateBar for positions that have no channel or get a negative
     * string id; cleared when a full video reselection comes back.
     */
    protected SparseBooleanArray stateArray = new SparseBooleanArray();

    private TimeScaleShaft timeScaleShaft;
    private Button scaleAdjustBtn;
    private GestureDetector gestureScanner;
    protected ViewGroup bottomLayout;
    private boolean isRun = true;
    /**
     * Set when the selection activity is launched so that the following onPause leaves
     * timeScaleShaft.isPicMode as it is; onPause clears it again.
     */
    private boolean isSelectingDev = false;
    /**
     * Set from the grid's reStartWindow flag when a page finishes loading, and cleared after the
     * start message has run.
     */
    private boolean isPlay = false;
    /**
     * Record type used for searches. 0xff falls into the default case of showSearchParamView and
     * shows the "all" label, while 0, 1 and 2 each have their own label.
     */
    private int recordType = 0xff;
    /**
     * Container that holds the bottom menu fragment; bottomLayout is the same view.
     */
    private int contentId = R.id.menu_layout_container;
    /**
     * Picture index picked by a picture-mode drag. The delayed runnables read this field when they
     * fire, one second later, so they use whatever value is stored at that moment, not the value
     * from when they were posted.
     */
    private int indexAfterChangeValue;

    /**
     * Handler bound to the looper of the thread that builds the fragment. It serves three message
     * codes: 837 starts players, 291 finishes a stopAll, and 564 waits for the grid layout.
     * onPause removes all of its pending messages and runnables.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Start message, sent only by the wait message once the layout is complete. In
                // picture mode nothing starts, because picture playback is driven from onResume
                // and the presenter.
                case 837: {
                    if (!getP().isPictureMode())
                        startPlay();
                    isPlay = false;
                    break;
                }
                // Sent by stopAll after the players were asked to stop. Without needReplay, the
                // players, the channel map and every window layout are cleared. With stopAll, the
                // grid is reset and windows 0 to 3 are set to state 5.
                case 291: {
                    // 所有播放器已停止
                    boolean isReplay = msg.getData().getBoolean("needReplay");
                    boolean isStopAll = msg.getData().getBoolean("stopAll");
                    if (!isReplay) {
                        stopAllPc();
                        getVideoPlayer().getChannelMap().clear();
                        getPlayWindow().clearAllLayout();
                    }
                    LogUtil.i("mHandler StopAllCompleted");
                    if (isStopAll && isAdded()) {
                        // With the four-window default enabled the grid goes back to 4 windows;
                        // otherwise it keeps its current count.
                        int windowMaxNum = AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW ? 4 : getPlayWindow().getWindowNum();
                        getPlayWindow().setWindowNum(windowMaxNum, getPlayWindow().getLastGlobalPos(), true, false, -1);
                        for (int i = 0; i < 4; i++) {
                            getP().updatePlayWindowByState(i, 5);
                        }
                    }
                    // Drops a pending wait message so that a layout finishing after the stop
                    // cannot post the start message.
                    mHandler.removeMessages(564);
                    break;
                }
                // Re-sends itself with no delay until isCompleted turns true, which
                // onCompleteLoadPagedGrid and playWithNoWindowChange set. It then clears the flag
                // so the next wait needs a fresh completion.
                case 564: {
                    // 等待窗口加载完成后再播放
                    if (getPlayWindow().isCompleted) {
                        mHandler.sendEmptyMessage(837);
                        getPlayWindow().isCompleted = false;
                    } else {
                        mHandler.sendEmptyMessage(564);
                    }
                    break;
                }
            }
        }
    };
    /**
     * Speed popups and the arrays last shown in them; onConfigurationChanged uses the cached array
     * and selection to rebuild a popup that was showing.
     */
    private BaseBottomPopupWindow pwForwardSpeed;
    private SpeedCtrl[] speedCtrlArr;
    private SpeedCtrl selectedCtrl;
    private BaseBottomPopupWindow pwRewindSpeed;

    @Override
    public PlaybackPresenterQv createPresenter() {
        // The presenter gets a fresh model and this fragment for both of its remaining arguments.
        return new PlaybackPresenterQv(new PlaybackModelQv(), this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.playback_fragment_playback_qv;
    }

    /**
     * Sets up the title buttons, marks the module flag that onResume's network check reads, clears
     * any leftover picture state, builds the views, sets the initial window count and attaches the
     * bottom menu.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        mTitlebar.bringToFront();
        setTitlebarLeftBtn(R.drawable.selector_title_menu, v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).toggleDrawer();
            }
        });
        setTitlebarRightBtn(R.drawable.selector_add_chanel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickFilter.filter returns true for a click it wants ignored, keyed by the view
                // id, so rapid repeat taps do not open the selection screen twice.
                if (ClickFilter.filter(v.getId())) return;

                // Opens multi-channel selection, seeded with the channels the player already
                // holds.
                selectDevice(ChoiceMode.MULTIPLE, getVideoPlayer().getChannelCardList());
            }
        });
        AppVariate.isInPreviewOrPlaybackModule = true;
        getPicturePlayer().clearAllParamValue();
        initView();

        // Starts with 4 windows when the four-window default is on, otherwise with 1, with
        // position 0 as the starting position.
        int maxWindowNum = AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW ? 4 : 1;
        getPlayWindow().setWindowNum(maxWindowNum, 0, false, true, -1);

        bottomMenu = new PlaybackBottomMenuPanel();
        // commit only schedules the transaction, so bottomMenu has no view until the fragment
        // manager runs it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(contentId, bottomMenu);
        transaction.commit();

    }

    @Override
    public void setListener() {
        rgNavigation.setOnCheckedChangeListener(navigationChangeListener);
        // Tapping the search-parameter bar opens single-channel selection for the window that is
        // currently selected.
        llPlaybackParams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickFilter.filter(v.getId())) return;

                selectSingleDevice(getPlayWindow().getCurrentPosition());
            }
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }


    /**
     * Constants.SCALE_NUM is static state shared with the time shaft. The button label is 60
     * minutes divided by it: 1 gives 60, 2 gives 30 and 12 gives 5.
     */
    private void initScalePanel() {
        scaleAdjustBtn = rootView.findViewById(R.id.scaleAdjustBtn);
        scaleAdjustBtn.setOnClickListener(this);
        // 初始状态为1:1
        Constants.SCALE_NUM = 1;
        scaleAdjustBtn.setText("60" + getString(R.string.minute));
    }

    /**
     * Order matters: the scale button and time shaft must exist before any window click, because
     * itemClick writes to timeScaleShaft.
     */
    private void initView() {
        initScalePanel();
        bottomLayout = rootView.findViewById(contentId);
        timeScaleShaft = rootView.findViewById(R.id.scalePanel);
        timeScaleShaft.setValueChangeListener(this);

        mPlayAdapter = new PlayAdapter(getActivity(), this, getPlayWindow(), getVideoPlayer(), this, true, 1);
        mPagedDragDropGrid.setAdapter(mPlayAdapter);
        // Double tap and fling on the grid go to PlayWindowGestureListener through this detector.
        gestureScanner = new GestureDetector(getActivity(), new PlayWindowGestureListener());
        mPagedDragDropGrid.setGestureScanner(gestureScanner);
        mPagedDragDropGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, int page, int index, int position) {

                // With more than one window, tapping the window that is already selected toggles
                // the overlay, and tapping another window forces it shown.
                if (getPlayWindow().getWindowNum() > 1) {
                    if (position == getPlayWindow().getCurrentPosition()) {
                        mPagedDragDropGrid.getHideOrShowListener().showOrHide();
                    } else {
                        mPagedDragDropGrid.getHideOrShowListener().showOrHide(true);
                    }
                }
                itemClick(page, index, position);
            }
        });
        mPagedDragDropGrid.setOnGestureDetectorListener(new DragDropGrid.OnGestureDetectorListener() {

            @Override
            public void up() {
            }

            @Override
            public void onDeleted(int globalPos) {
                deleteWindow(globalPos);
            }

            @Override
            public void onSwapPosition(int dragged, int targetGlobalPos) {
                // Swapping by drag is done only in video mode; in picture mode the drop is
                // ignored.
                if (!getP().isPictureMode()) {
                    swapWindow(dragged, targetGlobalPos);
                }

            }

            @Override
            public void onDraggedStart() {
                // The change-window flag stays true for the whole drag and is reset when the drag
                // ends.
                getPlayWindow().setChangeWindow(true);

            }

            @Override
            public void onDraggedEnd() {
                getPlayWindow().setChangeWindow(false);
            }
        });
        // Returning true marks every touch as consumed by this listener, so the grid's own
        // onTouchEvent is not called for these events.
        mPagedDragDropGrid.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Hides the GL surface of window 0 in picture mode, where pictures are drawn into image views
     * instead.
     */
    private void hideOrShowSvPlayView0() {
        MyGLSurfaceView svPlayView = getPlayWindow().getSvPlayView(0);
        if (svPlayView != null) {
            svPlayView.setVisibility(getP().isPictureMode() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Selects a window and brings the bottom menu and time shaft in line with it. In picture mode
     * the state comes from PicturePlayer; in video mode it comes from the window's QvPlayerCore
     * and SubChannel. Every path that does not return early ends by showing that window's search
     * parameters.
     */
    private void itemClick(int page, int index, int position) {
        if (getP().isPictureMode()) {
            // 设置当前选中的window
            getPlayWindow().setCurrentIndex(index);
            if (getPlayWindow().isChangeSelectWindow(page, index, position)) {
                changeSelectedWindowBg(position);

                getPlayWindow().setLastItemPosition(page, index, position);
            }
            // For a window that is playing pictures, the pause button follows its pause flag and
            // the shaft shows that picture set, placed at the begin time of the picture shown now.
            if (getPicturePlayer().getPicIsPlaybacking(position)) {
                if (getPicturePlayer().getPicIsPause(position)) {
                    operationListener.operatePauseOrResume(true);
                } else {
                    operationListener.operatePauseOrResume(false);
                }
                mPagedDragDropGrid.setIsPopDeleteView(true);
                Picture pic = getPicturePlayer().getPicturesArray().get(position);
                if (pic != null) {
                    timeScaleShaft.setTimeShaftData(pic.getTimeShaftData());
                    // Returning here also skips the search-parameter refresh at the end of the
                    // method.
                    if (pic.getQvData() == null || pic.getQvData().getCount() <= 0) {
                        return;
                    }
                    QvMediaFile mFile = pic.getQvMediaFile(getPicturePlayer().getCurrShowPicIndex(position));
                    Calendar currentPlayCalendar = QvMediaFileUtil.getFileBeginTime(mFile);
                    timeScaleShaft.setCalendar(currentPlayCalendar);
                }
            } else {
                // For a window with no picture playback, deleting is disabled and the shaft is
                // emptied and placed at the current time.
                mPagedDragDropGrid.setIsPopDeleteView(false);
                timeScaleShaft.setTimeShaftData(null);
                timeScaleShaft.setCalendar(Calendar.getInstance());
                operationListener.operatePauseOrResume(false);
            }
        } else {
            setCurrentPc(getVideoPlayer().getQvPcMap().get(position));

            // 当前window有数据且存活的，允许点选；否则禁止点选
            if (getCurrentPc() == null || getCurrentPc().getPlayerState() == 5
                    || TextUtils.isEmpty(getCurrentPc().getCid())) {
                mPagedDragDropGrid.setIsPopDeleteView(false);
            } else {
                mPagedDragDropGrid.setIsPopDeleteView(true);
            }
            // When there is no player in state 4, the shaft is emptied and the record button is
            // turned off, even if the selection did not change.
            if (getCurrentPc() == null || getCurrentPc().getPlayerState() != 4) {
                timeScaleShaft.setTimeShaftData(null);
                timeScaleShaft.setCalendar(Calendar.getInstance());
                operationListener.operateRecord(false);
            }

            // 设置当前选中的window
            getPlayWindow().setCurrentIndex(index);
            if (getPlayWindow().isChangeSelectWindow(page, index, position)) {
                changeSelectedWindowBg(position);

                getPlayWindow().setLastItemPosition(page, index, position);
                SubChannel channel = getVideoPlayer().getChannelMap().get(position);
                // With no player, or a channel marked stopped, sound, record and pause are all
                // shown off; otherwise each button mirrors the player's listening, recording and
                // pausing flags.
                if (getCurrentPc() == null || (channel != null && channel.isStop()) ) {
                    operationListener.operateSound(false);
                    operationListener.operateRecord(false);
                    operationListener.operatePauseOrResume(false);
                } else if (getCurrentPc() != null){
                    if (!getCurrentPc().isListening()) {
                        operationListener.operateSound(false);
                    } else {
                        operationListener.operateSound(true);
                    }

                    if (getCurrentPc().isRecording()) {
                        operationListener.operateRecord(true);
                    } else {
                        operationListener.operateRecord(false);
                    }

                    if (getCurrentPc().isPausing()) {
                        operationListener.operatePauseOrResume(true);
                    } else {
                        operationListener.operatePauseOrResume(false);
                    }
                }
                // Speed buttons and menu enable state are refreshed only when the selection
                // actually changed.
                showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(position));
                showBottomMenuEnableState(getP().getBottomMenuEnableState());
            }
        }
        getP().refreshSearchParam(position, false);
    }

    private void deleteWindow(final int globalPos) {
        getP().deleteWindow(globalPos);
    }

    public void setOperationListener(SimpleOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Fills dateTime from the Calendar after parsing the string with Utils.strToDate, and changes
     * the passed calendar as a side effect. month is Calendar.MONTH, which counts from zero, so
     * January is stored as 0; day, hour and minute are narrowed to byte.
     */
    public void strToDate(Date_Time dateTime, Calendar calendar, String str) {
        calendar.setTime(Utils.strToDate(str));
        dateTime.year = (short) calendar.get(Calendar.YEAR);
        dateTime.month = (short) calendar.get(Calendar.MONTH);
        dateTime.day = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        dateTime.hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        dateTime.minute = (byte) calendar.get(Calendar.MINUTE);
    }

    /**
     * Exchanges everything stored for two global positions: searching and result flags, players,
     * layouts, videos, channels, player items, device abilities and speed controls. This keeps
     * every per-position map pointing at the same window. Selection then follows the dropped
     * window to its new slot, and the state bars are redrawn when either of the two players is not
     * in state 4.
     */
    protected void swapWindow(int dragged, int target) {
        boolean isPlaya = getVideoPlayer().getIsSearchingArray().get(dragged, false);
        boolean isPlayb = getVideoPlayer().getIsSearchingArray().get(target, false);
        getVideoPlayer().getIsSearchingArray().put(dragged, isPlayb);
        getVideoPlayer().getIsSearchingArray().put(target, isPlaya);

        // A missing entry counts as true, meaning the window is treated as having search results.
        boolean ifResultA = getVideoPlayer().searchResultFlagArray.get(dragged, true);
        boolean ifResultB = getVideoPlayer().searchResultFlagArray.get(target, true);
        getVideoPlayer().searchResultFlagArray.put(dragged, ifResultB);
        getVideoPlayer().searchResultFlagArray.put(target, ifResultA);

        getVideoPlayer().swapQvPlayer(dragged, target);
        getPlayWindow().swapLayout(dragged, target);
        swapVideoList(dragged, target);
        int windowNum = getPlayWindow().getWindowNum();

        String info = "dragged=" + dragged + ";target = " + target +
                "mCurrentPos=" + getPlayWindow().getCurrentIndex() +
                "currentPage" + getPlayWindow().getCurrentPage() + "windowNum=" + windowNum;
        LogUtil.i(info);

        // Turns the global target into an index within the page; for example target 5 on page 1
        // with 4 windows gives index 1.
        getPlayWindow().setCurrentIndex(target - getPlayWindow().getCurrentPage() * windowNum);

        getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), target);

        SubChannel channelA = getVideoPlayer().getChannelMap().get(dragged);
        SubChannel channelB = getVideoPlayer().getChannelMap().get(target);

        // The channel map offers contains(value), used in onActivityResult, which is the
        // Hashtable-style API whose maps reject null values, so an empty slot is removed instead
        // of being set to null.
        if (channelB != null) {
            getVideoPlayer().getChannelMap().put(dragged, channelB);
        } else {
            getVideoPlayer().getChannelMap().remove(dragged);
        }
        if (channelA != null) {
            getVideoPlayer().getChannelMap().put(target, channelA);
        } else {
            getVideoPlayer().getChannelMap().remove(target);
        }

        getVideoPlayer().swapPlayerItem(dragged, target);
        // 替换设备能力集
        DeviceAbility devAbilityA = getVideoPlayer().getDevAbility(dragged);
        DeviceAbility devAbilityB = getVideoPlayer().getDevAbility(target);
        getVideoPlayer().putDevAbility(dragged, devAbilityB);
        getVideoPlayer().putDevAbility(target, devAbilityA);

        SpeedCtrl speedCtrlA = getVideoPlayer().getSpeedCtrl(dragged);
        SpeedCtrl speedCtrlB = getVideoPlayer().getSpeedCtrl(target);
        getVideoPlayer().putSpeedCtrl(dragged, speedCtrlB);
        getVideoPlayer().putSpeedCtrl(target, speedCtrlA);

        Set<Integer> set = getVideoPlayer().getChannelMap().keySet();

        if ((getVideoPlayer().getQvPcMap().get(dragged) == null
                || getVideoPlayer().getQvPcMap().get(dragged).getPlayerState() != 4) ||
                (getVideoPlayer().getQvPcMap().get(target) == null ||
                        getVideoPlayer().getQvPcMap().get(target).getPlayerState() != 4)) {
            // Each channel position is redrawn: state 2 while its result flag is true, and the
            // stop handling otherwise.
            for (Integer position : set) {
                RelativeLayout rl = getPlayWindow().getPlayContainerArray().get(position);
                if (!getP().isPictureMode()) {
                    boolean flag = getVideoPlayer().searchResultFlagArray.get(position, true);
                    if (flag) {
                        getP().updatePlayWindowByState(position, 2);
                    } else {
                        getP().dealStopState(position);
                    }
                }
            }

        }
        refreshRlList();
    }

    @Override
    public synchronized void playWithNoWindowChange(int positionStart) {
        preparePcList(positionStart);
        getPlayWindow().isCompleted = true;
        startPlay(positionStart);
    }

    /**
     * Video array entries are swapped as they are, so an empty slot moves to the other position.
     */
    private void swapVideoList(int positionA, int positionB) {
        Video videoA = getVideoPlayer().getVideoArray().get(positionA);
        getVideoPlayer().getVideoArray().put(positionA, getVideoPlayer().getVideoArray().get(positionB));
        getVideoPlayer().getVideoArray().put(positionB, videoA);
    }

    /**
     * Cycles the scale 1 to 2 to 12 and back to 1, then resets and redraws the shaft offset so it
     * uses the new scale.
     */
    @Override
    public void onClick(View view) {
        if (view == scaleAdjustBtn) {
            if (1 == Constants.SCALE_NUM) {
                Constants.SCALE_NUM = 2;
                scaleAdjustBtn.setText("30" + getString(R.string.minute));
            } else if (2 == Constants.SCALE_NUM) {
                Constants.SCALE_NUM = 12;
                scaleAdjustBtn.setText("5" + getString(R.string.minute));
            } else if (12 == Constants.SCALE_NUM) {
                Constants.SCALE_NUM = 1;
                scaleAdjustBtn.setText("60" + getString(R.string.minute));
            }
            timeScaleShaft.initOffset();
            timeScaleShaft.invalidate();
        }
    }

    /**
     * Runs only after the external storage permission callback. The result comes back to
     * onActivityResult with request code 100. channels must really be an ArrayList for the cast to
     * Parcelable list, and in single mode the current window's search parameter is sent so the
     * screen opens on it.
     */
    public void selectDevice(final ChoiceMode choiceMode, final List<ChannelCard> channels) {
        QvPermissionUtils.externalStorage(getActivity(), () -> {
            getP().setDevChoiceMode(choiceMode);
            Intent intent = new Intent(getActivity(), SelectPlaybackSearchParamActivity.class);
            intent.putExtra("choiceMode", choiceMode);
            intent.putExtra("isFromPlayback", true);
            intent.putParcelableArrayListExtra("selectDevs", (ArrayList<? extends Parcelable>) channels);
            intent.putExtra("isPicMode", getP().isPictureMode());
            if (choiceMode == ChoiceMode.SINGLE) {
                intent.putExtra("searchParam", (Serializable) getVideoPlayer().getSearchParamList().get(getPlayWindow().getCurrentPosition()));
            } else {
                intent.putExtra("searchParam", SearchParam.getDefaultInstance());
            }
            startActivityForResult(intent, 100);
            // Set after launching so that the onPause caused by the new activity keeps picture
            // mode on the time shaft.
            isSelectingDev = true;
        });
    }

    /**
     * onHiddenChanged calls this directly when the fragment is shown again, so a hidden fragment
     * returns at once. It then syncs the mode UI, checks the network, keeps the screen on while
     * any player has a cid and fixes the title button. After that it either handles a pending
     * selection result or resumes what onPause left.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
            return;
        }
        LogUtil.i("Playback onResume");
        showOrHideAllSvPlayView(!getP().isPictureMode());
        refreshTopNavigationBar(getP().isPictureMode());
        showSearchParamLeftIconView(getP().isPictureMode());
        if (getP().isPictureMode()) {
            bottomMenu.switchToPictureMode();
        } else {
            bottomMenu.switchToVideoMode();
        }
        // The mobile-data warning appears only while inside the preview or playback module, on
        // mobile data without Wi-Fi, and only if the user has not already chosen to continue.
        if (!Constants.isClickedContinue) {
            if (AppVariate.isInPreviewOrPlaybackModule
                    && Utils.isNetworkAvailable(getActivity())
                    && Utils.isMobileAvailable(getActivity())
                    && (!Utils.isWifiAvailable(getActivity()))) {
                MainActivity.showNetworkChangeDialog(getActivity());
            }
        }

        getPlayWindow().setAllStop(false);
        isRun = true;


        int count = getVideoPlayer().getQvPcMap().size();
        QvPlayerCore pcTemp;
        // Checks keys 0 up to the map size minus one; any player with a cid keeps the screen on.
        for (int i = 0; i < count; i++) {
            pcTemp = getVideoPlayer().getQvPcMap().get(i);
            if (pcTemp != null) {
                if (pcTemp.getCid() != null)
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        // 返回到当前Fragment若是存在待播放设备，直接在当前页面播放，并将其改为非停用状态
        Set<Integer> set = getVideoPlayer().getChannelMap().keySet();

        refreshRlList();
        getP().refreshSearchParam(getPlayWindow().getCurrentPosition(), true);

        // When playback was opened from preview, the left button returns to preview instead of
        // opening the drawer.
        if (AppVariate.isPreviewJumpPlayback) {
            setTitlebarLeftBtn(R.drawable.publico_selector_btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getP().playbackJumpPreviewSwitch();
                }
            });
        } else {
            setTitlebarLeftBtn(R.drawable.selector_title_menu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).toggleDrawer();
                    }
                }
            });
        }

        // A selection result came back. Video windows that have results and whose player is not in
        // state 4 or 6 are shown in state 2, and the others get the stop handling. Picture windows
        // are unpaused and either continue from their saved index or start from the first picture.
        if (isActivityResult) {
            isActivityResult = false;
            SubChannel channel;
            for (Integer position : set) {
                channel = getVideoPlayer().getChannelMap().get(position);
                LogUtil.i("searchRemoteFile position = " + position);
                if (!getP().isPictureMode()) {
                    boolean flag = getVideoPlayer().searchResultFlagArray.get(position, true);
                    if (flag) {
                        QvPlayerCore pc = getVideoPlayer().getQvPc(position);
                        if (pc == null || (pc.getPlayerState() != 4 && pc.getPlayerState() != 6)) {
                            getP().updatePlayWindowByState(position, 2);
                        }
                    } else {
                        getP().dealStopState(position);
                    }
                } else {
                    getPicturePlayer().setPicIsPause(position, false);
                    int picIndex = getPicturePlayer().getCurrShowPicIndex(position);
                    if (picIndex != 0) {
                        Picture pic = getPicturePlayer().getPictures(position);
                        if (pic != null) {
                            if (pic.getQvData() != null && pic.getQvData().getCount() > 0) {

                                // An index equal to the picture count means the set was played to
                                // the end, so the window is dropped: with 10 pictures and index 10
                                // the channel is removed, while index 4 restarts at picture 4.
                                if (picIndex == pic.getQvData().getCount()) {
                                    getVideoPlayer().getChannelMap().remove(position);
                                    getPicturePlayer().setPicIsPlaybacking(position, false);
                                } else {
                                    getP().updatePlayWindowByState(position, 2);
                                    SearchParam param = getVideoPlayer().getSearchParamList().get(position);
                                    getP().playbackPicture(position, channel, param, false, picIndex, false);
                                }
                            }
                        }
                    } else {
                        // Index 0 clears any download state and starts from the first picture; the
                        // state bar changes to 2 only if playback was not already running.
                        getPicturePlayer().removeDownloadStateArray(position);
                        if (channel != null) {
                            if (!getPicturePlayer().getPicIsPlaybacking(position)) {
                                getP().updatePlayWindowByState(position, 2);
                            }
                            SearchParam param = getVideoPlayer().getSearchParamList().get(position);
                            getP().playbackPicture(position, channel, param, true, 0, false);
                        }
                    }
                }
            }
        } else {
            SubChannel channel;
            boolean picIsPause;
            // A plain return with no selection result. Picture windows that onPause paused
            // part-way go on from their picture, other started ones show state 5, and windows
            // still at index 0 start from the first picture.
            if (getP().isPictureMode()) {

                // The time shaft works in picture mode from here on, until onPause, onStop or a
                // switch to video turns it off.
                timeScaleShaft.isPicMode = true;

                for (Integer position : set) {
                    SearchParam param;
                    channel = getVideoPlayer().getChannelMap().get(position);
                    showPlayWindowAddBtnView(position, false);
                    int index = getPicturePlayer().getCurrShowPicIndex(position);
                    if (index != 0) {
                        getPicturePlayer().getCurrShowPicIndex(position);
                        if (getPicturePlayer().getPicIsPlaybacking(position)
                                && getPicturePlayer().getPicIsPause(position)
                                && getPicturePlayer().getPictures(position).getQvData().getCount() > 0) {
                            getPicturePlayer().setPicIsPause(position, false);
                            getP().playbackPicture(position, channel, getVideoPlayer().getSearchParamList().get(position), false, index, false);
                        } else {
                            showPlayWindowStateBar(position, -1, 5);
                        }
                    } else {
                        getP().updatePlayWindowByState(position, 2);
                        param = getVideoPlayer().getSearchParamList().get(position);
                        getP().playbackPicture(position, channel, param, true, 0, false);
                    }
                }

                picIsPause = getPicturePlayer().getPicIsPause(getPlayWindow().getCurrentPosition());

                operationListener.operatePauseOrResume(picIsPause);
            } else {

                // When playback was opened from preview, the channels and search parameters come
                // from the fragment arguments and fill windows from 0. The arguments are cleared
                // afterwards so a later resume does not repeat the search.
                if (AppVariate.isPreviewJumpPlayback) {
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        ArrayList<ChannelCard> channels = bundle.getParcelableArrayList("devicelist");
                        if (channels != null) {
                            List<SubChannel> channelList = DeviceManager.getSubChannelListFromChannelCardList(channels, false);
                            SearchParam param = (SearchParam) bundle.getSerializable("searchParam");
                            for (int i = 0; i < channelList.size(); i++) {
                                if (i == 0) {
                                    getVideoPlayer().getChannelMap().clear();
                                }
                                channel = channelList.get(i);
                                if (channel != null) {
                                    channel.setStop(false);
                                    getVideoPlayer().getChannelMap().put(i, channel);
                                }
                                getP().updatePlayWindowByState(i, 2);
                                searchStartTime = param.getStartTime();
                                searchEndTime = param.getEndTime();
                                recordType = param.getRecordType();
                                getP().searchVideoFileList(i, channel, param);

                                // Without the four-window default, a preview jump collapses the
                                // grid to one window.
                                if (!AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW) {
                                    if (getPlayWindow().getWindowNum() != 1) {
                                        changeWindowNum(1);
                                    }
                                }
                            }
                        }
                    }
                    if (bundle != null) {
                        bundle.clear();
                    }
                } else {
                    receiveAlarmInfos();
                }

                // Refreshes each channel's server info. In video mode, players whose channel was
                // marked stopped (for example by stopAll) are unmarked and restarted through
                // rePlay.
                QvPlayerCore pc;
                for (Integer position : set) {
                    channel = getVideoPlayer().getChannelMap().get(position);
                    updateChannelServerInfo(channel);
                    if (!getP().isPictureMode()) {
                        pc = getVideoPlayer().getQvPcMap().get(position);
                        if (pc != null && channel != null && channel.isStop()) {
                            channel.setStop(false);
                            rePlay(pc, position);
                        }
                    }
                }
            }
        }
    }

    /**
     * The listener is detached while the button is set, so a programmatic check does not run the
     * mode-switch logic (stopAll and the rest), and is attached again afterwards.
     */
    private void refreshTopNavigationBar(boolean isPictureMode) {
        rgNavigation.setOnCheckedChangeListener(null);
        if (isPictureMode) {
            rbPhoto.setChecked(true);
        } else {
            rbRecord.setChecked(true);
        }
        rgNavigation.setOnCheckedChangeListener(navigationChangeListener);
    }

    /**
     * Reads the channels and alarm time from the arguments and searches each channel over a window
     * from one minute before the alarm to 24 hours after it. For an alarm at 12:00 the search runs
     * from 11:59 to 12:00 on the next day, with record type 0xff.
     */
    private void receiveAlarmInfos() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<ChannelCard> channels = bundle.getParcelableArrayList("devicelist");
            if (channels != null) {
                List<SubChannel> channelList = DeviceManager.getSubChannelListFromChannelCardList(channels, false);
                MessageInfo alarmInfo = (MessageInfo) bundle.getSerializable("messageInfo");
                String alarmTime = bundle.getString("alarmTime");
                // An empty alarm time returns before the bundle.clear() below, so the arguments
                // remain in place for the next resume.
                if (TextUtils.isEmpty(alarmTime)) return;
                for (int i = 0; i < channelList.size(); i++) {
                    if (i == 0) {
                        getVideoPlayer().getChannelMap().clear();
                    }
                    SubChannel channel = channelList.get(i);
                    if (channel != null) {
                        channel.setStop(false);
                        getVideoPlayer().getChannelMap().put(i, channel);
                    }
                    getP().updatePlayWindowByState(i, 2);
                    long time = QvTimeUtils.string2Milliseconds(alarmTime);
                    searchStartTime = QvTimeUtils.milliseconds2String(time - 60 * 1000);
                    searchEndTime = QvTimeUtils.milliseconds2String(time + 24 * 60 * 60 * 1000);
                    recordType = 0xff;
                    SearchParam param = new SearchParam(recordType, searchStartTime, searchEndTime);
                    getVideoPlayer().getSearchParamList().put(i, param);
                    showSearchParamView(param);
                    // Selects window 0 on each pass so that the bottom menu and search bar show
                    // the first window.
                    itemClick(0, 0, 0);
                    getP().searchVideoFileList(i, channel, param);

                    if (!AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW) {
                        if (getPlayWindow().getWindowNum() != 1) {
                            changeWindowNum(1);
                        }
                    }
                }
            }
        }
        if (bundle != null) {
            bundle.clear();
        }
    }

    /**
     * Replaces the channel's server parameters with the newest copy that DeviceManager holds for
     * the same device and channel id. For cctv type 3 with no stored sub-channel, the device info
     * is copied instead. Channels with no uid are left unchanged.
     */
    private void updateChannelServerInfo(SubChannel channel) {
        if (channel == null || TextUtils.isEmpty(channel.getUid())) return;
        Device device = DeviceManager.getDevice(channel.getUid());
        if (device != null) {
            SubChannel newChannel = DeviceManager.getSubChannel(device.getCid(), channel.getId());
            if (newChannel != null) {
                channel.refreshServerParamInfo(newChannel);
            } else if (channel.getCctvType() == 3) {
                channel.setDeviceInfo(device);
            }
        }
    }

    /**
     * Restarts one video window. Without a cid, an existing player gets a new search built from
     * the fragment's current record type and times, and a missing player shows the stop state. A
     * player in state 6 is left alone, state 2 is resumed, and any other state reconnects and
     * seeks to the start.
     */
    private void rePlay(QvPlayerCore pc, int position) {
        if (pc == null || isEmpty(pc.getCid())) {
            if (pc != null) {
                SubChannel channel = getVideoPlayer().getChannelMap().get(position);
                SearchParam param = new SearchParam(recordType, searchStartTime, searchEndTime);
                getP().searchVideoFileList(position, channel, param);
            } else {
                getP().dealStopState(position);
                showPlayWindowStateBar(position, -1, 5);
            }
            return;
        }
        if (pc.getPlayerState() == 6) {
            return;
        }
        if (pc.getPlayerState() == 2) {
            pc.resumePlaybackVideo();
            operationListener.operatePauseOrResume(false);
        } else {
            Video video = getVideoPlayer().getVideoArray().get(position);
            if (video != null) {
                // A new Handler is passed here instead of mHandler, so messages sent to it never
                // reach the 837, 291 and 564 cases.
                getP().reConnectThread(position, new Handler(), pc, getVideoPlayer().getChannelMap().get(position));
                video.setNeedSeekToStart(true);
            }
        }
    }

    /**
     * Drops every pending handler message and runnable, including pending waits and delayed
     * picture starts. In video mode each video records its current position as the seek target for
     * the next start. In picture mode downloads stop and every window is marked paused, which
     * onResume later uses to continue those windows.
     */
    @Override
    public void onPause() {
        super.onPause();
        isRun = false;
        mHandler.removeCallbacksAndMessages(null);
        if (isSelectingDev) {
            isSelectingDev = false;
        } else {
            timeScaleShaft.isPicMode = false;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (!getP().isPictureMode()) {
            timeScaleShaft.setTimeShaftData(null);
        }
        if (!getP().isPictureMode()) {
            int count = getVideoPlayer().getVideoArray().size();
            for (int i = 0; i < count; i++) {
                int key = getVideoPlayer().getVideoArray().keyAt(i);
                Video video = getVideoPlayer().getVideoArray().get(key);
                if (video != null) {
                    video.setNeedSeekToStart(true);
                    video.setNeedSendSeekCmd(true);
                    video.setSeekCalendar(video.getCurrentPlayCalendar());
                }
            }
        } else {
            getP().disposeAllDownloadPicRunnables();
            for (int position : getVideoPlayer().getChannelMap().keySet()) {
                getPicturePlayer().setIsManualSinglePlay(position, false);
                getPicturePlayer().setPicIsPause(position, true);
            }
        }

    }

    /**
     * Hiding tears everything down: it pauses, stops players, clears layouts and marks windows 0
     * to 3 as state 5, keeping the channel map only while jumping to preview. Showing again stops
     * pictures with replay kept, sets the windows to state 0 after 300 ms and runs onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            showOrHideAllSvPlayView(false);
            // onPause runs first and clears the handler queue, so the completion message posted by
            // stopAll below is the only one left.
            onPause();
            stopAllPc();
            if (!AppVariate.isPlaybackJumpPreview) {
                getVideoPlayer().getChannelMap().clear();
            }
            timeScaleShaft.setTimeShaftData(null);
            getPlayWindow().clearAllLayout();
            stopAll(true, true);
            for (int i = 0; i < 4; i++) {
                getP().updatePlayWindowByState(i, 5);
            }
        } else {
            if (getP().isPictureMode()) {
                stopAll(false, true);
                mHandler.postDelayed(() -> {
                    for (int i = 0; i < 4; i++) {
                        getP().updatePlayWindowByState(i, 0);
                    }
                }, 300);
            }
            onResume();
        }
    }

    private void stopAllPc() {
        // The presenter's stopAllPc returns true when a recording was stopped, and this shows the
        // end-of-recording message.
        if (getVideoPlayer().stopAllPc()) {
            showMessage(R.string.end_record);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        showOrHideAllSvPlayView(false);
        stopAll(true, true);
        timeScaleShaft.isPicMode = false;
    }

    void setDeviceStop(int position, boolean isStop) {

        SubChannel channel = ((SubChannel) getVideoPlayer().getChannelMap().get(position));
        if (channel != null) {
            channel.setStop(isStop);
        }
    }

    /**
     * Stops every window. needReplay keeps channels and layouts for a later restart, and stopAll
     * marks each channel stopped so onResume's rePlay pass brings it back. In video mode the last
     * step posts message 291, which finishes the cleanup once the players are stopped.
     */
    public void stopAll(final boolean needReplay, final boolean stopAll) {
        getPlayWindow().setAllStop(true);
        if (getP().isPictureMode()) {
            // 关闭云台操作
            operationListener.operateCloudMode(false);
            getP().disposeAllDownloadPicRunnables();
            if (!needReplay) {
                getPicturePlayer().clearAllParamValue();
                getVideoPlayer().getChannelMap().clear();
                // Without replay, picture mode empties the image views and marks windows 0 to 3 as
                // state 5 right away, since no completion message is sent for pictures.
                for (int i = 0; i < 4; i++) {
                    getPlayWindow().cleanIvPlayView(i);
                    getP().updatePlayWindowByState(i, 5);
                }
            }
        } else {
            getVideoPlayer().getIsSearchingArray().clear();
            getVideoPlayer().searchResultFlagArray.clear();
            getVideoPlayer().getSpeedCtrlArray().clear();
            showSpeedCtrlSwitchView(SpeedCtrl.DEFAULT_VALUE);
            // 关闭云台操作
            if (getPlayWindow().isDigitalZoomMode()) {
                operationListener.operateCloudMode(false);
            }
            // With no channels, this return also skips the screen-on, pause-button and time-shaft
            // resets at the end of the method.
            if (getVideoPlayer().getQvPcMap() == null || getVideoPlayer().getChannelMap().size() == 0) return;
            getPlayWindow().isCompleted = false;
            operationListener.operateSound(false);
            operationListener.enableForwardSpeed(true);
            operationListener.enableRewindSpeed(true);
            for (int key : getVideoPlayer().getChannelMap().keySet()) {
                if (stopAll) {
                    setDeviceStop(key, true);
                }
            }
            stopAllPc();

            // Both flags travel in the message so that case 291 can decide what to clear after the
            // players have stopped.
            final Message answer = Message.obtain();
            Bundle data = new Bundle();
            data.putBoolean("needReplay", needReplay);
            data.putBoolean("stopAll", stopAll);
            answer.setData(data);
            answer.what = 291;
            mHandler.sendMessage(answer);
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        operationListener.operatePauseOrResume(false);
        if (!needReplay) {
            timeScaleShaft.setTimeShaftData(null);
        }
    }

    @Override
    public void onDestroyView() {
        isRun = false;
        stopAllPc();
        // Cloud mode is set from whether the play mode is 1 before the layouts are cleared.
        operationListener.operateCloudMode(getPlayWindow().getPlayMode() == 1);
        getPlayWindow().clearAllLayout();
        super.onDestroyView();
    }

    /**
     * In video mode, prepares players for the page, then starts the wait poll that posts the start
     * message once onCompleteLoadPagedGrid marks the layout complete.
     */
    @Override
    public void onStartLoadPagedGrid(int toPage) {
        if (!getP().isPictureMode()) {
            preparePcList(toPage, true);
        }
        mHandler.sendEmptyMessage(564);
    }

    /**
     * Marks the layout complete for the wait poll and lays out the image view for every position
     * that has a player, or in picture mode for every position that has a picture playback flag.
     */
    @Override
    public void onCompleteLoadPagedGrid(boolean reStartWindow) {
        isPlay = reStartWindow;
        getPlayWindow().isCompleted = true;
        if (!getP().isPictureMode()) {
            for (Integer position : getVideoPlayer().getQvPcMap().keySet()) {
                setPlayViewLayout(position);
            }
        } else {
            for (int i = 0; i < getPicturePlayer().getPicIsPlaybackingArray().size(); i++) {
                int index = getPicturePlayer().getPicIsPlaybackingArray().keyAt(i);
                setPlayViewLayout(index);
            }
        }
    }

    /**
     * The argument is passed to startPlaySingle as a global position, so only that one window
     * starts; later selections are treated as multiple choice again.
     */
    private void startPlay(int toPage) {
        startPlaySingle(false, false, toPage);
        getP().setDevChoiceMode(ChoiceMode.MULTIPLE);
    }

    private void startPlay() {
        for (Integer position : getVideoPlayer().getQvPcMap().keySet()) {
            startPlaySingle(false, false, position);
        }
        getP().setDevChoiceMode(ChoiceMode.MULTIPLE);
    }

    /**
     * Starts one video window when it has both a Video and a QvPlayerCore and lies before the end
     * of the current page. For example, with 4 windows on page 0 that means positions 0 to 3.
     * Players in state 4 or 6 are left alone, a stopped channel stops its player, and otherwise
     * the presenter reconnects through mHandler.
     */
    public void startPlaySingle(boolean isStopAll, boolean refresh, int position) {
        final SubChannel channel = (SubChannel) getVideoPlayer().getChannelMap().get(position);

        final QvPlayerCore pc;
        final Video video;
        adjustStatusIcon(position, channel);
        pc = getVideoPlayer().getQvPcMap().get(position);
        LogUtil.i("play position=" + position);
        video = getVideoPlayer().getVideoArray().get(position);
        if (video != null && pc != null) {

            if (position < getPlayWindow().getWindowNum() * (getPlayWindow().getCurrentPage() + 1)) {
                if ((channel != null && channel.isStop()) || !TextUtils.isEmpty(pc.getCid())) {
                    LogUtil.i("playing play position");
                    if (pc.getPlayerState() == 4 || pc.getPlayerState() == 6) {
                        return;
                    }
                    if (channel != null && channel.isStop()) {
                        getP().stopPlayerCore(pc);
                    } else {
                        if (!TextUtils.isEmpty(pc.getCid())) {
                            getP().reConnectThread(position, mHandler, pc, channel);
                        }
                    }
                } else {
                    LogUtil.i("no play play position");
                    getP().reConnectThread(position, mHandler, pc, channel);
                }
            }
        }
    }

    /**
     * Updates the sound, pause and close/play buttons only when playPosition is the selected
     * window. With one window that is lastGlobalPos; otherwise it is the current index within the
     * page. A null channel resets pause and sound for any position.
     */
    public void adjustStatusIcon(int playPosition, SubChannel channel) {
        boolean selected;
        int currentGlobalPos;
        if (getPlayWindow().getWindowNum() == 1) {
            currentGlobalPos = getPlayWindow().getLastGlobalPos();
        } else {
            currentGlobalPos = getPlayWindow().getCurrentIndex();
        }
        selected = playPosition == currentGlobalPos;
        if (channel == null) {
            operationListener.operatePauseOrResume(false);
            operationListener.operateSound(false);
            return;
        }

        if (selected) {
            setCurrentPc(getVideoPlayer().getQvPcMap().get(playPosition));
            if (getCurrentPc() != null && getCurrentPc().isListening()) {
                LogUtil.e("isStop=" + channel.isStop());
                channel.isStop();
            } else {
                operationListener.operateSound(false);
            }

            // Because && binds tighter than ||, the pause button is turned off when there is no
            // player, or when it is not pausing in video mode; it is turned on only when the
            // player is pausing.
            if (getCurrentPc() == null || !getCurrentPc().isPausing() && !getP().isPictureMode()) {
                operationListener.operatePauseOrResume(false);
            } else {
                if (getCurrentPc().isPausing()) {
                    operationListener.operatePauseOrResume(true);
                }
            }

            if (getCurrentPc() == null || !channel.isStop()) {
                operationListener.operateCloseOrPlay(true);
            } else {
                operationListener.operateCloseOrPlay(false);
            }

        }
    }

    /**
     * Registers the container of each visible window whose first child is an ImageView.
     */
    private void initWindowLayout() {
        int count = getPlayWindow().getWindowNum();
        for (int i = 0; i < count; i++) {
            if (mPagedDragDropGrid.getChildAtPos(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) mPagedDragDropGrid.getChildAtPos(i);
                RelativeLayout rl = (RelativeLayout) (group).getChildAt(0);
                View iv = rl.getChildAt(0);
                if (iv instanceof ImageView) {
                    getPlayWindow().getPlayContainerArray().put(i, rl);
                }
            }
        }
    }

    /**
     * Runs when forced, or when the adapter exists and the count changed. Going to one window
     * saves the start position as lastGlobalPos, and with one window per page the page number
     * equals that position. Going between multi-window counts puts index at position modulo count
     * and page at position divided by count, so position 5 with 4 windows gives page 1, index 1.
     * Going back from one window restores from lastGlobalPos and then resets it to -1.
     */
    @Override
    public void onWindowNumChange(int oldNum, int newNum, int positionStart, boolean isForce, boolean reStartWindow, int toPage) {
        if (isForce || mPlayAdapter != null && oldNum != newNum) {
            getPlayWindow().getLastStateDesList().clear();
            if (newNum == 1) {
                if (oldNum != newNum) {
                    getPlayWindow().setLastGlobalPos(positionStart);
                    getPlayWindow().setLastWindowNum(oldNum);
                    getPlayWindow().setCurrentIndex(0);
                    // Every other video is given its current position as the seek target, so when
                    // it is shown again it continues from where it was.
                    for (int i = 0; i < getVideoPlayer().getVideoArray().size(); i++) {
                        int index = getVideoPlayer().getVideoArray().keyAt(i);
                        Video video = getVideoPlayer().getVideoArray().get(index);
                        if (index != positionStart && video != null) {
                            video.setNeedSeekToStart(true);
                            video.setNeedSendSeekCmd(true);
                            video.setSeekCalendar(video.getCurrentPlayCalendar());
                        }
                    }
                    // The caller's toPage is replaced with 4 before it is passed to
                    // updatePlayAdapterParam.
                    toPage = 4;

                }
                getPlayWindow().setCurrentPage(getPlayWindow().getLastGlobalPos());
                mPagedDragDropGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
                changeSelectedWindowBg(positionStart);

                getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), positionStart);
            }
            if (oldNum != 1 && newNum != 1 && oldNum != newNum) {
                QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(positionStart);
                // For a window with no player or no cid, a current index that does not fit the new
                // count resets to page 0, index 0.
                if (pc == null || TextUtils.isEmpty(pc.getCid())) {
                    if (getPlayWindow().getCurrentIndex() >= newNum) {
                        getPlayWindow().setCurrentIndex(0);
                        getPlayWindow().setCurrentPage(0);
                    } else {
                        getPlayWindow().setCurrentIndex(positionStart % newNum);
                        getPlayWindow().setCurrentPage(positionStart / newNum);
                    }
                } else {
                    getPlayWindow().setCurrentIndex(positionStart % newNum);
                    getPlayWindow().setCurrentPage(positionStart / newNum);

                }
                mPagedDragDropGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
                changeSelectedWindowBg(positionStart);

                getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), positionStart);
            }
            if (oldNum == 1 && newNum != 1) {
                getPlayWindow().setCurrentIndex(getPlayWindow().getLastGlobalPos() % newNum);
                getPlayWindow().setCurrentPage(getPlayWindow().getLastGlobalPos() / newNum);
                mPagedDragDropGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
                changeSelectedWindowBg(positionStart);

                getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), positionStart);
                getPlayWindow().setLastGlobalPos(-1);
            }
            LogUtil.i("onnumChanged mCurrentPos=" + getPlayWindow().getCurrentIndex() +
                    ";currentPage=" + getPlayWindow().getCurrentPage() + "position=" + positionStart);
            updatePlayAdapterParam(reStartWindow, toPage);
        }
        if(mPagedDragDropGrid==null){
            return;
        }

        // Play mode 2 only needs a redraw. Play mode 0 redraws and attaches a new zoom attacher to
        // the image view at the start position.
        if (getPlayWindow().getPlayMode() == 2) {
            if (newNum == 4) {
                mPagedDragDropGrid.notifyDataSetChanged(true);
            } else if (newNum == 1) {
                if (mZoomAttacher != null) {
                    mZoomAttacher.cleanup();
                    mZoomAttacher = null;
                }
                mPagedDragDropGrid.notifyDataSetChanged(true);
            }
        } else if (getPlayWindow().getPlayMode() == 0) {
            mPagedDragDropGrid.notifyDataSetChanged(true);
            RelativeLayout pc = (RelativeLayout) mPagedDragDropGrid.getChildAtPos(positionStart);
            ImageView iv = getPlayWindow().getIvPlayView(positionStart);
            if (iv != null) {
                mZoomAttacher = new PhotoViewAttacher(iv);
                mZoomAttacher.setPlaybackFragmentQv(PlaybackFragmentQv.this);
            }
        }
    }

    /**
     * In multiple-choice mode, for windows 0 to 3, existing players are paused or resumed
     * depending on the layout, and any slot that holds a SubChannel but no player gets a new
     * QvPlayerCore. In single-choice mode only the selected global position gets a player, and
     * only if it has none.
     */
    private void preparePcList(int positionStart, boolean currentGlobalResume) {
        getPlayWindow().setChangeWindow(true);
        final int windowCount = getPlayWindow().getWindowNum();
        if (getP().getDevChoiceMode() == ChoiceMode.MULTIPLE) {
            Integer[] oldPcMap = new Integer[getVideoPlayer().getQvPcMap().keySet().size()];
            getVideoPlayer().getQvPcMap().keySet().toArray(oldPcMap);
            Arrays.sort(oldPcMap);
            int index;
            for (int i = 0; i < 4; i++) {
                index = Utils.isContains(oldPcMap, i) ? i : -1;
                if (index >= 0) {
                    pauseOrResumePlayersInBothSides(index, getVideoPlayer().getQvPcMap(),
                            getPlayWindow().getCurrentPage(), windowCount);
                } else {
                    if (getVideoPlayer().getChannelMap().get(i) != null && getVideoPlayer().getChannelMap().get(i) instanceof SubChannel) {
                        getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                    }
                }
            }
        } else if (getP().getDevChoiceMode() == ChoiceMode.SINGLE) {
            int currentGlobalPos;
            if (windowCount == 1) {
                currentGlobalPos = getPlayWindow().getLastGlobalPos();
            } else {
                currentGlobalPos = getPlayWindow().getCurrentIndex() + getPlayWindow().getCurrentPage() * windowCount;
            }
            if (getVideoPlayer().getChannelMap().get(currentGlobalPos) != null) {
                if (getVideoPlayer().getQvPcMap().get(currentGlobalPos) == null) {
                    getVideoPlayer().getQvPcMap().put(currentGlobalPos, new QvPlayerCore());
                }
            }
        }
        LogUtil.i("playcore.size=" + getVideoPlayer().getQvPcMap().size());
        getPlayWindow().setChangeWindow(false);
    }

    /**
     * Unstops the channel at this position and creates its player if missing; a position with no
     * channel is left unchanged.
     */
    private void preparePcList(int position) {
        getPlayWindow().setChangeWindow(true);
        final int windowCount = getPlayWindow().getWindowNum();
        SubChannel ch = getVideoPlayer().getChannelMap().get(position);
        if (ch != null) {
            ch.setStop(false);
            if (getVideoPlayer().getQvPc(position) == null) {
                getVideoPlayer().setQvPc(position, new QvPlayerCore());
            }
        }
        getPlayWindow().setChangeWindow(false);
    }

    /**
     * With one window, where the page equals the global position, every player not on the visible
     * page is paused. With several windows every player is resumed.
     */
    private void pauseOrResumePlayersInBothSides(int windows,
                                                 ConcurrentHashMap<Integer, QvPlayerCore> hm,
                                                 int mCurrentPage, int windowNum) {
        QvPlayerCore pc = hm.get(windows);
        if (windowNum == 1) {
            if (windows != mCurrentPage) {
                if (pc != null) {
                    pc.pausePlaybackVideo();
                }
            }
        } else {
            if (pc != null) {
                pc.resumePlaybackVideo();
            }
        }
    }

    /**
     * A zoom request replaces the shared mZoomAttacher with one bound to the new view.
     */
    @Override
    public ImageView createPlayWindowIvPlayView(boolean mNeedZoom) {
        ImageView iv = new ImageView(getActivity());
        if (mNeedZoom) {
            mZoomAttacher = new PhotoViewAttacher(iv);
            mZoomAttacher.setPlaybackFragmentQv(this);
        }
        return iv;
    }

    /**
     * Detaches the GL surface from its parent and stores that parent as the window's container.
     */
    private void removeSvPlayView(int playPos) {
        MyGLSurfaceView svPlayView = PlayWindowHelper.getSvPlayView(playPos, getPlayWindow());
        if (svPlayView != null) {
            RelativeLayout vg = (RelativeLayout) svPlayView.getParent();
            if (vg != null) {
                vg.removeView(svPlayView);
                getPlayWindow().getPlayContainerArray().put(playPos, vg);
            }
        }
    }

    private void removeAllSvPlayView() {
    }

    /**
     * After a screen change the container array is refreshed once before the image view is looked
     * up. The bitmap is decoded to the container's layout size, and a missing or zero-length file
     * shows the load-failure image instead.
     */
    @Override
    public void showPlayWindowPicture(int playPosition, int index, String picPath) {

        if (getP().getIsChangeScreen()) {
            getP().setIsChangeScreen(false);
            getPlayWindow().refreshPlayContainerArray();
        }


        ImageView ivPlayView = getPlayWindow().getIvPlayView(playPosition);
        if (ivPlayView == null) {
            LogUtil.e("ivPlayView 控件初始化异常");
            return;
        }

        File picFile = new File(picPath);
        if (picFile.exists() && picFile.length() > 0) {

            ViewGroup.LayoutParams mParams = getPlayWindow().getPlayContainer(playPosition).getLayoutParams();
            Bitmap bitmap = QvImageUtils.getBitmap(picFile, mParams.width, mParams.height);
            ivPlayView.setImageBitmap(bitmap);
        } else {
            ivPlayView.setImageResource(R.drawable.pic_load_fail);
        }
    }

    @Override
    public ImageView setPlayViewLayout(int globalPos) {
        return PlayWindowHelper.setIvPlayView(globalPos, getPlayWindow());
    }

    @Override
    public void showAllStopIconView(boolean isAllStop) {

    }

    @Override
    public void showPlayModeSwitchView(int lastMode, int curMode) {
        switch (curMode) {
            case 0:
                showZoomSwitchView(getPlayWindow().getZoomPosition(), true);
                break;
            case 2:
                unbindAllDigitalZoomView();
                break;
        }
    }

    @Override
    public void showZoomSwitchView(int zoomPosition, boolean touchable) {
        MyGLSurfaceView svPlayView = PlayWindowHelper.getSvPlayView(zoomPosition, getPlayWindow());
        if (svPlayView == null) return;
        svPlayView.setZoomEnabled(touchable);
        svPlayView.setTouchAble(touchable);
    }

    @Override
    public void showAllStopSwitchView(boolean isAllStop) {

    }

    /**
     * picIndex must be a valid index into the window's file list. A picture already saved under
     * the channel's download path is shown at once; otherwise the progress bar appears and the
     * presenter downloads and plays from that index.
     */
    private void getPicture(SubChannel channel, int playPosition, int picIndex, boolean isPlayManually) {
        QvMediaFile mFile = getPicturePlayer().getPictures(playPosition).getQvData().getFileList().get(picIndex);
        Calendar calendar = mFile.getStartTime().toCalendar();
        String picPath = AppVariate.getDownloadPicPath(channel.getUid()) + mFile.getSaveFileName();
        File file = new File(picPath);

        if (file.exists() && file.length() > 0) {
            getP().updatePlaybackPicture(playPosition, picIndex, picPath, calendar);
        } else {
            showProgressBar();
            getP().playbackPicture(playPosition, getVideoPlayer().getChannelMap().get(playPosition),
                    getVideoPlayer().getSearchParamList().get(playPosition), false, picIndex, true);
        }
    }

    /**
     * Re-reads windows 0 to 3 from the grid's children, which change when the grid is rebuilt, and
     * caches each preview image and container. Windows with no known container are skipped.
     */
    public void refreshRlList() {
        for (int i = 0; i < 4; i++) {
            RelativeLayout rl = PlayWindowHelper.getPlayContainer(i, getPlayWindow());
            if (rl == null) continue;
            rl = (RelativeLayout) ((ViewGroup) mPagedDragDropGrid.getChildAtPos(i)).getChildAt(0);
            ImageView iv = rl.findViewById(R.id.preview_image_id);
            if (iv != null) {
                imgViewList.put(i, iv);
            }
            getPlayWindow().getPlayContainerArray().put(i, rl);
        }
    }

    @Deprecated
    private boolean isRetrying(int playPosition) {
        // Counts 0 to 9 as retrying; the default of -1 and any count of 10 or more do not.
        int retry = getVideoPlayer().getReconnectList().get(playPosition, -1);
        return retry >= 0 && retry < 10;
    }

    public enum Type {
        REMOTE, LOCAL
    }

    /**
     * Selects the window first, so the selection screen receives its search parameter, then opens
     * single-choice selection with the window's channel, or with an empty list when it has none.
     */
    @Override
    public void selectSingleDevice(int globalPos) {
        int page = getPlayWindow().getCurrentPage();
        int index = getPlayWindow().getIndex(globalPos);
        getPlayWindow().setCurrentIndex(index);

        itemClick(page, index, globalPos);
        List<ChannelCard> selectedDevs = new ArrayList<>(1);
        SubChannel channel = getVideoPlayer().getChannel(globalPos);
        if (channel != null) {
            selectedDevs.add(new ChannelCard(channel));
        }
        selectDevice(ChoiceMode.SINGLE, selectedDevs);
    }

    /**
     * Hides and removes the refresh icon; returns whether one was found.
     */
    public boolean hideRefreshButton(RelativeLayout rl) {
        if (rl == null) return false;
        ImageView iv = rl.findViewById(R.id.refreshid);
        if (iv != null) {
            iv.setVisibility(View.GONE);
            rl.removeView(iv);
            return true;
        }
        return false;

    }

    /**
     * 获取指定位置的rl
     */
    public RelativeLayout getPlayItemViewGroup(int position) {
        // Any exception, such as a child that is missing or not a RelativeLayout, is printed and
        // gives null.
        RelativeLayout rl = null;
        try {
            RelativeLayout vg = (RelativeLayout) mPagedDragDropGrid.getChildAtPos(position);
            rl = vg.findViewById(R.id.rl);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return rl;
    }

    @Override
    public void changeWindowNum(final int windowNum) {
        int pos = getPlayWindow().getWindowNum();
        LogUtil.i("changeWindowNum page = " + getPlayWindow().getCurrentPage() + ";globalPos = " + getPlayWindow().getCurrentPosition());
        // The count changes 300 ms later, and uses whatever position is current when it runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPlayWindow().setWindowNum(windowNum, getPlayWindow().getCurrentPosition(),
                        false, true, -1);
            }
        }, 300);

        // In picture mode, state bars for windows 0 to 3 are redrawn right away, before the
        // delayed change. Playing windows show state 4 and paused ones state 6. Since each playing
        // window sets the pause button, the last such window decides its final state.
        if (getP().isPictureMode() && windowNum == 4) {
            refreshRlList();
            for (int i = 0; i < 4; i++) {
                RelativeLayout rl = getPlayWindow().getPlayContainerArray().get(i);
                if (getPicturePlayer().getPicIsPlaybacking(i)) {
                    if (!getPicturePlayer().getPicIsPause(i)) {
                        showPlayWindowStateBar(i, R.string.playing, 4);
                        operationListener.operatePauseOrResume(false);
                    } else {
                        showPlayWindowStateBar(i, R.string.pause, 6);
                        operationListener.operatePauseOrResume(true);
                    }
                } else {
                    getP().dealStopState(i);
                }
            }
        }

    }

    /**
     * Toggles pause on the selected window. Video mode acts only when the player is in state 4 or
     * 6, and pausing also stops an active recording. In picture mode, pausing cancels downloads;
     * resuming cancels them as well and restarts from the current picture index, so no old
     * download finishes after the change.
     */
    public void pauseOrResumePlay(boolean isClickable) {
        int globalPos = getPlayWindow().getCurrentPosition();

        if (!getP().isPictureMode()) {
            if (getCurrentPc() == null) {
                return;
            }

            if (getCurrentPc().getPlayerState() == 4 || getCurrentPc().getPlayerState() == 6) {
                if (!getCurrentPc().isPausing()) {
                    getCurrentPc().pausePlaybackVideo();
                    if (getCurrentPc().isRecording()) {
                        getP().recordSwitch();
                    }
                    operationListener.operatePauseOrResume(true);
                } else {
                    getCurrentPc().resumePlaybackVideo();
                    operationListener.operatePauseOrResume(false);
                }
            }
        } else {
            if (getPicturePlayer().getPicIsPlaybacking(globalPos)) {
                if (!getPicturePlayer().getPicIsPause(globalPos)) {
                    getPicturePlayer().setPicIsPause(globalPos, true);
                    getP().disposeDownloadPicRunnableList(globalPos);
                    operationListener.operatePauseOrResume(true);
                    showPlayWindowStateBar(globalPos, R.string.pause, 6);
                } else {
                    getPicturePlayer().setPicIsPause(globalPos, false);
                    getPicturePlayer().setIsManualSinglePlay(globalPos, false);
                    getP().disposeDownloadPicRunnableList(globalPos);
                    operationListener.operatePauseOrResume(false);
                    showPlayWindowProgressBarView(globalPos, true);
                    SearchParam param = getVideoPlayer().getSearchParamList().get(globalPos);
                    getP().playbackPicture(globalPos, getVideoPlayer().getChannelMap().get(globalPos), param, false, getPicturePlayer().getCurrShowPicIndex(globalPos), false);
                }
            }
        }
    }

    /**
     * Marks the window as manually stepped and, if it is playing, pauses it before moving back one
     * picture. At index 0 it only shows a toast; a window that is not playing pictures is not
     * stepped.
     */
    public void playPrevPic() {
        int globalPos = getPlayWindow().getCurrentPosition();
        int index = getPicturePlayer().getCurrShowPicIndex(globalPos);
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        getPicturePlayer().setIsManualSinglePlay(globalPos, true);
        if (getPicturePlayer().getPicIsPlaybacking(globalPos)) {
            if (!getPicturePlayer().getPicIsPause(globalPos)) {
                pauseOrResumePlay(true);
                if (index > 0) {
                    getPicturePlayer().setCurrShowPicIndex(globalPos, index - 1);
                    getPicture(channel, globalPos, index - 1, true);
                } else {
                    toast("It's already the first picture");
                }
            } else {
                if (index > 0) {
                    getPicturePlayer().setCurrShowPicIndex(globalPos, index - 1);
                    getPicture(channel, globalPos, index - 1, true);
                } else {
                    toast("It's already the first picture");
                }
            }

        }
    }

    /**
     * Same as playPrevPic but forward. The last valid index is count minus 1, so with 5 pictures,
     * index 4 only shows the toast.
     */
    public void playNextPic() {
        int globalPos = getPlayWindow().getCurrentPosition();
        int index = getPicturePlayer().getCurrShowPicIndex(globalPos);
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        getPicturePlayer().setIsManualSinglePlay(globalPos, true);
        if (getPicturePlayer().getPicIsPlaybacking(globalPos)) {
            if (!getPicturePlayer().getPicIsPause(globalPos)) {
                pauseOrResumePlay(true);
                if (index < getPicturePlayer().getPicCount(globalPos) - 1) {
                    getPicturePlayer().setCurrShowPicIndex(globalPos, index + 1);
                    getPicture(channel, globalPos, index + 1, true);
                } else {
                    toast("It's already the last picture");
                }
            } else {
                if (index < getPicturePlayer().getPicCount(globalPos) - 1) {
                    getPicturePlayer().setCurrShowPicIndex(globalPos, index + 1);
                    getPicture(channel, globalPos, index + 1, true);
                } else {
                    toast("It's already the last picture");
                }
            }
        }
    }

    private class PlayWindowGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * In picture mode, double tap enters picture zoom from a multi-window grid and exits it
         * from one window. In video mode it toggles between one and four windows, and first
         * switches a playing player to play mode 0 before collapsing.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (getP().isPictureMode()) {
                if (getPlayWindow().getWindowNum() != 1) {
                    bottomMenu.setPicZoomMode();
                } else {
                    bottomMenu.exitPicZoomMode();
                }
                return true;
            }

            setCurrentPc(getVideoPlayer().getQvPcMap().get(getPlayWindow().getCurrentPosition()));
            if (getPlayWindow().getWindowNum() != 1) {
                final int curPc = getCurrentPcGlobalPos();
                if(getP().currentPcIsPlaying()){
                    getP().switchPlayMode(0,curPc);
                }

                changeWindowNum(1);

            } else {
                changeWindowNum(4);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.i("onSingleTapConfirmed");
            return true;
        }

        @Override
        public boolean onFling(final MotionEvent evt1, final MotionEvent evt2, float velocityX, float velocityY) {
            LogUtil.i("velocityX=" + velocityX);
            if (getPlayWindow().getWindowNum() != 1) {
                return mPagedDragDropGrid.ScrollRightOrLeft(velocityX);
            }
            LogUtil.i("Gesture velocityX=" + velocityX + ";velocityY");
            return true;
        }

    }

    /**
     * Full screen hides the title bar except in pad mode, turns the bottom menu transparent and
     * hides the top bar and parameters. In play mode 2 the time shaft also turns transparent and
     * the overlay is shown. The grid size is recorded in a posted runnable, after layout, and
     * ignored while either side is still zero.
     */
    @Override
    protected void setFullScreen(boolean isFullScreen) {
        refreshRlList();

        if (isFullScreen) {
            getTitlebar().setVisibility(AppVariate.isPadMode ? View.VISIBLE : View.GONE);
            if (getPlayWindow().getPlayMode() != 2) {
                mPagedDragDropGrid.getHideOrShowListener().showOrHide(false);
            } else {
                setAlpha(timeScaleShaft, true, false);
                mPagedDragDropGrid.getHideOrShowListener().showOrHide(true);
            }
            setAlpha(((ViewGroup) bottomMenu.getView()).getChildAt(0), true, true);
            setAbove(flTimerShaft, false);
            layoutTopIntervalBar.setVisibility(View.GONE);
        } else {

            setAlpha(timeScaleShaft, false, false);
            setAlpha(((ViewGroup) bottomMenu.getView()).getChildAt(0), false, true);
            setAbove(flTimerShaft, true);

            getTitlebar().setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            scaleAdjustBtn.setVisibility(View.VISIBLE);
            timeScaleShaft.setVisibility(View.VISIBLE);
            layoutTopIntervalBar.setVisibility(View.VISIBLE);
        }

        llPlaybackParams.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        LogUtil.i("currentPage=" + getPlayWindow().getCurrentPage());
        mPagedDragDropGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
        mPagedDragDropGrid.post(() -> {
            int width = mPagedDragDropGrid.getWidth();
            int height = mPagedDragDropGrid.getHeight();
            if (width > 0 && height > 0) {
                AppVariate.setPlayWindowWidth(width);
                AppVariate.setPlayWindowHeight(height);
                mPagedDragDropGrid.notifyDataSetChanged(getPlayWindow().isNormalMode());
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In picture mode the state bars are redrawn for the new layout.
        if (getP().isPictureMode()) {
            refreshRlList();
            for (int i = 0; i < 4; i++) {
                RelativeLayout rl = getPlayWindow().getPlayContainerArray().get(i);
                if (getPicturePlayer().getPicIsPlaybacking(i)) {
                    if (!getPicturePlayer().getPicIsPause(i)) {
                        showPlayWindowStateBar(i, R.string.playing, 4);

                    } else {
                        showPlayWindowStateBar(i, R.string.pause, 6);
                    }
                }
            }
        }

        // A speed popup that is showing is dismissed and built again from the cached array and
        // selection, so it matches the new configuration.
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
     * The bottomMenu parameter hides the field of the same name here. Transparent bottom menus get
     * the landscape colour at alpha 150, and other views keep their background at alpha 100.
     * Opaque mode sets the normal colours at alpha 255, the top of the Drawable alpha range.
     */
    @Override
    public void setAlpha(View view, boolean isTransparent, boolean bottomMenu) {
        int alpha;
        if (isTransparent) {
            if (bottomMenu) {
                view.setBackgroundColor(getResources().getColor(R.color.play_bottom_menu_bg_landscape));
                alpha = 150;
            } else {
                alpha = 100;
            }
        } else {
            if (bottomMenu) {
                view.setBackgroundColor(getResources().getColor(R.color.bottom_menu_bg));
            } else {
                if (view == timeScaleShaft) {
                    view.setBackgroundColor(getResources().getColor(R.color.public_bg_color));
                } else {
                    view.setBackgroundColor(Color.WHITE);
                }
            }
            alpha = 255;
        }
        if (view.getBackground() != null) {
            view.getBackground().setAlpha(alpha);
        }
    }

    /**
     * INVISIBLE keeps the shaft's space in the layout, unlike GONE.
     */
    public void showScalePanel(boolean isShowFullScreen) {
        int visibility = isShowFullScreen ? View.VISIBLE : View.INVISIBLE;
        timeScaleShaft.setVisibility(visibility);
    }

    /**
     * Builds and shows the text above a window. In video mode with state 4 it appends the speed: a
     * forward speed other than 1 as " (desc)", and rewind as " (-desc)". In picture mode it adds
     * position over count, so index 2 of 10 shows "3/10". A call with string id -1, as onResume
     * makes with state 5, has no text to show, so it clears the label and marks stateArray.
     */
    @Override
    public void showPlayWindowStateBar(int globalPos, int playStrId, int playState) {
        RelativeLayout rl = getPlayWindow().getPlayContainerArray().get(globalPos);
        if (rl == null) rl = getPlayWindowPlayCell(globalPos);
        if (rl == null) return;

        TextView deviceName = ((ViewGroup) rl.getParent()).findViewById(R.id.device_name);
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        String last = getPlayWindow().getLastStateDesList().get(globalPos);
        String stateStr = playStrId > 0 ? getString(playStrId) : "";
        if (!getP().isPictureMode()) {
            SpeedCtrl speedCtrl = getVideoPlayer().getSpeedCtrl(globalPos);
            switch (playState) {
                case 4:
                    switch (speedCtrl.getCtrlType()) {
                        case 1:
                            if (speedCtrl.getSpeedTimes() != 1) {
                                stateStr = stateStr + " (" + speedCtrl.getSpeedTimesDes() + ")";
                            }
                            break;
                        case -1:
                            stateStr = stateStr + " (-" + speedCtrl.getSpeedTimesDes() + ")";
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        if (channel != null && playStrId >= 0) {
            // The text is rewritten only when nothing was shown before or the new text is not
            // empty, so an empty state never wipes a label that is showing.
            if (TextUtils.isEmpty(last) || !TextUtils.isEmpty(stateStr)) {
                // State 5 without the connecting string clears the label once and records the
                // empty text, so repeated calls do nothing.
                if (playState == 5 && playStrId != R.string.connecting) {
                    if (!"".equals(last)) {
                        updateTextView(deviceName, "");
                        getP().getPlayWindow().getLastStateDesList().put(globalPos, "");
                    }
                } else {
                    if (!getP().isPictureMode()) {
                        if (playStrId < 0) {
                            updateTextView(deviceName, "");
                        } else {
                            updateTextView(deviceName, channel.getName() + "  " + stateStr);
                        }
                    } else {
                        if (getPicturePlayer().getPicIsPlaybacking(globalPos)) {
                            int picCount = getPicturePlayer().getPicCount(globalPos);
                            int currIndex = getPicturePlayer().getCurrShowPicIndex(globalPos);
                            if (picCount > 0) {
                                // While the time shaft is being dragged in this window, the
                                // counter is not updated.
                                if (!getPicturePlayer().getIsDraggingTimeShaft(globalPos)) {
                                    updateTextView(deviceName, channel.getName() + "  " + stateStr + "     " + (currIndex + 1)
                                            + "/" + picCount);
                                }
                            } else {
                                updateTextView(deviceName, channel.getName() + "  " + stateStr);
                            }
                        } else {
                            updateTextView(deviceName, "");
                        }
                    }
                    getPlayWindow().getLastStateDesList().put(globalPos, stateStr);
                }
            }
        } else {
            updateTextView(deviceName, "");
            stateArray.put(globalPos, true);
        }
    }

    private void updateTextView(TextView textView, String text) {
        // Skips setText when the trimmed current text already matches.
        if (!text.equals(textView.getText().toString().trim())) {
            textView.setText(text);
        }
    }

    @Override
    public void showSearchParamLeftIconView(boolean isPic) {
        int currentTypeVisibility = isPic ? View.INVISIBLE : View.VISIBLE;
        tvType.setVisibility(currentTypeVisibility);
    }

    @Override
    public void showSearchParamView(SearchParam param) {
        // Expects space-separated date and time strings, with a colon in the end time. A search
        // date "D 08:00" and an end time "D 23:59:59" show the date D, converted by
        // PersianCalendarUtil, and "08:00 ~ 23:59".
        if (param == null) param = SearchParam.getDefaultInstance();
        String typeStr = "";
        switch (param.getRecordType()) {
            case 0:
                typeStr = getString(R.string.channel_type1);
                break;
            case 1:
                typeStr = getString(R.string.channel_type2);
                break;
            case 2:
                typeStr = getString(R.string.alarmmanager_menu);
                break;
            default:
                typeStr = getString(R.string.str_all);
                break;
        }
        tvType.setText(typeStr);

        String date = param.getSearchDate().split(" ")[0];
        String endTimeAll = param.getEndTime().split(" ")[1];
        String searchTime = param.getSearchDate().split(" ")[1] + " ~ " + endTimeAll.substring(0, endTimeAll.lastIndexOf(":"));

        tvSearchDate.setText(PersianCalendarUtil.INSTANCE.toMatchDateStr(date));
        tvSearchTime.setText(searchTime);
    }

    @BindView(R.id.playback_rg_navigation)
    RadioGroup rgNavigation;
    @BindView(R.id.playback_rb_photo)
    RadioButton rbPhoto;
    @BindView(R.id.playback_rb_record)
    RadioButton rbRecord;
    /**
     * Search date and times from the last selection result; searchStartTime is the search date
     * with ":00" appended.
     */
    String mSearchDate = "";
    String searchStartTime = "";
    String searchEndTime = "";

    /**
     * Switching to photos stops everything without replay, turns on picture mode and sets windows
     * 0 to 3 to state 0 after 300 ms. A zoom attacher is kept only with one window. Switching to
     * video also clears every player and channel. Repeating the current mode returns before the
     * final refresh.
     */
    public RadioGroup.OnCheckedChangeListener navigationChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.playback_rb_photo:
                    if (getP().isPictureMode()) return;

                    getPlayWindow().setZoomPosition(-1);
                    timeScaleShaft.isPicMode = true;
                    stopAll(false, true);
                    getP().setIsPictureMode(true);
                    mHandler.postDelayed(() -> {
                        for (int i = 0; i < 4; i++) {
                            getP().updatePlayWindowByState(i, 0);
                        }
                    }, 300);
                    bottomMenu.switchToPictureMode();
                    if (getPlayWindow().getWindowNum() == 1) {
                        ImageView iv = getPlayWindow().getIvPlayView(getPlayWindow().getCurrentPosition());
                        if (iv != null) {
                            mZoomAttacher = new PhotoViewAttacher(iv);
                            mZoomAttacher.setPlaybackFragmentQv(PlaybackFragmentQv.this);
                        }
                    } else {
                        if (mZoomAttacher != null) {
                            mZoomAttacher.cleanup();
                            mZoomAttacher = null;
                        }
                    }
                    showOrHideAllSvPlayView(false);
                    break;
                case R.id.playback_rb_record:
                    if (!getP().isPictureMode()) return;

                    getPlayWindow().setZoomPosition(-1);
                    timeScaleShaft.isPicMode = false;
                    stopAll(false, true);
                    getVideoPlayer().getQvPcMap().clear();
                    removeAllSvPlayView();
                    getVideoPlayer().getChannelMap().clear();
                    getP().setIsPictureMode(false);
                    bottomMenu.switchToVideoMode();
                    if (mZoomAttacher != null) {
                        mZoomAttacher.cleanup();
                        mZoomAttacher = null;
                    }
                    showOrHideAllSvPlayView(true);
                    break;
            }
            showSearchParamLeftIconView(getP().isPictureMode());
            getP().refreshSearchParam(getPlayWindow().getCurrentPosition(), false);
        }
    };

    @Deprecated
    private boolean isChangeWindow = false;
    /**
     * Set by onActivityResult and consumed by the next onResume, which then starts searches or
     * picture playback instead of resuming.
     */
    private boolean isActivityResult = false;

    /**
     * Sets the result flag for any return, including a cancel. Code 203 only starts the wait poll.
     * Request 100 with data reads the new search: code 200 replaces all windows with the selected
     * channels, and code 201 replaces only the selected window.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        isActivityResult = true;

        operationListener.operatePauseOrResume(false);
        if (resultCode == 203) {
            mHandler.sendEmptyMessage(564);
            return;
        }
        if (requestCode == 100 && intent != null) {
            mSearchDate = intent.getStringExtra("searchDate");
            searchEndTime = intent.getStringExtra("endTime");

            // A search date ending in hours and minutes becomes a start time with seconds, e.g.
            // "08:00" becomes "08:00:00".
            searchStartTime = mSearchDate + ":00";
            recordType = intent.getIntExtra("fileType", 0xff);
            ArrayList<ChannelCard> selectedDevices = intent.getParcelableArrayListExtra("selectedDevices");
            List<SubChannel> channelList = DeviceManager.getSubChannelListFromChannelCardList(selectedDevices);
            if (!getP().isPictureMode()) {
                int searchStream = intent.getIntExtra("searchStream", 1);
                // Full reselection resets the flags, speeds, players, channels and layouts; on the
                // four-window default the grid returns to 4 windows. It fills windows from 0 in
                // selection order and searches every window that is not already searching.
                if (resultCode == 200) {
                    getVideoPlayer().searchResultFlagArray.clear();
                    getVideoPlayer().getSpeedCtrlArray().clear();
                    getPlayWindow().setAllStop(false);
                    stopAllPc();

                    getVideoPlayer().getChannelMap().clear();
                    stateArray.clear();

                    getPlayWindow().clearAllLayout();

                    if (AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW && getPlayWindow().getWindowNum() == 1) {
                        getPlayWindow().setWindowNum(4, 0, false, true, -1);
                    }
                    for (int index = 0; index < channelList.size(); index++) {
                        SubChannel channel = channelList.get(index);
                        if (channel != null) {
                            channel.setStop(false);
                            getVideoPlayer().getChannelMap().put(index, channel);
                            SearchParam param = new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate, searchStream);
                            getVideoPlayer().getSearchParamList().put(index, param);
                        }
                    }

                    LogUtil.i("channel list size=" + channelList.size());

                    for (Integer position : getVideoPlayer().getChannelMap().keySet()) {
                        if (!getVideoPlayer().getIsSearchingArray().get(position, false)) {
                            SubChannel channel = getVideoPlayer().getChannelMap().get(position);
                            SearchParam param = new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate, searchStream);
                            getP().searchVideoFileList(position, channel, param);
                        }
                    }

                    showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(0));
                } else if (resultCode == 201) {
                    getPlayWindow().setAllStop(false);
                    if (channelList.size() <= 0) return;
                    int currentGlobalPos = getPlayWindow().getCurrentPosition();
                    SubChannel channel = channelList.get(0);
                    SearchParam param = new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate, searchStream);
                    getVideoPlayer().getSearchParamList().put(currentGlobalPos, param);
                    // A channel can play in one window only. If it is in another window, that
                    // window loses the channel, its player is stopped and its speed setting is
                    // removed.
                    if (getVideoPlayer().getChannelMap().contains(channel)) {
                        //同一个通道只能播放一个窗口
                        Iterator<Map.Entry<Integer, SubChannel>> iterator = getVideoPlayer().getChannelMap().entrySet().iterator();
                        int position = 0;
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, SubChannel> entry = iterator.next();
                            SubChannel value = entry.getValue();
                            if (value == null || !value.equals(channel)) continue;
                            position = entry.getKey();
                            break;
                        }
                        if (position != currentGlobalPos) {
                            getVideoPlayer().getChannelMap().remove(position);
                            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(position);
                            if (pc != null) {
                                QvPlayerCoreApi.stopPlayerCore(pc, true);
                            }
                            getVideoPlayer().removeSpeedCtrl(position);
                        }
                    }
                    getVideoPlayer().getChannelMap().put(currentGlobalPos, channel);

                    // The old result flag is deleted, and the window's current player stopped,
                    // before a new search starts.
                    getVideoPlayer().searchResultFlagArray.delete(currentGlobalPos);
                    QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(currentGlobalPos);
                    if (pc != null) {
                        getP().stopPlayerCore(pc, true);
                    }
                    getP().searchVideoFileList(currentGlobalPos, channel, param);
                }
                operationListener.enableForwardSpeed(true);
                operationListener.enableRewindSpeed(true);

            } else {
                // 图片模式下，清空之前所有数据，重新搜索

                getPicturePlayer().getIsDraggingTimeShaftArray().clear();

                getPlayWindow().clearAllLayout();
                // Picture mode stores channels and parameters only; the downloads start in the
                // onResume that follows, through the isActivityResult branch.
                if (resultCode == 200) {

                    // 清空所有数据，将所有window初始化为停止状态
                    for (int i = 0; i < 4; i++) {
                        initPlaybackPicParam(i);
                        getPlayWindow().cleanIvPlayView(i);
                    }
                    if (getPlayWindow().getWindowNum() == 1) {
                        getPlayWindow().setWindowNum(4, 0, false, true, -1);
                    }
                    for (int playPosition = 0; playPosition < channelList.size(); playPosition++) {
                        SubChannel channel = channelList.get(playPosition);
                        getVideoPlayer().getChannelMap().put(playPosition, channel);
                        searchStartTimeList.put(playPosition, searchStartTime);
                        searchEndTimeList.put(playPosition, searchEndTime);
                        SearchParam param = new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate);
                        getVideoPlayer().getSearchParamList().put(playPosition, param);
                    }
                    operationListener.operatePauseOrResume(false);
                } else if (resultCode == 201) {
                    // Cleanup runs on the current position, but with one window the new channel
                    // goes to lastGlobalPos.
                    int currentGlobalPos = getPlayWindow().getCurrentPosition();
                    getP().disposeDownloadPicRunnableList(currentGlobalPos);
                    initPlaybackPicParam(currentGlobalPos);
                    getPlayWindow().cleanIvPlayView(currentGlobalPos);
                    getP().dealStopState(currentGlobalPos);
                    if (channelList.size() <= 0) return;

                    SubChannel channel = channelList.get(0);
                    if (getPlayWindow().getWindowNum() == 1) {
                        currentGlobalPos = getPlayWindow().getLastGlobalPos();
                    }
                    searchStartTimeList.put(currentGlobalPos, searchStartTime);
                    searchEndTimeList.put(currentGlobalPos, searchEndTime);
                    getVideoPlayer().getChannelMap().put(currentGlobalPos, channel);
                    recordType = 0xff;
                    SearchParam param = new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate);
                    getVideoPlayer().getSearchParamList().put(currentGlobalPos, param);
                }
            }
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Resets one picture window: channel, picture state, search times and search parameter.
     */
    private void initPlaybackPicParam(int globalPos) {
        getVideoPlayer().getChannelMap().remove(globalPos);
        getPicturePlayer().initParamValue(globalPos);
        searchStartTimeList.put(globalPos, null);
        searchEndTimeList.put(globalPos, null);
        getVideoPlayer().getSearchParamList().remove(globalPos);
    }

    private void showProgressBar() {
        showPlayWindowProgressBarView(getPlayWindow().getCurrentPosition(), true);
        showPlayWindowAddBtnView(getPlayWindow().getCurrentPosition(), false);
    }

    @Override
    public void showPlayWindowProgressBar(int globalPos) {
        showPlayWindowProgressBarView(globalPos, true);
        showPlayWindowAddBtnView(globalPos, false);
        showPlayWindowRefreshBtnView(globalPos, false);
    }

    @Override
    public void showIsPlayBacking(boolean operatePauseOrResume) {
        // The flag is inverted: playing (true) shows the pause button as not paused.
        operationListener.operatePauseOrResume(!operatePauseOrResume);
    }

    @Override
    public void onValueChange(float value) {

    }

    /**
     * Handles a finished drag on the current window. Video mode walks the files in order and seeks
     * to the dropped time inside a file, to the next file's start when the drop falls before or
     * between files, or to the last file's end after all of them. With files 10:00–10:30 and
     * 11:00–11:30, a drop at 10:45 seeks to 11:00 and a drop at 12:00 seeks to 11:30.
     */
    @Override
    public void onValueChangeEnd(Calendar mCalendar) {
        final int globalPos = getPlayWindow().getCurrentPosition();

        SubChannel channel = getVideoPlayer().getChannel(globalPos);
        if (channel == null) return;
        if (!getP().isPictureMode()) {
            Video video = getVideoPlayer().getVideoArray().get(globalPos);
            if (video != null) {
                // An active recording is stopped before the seek.
                if (getCurrentPc() != null && getCurrentPc().isRecording()) {
                    getP().recordSwitch();
                }
                List<QvMediaFile> fileList = video.getQvData().getFileList();
                Calendar lastCalendar = null;
                for (int i = 0; i < fileList.size(); i++) {
                    QvMediaFile file = fileList.get(i);
                    Calendar startCalendar = file.getStartTime().toCalendar();
                    Calendar endCalendar = file.getEndTime().toCalendar();
                    if (i == 0 && mCalendar.before(startCalendar)) {
                        timeScaleShaft.setCalendar(startCalendar);
                        playAndSeek(globalPos, startCalendar, video);
                        return;
                    } else if (lastCalendar != null) {
                        if (mCalendar.after(lastCalendar) && mCalendar.before(startCalendar)) {
                            timeScaleShaft.setCalendar(startCalendar);
                            playAndSeek(globalPos, startCalendar, video);
                            return;
                        }
                    }
                    if (mCalendar.after(startCalendar) && mCalendar.before(endCalendar)) {
                        timeScaleShaft.setCalendar(mCalendar);
                        playAndSeek(globalPos, mCalendar, video);
                        return;
                    } else if (i == fileList.size() - 1) {
                        LogUtil.i("last seek到最后一点");
                        timeScaleShaft.setCalendar(endCalendar);
                        playAndSeek(globalPos, endCalendar, video);
                    } else {
                        lastCalendar = endCalendar;
                    }
                }
            }
        } else {
            // Picture mode cancels downloads, marks the window as dragging and unpaused, then
            // restarts one second later from the index matching the drop. A drop at or before the
            // first start plays index 0, and a drop after the last start plays the last index.
            if (getPicturePlayer().getPicIsPlaybacking(globalPos)) {

                getP().disposeDownloadPicRunnableList(globalPos);
                getPicturePlayer().setIsDraggingTimeShaft(globalPos, true);
                getPicturePlayer().setPicIsPause(globalPos, false);
                getPicturePlayer().setIsManualSinglePlay(globalPos, false);
                operationListener.operatePauseOrResume(false);
                showProgressBar();
                Picture pic = getPicturePlayer().getPicturesArray().get(globalPos);
                if (pic == null) return;
                List<QvMediaFile> fileList = pic.getQvData().getFileList();
                if (fileList == null || fileList.size() <= 0) return;
                final SearchParam param = getVideoPlayer().getSearchParamList().get(globalPos);
                QvMediaFile firstFile = fileList.get(0);
                QvMediaFile lastFile = fileList.get(fileList.size() - 1);
                Calendar firstCalendar = firstFile.getStartTime().toCalendar();
                Calendar lastCalendar = lastFile.getStartTime().toCalendar();

                if (mCalendar.before(firstCalendar) || mCalendar.equals(firstCalendar)) {

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getP().playbackPicture(globalPos, channel, param, false, 0, false);
                        }
                    }, 1000);
                } else if (mCalendar.after(firstCalendar) && mCalendar.before(lastCalendar)) {
                    calendarList.clear();
                    for (int i = 0; i < fileList.size(); i++) {
                        QvMediaFile file = fileList.get(i);
                        Calendar calendar = file.getStartTime().toCalendar();

                        calendarList.put(i, calendar);
                    }

                    // Takes the file after the interval holding the drop, so with starts 10:00,
                    // 10:05 and 10:10 a drop at 10:07 picks index 2.
                    for (int i = 0; i < calendarList.size() - 1; i++) {
                        if (mCalendar.after(calendarList.get(i)) &&
                                (mCalendar.before(calendarList.get(i + 1)) || mCalendar.equals(calendarList.get(i + 1)))) {
                            indexAfterChangeValue = i + 1;
                        }
                    }

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getP().playbackPicture(globalPos, channel, param, false, indexAfterChangeValue, false);
                        }
                    }, 1000);

                } else if (mCalendar.after(lastCalendar)) {
                    indexAfterChangeValue = fileList.size() - 1;
                    if (getPicturePlayer().getCurrShowPicIndex(globalPos) + 1 == getPicturePlayer().getPicCount(globalPos)) {
                        toast("It's already the last picture");
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getP().playbackPicture(globalPos, channel, param, false, indexAfterChangeValue, false);
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Needs a player with a cid. A paused player is resumed first. A playing one gets the seek
     * time and flags set on its Video at once. A stopped one is reconnected, and the seek is set
     * 50 ms later.
     */
    public void playAndSeek(int globalPos, Calendar calendar, final Video video) {

        final QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
        if (pc == null || TextUtils.isEmpty(pc.getCid())) return;
        if (pc.isPausing()) {
            pc.resumePlaybackVideo();
            operationListener.operatePauseOrResume(false);
        }
        if (QvPlayerCoreApi.isPlaying(pc)) {
            video.setSeekCalendar(calendar);
            video.setNeedSeekToStart(true);
            video.setNeedSendSeekCmd(true);
        } else if (QvPlayerCoreApi.isStop(pc)) {
            getP().reConnectThread(globalPos, mHandler, pc, getVideoPlayer().getChannelMap().get(globalPos));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    video.setSeekCalendar(calendar);
                    video.setNeedSeekToStart(true);
                    video.setNeedSendSeekCmd(true);
                }
            }, 50);
        }
    }

    /**
     * When the file starts before the video's start, the offset is the gap in milliseconds: a file
     * at 09:58 and a video start at 10:00 give 120000, and a seek back to the current play
     * position is requested.
     */
    public void adjustStartTime(Video video, TVideoFile file) {
        Date videoStartDate = video.getStartDate();

        Date fileStartDate = VideoUtil.getFileStartTime(file).getTime();
        if (fileStartDate.before(videoStartDate)) {
            video.setCurrentOffset(videoStartDate.getTime() - fileStartDate.getTime());
            video.setNeedSeekToStart(true);
            video.setNeedSendSeekCmd(true);
            video.setSeekCalendar(video.getCurrentPlayCalendar());
        }

    }

    /**
     * Delivered on the main thread, and handed to the presenter to update the device info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoUpdateEvent(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceInfoUpdateEvent: " + event.getUid());
        getP().updateDeviceInfo(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceShareCancelEvent(DeviceShareCancelEvent event) {
        LogUtil.i("onDeviceShareCancelEvent: " + event.getUid());
        getP().shareCancel(event.getUid());

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showTimeShaftView(List<TimeShaftRegionItem> listFile, Calendar currentShowCalendar) {
        showTimeShaftView(listFile, currentShowCalendar, false);
    }

    @Override
    public void showTimeShaftView(List<TimeShaftRegionItem> listFile, Calendar currentShowCalendar, boolean onlyRefreshNull) {
        // With onlyRefreshNull, data is set only while the shaft is still empty.
        if (onlyRefreshNull && (timeScaleShaft.getTimeShaftData() != null)) return;
        timeScaleShaft.setTimeShaftDataAndCurrentTime(listFile, currentShowCalendar);
    }

    @Override
    public void updateTimeShaftCurrTime(Calendar currentShowCalendar) {
        // Ignored while the shaft has no data, so an emptied shaft is not moved.
        if (timeScaleShaft.getTimeShaftData() == null) return;
        timeScaleShaft.setCalendar(currentShowCalendar);
    }

    @Override
    public void showPlaySwitchView(boolean isPause) {
        getBottomMenuOperateListener().operatePauseOrResume(isPause);
    }

    /**
     * Caches the array and selection for onConfigurationChanged and builds a new popup each time;
     * picking an item applies the speed through the presenter and closes the popup.
     */
    @Override
    public void showForwardSpeedSelectPopView(final SpeedCtrl[] speedCtrlArr, final SpeedCtrl selectedCtrl) {
        this.selectedCtrl = selectedCtrl;
        this.speedCtrlArr = speedCtrlArr;
        pwForwardSpeed = new BaseBottomPopupWindow(mContext) {
            @Override
            public View onCreateContentView() {
                return createForwardSpeedListView(speedCtrlArr, selectedCtrl);
            }
        };
        pwForwardSpeed.show();
    }

    private View createBackSpeedListView(final SpeedCtrl[] speedCtrlArr, final SpeedCtrl selectedCtrl) {
        View view = getLayoutInflater().inflate(R.layout.popwindow_speed, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ListView lv = (ListView) view.findViewById(R.id.lv_data);
        tvTitle.setText(R.string.playback_select_rewind_speed);
        tvCancel.setOnClickListener(view1 -> {
            if (pwRewindSpeed != null && pwRewindSpeed.isShowing()) {
                pwRewindSpeed.dismiss();
            }
        });

        SpeedAdapter adapter = new SpeedAdapter(speedCtrlArr, selectedCtrl, getLayoutInflater(), getResources(), ctl -> {
            getP().rewindSpeedCtrl(ctl);
            hideRewindSpeedSelectPopView();
        });
        lv.setAdapter(adapter);
        return view;
    }

    private View createForwardSpeedListView(final SpeedCtrl[] speedCtrlArr, final SpeedCtrl selectedCtrl) {
        View view = getLayoutInflater().inflate(R.layout.popwindow_speed, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ListView lv = view.findViewById(R.id.lv_data);
        tvTitle.setText(R.string.playback_select_forward_speed);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwForwardSpeed != null && pwForwardSpeed.isShowing()) {
                    pwForwardSpeed.dismiss();
                }
            }
        });

        SpeedAdapter adapter = new SpeedAdapter(speedCtrlArr, selectedCtrl, getLayoutInflater(), getResources(), new SpeedAdapter.OnSpeedItemClickListener() {
            @Override
            public void onClick(SpeedCtrl ctl) {
                getP().forwardSpeedCtrl(ctl);
                hideForwardSpeedSelectPopView();
            }
        });
        lv.setAdapter(adapter);
        return view;
    }

    @Override
    public void showRewindSpeedSelectPopView(final SpeedCtrl[] speedCtrlArr, final SpeedCtrl selectedCtrl) {
        this.speedCtrlArr = speedCtrlArr;
        this.selectedCtrl = selectedCtrl;
        pwRewindSpeed = new BaseBottomPopupWindow(mContext) {
            @Override
            public View onCreateContentView() {
                return createBackSpeedListView(speedCtrlArr, selectedCtrl);
            }
        };
        pwRewindSpeed.show();
    }

    @Override
    public void showBottomMenuEnableState(PlaybackMenuEnable menuEnable) {
        getBottomMenuOperateListener().enableForwardSpeed(menuEnable.isForwardSpeedEnable());
        getBottomMenuOperateListener().enableRewindSpeed(menuEnable.isRewindSpeedEnable());
    }

    /**
     * Overload that builds a plain list with SpeedTimesAdapter and takes an external item-click
     * listener.
     */
    private View createBackSpeedListView(SpeedCtrl[] speedCtrArr, SpeedCtrl currentSpeedCtr,
                                         AdapterView.OnItemClickListener listener) {
        View view = View.inflate(getActivity(), R.layout.publico_include_list, null);
        ListView lv = view.findViewById(R.id.publico_lv_list);
        lv.setAdapter(new SpeedTimesAdapter(getActivity(), speedCtrArr, currentSpeedCtr));
        lv.setOnItemClickListener(listener);
        return view;
    }

    @Override
    public void hideForwardSpeedSelectPopView() {
        if (pwForwardSpeed != null && pwForwardSpeed.isShowing()) {
            pwForwardSpeed.dismiss();
        }
    }

    @Override
    public void showSetForwardSpeedSucceedView(SpeedCtrl forwardSpeedCtrl) {
        hideForwardSpeedSelectPopView();
        showSpeedCtrlSwitchView(forwardSpeedCtrl);
    }

    @Override
    public void hideRewindSpeedSelectPopView() {
        if (pwRewindSpeed != null && pwRewindSpeed.isShowing()) {
            pwRewindSpeed.dismiss();
        }
    }

    @Override
    public void showSetRewindSpeedSucceedView(SpeedCtrl rewindSpeedCtrl) {
        hideRewindSpeedSelectPopView();
        showSpeedCtrlSwitchView(rewindSpeedCtrl);
    }

    @Override
    public void showSpeedCtrlSwitchView(SpeedCtrl speedCtrl) {
        // The same SpeedCtrl goes to both forward and rewind buttons, so each button can show the
        // current speed.
        getBottomMenuOperateListener().operateForwardSpeed(speedCtrl);
        getBottomMenuOperateListener().operateRewindSpeed(speedCtrl);

    }

    public PicturePlayer getPicturePlayer() {
        return getP().getPicturePlayer();
    }
}
