package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.haibin.calendarview.b_2;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.entity.PlaybackMenuEnable;
import com.taltalia.eye.play.entity.SpeedCtrl;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.listener.impl.SimpleOperationListener;
import com.taltalia.eye.play.publico.widget.PlaybackVerticalMenuLayout;
import com.taltalia.eye.play.ui.adapter.CalendarPagerAdapter;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.listener.CallBackListener1;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.eye.sdk.qv.entity.Video;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvImageUtils;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Remote-playback screen reached through the "/play/remotePlayBack" route. It draws the per-window
 * state (pictures, state text, refresh and no-record hints) and keeps the bottom and vertical
 * menus in step.
 */
@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv
        extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv>
        implements PlaybackContractQv.View, View.OnClickListener,
        PlayWindow.OnWindowNumChangeListener, OnPagedGridLayoutLoadListener,
        IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {

    private CalendarPagerAdapter adapter;


    /**
     * Set to true for a window whenever its state text is cleared by a negative resId with a type
     * other than 5.
     */
    protected SparseBooleanArray stateArray = new SparseBooleanArray();

    /**
     * When false, showPlayWindowSuccessView skips the recording-coverage check and simply shows
     * the device name.
     */
    private boolean isFourPlayback = false;
    private Boolean isDownloadMode;

    PlaybackVerticalMenuLayout playabckVerticalMenuLayout;


    public void setOperationListener(SimpleOperationListener operationListener) {
        this.operationListener = operationListener;
    }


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

    private TimeRulerBar timeScaleShaft;

    @Override
    public void showAndHideZoomInfo(boolean isShow) {
        if (binding != null) {
            // The zoom frame is shown only when asked for and the zoom label has text, so an empty
            // label never appears as a bare frame.
            binding.flZoom.setVisibility(isShow && !TextUtils.isEmpty(binding.tvZoomSize.getText()) ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void showBottomMenuEnableState(PlaybackMenuEnable enable) {
        // The bottom and vertical menus are updated separately, each only if its listener exists.
        // Synchronous playback is offered only outside download mode.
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
        // This has to run after the resets above: an active recording turns the record button back
        // on in both menus after it was switched off.
        if (getCurrentPc() != null && getCurrentPc().isRecording()) {
            operationListener.operateRecord(true);
            mVerticalOperationListener.operateRecord(true);
        }
    }


    private BaseBottomPopupWindow pwForwardSpeed, pwRewindSpeed;


    @Override
    public void showForwardSpeedSelectHPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl) {
        playabckVerticalMenuLayout.showForwardSpeedSelectHPopView(speedCtrlArr, selectedCtrl);
    }

    private SpeedCtrl selectedCtrl;
    private SpeedCtrl[] speedCtrlArr;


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
            // The landscape popup takes 3/8 of the screen width and the full height, docked right,
            // e.g. 1920 px wide gives 720 px.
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

    @Override
    public void showIsPlayBacking(boolean isPlayBacking) {
        // The flag is inverted here, whereas showPlaySwitchView passes its flag to the same menu
        // calls unchanged.
        operationListener.operatePauseOrResume(!isPlayBacking);
        mVerticalOperationListener.operatePauseOrResume(!isPlayBacking);
    }

    @Override
    public void showPicDialog(String picName, CallBackListener1<View> callBackListener1) {
        callBackListener1.onResult(picName, binding.playbackLlParent);

    }

    @Override
    public void showPlayModeSwitchView(int index, int playMode) {
        // Mode 0 restores the zoom switch at the window's current zoom position, mode 2 unbinds
        // every digital zoom view, and other modes change nothing.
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

    @Override
    public void showPlayWindowPicture(int wndId, int routingId, String picPath) {
        // After a screen change the container array is refreshed once, before the lookup, so the
        // image view comes from the current layout.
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
        // A missing or zero-length file shows the failure image and skips decoding.
        if (!picFile.exists() || picFile.length() <= 0) {
            imageView.setImageResource(R.drawable.pic_load_fail);
            return;
        }

        // Pinch zoom exists only in the single-window layout. The old attacher is removed and the
        // label reset first, so only one attacher is ever bound.
        if (getPlayWindow().getWindowNum() == 1) {
            removePhotoViewAttacher();
            showZoomSizeView("", false);
            mZoomAttacher = new PhotoViewAttacher(imageView);
            mZoomAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
                @Override
                public void onScaleChanged(float scale) {
                    // The scale is rounded to one decimal and shown only above 1.0, e.g. 1.26
                    // gives 12.6, rounds to 13, shows "1.3X"; 1.04 gives 1.0 and hides the label.
                    // A non-positive scale also hides it.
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
        RelativeLayout container = getPlayWindow().getPlayContainer(wndId);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // The bitmap is decoded at the container's layout size rather than the file's full size.
        Bitmap retBitmap = QvImageUtils.getBitmap(picFile, lp.width, lp.height);
        imageView.setImageBitmap(retBitmap);
    }


    @Override
    public void showPlayWindowProgressBar(int wndId) {
        showPlayWindowProgressBarView(wndId, true);
        showPlayWindowAddBtnView(wndId, false);
        showPlayWindowRefreshBtnView(wndId, false);
    }

    @Override
    public void showPlayWindowRefresh(int wndId) {
        SubDevice subDevice = getVideoPlayer().getChannel(wndId);
        // A window flagged as closed or deleted, or one with no channel, only loses its
        // background. A channel whose "cid_id" counter is 0 gets the add button; any other channel
        // gets the refresh button and the stopped text.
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
            // The refresh button is created once per container and found again by id after that.
            // Showing it hides the no-record hint.
            if (null == ivRefresh) {
                ImageView btnRefresh = new ImageView(getActivity());
                btnRefresh.setId(R.id.refreshid);
                btnRefresh.bringToFront();
                btnRefresh.setImageResource(R.drawable.play_selector_btn_refresh);
                btnRefresh.setLayoutParams(PlayWindowHelper.createPlayStateIconLayoutParams(getActivity(), getPlayWindow()));
                btnRefresh.setTag(wndId);
                // The click handler keeps the channel looked up when the button was created;
                // reusing the button later does not rebind it.
                btnRefresh.setOnClickListener((v) -> _lambda$showPlayWindowRefreshBtnView$18(subChannel, wndId, v));
                playContainer.addView(btnRefresh);
            } else {
                ivRefresh.bringToFront();
                if (null != playContainer.findViewById(R.id.refreshid)) {
                    playContainer.findViewById(R.id.refreshid).setVisibility(View.VISIBLE);
                }
            }
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        } else if (ivRefresh != null) {
            ivRefresh.setVisibility(View.GONE);
        }

    }

    @Override
    public void showPlayWindowStateBar(int wndId, int resId, int type) {
        // Falls back to the play cell when the container array has no entry. The name label is
        // looked up in the parent of that view.
        View relativeLayout = getPlayWindow().getPlayContainerArray().get(wndId);
        if (null == relativeLayout) {
            relativeLayout = getPlayWindowPlayCell(wndId);
        }
        if (relativeLayout == null) {
            return;
        }
        ViewGroup layout = (ViewGroup) relativeLayout.getParent();
        TextView textView = layout.findViewById(R.id.device_name);
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(wndId);
        if (subChannel == null) {
            updateTextView(textView, "");
            return;
        }
        String deviceName;
        String lastStateDes = getPlayWindow().getLastStateDesList().get(wndId);
        String wndStateDes = resId > 0 ? getString(resId) : "";

        //实况类型才增加速率文字
        if (!getP().isPictureMode()) {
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
        // A negative resId ends the method here. Type 5 shows "name + stopped" unless the window
        // was closed or deleted, or its counter is 0. Any other type clears the text.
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
        // Keeps the existing state text when the new one is empty, so a blank update does not wipe
        // it.
        if (!TextUtils.isEmpty(lastStateDes) && TextUtils.isEmpty(wndStateDes)) {
            return;
        }
        // The text is rewritten in picture mode, for any type except 5, or while connecting.
        // Otherwise it is cleared below.
        if (getP().isPictureMode()
                || type != 5
                || resId == R.string.key_connecting) {
            if (getP().isPictureMode()) {//图片模式

                if (getPicturePlayer().getPicIsPlaybacking(wndId)) {
                    int picCount = getPicturePlayer().getPicCount(wndId);
                    int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(wndId);
                    if (picCount > 0) {

                        // The label is left alone while the time shaft is being dragged.
                        if (!getPicturePlayer().getIsDraggingTimeShaft(wndId)) {

                            deviceName = subChannel.getDevice().isVdpDevice() ? subChannel.getDevice().getDeviceName() : subChannel.getName();
                            // 名称过长时只保留前 6 个字符
                            if (deviceName.length() > 30) {
                                // Fisheye devices, and devices other than IPC/IoT/unattached
                                // fisheye, also get ":" plus the channel id after the cut name.
                                if (subChannel.getDevice().isFishDevice() || !subChannel.getDevice().isIpcOrIotOrFishEyeNoAttachDevice()) {
                                    deviceName.split(":");
                                    // The picture position is shown 1-based, e.g. index 0 of 12
                                    // gives "1/12".
                                    deviceName = deviceName.substring(0, 6) + "...:" + subChannel.getId() + "     "
                                            + (currShowPicIndex + 1) + "/" + picCount + "  " + wndStateDes;
                                } else {
                                    deviceName = deviceName.substring(0, 6) + "...     " + (currShowPicIndex + 1) + "/"
                                            + picCount + "  " + wndStateDes;
                                }
                            } else {
                                deviceName = deviceName + "     " + (currShowPicIndex + 1) + "/" + picCount + "  " + wndStateDes;
                            }
                            updateTextView(textView, deviceName);
                        }
                    } else {
                        deviceName = subChannel.getDevice().isVdpDevice() ? subChannel.getName() + "\n" + subChannel.getDevice().getDeviceName() : subChannel.getName();
                        deviceName += "  " + wndStateDes;
                        updateTextView(textView, deviceName);
                    }
                } else {
                    deviceName = "";
                    updateTextView(textView, deviceName);

                }

            } else {
                SubDevice subDevice = getVideoPlayer().getChannelMap().get(wndId);
                deviceName = subDevice.getDevice().isVdpDevice() ? subDevice.getDevice().getDeviceName() + "  " + wndStateDes
                        : subDevice.getName() + "  " + wndStateDes;

                updateTextView(textView, deviceName);
            }
            // Recorded so the next call can tell whether state text is already on screen.
            getPlayWindow().getLastStateDesList().put(wndId, wndStateDes);

        } else {//实况模式
            // Clears the text whenever the recorded text is not exactly empty, including when
            // nothing was recorded for the window.
            if (!"".equals(lastStateDes)) {
                deviceName = "";
                updateTextView(textView, deviceName);
                getP().getPlayWindow().getLastStateDesList().put(wndId, "");
            }

        }
    }


    @Override
    public void showPlayWindowSuccessView(int wndId) {
        RelativeLayout playContainer = PlayWindowHelper.getPlayContainer(wndId, getPlayWindow());
        if (playContainer == null)
            return;
        TextView textView = playContainer.findViewById(R.id.channelhintidnorecord);
        if (null != textView)
            textView.setText(getString(R.string.K9356_Hon_NoRecord));
        View viewById1 = playContainer.findViewById(R.id.device_name);
        // Outside four-window playback, success means: hide the no-record hint and show the name.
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

        // The ruler's current time is checked against each file's span. Both bounds are exclusive,
        // so a time exactly at a file's start or end counts as uncovered.
        Calendar calendar = new QvDateTime(timeScaleShaft.getCurrentCalendar()).toCalendar();
        //录像判断，如果当前时间不在任何录像时间段内，输出"无录像"
        Video video = getVideoPlayer().getVideo(wndId);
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
        // No file covers the time: background on, no-record hint shown, refresh button and name
        // hidden.
        addWindowBgcView(wndId, getVideoPlayer().getChannelMap().get(wndId), false);
        // The hint is created once per container, centered and tagged with the window id, and is
        // found again by id afterwards.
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


    public void showScalePanel(boolean isShow) {
        // INVISIBLE rather than GONE, so the ruler keeps its space in the layout.
        int visible = isShow ? View.VISIBLE : View.INVISIBLE;
        timeScaleShaft.setVisibility(visible);
        getVerticalMenu().setTimeScaleShaftVisibility(visible);
    }

    @Override
    public void showSchemeCalendarView(Map<String, b_2> schemeMap) {
        // The same scheme map goes to both the calendar view and the pager adapter so they mark
        // the same dates.
        binding.playbackCalendarView.setSchemeDate(schemeMap);
        adapter.setDate(schemeMap);
    }

}
