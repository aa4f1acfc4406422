package com.taltalia.eye.play.ui.presenter;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taltalia.core.QvBasePlayCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.entity.ChannelRecordInfo;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.DialogUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvDeviceRecordInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import io.reactivex.disposables.CompositeDisposable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimerTask;

public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View> implements PreviewContractQv.Presenter {
    private LinkedHashMap<Integer, TimerTask> snapThumbnailTaskList = new LinkedHashMap<>();
    private boolean createPlayView;
    /**
     * This field is static, so the menu type is shared by all presenter instances.
     */
    private static int mSecondMenuType;

    public boolean clickManyWindow = false;

    // 是否使用直接连接开关锁
    private boolean currentDirectUnlockMode;


    private PlayerItem forcePlayerItem;
    private Dialog modifyPwdDialog;
    private CompositeDisposable compositeDisposableUnlock = new CompositeDisposable();

    @Override
    public void setPlayParams(final int position, final QvPlayerCore pc,
                              final SubChannel channel, boolean isAudio) {
        if (channel == null || pc == null || getV() == null) return;
        channel.isPlayComplete = false;
        Device device = DeviceManager.getDevice(channel.getCid());
        if (device == null) return;
        device.setCurrentChannelNo(channel.getId());
        getV().getPagedGrid().setCurrentChannel(position, channel);
        getPlayWindow().setAllStop(false);
        getV().showVdpMenuType(device.isVdpDevice());
        //清除子设备休眠状态
        channel.isVdpHangUp = false;
        channel.isRefuse = false;
        channel.isPrivacyMode = false;
        channel.isPrivacyModeUp = false;
        getVideoPlayer().getChannelMap().put(position, channel);
        getV().showTitle(channel.getName());

        // 连接参数不一致时先停止播放
        if (!channel.isEqualConnParams(pc)) {
            stopPlayerCore(pc, true);
        }
        LogUtil.i("setPlayParams uId = " + channel.getCid() + ", channelNo = " + channel.getId() + ", stream = " + channel.getPreviewStream());
        QvJniFunc.openHwdecode(SpUtil.getInstance().isOpenHardDecoding());
        // In multi-window mode, stream 1 is replaced by stream 2, and the channel keeps the new
        // value, so later plays of this channel also use 2. Any other stream is passed on
        // unchanged.
        if (clickManyWindow){
            if (channel.getPreviewStream()==1){
                channel.setPreviewStream(2);
                QvOpenSDK.getInstance().updatePlayCore(pc, channel.getCid(), channel.getId(),2);
            }else {
                QvOpenSDK.getInstance().updatePlayCore(pc, channel.getCid(), channel.getId(), channel.getPreviewStream());
            }
        }else {
            QvOpenSDK.getInstance().updatePlayCore(pc, channel.getCid(), channel.getId(), channel.getPreviewStream());
        }
        //倒计时重置
        PlayerItem playerItem = getVideoPlayer().getPlayerItem(position);
        // Both countdown fields restart at 6 on every new play.
        playerItem.setThumbnailCountDown(6);
        playerItem.thumbnailCount = 6;

        //判断连接模式是否是局域网，只适用于iot设备
        boolean isRemote = channel.isIotDevice() && !channel.isLocalMode() && !channel.getDevice().isHaveMultiChannel();
        pc.setPreConnectTalkConnect(isRemote);

        pc.setTalkStatusListener(new QvBasePlayCore.TalkStatusListener() {
            @Override
            public void onQuery(int status) {
                LogUtil.e("talk status error: " + status);
                // Statuses -1, 0, 2 and 4 are ignored. Any other status closes talk and disables
                // Bluetooth, and a failure is shown only if the core was talking and the view is
                // attached.
                if(status == -1|| status == 0|| status == 2|| status == 4){
                    //正常状态
                    return;
                }
                LogUtil.e("talk status error: " + status);
                if (pc.isTalking() && isViewAttached()) {
                    showTalkFail(status);
                }
                getM().closeTalkSwitch(getCurrentPc());
                QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(), false);
            }
        });
        // The record icon is hidden only when the core is not recording. An active recording keeps
        // its icon.
        if (!pc.isRecording()){
            if (getV()!=null){
                getV().showPlayWindowRecordIconView(position,false);
            }
        }
        if (getM()!=null){
            getM().setDeviceCallback(pc,new QvPlayerCore.DeviceCallBackImp(){
                @Override
                public void onDeviceSynchronizationTime(int state) {
                    // Only state 1 triggers a time sync, and its result is ignored.
                    if (state == 1){
                        Device device = DeviceManager.getDevice(pc.getCid());
                        DeviceHelper.getInstance().timeSync(device, res->{});
                    }
                }

                @Override
                public void onDeviceHangUp(int type) {
                    if (!isViewAttached()) return;
                    Device device = DeviceManager.getDevice(pc.getCid());
                    if (device!=null){
                        // VDP devices stop fully on hang-up. Other devices, and devices not found,
                        // only pause.
                        if (device.isVdpDevice()){
                            pc.stop();
                        }else{
                            pc.pausePlaybackVideo();
                        }
                    }else{
                        pc.pausePlaybackVideo();
                    }

                    channel.isVdpHangUp = true;
                    if (type == 0x0F){//隐私模式
                        channel.isPrivacyModeUp = true;
                    }
                    dealDeviceHangUp(pc, type);
                }

                @Override
                public void onGetAttachmentInfo(QvDeviceAttachmentInfo info) {
                    if (!isViewAttached())  return;
                    int currentPosition = getPlayWindow().getCurrentPosition();
                    SubDevice channel = getVideoPlayer().getChannel(currentPosition);
                    // Attachment info is applied only when it belongs to the channel in the
                    // current window.
                    if (channel==null||!channel.getCid().equals(info.getUid())) return;
                    Device device = DeviceManager.getDevice(channel.getCid());
                    if (device==null) return;
                    //更新设备附件信息
                    device.setDeviceAttachmentInfo(new DeviceAttachmentInfo(info));
                    device.setDeviceServiceAttachmentInfo(new DeviceAttachmentInfo(info));
                    device.getDeviceAttachmentInfo().save();
                    showDeviceChannelInfo(channel.getId(), device);
                    DeviceAttachmentInfo info1 = new DeviceAttachmentInfo(info, device);
                    DeviceManager.updateDeviceAttachmentInfo(device.getDeviceServiceAttachmentInfo(), info1, device);
                    //开锁按钮
                    SubChannel subChannel = DeviceManager.getSubChannel(channel.getCid(), channel.getId());
                    getV().showUnlockEnable(subChannel != null && subChannel.isHaveEnableLock());
                }

                @Override
                public void onGetChannelAbility(QvChannelAbility ability) {
                    String newAbility = ability.getStringData();
                    // The ability is replaced only when none is stored or the string differs.
                    if (TextUtils.isEmpty(channel.getAbility()) ||!channel.getAbility().equals(newAbility)) {
                        LogUtil.i("update channel ability: " + channel.getName() + " : " + newAbility);
                        channel.setAbility(newAbility);
                        channel.setChannelAbility(ability);
                    }
                }

                @Override
                public void onGetOsdInfo(QvDeviceOsdInfo info) {
                    if (!isViewAttached()) {
                        return;
                    }
                    // OSD info with device type 1 is not shown.
                    if (info.getDeviceType() == 1)return;
                    getV().showOsdInfo(pc,info);
                }

                @Override
                public void onGetOsdTimestamp(long timestamp) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getV().showOsdTime(pc, timestamp);
                }

                @Override
                public void onGetRecordInfo(@NonNull QvDeviceRecordInfo recordInfo) {
                    if (AppConfig.IS_SUPPORT_DEVRECORD_STATE && isViewAttached()){
                        ChannelRecordInfo channelRecordInfo = new ChannelRecordInfo(recordInfo);
                        updateDevRecordState(channelRecordInfo);
                    }
                }

                @Override
                public void onUnlockRet(int state) {
                    if (!isViewAttached())  return;
                    int currentPagePosition = getPlayWindow().getCurrentPosition();
                    forcePlayerItem = getVideoPlayer().getPlayerItem(currentPagePosition);
                    Device device = DeviceManager.getDevice(pc.getCid());
                    // Pending unlock work is dropped before the result is shown. Results map to
                    // display codes as follows: 0 to 2, -1 to 6, -10029 to 5, anything else to 3.
                    // Codes 6 and 3 also reopen the password prompt.
                    compositeDisposableUnlock.clear();
                    switch (state) {
                        case 0:
                            showUnlockState(device, 2);
                            break;
                        case -1:
                            showUnlockState(device, 6);
                            getV().showEnterPassword(forcePlayerItem.getUnlockNum(), currentDirectUnlockMode);
                            break;
                        case -10029:
                            showUnlockState(device, 5);
                            break;
                        default:
                            showUnlockState(device, 3);
                            getV().showEnterPassword(forcePlayerItem.getUnlockNum(), currentDirectUnlockMode);
                            break;
                    }
                    // Loading is hidden for every unlock result.
                    getV().hideLoading();
                }

                @Override
                public void onGetDevicePtzEnableState(int channelIndex, List<Integer> list) {
                    // Keys combine cid and channel index; cid "X" with channel 1 gives "X:1".
                    String key = pc.getCid() + ":" + channelIndex;
                    DeviceManager.getInstance().getDeviceEnablePtzStateMap().put(key, list);
                }

                @Override
                public void onDeviceAviChange(boolean isNeedAviFile) {
                    // When the device needs an AVI file, the realtime/fluent status is set to
                    // false.
                    getV().setRealtimeOrFluentStatus(!isNeedAviFile);
                }

                @Override
                public void onSetLightAlarmStateResult(int state) {
                    LogUtil.i("==onSetLightAlarmStateResult=======result===="+state);
                    if (state==3){
                        getV().showMessage(com.taltalia.eye.play.R.string.K9626_WarningLight_Manualclosetip);
                    }
                }
                @Override
                public void onGetLightAlarmState(int channelNo, int lightType, int index, int state) {
                    LogUtil.i("onGetLightAlarmState=====channel1:"+channelNo+" type : "+lightType + " index:"+index +" state:"+state );

                    boolean isOpen;
                    // State 3 changes nothing for light types 2 to 4. For type 5 it clears the
                    // human-track values to -99.
                    if (state!=3){
                        // The map carries the new value of the reported light type plus the stored
                        // values of the other two of types 2, 3 and 4. For type 5 it stays empty
                        // but is still passed to the view.
                        HashMap<Integer,Integer> map = new HashMap<>();
                        if (lightType==2){
                            map.put(lightType,state);
                            map.put(3,channel.getSirenState());
                            map.put(4,channel.getFillLightMode());
                            channel.setRedAndBuleLightState(state);
                        }else if (lightType == 3){
                            map.put(lightType,state);
                            map.put(2,channel.getRedAndBuleLightState());
                            map.put(4,channel.getFillLightMode());
                            channel.setSirenState(state);
                        }else if (lightType == 4){
                            map.put(lightType,state);
                            map.put(2,channel.getRedAndBuleLightState());
                            map.put(3,channel.getSirenState());
                            channel.setFillLightMode(state);
                        }else if (lightType == 5){
                            //人形显示
                            channel.isHumanTrackState = state;
                            channel.isSupportHumanTrackState = 0;
                            setDeviceShowHumanTrack(channel);
                            int currentPosition = getPlayWindow().getCurrentPosition();
                            if (getVideoPlayer().getChannel(currentPosition).equals(channel)){
                                // The human-track toggle shows as open only for state 0.
                                if (channel.isHumanTrackState == 0) {
                                    isOpen = true;
                                }else {
                                    isOpen = false;
                                }
                                getV().refreshHumanTrackViewState(isOpen);
                            }
                        }
                        getV().setRedBlueLightStatus(map);
                    }else {
                        if (lightType == 5){
                            //人形显示
                            channel.isHumanTrackState = -99;
                            channel.isSupportHumanTrackState = -99;
                            deleteDeviceShowHumanTrack(channel);
                            int currentPosition = getPlayWindow().getCurrentPosition();
                            if (getVideoPlayer().getChannel(currentPosition).equals(channel)){
                                // isHumanTrackState was just set to -99, so isOpen is always false
                                // here.
                                if (channel.isHumanTrackState==0){
                                    isOpen = true;
                                }else {
                                    isOpen = false;
                                }
                                getV().refreshHumanTrackViewState(isOpen);
                            }
                        }
                    }

                    // super runs last for every state, after the channel fields are updated.
                    super.onGetLightAlarmState(channelNo, lightType, index, state);
                }
            });
        }
        if (isViewAttached()){
            getPlayWindow().setPagedDragDropGrid(getV().getPagedGrid());
        }
        MyGLSurfaceView svPlayView = PlayWindowHelper.getSvPlayView(position, getPlayWindow());
        if (svPlayView!=null){
            // A view reused while zoomed in is reset before playing again.
            if (svPlayView.currentScale>1.0f){
                svPlayView.update();
            }
        }
        // On Android P with 16 windows, surplus surface views are removed. At position 48, cells 0
        // to 47 are cleared. At position 0 with at least 32 cores, cells from the map size down to
        // 17 are cleared; for example, a size of 36 removes cells 36 through 17, which is 20
        // calls.
        if (16 == getPlayWindow().getWindowNum() && Build.VERSION.SDK_INT == Build.VERSION_CODES.P){
            //回切16窗口时，清空多余的surfaceView
            if (position == 48){
                for (int k = 0; k < 48; k++){
                    PlayWindowHelper.removeSvPlayView1(k, getPlayWindow());
                }
            }else if (position == 0 && getVideoPlayer().getQvPcMap().size()>=32){
                int count = getVideoPlayer().getQvPcMap().size();
                while (count > 16){
                    PlayWindowHelper.removeSvPlayView1(count,getPlayWindow());
                    count--;
                }
            }
        }
        // When the cell has no view yet, a new one is built and the flag forces setPlayView below.
        // If the cell itself is missing, the method returns before play(), and the new view is
        // never attached.
        if (svPlayView == null) {
            createPlayView = true;
            svPlayView = new MyGLSurfaceView(getV().getActivity());
            svPlayView.setTouchAble(false);
            MyGLSurfaceView finalSurfaceView = svPlayView;
            svPlayView.setOnSurfaceTouchEvent(new MyGLSurfaceView.OnSurfaceTouchEvent() {
                @Override
                public void onDown() {
                }

                @Override
                public void onDoubleTap() {
                    // A double tap on a zoomed view only resets the zoom. Otherwise it switches
                    // play mode to 2 and returns to the saved window count, and a saved count of 1
                    // becomes 4.
                    if (finalSurfaceView.currentScale>1.0f){
                        finalSurfaceView.update();
                    }else{
                        switchPlayMode(2);
                        if (!isViewAttached())
                            return;
                        //切换后画面数和之前保存的画面数不一致时，设置子视图双击标志
                        if (getPlayWindow().getLastWindowNum()!=getPlayWindow().getWindowNum()) {
                            getPlayWindow().getPagedDragDropGrid()
                                    .setChildDoubleTap(true);
                        }
                        if (getPlayWindow().getLastWindowNum()==1){
                            getPlayWindow().setLastWindowNum(4);
                        }
                        getV().backToLastWindowNum();
                    }
                }
            });
            svPlayView.setOnViewZoomSizeChangeListener(zoom -> _lambda$setPlayParams$1(zoom));
            PlayCellLayout cell = PlayWindowHelper.getPlayCell(position, getPlayWindow());
            if (cell == null) {
                LogUtil.e("PlayCellLayout 预览播放窗口初始化异常 pos = " + position);
                return;
            }
            cell.addSurfaceView(svPlayView);
        }else {
            createPlayView = false;
        }
        // The view is rebound only when the core has none or a fresh view was just created, so
        // reused views keep their binding.
        if (pc.getPlayView() == null || createPlayView) {
            pc.setPlayView(svPlayView, QvPlayParams.PLAYTYPEOFCOMMON);
        }
        // Audio is turned off when it is not requested. Otherwise the item's audio setting is left
        // as it is.
        if (!isAudio) {
            getVideoPlayer().getPlayerItem(position).setNeedAudio(false);
        }
        //如果是零通道，默认流畅
        if (channel.isZeroChannel()){
            channel.setPreviewStream(1);
        }
        play(position, pc);
        if (isViewAttached()) {
            getV().hideLoading();
        }
    }

    @Override
    public void setSecondMenuType(int secondMenuType) {
        mSecondMenuType = secondMenuType;
    }

    public void setSnapThumbnailTaskList(LinkedHashMap<Integer, TimerTask> snapThumbnailTaskList) {
        this.snapThumbnailTaskList = snapThumbnailTaskList;
    }

    @Override
    public void setTelephoneStatus(boolean status) {
        super.setTelephoneStatus(status);
        // When telephoneStatus is set while the current core is talking, talk is toggled off.
        if (telephoneStatus && getCurrentPc() != null && getCurrentPc().isTalking()) {
            talkSwitch();
        }
    }

    @Override
    public void setPreset(QvPlayerCore pc, PTZPresetBean bean) {
        if (!checkDevicePreview(pc)) return;
        getV().showPTZControlLoading(true);
        getM().setPreset(pc, bean, index -> _lambda$setPreset$17(index));
    }

    @Override
    public void shareCancel(String deviceId) {
        // Every window showing the cancelled device is deleted, not only the first one found.
        for (int i : getVideoPlayer().getChannelMap().keySet()) {
            SubChannel channel = (SubChannel) getVideoPlayer().getChannelMap().get(i);
            if (channel == null || !channel.getCid().equals(deviceId))
                continue;
            deleteWindow(i);
            getV().disHideSecondMenuDialog();
        }
    }

    @Override
    public void showPwdErrorDialog(SubChannel ch) {
        modifyPwdDialog = DialogUtils.showModifyPwdDialog(getV().getActivity(), ch.getDevice(), selectedDevice -> _lambda$showPwdErrorDialog$29(selectedDevice));
        modifyPwdDialog.show();

    }

    @Override
    public void smartLightMenuSwitch() {
        // Menu type 3 restores the window count instead of opening the smart light menu.
        if (mSecondMenuType == 3) {
            restoreWindowNumSwitchMenu();
        } else if (currentPcIsPlaying()) {
            if (currentIsZeroChannel() && isViewAttached()) {
                getV().showNoSupportZeroChannelView();
                return;
            }
            int currentPosition = getPlayWindow().getCurrentPosition();
            QvPlayerCore currentPc = getCurrentPc();
            SubChannel channel = (SubChannel) getVideoPlayer().getChannelMap().get(currentPosition);
            if (channel == null) return;
            Device device = DeviceManager.getDevice(channel.getCid());
            if (device == null) return;
            // A smart light value of 0 means no support and -1 means unknown. IP-added devices
            // skip this check and are always queried.
            int smartLight = channel.getChanAbility().getSmartLight();
            if (device.isIpAdd()) {
                querySmartLight(currentPc, channel, currentPosition);
            } else if (smartLight != 0 && (!device.isHsCloudDevice() || device.getChannelNum() <= 1)) {
                // 能力未知时按设备能力判断是否支持
                if (smartLight == -1) {
                    // The device ability result is stored on the channel, so later calls skip this
                    // branch.
                    int supportSmartLight = device.getDeviceAbility().isSupportSmartLight() ? 1 : 0;
                    channel.getChanAbility().setSmartLight(supportSmartLight);
                    if (supportSmartLight == 0) {
                        getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_preview_no_support_smart_light);
                        getV().enableSmartLightView(false);
                        return;
                    }
                }
                querySmartLight(currentPc, channel, currentPosition);
            } else {
                getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_preview_no_support_smart_light);
                getV().enableSmartLightView(false);
            }
        }
    }
}
