package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PicturePlayer;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.publico.widget.PlaybackVerticalMenuLayout;
import com.taltalia.eye.play.ui.adapter.CalendarPagerAdapter;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.BarUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 远程播放界面
 */
@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv> implements PlaybackContractQv.View, View.OnClickListener,
        PlayWindow.OnWindowNumChangeListener, OnPagedGridLayoutLoadListener,
        IViewHandler,
        BaseScaleBar.OnCursorListener, OnModeChangeListener {

    private BaseBottomPopupWindow pwForwardSpeed;
    private BaseBottomPopupWindow pwRewindSpeed;
    private boolean isSelectingDev = false;
    private boolean isJumpSelectChannel = false;
    private boolean isNetState = true;
    private boolean isFourPlayback = false;
    private Boolean isDownloadMode;
    public Button scaleAdjustBtn;
    private String mChangeMode = "unit 1 hour";

    private CalendarPagerAdapter adapter;
    private TimeRulerBar timeScaleShaft;
    PlaybackVerticalMenuLayout playabckVerticalMenuLayout;
    public PlaybackBottomMenuPanel bottomMenu;
    /**
     * Cleared rather than disposed on leaving sync, so the same container can be reused on the
     * next toggle.
     */
    protected CompositeDisposable mWatchPlayStateDisposable = new CompositeDisposable();

    private void updateChannelServerInfo(SubChannel channel) {
        // Server details are refreshed from the manager's copy of the channel. If the manager has
        // none and the CCTV type is 3, the device info is attached directly.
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

    private void updateTextView(TextView view, String deviceName) {
        String vaule = view.getText().toString().trim();
        // Compares against the trimmed text and updates only on change; deviceName must be
        // non-null.
        if (!deviceName.equals(vaule)) {
            view.bringToFront();
            view.setText(deviceName);
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
    }

    @Override
    public void IsSynchronousPlayback() {
        // isDownloadMode is a boxed Boolean, so it must be set before this runs; unboxing null
        // throws NullPointerException. While download mode is on, the toggle is ignored.
        if (isDownloadMode) {
            return;
        }
        // Each call flips between synchronous four-window playback and normal playback.
        isFourPlayback = !isFourPlayback;

        // Entering sync turns download mode off and starts watching play state. It forces four
        // windows, calling changeWindowNum only when the count is not already 4.
        if (isFourPlayback) {
            //同步播放
            setDownloadMode(false);
            changeTimeDealWatchPlayState();
            showPlayBackFrameSwitch(false);
            if (getPlayWindow().getWindowNum() != 4) {
                changeWindowNum(4);
            }
        } else {
            // Native sync is stopped only when at least one player core exists, at the ruler's
            // current time. The watchers are then cleared.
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
        // The ruler and the vertical menu both take the current core's global position, so the
        // shaft follows the selected window.
        timeScaleShaft.currentPosition = getCurrentPcGlobalPos();
        timeScaleShaft.setIsFourPlay(isFourPlayback);
        getBottomMenuOperateListener().onStreamTypeChangeAble(true);
        getVerticalMenuOperateListener().onStreamTypeChangeAble(true);

        getVerticalMenu().setTimeShaftFour(isFourPlayback, getCurrentPcGlobalPos());
        showBottomMenuEnableState(getP().getBottomMenuEnableState());
    }

    @Override
    public void addWindowBgcView(int pos, SubChannel channel, boolean bNowInit) {
        setSurfaceViewBgc(PlayWindowHelper.getSvPlayView(pos, getPlayWindow()), channel, bNowInit);
    }

    public void adjustStatusIcon(int pos, SubChannel channel) {
        boolean isCurrent;
        // With one window the current slot is the last global position; in a grid it is the
        // current index.
        if (getPlayWindow().getWindowNum() == 1) {
            isCurrent = pos == getPlayWindow().getLastGlobalPos();
        } else {
            isCurrent = pos == getPlayWindow().getCurrentIndex();
        }
        // A null channel resets both listener sets to paused with sound off and stops here. Both
        // listeners must be non-null on this path.
        if (channel == null) {
            operationListener.operatePauseOrResume(true);
            operationListener.operateSound(false);
            mVerticalOperationListener.operatePauseOrResume(true);
            mVerticalOperationListener.operateSound(false);
            return;
        }
        if (isCurrent) {
            // The player map entry at pos must be a QvPlayerCore or null, or the cast throws.
            setCurrentPc((QvPlayerCore) getVideoPlayer().getQvPcMap().get(pos));
            if (getCurrentPc() != null && getCurrentPc().isListening()) {
                LogUtil.e("isStop=" + channel.isStop());
                channel.isStop();
            } else {
                operationListener.operateSound(false);
                mVerticalOperationListener.operateSound(false);
            }

            if (getCurrentPc() == null || (!getCurrentPc().isPausing() && !getP().isPictureMode())) {
                operationListener.operatePauseOrResume(true);
                mVerticalOperationListener.operatePauseOrResume(true);
            } else if (getCurrentPc().isPausing()) {
                operationListener.operatePauseOrResume(true);
                mVerticalOperationListener.operatePauseOrResume(true);
            }

            // Close is shown only when a core exists and the channel is stopped.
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
        // Nothing changes when the mode is already active. A mode string not listed below still
        // reaches the reset and redraw.
        if (mode.equals(timeScaleShaft.getCurrentMode()))
            return;
        switch (mode) {
            case "unit 1 minute":
                scaleAdjustBtn.setText("1" + getString(R.string.minute));
                timeScaleShaft.setMode("unit 1 minute", false);
                // Only the 1-minute mode sets a scale ratio here (one third).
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
                // The hour mode is labelled in minutes, for example "60" plus the minute string.
                scaleAdjustBtn.setText("60" + getString(R.string.minute));
                timeScaleShaft.setMode("unit 1 hour", false);
                timeScaleShaft.set1HourModel();
                break;
        }
        timeScaleShaft.setResetStatus();
        timeScaleShaft.invalidate();
    }

    @Override
    public void changeTimeRulerMode(String mode) {
        changePlatBackTimeRulerMode(mode);
        getVerticalMenu().changeVerticalTimeRulerMode(mode);
    }

    @Override
    public void changeWindowNum(int num) {
        // Four windows hide the frame switch. One window ends synchronous playback, since sync
        // always runs in four windows.
        if (num == 4) {
            showPlayBackFrameSwitch(false);
        }
        if (num == 1) {
            exitSynchronousPlayback();
        }
        getPlayWindow().getWindowNum();
        LogUtil.i("changeWindowNum page = " + getPlayWindow().getCurrentPage() + ";globalPos = " + getPlayWindow().getCurrentPosition());
        // The new count is applied 300 ms later and reads the position when it runs. The
        // picture-mode loop below therefore runs before the grid changes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPlayWindow().setWindowNum(num, getPlayWindow().getCurrentPosition(), false, true, -1);
            }
        }, 300);
        if (getP().isPictureMode()) {
            if (num == 4) {
                refreshRlList();
                // Each of the first four windows gets a playing or paused bar, or stop handling if
                // not playing back. The pause buttons end up matching the last playing window
                // checked.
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

    @Override
    public void cleanTimeShaftCurrTime(String time) {
        timeScaleShaft.setTimeShaftData(null);
        getVerticalMenu().setTimeShaftData(null);
    }

    @Override
    public void clearTimeLineMarker() {
        binding.playbackCalendarView.f();
        adapter.refreshPoint();
    }

    @Override
    public ImageView createPlayWindowIvPlayView(boolean isPicture) {
        ImageView imageView = new ImageView(getActivity());
        if (isPicture) {
            mZoomAttacher = new PhotoViewAttacher(imageView);
            mZoomAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
                @Override
                public void onScaleChanged(float scaleFactor) {
                    // Rounds to one decimal before comparing. 1.04 gives 1.0 and hides the label;
                    // 1.26 gives 13/10 = 1.3 and shows "1.3X".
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

    @Override
    public void exitPicZoomMode(float currentScale) {
        if (getP().isPictureMode()) {
            bottomMenu.exitPicZoomMode();
            showZoomSizeView("", false);
            // In single-window view with zoom above 1, a fresh attacher is bound to the current
            // image. Otherwise the grid returns to four windows.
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

    @Override
    public void exitSynchronousPlayback() {
        // Unlike the toggle, this always clears sync, even in download mode.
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

    public RelativeLayout getPlayItemViewGroup(int newPos) {
        RelativeLayout playItemViewGroup = null;
        try {
            // Returns null when the grid child or its R.id.rl view is missing or is not a
            // RelativeLayout; the exception is only logged.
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

    public void hideHorizontalView(Boolean isFourPlayback) {
        mPagedGrid.getHideOrShowListener().hideHorizonalView();
    }

    public boolean hideRefreshButton(RelativeLayout item) {
        if (item == null) {
            return false;
        }
        // True only when a refresh view was found and removed from the item.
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
        TypedValue typedValue = new TypedValue();
        // The theme's action bar size is resolved to a resource id, then read as pixels.
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        //根据当前的手机主题获取实际的actionbar高度
        int height = getResources().getDimensionPixelSize(typedValue.resourceId);
        // 0 is an unspecified measure spec of size 0, so the bar measures at its natural size.
        mTitlebar.measure(0, 0);
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) mTitlebar.getLayoutParams();
        // Child 0 gets the status bar height; child 1 and the last child get the action bar
        // height. With only two children, the last child is child 1.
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

        // For example, a 144 px action bar and a 72 px status bar give a 216 px title bar.
        topLayoutParams.height = height + BarUtils.getStatusBarHeight();
        mTitlebar.setLayoutParams(topLayoutParams);
    }

    public boolean isFourPlayback() {
        return isFourPlayback;
    }

    @Override
    public void jumpToSelectChannelView(ChoiceMode choiceMode) {
        // These flags are set before the storage permission request, so they stay set even if the
        // callback never runs.
        isSelectingDev = true;
        getP().setDevChoiceMode(choiceMode);
        isJumpSelectChannel = true;
        if (ScreenUtils.isPortrait(mContext)) {
            // Orientation picks which selection screen the permission callback opens.
            QvPermissionUtils.externalStorage(getActivity(), () -> _lambda$jumpToSelectChannelView$16(choiceMode));
        } else {
            QvPermissionUtils.externalStorage(getActivity(), () -> _lambda$jumpToSelectChannelView$17(choiceMode));
        }
    }

    @Override
    public void jumpToSelectSearchParamView() {
        QvPermissionUtils.externalStorage(getActivity(), () -> _lambda$jumpToSelectSearchParamView$27());
    }

    @Override
    public void moveToDefaultPage(int defIndex) {
    }
}
