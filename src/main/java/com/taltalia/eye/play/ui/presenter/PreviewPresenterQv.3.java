package com.taltalia.eye.play.ui.presenter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.WindowManager;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.common.PlayIconManager;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceUpgradeStatusInfo;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.bean.respond.GetIsSupportSmartLightResp;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View>
        implements PreviewContractQv.Presenter {

    /**
     * This field is static, so the current second menu type is shared by every presenter instance.
     * It is set to 3 when the smart light menu opens.
     */
    private static int mSecondMenuType = 0;
    private boolean hasRecord = false;
    /**
     * Holds three smart light mode flags and is replaced as a whole by each successful query for
     * the selected window.
     */
    private boolean[] supportArr = new boolean[3];
    private boolean isSetFish = false;

    private void _lambda$ptzReSet$35(int result) {
        // Callbacks can arrive after the view is detached, so they return early in that case.
        if (!isViewAttached()) return;
        if (result == 0) {
            getV().hideLoading();
            getV().showMessage(R.string.general_setup_succeed);
        } else {
            getV().hideLoading();
            getV().showResult(result);
        }
    }

    private void _lambda$queryUpgradeStatus$24(Device device, QvResult result) {
        if (!isViewAttached()) return;
        if (!result.retSuccess()) {
            getV().hideLoading();
        } else {
            if (result.retSuccess()) {
                // The status is always copied, but the version and release time are copied only
                // when they are non-empty, so a blank field keeps the device's previous value.
                device.setUpgradeStatus(((QvDeviceUpgradeStatusInfo) result.getResult()).getStatus());
                if (!TextUtils.isEmpty(((QvDeviceUpgradeStatusInfo) result.getResult()).getVersion())) {
                    device.setLatestVersion(((QvDeviceUpgradeStatusInfo) result.getResult()).getVersion());
                }
                if (!TextUtils.isEmpty(((QvDeviceUpgradeStatusInfo) result.getResult()).getTime())) {
                    device.setLatestVersionReleaseTime(((QvDeviceUpgradeStatusInfo) result.getResult()).getTime());
                }
                // The saved upgrade time is today's local date in yyyy-MM-dd form, not the time
                // reported by the device.
                String upgradeTime = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                DeviceUpgradeStatusInfo info = new DeviceUpgradeStatusInfo(device.getUpgradeStatus(), upgradeTime, device.getCid(), AppVariate.getUser().getId(), device.getLatestVersion());
                info.save();
                getV().showUpgradeDialog(device);
            }
        }
    }

    private void _lambda$showPwdErrorDialog$29(Device device) {
        modifyDevicePwd(device);
    }

    private void _lambda$setPlayParams$1(float zoom) {
        String str = "";
        // The zoom is rounded to one decimal place. For example, 1.24 gives 12, shown as "1.2X",
        // while 1.04 rounds to 1.0 and hides the label, as do zero and negative zoom values.
        if (zoom > 0) {
            int mul = Math.round(zoom * 10);
            if (mul / 10f > 1) {
                str = (mul / 10f) + "X";
                getV().showZoomSizeView(str, true);
            } else {
                getV().showZoomSizeView(str, false);
            }
        } else {
            getV().showZoomSizeView(str, false);
        }
    }

    private void _lambda$setPreset$17(int result) {
        if (!isViewAttached()) return;
        getV().showPTZControlLoading(false);
        if (result != 0) {
            getV().showResult(result);
        }
    }

    private void _lambda$setNewAlarmOutConfig$10(int result) {
        if (!isViewAttached()) return;
        getV().hideLoading();
        if (result == 0) {
            getV().showMessage(R.string.key_modify_success);
        } else {
            getV().showMessage(R.string.taltalia_key_setfailed);
        }
    }

    private void _lambda$setAlarmOutConfig$9(int result) {
        if (!isViewAttached()) return;
        getV().hideLoading();
        if (result == 0) {
            getV().showMessage(R.string.key_modify_success);
        } else {
            getV().showMessage(R.string.taltalia_key_setfailed);
        }
    }

    private void _lambda$setNewNvrAlarmOutConfig$11(int result) {
        if (!isViewAttached()) return;
        getV().hideLoading();
        if (result == 0) {
            getV().showMessage(R.string.key_modify_success);
        } else {
            getV().showMessage(R.string.taltalia_key_setfailed);
        }
    }

    private void _lambda$windowNumChangeSwitch$12(int windowNum, int currentPosition) {
        getPlayWindow().setWindowNum(windowNum, currentPosition, false, true, -1);
    }

    //设置共享状态回调
    private void _lambda$setDeviceShareStatus$21(int result) {
        if (!isViewAttached()) return;
        getV().hideLoading();
        if (result != 0) {
            // A failure shows the SDK error text for the code, and success refreshes the device
            // list and checks for new shares.
            String errorTip = QvSdkErrorUtil.getSdkResult(result);
            getV().showMessage(errorTip);
        } else {
            refreshDevListAndCheckNewShare();
        }
    }

    private void newFishState(String cid, String fisheye) {
        Device device = DeviceManager.getDevice(cid);
        if (device != null) {
            device.setFisheyeDeviceModel(fisheye);
            // The fisheye string is a comma-separated list in which entry j applies to channel
            // number j+1 and to sub-channel id j+1. A value of 0 disables fisheye and any other
            // integer enables it, so "1,0" enables channel 1 and disables channel 2. Channels with
            // no entry keep their flag, and an entry that is not an integer makes parseInt throw.
            String[] split = fisheye.split(",");
            List<String> ipList = new ArrayList<>(Arrays.asList(split));
            List<SubChannel> subChannelList = device.getSubChannelList();
            List<Channel> chList = device.getChannelList();
            for (int j = 0; j < ipList.size(); j++) {
                for (Channel channel : chList) {
                    if (channel.getChannelNo() == j + 1) {
                        if (Integer.parseInt(ipList.get(j)) == 0) {
                            channel.isFishEyeEnable = false;
                        } else {
                            channel.isFishEyeEnable = true;
                        }
                    }
                }
                for (SubChannel subChannel : subChannelList) {
                    if (subChannel.getId() == j + 1) {
                        if (Integer.parseInt(ipList.get(j)) == 0) {
                            subChannel.isFishEyeEnable = false;
                        } else {
                            subChannel.isFishEyeEnable = true;
                        }
                    }
                }
            }
            List<SubChannel> sbCh = subChannelList.stream()
                    .filter(v -> _lambda$newFishState$25(v))
                    .collect(Collectors.toList());
            // Every current window is deleted and its map entry removed through the iterator,
            // because removing from the map directly while iterating would throw
            // ConcurrentModificationException.
            Iterator<Map.Entry<Integer, SubChannel>> iterator = getVideoPlayer().getChannelMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, SubChannel> entry = iterator.next();
                deleteWindow(entry.getKey());
                iterator.remove();
            }
            // Only sub-channels that pass the filter are given windows again, renumbered from 0 in
            // list order. Existing player cores are kept, and a new core is created only for an
            // index that has none.
            for (int i = 0; i < sbCh.size(); i++) {
                getVideoPlayer().getChannelMap().put(i, sbCh.get(i));
                if (getVideoPlayer().getQvPc(i) == null) {
                    getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                }
            }
            getV().refreshPreview();
        }
        // This is set even when the device is not found, so the flag means an update was
        // attempted, not that one was applied.
        isSetFish = true;
    }

    private void _lambda$recordSwitch$28(int result) {
        if (result != 0) {
            if (!isViewAttached()) return;
            getV().showRecordView(getString(R.string.key_record_save_failed_hint));
        } else {
            if (!isViewAttached()) return;
            getV().showRecordView(getString(R.string.key_record_save_hint));
        }
    }

    // Result is ignored here
    private static void _lambda$recordSwitch$27(int result) {
    }

    private void _lambda$switchDeviceArming$36(int result) {
        getV().hideLoading();
        if (result == 0) {
            getV().showMessage(R.string.key_ret_success);
        }
    }

    private void showTalkFail(int result) {
        switch (result) {
            // Codes -27 and 11 share the busy message and -125 has its own. Every branch
            // re-enables the bottom menu and turns the talk switch off.
            case -27:
            case 11:
                getV().showMessage(R.string.key_preview_talk_busy);
                getV().showBottomMenuEnableState(getBottomMenuEnableState());
                getV().showTalkSwitchView(false);
                break;
            case -125:
                getV().showMessage(R.string.key_preview_talk_protocol_support);
                getV().showBottomMenuEnableState(getBottomMenuEnableState());
                getV().showTalkSwitchView(false);
                break;
            default:
                getV().showMessage(R.string.key_preview_talk_connect_fail_tip);
                getV().showBottomMenuEnableState(getBottomMenuEnableState());
                getV().showTalkSwitchView(false);
                break;
        }
    }

    private void showUnlockState(Device device, int ret) {
        if (!isViewAttached()) return;
        getV().showDirectUnlockState(ret);
    }

    /**
     * Stops every window's player. Each window whose recording was stopped is emitted, and the
     * emitter completes after the loop. When onlyPreview is true, channels are not marked stopped
     * and pause and background views are left as they are.
     */
    private void _lambda$stopAllPlay$20(boolean onlyPreview, boolean isDormantState, ObservableEmitter emitter) throws Exception {
        Map<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
        for (Map.Entry<Integer, SubChannel> entry : channelMap.entrySet()) {
            int i = entry.getKey();
            SubChannel subChannel = getVideoPlayer().getChannel(i);
            if (!onlyPreview && subChannel != null) {
                subChannel.setStop(true);
                if (subChannel.isPause()) {
                    subChannel.setPause(false);
                    getV().changePreviewViewSwitchView();
                } else {
                    getV().removeWindowBgcView(i);
                }
            }
            QvPlayerCore pc = (QvPlayerCore) getVideoPlayer().getQvPcMap().get(i);
            if (pc == null) {
                continue;
            }
            if (pc.isRecording()) {
                hasRecord = true;
                // Stopping a recording maps -1000 to the invalid-recording text and 0 to the saved
                // text. Every other value shows the save-failed text.
                int ret = pc.stopRecordVideo(30);
                String recordString;
                switch (ret) {
                    case -1000:
                        recordString = getString(com.taltalia.core.R.string.play_record_fail_valid);
                        break;
                    case 0:
                        recordString = getString(com.taltalia.core.R.string.key_record_save_hint);
                        break;
                    default:
                        recordString = getString(com.taltalia.core.R.string.taltalia_key_savefailed);
                }
                getV().showMessage(recordString);
                emitter.onNext(i);
            }
            getVideoPlayer().getPlayerItem(i).setNeedAudio(false);
            stopPlayerCore(pc, true);
            if (isViewAttached() && getV() != null) {
                // This is checked after each window is stopped, so the add button and background
                // removal apply to a window only if the play window reports all stopped at that
                // moment.
                if (getPlayWindow().isAllStop()) {
                    getV().showPlayWindowAddBtnViewAllStop(i, true);
                    getV().removeWindowBgcView(i);
                }
                SubChannel subCh = channelMap.get(i);
                if (subCh != null) {
                    // Unlike stopAll, the hang-up flag takes the dormant state passed in instead
                    // of being cleared.
                    subCh.isVdpHangUp = isDormantState;
                    subCh.isRefuse = false;
                    subCh.isPrivacyMode = false;
                    subCh.isPrivacyModeUp = false;
                    subCh.isHumanTrackState = -99;
                }
            }
        }
        // Record types are cleared once after all windows are stopped and before the stream
        // completes.
        getVideoPlayer().clearChannelRecordType();
        emitter.onComplete();
    }

    /**
     * When the selected window has a channel that is playing, the smart light view follows the
     * channel's ability. Otherwise the switch view is reset to 0.
     */
    private void smartLightPositionChange() {
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(getPlayWindow().getCurrentPosition());
        if (subChannel != null && currentPcIsPlaying()) {
            if (subChannel.getChanAbility().isSupportSmartLight()) {
                getV().enableSmartLightView(true);
                correctSmartLightBackground();
            } else {
                getV().enableSmartLightView(false);
            }
        } else {
            if (isViewAttached()) getV().showSmartLightSwitchView(0);
        }
    }

    private void showDeviceChannelInfo(int position, Device device) {
        getV().showChannelState(position, device);
    }

    /**
     * This is the same stop loop as stopAllPlay, except that needAudio plays the role of
     * onlyPreview, the hang-up flag is always cleared, and the per-window audio flag is left
     * unchanged.
     */
    private void _lambda$stopAll$19(boolean needAudio, ObservableEmitter emitter) throws Exception {
        Map<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
        for (Map.Entry<Integer, SubChannel> entry : channelMap.entrySet()) {
            int i = entry.getKey();
            SubChannel subChannel = getVideoPlayer().getChannel(i);
            if (!needAudio && subChannel != null) {
                subChannel.setStop(true);
                if (subChannel.isPause()) {
                    subChannel.setPause(false);
                    getV().changePreviewViewSwitchView();
                } else {
                    getV().removeWindowBgcView(i);
                }
            }
            QvPlayerCore pc = (QvPlayerCore) getVideoPlayer().getQvPcMap().get(i);
            if (pc == null) {
                continue;
            }
            if (pc.isRecording()) {
                hasRecord = true;
                int ret = pc.stopRecordVideo(30);
                String result;
                switch (ret) {
                    case -1000:
                        result = getString(com.taltalia.core.R.string.play_record_fail_valid);
                        break;
                    case 0:
                        result = getString(com.taltalia.core.R.string.key_record_save_hint);
                        break;
                    default:
                        result = getString(com.taltalia.core.R.string.taltalia_key_savefailed);
                }
                getV().showMessage(result);
                emitter.onNext(i);
            }
            stopPlayerCore(pc, true);
            if (isViewAttached() && getV() != null) {
                if (getPlayWindow().isAllStop()) {
                    getV().showPlayWindowAddBtnViewAllStop(i, true);
                    getV().removeWindowBgcView(i);
                }
                SubChannel subCh = channelMap.get(i);
                if (subCh != null) {
                    subCh.isVdpHangUp = false;
                    subCh.isRefuse = false;
                    subCh.isPrivacyMode = false;
                    subCh.isPrivacyModeUp = false;
                    subCh.isHumanTrackState = -99;
                }
            }
        }
        getVideoPlayer().clearChannelRecordType();
        emitter.onComplete();
    }

    private void play(int currentPosition, QvPlayerCore pc){
        if(!isViewAttached()) return;
        // The screen stays on while a preview plays.
        getV().getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The bottom menu is refreshed only when the window being played is the selected one.
        if (currentPosition == getPlayWindow().getCurrentPosition()) {
            getV().showBottomMenuEnableState(getBottomMenuEnableState());
        }

        // A core in player state 4 is left untouched, and a core that is not idle is stopped first
        // so that the preview starts from idle.
        if (pc != null && pc.getPlayerState() != 4) {
            if (!QvPlayerCoreApi.isIdle(pc)) stopPlayerCore(pc);
            int mode;
            // One-one mode selects window shown mode 1, and any other case selects mode 0.
            if (PlayIconManager.INSTANCE.getOneOneMode()) {
                mode = 1;
                pc.setWindowShownMode(mode);
            } else {
                mode = 0;
                pc.setWindowShownMode(mode);
            }
            LogUtil.d("exec start preview play");
            // The wait flag and window state 2 are set before startPreviewPlay, so the window
            // already shows its pending state when playback begins.
            pc.setWaitToPlay(true);
            updatePlayWindowByState(currentPosition, 2);
            pc.startPreviewPlay();
            pc.setIsCleanLastView(false);
        }
    }

    private void _lambda$querySmartLight$5(QvPlayerCore pc, SubChannel subChannel, int er, QvResult franResult) {
        getV().hideLoading();
        if (franResult.retSuccess()) {
            if (franResult.getResult() != null
                    && ((GetIsSupportSmartLightResp) (franResult.getResult())).getBody() != null
                    && ((GetIsSupportSmartLightResp) (franResult.getResult())).getBody().getContent() != null
                    && ((GetIsSupportSmartLightResp) (franResult.getResult())).getBody().getContent().getChannel() != null
                    && ((GetIsSupportSmartLightResp) (franResult.getResult())).getBody().getContent().getChannel().getImageSetting() != null
                    && ((GetIsSupportSmartLightResp) (franResult.getResult())).getBody().getContent().getChannel().getImageSetting().getAbility() != null
                    && ((GetIsSupportSmartLightResp) (franResult.getResult())).getBody().getContent().getChannel().getImageSetting().getAbility().getSmartlight() != null) {
                // The smartlight field is parsed as an integer, so a non-numeric value throws.
                // Only 1 goes on to the mode query, and any other value marks the channel as
                // unsupported.
                int ability = Integer.parseInt(((GetIsSupportSmartLightResp) (franResult.getResult())).getBody().getContent().getChannel().getImageSetting().getAbility().getSmartlight());
                if (ability == 1) {
                    getM().querySmartLightMode(pc, subChannel.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CustomObserver<Pair<Integer, boolean[]>>(this) {
                                @Override
                                public void onCustomNext(Pair<Integer, boolean[]> pair) {
                                    super.onCustomNext(pair);
                                    // A negative first value is an error code. -2 shows the
                                    // timeout text, and -10 marks the channel as lacking smart
                                    // light and falls into default, which only breaks, so the
                                    // unsupported text is kept. Any other negative value shows the
                                    // generic query failure.
                                    if (pair.first < 0) {
                                        int res = R.string.general_query_fail;
                                        switch (pair.first) {
                                            case -2:
                                                res = R.string.general_query_timeout;
                                                break;
                                            case -10:
                                                res = R.string.taltalia_key_preview_no_support_smart_light;
                                                subChannel.getChanAbility().setSmartLight(0);
                                            default:
                                                break;
                                        }
                                        // The answer can arrive after the user has selected
                                        // another window, so messages and menus are shown only
                                        // while window er is still current and the view is
                                        // attached.
                                        if (getPlayWindow().getCurrentPosition() == er && isViewAttached())
                                            getV().showMessage(res);
                                    } else {
                                        // Even a successful query counts as unsupported when all
                                        // three mode flags are false, and it returns before
                                        // anything is stored.
                                        if (!pair.second[0] && !pair.second[1] && !pair.second[2]) {
                                            subChannel.getChanAbility().setSmartLight(0);
                                            if (getPlayWindow().getCurrentPosition() == er && isViewAttached())
                                                getV().showMessage(R.string.taltalia_key_preview_no_support_smart_light);
                                            return;
                                        }
                                        // The mode is stored per window even when er is no longer
                                        // selected, so the value is present when the user returns
                                        // to that window.
                                        getVideoPlayer().getSmartList().put(er, pair.first);
                                        subChannel.getChanAbility().setSmartLight(1);
                                        if (getPlayWindow().getCurrentPosition() == er && isViewAttached()) {
                                            // The array from the result is assigned, not copied,
                                            // so supportArr and the pair share one array.
                                            supportArr = pair.second;
                                            getV().showSmartLightSwitchView(pair.first, pair.second);
                                            mSecondMenuType = 3;
                                            getV().showSecondMenuView(mSecondMenuType, ScreenUtils.isPortrait(getContext()));
                                        }
                                    }
                                }

                                @Override
                                public void onCustomError(Throwable e) {
                                    super.onCustomError(e);
                                }
                            });
                } else {
                    getV().showMessage(R.string.taltalia_key_preview_no_support_smart_light);
                    subChannel.getChanAbility().setSmartLight(0);
                }
            } else {
                getV().showMessage(R.string.taltalia_key_preview_no_support_smart_light);
                subChannel.getChanAbility().setSmartLight(0);
            }
        } else {
            getV().showMessage(R.string.taltalia_key_preview_no_support_smart_light);
            subChannel.getChanAbility().setSmartLight(0);
        }
    }

    private void querySmartLight(QvPlayerCore pc, SubChannel subChannel, int er) {
        Device device = DeviceManager.getDevice(subChannel.getCid());
        // Cloud devices, and IP-added devices whose stored uid value equals "true", first confirm
        // smart light support through the capability request. Other devices query the mode
        // directly.
        if (device != null
                && (device.isQvCloudDevice() || (device.isIpAdd() && QvDeviceBean_Table.getUid(device.getCid()).equals("true")))) {
            getV().showLoading();
            getM().getIsSupportSmartLight(subChannel,
                    franResult -> _lambda$querySmartLight$5(pc, subChannel, er, franResult));
        } else {
            getM().querySmartLightMode(pc, subChannel.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<Pair<Integer, boolean[]>>(this) {
                        @Override
                        public void onCustomNext(Pair<Integer, boolean[]> pair) {
                            super.onCustomNext(pair);
                            if (pair.first < 0) {
                                int res = R.string.general_query_fail;
                                switch (pair.first) {
                                    case -2:
                                        res = R.string.general_query_timeout;
                                        break;
                                    case -10:
                                        res = R.string.taltalia_key_preview_no_support_smart_light;
                                        subChannel.getChanAbility().setSmartLight(0);
                                    default:
                                        break;
                                }
                                if (getPlayWindow().getCurrentPosition() == er && isViewAttached())
                                    getV().showMessage(res);
                            } else {
                                if (!pair.second[0] && !pair.second[1] && !pair.second[2]) {
                                    subChannel.getChanAbility().setSmartLight(0);
                                    if (getPlayWindow().getCurrentPosition() == er && isViewAttached())
                                        getV().showMessage(R.string.taltalia_key_preview_no_support_smart_light);
                                    return;
                                }
                                getVideoPlayer().getSmartList().put(er, pair.first);
                                subChannel.getChanAbility().setSmartLight(1);
                                if (getPlayWindow().getCurrentPosition() == er && isViewAttached()) {
                                    supportArr = pair.second;
                                    subChannel.setSupportArr(supportArr);
                                    getV().showSmartLightSwitchView(pair.first, pair.second);
                                    mSecondMenuType = 3;
                                    getV().showSecondMenuView(mSecondMenuType, ScreenUtils.isPortrait(getContext()));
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
}
