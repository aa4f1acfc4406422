package com.taltalia.eye.play.ui.presenter;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.entity.PlayStateResponse;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.PtzControlBean;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.shadow.QvMqttDeviceShadowMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View> implements PreviewContractQv.Presenter {
    private static final int UNLOCK_TIMEOUT = 15;
    private static int mSecondMenuType;
    private boolean createPlayView;
    private boolean currentDirectUnlockMode;
    private PlayerItem forcePlayerItem;
    private Dialog modifyPwdDialog;

    private QvObservable qvObservable;
    private LinkedHashMap<Integer, TimerTask> snapThumbnailTaskList = new LinkedHashMap<>();
    private boolean hasRecord = false;
    private boolean realTimeStatus = false;
    public boolean clickManyWindow = false;// 是否点击了多窗口
    private boolean[] supportArr = new boolean[3];
    private boolean jumpAlarmOutConfig = false;
    private boolean isSetFish = false;
    String mode = "";
    private CompositeDisposable compositeDisposableUnlock = new CompositeDisposable();
    private int laseFishState = -1;
    public LinkedHashMap<String,PtzControlBean> ptzControlBeans = new LinkedHashMap<>();
    private boolean isShowFishEye = false;


    @Override
    public void audioSwitch(int retryTimes) {
        super.audioSwitch(retryTimes);
    }

    @Override
    public void openTalk(int retryTimes) {
        openTalk(false, retryTimes);
    }

    @Override
    public void stopAllPlay(boolean canReplay, boolean isStop) {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is read. The hang-up flag is true only when the top activity is the
        // push call screen; an empty list or a null top activity gives false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (!runningTaskInfos.isEmpty()) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            if (cn == null) {
                stopAllPlay(canReplay, isStop, false);
            } else {
                stopAllPlay(canReplay, isStop, TextUtils.equals(cn.getClassName(), "com.taltalia.qvfun.alarm.view.PushCallActivity"));
            }
        } else {
            stopAllPlay(canReplay, isStop, false);
        }
    }

    public void updateDeviceInfo(String cid ) {
    Device mDevice = DeviceManager.getDevice(cid);
    if (mDevice != null){
        // Device ids starting with "um" are never queried by shadow, even when the device exists.
        if (cid.startsWith("um")) {
            return;
        }
        QvOpenSDK.getInstance().getDeviceStatusByShadow(cid, new LoadListener<QvMqttDeviceShadowMessage>() {
            @Override
            public void onResult(QvResult<QvMqttDeviceShadowMessage> result) {
                if (result.getResult() == null) {
                    return;
                }else if (result.getResult() != null){
                   //设置鱼眼
                    QvMqttDeviceShadowMessage messageBean = result.getResult();
                    // 避免重复赋值
                    if (messageBean.getFisheye_chn_state() != null) {
                        // The last fisheye state seen is cached here, and a repeated state returns
                        // before any channel is touched. The -1 start lets the first reported
                        // state through unless it is itself -1. A return here also skips the
                        // disarm update below.
                        if (laseFishState == messageBean.getFisheye_chn_state())
                            return;
                        else laseFishState = messageBean.getFisheye_chn_state();

                        String fisheyebinary = ConvertUtils.int2Binary(messageBean.getFisheye_chn_state(), mDevice.getChannelNum());
                        String fisheyeDefault = ConvertUtils.default2Binary(mDevice.getChannelNum());
                        fisheyeDefault = ConvertUtils.compare2Binary(fisheyebinary,fisheyeDefault);
                        //如果改变了再重新赋值
                        if (mDevice.getFisheyeDeviceModel().equals(fisheyeDefault)){
                            return;
                        }
                        mDevice.setFisheyeDeviceModel(fisheyeDefault);
                        // Character i of the merged string drives channel number i + 1 on both
                        // channel lists: '0' turns fisheye off and any other digit turns it on.
                        // For example, "010" enables channel 2 and disables channels 1 and 3.
                        for (int i = 0; i <fisheyeDefault.length() ; i++) {
                            String a = String.valueOf(fisheyeDefault.charAt(i));
                            List<Channel> channelList = mDevice.getChannelList();
                            List<SubChannel> subChannelList = mDevice.getSubChannelList();
                            // The try sits inside the digit loop, so a digit that fails to parse
                            // only skips that channel. The preview is refreshed once per digit.
                            try {
                                for (Channel channel : channelList){
                                    if (channel.getChannelNo() == i+1 ){
                                        if (Integer.parseInt(a) == 0 ){
                                            channel.isFishEyeEnable = false;
                                        }else {
                                            channel.isFishEyeEnable = true;
                                        }
                                    }
                                }
                                for (SubChannel channel : subChannelList){
                                    if (channel.getId() == i+1 ){
                                        if (Integer.parseInt(a) == 0 ){
                                            channel.isFishEyeEnable = false;
                                        }else {
                                            channel.isFishEyeEnable = true;
                                        }
                                    }
                                }
                                getV().refreshPreview();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                    // Reached only when the shadow reply has no fisheye state, or when that state
                    // and the model string both changed.
                    if (messageBean.getDisarm_mode() != null) {
                        if (mDevice.disarmState != messageBean.getDisarm_mode())
                            mDevice.disarmState = messageBean.getDisarm_mode();
                    }
                }
            }

        });
    }
    }

    @Override
    public void windowNumChangeSwitch() {
        // While a child is long-pressed, the menu only reflects the current count and nothing
        // changes. Otherwise the count resets to 1, and digital zoom is exited before
        // setWindowNum.
        boolean isChildLongClicked = getPlayWindow().getPagedDragDropGrid().isChildOnLongClicked();
        // 如果长按某子项进入多窗口则返回子项所处窗口
        if (isChildLongClicked) {
            int windowNum = getPlayWindow().getWindowNum();
            getV().refreshMenuWindowNum(windowNum);
            return;
        }

        getV().refreshMenuWindowNum(1);

        if (getPlayWindow().isDigitalZoomMode()) {
            if (isViewAttached()){
                switchPlayMode(2);
            }

        }
        getPlayWindow().setWindowNum(1, 0, false, true, -1);
    }

    @Override
    public void audioSwitch() {
        if (isViewAttached() && currentPcIsPlaying()) {
            if (currentIsZeroChannel()) {
                getV().showNoSupportZeroChannelView();
            } else {
                // Listening is refused while this core is talking, matching the stop-listen step
                // in openTalk.
                if (getCurrentPc().isTalking()) {
                    //正在对讲中，请先关闭对讲
                    getV().showMessage(R.string.taltalia_key_CloseIntercom);
                } else {
                    super.audioSwitch();
                }
            }
        }
    }

    @Override
    public void openTalk(boolean isFromSmallPlayWindow, int retryTimes) {
        if (!isViewAttached()) return;

        getV().showLoading();
        final QvPlayerCore qvPc = getCurrentPc();
        // Listening and talking are kept exclusive. A normal talk request stops listening first,
        // while one from the small play window leaves listening running.
        if (!isFromSmallPlayWindow && qvPc.isListening()) {
            qvPc.stopListen();
            getV().showAudioSwitchView(false);
        }
        getM().openTalkSwitch(qvPc, retryTimes, isFromSmallPlayWindow, result -> _lambda$openTalk$4(qvPc, result));
    }

    @Override
    public void updateDeviceInfo(MessageDeviceChangeEvent messageDeviceChangeEvent) {
        // 获取cid
        String uid = messageDeviceChangeEvent.getUid();

        Device device = DeviceManager.getDevice(uid);
        if (device == null) {
            return;
        }
        getV().disHideSecondMenuDialog();
        // HsCloud设备不处理
        if (device.isHsCloudDevice()) {
            return;
        }

        int windowNum = getPlayWindow().getWindowNum();
        int currentPage = getPlayWindow().getCurrentPage();
        // Keys are global window positions. Only the current page is scanned: with 4 windows on
        // page 2, startKey is 8 and endKey is 11.
        int endKey = (currentPage + 1) * windowNum - 1;
        int startKey = windowNum * currentPage;

        for (int key : getVideoPlayer().getChannelMap().keySet()) {
            if (key > endKey || key < startKey) {
                continue;
            }
            SubChannel oldChanItem = getVideoPlayer().getChannelMap().get(key);
            if (oldChanItem == null) {
                continue;
            }

            String oldUid = oldChanItem.getCid();
            if (!oldUid.equals(device.getCid())) {
                continue;
            }

            SubChannel newChanItem = DeviceManager.getShareSubChannel(messageDeviceChangeEvent.getUid(), oldChanItem.getId());
            // A channel that is no longer shared loses its window. Otherwise the map entry is
            // replaced first, so the replay below uses the new channel.
            if (newChanItem == null) {
                // 该通道已失效
                deleteWindow(key);
            } else {
                // 更换Map中的值
                getVideoPlayer().getChannelMap().put(key, newChanItem);

                // 如果存在对应的playerCore，需进行重新播放
                QvPlayerCore qvPc = getVideoPlayer().getQvPc(key);
                if (qvPc != null){
                    // A live core is restarted when its state is not 4 or the device is shared. A
                    // VDP channel is left alone while it is hung up.
                    if ((qvPc.getPlayerState() != 4
                            || oldChanItem.getDevice().isShareDevice() ) && oldChanItem.getCid().equals(messageDeviceChangeEvent.getUid())) {
                        if (!oldChanItem.getDevice().isVdpDevice() || !oldChanItem.isVdpHangUp) {
                            stopPlayerCore(qvPc,true);
                            setPlayParams(key,qvPc, newChanItem, true);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void windowNumChangeSwitch(int newWindowNum) {

        // 如果长按某子项进入多窗口则返回子项所处窗口
        boolean isChildLongClicked = getPlayWindow().getPagedDragDropGrid().isChildOnLongClicked();
        if (isChildLongClicked) {
            getV().refreshMenuWindowNum(getPlayWindow().getWindowNum());
            return;
        }


        getV().refreshMenuWindowNum(newWindowNum);

        // This holds the selected window's position, not a count, and that position is the one
        // window kept playing.
        int windowNum = getPlayWindow().getCurrentPosition();

        // 多窗口时，关掉不是当前窗口的视频
        if (getPlayWindow().getWindowNum() > 1) {

            // In multi-window mode every active core outside the selected window is stopped. Any
            // recording is saved first, so the user gets a result message: -1000 is invalid, 0 is
            // saved, and anything else is a failure.
            for (int key : getVideoPlayer().getQvPcMap().keySet()) {
                // 遍历所有的Player核心，停止所有非激活的播放
                QvPlayerCore playerCore = getVideoPlayer().getQvPcMap().get(key);
                if (playerCore != null && !QvPlayerCoreApi.isIdle(playerCore)) {
                    if (key != windowNum){
                        if (playerCore.isRecording()) {
                            int result = playerCore.stopRecordVideo(30);
                            String message = "";
                            switch (result) {
                                case -1000:
                                    message = getString(com.taltalia.core.R.string.play_record_fail_valid);
                                    break;
                                case 0:
                                    message = getString(com.taltalia.core.R.string.key_record_save_hint);
                                    break;
                                default:
                                    message = getString(com.taltalia.core.R.string.taltalia_key_savefailed);
                                    break;
                            }
                            getV().showMessage(message);

                            if (isViewAttached()) {
                                getV().showPlayWindowRecordIconView(key, false);
                            }

                        }
                        stopPlayerCore(playerCore);
                    }
                }
            }
            // The deferred step runs 300 ms later on mHandler, with the new count and the selected
            // position captured now.
            mHandler.postDelayed(() -> _lambda$windowNumChangeSwitch$12(newWindowNum, windowNum), 300);
        } else {
            // From a single window, digital zoom is left only when the new count is not 1.
            if (newWindowNum != 1) {
                if (getPlayWindow().isDigitalZoomMode()) {
                    if (isViewAttached()) {
                        switchPlayMode(2);
                    }
                }
            }
            getPlayWindow().setWindowNum(newWindowNum, windowNum, false, true, -1);
        }
    }

    @Override
    public void stopAllPlay(boolean canReplay, boolean isStop, boolean isVdpHangUp) {

        if (getVideoPlayer().getQvPcMap() == null) {
            return;
        }

        // Bluetooth is turned off under this context's simple class name. checkBluetoothPermission
        // turns it back on under the same name once permission is granted.
        QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(),false);
        // Each emitted key is a window whose record icon is cleared. On completion the layout is
        // always cleared, but channel assignments are kept when canReplay is true so they can be
        // played again.
        Observable.<Integer>create(emitter -> _lambda$stopAllPlay$20(isStop, isVdpHangUp, emitter))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Integer>() {
            @Override
            public void onNext(Integer key) {

                if (isViewAttached()) {
                    // 停止录屏时去掉录屏上的红点
                    getV().showPlayWindowRecordIconView(key, false);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getPlayWindow().clearAllLayout();
                if (!canReplay) {
                    getVideoPlayer().getChannelMap().clear();
                }

                // The layout and channel map are already reset here even if the view has detached.
                if (!isViewAttached()) return;

                getV().showAllStopSwitchView(isStop);
                getV().setCurrentCid();
            }
        });
    }

    public PreviewPresenterQv(PreviewContractQv.Model m, PreviewContractQv.View v) {
        super(m, v);
    }

    private void checkBluetoothPermission() {
        // A denial only logs, so bluetooth stays off.
        QvPermissionUtils.bluetooth(getV().getActivity(), new QvPermissionUtils.RequestPermission() {
            @Override
            public void onRequestPermissionFailure(List<String> list) {
                LogUtil.e("setBluetoothEnable=====failure===1623");
            }

            @Override
            public void onRequestPermissionFailureWithNeverAskAgain(List<String> list) {
            }

            @Override
            public void onRequestPermissionSuccess() {
                LogUtil.e("setBluetoothEnable=====success===1623");
                QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(), true);
            }
        });
    }

    private boolean checkDevice(PlayerItem item) {
        // False when the item or its device is null, and the failure is logged.
        boolean valid = item != null && item.getDevice() != null;
        if (!valid) {
            LogUtil.e("checkDevice fail!");
        }
        return valid;
    }

    /**
     * Unnamed entries are renamed in place with a 1-based suffix, so index 0 gets "1". Null
     * entries are skipped but still count toward the numbering. A null context returns the list
     * untouched.
     */
    private List<QvAlarmOut> correctAlarmOutList(Context context, @NonNull List<QvAlarmOut> list) {
        if (context == null) {
            return list;
        }
        for (int i = 0; i < list.size(); i++) {
            QvAlarmOut alarmOut = list.get(i);
            if (alarmOut != null && TextUtils.isEmpty(alarmOut.getName())) {
                alarmOut.setName(context.getString(R.string.taltalia_key_alarmout) + (i + 1));
            }
        }
        return list;
    }

    /**
     * Record type -1 means no icon. A real type is shown only while the window's core is playing
     * and a channel is assigned; otherwise -1 is shown.
     */
    private void correctDevRecordStatus(int position) {
        int recordType = getVideoPlayer().getChannelRecordType(position);

        if (recordType == -1) {
            if (isViewAttached()) {
                getPlayWindow().updateDevRecordIcon(getContext(), position, recordType);
            }
        } else {
            if (!QvPlayerCoreApi.isPlaying(getVideoPlayer().getQvPc(position)) || getVideoPlayer().getChannel(position) == null) {
                if (isViewAttached()) {
                    getPlayWindow().updateDevRecordIcon(getContext(), position, -1);
                }
            } else {
                if (isViewAttached()) {
                    getPlayWindow().updateDevRecordIcon(getContext(), position, recordType);
                }
            }
        }
    }

    /**
     * 只能同时开一路对讲，如果开了另外一路对讲则需要关闭其它的对讲功能
     *
     * @param currentPosition 当前选中窗口的Index
     */
    private void correctTalkPlay(int currentPosition) {

        // Only one talk channel may be open at once. Every playing core other than the selected
        // window drops its talk sending and connection.
        for (Integer index : getVideoPlayer().getQvPcMap().keySet()) {
            QvPlayerCore playerCore = getVideoPlayer().getQvPcMap().get(index);

            if (QvPlayerCoreApi.isPlaying(playerCore) && index != currentPosition) {
                if (playerCore.isTalking()) {
                    playerCore.stopSendTalkData(false);
                    playerCore.breakTalkConnection();
                }
            }
        }
    }

    private void correctWindowMenuState(PlayStateResponse response) {

        int globalPos = response.getGlobalPos();
        QvPlayerCore playerCore = getVideoPlayer().getQvPcMap().get(globalPos);
        SubChannel chanelEntity = getVideoPlayer().getChannelMap().get(globalPos);

        if (getPlayWindow().getWindowNum() == 1
                && QvPlayerCoreApi.isPlaying(playerCore) && chanelEntity != null && (chanelEntity.getCctvType() != 3)) {
            isViewAttached();
        } else {
            isViewAttached();
        }
    }

    private void checkPlaybackMode(QvPlayerCore currentPc) {
        if (currentPc != null && currentPcIsPlaying()) {
            // Playback mode is keyed by "cid,channelNo" and defaults to false the first time a
            // channel is seen. A window that is not playing always shows real time.
            String key = currentPc.getCid() + "," + currentPc.getChannelNo();
            if (!getVideoPlayer().getPlayBackModeMap().containsKey(key)) {
                getVideoPlayer().getPlayBackModeMap().put(key, false);
            }
            realTimeStatus = getVideoPlayer().getPlayBackModeMap().get(key);
        } else {
            // 如果当前Item不在播放的话，则显示切换到实时回拨
            realTimeStatus = false;
        }
        getV().switchPlaybackMode(realTimeStatus);
    }

    private boolean currentIsZeroChannel() {
        int position = getPlayWindow().getCurrentPosition();
        SubChannel chanel = getVideoPlayer().getChannelMap().get(position);
        // CCTV type 3 is what this class treats as the zero channel, which blocks listening.
        return chanel != null && chanel.getCctvType() == 3;
    }

    /**
     * 除去最新的Keep数量的播放器
     *
     * @param keepNum 要保留newest数量范围的数据
     */
    private void clearMore(int w, int h, int keepNum) {
        if (getVideoPlayer().getQvPcMap().size() > 256) {
            return;
        }

        // w is the number of windows per page. For example, w = 4 on page 3 with keepNum 1 stops
        // keys 4 to 11. On page 0 with keepNum 1, keys 4 to 7 are stopped.
        int newestItem = (getPlayWindow().getCurrentPage() + 1) * w;
        Set<Integer> keySet = getVideoPlayer().getQvPcMap().keySet();
        Integer[] keys = new Integer[keySet.size()];
        // The loop runs over an array copy of the key set, not the live set.
        keySet.toArray(keys);

        for (int loop = 0; loop < keys.length; loop++) {
            int key = keys[loop];

            if (getPlayWindow().getCurrentPage() > keepNum) { // 向上翻页
                // 只保留Keep数量对应的PlayerCore
                if (key < getPlayWindow().getCurrentPage() * w && key >= (keepNum) * w) {
                    stopPlayerCore(getVideoPlayer().getQvPcMap().get(keys[loop]), false);
                }
            } else { // 向下翻页
                if (key >= newestItem && key < ((keepNum + 1) * w)) {
                    stopPlayerCore(getVideoPlayer().getQvPcMap().get(keys[loop]), false);
                    LogUtil.i("clear playerCore at =" + key);
                }
            }
        }
    }

    private void dealOpenPtzMode() {
        switchPlayMode(1);
        MyGLSurfaceView mSurfaceView = PlayWindowHelper.getSvPlayView(getPlayWindow().getCurrentPosition(),
                getPlayWindow());
        if (mSurfaceView != null) {
            // The surface is refreshed only when it is zoomed beyond scale 1.
            if (mSurfaceView.currentScale > 1) {
                mSurfaceView.update();
            }
        }

        // When the PTZ button is at the bottom, multi-window is forced to one window. Otherwise
        // the last count is recorded as 1.
        if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM) {
            // 多窗口情况下才需要改变为单窗口
            if (getPlayWindow().getWindowNum() == 1) {
                getPlayWindow().setLastWindowNum(1);
            } else {
                if (isViewAttached()){
                    getV().changeWindowNum(1);
                }
                getV().showPtzModeSwitchView(true);
            }
        }
    }

    private void dealTalkStrategy() {
        SubChannel mSubChannel = getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition());
        if (mSubChannel == null) return;
        Device mDevice = DeviceManager.getDevice(mSubChannel.getCid());
        if (mDevice == null) return;

        // IPC, IoT and VDP devices open talk directly. Multi-channel devices that support channel
        // talk need a channel type first.
        if (mDevice.isIpcDevice() || mDevice.isIotDevice() || mDevice.isVdpDevice()) {
            // The bluetooth permission request comes before each talk open, so a grant can
            // re-enable bluetooth for talk.
            checkBluetoothPermission();
            openTalk(true, 1);
        } else if (mDevice.isIpcDevice() && mDevice.isHsCloudDevice()
                || !mDevice.isSingleChannelDevice() && mDevice.getDeviceAbility().isSupportChannelTalk()) {
            String mDeviceType = mDevice.getDeviceType();
            // Category 11 and NVR types skip the query and show the selector. For others, query
            // type 2 shows the selector, type 1 opens talk, and any other value shows a failure
            // tip.
            if (mDevice.getDeviceCategory() != 11 && !mDeviceType.contains("NVR")) {
                if (isViewAttached()) {
                    getV().showLoading();
                }
                getM().queryChannelType(getCurrentPc(), mSubChannel, mDevice)
                        .subscribe(new SimpleObserver<Integer>() {
                            @Override
                            public void onNext(Integer type) {
                                if (isViewAttached()) {
                                    getV().hideLoading();
                                }
                                if (type == 2) {
                                    if (isViewAttached()) {
                                        getV().showTalkDevTypeSelectPopView();
                                    }
                                } else if (type == 1) {
                                    checkBluetoothPermission();
                                    openTalk(1);
                                } else {
                                    if (isViewAttached()) {
                                        getV().showMessage(R.string.preview_query_channel_type_fail_tip);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isViewAttached()) {
                                    getV().hideLoading();
                                }
                                LogUtil.e("queryChannelType", e.toString());
                            }
                        });

            } else {
                if (isViewAttached()) {
                    getV().showTalkDevTypeSelectPopView();
                }
            }
        } else {
            checkBluetoothPermission();
            openTalk(true, 1);
        }
    }

    /**
     * Two counters are decremented on each call. thumbnailCount snaps through the core when it
     * goes from 1 to 0; a start of 3 snaps on the third call. thumbnailCountDown snaps through the
     * model in the same way. Both stay at 0 afterwards, so neither snap repeats.
     */
    private void dealThumbnailCountDown(int tabId) {
        PlayerItem mPlayerItem = getVideoPlayer().getPlayerItem(tabId);
        int thumbnailCount = mPlayerItem.thumbnailCount;
        if (thumbnailCount > 0) {
            mPlayerItem.thumbnailCount = (--thumbnailCount);
            if (thumbnailCount == 0) {
                LogUtil.i("Item: " + mPlayerItem.getTag());
                QvPlayerCore qvPc = getVideoPlayer().getQvPc(tabId);
                if (qvPc != null) {
                    String snapThumbnailName = DeviceHelper.getInstance().getSnapThumbnailName(qvPc.getCid(), qvPc.getChannelNo());
                    qvPc.snapThumbnail(snapThumbnailName);
                }
            }
        }

        int thumbnailCountDown = mPlayerItem.getThumbnailCountDown();
        if (thumbnailCountDown > 0) {
            mPlayerItem.setThumbnailCountDown(--thumbnailCountDown);
        } else {
            return;
        }
        if (mPlayerItem.getThumbnailCountDown() == 0) {
            getM().snapThumbnail(getVideoPlayer().getChannel(tabId), getVideoPlayer().getQvPc(tabId));
        }
    }


}
