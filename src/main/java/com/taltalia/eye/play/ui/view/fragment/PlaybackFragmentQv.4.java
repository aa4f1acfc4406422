package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.core.ktx.download.DownloadManager;
import com.taltalia.core.ktx.download.ui.list.FileDownloadListActivity;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.common.PlayVariate;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.entity.SpeedCtrl;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.play.ui.view.LandscapeSelectDeviceChannelActivity;
import com.taltalia.eye.play.ui.view.SelectDeviceChannelActivity;
import com.taltalia.eye.play.ui.view.SelectPlaybackSearchParamActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.download.IDownloadTask;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.widget.NumberView;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;
import com.taltalia.eye.sdk.qv.entity.Picture;
import com.taltalia.eye.sdk.qv.entity.Video;
import com.taltalia.eye.sdk.qv.util.QvMediaFileUtil;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.QvTimeUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Playback screen for video and picture mode, with the time ruler, download mode, window selection
 * and rewind speed popups.
 */
@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv> implements PlaybackContractQv.View, View.OnClickListener, PlayWindow.OnWindowNumChangeListener, OnPagedGridLayoutLoadListener, IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {
    public NumberView nvDownload;
    private TimeRulerBar timeScaleShaft;
    private Boolean isDownloadMode;
    private boolean isSelectingDev = false;
    private boolean isRefreshScreen = false;
    private MyDialog2 myDialog2;
    private boolean isJumpSelectChannel = false;
    private boolean isFourPlayback = false;
    /**
     * Compared with the current window position to decide whether time data must be requested
     * again.
     */
    private int lastPosition;
    private BaseBottomPopupWindow pwRewindSpeed;

    @Deprecated
    private boolean isRetrying(int position) {
        // An index with no reconnect entry reads as -1 and counts as not retrying; counts 0
        // through 9 count as retrying, and 10 or more do not.
        int reConnectCount = getVideoPlayer().getReconnectList().get(position, -1);
        return reConnectCount >= 0 && reConnectCount < 10;
    }

    /**
     * Moves selection to a grid window and syncs the pause, sound, record, stream, time shaft and
     * delete controls on both menus to that window's player.
     */
    private void itemClick(int last, int current, int tmpIndex) {
        getPlayWindow().setCurrentIndex(current);
        if (getP().isPictureMode()) {
            if (getPlayWindow().isChangeSelectWindow(last, current, tmpIndex)) {
                changeSelectedWindowBg(tmpIndex);
                getPlayWindow().setLastItemPosition(last, current, tmpIndex);
            }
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
                    // Returning here also skips the stream-type, search-param and bottom-menu
                    // refresh at the end of this method, so those keep the previous window's
                    // values.
                    if (picture.getQvData() == null || picture.getQvData().getCount() <= 0) {
                        return;
                    }
                    // The ruler is set to the start time of the picture file currently shown in
                    // that window.
                    Calendar calendar = QvMediaFileUtil.getFileBeginTime(picture.getQvMediaFile(getPicturePlayer().getCurrShowPicIndex(tmpIndex)));
                    timeScaleShaft.setCalendar(calendar);
                    getVerticalMenu().setCalendar(calendar);
                }
            } else {
                mPagedGrid.setIsPopDeleteView(false);
                timeScaleShaft.setTimeShaftData(null, tmpIndex);
                getVerticalMenu().setTimeShaftDataAndCurrentTime(null, tmpIndex);
                getVideoPlayer().getSearchParam(tmpIndex);
                operationListener.operatePauseOrResume(true);
                mVerticalOperationListener.operatePauseOrResume(true);
            }
        } else {
            setCurrentPc(getVideoPlayer().getQvPcMap().get(tmpIndex));
            clearTimeLineMarker();
            // The delete view is offered only when a player core exists, its state is not 5, and
            // it has a non-empty cid.
            if (getCurrentPc() != null && getCurrentPc().getPlayerState() != 5 &&
                    !TextUtils.isEmpty(getCurrentPc().getCid())) {
                mPagedGrid.setIsPopDeleteView(true);
            } else {
                mPagedGrid.setIsPopDeleteView(false);
            }
            // With no player core the state is -1, which matches none of the checked states, so
            // the non-playing branch below runs.
            int playState;
            if (getCurrentPc() != null) {
                playState = getCurrentPc().getPlayerState();
            } else {
                playState = -1;
            }

            // The state is read again inside, and time data is only requested when the selected
            // window differs from lastPosition.
            if (playState == 4) {
                if (lastPosition != getPlayWindow().getCurrentPosition()) {
                    if (getCurrentPc().getPlayerState() == 4) {
                        requestThreeTimeData(tmpIndex);
                    }
                }
            } else {
                // States 6 and 19 keep the current time shaft and frame switch; any other non-4
                // state clears them, but the shaft is only reset outside four-window playback.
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

            if (getPlayWindow().isChangeSelectWindow(last, current, tmpIndex)) {
                changeSelectedWindowBg(tmpIndex);
                getPlayWindow().setLastItemPosition(last, current, tmpIndex);
                SubChannel channel = getVideoPlayer().getChannelMap().get(tmpIndex);
                changeDeviceMode(isDownloadMode);

                // With no player core or a stopped channel, sound and record are shown off and the
                // pause control is shown paused on both menus.
                if (getCurrentPc() == null || (channel != null && channel.isStop())) {
                    operationListener.operateSound(false);
                    operationListener.operateRecord(false);
                    operationListener.operatePauseOrResume(true);
                    mVerticalOperationListener.operateSound(false);
                    mVerticalOperationListener.operateRecord(false);
                    mVerticalOperationListener.operatePauseOrResume(true);
                    // A window with no channel still updates the VDP state, using an empty cid.
                    if (getVideoPlayer().getChannel(tmpIndex) != null) {
                        changeVdpState(getVideoPlayer().getChannel(tmpIndex).getCid());
                    } else {
                        changeVdpState("");
                    }
                } else {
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
                showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(tmpIndex));
            }
        }
        // This runs in both picture and video mode, and searchParam is used without a null check,
        // so getSearchParam must return a value for every window index.
        SearchParam searchParam = getVideoPlayer().getSearchParam(tmpIndex);
        operationListener.operateStreamType(searchParam.getStream());
        mVerticalOperationListener.operateStreamType(searchParam.getStream());
        showSearchParamView(getVideoPlayer().getSearchParam(tmpIndex));
        showBottomMenuEnableState(getP().getBottomMenuEnableState());
    }

    /**
     * ClickFilter drops repeated clicks on the same view id; synchronous playback is left before
     * leaving the screen.
     */
    private void openDownloadListOnClick(View v) {
        if (ClickFilter.filter(v.getId())) return;
        exitSynchronousPlayback();

        isJumpSelectChannel = true;
        // The player map is handed to AppVariate before the list screen starts, so that screen
        // reads the same player cores.
        AppVariate.setQvPlayerCoreMap(getVideoPlayer().getQvPcMap());
        startActivity(FileDownloadListActivity.class);
    }

    /**
     * The first click enters download mode; a click while already in it opens the download list.
     */
    private void onDownloadToggleClick(View v) {
        if (ClickFilter.filter(v.getId())) return;
        exitSynchronousPlayback();

        // isDownloadMode is a boxed Boolean, so it must be assigned before any click reaches this
        // check; unboxing null throws.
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

    private static void toggleDrawerOnClick(View v) {
        if (mainService != null) mainService.toggleDrawer();
    }

    /**
     * In pad mode the vertical menu's own download flag decides the step, not the isDownloadMode
     * field; the first click enters download mode and a later one opens the download list.
     */
    private void onDownloadButtonClick(View v) {
        if (ClickFilter.filter(v.getId())) return;
        exitSynchronousPlayback();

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

    private void startSelectChannelActivity(ChoiceMode mode) {
        Intent intent = new Intent(getActivity(), SelectDeviceChannelActivity.class);
        intent.putExtra("choiceMode", mode);
        intent.putExtra("isFromPlayback", true);
        intent.putExtra("isPictureMode", getP().isPictureMode());
        // The ruler's current day is sent as text in the yyyy-MM-dd pattern.
        intent.putExtra("searchDate", QvTimeUtils.date2String(timeScaleShaft.getCurrentCalendar().getTime(), "yyyy-MM-dd"));
        // The raw cast requires getChannelCardList to return an ArrayList; any other List type
        // throws ClassCastException.
        intent.putParcelableArrayListExtra("selectDevs", (ArrayList) getVideoPlayer().getChannelCardList());
        intent.putExtra("isPicMode", getP().isPictureMode());
        // The play window and video player go through PlayVariate rather than the intent, so they
        // must be set before the activity starts.
        PlayVariate.Companion companion = PlayVariate.Companion;
        companion.setPlayWindow(getPlayWindow());
        companion.setVideoPlayer(getVideoPlayer());
        // Both channel pickers use request code 100; 101 is used for the search-parameter screen.
        startActivityForResult(intent, 100);
    }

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
     * Search parameters are chosen for one channel only, the one in the current window.
     */
    private void startSelectSearchParamActivity() {
        isSelectingDev = true;
        ChoiceMode mode = ChoiceMode.SINGLE;
        getP().setDevChoiceMode(mode);
        Intent intent = new Intent(getActivity(), SelectPlaybackSearchParamActivity.class);
        intent.putExtra("choiceMode", mode);
        intent.putExtra("isFromPlayback", true);
        // The list holds at most one card and stays empty when the current window has no channel;
        // isVDPType is then false.
        ArrayList list = new ArrayList<>(1);
        SubChannel subChannel = getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition());
        if (subChannel != null) {
            list.add(new ChannelCard(subChannel));
        }
        intent.putParcelableArrayListExtra("selectDevs", list);
        intent.putExtra("isPicMode", getP().isPictureMode());
        // The search param for the current window is cast to Serializable, so the stored object
        // must implement it.
        intent.putExtra("searchParam", (Serializable) getVideoPlayer().getSearchParamList().get(getPlayWindow().getCurrentPosition()));
        if (subChannel == null) {
            intent.putExtra("isVDPType", false);
        } else {
            intent.putExtra("isVDPType", subChannel.getDevice().isVdpDevice());
        }
        startActivityForResultWithTransition(intent, 101);
    }

    private void resetPlayWindowStates() {
        // Only windows 0 to 3 are reset to state 0, whatever the current window count.
        for (int i = 0; i < 4; i++) {
            getP().updatePlayWindowByState(i, 0);
        }
    }

    /**
     * Unlike the full-screen path, this always rebuilds the grid and restores the page after
     * storing its new size.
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

    private static void toggleDrawerOnResumeClick(View v) {
        if (mainService != null) mainService.toggleDrawer();
    }

    /**
     * These three fields together make the next play seek to the given time and send the seek
     * command.
     */
    private static void markSeekToStart(Video video, Calendar calendar) {
        video.setSeekCalendar(calendar);
        video.setNeedSeekToStart(true);
        video.setNeedSendSeekCmd(true);
    }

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

    private void changeVerticalRulerModeOnFullScreen() {
        getVerticalMenu().changeVerticalTimeRulerMode(timeScaleShaft.getCurrentMode());
    }

    private void refreshScaleModeOnFullScreen(String mode) {
        refreshScaleMode(mode);
    }

    private void refreshLayoutOnFullScreen(boolean onResume) {
        int width = mPagedGrid.getWidth();
        int height = mPagedGrid.getHeight();
        AppVariate.setPlayWindowWidth(width);
        AppVariate.setPlayWindowHeight(height);
        // The grid is only rebuilt when the presenter reports a screen change, on resume, or when
        // isRefreshScreen is set; otherwise only the stored window size changes.
        if ((getP() != null && getP().getIsChangeScreen()) || onResume || isRefreshScreen) {
            mPagedGrid.notifyDataSetChanged(!getPlayWindow().isPtzMode());
            mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
        }
    }

    private void onDownloadClick(View v) {
        int tmpIndex = getPlayWindow().getCurrentPosition();
        Device device = getVideoPlayer().getDevice(tmpIndex);
        // IoT, IPC and VDP devices need at least one recorded segment on the time shaft and go
        // through a confirm dialog; other devices download the selected zone at once.
        if (device != null && (device.isIotDevice() || device.isIpcDevice() || device.isVdpDevice())) {
            Video video = getVideoPlayer().getVideoArray().get(tmpIndex);
            if (video == null || video.getTimeShaftData() == null || video.getTimeShaftData().size() <= 0) {
                showMessage(R.string.key_no_files_to_download);
                return;
            }
            showDownLoadDialogView(tmpIndex, timeScaleShaft.getSelectZone());
        } else {
            getP().videoDownload(tmpIndex, timeScaleShaft.getSelectZone());
        }
    }

    private void onDownloadCancelClick(View v) {
        setDownloadMode(false);
        downloadModeChange(false);
    }

    private static void onEmptyClick(View v) {
    }

    private void showDownloadNumber(Integer number) {
        nvDownload.setNumber(number);
    }

    private void stopAllAndDismiss(MyDialog2 myDialog2) {
        getP().stopAll(false, true);
        myDialog2.dismiss();
    }

    private void resumeAndDismiss(MyDialog2 myDialog2) {
        onResume();
        myDialog2.dismiss();
    }

    private void downloadAndDismiss(int tmpIndex, TimeShaftRegionItem selectZone) {
        getP().videoDownload(tmpIndex, selectZone);
        myDialog2.dismiss();
    }

    private void dismissDownloadDialog() {
        myDialog2.dismiss();
    }

    private void onRefreshBtnClick(SubChannel subChannel, int position, View v) {
        if (ClickFilter.filter(v.getId())) return;
        updateChannelServerInfo(subChannel);
        if (!getP().isPictureMode()) {
            QvPlayerCore playerCore = getVideoPlayer().getQvPcMap().get(position);
            if (playerCore == null || subChannel == null) return;

            SubChannel mSubChannel = getVideoPlayer().getChannelMap().get(Integer.valueOf(position));
            if (mSubChannel != null && mSubChannel.isStop()) {
                // A stopped channel is expected to have a video entry; it is used without a null
                // check to restart from its play begin time.
                Video video = getVideoPlayer().getVideoArray().get(Integer.valueOf(position));
                video.setSeekCalendar(video.getPlayBeginCalendar());
                updateTimeShaftCurrTime(video.getPlayBeginCalendar());
                video.setNeedSeekToStart(true);
                video.setNeedSendSeekCmd(true);
                rePlay(playerCore, position);
            } else {
                // The refresh button's tag must hold an Integer index, or the cast throws.
                int index = (int) v.getTag();
                getP().refreshPlay(index);
            }
        } else {
            showPlayWindowRefreshBtnView(position, false);
            SubChannel mSubChannel = getVideoPlayer().getChannelMap().get(Integer.valueOf(position));
            // Picture playback restarts unpaused from index 0, with pending picture downloads
            // dropped and the end flag cleared.
            getP().playbackPicture(position, mSubChannel, getVideoPlayer().getSearchParamList().get(position), false, 0, false);
            getPicturePlayer().setPicIsPause(position, false);
            getPicturePlayer().setIsManualSinglePlay(position, false);
            getP().disposeDownloadPicRunnableList(position);
            getP().isPlayEndPic.put(position, false);
            showPlaySwitchViewPic(false);
        }
    }

    private void stopDownloadsAndDismiss(SubChannel mSubChannel) {
        for (IDownloadTask downloadTask : DownloadManager.INSTANCE.getDownloadingList()) {
            // Every running task whose uid equals the channel's cid is stopped, not only the first
            // match.
            if (downloadTask.getUid().equals(mSubChannel.getCid())) {
                DownloadManager.INSTANCE.taskStop(downloadTask);
            }
        }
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
        // Posting runs setPlayParams on the handler's looper after the current callback returns,
        // not inline.
        mHandler.post(() -> setPlayParamsFromDialog(position, playerCore, subChannel));
    }
}
