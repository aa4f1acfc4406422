package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.entity.SpeedCtrl;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.qvlib.util.LogUtil;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/play/remotePlayBack")
@SuppressLint("UseSparseArrays")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding,PlaybackPresenterQv>
        implements PlaybackContractQv.View, View.OnClickListener, PlayWindow.OnWindowNumChangeListener, OnPagedGridLayoutLoadListener, IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {

    /**
     * 录像搜索的开始时间
     */
    public HashMap<Integer, String> searchStartTimeList = new HashMap<>();

    /**
     * 录像搜索的结束时间
     */
    public HashMap<Integer, String> searchEndTimeList = new HashMap<>();

    /**
     * Cleared on every new search result.
     */
    public ConcurrentHashMap<Integer, Calendar> calendarVideoList = new ConcurrentHashMap<>();

    /**
     * 各个窗口的播放状态标记
     */
    protected SparseBooleanArray stateArray = new SparseBooleanArray();

    /**
     * 播放状态标志
     */
    private boolean isPlay = false;

    /**
     * 标志录像文件查询类型的值
     */
    private int recordType = 255;

    public PlaybackBottomMenuPanel bottomMenu;

    /**
     * 时间标尺选择时间
     */
    public Button scaleAdjustBtn;

    //时间滚动条
    private TimeRulerBar timeScaleShaft;

    public Button btnPreview;

    private boolean isFourPlayback =false ;

    private BaseBottomPopupWindow pwForwardSpeed;

    private BaseBottomPopupWindow pwRewindSpeed;

    private SpeedCtrl[] speedCtrlArr;

    private SpeedCtrl selectedCtrl;

    private Boolean isDownloadMode;

    /**
     * The starting mode must be one of the strings handled in onChangeMode.
     */
    private String mChangeMode = "unit 1 hour";

    /**
     * Reset to null whenever a new search result arrives.
     */
    Calendar currentSeekCalendar = null;

    String mSearchDate = "";
    String searchStartTime = "";
    String searchEndTime = "";


    /**
     * 记录是否是startActivityForResult回传进来的
     */
    private boolean mIsActivityResult = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set on every result; only result 211 clears it again.
        mIsActivityResult = true;
        // Result 203 is handled only by posting message 564; the search data is not read in that
        // case.
        if (resultCode == 203) {
            mHandler.sendEmptyMessage(564);
        }else if (data != null && (requestCode == 100 || requestCode == 101)) {
            currentSeekCalendar = null;
            calendarVideoList.clear();
            mSearchDate = data.getStringExtra("searchDate");
            searchEndTime = data.getStringExtra("endTime");
            // The start time is the returned search date with a seconds field ":00" appended.
            searchStartTime = mSearchDate + ":00";

            // A missing extra falls back to 255, the same value the field starts with.
            recordType = data.getIntExtra("fileType", 255);
            // The search stream defaults to 1 when the caller sends none.
            int searchStream = data.getIntExtra("searchStream", 1);
            List<SubChannel> channelCardList = DeviceManager.getSubChannelListFromChannelCardList(data.getParcelableArrayListExtra("selectedDevices"));
            int currentPosition = getPlayWindow().getCurrentPosition();
            clearLastTimePoint(channelCardList, currentPosition);
            showZoomSizeView("", false);
            //空数据
            if(channelCardList.size() == 0){
                // An empty selection tears down every bound window and returns early, so no search
                // starts and the keep-screen-on flag further down is not set.
                Iterator<Integer> it = getVideoPlayer().getChannelMap().keySet().iterator();
                while (it.hasNext()) {
                    Integer index = it.next();
                    if (getVideoPlayer().getChannelMap().get(index) == null) {
                        // A null channel entry ends the whole teardown loop, not just this window,
                        // so windows after a gap are left as they are.
                        break;
                    }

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
                        // The stop state and the state bar are applied 500 ms later, after the
                        // download runnables for this window have been disposed.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getP().dealStopState(index);
                                showPlayWindowStateBar(index, -1, 5);
                            }
                        }, 500);
                    } else {
                        // A window with a player core stops recording before its core is stopped;
                        // a window without a core only has its window info cleared.
                        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(index);
                        if (qvPlayerCore != null) {
                            getP().stopRecord(index, qvPlayerCore);
                            getP().stopPlayerCore(qvPlayerCore, true);
                        } else {
                            clearWindowInfo(index);
                        }

                        getVideoPlayer().removeSpeedCtrl(index);
                        // The channel is removed through the iterator so that the channel map can
                        // shrink during the walk.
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
            if(!getP().isPictureMode()){
                showPlayBackFrameSwitch(false);
                // Result 200 replaces the whole selection: all cores stop, all per-window maps are
                // emptied, and the channels are then bound again starting from window 0.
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
                    // A single window is widened to four only when the config asks for four-window
                    // playback by default.
                    if(AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW && getPlayWindow().getWindowNum() == 1 ){
                        getPlayWindow().setWindowNum(4, 0, false, true,-1);
                    }

                    SearchParam searchParam;
                    SubChannel subChannel;
                    // The list index becomes the window position, so a null entry leaves its
                    // window empty. The first channel's cid goes to the bottom menu.
                    for (int i = 0; i < channelCardList.size(); i++) {
                        if ((subChannel = channelCardList.get(i)) != null) {
                            if (i == 0) {
                                bottomMenu.cId = subChannel.getCid();
                            }
                            subChannel.setStop(false);
                            getVideoPlayer().getChannelMap().put(i, subChannel);
                            // Every window gets its own SearchParam, all with the same time range,
                            // record type and stream.
                            searchParam = new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate, searchStream);
                            getVideoPlayer().getSearchParamList().put(i, searchParam);
                        }

                    }

                    LogUtil.i("channel list size="+channelCardList.size());

                    Iterator<Integer> it2 = getVideoPlayer().getChannelMap().keySet().iterator();
                    while (it2.hasNext()) {
                        index = it2.next();
                        // Windows whose search is still running are skipped, so no second search
                        // starts for the same window.
                        if(!getVideoPlayer().isSearchingArray.get(index, false)) {
                            SubChannel subChannel2 = getVideoPlayer().getChannelMap().get(index);
                            SearchParam searchParam2 = new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate, searchStream);
                            getP().searchVideoFileList(index, subChannel2, getVideoPlayer().getSearchParam(index), false);
                        }
                    }
                    showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(0));
                } else if (resultCode == 201) {
                    getVideoPlayer().getSpeedCtrlArray().clear();
                    showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(0));

                    SearchParam searchParam = new SearchParam(recordType, searchStartTime, searchEndTime, mSearchDate, searchStream);
                    getVideoPlayer().setSearchParam(currentPosition, searchParam);

                    getPlayWindow().setAllStop(false);
                    //切换一个通道
                    SubChannel subChannel;
                    // A null first entry returns before the search and before changeDeviceMode,
                    // but mIsActivityResult stays true.
                    if((subChannel = channelCardList.get(0)) == null) return;
                    bottomMenu.cId = subChannel.getCid();
                    // The labelled breaks inside leave only the while loop, so the current window
                    // is always rebound and searched afterwards.
                    integer:
                    {
                        subChannel.setStop(false);
                        changeVdpState(subChannel.getCid());
                        Integer index;
                        Iterator<Integer> it = getVideoPlayer().getChannelMap().keySet().iterator();
                        label:
                        while (it.hasNext()) {
                            index = it.next();
                            SubDevice channelCard = getVideoPlayer().getChannelMap().get(index);
                            if (channelCard == null) break;
                            Device device = DeviceManager.getDevice(channelCard.getCid());
                            // A VDP device matches an open window by cid alone; any other channel
                            // must match both name and cid. Only the first matching window is
                            // cleared, because the loop breaks right after it.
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
                                break label;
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
                                break label;
                            }

                        }
                        if (isFourPlayback) {
                            for (Map.Entry<Integer, SubChannel> entry : getVideoPlayer().getChannelMap().entrySet()) {
                                getVideoPlayer().setSearchParam(entry.getKey(), searchParam);
                            }
                        }

                        // The new channel replaces the one in the current window, and that
                        // window's old search result flag is dropped so the new search result is
                        // not mixed with the old one.
                        getVideoPlayer().setChannel(currentPosition, subChannel);
                        getVideoPlayer().searchResultFlagArray.delete(currentPosition);//移除窗口位置索引号相对应的录像搜索结果标记值
                        // Any core still running in the current window is stopped before its
                        // records are searched again.
                        QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPc(currentPosition);
                        if (qvPlayerCore != null) {
                            getP().stopRecord(currentPosition, qvPlayerCore);
                            getP().stopPlayerCore(qvPlayerCore, true);
                        }
                        if (isFourPlayback) {
                            for (Map.Entry<Integer, SubChannel> entry : getVideoPlayer().getChannelMap().entrySet()) {
                                QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(entry.getKey());
                                if (pc != null) {
                                    getP().stopRecord(currentPosition, pc);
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
                // In picture mode, drag state and layouts are reset before the new channels are
                // bound.
                getPicturePlayer().getIsDraggingTimeShaftArray().clear();
                getPlayWindow().clearAllLayout();
                if(resultCode == 200){
                    // Picture mode always resets exactly four windows, 0 to 3, whatever the
                    // current window count.
                    for (int i = 0; i < 4; i++) {
                        initPlaybackPicParam(i);
                        getPlayWindow().cleanIvPlayView(i);

                    }
                    // Unlike video mode, picture mode switches a single window to four without
                    // checking the config.
                    if(getPlayWindow().getWindowNum() == 1){
                        getPlayWindow().setWindowNum(4, 0, false, true,-1);
                    }

                    // Picture mode keeps the start and end times per window as well, and builds
                    // the SearchParam without a stream value.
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
                        label:
                        while (it.hasNext()) {
                            index = it.next();
                            SubDevice channelCard = getVideoPlayer().getChannelMap().get(index);
                            if (channelCard == null) break;

                            // A window already showing the chosen channel is stopped and deleted,
                            // so the channel does not appear in two windows.
                            if (subChannel.getName().equals(channelCard.getName()) && subChannel.getCid().equals(channelCard.getCid())) {
                                int position = index;
                                it.remove();
                                QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(index);
                                if (qvPlayerCore != null) {
                                    getP().stopPlayerCore(qvPlayerCore, true);
                                }
                                deleteWindow(position);
                                break label;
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

            // The screen is kept on only after a search result that selected at least one channel.
            this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } else if (resultCode == 211) {
            mIsActivityResult = false;
        }
    }

    @Override
    public boolean onBackPressed() {
        // While in download mode, Back only leaves that mode and consumes the event.
        if (isDownloadMode) {
            setDownloadMode(false);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Only the five known modes change the button text; any other mode still reaches the time
     * ruler but leaves the label as it was. For example, "unit 1 hour" is shown as 60 minutes.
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

    @Override
    public void onClick(View v) {
        if (v == scaleAdjustBtn) {
            getP().changeTimeRulerMode();
        }  else if (v == btnPreview) {
            playbackJumpPreviewSwitchChannel();
        }
    }

    /**
     * Once the grid has loaded, only the windows that are actually playing are laid out again:
     * windows with a player core in video mode, and windows with a playback entry in picture mode.
     */
    @Override
    public void onCompleteLoadPagedGrid(boolean isPlayback) {
        this.isPlay = isPlayback;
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
     * After a rotation in picture mode, the state bar of each playing window is shown again, as
     * paused or playing.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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

        // An open speed popup is dismissed and reopened with the same speeds and the same
        // selection, so it is laid out for the new configuration.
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
     * Players are stopped before the layout is cleared and before the view goes away; both
     * listeners are told whether play mode 1 is active.
     */
    @Override
    public void onDestroyView() {
        stopAllPc();
        //处理回放界面销毁后通知云台放大和控制云台方向的监听
        operationListener.operateCloudMode(getPlayWindow().getPlayMode() == 1);
        mVerticalOperationListener.operateCloudMode(getPlayWindow().getPlayMode() == 1);
        getPlayWindow().clearAllLayout();
        super.onDestroyView();
    }

    /**
     * EventBus calls this by reflection on the main thread, so it looks unused.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoUpdateEvent(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceInfoUpdateEvent: " + event.getUid());
        getP().updateDeviceInfo(event);
    }

}
