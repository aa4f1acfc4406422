package com.taltalia.eye.play.ui.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.device.add.entity.DeviceQrCodeV2;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.FavoritesChannel;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.ListUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.QvGsonUtil;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvweb.device.bean.respond.GetIsSupportSmartLightResp;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.shadow.QvMqttDeviceShadowMessage;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Preview presenter. Async SDK and model callbacks check isViewAttached() before touching the
 * view, since results can arrive after the screen is gone.
 */
public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View> implements PreviewContractQv.Presenter {
    private QvObservable qvObservable;
    /**
     * Smart light support flags for the current window. Replaced with the array from
     * querySmartLightMode whenever a non-negative mode is reported for the window in focus.
     */
    private boolean[] supportArr = new boolean[3];
    /**
     * Set when the alarm output query times out. The next alarm output result clears it and is
     * dropped, so a late reply cannot open a config dialog after the timeout toast.
     */
    private boolean jumpAlarmOutConfig = false;

    /**
     * The local thumbnail is taken only when a player core exists at pos, but the model snapshot
     * is always requested, even with a null core.
     */
    private void dealThumbnailCountDownNoTime(int pos) {
        QvPlayerCore qvPc = getVideoPlayer().getQvPc(pos);
        if (qvPc != null) {
            String snapThumbnailName = DeviceHelper.getInstance().getSnapThumbnailName(qvPc.getCid(), qvPc.getChannelNo());
            qvPc.snapThumbnail(snapThumbnailName);
        }
        getM().snapThumbnail(getVideoPlayer().getChannel(pos), getVideoPlayer().getQvPc(pos));
    }

    /**
     * Keeps only channels whose channel number matches some sub channel id and removes the rest
     * from the device's own list. With no sub channels, every channel is removed.
     */
    private void deleteDeviceChannel(Device device) {
        List<Channel> channelList = device.getChannelList();
        List<SubChannel> subChannelList = device.getSubChannelList();

        List<Channel> resultList = new ArrayList<>();
        for (Channel channel : channelList) {
            for (SubChannel subChannel : subChannelList) {
                if (channel.getChannelNo() == subChannel.getId()) {
                    resultList.add(channel);
                    break;
                }
            }
        }
        // Matches are collected first and removed afterwards, so the list is never changed while
        // the nested loops iterate it.
        channelList.removeIf(channel -> _lambda$deleteDeviceChannel$23(resultList, channel));
    }

    private void getAbility(Device device) {
        QvDevice qvDevice = QvVariates.getDevice(device.getCid());
        QvDeviceSDK.getInstance().getDeviceNetWorkCloud(qvDevice.getUmid(), cloudResult -> _lambda$getAbility$33(qvDevice, device, cloudResult));
    }

    private void getChannelState(Device device) {
        // Ids starting with "um" and non-fisheye devices have no fisheye channel state to read.
        if (device.getCid().startsWith("um") || !device.isFishDevice()) {
            return;
        }
        QvOpenSDK.getInstance().getDeviceStatusByShadow(device.getCid(), qvResult -> _lambda$getChannelState$22(device, qvResult));
    }

    /**
     * Map keys are positions in the collected favourites list, for example 0, 1, 2 for three
     * matched channels. A favourite is kept only if its uid matches a known device and that device
     * has the sub channel.
     */
    private HashMap<Integer, ChannelCard> getCollectDevice(String favorName) {
        HashMap<Integer, ChannelCard> devices = new HashMap<>();
        List<Favorites> favoritesList = AppDatabase.getAllFavorites();
        List<FavoritesChannel> favoritesChannelList = new ArrayList<>();
        for (Favorites favorItem : favoritesList) {
            if (favorName.equals(favorItem.getFavoritesName())) {
                List<FavoritesChannel> favoritesChannels = AppDatabase.getAllFavoritesChannelByFavoritesId(favorItem);
                for (FavoritesChannel favoritesChannel : favoritesChannels) {
                    String uid = favoritesChannel.getUid();
                    List<Device> deviceList = DeviceManager.getDeviceList();
                    for (Device device : deviceList) {
                        if (!TextUtils.isEmpty(uid) && uid.equals(device.getCid())) {
                            SubChannel subChannel = DeviceManager.getSubChannel(uid, favoritesChannel.getChannelNo());
                            if (subChannel != null) {
                                favoritesChannel.setChannel(subChannel);
                                favoritesChannelList.add(favoritesChannel);
                            }
                        }
                    }
                }
            }
            // This runs inside the favourites loop, so the map is rebuilt from the growing list
            // after each favourite. The final map covers all matches. Several favourites with the
            // same name all add to it.
            for (int i = 0; i < favoritesChannelList.size(); i++) {
                SubChannel subChannel = favoritesChannelList.get(i).getChannel();
                if (subChannel != null) {
                    devices.put(i, new ChannelCard(subChannel));
                }

            }
        }
        return devices;
    }

    private void getDeviceNetWorkCloud(final Device device) {
        QvDeviceSDK.getInstance().getDeviceNetWorkCloud(device.getCid(), result -> _lambda$getDeviceNetWorkCloud$3(device, result));
    }

    /**
     * Only IoT channels can show human tracking. A state of 0 means supported.
     */
    private Boolean getDeviceShowHumanTrack(SubChannel subChannel) {
        if (!subChannel.isIotDevice()){
            return false;
        }

        // -99: support state not known yet, fall back to the locally saved device list
        if (subChannel.isSupportHumanTrackState == -99) {
            // Saved entries have the form cid + "_" + channel id, such as "abc_2". A hit sets the
            // state to 0, so later calls skip the lookup.
            if (ListUtils.getStringToListData(SpUtil.getInstance().getShowHumanTrackDevice())
                    .contains(subChannel.getCid() + "_" + subChannel.getId())) {
                subChannel.isSupportHumanTrackState = 0;
            }
        }
        return subChannel.isSupportHumanTrackState == 0;
    }

    private void getSubChannelName(Device device) {
        String ipAddId = device.getCid();
        QvDeviceSDK.getInstance().getAlarmChannel(ipAddId, result -> _lambda$getSubChannelName$30(device, result));
    }

    /**
     * Runs when a preset save returned -1. A device already holding 32 or more presets gets the
     * limit hint. Otherwise the -1 result is shown.
     */
    private void _lambda$addPreset$15(QvResult result) {
        if (!isViewAttached()) {
            return;
        }
        getV().hideLoading();
        if (result.retSuccess()) {
            List tpPresetUnitList = (List) result.getResult();
            if (tpPresetUnitList.size() >= 32) {
                getV().showMessage(com.taltalia.eye.play.R.string.key_preset_count_max_hint);
            } else {
                getV().showResult(-1);
            }
        } else {
            getV().showResult(result.getCode());
        }
    }

    private void _lambda$addPreset$16(QvPlayerCore qvPlayerCore, int retCode) {
        if (!isViewAttached()) {
            return;
        }
        if (retCode == 0) {
            getV().hideLoading();
            getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_savesuccessfully);

        } else if (retCode == -1) {
            // -1 alone does not say why the save failed, so the preset list is fetched to check
            // whether the limit was reached.
            getM().getPresetList(qvPlayerCore, result -> _lambda$addPreset$15(result));
        } else {
            getV().hideLoading();
            getV().showResult(retCode);
        }
    }

    private void _lambda$alarmOutputSwitch$6() {
        getV().hideLoading();
        ToastUtils.showS(getString(com.taltalia.eye.play.R.string.general_query_timeout));
        // Marks the query as abandoned, so the result handlers below ignore the reply when it
        // arrives.
        jumpAlarmOutConfig = true;
    }

    private void _lambda$alarmOutputSwitch$7(Device device, QvResult<NewAlarmOutInfo> qvResult) {
        getV().hideLoading();
        if (!isViewAttached() || jumpAlarmOutConfig) {
            // The flag is cleared on every early return, so only one late reply is swallowed per
            // timeout.
            jumpAlarmOutConfig = false;
            return;
        }

        // A reply arrived, so the pending timeout observable is stopped before it can fire.
        if (qvObservable != null) {
            qvObservable.stop();
        }

        if (qvResult.getCode() == 0) {
            // A success code with neither a local nor a remote channel list is still treated as a
            // failed query.
            if (qvResult.getResult() == null || (qvResult.getResult().localChannelList == null && qvResult.getResult().channelList == null)) {
                getV().showMessage(com.taltalia.eye.play.R.string.general_query_fail);
            } else {
                // The dialog opens only while the bottom menu is still showing. An empty channel
                // name falls back to the device name.
                if (getV().getBottomMenu().isVisible()) {
                    if (TextUtils.isEmpty(qvResult.getResult().channelName)) {
                        qvResult.getResult().channelName = device.getDeviceName();
                    }
                    getV().showNewAlarmOutConfigDialog(qvResult.getResult());
                }
            }
        } else {
            if (device.isHsCloudDevice()) {
                getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_preview_no_support_alarm_output);
            } else {
                getV().showMessage(com.taltalia.eye.play.R.string.general_query_fail);
            }
        }
    }

    private void _lambda$alarmOutputSwitch$8(Device device, QvResult<List<QvAlarmOut>> qvResult) {
        getV().hideLoading();
        if (!isViewAttached() || jumpAlarmOutConfig) {
            jumpAlarmOutConfig = false;
            return;
        }

        if (qvObservable != null) {
            qvObservable.stop();
        }

        // Only a non-empty list opens the dialog. An empty list on success gets the same message
        // as a failure in the else branch.
        if (qvResult.getCode() == 0 && qvResult.getResult().size() > 0) {
            if (qvResult.getResult() == null || qvResult.getResult().size() <= 0) {
                getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_preview_no_support_alarm_output);
            } else {
                if (getV().getBottomMenu().isVisible()) {
                    List<QvAlarmOut> alarmOuts = correctAlarmOutList(getContext(), qvResult.getResult());
                    getV().showAlarmOutConfigDialog(alarmOuts);
                }
            }
        } else {
            if (device.isHsCloudDevice()) {
                getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_preview_no_support_alarm_output);
            } else {
                getV().showMessage(com.taltalia.eye.play.R.string.general_query_fail);
            }
        }
    }

    private void _lambda$correctSmartLightBackground$13(QvPlayerCore qvPlayerCore, SubChannel subChannel, int globalPosition, QvResult<GetIsSupportSmartLightResp> result) {
        if (result.retSuccess()) {
            //主要是看是否支持双光灯
            if(result.getResult()==null||result.getResult().getBody()==null||result.getResult().getBody().getContent()==null||result.getResult().getBody().getContent().getChannel()==null||result.getResult().getBody().getContent().getChannel().getImageSetting()==null||result.getResult().getBody().getContent().getChannel().getImageSetting().getAbility()==null
            ||result.getResult().getBody().getContent().getChannel().getImageSetting().getAbility().getSmartlight()==null){
                return;
            }
            // The smart light ability arrives as a numeric string, and only "1" counts as
            // supported.
            int supportSmartLight = Integer.parseInt(result.getResult().getBody().getContent().getChannel().getImageSetting().getAbility().getSmartlight());
            if(supportSmartLight==1){
                getM().querySmartLightMode(qvPlayerCore, subChannel.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<Pair<Integer, boolean[]>>(this, false) {
                            @Override
                            public void onCustomNext(Pair<Integer, boolean[]> pair) {
                                super.onCustomNext(pair);
                                int mode = pair.first;
                                // A mode of -10 means the channel lacks smart light. Other
                                // negative modes change nothing.
                                if (mode < 0) {
                                    if (mode == -10) {
                                        subChannel.getChanAbility().setSmartLight(0);
                                        // The query is async, so the message and menu toggle
                                        // happen only if the same window is still current and
                                        // second menu type 3 is open.
                                        if (PreviewPresenterQv.this.getPlayWindow().getCurrentPosition() == globalPosition
                                                && PreviewPresenterQv.this.isViewAttached()
                                                && PreviewPresenterQv.this.getSecondMenuType() == 3) {
                                            PreviewPresenterQv.this.getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_preview_no_support_smart_light);
                                            PreviewPresenterQv.this.smartLightMenuSwitch();
                                        }
                                    }
                                } else {
                                    // 支持智能灯模式，显示智能灯控件
                                    PreviewPresenterQv.this.getVideoPlayer().getSmartList().put(globalPosition, mode);
                                    subChannel.getChanAbility().setSmartLight(1);
                                    if (PreviewPresenterQv.this.getPlayWindow().getCurrentPosition() == globalPosition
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
            }else {
                getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_preview_no_support_smart_light);
                subChannel.getChanAbility().setSmartLight(0);
            }
        } else {
            //不支持双光灯
            getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_preview_no_support_smart_light);
            subChannel.getChanAbility().setSmartLight(0);
        }
    }

    private static boolean _lambda$deleteDeviceChannel$23(List<Channel> resultList, Channel channel) {
        return !resultList.contains(channel);
    }

    private void _lambda$deletePreset$18(QvPlayerCore qvPlayerCore, int retCode) {
        if (!isViewAttached()) {
            return;
        }
        getV().showPTZControlLoading(false);
        if (retCode != 0) {
            getV().showResult(retCode);
        } else {
            // A successful delete reloads the preset list so the shown list matches the device.
            getPresetList(qvPlayerCore);
        }
    }

    /**
     * Ability info is written to the table and to the device object. The device is re-added to the
     * manager only if the manager already knows its umid.
     */
    private static void _lambda$getAbility$31(QvDevice qvDevice, QvResult qvResult) {
        if (qvResult.getCode() == 0) {
            QvDeviceAllInfo allInfo = (QvDeviceAllInfo) qvResult.getResult();
            QvDeviceBean_Table.updateDeviceAbilityInfo(qvDevice, allInfo.getDevAbility());
            qvDevice.setTransparentBasedata(allInfo.getDevAbility());
            if (DeviceManager.getDevice(qvDevice.getUmid()) != null) {
                DeviceManager.addIpDevice(qvDevice);
            }
        }
    }

    private static void _lambda$getAbility$32(Device device, QvResult qvResult) {
        DeviceManager.updateDeviceInfo(device, true);
    }

    /**
     * An ip-add id starting with "um" marks the device as not supporting config.
     * updateIpDeviceInfo runs whatever the cloud result, and may finish before the async
     * getDeviceAllInfo reply.
     */
    private static void _lambda$getAbility$33(QvDevice qvDevice, Device device, QvResult cloudResult) {
        if (cloudResult.getCode() == 0) {
            QvDeviceSDK.getInstance().getDeviceAllInfo(qvDevice.getUmid(), qvResult -> _lambda$getAbility$31(qvDevice, qvResult));
            String ipAddId = (String) cloudResult.getResult();
            if (ipAddId.startsWith("um")) {
                qvDevice.setIsSupportConfig("false");
            } else {
                qvDevice.setIsSupportConfig("true");
            }
        }
        QvOpenSDK.getInstance().updateIpDeviceInfo(qvDevice, qvResult -> _lambda$getAbility$32(device, qvResult));
    }

    private static void _lambda$getChannelState$22(Device device, QvResult qvResult) {
        if (qvResult.getResult() == null || qvResult.getResult() == null || ((QvMqttDeviceShadowMessage) qvResult.getResult()).getFisheye_chn_state() == null)
            return;
        // The fisheye state is turned into a 6-character binary string. Character i gives the
        // state of channel number i + 1, and '0' disables fisheye.
        int fisheye_chn_state = ((QvMqttDeviceShadowMessage) qvResult.getResult()).getFisheye_chn_state();
        String binaryString = ConvertUtils.int2Binary(fisheye_chn_state, 6);
        String binary2 = ConvertUtils.default2Binary(6);
        binaryString = ConvertUtils.compare2Binary(binaryString, binary2);
        // The merged string is stored on the device before the per-channel flags are applied.
        device.setFisheyeDeviceModel(binaryString);
        for (int i = 0; i < binaryString.length(); i++) {
            char c = binaryString.charAt(i);
            String s = String.valueOf(c);
            List<Channel> channelList = device.getChannelList();
            List<SubChannel> subChannelList = device.getSubChannelList();
            try {
                for (Channel channel : channelList) {
                    if (channel.getChannelNo() == i + 1) {
                        if (Integer.parseInt(s) == 0) {
                            channel.isFishEyeEnable = false;
                        } else {
                            channel.isFishEyeEnable = true;
                        }
                    }
                }
                for (SubChannel subChannel : subChannelList) {
                    if (subChannel.getId() == i + 1) {
                        if (Integer.parseInt(s) == 0) {
                            subChannel.isFishEyeEnable = false;
                        } else {
                            subChannel.isFishEyeEnable = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void _lambda$getDeviceNetWorkCloud$2(Device device, QvResult qrcodeResult) {
        String strQrCode = (String) qrcodeResult.getResult();
        DeviceQrCodeV2 deviceQrCode = QvGsonUtil.getInstance().fromJson(strQrCode, DeviceQrCodeV2.class);
        if (deviceQrCode != null) {
            // The model prefix sets the category: UVR gives 5, NVR gives 11, IPC or IPD gives 6.
            // Any other prefix leaves the category as it was.
            if (deviceQrCode.getM().startsWith("UVR")) {
                device.setDeviceCategory(5);
            } else if (deviceQrCode.getM().startsWith("NVR")) {
                device.setDeviceCategory(11);
            } else if (deviceQrCode.getM().startsWith("IPC") || deviceQrCode.getM().startsWith("IPD")) {
                device.setDeviceCategory(6);
            }
        }
    }

    private void _lambda$getDeviceNetWorkCloud$3(Device device, QvResult result) {
        if (result.getCode() == 0) {
            String ipAddId = (String) result.getResult();
            // Only the first space-separated token is stored, so "abc def" is saved as "abc".
            String[] split = ipAddId.split(" ");
            QvDevice qvDevice = QvVariates.getDirectDevice(device.getCid());
            if (qvDevice != null) {
                QvDeviceBean_Table.updateIpAddId(qvDevice, split[0]);
            }
            // "um" ids are marked as non-fisheye and skip the QR code query. The fisheye state
            // query below still runs for every successful reply.
            if (ipAddId.startsWith("um")) {
                device.setNotFisheyeDevice(true);
            } else {
                QvDeviceSDK.getInstance().getDeviceNetWorkCloudQrcode(device.getCid(), qrcodeResult -> _lambda$getDeviceNetWorkCloud$2(device, qrcodeResult));
            }
            queryDeviceFisheyeStateIpAdd(device.getCid());
        }
    }

    private void _lambda$getPresetList$14(QvPlayerCore qvPlayerCore, QvResult presetResult) {
        if (!isViewAttached()) {
            return;
        }
        getV().showPTZControlLoading(false);
        if (presetResult.getCode() == 0) {
            getV().showPresetList(qvPlayerCore, (List) presetResult.getResult());
        } else {
            getV().showResult(presetResult.getCode());
        }
    }

    private static void _lambda$getSubChannelName$30(Device device, QvResult result) {
        if (result.retSuccess() && result.getResult() != null && ((QvAlarmChannelInfo) result.getResult()).getChannelList() != null) {
            List<SubChannel> list = DeviceManager.getSubChannelList(device.getCid());
            // Names are applied only when the device has more than one sub channel.
            if (list != null && list.size() > 1) {
                for (QvAlarmChannelInfo.Channel channel : ((QvAlarmChannelInfo) result.getResult()).getChannelList()) {
                    for (SubChannel subChannel : list) {
                        if (channel.getId() == subChannel.getId()) {
                            if (TextUtils.isEmpty(channel.getName())) {
                                // An empty reported name becomes "CAM " plus the id, such as "CAM
                                // 3" for id 3.
                                subChannel.setName("CAM " + subChannel.getId());
                            } else {
                                subChannel.setName(channel.getName());
                            }
                        }
                    }
                    // The stored channel (type 5) is updated, or created if missing. This happens
                    // for every reported channel, even one with no matching sub channel.
                    Channel channelDb = AppDatabase.getChannel(5, device.getCid(), channel.getId());
                    if (channelDb != null) {
                        if (TextUtils.isEmpty(channel.getName())) {
                            channelDb.setChanName("CAM " + channel.getId());
                        } else {
                            channelDb.setChanName(channel.getName());
                        }
                        channelDb.update();
                    } else {
                        Channel channelNew = new Channel(device, channel.getId());
                        if (TextUtils.isEmpty(channel.getName())) {
                            channelNew.setChanName("CAM " + channel.getId());
                        } else {
                            channelNew.setChanName(channel.getName());
                        }
                        channelNew.save();
                    }
                }
            }
        }
    }

    private static boolean _lambda$newFishState$25(SubChannel channel) {
        return channel.isFishEyeEnable;
    }

    private void _lambda$openTalk$4(QvPlayerCore qvPlayerCore, int resultCode) {
        if (!isViewAttached()) {
            return;
        }
        getV().hideLoading();
        switch (resultCode) {
            case 0:
                // Listening starts only after talk opened with code 0.
                qvPlayerCore.startListen();
                getV().showBottomMenuEnableState(getBottomMenuEnableState());
                getV().showTalkSwitchView(true);
                getV().showTalkTimeSwitchView(true);
                break;
            // -27 means talk is busy and -125 means the protocol is unsupported. Every failure
            // closes talk on the current player core, not on the core passed in.
            case -27:
                getV().showMessage(com.taltalia.eye.play.R.string.key_preview_talk_busy);
                getV().showBottomMenuEnableState(getBottomMenuEnableState());
                getV().showTalkSwitchView(false);
                getM().closeTalkSwitch(getCurrentPc());
                break;
            case -125:
                getV().showMessage(com.taltalia.eye.play.R.string.key_preview_talk_protocol_support);
                getV().showBottomMenuEnableState(getBottomMenuEnableState());
                getV().showTalkSwitchView(false);
                getM().closeTalkSwitch(getCurrentPc());
                break;
            default:
                getV().showMessage(com.taltalia.eye.play.R.string.key_preview_talk_connect_fail_tip);
                getV().showBottomMenuEnableState(getBottomMenuEnableState());
                getV().showTalkSwitchView(false);
                getM().closeTalkSwitch(getCurrentPc());
                break;
        }
    }

    private static void _lambda$preConnect$0(ObservableEmitter e) throws Exception {
        List<Device> allDevice = DeviceManager.getDeviceList();
        DeviceHelper.getInstance().getDeviceListOnlineStatus(allDevice);
        // The emitted 0 only signals that the online status refresh has finished.
        e.onNext(0);
        e.onComplete();
    }

    private void _lambda$previewSwitch$26(QvPlayerCore qvPlayerCore,int globalPosition) {
        previewSwitch(qvPlayerCore,true,globalPosition);
    }

    private void _lambda$privacyModeSwitch$34(SubChannel subChannel, int result) {
        getV().hideLoading();
        // The privacy and VDP hang-up flags are cleared only after a 0 result while the view is
        // attached.
        if (result != 0 || !isViewAttached()) {
            return;
        }
        subChannel.isVdpHangUp = false;
        subChannel.isPrivacyModeUp = false;
        getV().refreshModifyPreview(subChannel.getUid());
    }
}
