package com.taltalia.eye.play.ui.presenter;
import android.text.TextUtils;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PtzControlBean;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.SharePermissionUtil;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the live preview screen. It handles window selection, play and stop of every
 * window, channel switching, door unlock, alarm output, fisheye and PTZ presets. The model, view,
 * player and play window come from the base presenter.
 */
public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View> implements PreviewContractQv.Presenter{

    private QvObservable qvObservable;
    /**
     * Thumbnail snapshot tasks keyed by play window position. When windows are swapped, the tasks
     * must be swapped too.
     */
    private LinkedHashMap<Integer, TimerTask> snapThumbnailTaskList = new LinkedHashMap<>();

    /**
     * Static, so the value is shared by every instance of this presenter. When it is 2, clicking a
     * window leaves the second menu as it is.
     */
    private static int mSecondMenuType;
    /**
     * Holds only the pending unlock timeout. Clearing it cancels that timeout.
     */
    private CompositeDisposable compositeDisposableUnlock = new CompositeDisposable();

    /**
     * Records whether the latest password check used direct unlock. It is set before either unlock
     * path runs.
     */
    private boolean currentDirectUnlockMode;

    public LinkedHashMap<String, PtzControlBean> ptzControlBeans = new LinkedHashMap<>();

    /**
     * Sends an unlock request for the selected window and arms a 15 second timeout. If the timer
     * fires, the unlock state is shown as 4.
     */
    private void startUnlock(final Device device, int channelId, String password) {
        LogUtil.i("un: " + channelId);
        int position = getPlayWindow().getCurrentPosition();
        QvPlayerCore pc = getVideoPlayer().getQvPc(position);
        getV().showLoading();
        // Defaults to the channel the device is showing now. It is replaced below only for the
        // locked sub device.
        int channelNo = device.getCurrentShowChannel();
        SubDevice subDevice = DeviceHelper.haveChannelLock(device.getUseDeviceAttachmentInfo());
        // the locked sub device itself is unlocked on channel 0
        if (subDevice != null && channelId == subDevice.getId()) {
            channelNo = 0;
        }
        // Any earlier timeout is cleared after the new request is sent. Only the latest unlock can
        // then report a timeout.
        getM().unlock(pc, channelId, channelNo, password);
        compositeDisposableUnlock.clear();
        // report a timeout when no unlock result arrives in time
        Observable.timer(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposableUnlock.add(d);
                    }

                    @Override
                    public void onNext(Long value) {
                        showUnlockState(device, 4);
                    }
                });
    }

    @Override
    public void checkUnlockPassword(String password, int channelId, boolean isDirectUnlock) {
        LogUtil.i("checkUnlockPassword");
        int position = getPlayWindow().getCurrentPosition();
        QvPlayerCore pc = getVideoPlayer().getQvPc(position);
        if (pc == null) {
            return;
        }
        Device device = DeviceManager.getDevice(pc.getCid());

        if (device != null) {
            device.setUnlockPassword(password);
            device.update();
        }

        currentDirectUnlockMode = isDirectUnlock;

        // Direct unlock goes ahead even when no device matches the window's cid. The password path
        // needs a device and stops without one.
        if (isDirectUnlock) {
            // Direct unlock sends no password here; the saved one is not passed on.
            unlock(channelId, "", true);
        } else {
            if (device == null) {
                return;
            }
            startUnlock(device, channelId, password);
        }
    }

    @Override
    public void alarmOutputSwitch() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            getV().showMessage(R.string.key_general_network_unavailable);
            return;
        }

        if (getPlayWindow().isAllStop()) {
            return;
        }

        int position = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannel(position);
        if (channel == null || channel.isPrivacyMode) {
            return;
        }

        Device device = DeviceManager.getDevice(channel.getCid());
        if (device == null || !device.isShowOnline()) {
            return;
        }

        // A shared device with an empty permitted channel list cannot use alarm output.
        if (device.isShareDevice() && SharePermissionUtil.INSTANCE.checkHavePermissionChannelList(device).size() == 0) {
            getV().showMessage(com.taltalia.core.R.string.sdk_err_share_no_period);
            return;
        }
        boolean doorEndSupportAlarmOutput = device.getDeviceAbility().isSupportAlarmOut();
        boolean newAlarmOut = device.getDeviceAbility().isSupportNewAlarmOut();

        // && binds tighter than ||. The message shows when neither ability flag is set and the
        // device is either not an HS cloud device, or is IP-added with support config "true".
        if (!doorEndSupportAlarmOutput && (!device.isHsCloudDevice()
                || device.isIpAdd() && device.getIsSupportConfig().equals("true")) && !newAlarmOut) {
            getV().showMessage(R.string.taltalia_key_preview_no_support_alarm_output);
            return;
        }
        getV().showLoading();
        // Waits up to 30000 ms, that is 30 s, for the config result.
        qvObservable = RxJavaUtils.WaitEx2(30000L, () -> _lambda$alarmOutputSwitch$6());
        // The new alarm output config is preferred when the device supports both kinds.
        if (newAlarmOut) {
            getM().getNewAlarmOutConfig(channel, result -> _lambda$alarmOutputSwitch$7(device, result));
        } else if (doorEndSupportAlarmOutput) {
            getM().getAlarmOutConfig(channel.getCid(), channel.getId(),
                    result -> _lambda$alarmOutputSwitch$8(device, result));
        }
    }

    @Override
    public void alarmVoiceLightSwitch() {
        getV().showalarmVoiceLightSwitchView();
    }

    @Override
    public boolean allPlaySwitch() {
        getPlayWindow().setAllStop(false);

        getV().showVdpMenuType(false);
        getV().showPlaySwitchView(true);

        if (getVideoPlayer().getQvPcMap() == null) {
            return false;
        }

        for (Integer item : getVideoPlayer().getChannelMap().keySet()) {
            SubChannel channel = getVideoPlayer().getChannelMap().get(item);
            if (channel != null) {
                channel.setStop(false);
            }
        }

        // Only windows on the current page are restarted. For example, 4 windows per page on page
        // 2 gives indices 8 to 11.
        int showCount = getPlayWindow().getWindowNum();
        int endWindow = (getPlayWindow().getCurrentPage() + 1) * showCount;
        int startWindow = getPlayWindow().getCurrentPage() * showCount;

        setCurrentPc(getVideoPlayer().getQvPcMap().get(getPlayWindow().getCurrentPosition()));
        for (Integer index : getVideoPlayer().getQvPcMap().keySet()) {
            // 只显示当前页窗口
            if (index >= endWindow || index < startWindow) {
                continue;
            }
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(index);
            // Windows that are already playing keep their stream.
            if (pc == null || QvPlayerCoreApi.isPlaying(pc)) {
                continue;
            }

            SubChannel channel = getVideoPlayer().getChannelMap().get(index);
            if (channel == null) {
                continue;
            }

            // Both branches start playback. Only a window whose player has a cid also has its
            // audio turned off.
            if (!TextUtils.isEmpty(pc.getCid())) {
                setPlayParams(index, pc, channel, false);

                getVideoPlayer().getPlayerItem(index).setNeedAudio(false);
            } else {
                setPlayParams(index, pc, channel, false);
            }
        }
        return true;
    }

    @Override
    public void allStopSwitch(boolean liveStop, boolean isAvi) {
        // The all-stop flag is set before stopping, so the menu state already reflects the stop.
        getPlayWindow().setAllStop(true);

        getV().showPlaySwitchView(true);

        getV().showVdpMenuType(false);
        stopAll(liveStop, isAvi);
    }

    @Override
    public void changeDeviceFisheyeState(String uid, int channelNo, String fisheyeType, String fisheyeMode) {
        getM().setDeviceFisheyeState(uid, channelNo, fisheyeType, fisheyeMode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this, false) {
                    @Override
                    public void onCustomNext(Integer ret) {
                        getV().hideLoading();
                        // 0 is success, and only then is the local fisheye mode updated. -15 gets
                        // its own unsupported-type message.
                        if (ret == 0) {
                            getV().showResult(ret);
                            newFishState(uid, fisheyeMode);
                        } else if (ret == -15) {
                            getV().showMessage(R.string.key_no_support_fisheye_type);
                        } else {
                            getV().showResult(ret);
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        getV().hideLoading();
                        getV().showMessage(R.string.taltalia_key_setfailed);
                    }
                });
    }

    /**
     * Swaps the snapshot tasks of two positions. A position with no task gets a null value rather
     * than being removed.
     */
    private void swapTimeList(int target, int from) {
        TimerTask toTimerTask = snapThumbnailTaskList.get(target);
        TimerTask fromTimerTask = snapThumbnailTaskList.get(from);

        snapThumbnailTaskList.put(target, fromTimerTask);
        snapThumbnailTaskList.put(from, toTimerTask);
    }


    @Override
    public void channelSwitch(SubChannel subChannel) {
        int channelNo = subChannel.getId();
        int position = getPlayWindow().getCurrentPosition();
        QvPlayerCore pc = getVideoPlayer().getQvPc(position);
        if(pc == null) return;

        // Listening and playback stop before the checks below. An early return leaves this window
        // stopped.
        pc.stopListen();
        pc.stop();
        Device device = DeviceManager.getDevice(pc.getCid());
        if(device == null) return;

        // Choosing the channel already shown does nothing more.
        if(device.getCurrentShowChannel() == channelNo) return;
        if(!device.getDeviceAbility().isSupportMultiChannel() || !subChannel.isEnable()) {
            getV().showMessage(R.string.key_device_channel_not_support);
            return;
        }


        // A direct switch already in progress blocks another one.
        if(device.isDirectSwitch()) {
            LogUtil.i("direct switch...");
            return;
        }
        device.setCurrentChannelNo(channelNo);

        // The channel is switched in place only while the window is previewing and the device
        // supports call hold. Otherwise a full preview restart is done.
        if(checkDevicePreview(pc) && device.getDeviceAbility().isSupportCallHold()) {
            // The flag is set before the request so that a second tap is ignored.
            device.setDirectSwitch(true);
            getM().directSwitchChannel(pc, channelNo);

            getV().showWindowStatus(pc, 4);
        } else {
            previewSwitch(pc, false, channelNo);
        }
        showDeviceChannelInfo(subChannel.getId(), device);
    }

    /**
     * Player state 4 counts as previewing. A null player is never previewing.
     */
    public boolean checkDevicePreview(QvPlayerCore pc) {
        boolean isPreview = pc != null && pc.getPlayerState() == 4;
        if (!isPreview) {
            LogUtil.e("checkDevicePreview fail!");
        }
        return isPreview;
    }

    @Override
    protected void correctBottomMenuStatus(int pos) {
        super.correctBottomMenuStatus(pos);

        final QvPlayerCore tempPc = getCurrentPc();

        // With no current player, every device-specific menu is hidden.
        if (tempPc == null) {
            if (isViewAttached()) {
                getV().showPlaySwitchView(true);
                getV().showTalkSwitchView(false);
                getV().showLightAndVoice(false);
                getV().showFishEyeEnable(false);
                getV().showPrivacyModeMenuView(false);
                getV().showHumanTrackMenuView(false);
                getV().showDeviceArmingMenuView(false);
                getV().showVdpMenuType(false);
            }
        } else {
            if (isViewAttached()) {
                getV().showStreamSwitchView(tempPc.getStream());
            }
            // Stopped window: menus come from the channel's stored state, because nothing is
            // playing.
            if (!currentPcIsPlaying() && !currentPcIsPause()) {
                getV().showPlaySwitchView(true);
                if (isViewAttached()) {
                    getV().showTalkSwitchView(false);
                    getV().showZoomSizeView("", false);
                }
                SubChannel subChannel = getVideoPlayer().getChannel(pos);
                if (subChannel != null) {
                    getV().showPrivacyModeMenuView(subChannel.getDevice().getDeviceAbility().isSupportPrivacyMode());
                    getV().refreshPrivacyModeViewState(subChannel.isPrivacyMode);
                    getV().showHumanTrackMenuView(getDeviceShowHumanTrack(subChannel));
                    getV().showDeviceArmingMenuView(false);
                    getV().refreshDeviceArmingViewState(subChannel.getDevice().disarmState == 0, subChannel.getDevice().isShowOnline());
                    getV().refreshHumanTrackViewState(false);
                    getV().showTitle(subChannel.getName());

                    // The light and voice menu is hidden only when all three states equal 3.
                    if (subChannel.getRedAndBuleLightState() == 3 && subChannel.getSirenState() == 3 && subChannel.getFillLightMode() == 3) {
                        getV().showLightAndVoice(false);
                    } else {
                        HashMap<Integer, Integer> lightVoiceInfos = new HashMap<>();
                        lightVoiceInfos.put(2, subChannel.getRedAndBuleLightState());
                        lightVoiceInfos.put(3, subChannel.getSirenState());
                        lightVoiceInfos.put(4, subChannel.getFillLightMode());
                        getV().showLightAndVoice(true);
                    }
                } else {
                    getV().showVdpMenuType(false);
                }
            } else {
                SubChannel subChannel = getVideoPlayer().getChannel(pos);
                Device dev = DeviceManager.getDevice(subChannel.getCid());
                getV().showPlaySwitchView(false);

                if (dev == null) {
                    getV().showTalkSwitchView(false);
                    getV().showLightAndVoice(false);
                    getV().showFishEyeEnable(false);
                    getV().showPlaySwitchView(true);
                    getV().showPrivacyModeMenuView(false);
                    getV().showHumanTrackMenuView(false);
                    getV().showDeviceArmingMenuView(false);
                } else {
                    getV().showFishEyeEnable(dev.isFishDevice());
                    getV().showPrivacyModeMenuView(dev.getDeviceAbility().isSupportPrivacyMode());
                    getV().refreshPrivacyModeViewState(subChannel.isPrivacyMode);

                    if (subChannel.getRedAndBuleLightState() == 3 && subChannel.getSirenState() == 3 && subChannel.getFillLightMode() == 3) {
                        getV().showLightAndVoice(false);
                    } else {
                        HashMap<Integer, Integer> lightVoiceInfos = new HashMap<>();
                        lightVoiceInfos.put(2, subChannel.getRedAndBuleLightState());
                        lightVoiceInfos.put(3, subChannel.getSirenState());
                        lightVoiceInfos.put(4, subChannel.getFillLightMode());
                        getV().showLightAndVoice(true);
                    }

                    getV().showHumanTrackMenuView(getDeviceShowHumanTrack(subChannel));
                    getV().refreshHumanTrackViewState(subChannel.isHumanTrackState == 0);
                    if (getVideoPlayer().getChannelMap().get(getPlayWindow().getCurrentPosition()) != null) {
                        String tempName = getVideoPlayer().getChannelMap().get(getPlayWindow().getCurrentPosition()).getBean().getName();
                        // The title is replaced only when one is shown and it differs from the
                        // window's channel name.
                        if (!TextUtils.isEmpty(getV().getTitle()) && !TextUtils.equals(getV().getTitle(), tempName)) {
                            getV().showTitle(tempName);
                        }
                    }
                    getV().showDeviceArmingMenuView(false);
                    getV().refreshDeviceArmingViewState(dev.disarmState == 0, dev.isShowOnline());

                    // A paused window shows human tracking as off, whatever the channel state.
                    if (currentPcIsPause()) {
                        getV().refreshHumanTrackViewState(false);
                    }

                    if (!tempPc.isTalking()) {
                        if (isViewAttached()) {
                            getV().showTalkSwitchView(false);
                        }
                    } else {
                        if (isViewAttached()) {
                            getV().showTalkSwitchView(true);
                        }
                    }

                }
            }
        }
    }

    @Override
    public void collectSwitch() {
        if (isViewAttached()) {
            getV().jumpToSelectFavoriteChannelView();
        }
    }

    @Override
    public void clearAllView() {
        // Treats positions as keys 0 to size - 1 of the player map. Every window's overlay is
        // reset, even those without a player.
        for (int i = 0; i < getVideoPlayer().getQvPcMap().size(); i++) {
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(i);
            if (pc != null) {
                stopPlayerCore(pc);
            }
            getV().showPrivacyModeView(i, false);
            getV().showPlayWindowAddBtnView(i);
            getV().showPlayWindowProgressBarView(i, false);
            getV().showPlayWindowRefreshBtnView(i, false);
            getV().removeWindowBgcView(i);
            getV().clearPlayWindowStateBar(i, -1, -1);
        }
    }

    @Override
    public void clickPlayWindow(int page, int index, int position) {
        LogUtil.d("clickPlayWindow position = " + position);
        // Nothing happens while the view is detached, not even the selection index update.
        if (!isViewAttached()) {
            return;
        }
        getV().getBottomMenu().hideSecondView();
        getPlayWindow().setCurrentIndex(index);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(position);
        setCurrentPc(pc);
        checkPlaybackMode(pc);
        SubChannel channel = getVideoPlayer().getChannelMap().get(position);
        if (pc != null && channel != null) {
            getV().getBottomMenu().cId = pc.getCid();
            Device device = DeviceManager.getDevice(pc.getCid());
            if (device != null) {
                getV().showUnlockEnable(device.isVdpDevice());
                getV().showVdpMenuType(device.isVdpDevice() && !getPlayWindow().isAllStop());
                showDeviceChannelInfo(pc.getChannelNo(), device);
            }
        } else {
            getV().showFrameRateView(0);
            getV().showPlaySwitchView(true);
            getV().showUnlockEnable(false);
            getV().showVdpMenuType(false);
            getV().showFishEyeEnable(false);
            getV().enableSmartLightView(true);
            getV().enableFluentView(true);
        }

        // dragging a window to delete it is only offered when the window holds a channel
        PagedDragDropGrid pagedDragDropGrid = getPlayWindow().getPagedDragDropGrid();
        if (pc != null && !TextUtils.isEmpty(pc.getCid())
                && getVideoPlayer().getChannelMap().get(getPlayWindow().getCurrentPosition()) != null) {
            if (pagedDragDropGrid != null) {
                pagedDragDropGrid.setIsPopDeleteView(true);
            }
        } else if (pagedDragDropGrid != null) {
            pagedDragDropGrid.setIsPopDeleteView(false);
        }
        SubChannel hangUpChannel = getVideoPlayer().getChannelMap().get(position);
        // A hung-up door station channel can still be dragged to delete. This overrides the check
        // above.
        if (hangUpChannel != null && hangUpChannel.isVdpHangUp && pagedDragDropGrid != null) {
            pagedDragDropGrid.setIsPopDeleteView(true);
        }

        // Record, audio, talk and menu states are refreshed only when the selection actually
        // changes.
        if (getPlayWindow().isChangeSelectWindow(page, index, position)) {
            getV().changeSelectedWindowBg(position);
            getPlayWindow().setLastItemPosition(page, index, position);
            correctSubMenuState(true);
            if (pc != null && channel != null && !channel.isStop()) {
                getV().showRecordSwitchView(position, pc.isRecording());
                getV().showAudioSwitchView(pc.isListening());
                getV().showTalkSwitchView(pc.isTalking());
                getV().showTalkTimeSwitchView(pc.isTalking());
                getV().showBottomMenuEnableState(getBottomMenuEnableState());
            } else {
                getV().showRecordSwitchView(position, false);
                getV().showAudioSwitchView(false);
                getV().showTalkSwitchView(false);
                getV().showBottomMenuEnableStateOpen();
            }
            if (AppConfig.IS_SUPPORT_PREVIEW_DEV_LIST) {
                getV().changeTopDevBgColor(channel);
            }
        }
        getVideoPlayer().setNeedCheckSmartLight(true);
        if (pc != null) {
            getV().enableFluentView(!pc.isAvi());
        }
        if (mSecondMenuType != 2) {
            getV().showSecondMenuView(0, ScreenUtils.isPortrait(getContext()));
        }
    }

    @Override
    public void closePtzModeSwitch() {
        // Leaving PTZ goes back to single-window play only if one window is showing and it is
        // playing. Otherwise mode 2 is used.
        if (getPlayWindow().getWindowNum() == 1 && currentPcIsPlaying()) {
            switchPlayMode(0, getPlayWindow().getCurrentPosition());
        } else {
            switchPlayMode(2);
        }
        // Restores the window count used before PTZ when the PTZ button sits in the bottom menu.
        if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM && getPlayWindow().getLastWindowNum() != 1 && isViewAttached()) {
            getV().changeWindowNum(getPlayWindow().getLastWindowNum());
        }
    }

    @Override
    public void addPreset(QvPlayerCore pc, PTZPresetBean presetBean) {
        // A null player is ignored without showing loading.
        if (pc == null) return;

        getV().showLoading();
        getM().addPreset(pc, presetBean, ret -> _lambda$addPreset$16(pc, ret));
    }

    public void clearDeviceReset() {
        ptzControlBeans.clear();
    }

}
