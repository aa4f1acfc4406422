package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.common.base.App;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.core.ktx.download.DownloadManager;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.MessageInfo;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.download.IDownloadTask;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.task.ThreadPool;
import com.taltalia.eye.publico.widget.NumberView;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;
import com.taltalia.eye.sdk.qv.entity.Video;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import io.reactivex.disposables.Disposable;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv> implements
        PlaybackContractQv.View, View.OnClickListener, PlayWindow.OnWindowNumChangeListener, OnPagedGridLayoutLoadListener, IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {
    private TimeRulerBar timeScaleShaft; //时间刻度尺
    public Button scaleAdjustBtn;//时间刻度尺缩小调整按钮
    public PlaybackBottomMenuPanel bottomMenu;
    public NumberView nvDownload;
    private int recordType = 255;
    Calendar currentSeekCalendar = null;
    String searchStartTime = "";
    String searchEndTime = "";
    private String mDeviceType;
    private String mCId;
    private Disposable subscribe;
    private SubChannel channelLoginSuccess;
    private SearchParam searchParamLoginSuccess;

    /**
     * Stops only downloads whose uid equals this channel's cid and whose device is IPC, IoT or
     * VDP. Then it stops the core and hands the follow-up for this position to a pool thread.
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
        subChannel.setStop(false);
        getP().stopPlayerCore(qvPlayerCore);
        ThreadPool.getInstance().getDefaultExecutor().execute(() -> _lambda$showStopDownLoadingDialog$33(position, qvPlayerCore, subChannel));
        myDialog2.dismiss();
    }

    /**
     * Cancel marks the channel stopped and swaps the progress bar for the refresh button.
     */
    private void _lambda$showStopDownLoadingDialog$35(SubChannel subChannel, int position) {
        subChannel.setStop(true);
        showPlayWindowProgressBarView(position, false);
        showPlayWindowRefreshBtnView(position, true);
        myDialog2.dismiss();
    }

    /**
     * This runs on each tick of the subscription. Once the player reaches state 4, it moves the
     * ruler to searchStartTime and disposes the subscription, so the seek happens only once.
     * searchStartTime must look like "date time", with "-" between date parts and ":" between time
     * parts. A field that does not parse throws out of this method.
     */
    private void _lambda$timeScaleMark$7(QvPlayerCore qvPlayerCore, Long timeInterval) throws Exception {
        if (qvPlayerCore != null && qvPlayerCore.getPlayerState() == 4) {
            if (searchStartTime.contains(" ")) {
                String[] searchStartTimeArray = searchStartTime.split(" ");
                if (searchStartTimeArray.length > 0) {
                    // 检测数据合法性
                    if (searchStartTimeArray[1] == null || !searchStartTimeArray[1].contains(":")) {
                        return;
                    }
                    String[] timeArray = searchStartTimeArray[1].split(":");
                    String[] dateArray = searchStartTimeArray[0].split("-");

                    int year = Integer.parseInt(dateArray[0]);
                    // Calendar months are zero-based, so a month of "03" is stored as 2.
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
                    timeValueChangeEnd(searchCalendar);
                    scribeStop();
                }
            }
        }
    }

    /**
     * With one visible window, only the other windows are paused and the current one keeps
     * playing. With several visible, every window that has a core is resumed. A slot without a
     * core is ignored.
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
     * With no core, the window goes to the stop state. A core with an empty cid searches the file
     * list again. Otherwise state 6 is ignored, state 2 is resumed, and anything else reconnects.
     */
    private void rePlay(QvPlayerCore qvPlayerCore, int position) {
        if (qvPlayerCore == null || isEmpty(qvPlayerCore.getCid())) {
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

        if (qvPlayerCore.getPlayerState() == 6) {
            return;
        } else if (qvPlayerCore.getPlayerState() == 2) {
            qvPlayerCore.resumePlaybackVideo();
            // Both the landscape and vertical menus must be told, or one keeps showing the paused
            // icon.
            operationListener.operatePauseOrResume(false);
            mVerticalOperationListener.operatePauseOrResume(false);

            return;
        }

        Video video = getVideoPlayer().getVideoArray().get(position);
        if (video != null) {
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(position);
            getP().reConnectThread(position, new Handler(), qvPlayerCore, subChannel);
            // Set after the reconnect is started, so playback begins from the start of the file.
            video.setNeedSeekToStart(true);
        }
    }

    private void receiveAlarmInfos() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<ChannelCard> cardList = bundle.getParcelableArrayList("devicelist");
            if (cardList != null) {
                // cardList must not be empty, or get(0) throws.
                bottomMenu.cId = cardList.get(0).getCid();
                List<SubChannel> channelList = DeviceManager.getSubChannelListFromChannelCardList(cardList, false);
                MessageInfo messageInfo = (MessageInfo) bundle.getSerializable("messageInfo");
                if (channelList.size() == 1) {
                    // 单窗格，把播放窗口变成单窗格
                    getP().windowNumChangeSwitch();
                }
                // If any IPC, VDP or IoT channel already has a download in status 1, the whole
                // alarm jump is dropped. The stop-download dialog decides what happens next.
                for (SubChannel subChannel : channelList) {
                    if (subChannel.getDevice().isIpcDevice() || subChannel.getDevice().isVdpDevice() || subChannel.getDevice().isIotDevice()) {   // 是否已经是为多个ipc下载
                        boolean isDownloading = false;
                        for (IDownloadTask task : DownloadManager.INSTANCE.getDownloadingList()) {
                            if (task.getUid().equals(subChannel.getCid()) && task.getDownloadStatus() == 1) {
                                showStopDownLoadDialogView(subChannel);
                                isDownloading = true;
                                break;
                            }
                        }
                        if (isDownloading) return;
                    }
                }
                clearTimeLineMarker();
                timeScaleShaft.setTimeShaftData(null);
                getVerticalMenu().setTimeShaftData(null);
                for (int i = 0; i < channelList.size(); i++) {
                    // The map is cleared only on the first pass, so the alarm's channels replace
                    // the old ones in slots 0..n-1.
                    if (i == 0) {
                        getVideoPlayer().getChannelMap().clear();
                    }
                    SubChannel subChannel = channelList.get(i);
                    // Kept so the jump can be replayed after login. With several channels, the
                    // last one wins.
                    this.channelLoginSuccess = subChannel;
                    if (subChannel != null) {
                        subChannel.setStop(false);
                        getVideoPlayer().getChannelMap().put(i, subChannel);
                    }
                    getP().updatePlayWindowByState(i, 2);

                    String alarmTime = bundle.getString("alarmTime");
                    if (TextUtils.isEmpty(alarmTime)) return;
                    long time = QvTimeUtils.string2Milliseconds(alarmTime);
                    String applicationId = App.Companion.getInstances().getApplicationId();
                    // The search starts this many seconds before the alarm so the lead-in is
                    // visible. An alarm at 12:00:00 searches from 11:59:00 with 60 s, from
                    // 11:59:50 for the one application id given 10 s, and from 11:59:55 for a VDP
                    // device.
                    int allowOffsetTime = !applicationId.equals("com.fedvr.eyepro") ? 60 : 10;
                    if (subChannel != null && subChannel.getDevice() != null && subChannel.getDevice().isVdpDevice()) {
                        allowOffsetTime = 5;
                    }
                    long startTime = time - allowOffsetTime * 1000L;
                    searchStartTime = QvTimeUtils.milliseconds2String(startTime);
                    ((PlaybackPresenterQv) getP()).searchStartTime = searchStartTime;
                    SearchParam searchParam;
                    if (AppConfig.IS_SUPPORT_SCALE_MARK_ALARM_TIME) {
                        searchParam = getVideoPlayer().getSearchParam(getPlayWindow().getCurrentPosition());
                        // The first 11 characters are the date plus the separator after it, so
                        // appending "00:00:00" gives midnight of the alarm day. alarmTime must be
                        // at least 11 characters or substring throws.
                        String date = alarmTime.substring(0, 11);
                        searchParam.setSearchDate(date + "00:00");
                        searchParam.setStartTime(date + "00:00:00");
                        searchParam.setEndTime(date + "23:59:59");
                        searchParam.setRecordType(255);
                        getVideoPlayer().setSearchParam(getPlayWindow().getCurrentPosition(), searchParam);
                    } else {
                        long millis = bundle.getLong("endMillis", 0);
                        // A zero or missing endMillis means the search ends 24 hours after the
                        // alarm. Otherwise endMillis is added to the alarm time as an offset, not
                        // used as an absolute time. For example, 30000 ends the search 30 seconds
                        // after the alarm.
                        searchEndTime = QvTimeUtils.milliseconds2String(millis == 0L ? time + 24 * 60 * 60 * 1000L : time + millis);
                        recordType = 255;
                        searchParam = new SearchParam(recordType, searchStartTime, searchEndTime);
                        getVideoPlayer().getSearchParamList().put(i, searchParam);
                    }
                    searchParamLoginSuccess = searchParam;
                    showSearchParamView(searchParam);
                    itemClick(0, 0, 0);

                    // Without a login, stop here. The stored channel and search parameters are
                    // replayed later by receiveAlarmInfosLoginSuccess.
                    if (!AppVariate.isLoginSuccess()) {
                        return;
                    }
                    // The old core in window 0 is stopped and the layout cleared before the new
                    // search, so the previous stream does not keep playing.
                    QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPc(0);
                    if (qvPlayerCore != null) {
                        getP().stopPlayerCore(qvPlayerCore, true);
                        getPlayWindow().clearAllLayout();
                    }
                    getP().searchVideoFileList(i, subChannel, searchParam, true);
                    if (!AppConfig.IS_PLAYBACK_DEFAULT_FOUR_WINDOW) {
                        if (getPlayWindow().getWindowNum() != 1) {
                            changeWindowNum(1);
                        }
                    }
                }
            }
        }
        // Arguments are cleared so the same alarm is not replayed when this runs again.
        if (bundle != null) {
            bundle.clear();
        }
    }

    // 登陆成功后，触发跳转
    private void receiveAlarmInfosLoginSuccess() {
        // Replays the jump into window 0 only. Both fields are then cleared so the replay happens
        // at most once per alarm.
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

    private void refreshScaleMode(String unitTime) {
        // An unknown unit keeps the current model, but the ruler is still reset and the pending
        // seek cleared.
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

    private void refreshTopNavigationBar(boolean isRecord) {
        if (checkBindingFail()) {
            return;
        }
        // The listener is detached so setting the check state here does not fire
        // navigationChangeListener. It is reattached afterwards.
        binding.playbackRgNavigation.setOnCheckedChangeListener(null);
        if (isRecord) {
            binding.playbackRbPhoto.setChecked(true);
        } else {
            binding.playbackRbRecord.setChecked(true);
        }
        binding.playbackRgNavigation.setOnCheckedChangeListener(navigationChangeListener);
    }

    private void removeSvPlayView(int position) {
        View playView = PlayWindowHelper.getSvPlayView(position, getPlayWindow());
        if (playView != null) {
            RelativeLayout rl = (RelativeLayout) playView.getParent();
            if (rl != null) {
                rl.removeView(playView);
                // The emptied container is stored back for this position so the slot can be
                // reused.
                getPlayWindow().getPlayContainerArray().put(position, rl);
            }
        }
    }

    private void scribeStop() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    private Boolean isDownloadMode;

    private void setDownloadMode(boolean isDownloadMode) {
        nvDownload.setVisibility(getP().isPictureMode() ? View.INVISIBLE : View.VISIBLE);

        // isDownloadMode is null until the first call, so the first call always applies. Later
        // calls change the rest of the UI only when the mode flips. Download button visibility is
        // refreshed every time.
        if (this.isDownloadMode != null && this.isDownloadMode == isDownloadMode)
            return;
        this.isDownloadMode = isDownloadMode;

        showBottomMenuEnableState(getP().getBottomMenuEnableState());
        showTimeScaleInfo();
        timeScaleShaft.setZoneSelectMode(isDownloadMode);
        binding.clDownload.setVisibility(isDownloadMode ? View.VISIBLE : View.GONE);

        // Must follow the clDownload visibility change above, because showBtnPreview reads it.
        showBtnPreview();
        nvDownload.setImageResource(isDownloadMode ? R.drawable.selector_download_list : R.drawable.selector_download);
        nvDownload.setOnClickListener(view -> _lambda$setDownloadMode$31(view));
    }

    private void showBtnPreview() {
        if (binding != null) {
            if (binding.clDownload.getVisibility() == View.VISIBLE) {
                binding.btnPreview.setVisibility(View.GONE);
            } else {
                binding.btnPreview.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showProgressBar() {
        showPlayWindowProgressBarView(getPlayWindow().getCurrentPosition(), true);
        showPlayWindowAddBtnView(getPlayWindow().getCurrentPosition(), false);
    }

    /**
     * Black is set only when no image should show. A failure to set the background is logged and
     * ignored.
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

    private MyDialog2 myDialog2;

    private void showDownLoadDialogView(final int position, final TimeShaftRegionItem item) {
        myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(getString(R.string.key_download_message));
        myDialog2.setPositiveClickListener(R.string.key_confirm, () -> _lambda$showDownLoadDialogView$1(position, item));
        myDialog2.setNegativeClickListener(R.string.key_cancel, () -> _lambda$showDownLoadDialogView$2());
        myDialog2.show();
    }

    private void showDialogView(String message, TimeShaftRegionItem timeShaftRegionItem) {
        final MyDialog2 myDialog = new MyDialog2(mContext);

        myDialog.setTitle(R.string.key_account_info_delete_text_remind);
        myDialog.setMessage(message);
        myDialog.setPositiveClickListener(R.string.key_confirm, () -> _lambda$showDialogView$8(myDialog));
        myDialog.setNegativeClickListener(R.string.key_cancel, () -> _lambda$showDialogView$9(myDialog));
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.show();

    }

    private void showJudge() {
        // An empty device type with a non-empty cid is treated like IPC/IPD and asks for
        // confirmation first. Other types download directly.
        if (mDeviceType.equals("") && mCId.length() > 0 && !mCId.startsWith("um")) { // "",对于UMID,没有DeviceType
            showDialogView(getString(R.string.key_download_message), timeScaleShaft.getSelectZone());
        } else if (mDeviceType.startsWith("IPD") || mDeviceType.startsWith("IPC")) {
            showDialogView(getString(R.string.key_download_message), timeScaleShaft.getSelectZone());
        } else {
            getP().videoDownload(getPlayWindow().getCurrentPosition(), timeScaleShaft.getSelectZone());
        }
    }

    private void showStopDownLoadDialogView(final SubChannel subChannel) {
        myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(getString(R.string.device_playvideo_stopdown));
        myDialog2.setPositiveClickListener(R.string.key_confirm, () -> _lambda$showStopDownLoadDialogView$13(subChannel));
        myDialog2.setNegativeClickListener(R.string.key_cancel, () -> _lambda$showStopDownLoadDialogView$14());
        myDialog2.show();
    }

    private void showTimeScaleInfo() {
        // Download mode always shows 1 minute. An unknown ruler value leaves the text as it was.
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
     * The save hint shows only when stopAllPc reports true. If the presenter is gone, the loop
     * stops early.
     */
    private void stopAllPc() {
        if (getVideoPlayer().stopAllPc()) {
            showMessage(R.string.key_record_save_hint);
        }
        for (Integer i : getVideoPlayer().getChannelMap().keySet()) {
            if (getP() == null) return;
            ((PlaybackPresenterQv) getP()).mIsClickAllCloseOrDelete.put(i, true);
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(i);
            if (subChannel != null) {
                ((PlaybackPresenterQv) getP()).mIsClickAllCloseOrDeleteMap.put(subChannel.getCid() + "_" + subChannel.getId(), 0);
            }
            getPlayWindow().cleanIvPlayView(i);
            getP().updatePlayWindowByState(i, 5);
            showRecordSwitchView(i, false);
        }
    }

    /**
     * Both slots' timelines are cleared before being refilled. A slot whose video is null ends up
     * empty rather than showing the other slot's data.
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
}
