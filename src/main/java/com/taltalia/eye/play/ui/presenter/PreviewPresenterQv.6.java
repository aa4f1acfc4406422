package com.taltalia.eye.play.ui.presenter;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.event.MessageScreenChangeEvent;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l3.c;

/**
 * Presenter for the live preview screen. It handles window layout changes, player core setup, PTZ,
 * privacy mode, fisheye state and jumps between preview and playback.
 */
public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View>
        implements PreviewContractQv.Presenter {
    /**
     * Holds the last raw fisheye mode string applied from a device response.
     */
    String mode = "";

    @Override
    protected void onPlayComplete(int pos) {
        super.onPlayComplete(pos);
        SubChannel channel = getVideoPlayer().getChannelMap().get(pos);
        if (channel == null || channel.getDevice() == null) {
            LogUtil.e("device info error");
            return;
        }

        if (channel.getDevice().isNeedTimeSync()) {
            DeviceHelper.getInstance().timeSync(channel.getDevice());
            getV().showTitle(channel.getBean().getName());
        }

        // This must be checked before the call-to-preview block below clears isCallToPreview. If
        // the order is swapped, an incoming call would also trigger audioSwitch as well as
        // talkSwitch. isPlayComplete makes audioSwitch run only once per VDP channel.
        if (!channel.isPlayComplete && channel.getDevice().isVdpDevice()) {
            if (!AppVariate.isCallToPreview) {
                channel.isPlayComplete = true;
                audioSwitch(pos);
            }
        }

        // The flag is cleared before talkSwitch so that talk is started only once per call, even
        // if later play-complete events arrive.
        if (AppVariate.isCallToPreview && (channel.getDevice().isIotDevice() || channel.getDevice().isVdpDevice())) {
            AppVariate.isCallToPreview = false;
            talkSwitch();
        }
    }

    @Override
    public void onWindowNumChange(int lastWindow, int windowNum, int pos, boolean acadasb, boolean isChangerType, int sumNum) {
        AppVariate.previewWindow = windowNum;
        if (windowNum != 1) {
            getV().showZoomSizeView("", false);
        }
        // The saved layout state is rebuilt only when forced or when the window count really
        // changes. The grid refresh below runs every time.
        if (acadasb || lastWindow != windowNum) {
            getPlayWindow().getLastStateDesList().clear();
            if (windowNum == 1) {
                int sum = 0;
                Map<Integer, SubChannel> mapSourceDemo = getVideoPlayer().getChannelMap();
                Set<Integer> sourceDemoList = mapSourceDemo.keySet();
                Iterator<Integer> it = sourceDemoList.iterator();
                while (it.hasNext()) {
                    int pos1 = it.next();
                    if (pos1 > sum) {
                        sum = pos1;
                    }
                }
                // sum becomes the count of slots up to the highest channel key. Keys {0, 3, 7}
                // give 8, and an empty map gives 1.
                sum = sum + 1;
                if (lastWindow != windowNum) {
                    // A lastWindow of 0 is treated as a four-window layout for the saved state and
                    // the page arithmetic.
                    int lw = lastWindow == 0 ? 4 : lastWindow;
                    getPlayWindow().setLastGlobalPos(pos);
                    getPlayWindow().setLastWindowNum(lw);
                    // The slots covered up to and including the current page. Layout 4 on page 1
                    // gives 8.
                    int temp = lw * (getPlayWindow().getCurrentPage() + 1);
                    // A negative sumNum asks this method to work out the count. A value of zero or
                    // more from the caller is kept as given.
                    if (sumNum < 0) {
                        if (sum > temp) {
                            // Rounds the highest used slot count up to a whole number of pages of
                            // lw windows. For example, lw 4 and sum 10 give 12.
                            temp = (sum % lw == 0) ? (sum / lw * lw) : (sum / lw + 1) * lw;
                            sumNum = temp;
                        } else {
                            sumNum = temp;
                        }
                    }
                    getPlayWindow().setCurrentIndex(0);
                } else {
                    getPlayWindow().setLastGlobalPos(pos);
                    if (sumNum < 0) {
                        sumNum = sum;
                    }
                }
                getPlayWindow().setCurrentPage(pos);
                // The slot count handed to the adapter is capped at 256.
                if (sumNum > 256) {
                    sumNum = 256;
                }
                if (isViewAttached()) {
                    getV().showPagedGridCurrentPage(getPlayWindow().getCurrentPage());
                    getV().changeSelectedWindowBg(pos);
                }
                getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(),
                        getPlayWindow().getCurrentIndex(), pos);
            }

            if (lastWindow != 1 && windowNum != 1) {
                int sum = 0;
                Map<Integer, SubChannel> mapSourceDemo = getVideoPlayer().getChannelMap();
                Set<Integer> sourceDemoList = mapSourceDemo.keySet();
                Iterator<Integer> it = sourceDemoList.iterator();
                while (it.hasNext()) {
                    int pos1 = it.next();
                    if (pos1 > sum) {
                        sum = pos1;
                    }
                }

                // Maps the global position to a page and cell. If pos lies past the highest
                // channel key, it is pulled back to that key. With windowNum 4, pos 13 and highest
                // key 5, page 3 becomes page 1, index 1.
                int newPage = pos / windowNum;
                int newIndex = pos % windowNum;
                if (pos > sum && (newPage > sum / windowNum)) {
                    newPage = sum / windowNum;
                    newIndex = sum % windowNum;
                }
                getPlayWindow().setCurrentIndex(newIndex);
                getPlayWindow().setCurrentPage(newPage);
                if (isViewAttached()) {
                    getV().showPagedGridCurrentPage(getPlayWindow().getCurrentPage());
                    getV().changeSelectedWindowBg(pos);
                }
                getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(),
                        getPlayWindow().getCurrentPosition());
            }

            if (lastWindow == 1 && windowNum != 1) {
                getPlayWindow().setCurrentIndex(pos % windowNum);
                getPlayWindow().setCurrentPage(pos / windowNum);
                if (isViewAttached()) {
                    getV().showPagedGridCurrentPage(getPlayWindow().getCurrentPage());
                    getV().changeSelectedWindowBg(pos);
                    getV().refreshMenuWindowNum(windowNum);
                }

                getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), pos);
                // -1 marks that no single-window position is remembered once the grid layout is
                // back.
                getPlayWindow().setLastGlobalPos(-1);
                int temp = lastWindow * (getPlayWindow().getCurrentPage() + 1);
                int sumTemp = 0;
                Map<Integer, SubChannel> mapSourceDemo = getVideoPlayer().getChannelMap();
                Set<Integer> sourceDemoList = mapSourceDemo.keySet();
                Iterator<Integer> it = sourceDemoList.iterator();
                while (it.hasNext()) {
                    int pos2 = it.next();
                    if (pos2 > sumTemp) {
                        sumTemp = pos2;
                    }
                }
                // The position itself counts as used even when no channel sits there yet, so its
                // page is kept.
                sumTemp = (pos > sumTemp ? pos : sumTemp) + 1;
                if (sumNum < 0) {
                    if (sumTemp > temp) {
                        sumNum = sumTemp;
                    } else {
                        sumNum = temp;
                    }
                }
                // Only this branch turns sumNum from a slot count into a page count, rounding up.
                // Ten slots in a four-window layout give 3.
                if (sumNum % windowNum != 0) {
                    sumNum = sumNum / windowNum + 1;
                } else {
                    sumNum = sumNum / windowNum;
                }
            }

            LogUtil.i("onWindowNumChanged mCurrentPos=" + getPlayWindow().getCurrentIndex() + ";currentPage="
                    + getPlayWindow().getCurrentPage() + "position=" + getPlayWindow().getCurrentPosition());
            if (isViewAttached()) {
                getV().updatePlayAdapterParam(isChangerType, sumNum);
            }
        }
        if (isViewAttached()) {
            getV().refreshPagedGridView(getPlayWindow().getPlayMode(), pos);
            if (!getPlayWindow().isPtzMode()) {
                getV().hideAllDialog();
            }
        }
    }

    @Override
    public void pauseOrResumePlay(boolean isShowBg) {
        int position = getPlayWindow().getCurrentPosition();
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(position);
        // The state is read from getCurrentPc(), while the core that is stopped or resumed is the
        // one stored for the current position.
        if (getCurrentPc() != null && (getCurrentPc().getPlayerState() == 4 || getCurrentPc().getPlayerState() == 5)) {
            if (!getCurrentPc().isStop()) {
                //暂停该页面
                SubChannel info = getVideoPlayer().getChannel(position);
                // With isShowBg set, the channel keeps its stop and pause flags and no background
                // view is added. Only the player core is stopped.
                if (!isShowBg && info != null) {
                    //设置停止状态true
                    info.setStop(true);
                    //设置暂停状态true
                    info.setPause(true);
                    dealThumbnailCountDownNoTime(position);
                    getV().addWindowBgcView(position, info, false);
                }
                //暂停视频，如果有录像，相应的录像也要暂停
                if (getCurrentPc().isRecording()) recordSwitch("");
                stopPlayerCore(pc, false);
                //显示继续播放按钮
                getV().showPlaySwitchView(true);
                getV().changePreviewViewSwitchView();
            } else {
                //开启该页面
                SubChannel subChannel = getVideoPlayer().getChannelMap().get(position);
                if (subChannel != null) {
                    //设置停止状态为false
                    subChannel.setStop(false);
                    //设置暂停状态为false
                    subChannel.setPause(false);
                    // Resuming reuses the core stored for this position. Nothing happens when no
                    // channel is mapped there.
                    this.setPlayParams(position, pc, subChannel, false);
                    getV().showPlaySwitchView(false);
                }
            }
        }
    }

    @Override
    public void preConnect() {
        LogUtil.i("preConnect start");
        // The connect work runs on the io scheduler, and only the completion log is delivered on
        // the main thread.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> _lambda$preConnect$0(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.i("preConnect complete");
                    }
                });
    }

    @Override
    public void preparePcList(int windowNum) {
        if (!isViewAttached()) {
            return;
        }
        // The change-window flag brackets the core rebuild. The early return above leaves it
        // untouched.
        getPlayWindow().setChangeWindow(true);
        int size = getVideoPlayer().getChannelMap().size();
        int pcSize = getVideoPlayer().getQvPcMap().size();
        // Every slot from page 0 through the current page is covered. A four-window layout on page
        // 2 gives slots 0 to 11.
        int windowCount = windowNum * (getPlayWindow().getCurrentPage() + 1);
        LogUtil.i("channelSize = " + size + "，pcSize = " + pcSize + ",windows=" + windowCount);
        if (getDevChoiceMode() == ChoiceMode.SINGLE) {
            int position;
            if (windowNum == 1) {
                // A single window shows the remembered global position, not the grid cell
                // position.
                position = getPlayWindow().getLastGlobalPos();
            } else {
                position = getPlayWindow().getCurrentPosition();
            }
            // A core is created only for a slot that has a channel and no core yet. Existing cores
            // are never replaced.
            if (getVideoPlayer().getChannelMap().get(position) != null
                    && getVideoPlayer().getQvPcMap().get(position) == null) {
                getVideoPlayer().getQvPcMap().put(position, new QvPlayerCore(""));
            }
        } else {
            Integer[] keys = new Integer[getVideoPlayer().getQvPcMap().keySet().size()];
            getVideoPlayer().getQvPcMap().keySet().toArray(keys);
            Arrays.sort(keys);
            for (int i = 0; i < windowCount; i++) {
                int key = -1;
                if (Utils.isContains(keys, i)) {
                    key = i;
                }
                LogUtil.i("key =" + key + ";index=" + i);
                // A key present with a null value still gets a fresh core. A missing key gets one
                // only when a channel is mapped to that slot.
                if (key >= 0) {
                    if (getVideoPlayer().getQvPcMap().get(i) == null) {
                        getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                    }
                } else if (getVideoPlayer().getChannelMap().get(i) != null) {
                    if (getVideoPlayer().getQvPcMap().get(i) == null) {
                        getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                    }
                    LogUtil.i("playcore add position=" + i);
                }
            }
            clearMore(windowNum, getPlayWindow().getCurrentPage(), getPlayWindow().getLastSlidePage());
        }
        LogUtil.i("playcore.size=" + getVideoPlayer().getQvPcMap().size());
        getPlayWindow().setChangeWindow(false);
    }

    @Override
    public void previewJumpPlaybackSwitch() {
        // Any pending call-to-preview talk is dropped, so that it cannot start after coming back
        // from playback.
        AppVariate.isCallToPreview = false;
        int position = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannel(position);
        // PTZ mode is left before either jump direction.
        if (getPlayWindow().isPtzMode()) {
            ptzModeSwitch();
        }
        if (AppVariate.isPlaybackJumpPreview) {
            AppVariate.isPlaybackJumpPreview = false;
            if (channel != null) {
                channel.setStop(true);
            }
            // channel may be null on this path. The view is still told to leave playback.
            getV().showJumpPlayback(channel, false);
            //发送回放到预览互跳消息
            c.c().k(new MessageScreenChangeEvent(true));
        } else {
            if (channel != null) {
                if (currentIsZeroChannel() && isViewAttached()) {
                    getV().showNoSupportZeroChannelView();
                    return;
                }
                AppVariate.isPreviewJumpPlayback = true;
                getV().showJumpPlayback(channel, true);
            }
        }
    }

    @Override
    public void previewJumpPlaybackSwitchChannel() {
        SubChannel channel = getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition());
        if (channel != null) {
            Device dev = DeviceManager.getDevice(channel.getCid());
            if (dev != null) {
                if (!channel.getSubDevicePermissionInfo().allowPlayback()) {
                    if (isViewAttached()) {
                        getV().showMessage(R.string.key_download_nopermission);
                        return;
                    }
                }
            }
        }
        if (getPlayWindow().isPtzMode()) {
            ptzModeSwitch();
        }
        if (channel != null) {
            if (currentIsZeroChannel() && isViewAttached()) {
                getV().showNoSupportZeroChannelView();
                return;
            }
            Device qvDevice = DeviceManager.getDevice(channel.getCid());
            // Both jump flags are set before the view switches, so only the preview-to-playback
            // direction is active.
            AppVariate.isPreviewJumpPlayback = true;
            AppVariate.isPlaybackJumpPreview = false;
            if (channel.isPause()) {
                channel.setPause(false);
            }
            // Hang-up and privacy overlays are cleared so that the channel is not left showing
            // them after the jump.
            channel.isVdpHangUp = false;
            channel.isPrivacyModeUp = false;
            if (qvDevice != null && qvDevice.isVdpDevice()) {
                // VDP devices jump with the device's currently shown sub channel rather than the
                // window's channel. They jump only when the window channel allows playback.
                SubChannel subChannel = DeviceManager.getSubChannel(qvDevice.getCid(), qvDevice.getCurrentShowChannel());
                if (subChannel != null) {
                    if (channel.getSubDevicePermissionInfo().allowPlayback()) {
                        getV().showJumpPlayback(subChannel, true);
                    }
                }
            } else {
                getV().showJumpPlayback(channel, true);
            }
        }
    }

    @Override
    public void previewSwitch(QvPlayerCore pc, boolean isStart, int channelNo) {
        int position = getPlayWindow().getCurrentPosition();
        Device dev = DeviceManager.getDevice(pc.getCid());
        if (dev == null) return;

        if (isStart) {
            LogUtil.i("isBindDevice=" + dev.isBindDevice());
            //检查设备绑定状态
            if (!dev.isBindDevice()) {
                // The preview is stopped first. Playback starts again only through the bind-check
                // callback, and this call returns without the setPlayParams below.
                previewSwitch(pc, false, channelNo);
                DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), dev, () -> _lambda$previewSwitch$26(pc, channelNo));
                return;
            }

            LogUtil.i("allowPreview=" + dev.getDevicePermissionInfo().allowPreview());
            if (dev.isShareDevice() && !dev.getDevicePermissionInfo().allowPreview()) {
                // A shared device without preview permission is stopped and returns early,
                // skipping the trailing setPlayParams.
                previewSwitch(pc, false, channelNo);
                return;
            }
            LogUtil.i("start play");
            //启动预览
            int ret = getM().play(pc, channelNo);
            LogUtil.i("start play ret: " + ret);
            // A negative return stops the core. The stop call runs setPlayParams itself, and it
            // runs again below.
            if (ret < 0) previewSwitch(pc, false, channelNo);
        } else {
            dev.setDirectSwitch(false);
            //关闭预览
            if (getM() != null) getM().stop(pc, channelNo);
        }

        // position was read on entry, so the parameters go to the window that was current when the
        // switch began.
        setPlayParams(position, pc, DeviceManager.getSubChannel(dev.getCid(), channelNo), true);
    }

    @Override
    public void privacyModeSwitch() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            getV().showMessage(R.string.key_network_unavailable);
            return;
        }

        if (currentIsZeroChannel() && isViewAttached()) {
            getV().showNoSupportZeroChannelView();
            return;
        }

        int position = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannelMap().get(position);
        if (channel == null) return;

        QvPlayerCore pc = getCurrentPc();
        // A core exists here, its state is not 4, and privacy mode is off, so nothing happens.
        // Turning privacy mode off is never blocked by the player state.
        if (getCurrentPc() != null && getCurrentPc().getPlayerState() != 4
                && !channel.isPrivacyMode) return;

        // Recording is stopped before the privacy request is sent.
        stopRecord(getPlayWindow().getCurrentPosition(), pc);

        getV().showLoading();
        getM().setPrivacyModeSwitch(channel, result -> _lambda$privacyModeSwitch$34(channel, result));
    }

    @Override
    public void ptzControl(QvPlayerCore pc, int command) {
        getM().ptzControl(pc, command);
    }

    @Override
    public void ptzModeSwitch() {
        if (!getPlayWindow().isPtzMode()) {
            boolean isZero = currentIsZeroChannel();
            if (getCurrentPc() != null && !currentPcIsStop() && isZero) {
                if (isViewAttached()) {
                    getV().showNoSupportZeroChannelView();
                    return;
                }
            }
            if (currentPcIsPlaying()) {
                int position = getPlayWindow().getCurrentPosition();
                SubChannel channel = getVideoPlayer().getChannel(position);
                if (channel == null) return;

                Device device = DeviceManager.getDevice(channel.getCid());
                if (device == null) return;

                if (channel.isIotDevice()) {
                    if (!device.getDeviceAbility().isSupportPtz()) {
                        getV().showMessage(R.string.key_unsupport_ptz);
                        return;
                    }
                }

                QvPlayerCore pc = getCurrentPc();

                int type = pc.getCloudType();

                // PTZ protocol depends on the cloud type and device kind
                int ptzProtocol;
                // Cloud type 1 uses protocol 1 for IoT channels and 2 otherwise. Every other cloud
                // type uses 3.
                if (type == 1) {
                    ptzProtocol = channel.isIotDevice() ? 1 : 2;
                } else {
                    ptzProtocol = 3;
                }

                pc.setPtzProtocol(ptzProtocol);

                // Cloud type 1 enters PTZ mode at once. Other types open the device first and
                // enter PTZ mode whatever result code comes back.
                if (type == 1) {
                    dealOpenPtzMode();
                } else {
                    if (isViewAttached()) {
                        getV().showLoading();
                    }
                    pc.deviceOpen(getSimpleLoadListener(new SimpleLoadListener() {
                        @Override
                        public void onResult(int code) {
                            dealOpenPtzMode();
                        }
                    }));
                }
            }
        } else { //切换到普通模式
            // A single playing window goes back to play mode 0 at its position. Every other case
            // uses mode 2.
            if (getPlayWindow().getWindowNum() == 1 && currentPcIsPlaying()) {
                switchPlayMode(0, getPlayWindow().getCurrentPosition());
            } else {
                switchPlayMode(2);
            }
            if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM) {
                // The layout from before PTZ is restored only when it was not a single window.
                if (getPlayWindow().getLastWindowNum() != 1) {
                    if (isViewAttached()) {
                        getV().changeWindowNum(getPlayWindow().getLastWindowNum());
                    }
                }
            }
        }
    }

    @Override
    public void ptzReSet(Device dev, int channel) {
        getV().showLoading();
        getM().ptzReSet(dev, channel, result -> _lambda$ptzReSet$35(result));
    }

    @Override
    public void queryDeviceFisheyeState(String cid) {
        // Loading is shown here and hidden on both success and error, but only while the view is
        // attached.
        getV().showLoading();
        getM().queryDeviceFisheyeState(cid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<DeviceFishEyeSettingResp.Body.Content.Channel>(this, false) {
                    @Override
                    public void onCustomNext(DeviceFishEyeSettingResp.Body.Content.Channel channel) {
                        super.onCustomNext(channel);
                        if (isViewAttached()) {
                            getV().hideLoading();
                            getV().showFishEyeView(channel);
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        if (isViewAttached()) {
                            getV().hideLoading();
                        }
                    }
                });
    }

    @Override
    public void queryDeviceFisheyeStateIpAdd(String cid) {
        Device dev = DeviceManager.getDevice(cid);
        getM().queryDeviceFisheyeStateNew(cid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<DeviceFishEyeSettingResp.Body.Content.Channel>(this, false) {
                    @Override
                    public void onCustomNext(DeviceFishEyeSettingResp.Body.Content.Channel channel) {
                        super.onCustomNext(channel);
                        if (isViewAttached() && dev != null
                                && !dev.getFisheyeDeviceModel().equals(channel.fishEye.fisheyeMode.value)) {
                            dev.setFisheyeDeviceModel(channel.fishEye.fisheyeMode.value);
                            mode = channel.fishEye.fisheyeMode.value;
                            // The mode string is comma separated. Entry i applies to channel
                            // number i + 1 and sub channel id i + 1. "0" disables fisheye and any
                            // other integer enables it, so "1,0" enables channel 1 and disables
                            // channel 2.
                            String[] mode = channel.fishEye.fisheyeMode.value.split(",");
                            for (int i = 0; i < mode.length; i++) {
                                List<Channel> channels = dev.getChannelList();
                                List<SubChannel> subChannels = dev.getSubChannelList();
                                Iterator<Channel> channelIterator = channels.iterator();
                                // An entry that is not an integer stops the updates for that entry
                                // only, and the remaining entries are still applied. The preview
                                // is refreshed once per entry.
                                try {
                                    while (channelIterator.hasNext()) {
                                        Channel channel1 = channelIterator.next();
                                        if (channel1.getChannelNo() == i + 1) {
                                            if (Integer.parseInt(mode[i]) == 0) {
                                                channel1.isFishEyeEnable = false;
                                            } else {
                                                channel1.isFishEyeEnable = true;
                                            }
                                        }
                                    }
                                    for (SubChannel subChannel : subChannels) {
                                        if (subChannel.getId() == i + 1) {
                                            if (Integer.parseInt(mode[i]) == 0) {
                                                subChannel.isFishEyeEnable = false;
                                            } else {
                                                subChannel.isFishEyeEnable = true;
                                            }
                                        }
                                    }
                                    getV().refreshPreview();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        if (isViewAttached()) {
                            getV().hideLoading();
                        }
                    }
                });
    }
}
