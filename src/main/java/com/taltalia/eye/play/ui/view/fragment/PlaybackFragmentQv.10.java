package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.b_2;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.core.ktx.download.DownloadManager;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.publico.widget.PlaybackVerticalMenuLayout;
import com.taltalia.eye.play.ui.adapter.CalendarPagerAdapter;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTimeUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Remote playback screen. It serves as the playback view, the window and grid listener, and the
 * time ruler cursor and mode listener.
 */
@Route(path = "/play/remotePlayBack")
@SuppressLint("UseSparseArrays")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv>
        implements PlaybackContractQv.View,View.OnClickListener,
        PlayWindow.OnWindowNumChangeListener , OnPagedGridLayoutLoadListener, IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {

    /**
     * Maps grid index 0 to 3 to that window's preview ImageView. It is filled by refreshRlList.
     */
    public HashMap<Integer, ImageView> imgViewList = new HashMap<>();

    protected ViewGroup bottomLayout;
    public Button scaleAdjustBtn;
    public Button btnPreview;
    /**
     * Keyed by window position and filled only when a day is picked in picture mode.
     */
    public HashMap<Integer, String> searchStartTimeList = new HashMap<>();
    public HashMap<Integer, String> searchEndTimeList = new HashMap<>();
    /**
     * While this is false, selectSingleChannel shows a tip instead of switching.
     */
    private boolean isStopScroll = true;
    private TimeRulerBar timeScaleShaft;
    private CalendarPagerAdapter adapter;
    private boolean isShowFrameView = false;
    /**
     * When true, picking a calendar day applies the date to every channel, not only the current
     * window.
     */
    private boolean isFourPlayback = false;
    PlaybackVerticalMenuLayout playabckVerticalMenuLayout;

    /**
     * When playback was opened from preview, this returns through playbackJumpPreviewSwitch.
     * Otherwise it needs an activity and mainService, and it switches only when the current window
     * has a channel. With no channel, no flag changes.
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

        // The ruler mode is saved to a static before switching away.
        Constants.CURRENT_TIME_RULER = timeScaleShaft.getCurrentMode();
        com.taltalia.eye.publico.entity.subDevices.SubChannel channel = getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition());
        if(channel != null){
            // These flags are set only once a channel is known, right before preview is opened
            // with that single channel.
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

    public void refreshDelay() {
        mPagedGrid.getHideOrShowListener().showOrHide(true,true,false);
    }

    /**
     * Only indices 0 to 3 that have a play container are handled. Each grid child must be a
     * ViewGroup whose first child is a RelativeLayout. That layout is registered again as the
     * container and its preview image is cached.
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

    @Override
    public void requestThreeTimeData(int gpsPos){
        String channeName = getVideoPlayer().getQvPlayerChannelName(gpsPos);
        // Cached calendar data is keyed by channel name. It is pushed to the calendar view only
        // when the request is for the window now selected, so answers for other windows do not
        // overwrite what the user sees.
        if (getVideoPlayer().getPlayerCoreAllTimeCalendarMap().containsKey(channeName)) {
            Map<String, b_2> mapAllTimeCalendar = getVideoPlayer().getPlayerCoreAllTimeCalendarMap().get(channeName);
            // Only update the calendar when the requested position is the current one
            if (gpsPos == getCurrentPcGlobalPos()) {
                binding.playbackCalendarView.setSchemeDate(mapAllTimeCalendar);
                adapter.setDate(mapAllTimeCalendar);
            }

        } else {
            String mStrSearchDate = getVideoPlayer().getSearchParam(gpsPos).getSearchDate();
            // The search date has the form "yyyy-MM-dd HH:mm", so after splitting on "-" the first
            // two parts are the year and the month. A date without "-" marks nothing here and also
            // fails the parse below.
            if (mStrSearchDate.contains("-")) {
                String[] dateArray = mStrSearchDate.split("-");
                timeLineMarker(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]), gpsPos);
            }
            try {
                String dateStr = mStrSearchDate;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = sdf.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Stepping back one month and then forward two marks the months on both sides of
                // the search month. Calendar rolls the year over, so January gives December of the
                // year before and then February. One is added to the result because Calendar.MONTH
                // counts from zero.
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
     * Channel selection is refused while the time ruler is still scrolling.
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
     * Background alpha is 255 when the view is shown, 150 when hidden in landscape and 100 when
     * hidden in portrait. A hidden portrait view keeps its current background and changes only its
     * alpha. A view without a background is left unchanged.
     */
    @Override
    public void setAlpha(View view, boolean hide, boolean isLandscape) {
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
     * Does nothing when no channel is mapped to gpsPos.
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

    @Override
    protected void setFullScreen(boolean isFull) {
        if(checkBindingFail()){
            return;
        }
        showPlayBackFrameSwitch(isShowFrameView);
        refreshRlList();
        if (isFull) {
            getTitlebar().setVisibility(AppVariate.isPadMode ? View.VISIBLE : View.GONE);
            // In play mode 2 the ruler is dimmed and the overlay is shown. Every other mode hides
            // the overlay.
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

            // The vertical menu is updated 100 ms later rather than at once.
            getVerticalMenu().postDelayed(this::_lambda$setFullScreen$20, 100);

    }else {

           getTitlebar().setVisibility(View.VISIBLE);
            setAlpha(timeScaleShaft, false, false);
            bottomLayout.setVisibility(View.VISIBLE);
            binding.llCalendarLayout.setVisibility(View.VISIBLE);
            binding.btnPreview.setVisibility(View.VISIBLE);
            binding.playbackLayoutTopIntervalBar.setVisibility(View.VISIBLE);
            binding.playbackFlTimerShaft.setVisibility(View.VISIBLE);
            binding.scalePanel.setVisibility(View.VISIBLE);
            binding.menuVertical.getRoot().setVisibility(View.GONE);
            binding.scalePanel.setVisibility(View.VISIBLE);
            scaleAdjustBtn.setVisibility(View.VISIBLE);
        }
        LogUtil.i("currentPage=" +getPlayWindow().getCurrentPage());
        // The ruler mode is read now, so the delayed task uses the mode from the time of the call.
        String currentMode = timeScaleShaft.getCurrentMode();
        timeScaleShaft.postDelayed(()->{
            _lambda$setFullScreen$21(currentMode);
        }, 100);

        // Posting to the grid runs this after the pending layout pass.
        mPagedGrid.post(() -> {
            _lambda$setFullScreen$22(isFull);
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setListener() {
        if(checkBindingFail()){
            return;
        }
        // The vertical menu's operation listener comes from playabckVerticalMenuLayout, which must
        // be set before this runs.
        mVerticalOperationListener = playabckVerticalMenuLayout.getOperationListener();
        binding.playbackRgNavigation.setOnCheckedChangeListener(navigationChangeListener);
        // The portrait button and its "H" twin both step the current window one frame forward. The
        // pair below steps it back.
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
        binding.btDownloadStart.setOnClickListener(view -> _lambda$setListener$3(view));
        binding.btDownloadCancel.setOnClickListener(view -> _lambda$setListener$4(view));
        binding.clDownload.setOnClickListener(view -> _lambda$setListener$5(view));
        // The fragment is the lifecycle owner, so download count updates stop reaching it once it
        // is destroyed.
        DownloadManager.INSTANCE.getDownloadingCount().observe(this, integer -> _lambda$setListener$6(integer));

        // Only days of the visible week that also appear in the channel's all-time calendar get
        // scheme marks, matched by their string form. The key is "cid,channelNo". With no data an
        // empty map is set, which clears the marks. With no core at the current position the marks
        // stay as they were.
        binding.playbackCalendarView.setOnWeekChangeListener(new CalendarView.o_2() {
            @Override
            public void onWeekChange(List<b_2> weekCalendars) {
                Map<String, b_2> mapAllWeekCalendarSelect = new HashMap<>();
                QvPlayerCore core = getVideoPlayer().getQvPcMap().get(getPlayWindow().getCurrentPosition());
                if (core == null) {
                    return;
                }
                String key = core.getCid() + "," + core.getChannelNo();
                Map<String, b_2> allTimeCalendar = getVideoPlayer().getPlayerCoreAllTimeCalendarMap().get(key);
                if (allTimeCalendar != null) {
                    for (Object aValue : allTimeCalendar.values()) {
                        for (b_2 weekCalendar : weekCalendars) {
                            if (aValue.toString().equals(weekCalendar.toString())) {
                                mapAllWeekCalendarSelect.put(weekCalendar.toString(), weekCalendar);
                            }
                        }
                    }
                }
                binding.playbackCalendarView.setSchemeDate(mapAllWeekCalendarSelect);
            }
        });

        binding.playbackCalendarView.setOnCalendarSelectListener(new CalendarView.j_2() {
            @Override
            public void onCalendarOutOfRange(b_2 calendar) {
                System.out.println("1");
            }

            @Override
            public void onCalendarSelect(b_2 calendar, boolean isClick) {
                LogUtil.i("onCalendarSelect calendar = " +  calendar.toString() + ", isClick = " + isClick);
                // A selection that is not a click only clears the timeline markers and starts no
                // search.
                if (!isClick) {
                    clearTimeLineMarker();
                    return;
                }
                AppVariate.setChooseCalendarStr(calendar.toString());
                // Locale.ENGLISH keeps the digits ASCII. Month and day are zero-padded, so month 3
                // and day 7 become "-03-07". The search then spans the whole day, from 00:00:00 to
                // 23:59:59.
                String date = calendar.getYear()
                        + "-"
                        + String.format(Locale.ENGLISH, "%02d", calendar.getMonth())
                        + "-"
                        + String.format(Locale.ENGLISH, "%02d", calendar.getDay());

                int CurrentPosition = getPlayWindow().getCurrentPosition();
                SearchParam searchParam = getVideoPlayer().getSearchParam(CurrentPosition);
                searchParam.setSearchDate(date + " 00:00");
                searchParam.setStartTime(date + " 00:00:00");
                searchParam.setEndTime(date + " 23:59:59");
                getVideoPlayer().setSearchParam(CurrentPosition, searchParam);
                Calendar calendarShaft = Calendar.getInstance();
                // The ruler and the vertical menu both jump to the start of the chosen day.
                calendarShaft.setTime(QvTimeUtils.string2Date(searchParam.getStartTime()));
                timeScaleShaft.setCalendar(calendarShaft);
                getVerticalMenu().setCalendar(calendarShaft);

                if (!getP().isPictureMode()) {
                    getPlayWindow().setAllStop(false);
                    // Deleting the stored search result flag for this position comes before the
                    // new search.
                    getVideoPlayer().searchResultFlagArray.delete(CurrentPosition);
                    // In four-window playback every channel in the channel map gets the same
                    // SearchParam object. Each ruler is cleared, each player core is stopped and a
                    // new file search starts for each channel.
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
                                getP().stopRecord(CurrentPosition, core);
                                getP().stopPlayerCore(core, true);
                            }
                            if (getVideoPlayer().getChannel(gpsPos) != null) {
                                getP().searchVideoFileList(gpsPos, getVideoPlayer().getChannel(gpsPos), searchParam, false);
                                changeVdpState(getVideoPlayer().getChannel(gpsPos).getCid());
                            }
                        }
                    } else {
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
                        // Without four-window playback only the current window's ruler and core
                        // are reset and searched again.
                        timeScaleShaft.setTimeShaftData(null, CurrentPosition);
                        getVerticalMenu().setTimeShaftDataAndCurrentTime(null, CurrentPosition);
                        if (getVideoPlayer().getChannel(CurrentPosition) != null) {
                            getP().searchVideoFileList(CurrentPosition, getVideoPlayer().getChannel(CurrentPosition), searchParam, false);
                            changeVdpState(getVideoPlayer().getChannel(CurrentPosition).getCid());
                        }
                    }
                } else {
                    // Picture mode clears drag state, layouts, pending picture downloads and the
                    // stop state for the current window before the new day's range is recorded and
                    // playback restarts.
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
                        // Window state 2 is applied only when picture playback is not already
                        // running on this position.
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

}
