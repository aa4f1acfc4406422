package com.taltalia.eye.play.ui.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.device.add.entity.DeviceQrCodeV2;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceUpgradeStatusInfo;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.PtzControlBean;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.ListUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvGsonUtil;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Presenter for the live preview screen. It loads and refreshes the device list, restores and
 * saves which channels sit in which windows, and forwards recording, fisheye, share and alarm-out
 * requests to the model.
 */
public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View>
        implements PreviewContractQv.Presenter {

    /**
     * Static, so the selected second-menu type is shared by every instance of this presenter. 0
     * means no second menu is selected.
     */
    private static int mSecondMenuType;
    /**
     * Keyed by device serial. A LinkedHashMap keeps insertion order, and putting an existing
     * serial again replaces its entry.
     */
    public LinkedHashMap<String, PtzControlBean> ptzControlBeans = new LinkedHashMap<>();

    @Override
    public void queryDeviceList() {
        // The loading indicator appears only when no devices are cached yet. A refresh therefore
        // keeps the existing list on screen.
        if (DeviceManager.getDeviceList().size() <= 0) {
            getV().showTopDeviceListLoading();
        }
        getM().queryDeviceList()
                .subscribe(new CustomObserver<AppComResult<List<Device>>>(this, false) {
                    @Override
                    public void onCustomNext(AppComResult<List<Device>> result) {
                        super.onCustomNext(result);
                        // The result can arrive after the view has detached, so the view must be
                        // checked before any UI call.
                        if (!isViewAttached()) return;
                        if (result.getRespData() != null) {
                            for (Device device : result.getRespData()) {
                                if (device.isIpAdd()) {
                                    // For IP-added devices, an empty stored IP-add uid triggers a
                                    // network cloud lookup. A uid starting with "um" is marked as
                                    // not fisheye. Any other uid fetches the QR data so the
                                    // category can be set from the model prefix.
                                    if (TextUtils.isEmpty(QvDeviceBean_Table.getIpAddUid(device.getCid()))) {
                                        getDeviceNetWorkCloud(device);
                                    } else {
                                        if (QvDeviceBean_Table.getIpAddUid(device.getCid()).startsWith("um")) {
                                            device.setNotFisheyeDevice(true);
                                        } else {
                                            QvDeviceSDK.getInstance().getDeviceNetWorkCloudQrcode(device.getCid(), result1 -> {
                                                DeviceQrCodeV2 qrcodeData = QvGsonUtil.getInstance().fromJson((String) result1.getResult(), DeviceQrCodeV2.class);
                                                if (qrcodeData != null) {
                                                    // Model prefixes other than UVR, NVR, IPC or IPD
                                                    // leave the device category unchanged.
                                                    if (qrcodeData.getM().startsWith("UVR")) {
                                                        device.setDeviceCategory(5);
                                                    } else if (qrcodeData.getM().startsWith("NVR")) {
                                                        device.setDeviceCategory(11);
                                                    }else if (qrcodeData.getM().startsWith("IPC") || qrcodeData.getM().startsWith("IPD")) {
                                                        device.setDeviceCategory(6);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // For share devices, channel data is deleted before channel
                                    // state is queried.
                                    if (device.isShareDevice()) {
                                        deleteDeviceChannel(device);
                                    }
                                    getChannelState(device);
                                }
                            }
                        }
                        getV().showGetTopDeviceListSucceed(result.getRespData());
                    }

                    @Override
                    public void onCustomError(Throwable throwable) {
                        super.onCustomError(throwable);
                        if (!isViewAttached()) return;
                        getV().showGetTopDeviceListFailed();
                    }
                });
    }

    @Override
    public void queryUpgradeStatus(Device device) {
        DeviceUpgradeStatusInfo deviceUpgradeStatusInfo = AppDatabase.getDeviceUpgradeStatusInfo(device.getCid());
        if (deviceUpgradeStatusInfo != null) {
            LocalDate day = LocalDate.now();
            String time = day.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            LogUtil.i("UpgradeStatus", "===数据库存储=" + deviceUpgradeStatusInfo.time + "===" + deviceUpgradeStatusInfo.status);
            // a status stored today is reused instead of querying again
            if (time.equals(deviceUpgradeStatusInfo.time)) {
                // Only a same-day record with status 4 is reused. Records from other days, or with
                // any other status, fall through, get deleted and are queried again.
                if (deviceUpgradeStatusInfo.status == 4) {
                    device.setUpgradeStatus(deviceUpgradeStatusInfo.status);
                    device.setLatestVersion(deviceUpgradeStatusInfo.latestVersion);
                    // The status and version are still applied when the user chose never to show
                    // the dialog. Only the dialog itself is suppressed.
                    if (deviceUpgradeStatusInfo.isNeverShow) return;
                    getV().showUpgradeDialog(device);
                    return;
                }
            }
        }
        AppDatabase.deleteDeviceUpgradeStatusInfoByUid(device.getCid());
        getM().getUpgradeStatus(device, qvResult -> _lambda$queryUpgradeStatus$24(device, qvResult));
    }

    public void recordSwitch(PlayerItem item, boolean isRecord) {
        LogUtil.i("recordSwitch: " + item.getTag() + "  " + isRecord);
        if (!checkDevice(item)) return;
        // Repeating the current state does nothing. The early returns below also leave isRecording
        // unchanged, so the caller may retry.
        if (item.isRecording == isRecord) return;
        if (isRecord) {
            // For model 1 devices that support fps changes, recording waits until the fps has been
            // queried.
            if (item.getDevice().getDeviceModel() == 1 && item.getDevice().getDeviceAbility().isSupportFpsModify() && !item.isQueryFps) {
                LogUtil.i("wait fps...");
                return;
            } else if (item.getDevice().getFps() == 2 && isViewAttached()) {
                getV().showMessage(com.taltalia.eye.play.R.string.key_record_fail_fps_hint);
                return;
            }
            // The record start is sent only while playing, yet isRecording is still set below.
            if (item.isPlaying) getM().recordSwitch(item, true, recordResult -> _lambda$recordSwitch$27(recordResult));
        } else {
            getM().recordSwitch(item, false, recordResult -> _lambda$recordSwitch$28(recordResult));
        }
        item.isRecording = isRecord;
        if (isViewAttached()) getV().showRecordState(item, isRecord);
    }

    @Override
    public void refreshDevListAndCheckNewShare() {
        if (!isViewAttached()) return;
        getV().showLoading();
        // Schedulers are set here because this call goes to the SDK helper directly rather than
        // through the model.
        SdkDeviceCoreHelper.getInstance().queryDeviceList(false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<AppComResult<List<Device>>>(this) {
                    @Override
                    public void onCustomNext(AppComResult<List<Device>> result) {
                        super.onCustomNext(result);
                        if (!isViewAttached()) return;
                        getV().hideLoading();
                        if (result.getRespData() != null) {
                            for (Device device : result.getRespData()) {
                                if (device.isIpAdd()) {
                                    if (TextUtils.isEmpty(QvDeviceBean_Table.getIpAddUid(device.getCid()))) {
                                        getDeviceNetWorkCloud(device);
                                    } else {
                                        if (QvDeviceBean_Table.getIpAddUid(device.getCid()).startsWith("um")) {
                                            device.setNotFisheyeDevice(true);
                                        } else {
                                            QvDeviceSDK.getInstance().getDeviceNetWorkCloudQrcode(device.getCid(), result1 -> {
                                                DeviceQrCodeV2 qrcodeData = QvGsonUtil.getInstance().fromJson((String) result1.getResult(), DeviceQrCodeV2.class);
                                                if (qrcodeData != null) {
                                                    if (qrcodeData.getM().startsWith("UVR")) {
                                                        device.setDeviceCategory(5);
                                                    } else if (qrcodeData.getM().startsWith("NVR")) {
                                                        device.setDeviceCategory(11);
                                                    }else if (qrcodeData.getM().startsWith("IPC") || qrcodeData.getM().startsWith("IPD")) {
                                                        device.setDeviceCategory(6);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    if (device.isShareDevice()) {
                                        deleteDeviceChannel(device);
                                    }
                                    getChannelState(device);
                                }
                            }
                        }
                        if (DeviceManager.getWaitAcceptShareDevList().size() <= 0) return;
                        // At most one dialog is shown: the first waiting share with status 0.
                        for (Device waitDevice : DeviceManager.getWaitAcceptShareDevList()) {
                            if (waitDevice.getShareStatus() == 0) {
                                getV().showWaitAcceptShareDialog(getContext(), waitDevice);
                                break;
                            }
                        }
                    }
                });
    }

    public void refreshDevice() {
        if (getCurrentPc()!=null) {
            Device device =  DeviceManager.getDevice(getCurrentPc().getCid());
            // IP-added fisheye devices are refreshed through a separate query path from other
            // fisheye devices.
            if (device!=null && device.isIpAdd() && device.isFishDevice()) {
                queryDeviceFisheyeStateIpAdd(device.getCid());
            }else if (device!=null && device.isFishDevice()) {
                updateDeviceInfo(getCurrentPc().getCid());
            }
        }
    }

    @Override
    public void refreshPlay(int globalPos) {
        LogUtil.d("refreshPlay globalPos=" + globalPos);
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        QvPlayerCore qvCore = (QvPlayerCore) getVideoPlayer().getQvPcMap().get(globalPos);
        // Nothing is replayed for an empty, stopped or core-less window. A replay stops the core
        // before reapplying the play parameters.
        if (channel == null || channel.isStop() || qvCore == null) return;
        stopPlayerCore(qvCore, true);
        setPlayParams(globalPos, qvCore, channel, true);
    }

    public void removeDeviceReset(String sn) {
        ptzControlBeans.remove(sn);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void restoreLastPreviewStateMessage() {
        LogUtil.i("restoreLastPreviewStateMessage");
        HashMap<Integer, ChannelCard> lastPreviewChannelMap = SpUtil.getInstance().getPreviewChannelMap();
        String startUpMode = SpUtil.getInstance().getStartUpMode();
        // The start-up mode reads as "<mode>&<id>:<rest>". With mode 1, and when not coming from a
        // collection, the saved windows are replaced by the collection named between '&' and the
        // first ':'. For example, "1&abc:2" loads getCollectDevice("abc").
        if (!AppVariate.isCollectToPreview && startUpMode != null && startUpMode.contains("&")
                && 1 == Integer.parseInt(startUpMode.split("&")[0]) && startUpMode.split("&").length > 1) {
            lastPreviewChannelMap = getCollectDevice(startUpMode.split("&")[1].split(":")[0]);
        }
        if (lastPreviewChannelMap != null) {
            ConcurrentHashMap<Integer, SubChannel> channelMap = new ConcurrentHashMap<>();
            int currentWindowSize = 0;
            // Windows whose device or channel no longer exists are dropped, and the rest are
            // renumbered from 0 in iteration order. For example, saved keys {0,2,3} where key 2's
            // device is gone become {0,1}.
            for (Integer windowIndex : lastPreviewChannelMap.keySet()) {
                ChannelCard channelCard = lastPreviewChannelMap.get(windowIndex);
                if (channelCard == null) continue;
                Device lastDevice = DeviceManager.getDevice(channelCard.getCid());
                if (lastDevice == null) continue;
                SubChannel channel = DeviceManager.getSubChannel(channelCard.getCid(), channelCard.getChannelNo());
                if (channel != null) {
                    lastDevice.setCurrentChannelNo(channel.getId());
                    channel.setPreviewStream(channelCard.getPreviewStream());
                    channelMap.put(currentWindowSize, channel);
                    currentWindowSize++;
                }
            }
            // The player's channel map is replaced only when at least one channel survived.
            // Otherwise the current map stays as it is.
            if (channelMap.size() > 0) getVideoPlayer().setChannelMap(channelMap);

            if (startUpMode != null && startUpMode.contains("&")) {
                // In mode 0 the stored window count is kept unless exactly one channel survived.
                // Any other mode restarts at window index 0 and uses 4 windows for several
                // channels or 1 window for a single channel.
                if (0 == Integer.parseInt(startUpMode.split("&")[0])) {
                    if (channelMap.size() == 1) {
                        SpUtil.getInstance().setCurrentWindowNum(1);
                    }
                } else {
                    SpUtil.getInstance().setLastWindowIndex(0);
                    if (channelMap.size() > 1) {
                        SpUtil.getInstance().setCurrentWindowNum(4);
                    } else if (channelMap.size() == 1) {
                        SpUtil.getInstance().setCurrentWindowNum(1);
                    }
                }
            }
        }
        HashMap<Integer, Boolean> audioMap = SpUtil.getInstance().getNeedAudioMap();
        if (audioMap != null) getVideoPlayer().initPlayerItemMap(audioMap);
        getPlayWindow().setAllStop(SpUtil.getInstance().getIsStopAll());
        getPlayWindow().setWindowNum(SpUtil.getInstance().getCurrentWindowNum(), getPlayWindow().getCurrentPosition(), false, false, -1);
    }

    @SuppressLint("WrongConstant")
    public void restoreLastPreviewStateMessageReset() {
        LogUtil.i("restoreLastPreviewStateMessage");
        // Unlike restoreLastPreviewStateMessage, this ignores the start-up mode. It always applies
        // the 1-or-4 window rule to the last saved map.
        HashMap<Integer, ChannelCard> lastPreviewChannelMap = SpUtil.getInstance().getLastPreviewChannelMap();
        if (lastPreviewChannelMap != null) {
            ConcurrentHashMap<Integer, SubChannel> channelMap = new ConcurrentHashMap<>();
            int currentWindowSize = 0;
            for (Integer windowIndex : lastPreviewChannelMap.keySet()) {
                ChannelCard channelCard = lastPreviewChannelMap.get(windowIndex);
                if (channelCard == null) continue;
                Device lastDevice = DeviceManager.getDevice(channelCard.getCid());
                if (lastDevice == null) continue;
                SubChannel channel = DeviceManager.getSubChannel(channelCard.getCid(), channelCard.getChannelNo());
                if (channel != null) {
                    lastDevice.setCurrentChannelNo(channel.getId());
                    channel.setPreviewStream(channelCard.getPreviewStream());
                    channelMap.put(currentWindowSize, channel);
                    currentWindowSize++;
                }
            }
            if (channelMap.size() > 0) getVideoPlayer().setChannelMap(channelMap);
            if (channelMap.size() > 1) {
                SpUtil.getInstance().setCurrentWindowNum(4);
            } else if (channelMap.size() == 1) {
                SpUtil.getInstance().setCurrentWindowNum(1);
            }
        }
        HashMap<Integer, Boolean> audioMap = SpUtil.getInstance().getNeedAudioMap();
        if (audioMap != null) getVideoPlayer().initPlayerItemMap(audioMap);
        getPlayWindow().setAllStop(SpUtil.getInstance().getIsStopAll());
        getPlayWindow().setWindowNum(SpUtil.getInstance().getCurrentWindowNum(), getPlayWindow().getCurrentPosition(), false, false, -1);
    }

    @Override
    public void restoreWindowNumSwitchMenu() {
        // The menu view is refreshed only when a second menu was open. The type is reset to 0
        // first.
        if (mSecondMenuType != 0) {
            mSecondMenuType = 0;
            getV().showSecondMenuView(mSecondMenuType, ScreenUtils.isPortrait(getContext()));
        }
    }

    @Override
    public void saveLastPreviewChannel() {
        // The raw current page is stored first. It is overwritten further down with its compacted
        // index, but only if that page's channel is saved.
        SpUtil.getInstance().setLastWindowIndex(getPlayWindow().getCurrentPage());
        String startUpMode = SpUtil.getInstance().getStartUpMode();
        if (startUpMode != null && startUpMode.contains("&")) {
            String[] startups = startUpMode.split("&");
            // Channels are saved only in start-up mode 0. Other modes leave the stored preview
            // untouched.
            if (0 == Integer.parseInt(startups[0])) {
                // The last card and audio maps are cleared before refilling, so windows from an
                // earlier save do not linger. The DeviceManager channel map is merged into, not
                // cleared.
                DeviceManager.getInstance().getLastCardMap().clear();
                DeviceManager.getInstance().getLastConvertNeedAudioMap().clear();
                DeviceManager.getInstance().getChannelMap().putAll(getVideoPlayer().getChannelMap());
                ConcurrentHashMap<Integer, SubChannel> oldChannelMap = getVideoPlayer().getChannelMap();
                HashMap<Integer, ChannelCard> channelMap = new HashMap<>();
                int currentWindowSize = 0;
                // Keys are compacted, skipping channels whose device is gone. For example, keys
                // 0,1,3 with key 1's device removed and current page 3 are saved as 0 and 1, with
                // last window index 1.
                for (int key : oldChannelMap.keySet()) {
                    if (oldChannelMap.get(key) != null && DeviceManager.getDevice(oldChannelMap.get(key).getCid()) != null) {
                        channelMap.put(currentWindowSize, new ChannelCard(oldChannelMap.get(key)));
                        if (key == getPlayWindow().getCurrentPage()) {
                            SpUtil.getInstance().setLastWindowIndex(currentWindowSize);
                        }
                        currentWindowSize++;
                    }
                }
                DeviceManager.getInstance().getLastCardMap().putAll(channelMap);
                SpUtil.getInstance().setPreviewChannelMap(channelMap);
                HashMap<Integer, Boolean> previewMap = getVideoPlayer().convertNeedAudioMap();
                SpUtil.getInstance().setNeedAudioMap(previewMap);
                SpUtil.getInstance().setCurrentWindowNum(getPlayWindow().getWindowNum());
                SpUtil.getInstance().setIsStopAll(getPlayWindow().isAllStop());
            }
        }
    }

    @Override
    public void setAlarmOutConfig(QvAlarmOut alarmOut) {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubDevice channel = (SubDevice) getVideoPlayer().getChannel(globalPos);
        if (channel == null) return;
        getV().showLoading();
        getM().setAlarmOutConfig(channel.getCid(), channel.getId(), alarmOut, errorCode -> _lambda$setAlarmOutConfig$9(errorCode));
    }

    @Override
    public void setDeviceFisheyeState(String uid, int cenerType, String url, String actionMold) {
        // Talk and recording are stopped before the fisheye mode changes.
        if (getCurrentPc() != null && getCurrentPc().isTalking()) {
            talkSwitch();
        }
        if (getCurrentPc() != null && getCurrentPc().isRecording()) {
            stopAllRecord();
        }
        getV().showLoading();
        getM().setDeviceFisheyeState(uid, cenerType, url, actionMold)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this, false) {
                    @Override
                    public void onCustomNext(Integer errorCode) {
                        getV().hideLoading();
                        getV().showResult(errorCode);
                        // The new fish state is applied for any returned error code. Only a thrown
                        // error skips it.
                        newFishState(uid,actionMold);
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        getV().hideLoading();
                        getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_setfailed);
                    }
                });
    }


    public void setDeviceReset(String sn, PtzControlBean ptzControlBean) {
        ptzControlBeans.put(sn, ptzControlBean);
    }

    @Override
    public void setDeviceShareStatus(String cid, boolean isSharePlus) {
        getV().showLoading();
        getM().setDeviceShareStatus(cid, isSharePlus, code -> _lambda$setDeviceShareStatus$21(code));
    }

    public void setDeviceShowHumanTrack(SubChannel channel) {
        List<String> listStringData = ListUtils.getStringToListData(SpUtil.getInstance().getShowHumanTrackDevice());
        // Entries are stored as "<cid>_<channelId>". Preferences are rewritten only when the entry
        // is new, so it is never duplicated.
        if (!listStringData.contains(channel.getCid() + "_" + channel.getId())) {
            listStringData.add(channel.getCid() + "_" + channel.getId());
            String listToStringData = ListUtils.getListToStringData(listStringData);
            SpUtil.getInstance().setShowHumanTrackDevice(listToStringData);
        }
    }

    @Override
    public void setNewAlarmOutConfig(NewAlarmOutInfo.Channel alarmOut) {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubDevice channel = (SubDevice) getVideoPlayer().getChannel(globalPos);
        // When the window has no channel or device, this returns before the loading indicator
        // appears, so no loading state is left hanging.
        if (channel == null) return;
        Device device = DeviceManager.getDevice(channel.getCid());
        if (device == null) return;
        getV().showLoading();
        int status = -1;
        int d = -1;
        // UVR devices whose type does not contain NVR send switch state 1 as -1 and any other
        // value as 0. All other devices send the delay converted to a number.
        if (device.isUvrDevice() && !device.getDeviceType().toUpperCase().contains("NVR")) {
            switch (alarmOut.alarmout.switchState) {
                case 1:
                    status = -1;
                    break;
                default:
                    status = 0;
                    break;
            }
        } else {
            status = ConvertUtils.stringToNumDelayNew(alarmOut.alarmout.delay.value);
        }

        // The channel id stays -1 unless an XVR controls an IPC, in which case the alarm-out id is
        // sent.
        if (alarmOut.isXVRControlIPC) {
            d = alarmOut.id;
        }
        getM().setNewAlarmOutConfig(channel.getCid(), d, status, alarmOut.port, alarmOut.alarmout.status,
                code -> _lambda$setNewAlarmOutConfig$10(code));
    }

    @Override
    public void setNewNvrAlarmOutConfig(NewAlarmOutInfo.LocalChannel alarmOut) {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubDevice channel = (SubDevice) getVideoPlayer().getChannel(globalPos);
        if (channel == null) return;
        getV().showLoading();
        // The delay value must be a decimal integer string, or parseInt throws a
        // NumberFormatException. The channel id is always -1 here.
        int status = Integer.parseInt(alarmOut.delay.value);
        int d = -1;

        getM().setNewAlarmOutConfig(channel.getCid(), d, status, alarmOut.id, alarmOut.status,
                code -> _lambda$setNewNvrAlarmOutConfig$11(code));

    }

}
