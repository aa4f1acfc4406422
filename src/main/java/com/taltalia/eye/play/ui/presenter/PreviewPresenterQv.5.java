package com.taltalia.eye.play.ui.presenter;
import android.util.Pair;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.entity.PlayStateResponse;
import com.taltalia.eye.play.entity.PreviewMenuEnable;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.eye.publico.entity.DevicePermissionInfo;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PtzControlBean;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.enumerate.PlayViewMode;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ListUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvResult;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View> implements PreviewContractQv.Presenter {
    /**
     * Static, so the open second-level menu type is shared by every instance of this presenter.
     * The value 3 is the smart light sub menu.
     */
    private static int mSecondMenuType;
    /**
     * Pending thumbnail snapshot tasks, keyed by global window position. deleteWindow cancels the
     * task for its window.
     */
    private LinkedHashMap<Integer, java.util.TimerTask> snapThumbnailTaskList = new LinkedHashMap();
    /**
     * PTZ control state keyed by a device key string. getDeviceReset returns null for an unknown
     * key.
     */
    public LinkedHashMap<String, PtzControlBean> ptzControlBeans = new LinkedHashMap();
    /**
     * Holds three entries until correctSmartLightBackground replaces it with the array from the
     * device query. After that the length is whatever the query returned.
     */
    private boolean[] supportArr = new boolean[3];
    private boolean isSetFish = false;

    @Override
    public void correctSmartLightBackground() {
        int globalPos = getPlayWindow().getCurrentPosition();
        QvPlayerCore currentPc = getCurrentPc();
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        if (channel == null) {
            return;
        }
        Device device = DeviceManager.getDevice(channel.getCid());
        // Cloud devices, and IP-added devices whose uid column reads "true", ask for smart light
        // support through the model. All other devices query the current mode straight from the
        // player core.
        if (device != null && (device.isQvCloudDevice() || (device.isIpAdd() && QvDeviceBean_Table.getUid(device.getCid()).equals("true")))) {
            ((PreviewContractQv.Model) getM()).getIsSupportSmartLight(channel, result -> {

                this._lambda$correctSmartLightBackground$13(currentPc, channel, globalPos, result);
            });
        } else {
            ((PreviewContractQv.Model) this.getM()).querySmartLightMode(currentPc, channel.getId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Pair<Integer, boolean[]>>(this, false) {
                @Override
                public void onCustomNext(Pair<Integer, boolean[]> pair) {
                    super.onCustomNext(pair);
                    int mode = pair.first;
                    // -10 marks the channel as not supporting smart light. Any other negative mode
                    // is ignored and leaves the cached ability as it was.
                    if (mode < 0) {
                        if (mode == -10) {
                            channel.getChanAbility().setSmartLight(0);
                            // 3: smart light sub menu
                            if (PreviewPresenterQv.this.getPlayWindow().getCurrentPosition() == globalPos
                                    && PreviewPresenterQv.this.isViewAttached()
                                    && PreviewPresenterQv.this.getSecondMenuType() == 3) {
                                PreviewPresenterQv.this.getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_preview_no_support_smart_light);
                                PreviewPresenterQv.this.smartLightMenuSwitch();
                            }
                        }
                    } else {
                        // The mode is cached per window so correctSubMenuState can show it later
                        // without querying again.
                        PreviewPresenterQv.this.getVideoPlayer().getSmartList().put(globalPos, mode);

                        channel.getChanAbility().setSmartLight(1);
                        // The view is updated only for the window that is still selected. The
                        // cache and ability above are updated either way.
                        if (PreviewPresenterQv.this.getPlayWindow().getCurrentPosition() == globalPos
                                && PreviewPresenterQv.this.isViewAttached()) {
                            PreviewPresenterQv.this.supportArr = pair.second;
                            PreviewPresenterQv.this.getV().showSmartLightSwitchView(mode, pair.second);
                        }
                    }
                }

                @Override
                public void onCustomError(Throwable e) {
                    super.onCustomError(e);
                }
            });
        }
    }

    @Override
    public void correctSubMenuState(boolean isSwitchStream) {
        if (!isViewAttached()) {
            return;
        }
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
        if (channel != null && pc != null) {
            getV().showStreamSwitchView(pc.getStream());
            // A smart light ability of 0 means the channel was found not to support it. If that
            // sub menu is open, it is closed, and the message appears only when a stream switch
            // triggered this call.
            if (channel.getChanAbility().getSmartLight() == 0) {
                getV().showSmartLightSwitchView(0);
                getV().enableSmartLightView(false);
                // 3: smart light sub menu
                if (3 == getSecondMenuType()) {
                    if (isSwitchStream) {
                        getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_preview_no_support_smart_light);
                    }

                    smartLightMenuSwitch();
                }
            } else {
                getV().enableSmartLightView(true);
                // 0 is shown when no mode has been cached for this window.
                getV().showSmartLightSwitchView(getVideoPlayer().getSmartList().get(globalPos, 0));
            }
            if (1 == getSecondMenuType() || 3 == getSecondMenuType()) {

                int playerState = pc.getPlayerState();
                // Zero channels, and players in states 5, 2 or 19, get the window number switch
                // menu restored.
                if (channel.isZeroChannel() || playerState == 5 || playerState == 2 || playerState == 19) {

                    restoreWindowNumSwitchMenu();
                }

                if (isSwitchStream && channel.isZeroChannel() && !currentPcIsStop()) {
                    getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_device_zero_not_support);
                    return;
                }
            }

        } else {
            // With no player core on this window, the view falls back to the channel's preview
            // stream, or to stream 2 when there is no channel either.
            int defaultStream;
            if (channel != null) {
                defaultStream = channel.getPreviewStream();
            } else {
                defaultStream = 2;
            }
            getV().showStreamSwitchView(defaultStream);
            getV().showSmartLightSwitchView(0);
            getV().showPtzOpenView(true);
            getV().showMicTalkView(true);
            restoreWindowNumSwitchMenu();
        }
    }

    @Override
    public void corridorModeSwitch() {
        // The flag sent to the model is 1 for equal proportion and 0 for tile. Any other mode is
        // left unchanged but still sends 0.
        int playViewModeFlag = 0;
        switch (getPlayWindow().getPlayViewMode()) {
            case TILE_MODE:
                getPlayWindow().setPlayViewMode(PlayViewMode.EQUAL_PROPORTION_MODE);
                if (isViewAttached()) {
                    getV().showCorridorModeSwitchView(true);
                }
                playViewModeFlag = 1;
                break;
            case EQUAL_PROPORTION_MODE:
                getPlayWindow().setPlayViewMode(PlayViewMode.TILE_MODE);
                if (isViewAttached()) {
                    getV().showCorridorModeSwitchView(false);
                }
            default:
                break;
        }
        (getM()).updatePlayViewMode(getVideoPlayer().getQvPcMap(), playViewModeFlag);
    }

    @Override
    protected void dealPlayFailState(int globalPos, boolean isStop) {
        super.dealPlayFailState(globalPos, isStop);
        if (isStop) {

            if (this.isSetFish) {
                this.isSetFish = false;
            }

            // The reconnect count for this window grows by one on every stop while the channel is
            // not user-stopped. A full restart happens only at counts 0 and 5. For example, the
            // 1st and 6th failures restart playback, and from the 7th on only the count grows.
            int count = getVideoPlayer().getReconnectList().get(globalPos, 0);
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
            SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
            if (channel != null && !channel.isStop()) {
                if (pc != null && (count == 0 || count == 5)) {
                    stopPlayerCore(pc, true);
                    setPlayParams(globalPos, pc, channel, true);
                }

                getVideoPlayer().getReconnectList().put(globalPos, ++count);
            }
        }
    }

    @Override
    protected void dealPlayStateChange(PlayStateResponse response) {
        // Taken before super runs, because talk correction uses the position that was current when
        // the event arrived.
        int globalPos = getPlayWindow().getCurrentPosition();
        correctTalkPlay(globalPos);

        super.dealPlayStateChange(response);
        // While the window layout is changing, none of the state-driven updates below are applied.
        if (getPlayWindow().isChangeWindow()) {
            return;
        }

        updatePlayWindowByState(response.getGlobalPos(), response.getPlayState());
        correctDevRecordStatus(response.getGlobalPos());
        correctWindowMenuState(response);
        if (!mWatchPlayStateDisposable.isDisposed() && getPlayWindow().getCurrentPosition() == response.getGlobalPos()) {

            // States 0 and 5 show a frame rate of 0. Any other state shows the reported bit rate.
            if (response.getPlayState() != 0 && response.getPlayState() != 5) {

                getV().showFrameRateView(response.getFrameBitRate());
            } else {
                if (isViewAttached()) {

                    getV().showFrameRateView(0);
                }
            }
        }

        // The smart light check runs once, on the first playing state (4) of the current window,
        // and then the flag is cleared.
        if (response.getPlayState() == 4 && response.getGlobalPos() == globalPos && getVideoPlayer().isNeedCheckSmartLight()) {
            smartLightPositionChange();
            getVideoPlayer().setNeedCheckSmartLight(false);
        }
        // A cancel click is consumed once: everything is stopped if anything is still playing,
        // then the flag is reset.
        if (Constants.isClickedCancel) {
            if (!getPlayWindow().isAllStop()) {
                allStopSwitch(true, false);
            }
            Constants.isClickedCancel = false;
        }
        // Continuing resumes playback only after everything has stopped and this event reports
        // state 5. The preview flag is cleared only when that happens.
        if (Constants.isClickedContinue && Constants.isClickedContinueInPreview) {
            if (getPlayWindow()
                    .isAllStop() && response.getPlayState() == 5) {
                allPlaySwitch();
                Constants.isClickedContinueInPreview = false;
            }
        }
    }

    @Override
    protected void dealPlayingState(int globalPos) {
        super.dealPlayingState(globalPos);
        dealThumbnailCountDown(globalPos);
    }

    public void deleteDeviceShowHumanTrack(SubChannel channel) {
        List<String> strList = ListUtils.getStringToListData(SpUtil.getInstance().getShowHumanTrackDevice());
        // Entries are stored as "cid_id". Nothing is written back when the entry is absent.
        if (strList.contains(channel.getCid() + "_" + channel.getId())) {
            strList.remove(channel.getCid() + "_" + channel.getId());
            String str = ListUtils.getListToStringData(strList);
            SpUtil.getInstance().setShowHumanTrackDevice(str);
        }

    }

    @Override
    public void deletePreset(QvPlayerCore pc, List<PTZPresetBean> list) {
        if (pc == null) {
            return;
        }
        getV().showPTZControlLoading(true);
        (getM()).deletePreset(pc, list, (resultCode) -> {

            this._lambda$deletePreset$18(pc, resultCode);
        });
    }

    @Override
    public void deleteVdpChannel() {
        ConcurrentHashMap<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
        if (AppVariate.isSelectDevice) {
            // ConcurrentHashMap key-set iteration tolerates removal of the current key, so VDP
            // channels can be removed inside the loop.
            for (int key : channelMap.keySet()) {
                if (channelMap.get(key) != null) {
                    if (channelMap.get(key).getDevice() != null) {
                        if (channelMap.get(key).getDevice().isVdpDevice()) {
                            getVideoPlayer().getChannelMap().remove(key);
                        }
                    }
                }
            }
        }

        // Always reset, even when no removal ran.
        AppVariate.isSelectDevice = false;
    }

    @Override
    public void deleteWindow(final int globalPos) {
        // The pending thumbnail task is cancelled first, so it cannot fire for a window that is
        // being torn down.
        TimerTask t = this.snapThumbnailTaskList.get(globalPos);
        if (t != null) {
            t.cancel();
        }
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);

        if (pc == null) {
            return;
        }

        // Recording is stopped before the player core is stopped.
        if (pc.isRecording()) {
            recordSwitch("");
        }

        final SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        // The channel's transient flags are reset before it is removed from the map. -99 puts both
        // human track states back to unknown.
        if (channel != null) {
            channel.setStop(false);
            channel.setPause(false);
            channel.isVdpHangUp = false;
            channel.isPrivacyModeUp = false;
            channel.isRefuse = false;
            channel.isPrivacyMode = false;
            channel.isSupportHumanTrackState = -99;
            channel.isHumanTrackState = -99;
            channel.getDevice().setCurrentChannelNo(channel.getId());
        }
        stopPlayerCore(pc, true);
        getV().clearPlayWindowStateBar(globalPos, -1, -1);
        getVideoPlayer().getChannelMap().remove(globalPos);
        getVideoPlayer().removePlayerItem(globalPos);
        // The playback mode and calendar maps are keyed by "cid,channelNo" of the player core.
        String key = pc.getCid() + "," + pc.getChannelNo();
        if (getVideoPlayer().getPlayBackModeMap().containsKey(key)) {
            getVideoPlayer().getPlayBackModeMap().remove(key);
            getV().switchPlaybackMode(false);
        }
        if (getVideoPlayer().getPlayerCoreAllTimeCalendarMap().containsKey(key)) {
            getVideoPlayer().getPlayerCoreAllTimeCalendarMap().remove(key);
        }

        if (AppConfig.IS_SUPPORT_PREVIEW_DEV_LIST) {
            if (isViewAttached()) {
                getV().showSelectedDeviceBgView(-1);
            }
        }
        getVideoPlayer().getSmartList().delete(globalPos);

        getVideoPlayer().getSmartLightAbility().delete(globalPos);

        if (isViewAttached()) {
            getV().showSmartLightSwitchView(0);
        }
        getV().switchPlaybackMode(true);
        getV().enableSmartLightView(true);

        getVideoPlayer().removeChannelRecordType(globalPos);

        dealStopState(globalPos);

        if (isViewAttached()) {
            getV().showFrameRateView(0);
            restoreWindowNumSwitchMenu();
            getV().showBottomMenuEnableStateOpen();
            getV().showPrivacyModeMenuView(false);
            getV().showHumanTrackMenuView(false);
            getV().showDeviceArmingMenuView(false);

        }
        // The keep-screen-on flag is cleared only when no player core is left in any window.
        if (getVideoPlayer().getQvPcMap().size() == 0) {
            // 128: FLAG_KEEP_SCREEN_ON
            getV().getActivity().getWindow().clearFlags(128);
        }
    }

    @Override
    public void faceMenuSwitch() {
        if (currentPcIsPlaying()) {
            if (currentIsZeroChannel() && isViewAttached()) {
                getV().showNoSupportZeroChannelView();
                return;
            }
            int globalPos = getPlayWindow().getCurrentPosition();
            SubDevice channel = getVideoPlayer().getChannelMap().get(globalPos);
            if (channel != null) {
                Device device = DeviceManager.getDevice(channel.getCid());
                if (device != null) {
                    if (device.getDeviceAbility().isSupportFaceCompare()) {
                        getV().showFaceMenuPopView();
                    } else {
                        getV().showMessage(com.taltalia.eye.play.R.string.taltalia_face_no_support_face_func);
                    }

                }
            }

        }
    }

    @Override
    public PreviewMenuEnable getBottomMenuEnableState() {
        PreviewMenuEnable menuEnable = new PreviewMenuEnable(true, true, false, false, true);
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannel(globalPos);
        if (channel == null) {
            return menuEnable;
        }
        Device device = DeviceManager.getDevice(channel.getCid());
        if (device == null) {
            return menuEnable;
        }

        getV().showVdpMenuType(device.isVdpDevice());
        // On a single-channel device the mic follows the device intercom ability. On multi-channel
        // devices it is always enabled here, and VDP devices override it below.
        if (device.getChannelList().size() == 1) {
            menuEnable.setMicEnable(device.getDeviceAbility().isSupportDeviceIntercom());
        } else {
            menuEnable.setMicEnable(true);
        }
        if (device.isVdpDevice()) {
            SubChannel subChannel = DeviceManager.getSubChannel(device.getCid(), device.getCurrentChannelNo());
            if (subChannel != null) {
                DeviceAbility deviceAbility = device.getDeviceAbility();
                menuEnable.setMicEnable(
                        deviceAbility.isSupportAudioIn() && channel.isTalkEnable());
                DevicePermissionInfo devicePermissionInfo =
                        device.getDevicePermissionInfo();
                menuEnable.setMicEnable(
                        deviceAbility.isSupportAudioIn() && channel.isTalkEnable());
                menuEnable.setSupportUnlock(deviceAbility.isSupportUnlock() &&
                        devicePermissionInfo.allowUnlock() && subChannel.isHaveEnableLock());
            } else {
                // VDP devices with no matching sub channel keep unlock enabled.
                menuEnable.setSupportUnlock(true);
            }
        }

        // An empty powers string grants PTZ and playback. Otherwise only the codes listed are
        // granted: "2" enables PTZ and "3" enables playback, so "1,3" enables playback only.
        if (channel.getPowers().equals("")) {
            menuEnable.setPtzEnable(true);
            menuEnable.setPlayBackEnable(true);
        } else {
            device.getDevicePermissionInfo().setData(channel.getPowers());
            String[] split = channel.getPowers().split(",");
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals("2")) {
                    menuEnable.setPtzEnable(true);
                }
                if (split[i].equals("3")) {
                    menuEnable.setPlayBackEnable(true);
                }
            }
        }
        boolean smartLight;
        // IoT devices never get smart light. IP-added devices with no ability object default to
        // enabled.
        if (device.isIotDevice()) {
            smartLight = false;
        } else if (device.isIpAdd()) {
            if (device.getDeviceAbility() != null) {
                smartLight = device.getDeviceAbility().isSupportSmartLight();
            } else {
                smartLight = true;
            }
        } else {
            smartLight = device.getDeviceAbility().isSupportSmartLight();
        }
        boolean alarmOut = device.getDeviceAbility().isSupportAlarmOut();
        boolean newAlarmOut = device.getDeviceAbility().isSupportNewAlarmOut();
        device.getDeviceAbility().isSupportSoundAndLightControl();
        menuEnable.setSmartLightEnable(smartLight);
        // Alarm out is enabled if either the old or the new alarm out ability is present.
        menuEnable.setAlarmOutEnable(alarmOut || newAlarmOut);
        return menuEnable;
    }

    public PtzControlBean getDeviceReset(String deviceKey) {
        return this.ptzControlBeans.get(deviceKey);
    }

    @Override
    public void getPresetList(QvPlayerCore pc) {
        if (pc == null) {
            return;
        }
        getV().showPTZControlLoading(true);
        (getM()).getPresetList(pc, (result) -> {

            this._lambda$getPresetList$14(pc, result);
        });
    }

    @Override
    public File getPresetPhoto(QvPlayerCore pc) {
        // The preset photo is always read under the name "temp".
        return (getM()).getPresetPhoto(pc, "temp");
    }

    @Override
    public int getSecondMenuType() {
        return mSecondMenuType;
    }

    public LinkedHashMap<Integer, java.util.TimerTask> getSnapThumbnailTaskList() {
        return snapThumbnailTaskList;
    }

    public boolean[] getSupportArr() {
        return this.supportArr;
    }

    @Override
    public void humanTrackSwitch() {
        if (currentIsZeroChannel() && isViewAttached()) {
            getV().showNoSupportZeroChannelView();
            return;
        }
        // 4: playing
        if (getCurrentPc() == null || getCurrentPc().getPlayerState() != 4) {
            return;
        }

        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        if (channel == null) {
            return;
        }
        QvPlayerCore mPCurrent = getCurrentPc();
        // Only states 0 and 1 toggle. Any other value, such as the -99 left by deleteWindow, is
        // sent to the core unchanged.
        if (channel.isHumanTrackState == 0) {
            channel.isHumanTrackState = 1;
            getV().showMessage(com.taltalia.eye.play.R.string.key_humantrack_disable_message);
        } else if (channel.isHumanTrackState == 1) {
            channel.isHumanTrackState = 0;

            getV().showMessage(com.taltalia.eye.play.R.string.key_humantrack_enable_message);
        }
        mPCurrent.setLightAlarmState(5, channel.isHumanTrackState);

    }

    @Override
    public void modifyDevicePwd(final Device device) {
        getV().showLoading();
        final int oldDeviceChannelNum = device.getChannelNum();
        (getM()).modifyDevicePwd(device, new LoadListener<Device>() {
            @Override
            public void onResult(QvResult<Device> result) {
                if (isViewAttached()) {
                    getV().hideLoading();
                    if (result.retSuccess() && result.getResult() != null) {
                        if (oldDeviceChannelNum == result.getResult().getChannelNum()) {
                            getV().refreshModifyPreview(device.getCid());
                        } else {
                            getV().refreshPreview(device.getCid());
                        }
                        getAbility(device);
                        getSubChannelName(result.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void moveToDefaultPage(int currentIndex) {
        String startUpMode = SpUtil.getInstance().getStartUpMode();
        if (startUpMode != null && startUpMode.contains("&")) {
            // Only start-up modes stored as "0&..." move the page.
            if (Integer.parseInt(startUpMode.split("&")[0]) == 0) {
                Map<Integer, ChannelCard> channelHashMap = SpUtil.getInstance().getPreviewChannelMap();
                // An index beyond the saved map size, or one with no saved channel, falls back to
                // page 0. For example, with 4 saved entries an index of 6 becomes 0.
                if (channelHashMap != null && (currentIndex > channelHashMap.size() || channelHashMap.get(currentIndex) == null)) {
                    currentIndex = 0;
                }

                getPlayWindow().setCurrentIndex(getPlayWindow().getCurrentIndex());
                getPlayWindow().setCurrentPage(currentIndex);
                if (isViewAttached()) {
                    getV().showPagedGridCurrentPage(currentIndex);
                    getV().refreshPagedGridView(getPlayWindow().getPlayMode(), currentIndex);
                }
            }
        }

    }

    public void moveToDefaultPageOne() {

        // 上次播放的窗口
        int windowIndex = SpUtil.getInstance().getLastWindowIndex();

        // 当前播放的窗口
        int windowIndex2 = getPlayWindow().getCurrentPosition();

        SubChannel sChannel1 = getVideoPlayer().getChannelMap().get(windowIndex);
        SubChannel sChannel2 = getVideoPlayer().getChannelMap().get(windowIndex2);


        for (Map.Entry<Integer, SubChannel> mapEntry : getVideoPlayer().getChannelMap()
                .entrySet()) {
            int currentIndex = mapEntry.getKey();
            SubChannel lastChannel = mapEntry.getValue();
            // When both the last and the current window have channels, only the entry holding the
            // current channel is used. Otherwise the first entry wins. An empty map changes
            // nothing.
            if (sChannel1 != null && sChannel2 != null && !sChannel2.equals(lastChannel)) {

                continue;
            }
            getPlayWindow().setCurrentIndex(0);
            getPlayWindow().setCurrentPage(currentIndex);

            if (isViewAttached()) {
                getV().showPagedGridCurrentPage(currentIndex);
                getV().refreshPagedGridView(getPlayWindow().getPlayMode(),0);
            }
            break;
        }

    }

}
