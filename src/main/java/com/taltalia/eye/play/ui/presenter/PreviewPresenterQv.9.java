package com.taltalia.eye.play.ui.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.thread.RemovePlayerCoreRunnable;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.task.ThreadPool;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.SharePermissionUtil;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View> implements PreviewContractQv.Presenter {
    public boolean clickManyWindow = false;
    private static int mSecondMenuType;
    private boolean realTimeStatus = false;

    @Override
    public void smartLightSwitch(final int newMode) {
        // Without a playing core, only the menu toggles and no request is sent.
        if (!currentPcIsPlaying()) {
            smartLightMenuSwitch();
            return;
        }
        if (isViewAttached()) getV().showLoading();
        // The position is captured before the async call, so the result applies to the window that
        // was current when the request was sent.
        final int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(globalPos);
        if (subChannel == null) return;
        getM().modifySmartLightMode(getCurrentPc(), subChannel.getId(), newMode).subscribe(new SimpleObserver<Integer>() {
            @Override
            public void onNext(Integer result) {
                if (isViewAttached()) getV().hideLoading();
                // Result 0 means success; -2 is a timeout; -10 means the channel has no smart
                // light, so its ability is cleared and the control disabled.
                if (result == 0) {
                    getVideoPlayer().getSmartList().put(globalPos, newMode);
                    if (isViewAttached()) getV().showSmartLightSwitchView(newMode);
                } else {
                    int msgId;
                    switch (result) {
                        case -2:
                            msgId = R.string.general_query_timeout;
                            break;
                        case -10:
                            msgId = R.string.taltalia_key_preview_no_support_smart_light;
                            subChannel.getChanAbility().setSmartLight(0);
                            getV().enableSmartLightView(false);
                            break;
                        default:
                            msgId = R.string.general_query_fail;
                            break;
                    }
                    if (isViewAttached()) getV().showMessage(msgId);
                }
            }
        });
    }

    @Override
    public void startPlay() {
        LogUtil.i("startPlay mChoiceMode=" + getDevChoiceMode());
        if (!isViewAttached()) return;
        int globalPos = getPlayWindow().getCurrentPosition();
        if (getDevChoiceMode() == ChoiceMode.SINGLE) {
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(globalPos);
            // A missing or stopped channel aborts the single start but still switches to MULTIPLE
            // mode.
            if (subChannel == null || subChannel.isStop()) {
                setDevChoiceMode(ChoiceMode.MULTIPLE);
                return;
            }
            QvPlayerCore pc = getVideoPlayer().getQvPc(globalPos);
            if (pc == null) {
                // A new core starts with an empty cid. Credentials come from the channel's device,
                // and a sub-share device's password overrides the device password, so the order of
                // these setters matters.
                pc = new QvPlayerCore("");
                if (subChannel.getDevice() != null) {
                    pc.setUserName(subChannel.getDevice().getDevUserName());
                    pc.setPassword(subChannel.getDevice().getDevPassword());
                }
                Device device = DeviceManager.getDeviceMap().get(subChannel.getCid());
                if (device != null) {
                    pc.setIpAdd(device.isIpAdd());
                    if (subChannel.getDevice() != null) {
                        pc.setIpAddVsuDevice(device.isIpAdd() && subChannel.getDevice().isVsuDevice());
                    }
                    if (device.isSubShareDevice()) {
                        pc.setPassword(subChannel.getSubDevicePassword());
                    }
                }
                getVideoPlayer().getQvPcMap().put(globalPos, pc);
            }
            setCurrentPc(getVideoPlayer().getQvPcMap().get(globalPos));
            // If the core is already playing with the same connection parameters, it is not
            // restarted. It is only reconnected when several windows were clicked.
            if (QvPlayerCoreApi.isPlaying(pc) && subChannel.isEqualConnParams(pc)) {
                LogUtil.i("pc is playing,pos = " + globalPos + " ,do nothing");
                if (clickManyWindow) startReConnectThread(globalPos, pc, subChannel);
            } else setPlayParams(globalPos, pc, subChannel, false);
        } else {
            int windowNum = getPlayWindow().getWindowNum();
            int pageNo = getPlayWindow().getCurrentPage();
            // Only keys on the current page are handled. For example, 4 windows on page 2 gives
            // keys 8 to 11 (MinCount 8, MaxCount 12).
            int MaxCount = windowNum * (pageNo + 1);
            int MinCount = windowNum * pageNo;
            setCurrentPc(getVideoPlayer().getQvPcMap().get(globalPos));
            for (Integer key : getVideoPlayer().getQvPcMap().keySet()) {
                final SubChannel subChannel = getVideoPlayer().getChannelMap().get(key);
                final QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(key);
                if (pc == null) continue;
                if (key >= MaxCount || key < MinCount) continue;
                if (subChannel != null) {
                    Device device = DeviceManager.getDeviceMap().get(subChannel.getCid());
                    if (subChannel.getDevice() != null) {
                        pc.setUserName(subChannel.getDevice().getDevUserName());
                        pc.setPassword(subChannel.getDevice().getDevPassword());
                    }
                    if (device != null) {
                        pc.setIpAdd(device.isIpAdd());
                        if (subChannel.getDevice() != null) {
                            pc.setIpAddVsuDevice(device.isIpAdd() && subChannel.getDevice().isVsuDevice());
                        }
                        if (device.isSubShareDevice()) {
                            pc.setPassword(subChannel.getSubDevicePassword());
                        }
                    }
                }
                // Not stopped and never connected: start a fresh play
                if ((subChannel == null || !subChannel.isStop()) && TextUtils.isEmpty(pc.getCid())) {
                    setPlayParams(key, pc, subChannel, false);
                    continue;
                }
                // During a screen change every remaining core counts as playing and is left alone.
                // The flag is cleared after the loop so the next call behaves normally.
                if ((QvPlayerCoreApi.isPlaying(pc) && subChannel != null && subChannel.isEqualConnParams(pc)) || isChangeScreen) {
                    LogUtil.i("pc is playing,pos = " + key + " ,do nothing");
                    if (clickManyWindow) startReConnectThread(key, pc, subChannel);
                    continue;
                }
                // A stopped channel is stopped here. A channel that connected before (non-empty
                // cid) is reconnected unless it was refused, in which case only the background
                // view is shown.
                if (subChannel != null && subChannel.isStop()) stopPlayerCore(pc, true);
                else if (!TextUtils.isEmpty(pc.getCid())) {
                    if (subChannel != null) {
                        if (subChannel.isRefuse)
                            getV().addWindowBgcView(key, subChannel, false);
                        else {
                            startReConnectThread(key, pc, subChannel);
                        }
                    } else {
                        startReConnectThread(key, pc, subChannel);
                    }
                }
            }
            isChangeScreen = false;
        }

        // Both branches end in MULTIPLE mode, so a single-window start applies to one call only.
        setDevChoiceMode(ChoiceMode.MULTIPLE);
    }

    @Override
    public void startReConnectThread(final int position, final QvPlayerCore pc, final SubChannel subChannel) {
        // Without a channel there is nothing to reconnect, so the core is stopped instead.
        if (subChannel == null) {
            stopPlayerCore(pc, true);
        } else {
            if (!isViewAttached() || pc == null) {
                return;
            }
            // Marks the core as waiting and shows state 2 on its window before the delayed replay
            // starts.
            pc.setWaitToPlay(true);
            updatePlayWindowByState(position, 2);
            // The wait runs in 50 ms steps, so at most ten checks (500 ms). Page and window count
            // are captured now so a later layout change can be detected.
            ThreadPool.getInstance().getPreviewExecutor().execute(new RemovePlayerCoreRunnable(getPlayWindow().getCurrentPage(),
                    getPlayWindow().getWindowNum()) {
                @Override
                public void run() {
                    // Wait up to 500 ms; give up if the page or window layout changes meanwhile
                    int i = 0;
                    while (i < 500) {
                        if (pageNo == getPlayWindow().getCurrentPage() && windowNum == getPlayWindow().getWindowNum()) {
                            SystemClock.sleep(50);
                            i += 50;
                            continue;
                        }
                        // The layout changed during the wait, so no replay happens. The wait flag
                        // is cleared only if the position has scrolled out of view; a
                        // still-visible window keeps it.
                        if (!PlayWindowHelper.isVisibleWindow(getPlayWindow(), position)) {
                            pc.setWaitToPlay(false);
                        }
                        return;
                    }

                    if (pageNo == getPlayWindow().getCurrentPage() && windowNum == getPlayWindow().getWindowNum()) {
                        // The player core is looked up again by position because a window swap
                        // during the wait may have moved it. setPlayParams runs on the main thread
                        // through the handler.
                        mHandler.post(() -> setPlayParams(position, getVideoPlayer().getQvPc(position), subChannel, true));
                    }
                }
            });
        }
    }

    @Override
    public void stopAll(final boolean canReplay, final boolean isStop) {
        if (isViewAttached()) {
            getV().showZoomSizeView("", false);
        }
        if (getVideoPlayer().getQvPcMap() == null) return;
        // Bluetooth is turned off before any core is stopped.
        QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(), false);
        // Each emitted key is a window whose record icon is hidden.
        Observable.<Integer>create(emitter -> _lambda$stopAll$19(isStop, emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer key) {
                        if (isViewAttached()) getV().showPlayWindowRecordIconView(key, false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getPlayWindow().clearAllLayout();
                        // The channel map is kept only when a replay is possible.
                        if (!canReplay) {
                            getVideoPlayer().getChannelMap().clear();
                        }
                        if (!isViewAttached()) return;
                        getV().showAllStopSwitchView(isStop);
                        getV().setCurrentCid();
                    }
                });
    }

    @Override
    public void stopAllChannel() {
        QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(), false);
        // Every channel is marked stopped, and its pause, hang-up, privacy and refuse flags are
        // reset.
        for (int i = 0; i < getVideoPlayer().getChannelMap().size(); i++) {
            SubChannel subChannel = getVideoPlayer().getChannel(i);
            if (subChannel != null) {
                subChannel.setStop(true);
                subChannel.setPause(false);
                subChannel.isVdpHangUp = false;
                subChannel.isPrivacyModeUp = false;
                subChannel.isRefuse = false;
                subChannel.isPrivacyMode = false;
            }
        }
    }

    @Override
    public void streamMenuSwitch() {
        // The menu type is static, so it is shared by all presenter instances. A second call while
        // the stream menu is open restores the window-number menu.
        if (mSecondMenuType == 1) {
            restoreWindowNumSwitchMenu();
        } else {
            boolean isZeroChannel = currentIsZeroChannel();
            if (getCurrentPc() != null && !currentPcIsStop() && isZeroChannel) {
                if (isViewAttached()) getV().showNoSupportZeroChannelView();
                return;
            }
            if (isZeroChannel || !QvPlayerCoreApi.isEnableStreamSwitch(getCurrentPc())) {
                return;
            }
            // PTZ mode is left before the stream menu opens.
            if (getPlayWindow().isPtzMode()) {//如果是云台模式，要先切换回来
                getPlayWindow().setPlayMode(0);
                getPlayWindow().setLastWindowNum(1);
                getV().showPtzModeSwitchView(false);
            }
            mSecondMenuType = 1;
            if (isViewAttached()) getV().showSecondMenuView(mSecondMenuType, ScreenUtils.isPortrait(getContext()));
        }
    }

    @Override
    public void streamSwitch(int newStream) {
        int pos = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(pos);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(pos);
        if (subChannel == null || pc == null) return;
        int oldStream = subChannel.getPreviewStream();
        if (oldStream == newStream) return;

        QvChannelAbility channelAbility = subChannel.getChannelAbility();
        // Streams are numbered from 1 and ability indexes from 0, so stream 3 is checked at index
        // 2.
        if (channelAbility != null && !channelAbility.getSupportStatus(newStream - 1)) {
            int resourceId = newStream == 3
                    ? R.string.key_preview_status_unsupport_stream
                    : R.string.sdk_err_no_support_stream;
            getV().showStreamSwitchView(oldStream);
            getV().showMessage(resourceId);
            return;
        }

        if (isViewAttached()) getV().showLoading();
        // Recording is toggled off before the stream changes.
        if (pc.isRecording()) recordSwitch("");
        // The new stream is stored before the result arrives and is set back to the old value on
        // failure.
        subChannel.setPreviewStream(newStream);
        getM().modifyStream(pc, newStream).subscribe(new SimpleObserver<Integer>() {
            @Override
            public void onNext(Integer result) {
                if (isViewAttached()) getV().hideLoading();
                if (result == 0) {
                    subChannel.setPreviewStream(newStream);
                    if (isViewAttached()) getV().showStreamSwitchView(newStream);
                } else {
                    subChannel.setPreviewStream(oldStream);
                    if (isViewAttached()) {
                        getV().showMessage(R.string.key_ret_fail);
                        getV().showStreamSwitchView(oldStream);
                    }
                }
            }
        });
    }

    @Override
    public void swapWindow(int dragPos, int targetPos) {
        LogUtil.i("dragPos=" + dragPos + ",targetPos = " + targetPos);
        // Every structure keyed by window position is swapped in the same way. Leaving one out
        // would pair a window with another channel's state. Missing smart light entries read as 0.
        int index = getPlayWindow().getIndex(targetPos);
        getPlayWindow().setCurrentIndex(index);
        getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), index, targetPos);
        getVideoPlayer().swapChannel(dragPos, targetPos);
        getV().getPagedGrid().swapChannel(dragPos, targetPos);
        getVideoPlayer().swapQvPlayer(dragPos, targetPos);
        getVideoPlayer().swapPlayerItem(dragPos, targetPos);
        int smartLightAbility = getVideoPlayer().getSmartLightAbility().get(dragPos, 0);
        int targetsmartLightAbility = getVideoPlayer().getSmartLightAbility().get(targetPos, 0);
        getVideoPlayer().getSmartLightAbility().put(dragPos, targetsmartLightAbility);
        getVideoPlayer().getSmartLightAbility().put(targetPos, smartLightAbility);
        int smartList = getVideoPlayer().getSmartList().get(dragPos, 0);
        int targetSmartList = getVideoPlayer().getSmartList().get(targetPos, 0);
        getVideoPlayer().getSmartList().put(dragPos, targetSmartList);
        getVideoPlayer().getSmartList().put(targetPos, smartList);

        getV().clearPlayWindowStateBar(dragPos, -1, -1);
        getPlayWindow().swapLayout(dragPos, targetPos);
        //swapTimeList
        swapTimeList(dragPos, targetPos);

        int dragWindowBgState = getPlayWindow().getWindowBgState(dragPos);
        int targetWindowBgState = getPlayWindow().getWindowBgState(targetPos);
        getPlayWindow().putWindowBgState(dragPos, targetWindowBgState);
        getPlayWindow().putWindowBgState(targetPos, dragWindowBgState);

        Boolean dragShowBg = playWindowShowBg.get(dragPos);
        Boolean targetShowBg = playWindowShowBg.get(targetPos);
        playWindowShowBg.put(dragPos, targetShowBg);
        playWindowShowBg.put(targetPos, dragShowBg);

        getVideoPlayer().swapChannelRecordType(dragPos, targetPos);

        // After the swap, the smart light state has to be checked again.
        getVideoPlayer().setNeedCheckSmartLight(true);
    }

    @Override
    public void switchDeviceArming() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            getV().showMessage(R.string.key_network_unavailable);
            return;
        }
        if (currentIsZeroChannel() && isViewAttached()) {
            getV().showNoSupportZeroChannelView();
            return;
        }
        int pos = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(pos);
        if (subChannel == null) return;
        Device device = DeviceManager.getDevice(subChannel.getCid());
        if (device != null) {
            if (device.isShareDevice()) {
                // A shared device first needs permission type "15". A device for which
                // checkHavePermissionChannel is true gets the no-period message instead.
                if (!SharePermissionUtil.INSTANCE.checkPermissionType(device, "15")) {
                    getV().showMessage(getString(R.string.key_download_nopermission));
                    return;
                }
                if (SharePermissionUtil.INSTANCE.checkHavePermissionChannel(device, "15")) {
                    getV().showMessage(getString(R.string.sdk_err_share_no_period));
                    return;
                }
            }

            getV().showLoading();
            getM().switchDeviceArmingMode(device, armingMode -> _lambda$switchDeviceArming$36(armingMode));
        }
    }

    @Override
    public boolean switchPlayMode(int newMode, int zoomPosition) {
        // Nothing changes when the mode is the same. For mode 0 the zoom position must match as
        // well. In that case the method returns false.
        if (getPlayWindow().getPlayMode() == newMode && (newMode != 0 || zoomPosition == getPlayWindow().getZoomPosition())) {
            return false;
        }
        int oldMode = getPlayWindow().getPlayMode();
        getPlayWindow().setPlayMode(newMode);
        getPlayWindow().setZoomPosition(zoomPosition);
        getPlayWindow().setAttachPtzView(newMode == 1);
        if (isViewAttached()) {
            // When leaving mode 1 with more than one window, the view is told the old mode was 2
            // and the stored mode is set back to 1.
            if (oldMode == 1 && getPlayWindow().getWindowNum() != 1) {
                getV().showPlayModeSwitchView(2, newMode);
                getPlayWindow().setPlayMode(1);
            } else getV().showPlayModeSwitchView(oldMode, newMode);
        }
        return true;
    }

    @Override
    public boolean switchPlaybackMode(QvPlayerCore pc) {
        if (!checkDevicePreview(pc)) return false;
        // The toggle state belongs to the presenter, not to the channel. It is recorded under the
        // key "cid,channelNo" and selects preview strategy 5 when on and 0 when off.
        realTimeStatus = !realTimeStatus;
        String key = pc.getCid() + "," + pc.getChannelNo();
        getVideoPlayer().getPlayBackModeMap().put(key, realTimeStatus);
        getV().switchPlaybackMode(realTimeStatus);
        if (realTimeStatus) {
            getM().setPreviewStrategy(getCurrentPc(), 5);
        } else {
            getM().setPreviewStrategy(getCurrentPc(), 0);
        }
        return realTimeStatus;
    }

    @Override
    public Boolean talkSwitch() {
        if (getCurrentPc() == null) {
            return false;
        }

        if (currentPcIsPlaying()) {
            Device device = DeviceManager.getDevice(getCurrentPc().getCid());
            if (device != null) {
                if (device.isShareDevice() && device.isVdpDevice()) {
                    // Shared VDP devices need permission type "5" before talk can be used.
                    if (!SharePermissionUtil.INSTANCE.checkPermissionType(device, "5") ||
                            SharePermissionUtil.INSTANCE.checkHavePermissionChannel(device, "5")) {
                        getV().showMessage(R.string.key_download_nopermission);
                        return false;
                    }
                }
            }
            if (!getCurrentPc().isTalking()) {
                if (currentIsZeroChannel() && isViewAttached()) {
                    getV().showNoSupportZeroChannelView();
                    return null;
                }
                if (telephoneStatus) {
                    LogUtil.i("手机正在通话中，不能打开对讲");
                    if (isViewAttached()) getV().showMessage(com.taltalia.eye.play.R.string.key_is_phone_calling);
                    return null;
                }
                QvPermissionUtils.recordAudio(getV().getActivity(), this::dealTalkStrategy);
                return true;
            } else {
                getM().closeTalkSwitch(getCurrentPc());
                // Bluetooth is turned off when talk closes.
                QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(), false);
                if (isViewAttached()) getV().showTalkSwitchView(false);
                return false;
            }
        }
        return false;
    }
}
