/*
 * Drives the live preview grid. It chooses which channel plays in which window, and it starts,
 * pauses, reconnects and stops the player cores. It also turns menu actions such as talk, PTZ,
 * smart light, fisheye, alarm output and unlock into model calls. Per-window state sits in the
 * video player maps, keyed by global position: page * windowNum + index. Swaps and deletes must
 * therefore move every map together. Most start, resume and retry paths end in setPlayParams,
 * which binds channel, core and surface before play() starts the stream. Async replies re-check
 * isViewAttached() and the selected window before touching the view.
 */
package com.taltalia.eye.play.ui.presenter;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import com.taltalia.core.QvBasePlayCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.device.add.entity.DeviceQrCodeV2;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.common.PlayIconManager;
import com.taltalia.eye.preview.entity.ChannelRecordInfo;
import com.taltalia.eye.play.entity.PlayStateResponse;
import com.taltalia.eye.play.entity.PreviewMenuEnable;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.play.publico.widget.playwindow.PlayCellLayout;
import com.taltalia.eye.play.thread.RemovePlayerCoreRunnable;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.eye.publico.entity.DevicePermissionInfo;
import com.taltalia.eye.publico.entity.DeviceUpgradeStatusInfo;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.FavoritesChannel;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.PtzControlBean;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.enumerate.PlayViewMode;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.event.MessageScreenChangeEvent;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.task.ThreadPool;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.DialogUtils;
import com.taltalia.eye.publico.util.ListUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.SharePermissionUtil;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvDeviceRecordInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvGsonUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;
import com.taltalia.qvweb.device.bean.respond.GetIsSupportSmartLightResp;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.shadow.QvMqttDeviceShadowMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.greenrobot.eventbus.EventBus;

/**
 * Preview presenter. Async SDK and model callbacks check isViewAttached() before touching the
 * view, since results can arrive after the screen is gone.
 *
 * Presenter for the live preview screen. It handles window selection, play and stop of every
 * window, channel switching, door unlock, alarm output, fisheye and PTZ presets. The model, view,
 * player and play window come from the base presenter.
 *
 * Presenter for the live preview screen. It handles window layout changes, player core setup, PTZ,
 * privacy mode, fisheye state and jumps between preview and playback.
 *
 * Presenter for the live preview screen. It loads and refreshes the device list, restores and
 * saves which channels sit in which windows, and forwards recording, fisheye, share and alarm-out
 * requests to the model.
 */
public class PreviewPresenterQv extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View> implements PreviewContractQv.Presenter {
    /**
     * Fifteen, the same count of seconds that startUnlock waits for an unlock reply before it
     * reports state 4 to the view.
     */
    private static final int UNLOCK_TIMEOUT = 15;
    /**
     * Which second-level menu is open: 0 for none (set by restoreWindowNumSwitchMenu), 1 for the
     * stream menu (streamMenuSwitch) and 3 for smart light (the smart-light queries). Because the
     * field is static, one value is shared by every instance of this presenter and survives a new
     * presenter being built.
     */
    private static int mSecondMenuType;
    /**
     * Set by setPlayParams when it had to build a new surface for the window. It then forces
     * pc.setPlayView even if the core already had a view, so the core draws into the new surface.
     */
    private boolean createPlayView;
    /**
     * Mode of the unlock in flight. onUnlockRet passes it back to showEnterPassword, so a failed
     * attempt reopens the same kind of password prompt.
     */
    private boolean currentDirectUnlockMode;
    /**
     * Player item of the window whose unlock is running. Its unlock number, set in unlock(), is
     * what the password prompt shows again after a failure.
     */
    private PlayerItem forcePlayerItem;
    /**
     * Last dialog opened by showPwdErrorDialog; choosing a device in it runs modifyDevicePwd for
     * that device.
     */
    private Dialog modifyPwdDialog;

    /**
     * Timeout handle returned by RxJavaUtils.WaitEx2 in alarmOutputSwitch. Both alarm-out result
     * callbacks call stop() on it, so a reply that arrives within 30000 ms cancels the timeout
     * toast.
     */
    private QvObservable qvObservable;
    /**
     * Per-window timer tasks keyed by global position. deleteWindow cancels the entry of a removed
     * window and swapWindow exchanges the entries of two windows, so each task keeps following its
     * channel.
     */
    private LinkedHashMap<Integer, TimerTask> snapThumbnailTaskList = new LinkedHashMap<>();
    /**
     * Set to true by both stop-all loops whenever they have to end a running recording on some
     * window.
     */
    private boolean hasRecord = false;
    /**
     * Playback-mode flag of the selected window. checkPlaybackMode loads it from the playback mode
     * map when a window is clicked. switchPlaybackMode flips it and writes it back under the key
     * "cid,channelNo".
     */
    private boolean realTimeStatus = false;
    /**
     * When true, setPlayParams lowers preview stream 1 to 2 before updating the core. startPlay
     * also runs startReConnectThread for windows that already play with matching connection
     * parameters.
     */
    public boolean clickManyWindow = false;// 是否点击了多窗口
    /**
     * Three support flags from the last smart-light mode query of the selected window, passed to
     * showSmartLightSwitchView. The query paths treat a reply with all three false as no
     * smart-light support.
     */
    private boolean[] supportArr = new boolean[3];
    /**
     * Set when the alarm output query times out. The next alarm output result clears it and is
     * dropped, so a late reply cannot open a config dialog after the timeout toast. A new query
     * also clears it.
     */
    private boolean jumpAlarmOutConfig = false;
    /**
     * Set by newFishState after a fisheye grid rebuild; dealPlayFailState clears it when a window
     * reports a stop.
     */
    private boolean isSetFish = false;
    /**
     * Last fisheye mode string applied by queryDeviceFisheyeStateIpAdd. It has the same
     * comma-separated form that newFishState parses.
     */
    String mode = "";
    /**
     * Holds the pending unlock timer. startUnlock clears it before adding a new timer and
     * onUnlockRet clears it on any reply, so only the newest timer can report a timeout.
     */
    private CompositeDisposable compositeDisposableUnlock = new CompositeDisposable();
    /**
     * Last fisheye_chn_state seen by updateDeviceInfo(String). Because it starts at -1, the first
     * shadow reply is always processed; a reply repeating the stored value is skipped.
     */
    private int laseFishState = -1;
    /**
     * PTZ control beans keyed by the string given to setDeviceReset; getDeviceReset,
     * removeDeviceReset and clearDeviceReset read and trim this map.
     */
    public LinkedHashMap<String,PtzControlBean> ptzControlBeans = new LinkedHashMap<>();
    /**
     * Set by updateInitDeviceInfo once any saved preview card belongs to a device whose
     * isFishDevice() is true.
     */
    private boolean isShowFishEye = false;


    /**
     * Hands the retry count to the base implementation unchanged.
     */
    @Override
    public void audioSwitch(int retryTimes) {
        super.audioSwitch(retryTimes);
    }

    /**
     * Treats the request as coming from the main window (isFromSmallPlayWindow false), so a core
     * that is listening stops listening before the talk opens.
     */
    @Override
    public void openTalk(int retryTimes) {
        openTalk(false, retryTimes);
    }

    @Override
    public void stopAllPlay(boolean canReplay, boolean isStop) {
        // Reads the top activity of the newest running task. When that activity is the push call
        // screen, every window is stopped with its hang-up flag set.
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (!runningTaskInfos.isEmpty()) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            if (cn == null) {
                stopAllPlay(canReplay, isStop, false);
            } else {
                // The class name must match exactly; any other activity, a null top activity or an
                // empty task list leaves isVdpHangUp false.
                stopAllPlay(canReplay, isStop, TextUtils.equals(cn.getClassName(), "com.taltalia.qvfun.alarm.view.PushCallActivity"));
            }
        } else {
            stopAllPlay(canReplay, isStop, false);
        }
    }

    /**
     * Reads the device shadow and copies its fisheye and disarm state onto the cached Device.
     * Unknown cids and ids starting with "um" are skipped. In the reply, the model string is built
     * with the device's channel count as width. Its character at index i drives channel number i +
     * 1: a '0' turns fisheye off for that channel and any other digit turns it on. The preview is
     * refreshed only when the computed string differs from the stored model.
     */
    public void updateDeviceInfo(String cid ) {
    Device mDevice = DeviceManager.getDevice(cid);
    if (mDevice != null){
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
                        // A value equal to the previous reply ends the callback. Otherwise the new
                        // value is remembered before the work below, so a later identical reply is
                        // skipped even if this pass returns early.
                        if (laseFishState == messageBean.getFisheye_chn_state())
                            return;
                        else laseFishState = messageBean.getFisheye_chn_state();

                        // Both strings are built with the channel count as width. compare2Binary
                        // combines them into the model string that is then stored on the device.
                        String fisheyebinary = ConvertUtils.int2Binary(messageBean.getFisheye_chn_state(), mDevice.getChannelNum());
                        String fisheyeDefault = ConvertUtils.default2Binary(mDevice.getChannelNum());
                        fisheyeDefault = ConvertUtils.compare2Binary(fisheyebinary,fisheyeDefault);
                        //如果改变了再重新赋值
                        if (mDevice.getFisheyeDeviceModel().equals(fisheyeDefault)){
                            return;
                        }
                        mDevice.setFisheyeDeviceModel(fisheyeDefault);
                        // Each character walks the full channel and sub-channel lists. Matching is
                        // by channel number i + 1, not by list position, so the order of the lists
                        // does not matter.
                        for (int i = 0; i <fisheyeDefault.length() ; i++) {
                            String a = String.valueOf(fisheyeDefault.charAt(i));
                            List<Channel> channelList = mDevice.getChannelList();
                            List<SubChannel> subChannelList = mDevice.getSubChannelList();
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
                                // refreshPreview runs once per character inside the loop. A parse
                                // failure on one character is logged and the loop moves on to the
                                // next character.
                                getV().refreshPreview();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                    // Reached only when the fisheye block above did not return early, so an
                    // unchanged fisheye state also skips this disarm copy.
                    if (messageBean.getDisarm_mode() != null) {
                        if (mDevice.disarmState != messageBean.getDisarm_mode())
                            mDevice.disarmState = messageBean.getDisarm_mode();
                    }
                }
            }

        });
    }
    }

    /**
     * Menu action that drops the grid to one window. During a child long-press the menu is only
     * resynced to the current count and nothing else changes. Otherwise digital zoom is left first
     * through switchPlayMode(2), and setWindowNum(1, 0, ...) then rebuilds the layout with
     * position argument 0.
     */
    @Override
    public void windowNumChangeSwitch() {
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

    /**
     * Toggles listening on the selected window. It needs an attached view and a playing core. A
     * zero channel (cctv type 3) gets the unsupported view, and a window that is talking gets the
     * close-intercom message instead of a toggle.
     */
    @Override
    public void audioSwitch() {
        if (isViewAttached() && currentPcIsPlaying()) {
            if (currentIsZeroChannel()) {
                getV().showNoSupportZeroChannelView();
            } else {
                if (getCurrentPc().isTalking()) {
                    //正在对讲中，请先关闭对讲
                    getV().showMessage(R.string.taltalia_key_CloseIntercom);
                } else {
                    super.audioSwitch();
                }
            }
        }
    }

    /**
     * Opens two-way talk on the selected core behind a loader. When called from the main window, a
     * running listen is stopped and its switch cleared first; from the small play window,
     * listening is left as it is. The model reports a code to the openTalk callback, which starts
     * listening on success or shows the failure and closes the talk.
     */
    @Override
    public void openTalk(boolean isFromSmallPlayWindow, int retryTimes) {
        if (!isViewAttached()) return;

        getV().showLoading();
        final QvPlayerCore qvPc = getCurrentPc();
        if (!isFromSmallPlayWindow && qvPc.isListening()) {
            qvPc.stopListen();
            getV().showAudioSwitchView(false);
        }
        getM().openTalkSwitch(qvPc, retryTimes, isFromSmallPlayWindow, result -> _lambda$openTalk$4(qvPc, result));
    }

    /**
     * Reacts to a change event for one cid; unknown cids are ignored. Only windows on the current
     * page are visited: with windowNum 4 and page 2, that is keys 8 to 11. A window whose share
     * sub-channel no longer exists is deleted. Otherwise its map entry is replaced, and a core
     * that is not in state 4, or that belongs to a share device, is stopped and bound again to the
     * new channel.
     */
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
        int endKey = (currentPage + 1) * windowNum - 1;
        int startKey = windowNum * currentPage;

        // The channel map is a ConcurrentHashMap, whose iterator tolerates deleteWindow removing
        // entries while this loop runs.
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

            // Looks up the share sub-channel by cid and sub-channel id; null means the channel has
            // left the share.
            SubChannel newChanItem = DeviceManager.getShareSubChannel(messageDeviceChangeEvent.getUid(), oldChanItem.getId());
            if (newChanItem == null) {
                // 该通道已失效
                deleteWindow(key);
            } else {
                // 更换Map中的值
                getVideoPlayer().getChannelMap().put(key, newChanItem);

                // 如果存在对应的playerCore，需进行重新播放
                QvPlayerCore qvPc = getVideoPlayer().getQvPc(key);
                if (qvPc != null){
                    if ((qvPc.getPlayerState() != 4
                            || oldChanItem.getDevice().isShareDevice() ) && oldChanItem.getCid().equals(messageDeviceChangeEvent.getUid())) {
                        // Non-VDP windows are always replayed; a VDP window is replayed only while
                        // it is not hung up.
                        if (!oldChanItem.getDevice().isVdpDevice() || !oldChanItem.isVdpHangUp) {
                            stopPlayerCore(qvPc,true);
                            setPlayParams(key,qvPc, newChanItem, true);
                        }
                    }
                }
            }
        }
    }


    /**
     * Menu action to move to newWindowNum windows. The local windowNum holds the selected global
     * position, not a count. From a multi-window grid, every other busy core is stopped first;
     * running recordings are saved and their result shown, and the layout change is posted 300 ms
     * later. From a single window the change is applied at once, leaving digital zoom first when
     * moving to more than one window.
     */
    @Override
    public void windowNumChangeSwitch(int newWindowNum) {

        // 如果长按某子项进入多窗口则返回子项所处窗口
        boolean isChildLongClicked = getPlayWindow().getPagedDragDropGrid().isChildOnLongClicked();
        if (isChildLongClicked) {
            getV().refreshMenuWindowNum(getPlayWindow().getWindowNum());
            return;
        }


        getV().refreshMenuWindowNum(newWindowNum);

        int windowNum = getPlayWindow().getCurrentPosition();

        // 多窗口时，关掉不是当前窗口的视频
        if (getPlayWindow().getWindowNum() > 1) {

            for (int key : getVideoPlayer().getQvPcMap().keySet()) {
                // 遍历所有的Player核心，停止所有非激活的播放
                QvPlayerCore playerCore = getVideoPlayer().getQvPcMap().get(key);
                if (playerCore != null && !QvPlayerCoreApi.isIdle(playerCore)) {
                    if (key != windowNum){
                        if (playerCore.isRecording()) {
                            // Maps the stopRecordVideo result to a message: -1000 gives the
                            // invalid-record text, 0 the saved hint and anything else save failed.
                            // Both stop-all loops use the same mapping.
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
            // The layout change runs on mHandler 300 ms after the stops above, with the requested
            // count and the selected position captured.
            mHandler.postDelayed(() -> _lambda$windowNumChangeSwitch$12(newWindowNum, windowNum), 300);
        } else {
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

    /**
     * Stops every window's core and resets the per-window flags. The emitter body runs
     * synchronously on the main thread and emits each position whose recording was ended, so
     * onNext can clear its record icon. onComplete then clears all layouts and, unless canReplay,
     * forgets which channel sat in which window. isStop is passed as onlyPreview, and isVdpHangUp
     * becomes each channel's hang-up flag.
     */
    @Override
    public void stopAllPlay(boolean canReplay, boolean isStop, boolean isVdpHangUp) {

        if (getVideoPlayer().getQvPcMap() == null) {
            return;
        }

        // Bluetooth is switched off for this screen, keyed by the context's simple class name,
        // before any core stops; checkBluetoothPermission is what turns it on again.
        QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(),false);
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
                // With canReplay false the window-to-channel map is emptied, so a later
                // allPlaySwitch finds no channel to start.
                if (!canReplay) {
                    getVideoPlayer().getChannelMap().clear();
                }

                // Layout and map work above runs even when the view is gone; only the view updates
                // wait for attachment.
                if (!isViewAttached()) return;

                getV().showAllStopSwitchView(isStop);
                getV().setCurrentCid();
            }
        });
    }

    /**
     * Model and view go to the base presenter, which supplies getM(), getV(), the video player and
     * the play window used throughout.
     */
    public PreviewPresenterQv(PreviewContractQv.Model m, PreviewContractQv.View v) {
        super(m, v);
    }

    /**
     * Asks for the Bluetooth permission. Only on success is Bluetooth enabled for this screen,
     * keyed by the context's simple class name; a refusal just logs.
     */
    private void checkBluetoothPermission() {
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

    /**
     * True when the item and its device both exist. A false result is logged and makes
     * recordSwitch return early.
     */
    private boolean checkDevice(PlayerItem item) {
        boolean valid = item != null && item.getDevice() != null;
        if (!valid) {
            LogUtil.e("checkDevice fail!");
        }
        return valid;
    }

    /**
     * Fills in names for unnamed alarm outputs, changing the list in place. An empty name at index
     * i becomes the alarm-out label plus i + 1, so the first entry ends with "1". Null entries are
     * skipped, and with no context the list comes back unchanged.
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
     * Shows the device-side record icon of a window. Type -1 means not recording and is shown as
     * is. Any other type is shown only while the window's core plays and holds a channel;
     * otherwise -1 is shown in its place.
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

        // Walks every core, not only those on the current page, so talk on an off-page window is
        // also ended. Sending stops before the connection is broken.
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

    /**
     * Loads the playback-mode flag of the clicked window into realTimeStatus and shows it. The key
     * is the core's cid and channel number joined by a comma, such as "A1,2". A first visit stores
     * false, so later reads always find an entry. A window that is not playing always shows false.
     */
    private void checkPlaybackMode(QvPlayerCore currentPc) {
        if (currentPc != null && currentPcIsPlaying()) {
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

    /**
     * A zero channel is one with cctv type 3; many menu actions refuse it through
     * showNoSupportZeroChannelView.
     */
    private boolean currentIsZeroChannel() {
        int position = getPlayWindow().getCurrentPosition();
        SubChannel chanel = getVideoPlayer().getChannelMap().get(position);
        return chanel != null && chanel.getCctvType() == 3;
    }

    /**
     * 除去最新的Keep数量的播放器
     *
     * @param keepNum 要保留newest数量范围的数据
     */
    private void clearMore(int w, int h, int keepNum) {
        // Stops cores outside the pages worth keeping; w is the window count and keepNum is the
        // last slid page passed by preparePcList. Paging up (page above keepNum) stops keys from
        // keepNum * w up to the current page start: w 4, page 3, keepNum 1 stops keys 4 to 11.
        // Paging down stops keys from the end of the current page through page keepNum: w 4, page
        // 0, keepNum 2 stops keys 4 to 11. Nothing runs when more than 256 cores exist.
        if (getVideoPlayer().getQvPcMap().size() > 256) {
            return;
        }

        int newestItem = (getPlayWindow().getCurrentPage() + 1) * w;
        Set<Integer> keySet = getVideoPlayer().getQvPcMap().keySet();
        // Keys are copied into an array first, so the loop does not walk the live key set while
        // cores are being stopped.
        Integer[] keys = new Integer[keySet.size()];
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

    /**
     * Enters PTZ mode: switchPlayMode(1) attaches the PTZ view, and a zoomed surface (scale above
     * 1) is reset. When the PTZ button sits at the bottom, a single window only records 1 as the
     * last count. A multi-window grid is changed to one window and the PTZ switch view is shown;
     * closePtzModeSwitch later changes back to getLastWindowNum().
     */
    private void dealOpenPtzMode() {
        switchPlayMode(1);
        MyGLSurfaceView mSurfaceView = PlayWindowHelper.getSvPlayView(getPlayWindow().getCurrentPosition(),
                getPlayWindow());
        if (mSurfaceView != null) {
            if (mSurfaceView.currentScale > 1) {
                mSurfaceView.update();
            }
        }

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

    /**
     * Chooses how to open talk once audio permission is granted. IPC, IoT and VDP devices talk at
     * once through the small-window path. Multi-channel devices with channel talk ask the model
     * for the channel type, unless they are category 11 or their type contains "NVR"; those go
     * straight to the device-type picker. Type 2 opens the picker, type 1 talks through the
     * main-window path and anything else shows a query failure. All other devices talk at once.
     */
    private void dealTalkStrategy() {
        SubChannel mSubChannel = getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition());
        if (mSubChannel == null) return;
        Device mDevice = DeviceManager.getDevice(mSubChannel.getCid());
        if (mDevice == null) return;

        if (mDevice.isIpcDevice() || mDevice.isIotDevice() || mDevice.isVdpDevice()) {
            checkBluetoothPermission();
            openTalk(true, 1);
        } else if (mDevice.isIpcDevice() && mDevice.isHsCloudDevice()
                || !mDevice.isSingleChannelDevice() && mDevice.getDeviceAbility().isSupportChannelTalk()) {
            String mDeviceType = mDevice.getDeviceType();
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
     * Runs on each playing-state report of a window; setPlayParams sets both counters to 6. When
     * thumbnailCount reaches 0, the core snaps a thumbnail into the device helper's file name.
     * When thumbnailCountDown reaches 0, the model snaps one as well. Starting from 6, the sixth
     * call fires both. Afterwards both stay at 0 and nothing repeats until the next setPlayParams.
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

    /**
     * Snaps a thumbnail at once, through the core and through the model, with no countdown;
     * pauseOrResumePlay uses it when a window is paused.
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
     * Prunes a shared device's channel list to the channels that also appear as sub-channels,
     * matching channel number against sub-channel id. For example, channels 1, 2 and 3 with
     * sub-channels 1 and 3 keep channels 1 and 3. The list is changed in place by removeIf.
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
        channelList.removeIf(channel -> _lambda$deleteDeviceChannel$23(resultList, channel));
    }

    /**
     * Refreshes an IP-added device's ability. The cloud id lookup runs first. On success the full
     * info is fetched and saved, and the device is marked configurable unless the returned id
     * starts with "um". updateIpDeviceInfo runs whether or not the lookup succeeded, and its reply
     * calls DeviceManager.updateDeviceInfo for the device.
     */
    private void getAbility(Device device) {
        QvDevice qvDevice = QvVariates.getDevice(device.getCid());
        QvDeviceSDK.getInstance().getDeviceNetWorkCloud(qvDevice.getUmid(), cloudResult -> _lambda$getAbility$33(qvDevice, device, cloudResult));
    }

    /**
     * Fetches fisheye state from the device shadow only for fisheye devices whose cid does not
     * start with "um".
     */
    private void getChannelState(Device device) {
        if (device.getCid().startsWith("um") || !device.isFishDevice()) {
            return;
        }
        QvOpenSDK.getInstance().getDeviceStatusByShadow(device.getCid(), qvResult -> _lambda$getChannelState$22(device, qvResult));
    }

    /**
     * Builds the window map for the favorites group named favorName. Each favorite channel whose
     * device is in the device list and whose sub-channel resolves becomes a ChannelCard at the
     * next index, starting from 0. Channels from several groups with the same name are appended to
     * one list. The map is rewritten after every group, so keys follow the order in which channels
     * were collected.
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
                    // The whole device list is scanned for each favorite channel; a favorite whose
                    // device is gone adds nothing.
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
            for (int i = 0; i < favoritesChannelList.size(); i++) {
                SubChannel subChannel = favoritesChannelList.get(i).getChannel();
                if (subChannel != null) {
                    devices.put(i, new ChannelCard(subChannel));
                }

            }
        }
        return devices;
    }

    /**
     * Looks up the cloud id of a device with no stored IP-add id; the callback saves it and
     * resolves the device's category and fisheye support.
     */
    private void getDeviceNetWorkCloud(final Device device) {
        QvDeviceSDK.getInstance().getDeviceNetWorkCloud(device.getCid(), result -> _lambda$getDeviceNetWorkCloud$3(device, result));
    }

    /**
     * Decides whether the human-track menu shows: only for IoT channels whose support state is 0.
     * The saved list holds "cid_id" strings such as "abc_2". Finding the channel there promotes
     * the unknown state to 0, so later calls skip the list lookup.
     */
    private Boolean getDeviceShowHumanTrack(SubChannel subChannel) {
        if (!subChannel.isIotDevice()){
            return false;
        }

        // -99: support state not known yet, fall back to the locally saved device list
        if (subChannel.isSupportHumanTrackState == -99) {
            if (ListUtils.getStringToListData(SpUtil.getInstance().getShowHumanTrackDevice())
                    .contains(subChannel.getCid() + "_" + subChannel.getId())) {
                subChannel.isSupportHumanTrackState = 0;
            }
        }
        return subChannel.isSupportHumanTrackState == 0;
    }

    /**
     * Reads alarm channel names from the device; the static callback renames the sub-channels and
     * stores the names.
     */
    private void getSubChannelName(Device device) {
        String ipAddId = device.getCid();
        QvDeviceSDK.getInstance().getAlarmChannel(ipAddId, result -> _lambda$getSubChannelName$30(device, result));
    }

    /**
     * Runs when adding a preset failed with -1. It fetches the preset list: 32 or more entries
     * show the limit hint, and fewer entries report -1. A failed list fetch reports its own code.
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

    /**
     * Reply to addPreset. 0 is success; -1 runs the preset-count check above before any message is
     * shown, and the loader stays up until that check returns. Any other code is shown as a
     * result.
     */
    private void _lambda$addPreset$16(QvPlayerCore qvPlayerCore, int retCode) {
        if (!isViewAttached()) {
            return;
        }
        if (retCode == 0) {
            getV().hideLoading();
            getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_savesuccessfully);

        } else if (retCode == -1) {
            getM().getPresetList(qvPlayerCore, result -> _lambda$addPreset$15(result));
        } else {
            getV().hideLoading();
            getV().showResult(retCode);
        }
    }

    /**
     * Runs when 30000 ms pass with no alarm-out reply: it hides the loader, shows the timeout
     * toast and sets the flag that drops the late reply.
     */
    private void _lambda$alarmOutputSwitch$6() {
        getV().hideLoading();
        ToastUtils.showS(getString(com.taltalia.eye.play.R.string.general_query_timeout));
        jumpAlarmOutConfig = true;
    }

    /**
     * Reply to the new-style alarm-out query; the loader is hidden even before the attach check. A
     * successful reply needs at least one of the local or network channel lists. The dialog opens
     * only while the bottom menu is visible, and an empty channel name is replaced by the device
     * name. A failed reply shows the no-alarm-output text when isHsCloudDevice() is true and a
     * query failure otherwise.
     */
    private void _lambda$alarmOutputSwitch$7(Device device, QvResult<NewAlarmOutInfo> qvResult) {
        getV().hideLoading();
        if (!isViewAttached() || jumpAlarmOutConfig) {
            jumpAlarmOutConfig = false;
            return;
        }

        if (qvObservable != null) {
            qvObservable.stop();
        }

        if (qvResult.getCode() == 0) {
            if (qvResult.getResult() == null || (qvResult.getResult().localChannelList == null && qvResult.getResult().channelList == null)) {
                getV().showMessage(com.taltalia.eye.play.R.string.general_query_fail);
            } else {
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

    /**
     * Reply to the older alarm-out query. Names are completed by correctAlarmOutList before the
     * dialog opens, and the dialog waits for a visible bottom menu, as in the new-style path.
     */
    private void _lambda$alarmOutputSwitch$8(Device device, QvResult<List<QvAlarmOut>> qvResult) {
        getV().hideLoading();
        if (!isViewAttached() || jumpAlarmOutConfig) {
            jumpAlarmOutConfig = false;
            return;
        }

        if (qvObservable != null) {
            qvObservable.stop();
        }

        // Only a non-empty list opens the dialog. A null or empty list on success gets the
        // unsupported message.
        if (qvResult.getCode() == 0) {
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

    /**
     * Runs after the network support check for a window. The support value is a numeric string
     * deep in the reply: any missing level returns silently, and Integer.parseInt throws on a
     * non-numeric string. A value of 1 leads to a mode query; any other value, or a failed reply,
     * marks the channel unsupported and says so. Mode -10 also marks it unsupported and closes
     * menu 3 if that window is still selected. Other negative modes are ignored, and a valid mode
     * is stored per position.
     */
    private void _lambda$correctSmartLightBackground$13(QvPlayerCore qvPlayerCore, SubChannel subChannel, int globalPosition, QvResult<GetIsSupportSmartLightResp> result) {
        if (result.retSuccess()) {
            //主要是看是否支持双光灯
            if(result.getResult()==null||result.getResult().getBody()==null||result.getResult().getBody().getContent()==null||result.getResult().getBody().getContent().getChannel()==null||result.getResult().getBody().getContent().getChannel().getImageSetting()==null||result.getResult().getBody().getContent().getChannel().getImageSetting().getAbility()==null
            ||result.getResult().getBody().getContent().getChannel().getImageSetting().getAbility().getSmartlight()==null){
                return;
            }
            int supportSmartLight = Integer.parseInt(result.getResult().getBody().getContent().getChannel().getImageSetting().getAbility().getSmartlight());
            if(supportSmartLight==1){
                getM().querySmartLightMode(qvPlayerCore, subChannel.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<Pair<Integer, boolean[]>>(this, false) {
                            @Override
                            public void onCustomNext(Pair<Integer, boolean[]> pair) {
                                super.onCustomNext(pair);
                                int mode = pair.first;
                                if (mode < 0) {
                                    if (mode == -10) {
                                        subChannel.getChanAbility().setSmartLight(0);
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

    /**
     * True for channels with no matching sub-channel, which removeIf then drops.
     */
    private static boolean _lambda$deleteDeviceChannel$23(List<Channel> resultList, Channel channel) {
        return !resultList.contains(channel);
    }

    /**
     * Reply to deletePreset: success reloads the preset list, failure shows the code.
     */
    private void _lambda$deletePreset$18(QvPlayerCore qvPlayerCore, int retCode) {
        if (!isViewAttached()) {
            return;
        }
        getV().showPTZControlLoading(false);
        if (retCode != 0) {
            getV().showResult(retCode);
        } else {
            getPresetList(qvPlayerCore);
        }
    }

    /**
     * Saves the full info's ability into the local table and onto the device, then re-adds the
     * device to the cache only if the cache already knows it.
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

    /**
     * Whatever the update result, DeviceManager.updateDeviceInfo runs for the device.
     */
    private static void _lambda$getAbility$32(Device device, QvResult qvResult) {
        DeviceManager.updateDeviceInfo(device, true);
    }

    /**
     * Callback of the cloud id lookup in getAbility; updateIpDeviceInfo runs after it whether or
     * not the lookup succeeded.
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

    /**
     * Static shadow reader used while the device list loads. It always builds strings of width 6
     * and applies the result without comparing it to the stored model. Being static, it does not
     * refresh the view; a character at index i still drives channel i + 1.
     */
    private static void _lambda$getChannelState$22(Device device, QvResult qvResult) {
        if (qvResult.getResult() == null || qvResult.getResult() == null || ((QvMqttDeviceShadowMessage) qvResult.getResult()).getFisheye_chn_state() == null)
            return;
        int fisheye_chn_state = ((QvMqttDeviceShadowMessage) qvResult.getResult()).getFisheye_chn_state();
        String binaryString = ConvertUtils.int2Binary(fisheye_chn_state, 6);
        String binary2 = ConvertUtils.default2Binary(6);
        binaryString = ConvertUtils.compare2Binary(binaryString, binary2);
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

    /**
     * Sets the device category from the model prefix in the QR code JSON: UVR gives 5, NVR gives
     * 11, and IPC or IPD gives 6. Other prefixes, or JSON that parses to null, leave the category
     * unchanged.
     */
    private static void _lambda$getDeviceNetWorkCloud$2(Device device, QvResult qrcodeResult) {
        String strQrCode = (String) qrcodeResult.getResult();
        DeviceQrCodeV2 deviceQrCode = QvGsonUtil.getInstance().fromJson(strQrCode, DeviceQrCodeV2.class);
        if (deviceQrCode != null) {
            if (deviceQrCode.getM().startsWith("UVR")) {
                device.setDeviceCategory(5);
            } else if (deviceQrCode.getM().startsWith("NVR")) {
                device.setDeviceCategory(11);
            } else if (deviceQrCode.getM().startsWith("IPC") || deviceQrCode.getM().startsWith("IPD")) {
                device.setDeviceCategory(6);
            }
        }
    }

    /**
     * Cloud id reply. Only the first space-separated token is stored as the IP-add id: "um12 x"
     * stores "um12". An id starting with "um" marks the device as not fisheye; any other id
     * triggers the QR code category lookup. The fisheye query runs in both cases.
     */
    private void _lambda$getDeviceNetWorkCloud$3(Device device, QvResult result) {
        if (result.getCode() == 0) {
            String ipAddId = (String) result.getResult();
            String[] split = ipAddId.split(" ");
            QvDevice qvDevice = QvVariates.getDirectDevice(device.getCid());
            if (qvDevice != null) {
                QvDeviceBean_Table.updateIpAddId(qvDevice, split[0]);
            }
            if (ipAddId.startsWith("um")) {
                device.setNotFisheyeDevice(true);
            } else {
                QvDeviceSDK.getInstance().getDeviceNetWorkCloudQrcode(device.getCid(), qrcodeResult -> _lambda$getDeviceNetWorkCloud$2(device, qrcodeResult));
            }
            queryDeviceFisheyeStateIpAdd(device.getCid());
        }
    }

    /**
     * Reply to getPresetList: hides the PTZ loader and hands the list to the view, or shows the
     * error code.
     */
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

    /**
     * Renames sub-channels from the device's alarm channel list, but only when the device has more
     * than one sub-channel. Ids are matched exactly, and an empty name becomes "CAM " plus the id,
     * so id 3 becomes "CAM 3". Each name is also written to the channel table, updating an
     * existing row or saving a new Channel for the device.
     */
    private static void _lambda$getSubChannelName$30(Device device, QvResult result) {
        if (result.retSuccess() && result.getResult() != null && ((QvAlarmChannelInfo) result.getResult()).getChannelList() != null) {
            List<SubChannel> list = DeviceManager.getSubChannelList(device.getCid());
            if (list != null && list.size() > 1) {
                for (QvAlarmChannelInfo.Channel channel : ((QvAlarmChannelInfo) result.getResult()).getChannelList()) {
                    for (SubChannel subChannel : list) {
                        if (channel.getId() == subChannel.getId()) {
                            if (TextUtils.isEmpty(channel.getName())) {
                                subChannel.setName("CAM " + subChannel.getId());
                            } else {
                                subChannel.setName(channel.getName());
                            }
                        }
                    }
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

    /**
     * Reply to openTalkSwitch. 0 starts listening on the same core and shows the talk and
     * talk-time views. -27 (busy), -125 (protocol) and any other code show their own message,
     * clear the talk switch and ask the model to close talk on the current core.
     */
    private void _lambda$openTalk$4(QvPlayerCore qvPlayerCore, int resultCode) {
        if (!isViewAttached()) {
            return;
        }
        getV().hideLoading();
        switch (resultCode) {
            case 0:
                qvPlayerCore.startListen();
                getV().showBottomMenuEnableState(getBottomMenuEnableState());
                getV().showTalkSwitchView(true);
                getV().showTalkTimeSwitchView(true);
                break;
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

    /**
     * Emitter body for preConnect, run on an io thread. It queries online status for every cached
     * device, then emits 0 and completes.
     */
    private static void _lambda$preConnect$0(ObservableEmitter e) throws Exception {
        List<Device> allDevice = DeviceManager.getDeviceList();
        DeviceHelper.getInstance().getDeviceListOnlineStatus(allDevice);
        e.onNext(0);
        e.onComplete();
    }

    /**
     * Retry used after the bind check in previewSwitch succeeds; it starts the preview again for
     * the same core and channel.
     */
    private void _lambda$previewSwitch$26(QvPlayerCore qvPlayerCore,int globalPosition) {
        previewSwitch(qvPlayerCore,true,globalPosition);
    }

    /**
     * Reply to the privacy toggle. Only result 0, with the view attached, clears the hang-up and
     * privacy marks and refreshes that device's preview.
     */
    private void _lambda$privacyModeSwitch$34(SubChannel subChannel, int result) {
        getV().hideLoading();
        if (result != 0 || !isViewAttached()) {
            return;
        }
        subChannel.isVdpHangUp = false;
        subChannel.isPrivacyModeUp = false;
        getV().refreshModifyPreview(subChannel.getUid());
    }

    /**
     * Reply to ptzReSet: 0 shows the setup-succeeded message, anything else shows the result code.
     */
    private void _lambda$ptzReSet$35(int result) {
        if (!isViewAttached()) return;
        if (result == 0) {
            getV().hideLoading();
            getV().showMessage(R.string.general_setup_succeed);
        } else {
            getV().hideLoading();
            getV().showResult(result);
        }
    }

    /**
     * Reply to the upgrade status query. On success the status, version and release time go onto
     * the device, and a record stamped with today's date is saved. queryUpgradeStatus reuses that
     * record later on the same day. The upgrade dialog then opens, while a failed reply only hides
     * the loader.
     */
    private void _lambda$queryUpgradeStatus$24(Device device, QvResult result) {
        if (!isViewAttached()) return;
        if (!result.retSuccess()) {
            getV().hideLoading();
        } else {
            if (result.retSuccess()) {
                device.setUpgradeStatus(((QvDeviceUpgradeStatusInfo) result.getResult()).getStatus());
                if (!TextUtils.isEmpty(((QvDeviceUpgradeStatusInfo) result.getResult()).getVersion())) {
                    device.setLatestVersion(((QvDeviceUpgradeStatusInfo) result.getResult()).getVersion());
                }
                if (!TextUtils.isEmpty(((QvDeviceUpgradeStatusInfo) result.getResult()).getTime())) {
                    device.setLatestVersionReleaseTime(((QvDeviceUpgradeStatusInfo) result.getResult()).getTime());
                }
                // The date uses the yyyy-MM-dd pattern, the same one queryUpgradeStatus compares
                // against.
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

    /**
     * Shows the zoom factor rounded to one decimal, and only above 1. Zoom 2.46 gives mul 25 and
     * the label "2.5X"; zoom 1.04 gives 1.0 and hides the label.
     */
    private void _lambda$setPlayParams$1(float zoom) {
        String str = "";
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

    /**
     * Reply to setPreset: only a failure is shown; success just hides the PTZ loader.
     */
    private void _lambda$setPreset$17(int result) {
        if (!isViewAttached()) return;
        getV().showPTZControlLoading(false);
        if (result != 0) {
            getV().showResult(result);
        }
    }

    /**
     * Reply to setNewAlarmOutConfig: 0 shows the modified message, any other code shows set
     * failed.
     */
    private void _lambda$setNewAlarmOutConfig$10(int result) {
        if (!isViewAttached()) return;
        getV().hideLoading();
        if (result == 0) {
            getV().showMessage(R.string.key_modify_success);
        } else {
            getV().showMessage(R.string.taltalia_key_setfailed);
        }
    }

    /**
     * Reply to setAlarmOutConfig, handled the same way as the new-style write.
     */
    private void _lambda$setAlarmOutConfig$9(int result) {
        if (!isViewAttached()) return;
        getV().hideLoading();
        if (result == 0) {
            getV().showMessage(R.string.key_modify_success);
        } else {
            getV().showMessage(R.string.taltalia_key_setfailed);
        }
    }

    /**
     * Reply to setNewNvrAlarmOutConfig, handled the same way as the other alarm-out writes.
     */
    private void _lambda$setNewNvrAlarmOutConfig$11(int result) {
        if (!isViewAttached()) return;
        getV().hideLoading();
        if (result == 0) {
            getV().showMessage(R.string.key_modify_success);
        } else {
            getV().showMessage(R.string.taltalia_key_setfailed);
        }
    }

    /**
     * Posted by windowNumChangeSwitch(int) after the other windows were stopped.
     */
    private void _lambda$windowNumChangeSwitch$12(int windowNum, int currentPosition) {
        getPlayWindow().setWindowNum(windowNum, currentPosition, false, true, -1);
    }

    //设置共享状态回调
    private void _lambda$setDeviceShareStatus$21(int result) {
        // Non-zero codes are turned into text by QvSdkErrorUtil. Success reloads the device list
        // and looks for shares waiting to be accepted.
        if (!isViewAttached()) return;
        getV().hideLoading();
        if (result != 0) {
            String errorTip = QvSdkErrorUtil.getSdkResult(result);
            getV().showMessage(errorTip);
        } else {
            refreshDevListAndCheckNewShare();
        }
    }

    /**
     * Applies a comma-separated fisheye mode string to one device: "1,0,1" enables fisheye on
     * channels 1 and 3 and disables it on channel 2. It then empties the whole grid, including
     * windows of other devices. The device's fisheye-enabled sub-channels go to positions 0, 1, 2
     * in sub-channel list order, with a new core wherever none exists. An unknown cid skips all
     * this but still sets isSetFish.
     */
    private void newFishState(String cid, String fisheye) {
        Device device = DeviceManager.getDevice(cid);
        if (device != null) {
            device.setFisheyeDeviceModel(fisheye);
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
            // Each entry first goes through deleteWindow, which stops and clears the window when
            // it has a core; the iterator then removes the entry.
            Iterator<Map.Entry<Integer, SubChannel>> iterator = getVideoPlayer().getChannelMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, SubChannel> entry = iterator.next();
                deleteWindow(entry.getKey());
                iterator.remove();
            }
            for (int i = 0; i < sbCh.size(); i++) {
                getVideoPlayer().getChannelMap().put(i, sbCh.get(i));
                if (getVideoPlayer().getQvPc(i) == null) {
                    getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                }
            }
            getV().refreshPreview();
        }
        isSetFish = true;
    }

    /**
     * Reply to stopping a recording: shows the saved or failed text once the view is attached.
     */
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

    /**
     * Reply to the arming toggle: the loader is hidden either way, and only 0 shows the success
     * message.
     */
    private void _lambda$switchDeviceArming$36(int result) {
        getV().hideLoading();
        if (result == 0) {
            getV().showMessage(R.string.key_ret_success);
        }
    }

    /**
     * Message for a bad talk status from the core's listener. -27 and 11 both show busy, -125
     * shows the protocol text and anything else a connection failure. Each case refreshes the menu
     * state and turns the talk switch off.
     */
    private void showTalkFail(int result) {
        switch (result) {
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

    /**
     * Forwards an unlock state to the view once attached. Codes used in this file: 2 for success,
     * 3 and 6 for failures that reopen the password prompt, 4 for the timer and 5 for -10029.
     */
    private void showUnlockState(Device device, int ret) {
        if (!isViewAttached()) return;
        getV().showDirectUnlockState(ret);
    }

    /**
     * Emitter body of stopAllPlay, run for each mapped window. Unless onlyPreview, the channel is
     * marked stopped and either un-paused (updating the preview switch) or has its background
     * removed. A running recording is ended, its message shown and its position emitted. Audio is
     * turned off and the core stopped. With the view attached, all-stop windows get their add
     * button and the channel flags are reset. Device record types are cleared last.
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
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(i);
            if (pc == null) {
                continue;
            }
            if (pc.isRecording()) {
                hasRecord = true;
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
            // Audio is switched off per window here; stopAll's loop leaves it as it was.
            getVideoPlayer().getPlayerItem(i).setNeedAudio(false);
            stopPlayerCore(pc, true);
            if (isViewAttached() && getV() != null) {
                if (getPlayWindow().isAllStop()) {
                    getV().showPlayWindowAddBtnViewAllStop(i, true);
                    getV().removeWindowBgcView(i);
                }
                SubChannel subCh = channelMap.get(i);
                if (subCh != null) {
                    // isDormantState is the isVdpHangUp passed to stopAllPlay, true when the push
                    // call screen is on top.
                    subCh.isVdpHangUp = isDormantState;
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

    /**
     * Checks smart light once the selected window starts playing; dealPlayStateChange calls it on
     * the first state 4. Supported channels re-query the mode, unsupported ones disable the
     * control, and a window that is not playing shows mode 0.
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

    /**
     * Passes the channel number and device to the view's channel state display.
     */
    private void showDeviceChannelInfo(int position, Device device) {
        getV().showChannelState(position, device);
    }

    /**
     * Emitter body of stopAll. It runs the same loop as stopAllPlay's, except that the hang-up
     * flag is always cleared and per-window audio is left alone. needAudio receives stopAll's
     * isStop.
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
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(i);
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

    /**
     * Starts a core on a window and keeps the screen on. The bottom menu is refreshed only for the
     * selected window, and a core already in state 4 is left alone. Otherwise any running session
     * is stopped and the display mode is set to 1 in one-to-one mode, 0 otherwise. The window
     * shows state 2, with wait-to-play set, before startPreviewPlay.
     */
    private void play(int currentPosition, QvPlayerCore pc){
        if(!isViewAttached()) return;
        getV().getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (currentPosition == getPlayWindow().getCurrentPosition()) {
            getV().showBottomMenuEnableState(getBottomMenuEnableState());
        }

        if (pc != null && pc.getPlayerState() != 4) {
            if (!QvPlayerCoreApi.isIdle(pc)) stopPlayerCore(pc);
            int mode;
            if (PlayIconManager.INSTANCE.getOneOneMode()) {
                mode = 1;
                pc.setWindowShownMode(mode);
            } else {
                mode = 0;
                pc.setWindowShownMode(mode);
            }
            LogUtil.d("exec start preview play");
            pc.setWaitToPlay(true);
            updatePlayWindowByState(currentPosition, 2);
            pc.startPreviewPlay();
            pc.setIsCleanLastView(false);
        }
    }

    /**
     * Runs after the support check for cloud or IP-added devices. A value of 1 leads to a mode
     * query handled as in querySmartLight's direct path. Other values, missing fields or a failed
     * reply mark the channel unsupported and say so.
     */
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
                int ability = Integer.parseInt(((GetIsSupportSmartLightResp) (franResult.getResult())).getBody().getContent().getChannel().getImageSetting().getAbility().getSmartlight());
                if (ability == 1) {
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

    /**
     * Queries smart-light modes for the window at position er. Cloud devices, and IP-added devices
     * whose table uid is "true", first check support over the network; others ask the core
     * directly. Negative modes map to messages: -2 timeout, -10 unsupported with ability set to 0,
     * and any other value query failed; they are shown only if er is still selected. All three
     * support flags false counts as unsupported. A valid mode is stored and the ability set to 1.
     * If er is selected, the flags are also kept and menu 3 opens.
     */
    private void querySmartLight(QvPlayerCore pc, SubChannel subChannel, int er) {
        Device device = DeviceManager.getDevice(subChannel.getCid());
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

    /**
     * Sends an unlock through the selected core. The channel sent is the device's shown channel,
     * or 0 when channelId is the id of the sub-device that holds the lock. Old timers are cleared
     * after the request, and a 15-second timer reports state 4 unless a reply clears it first.
     */
    private void startUnlock(final Device device, int channelId, String password) {
        LogUtil.i("un: " + channelId);
        int position = getPlayWindow().getCurrentPosition();
        QvPlayerCore pc = getVideoPlayer().getQvPc(position);
        getV().showLoading();
        int channelNo = device.getCurrentShowChannel();
        SubDevice subDevice = DeviceHelper.haveChannelLock(device.getUseDeviceAttachmentInfo());
        // the locked sub device itself is unlocked on channel 0
        if (subDevice != null && channelId == subDevice.getId()) {
            channelNo = 0;
        }
        getM().unlock(pc, channelId, channelNo, password);
        // Cleared before the new timer subscribes, so only this request's timer can fire.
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

    /**
     * Stores the entered password on the device and saves it, then runs the unlock. Direct mode
     * goes through unlock(), which reads the saved password back. The other mode calls startUnlock
     * with the password. A window with no core does nothing.
     */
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

        if (isDirectUnlock) {
            unlock(channelId, "", true);
        } else {
            if (device == null) {
                return;
            }
            startUnlock(device, channelId, password);
        }
    }

    /**
     * Opens the alarm-output dialog for the selected channel. It returns without network (with a
     * message), in all-stop, in privacy mode, and for missing or offline devices. Shared devices
     * with no permitted channel get a message. New-style support is tried before the older query.
     * The 30000 ms timeout is armed, and the late-reply flag cleared, before the query starts.
     */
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

        if (device.isShareDevice() && SharePermissionUtil.INSTANCE.checkHavePermissionChannelList(device).size() == 0) {
            getV().showMessage(com.taltalia.core.R.string.sdk_err_share_no_period);
            return;
        }
        boolean doorEndSupportAlarmOutput = device.getDeviceAbility().isSupportAlarmOut();
        boolean newAlarmOut = device.getDeviceAbility().isSupportNewAlarmOut();

        // && binds tighter than ||, so the test reads: no old support, no new support, and either
        // isHsCloudDevice() is false or the device is IP-added with config "true".
        if (!doorEndSupportAlarmOutput && (!device.isHsCloudDevice()
                || device.isIpAdd() && device.getIsSupportConfig().equals("true")) && !newAlarmOut) {
            getV().showMessage(R.string.taltalia_key_preview_no_support_alarm_output);
            return;
        }
        getV().showLoading();
        jumpAlarmOutConfig = false;
        qvObservable = RxJavaUtils.WaitEx2(30000L, () -> _lambda$alarmOutputSwitch$6());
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

    /**
     * Leaves all-stop and restarts every window on the current page whose core is not playing;
     * with 4 windows on page 1 that is positions 4 to 7. Channels on every page are unmarked as
     * stopped first. The method returns false only when there is no core map, and by then the
     * flags have already changed.
     */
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

        int showCount = getPlayWindow().getWindowNum();
        int endWindow = (getPlayWindow().getCurrentPage() + 1) * showCount;
        int startWindow = getPlayWindow().getCurrentPage() * showCount;

        // The selected window's core becomes current before any window is started.
        setCurrentPc(getVideoPlayer().getQvPcMap().get(getPlayWindow().getCurrentPosition()));
        for (Integer index : getVideoPlayer().getQvPcMap().keySet()) {
            // 只显示当前页窗口
            if (index >= endWindow || index < startWindow) {
                continue;
            }
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(index);
            if (pc == null || QvPlayerCoreApi.isPlaying(pc)) {
                continue;
            }

            SubChannel channel = getVideoPlayer().getChannelMap().get(index);
            if (channel == null) {
                continue;
            }

            if (!TextUtils.isEmpty(pc.getCid())) {
                // Both branches start with isAudio false; cores that already had a cid also get
                // audio turned off on their item.
                setPlayParams(index, pc, channel, false);

                getVideoPlayer().getPlayerItem(index).setNeedAudio(false);
            } else {
                setPlayParams(index, pc, channel, false);
            }
        }
        return true;
    }

    /**
     * Enters all-stop and stops every window through stopAll, which takes liveStop as canReplay
     * and isAvi as isStop.
     */
    @Override
    public void allStopSwitch(boolean liveStop, boolean isAvi) {
        getPlayWindow().setAllStop(true);

        getV().showPlaySwitchView(true);

        getV().showVdpMenuType(false);
        stopAll(liveStop, isAvi);
    }

    /**
     * Applies a fisheye type and mode. Code 0 shows the result and rebuilds the grid from
     * fisheyeMode through newFishState. -15 means the type is not supported. Other codes and
     * errors are shown and leave the grid as it is.
     */
    @Override
    public void changeDeviceFisheyeState(String uid, int channelNo, String fisheyeType, String fisheyeMode) {
        getM().setDeviceFisheyeState(uid, channelNo, fisheyeType, fisheyeMode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this, false) {
                    @Override
                    public void onCustomNext(Integer ret) {
                        getV().hideLoading();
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
     * Exchanges the timer tasks of two positions. A missing task becomes a null value at the other
     * key, since LinkedHashMap stores null values.
     */
    private void swapTimeList(int target, int from) {
        TimerTask toTimerTask = snapThumbnailTaskList.get(target);
        TimerTask fromTimerTask = snapThumbnailTaskList.get(from);

        snapThumbnailTaskList.put(target, fromTimerTask);
        snapThumbnailTaskList.put(from, toTimerTask);
    }


    /**
     * Switches the selected window to another channel of the same device; listening and the stream
     * stop first. The method ends early for the same channel, for a device without multi-channel
     * support, for a disabled channel, or when a switch is already in flight. A device in state 4
     * that supports call hold switches on the open connection and shows status 4. Otherwise
     * previewSwitch stops the old channel and binds the window again.
     */
    @Override
    public void channelSwitch(SubChannel subChannel) {
        int channelNo = subChannel.getId();
        int position = getPlayWindow().getCurrentPosition();
        QvPlayerCore pc = getVideoPlayer().getQvPc(position);
        if(pc == null) return;

        pc.stopListen();
        pc.stop();
        Device device = DeviceManager.getDevice(pc.getCid());
        if(device == null) return;

        if(device.getCurrentShowChannel() == channelNo) return;
        if(!device.getDeviceAbility().isSupportMultiChannel() || !subChannel.isEnable()) {
            getV().showMessage(R.string.key_device_channel_not_support);
            return;
        }


        if(device.isDirectSwitch()) {
            LogUtil.i("direct switch...");
            return;
        }
        device.setCurrentChannelNo(channelNo);

        if(checkDevicePreview(pc) && device.getDeviceAbility().isSupportCallHold()) {
            device.setDirectSwitch(true);
            getM().directSwitchChannel(pc, channelNo);

            getV().showWindowStatus(pc, 4);
        } else {
            previewSwitch(pc, false, channelNo);
        }
        showDeviceChannelInfo(subChannel.getId(), device);
    }

    /**
     * True when the core exists and is in state 4. Presets, unlock, playback mode and direct
     * switching all require this.
     */
    public boolean checkDevicePreview(QvPlayerCore pc) {
        boolean isPreview = pc != null && pc.getPlayerState() == 4;
        if (!isPreview) {
            LogUtil.e("checkDevicePreview fail!");
        }
        return isPreview;
    }

    /**
     * Syncs the bottom menu with the window at pos after the base work. With no core, most menus
     * are disabled. A core that neither plays nor is paused shows the play button and, if a
     * channel is mapped, the privacy, human-track, arming and title state. A playing or paused
     * core hides the play button and shows fisheye, privacy, light, human-track and talk state
     * from its device. Light controls are hidden only when all three light states equal 3.
     */
    @Override
    protected void correctBottomMenuStatus(int pos) {
        super.correctBottomMenuStatus(pos);

        final QvPlayerCore tempPc = getCurrentPc();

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
                        // The title changes only when one is already shown and differs, so an
                        // empty title stays empty.
                        String tempName = getVideoPlayer().getChannelMap().get(getPlayWindow().getCurrentPosition()).getBean().getName();
                        if (!TextUtils.isEmpty(getV().getTitle()) && !TextUtils.equals(getV().getTitle(), tempName)) {
                            getV().showTitle(tempName);
                        }
                    }
                    getV().showDeviceArmingMenuView(false);
                    getV().refreshDeviceArmingViewState(dev.disarmState == 0, dev.isShowOnline());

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

    /**
     * Walks positions 0 to size - 1 of the core map. Each position's core is stopped if present,
     * and its overlays are reset to the add button with no privacy view, progress bar, refresh
     * button, background or state bar.
     */
    @Override
    public void clearAllView() {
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

    /**
     * Handles a tap on a window. The tapped core and its playback mode become current.
     * Drag-to-delete is offered for a window whose core has a cid and whose selected position
     * holds a channel, and for a hung-up VDP channel. When the selection really changes, the
     * background, sub menus, and record, audio and talk switches follow the new window; a stopped
     * window gets the default menu. Smart light is rechecked on the next playing report.
     */
    @Override
    public void clickPlayWindow(int page, int index, int position) {
        LogUtil.d("clickPlayWindow position = " + position);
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
        if (hangUpChannel != null && hangUpChannel.isVdpHangUp && pagedDragDropGrid != null) {
            pagedDragDropGrid.setIsPopDeleteView(true);
        }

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

    /**
     * Leaves PTZ mode: a single playing window returns to mode 0, zoomed on that window; otherwise
     * mode 2. With the bottom PTZ button, a previous window count other than 1 is restored.
     */
    @Override
    public void closePtzModeSwitch() {
        if (getPlayWindow().getWindowNum() == 1 && currentPcIsPlaying()) {
            switchPlayMode(0, getPlayWindow().getCurrentPosition());
        } else {
            switchPlayMode(2);
        }
        if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM && getPlayWindow().getLastWindowNum() != 1 && isViewAttached()) {
            getV().changeWindowNum(getPlayWindow().getLastWindowNum());
        }
    }

    /**
     * Shows the loader and adds the preset; the reply decides between success, the count check and
     * an error.
     */
    @Override
    public void addPreset(QvPlayerCore pc, PTZPresetBean presetBean) {
        if (pc == null) return;

        getV().showLoading();
        getM().addPreset(pc, presetBean, ret -> _lambda$addPreset$16(pc, ret));
    }

    /**
     * Drops every saved PTZ control bean.
     */
    public void clearDeviceReset() {
        ptzControlBeans.clear();
    }

    /**
     * Rechecks the selected window's smart-light state without opening the menu. Cloud devices,
     * and IP-added devices whose table uid is "true", check support first; others query the mode
     * on the current core. Mode -10 marks the channel unsupported and closes menu 3 if the window
     * is still selected. A valid mode is stored per position and shown for the selected window.
     */
    @Override
    public void correctSmartLightBackground() {
        int globalPos = getPlayWindow().getCurrentPosition();
        QvPlayerCore currentPc = getCurrentPc();
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        if (channel == null) {
            return;
        }
        Device device = DeviceManager.getDevice(channel.getCid());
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
                        PreviewPresenterQv.this.getVideoPlayer().getSmartList().put(globalPos, mode);

                        channel.getChanAbility().setSmartLight(1);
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

    /**
     * Resets the stream and smart-light sub menus for the selected window. Ability 0 disables
     * smart light and closes menu 3, announcing it only when isSwitchStream. Otherwise the stored
     * mode for the position is shown, 0 by default. With menu 1 or 3 open, a zero channel or
     * player state 5, 2 or 19 closes it. With no channel or no core, the stream shown falls back
     * to the channel's preview stream, or 2, and the menus reset.
     */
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
                getV().showSmartLightSwitchView(getVideoPlayer().getSmartList().get(globalPos, 0));
            }
            if (1 == getSecondMenuType() || 3 == getSecondMenuType()) {

                int playerState = pc.getPlayerState();
                if (channel.isZeroChannel() || playerState == 5 || playerState == 2 || playerState == 19) {

                    restoreWindowNumSwitchMenu();
                }

                if (isSwitchStream && channel.isZeroChannel() && !currentPcIsStop()) {
                    getV().showMessage(com.taltalia.eye.play.R.string.taltalia_key_device_zero_not_support);
                    return;
                }
            }

        } else {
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

    /**
     * Toggles between tile and equal-proportion views. Tile changes to equal proportion with flag
     * 1, and equal proportion changes back to tile with flag 0. Any other mode keeps its mode and
     * sends 0. The flag goes to every core through the model.
     */
    @Override
    public void corridorModeSwitch() {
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

    /**
     * Retries a failed window. Only stop reports for channels the user did not stop are counted. A
     * per-position counter restarts the core when it reads 0 or 5 and is then increased. So the
     * first failure restarts, the next four do not, the sixth restarts again, and later failures
     * never do.
     */
    @Override
    protected void dealPlayFailState(int globalPos, boolean isStop) {
        super.dealPlayFailState(globalPos, isStop);
        if (isStop) {

            if (this.isSetFish) {
                this.isSetFish = false;
            }

            // A position with no entry in the reconnect list reads as 0.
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

    /**
     * Handles each play state report; talk on other windows is ended before the base work. While
     * the layout is changing, nothing else runs. The window's state and record icon are updated.
     * For the selected window, while state watching runs, the frame rate is shown, with 0 for
     * states 0 and 5. The first state 4 on the selected window checks smart light once. Cancel and
     * continue flags set elsewhere stop or restart every window.
     */
    @Override
    protected void dealPlayStateChange(PlayStateResponse response) {
        int globalPos = getPlayWindow().getCurrentPosition();
        correctTalkPlay(globalPos);

        super.dealPlayStateChange(response);
        if (getPlayWindow().isChangeWindow()) {
            return;
        }

        updatePlayWindowByState(response.getGlobalPos(), response.getPlayState());
        correctDevRecordStatus(response.getGlobalPos());
        correctWindowMenuState(response);
        if (!mWatchPlayStateDisposable.isDisposed() && getPlayWindow().getCurrentPosition() == response.getGlobalPos()) {

            if (response.getPlayState() != 0 && response.getPlayState() != 5) {

                getV().showFrameRateView(response.getFrameBitRate());
            } else {
                if (isViewAttached()) {

                    getV().showFrameRateView(0);
                }
            }
        }

        if (response.getPlayState() == 4 && response.getGlobalPos() == globalPos && getVideoPlayer().isNeedCheckSmartLight()) {
            smartLightPositionChange();
            getVideoPlayer().setNeedCheckSmartLight(false);
        }
        if (Constants.isClickedCancel) {
            if (!getPlayWindow().isAllStop()) {
                allStopSwitch(true, false);
            }
            Constants.isClickedCancel = false;
        }
        if (Constants.isClickedContinue && Constants.isClickedContinueInPreview) {
            if (getPlayWindow()
                    .isAllStop() && response.getPlayState() == 5) {
                // The restart waits for all-stop and a state 5 report. Only the preview-side
                // continue flag is reset; the other flag stays set.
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

    /**
     * Removes the channel's "cid_id" entry from the saved human-track list and saves the list; an
     * absent entry changes nothing.
     */
    public void deleteDeviceShowHumanTrack(SubChannel channel) {
        List<String> strList = ListUtils.getStringToListData(SpUtil.getInstance().getShowHumanTrackDevice());
        if (strList.contains(channel.getCid() + "_" + channel.getId())) {
            strList.remove(channel.getCid() + "_" + channel.getId());
            String str = ListUtils.getListToStringData(strList);
            SpUtil.getInstance().setShowHumanTrackDevice(str);
        }

    }

    /**
     * Shows the PTZ loader and deletes the listed presets; on success the reply reloads the list.
     */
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

    /**
     * Only when a device was just picked (AppVariate.isSelectDevice) are VDP channels taken out of
     * the window map; the flag is cleared in every case. ConcurrentHashMap allows removal during
     * the loop.
     */
    @Override
    public void deleteVdpChannel() {
        ConcurrentHashMap<Integer, SubChannel> channelMap = getVideoPlayer().getChannelMap();
        if (AppVariate.isSelectDevice) {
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

        AppVariate.isSelectDevice = false;
    }

    /**
     * Empties one window. Its snapshot timer is cancelled first, and without a core the method
     * returns there, leaving the channel map untouched. Otherwise the recording ends, the channel
     * flags reset and its device points back at that channel, and the core stops. The window's
     * channel, player item, playback mode, calendar, smart-light and record entries are removed
     * before dealStopState. The keep-screen-on flag is cleared once the core map is empty.
     */
    @Override
    public void deleteWindow(final int globalPos) {
        TimerTask t = this.snapThumbnailTaskList.get(globalPos);
        if (t != null) {
            t.cancel();
        }
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);

        if (pc == null) {
            return;
        }

        if (pc.isRecording()) {
            recordSwitch("");
        }

        final SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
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
        // This key is the core's "cid,channelNo", the same key that checkPlaybackMode and
        // switchPlaybackMode write.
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
        if (getVideoPlayer().getQvPcMap().size() == 0) {
            // 128: FLAG_KEEP_SCREEN_ON
            getV().getActivity().getWindow().clearFlags(128);
        }
    }

    /**
     * Opens the face menu only for a playing, non-zero channel whose device supports face compare;
     * otherwise it shows the unsupported message.
     */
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

    /**
     * Builds the bottom menu state for the selected channel, using the constructor defaults when
     * there is no channel or device. It also updates the VDP menu type on the view. The mic
     * follows intercom ability on single-channel devices and is on for others. VDP devices then
     * need audio-in and channel talk for the mic, and lock ability, permission and an enabled lock
     * for unlock. Smart light is off for IoT devices and on for IP-added devices with no ability
     * object. Alarm out needs either kind of support.
     */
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
                menuEnable.setSupportUnlock(true);
            }
        }

        // An empty power string enables both PTZ and playback. A non-empty one is copied into the
        // device's permission info and split on commas: "2" enables PTZ and "3" playback, so "1,3"
        // gives playback only.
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

    /**
     * Toggles human tracking on the selected playing, non-zero window. State 0 becomes 1 and state
     * 1 becomes 0, each with a message; other states, such as -99, are sent unchanged. The core
     * sends the value as light type 5, the type onGetLightAlarmState reads back for human
     * tracking.
     */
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
        if (channel.isHumanTrackState == 0) {
            channel.isHumanTrackState = 1;
            getV().showMessage(com.taltalia.eye.play.R.string.key_humantrack_disable_message);
        } else if (channel.isHumanTrackState == 1) {
            channel.isHumanTrackState = 0;

            getV().showMessage(com.taltalia.eye.play.R.string.key_humantrack_enable_message);
        }
        mPCurrent.setLightAlarmState(5, channel.isHumanTrackState);

    }

    /**
     * Changes a device password through the model. On success, a device with the same channel
     * count only refreshes its windows, while a changed count reloads the preview. Ability and
     * sub-channel names are then fetched again.
     */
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

    /**
     * Only for start-up mode 0, the first "&" field of the saved mode. It moves the grid to page
     * currentIndex, or to 0 when that index is past the saved map or has no saved card: with three
     * saved cards, index 5 becomes 0.
     */
    @Override
    public void moveToDefaultPage(int currentIndex) {
        String startUpMode = SpUtil.getInstance().getStartUpMode();
        if (startUpMode != null && startUpMode.contains("&")) {
            if (Integer.parseInt(startUpMode.split("&")[0]) == 0) {
                Map<Integer, ChannelCard> channelHashMap = SpUtil.getInstance().getPreviewChannelMap();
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

    /**
     * Chooses the page after a restore. If both the saved last window and the selected window hold
     * channels, the page is the key whose channel equals the selected window's channel. If either
     * is empty, the first map entry wins. The index is reset to 0.
     */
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

    /**
     * Runs after a window finishes starting. Devices needing a time sync get one, and the title is
     * refreshed. A VDP window turns audio on once per setPlayParams, unless the preview was
     * reached from a call. Reaching it from a call on an IoT or VDP device opens talk once and
     * clears the call flag.
     */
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

        if (!channel.isPlayComplete && channel.getDevice().isVdpDevice()) {
            if (!AppVariate.isCallToPreview) {
                channel.isPlayComplete = true;
                audioSwitch(pos);
            }
        }

        if (AppVariate.isCallToPreview && (channel.getDevice().isIotDevice() || channel.getDevice().isVdpDevice())) {
            AppVariate.isCallToPreview = false;
            talkSwitch();
        }
    }

    /**
     * Rebuilds paging after a window count change and passes the new count to the adapter. The
     * bookkeeping runs only when forced (acadasb) or when the count changed. Going to one window,
     * the page becomes pos. Between two multi-window counts, pos is split into page and index,
     * clamped to the last used key. Going from one window to many, index and page come from pos
     * and the total is turned into pages.
     */
    @Override
    public void onWindowNumChange(int lastWindow, int windowNum, int pos, boolean acadasb, boolean isChangerType, int sumNum) {
        AppVariate.previewWindow = windowNum;
        if (windowNum != 1) {
            getV().showZoomSizeView("", false);
        }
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
                // sum is the highest window key plus one: keys 0, 3 and 9 give 10.
                sum = sum + 1;
                if (lastWindow != windowNum) {
                    // A previous count of 0 is treated as 4.
                    int lw = lastWindow == 0 ? 4 : lastWindow;
                    getPlayWindow().setLastGlobalPos(pos);
                    getPlayWindow().setLastWindowNum(lw);
                    int temp = lw * (getPlayWindow().getCurrentPage() + 1);
                    if (sumNum < 0) {
                        if (sum > temp) {
                            // Rounds the window total up to whole old pages: sum 10 with lw 4
                            // gives 12. A sum that fits within the current page range uses that
                            // range instead.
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
                // The single-window total is capped at 256, the same bound clearMore uses for
                // cores.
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

                int newPage = pos / windowNum;
                int newIndex = pos % windowNum;
                // Clamps the target page. pos 10 with 4 windows and highest key 5 would give page
                // 2; since key 5 sits on page 1, the result becomes page 1, index 1.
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
                sumTemp = (pos > sumTemp ? pos : sumTemp) + 1;
                if (sumNum < 0) {
                    if (sumTemp > temp) {
                        sumNum = sumTemp;
                    } else {
                        sumNum = temp;
                    }
                }
                // Turns the window total into a page count by rounding up. pos 6 with highest key
                // 6 and lastWindow 1 gives 7, and with 4 windows that is 2 pages.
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

    /**
     * Pauses or resumes the selected window when its core is in state 4 or 5. Pausing (core not
     * stopped) marks the channel stopped and paused unless isShowBg, snaps a thumbnail and shows
     * the background. It then ends any recording, stops the core and shows the play button.
     * Resuming clears both marks and binds the window again through setPlayParams with audio off.
     */
    @Override
    public void pauseOrResumePlay(boolean isShowBg) {
        int position = getPlayWindow().getCurrentPosition();
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(position);
        if (getCurrentPc() != null && (getCurrentPc().getPlayerState() == 4 || getCurrentPc().getPlayerState() == 5)) {
            if (!getCurrentPc().isStop()) {
                //暂停该页面
                SubChannel info = getVideoPlayer().getChannel(position);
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
                    this.setPlayParams(position, pc, subChannel, false);
                    getV().showPlaySwitchView(false);
                }
            }
        }
    }

    /**
     * Refreshes every device's online status on an io thread and logs when done; no other method
     * here waits for it.
     */
    @Override
    public void preConnect() {
        LogUtil.i("preConnect start");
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

    /**
     * Makes sure a core exists for every window about to show, flagging the layout as changing so
     * state reports are skipped meanwhile. In single choice mode only one position gets a core:
     * the last position for one window, the selected one otherwise. In multiple mode, every
     * position up to the end of the current page gets a core if it already had a key or holds a
     * channel; windowNum 4 on page 2 covers 12 positions. clearMore then stops cores outside the
     * kept pages.
     */
    @Override
    public void preparePcList(int windowNum) {
        if (!isViewAttached()) {
            return;
        }
        getPlayWindow().setChangeWindow(true);
        int size = getVideoPlayer().getChannelMap().size();
        int pcSize = getVideoPlayer().getQvPcMap().size();
        int windowCount = windowNum * (getPlayWindow().getCurrentPage() + 1);
        LogUtil.i("channelSize = " + size + "，pcSize = " + pcSize + ",windows=" + windowCount);
        if (getDevChoiceMode() == ChoiceMode.SINGLE) {
            int position;
            if (windowNum == 1) {
                position = getPlayWindow().getLastGlobalPos();
            } else {
                position = getPlayWindow().getCurrentPosition();
            }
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

    /**
     * Toggles between preview and playback; PTZ mode is left first. Coming back from playback
     * marks the channel stopped, tells the view to close playback and posts
     * MessageScreenChangeEvent(true). Otherwise a non-zero channel sets the preview-to-playback
     * flag and opens playback.
     */
    @Override
    public void previewJumpPlaybackSwitch() {
        AppVariate.isCallToPreview = false;
        int position = getPlayWindow().getCurrentPosition();
        SubChannel channel = getVideoPlayer().getChannel(position);
        if (getPlayWindow().isPtzMode()) {
            ptzModeSwitch();
        }
        if (AppVariate.isPlaybackJumpPreview) {
            AppVariate.isPlaybackJumpPreview = false;
            if (channel != null) {
                channel.setStop(true);
            }
            getV().showJumpPlayback(channel, false);
            //发送回放到预览互跳消息
            EventBus.getDefault().post(new MessageScreenChangeEvent(true));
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

    /**
     * Opens playback for the selected channel. A channel without playback permission is refused
     * only while the view is attached, and zero channels are refused. The pause, hang-up and
     * privacy marks are cleared. A VDP device opens playback for its shown sub-channel, and only
     * if the window's channel allows playback.
     */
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
            AppVariate.isPreviewJumpPlayback = true;
            AppVariate.isPlaybackJumpPreview = false;
            if (channel.isPause()) {
                channel.setPause(false);
            }
            channel.isVdpHangUp = false;
            channel.isPrivacyModeUp = false;
            if (qvDevice != null && qvDevice.isVdpDevice()) {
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

    /**
     * Starts or stops the preview of channelNo on a core, and always ends by binding the selected
     * window through setPlayParams with audio on. Starting needs a bound device; an unbound one is
     * stopped, checked, and retried on success. Shared devices also need preview permission. A
     * negative play result falls back to the stop path, which clears the direct-switch flag and
     * stops through the model.
     */
    @Override
    public void previewSwitch(QvPlayerCore pc, boolean isStart, int channelNo) {
        int position = getPlayWindow().getCurrentPosition();
        Device dev = DeviceManager.getDevice(pc.getCid());
        if (dev == null) return;

        if (isStart) {
            LogUtil.i("isBindDevice=" + dev.isBindDevice());
            //检查设备绑定状态
            if (!dev.isBindDevice()) {
                previewSwitch(pc, false, channelNo);
                // The bind check runs after the stop; its callback starts the preview again
                // through the retry method.
                DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), dev, () -> _lambda$previewSwitch$26(pc, channelNo));
                return;
            }

            LogUtil.i("allowPreview=" + dev.getDevicePermissionInfo().allowPreview());
            if (dev.isShareDevice() && !dev.getDevicePermissionInfo().allowPreview()) {
                previewSwitch(pc, false, channelNo);
                return;
            }
            LogUtil.i("start play");
            //启动预览
            int ret = getM().play(pc, channelNo);
            LogUtil.i("start play ret: " + ret);
            if (ret < 0) previewSwitch(pc, false, channelNo);
        } else {
            dev.setDirectSwitch(false);
            //关闭预览
            if (getM() != null) getM().stop(pc, channelNo);
        }

        setPlayParams(position, pc, DeviceManager.getSubChannel(dev.getCid(), channelNo), true);
    }

    /**
     * Toggles privacy mode for the selected non-zero channel when there is a network. A core not
     * in state 4 is accepted only while privacy is already on. Recording on the selected window
     * stops before the request.
     */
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
        if (getCurrentPc() != null && getCurrentPc().getPlayerState() != 4
                && !channel.isPrivacyMode) return;

        stopRecord(getPlayWindow().getCurrentPosition(), pc);

        getV().showLoading();
        getM().setPrivacyModeSwitch(channel, result -> _lambda$privacyModeSwitch$34(channel, result));
    }

    @Override
    public void ptzControl(QvPlayerCore pc, int command) {
        getM().ptzControl(pc, command);
    }

    /**
     * Enters or leaves PTZ mode. Entering needs a playing window and, for IoT channels, PTZ
     * ability. Cloud type 1 uses protocol 1 for IoT and 2 otherwise, and opens at once. Other
     * cloud types use protocol 3 and open after deviceOpen replies, whatever its code. Leaving
     * returns to mode 0 on a single playing window, or mode 2 otherwise, and restores the previous
     * window count when the PTZ button is at the bottom.
     */
    @Override
    public void ptzModeSwitch() {
        if (!getPlayWindow().isPtzMode()) {
            boolean isZero = currentIsZeroChannel();
            // A zero channel that is not stopped is refused here only while the view is attached.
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
                if (type == 1) {
                    ptzProtocol = channel.isIotDevice() ? 1 : 2;
                } else {
                    ptzProtocol = 3;
                }

                pc.setPtzProtocol(ptzProtocol);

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
            if (getPlayWindow().getWindowNum() == 1 && currentPcIsPlaying()) {
                switchPlayMode(0, getPlayWindow().getCurrentPosition());
            } else {
                switchPlayMode(2);
            }
            if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM) {
                if (getPlayWindow().getLastWindowNum() != 1) {
                    if (isViewAttached()) {
                        getV().changeWindowNum(getPlayWindow().getLastWindowNum());
                    }
                }
            }
        }
    }

    /**
     * Resets PTZ for a device channel behind a loader; the reply shows success or the code.
     */
    @Override
    public void ptzReSet(Device dev, int channel) {
        getV().showLoading();
        getM().ptzReSet(dev, channel, result -> _lambda$ptzReSet$35(result));
    }

    /**
     * Reads fisheye settings behind a loader and hands the channel section to the view.
     */
    @Override
    public void queryDeviceFisheyeState(String cid) {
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

    /**
     * Reads the fisheye mode of an IP-added device. When the comma-separated value differs from
     * the stored model, it is stored on the device and in the mode field. Each entry then drives
     * channel i + 1, as in newFishState, and the preview refreshes after each entry. Unlike
     * newFishState, the grid is not rebuilt.
     */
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
                            // This local array shadows the field of the same name, which was set
                            // on the line before.
                            String[] mode = channel.fishEye.fisheyeMode.value.split(",");
                            for (int i = 0; i < mode.length; i++) {
                                List<Channel> channels = dev.getChannelList();
                                List<SubChannel> subChannels = dev.getSubChannelList();
                                Iterator<Channel> channelIterator = channels.iterator();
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

    /**
     * Loads the device list, showing a loader only when the cache is empty. An IP-added device
     * with no stored uid gets a cloud lookup. A uid starting with "um" marks the device as not
     * fisheye, and any other uid fetches its QR code for the category. Other devices prune shared
     * channels and read fisheye state from the shadow. The list is shown right away, and the
     * lookups update the devices when they reply.
     */
    @Override
    public void queryDeviceList() {
        if (DeviceManager.getDeviceList().size() <= 0) {
            getV().showTopDeviceListLoading();
        }
        getM().queryDeviceList()
                .subscribe(new CustomObserver<AppComResult<List<Device>>>(this, false) {
                    @Override
                    public void onCustomNext(AppComResult<List<Device>> result) {
                        super.onCustomNext(result);
                        if (!isViewAttached()) return;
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

    /**
     * Reuses a cached upgrade status saved today when it is 4, showing the dialog unless the user
     * chose never to show it. Every other case deletes the cached record and queries again, and
     * the reply saves a fresh one.
     */
    @Override
    public void queryUpgradeStatus(Device device) {
        DeviceUpgradeStatusInfo deviceUpgradeStatusInfo = AppDatabase.getDeviceUpgradeStatusInfo(device.getCid());
        if (deviceUpgradeStatusInfo != null) {
            LocalDate day = LocalDate.now();
            String time = day.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            LogUtil.i("UpgradeStatus", "===数据库存储=" + deviceUpgradeStatusInfo.time + "===" + deviceUpgradeStatusInfo.status);
            // a status stored today is reused instead of querying again
            if (time.equals(deviceUpgradeStatusInfo.time)) {
                if (deviceUpgradeStatusInfo.status == 4) {
                    device.setUpgradeStatus(deviceUpgradeStatusInfo.status);
                    device.setLatestVersion(deviceUpgradeStatusInfo.latestVersion);
                    if (deviceUpgradeStatusInfo.isNeverShow) return;
                    getV().showUpgradeDialog(device);
                    return;
                }
            }
        }
        AppDatabase.deleteDeviceUpgradeStatusInfoByUid(device.getCid());
        getM().getUpgradeStatus(device, qvResult -> _lambda$queryUpgradeStatus$24(device, qvResult));
    }

    /**
     * Starts or stops a recording for a player item; asking for the current state does nothing.
     * Starting waits while a model-1 device with fps modify has not reported its fps, and it
     * refuses fps 2 with a message. The model is only called when the item plays. The item's flag
     * and the view follow the request either way.
     */
    public void recordSwitch(PlayerItem item, boolean isRecord) {
        LogUtil.i("recordSwitch: " + item.getTag() + "  " + isRecord);
        if (!checkDevice(item)) return;
        if (item.isRecording == isRecord) return;
        if (isRecord) {
            if (item.getDevice().getDeviceModel() == 1 && item.getDevice().getDeviceAbility().isSupportFpsModify() && !item.isQueryFps) {
                LogUtil.i("wait fps...");
                return;
            } else if (item.getDevice().getFps() == 2 && isViewAttached()) {
                getV().showMessage(com.taltalia.eye.play.R.string.key_record_fail_fps_hint);
                return;
            }
            if (item.isPlaying) getM().recordSwitch(item, true, recordResult -> _lambda$recordSwitch$27(recordResult));
        } else {
            getM().recordSwitch(item, false, recordResult -> _lambda$recordSwitch$28(recordResult));
        }
        item.isRecording = isRecord;
        if (isViewAttached()) getV().showRecordState(item, isRecord);
    }

    /**
     * Reloads devices from the SDK behind a loader and handles each device as queryDeviceList
     * does. It then opens the first pending share with status 0, at most one dialog.
     */
    @Override
    public void refreshDevListAndCheckNewShare() {
        if (!isViewAttached()) return;
        getV().showLoading();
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
                        for (Device waitDevice : DeviceManager.getWaitAcceptShareDevList()) {
                            if (waitDevice.getShareStatus() == 0) {
                                getV().showWaitAcceptShareDialog(getContext(), waitDevice);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Refreshes fisheye data for the selected core's device: IP-added fisheye devices use
     * queryDeviceFisheyeStateIpAdd, other fisheye devices the shadow through
     * updateDeviceInfo(String).
     */
    public void refreshDevice() {
        if (getCurrentPc()!=null) {
            Device device =  DeviceManager.getDevice(getCurrentPc().getCid());
            if (device!=null && device.isIpAdd() && device.isFishDevice()) {
                queryDeviceFisheyeStateIpAdd(device.getCid());
            }else if (device!=null && device.isFishDevice()) {
                updateDeviceInfo(getCurrentPc().getCid());
            }
        }
    }

    /**
     * Restarts one window unless it lacks a channel or core, or its channel was stopped by the
     * user.
     */
    @Override
    public void refreshPlay(int globalPos) {
        LogUtil.d("refreshPlay globalPos=" + globalPos);
        SubChannel channel = getVideoPlayer().getChannelMap().get(globalPos);
        QvPlayerCore qvCore = getVideoPlayer().getQvPcMap().get(globalPos);
        if (channel == null || channel.isStop() || qvCore == null) return;
        stopPlayerCore(qvCore, true);
        setPlayParams(globalPos, qvCore, channel, true);
    }

    public void removeDeviceReset(String sn) {
        ptzControlBeans.remove(sn);
    }

    /**
     * Restores which channel sits in which window at start-up. The saved start-up mode looks like
     * "m&name:..."; m = 1 loads the favorites group "name" unless coming from favorites. Saved
     * cards are compacted to 0, 1, 2, skipping gone devices or channels, so cards at 0 (device
     * gone), 2 and 5 become windows 0 and 1. Mode 0 with one channel forces one window. Other
     * modes reset the last index and use 4 windows for several channels. Audio, all-stop and
     * window count then come from preferences.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void restoreLastPreviewStateMessage() {
        LogUtil.i("restoreLastPreviewStateMessage");
        HashMap<Integer, ChannelCard> lastPreviewChannelMap = SpUtil.getInstance().getPreviewChannelMap();
        String startUpMode = SpUtil.getInstance().getStartUpMode();
        if (!AppVariate.isCollectToPreview && startUpMode != null && startUpMode.contains("&")
                && 1 == Integer.parseInt(startUpMode.split("&")[0]) && startUpMode.split("&").length > 1) {
            lastPreviewChannelMap = getCollectDevice(startUpMode.split("&")[1].split(":")[0]);
        }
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
            // An empty result keeps the previous window map.
            if (channelMap.size() > 0) getVideoPlayer().setChannelMap(channelMap);

            if (startUpMode != null && startUpMode.contains("&")) {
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

    /**
     * Same restore from the last saved preview map, without the start-up mode checks: several
     * channels use 4 windows, one channel uses 1.
     */
    @SuppressLint("WrongConstant")
    public void restoreLastPreviewStateMessageReset() {
        LogUtil.i("restoreLastPreviewStateMessage");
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

    /**
     * Closes the open second menu and tells the view, only when one is open.
     */
    @Override
    public void restoreWindowNumSwitchMenu() {
        if (mSecondMenuType != 0) {
            mSecondMenuType = 0;
            getV().showSecondMenuView(mSecondMenuType, ScreenUtils.isPortrait(getContext()));
        }
    }

    /**
     * For start-up mode 0 only, saves the window map compacted to 0, 1, 2 over entries whose
     * device still exists, along with the audio flags, window count and all-stop state. The last
     * index starts as the current page and is replaced by the compacted index of the window keyed
     * by that page: keys 0 and 3 with page 3 save index 1. The device manager's last maps get the
     * same data.
     */
    @Override
    public void saveLastPreviewChannel() {
        SpUtil.getInstance().setLastWindowIndex(getPlayWindow().getCurrentPage());
        String startUpMode = SpUtil.getInstance().getStartUpMode();
        if (startUpMode != null && startUpMode.contains("&")) {
            String[] startups = startUpMode.split("&");
            if (0 == Integer.parseInt(startups[0])) {
                DeviceManager.getInstance().getLastCardMap().clear();
                DeviceManager.getInstance().getLastConvertNeedAudioMap().clear();
                DeviceManager.getInstance().getChannelMap().putAll(getVideoPlayer().getChannelMap());
                ConcurrentHashMap<Integer, SubChannel> oldChannelMap = getVideoPlayer().getChannelMap();
                HashMap<Integer, ChannelCard> channelMap = new HashMap<>();
                int currentWindowSize = 0;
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

    /**
     * Writes an older-style alarm output for the selected channel behind a loader.
     */
    @Override
    public void setAlarmOutConfig(QvAlarmOut alarmOut) {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubDevice channel = (SubDevice) getVideoPlayer().getChannel(globalPos);
        if (channel == null) return;
        getV().showLoading();
        getM().setAlarmOutConfig(channel.getCid(), channel.getId(), alarmOut, errorCode -> _lambda$setAlarmOutConfig$9(errorCode));
    }

    /**
     * Sets a fisheye type and mode, ending talk and recording on the current core first. Whatever
     * the code, the result is shown and the grid is rebuilt from actionMold through newFishState.
     */
    @Override
    public void setDeviceFisheyeState(String uid, int cenerType, String url, String actionMold) {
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

    /**
     * Changes share status behind a loader; success reloads the device list.
     */
    @Override
    public void setDeviceShareStatus(String cid, boolean isSharePlus) {
        getV().showLoading();
        getM().setDeviceShareStatus(cid, isSharePlus, code -> _lambda$setDeviceShareStatus$21(code));
    }

    /**
     * Adds the channel's "cid_id" to the saved human-track list when absent.
     */
    public void setDeviceShowHumanTrack(SubChannel channel) {
        List<String> listStringData = ListUtils.getStringToListData(SpUtil.getInstance().getShowHumanTrackDevice());
        if (!listStringData.contains(channel.getCid() + "_" + channel.getId())) {
            listStringData.add(channel.getCid() + "_" + channel.getId());
            String listToStringData = ListUtils.getListToStringData(listStringData);
            SpUtil.getInstance().setShowHumanTrackDevice(listToStringData);
        }
    }

    /**
     * Writes a new-style alarm output. UVR devices whose type lacks "NVR" send status -1 when the
     * switch state is 1 and 0 otherwise. Other devices send the delay converted by ConvertUtils.
     * The channel id is sent only when isXVRControlIPC is set, and -1 otherwise.
     */
    @Override
    public void setNewAlarmOutConfig(NewAlarmOutInfo.Channel alarmOut) {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubDevice channel = (SubDevice) getVideoPlayer().getChannel(globalPos);
        if (channel == null) return;
        Device device = DeviceManager.getDevice(channel.getCid());
        if (device == null) return;
        getV().showLoading();
        int status = -1;
        int d = -1;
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

        if (alarmOut.isXVRControlIPC) {
            d = alarmOut.id;
        }
        getM().setNewAlarmOutConfig(channel.getCid(), d, status, alarmOut.port, alarmOut.alarmout.status,
                code -> _lambda$setNewAlarmOutConfig$10(code));
    }

    /**
     * Writes a local NVR alarm output: the delay string is parsed as the status, -1 goes as the
     * channel and the output id as the port. Integer.parseInt throws on a non-numeric delay.
     */
    @Override
    public void setNewNvrAlarmOutConfig(NewAlarmOutInfo.LocalChannel alarmOut) {
        int globalPos = getPlayWindow().getCurrentPosition();
        SubDevice channel = (SubDevice) getVideoPlayer().getChannel(globalPos);
        if (channel == null) return;
        getV().showLoading();
        int status = Integer.parseInt(alarmOut.delay.value);
        int d = -1;

        getM().setNewAlarmOutConfig(channel.getCid(), d, status, alarmOut.id, alarmOut.status,
                code -> _lambda$setNewNvrAlarmOutConfig$11(code));

    }

    /**
     * Binds a channel to a window's core and starts it. A null channel, core or view, or an
     * unknown device, returns at once. Otherwise it clears hang-up and privacy marks, records the
     * channel in the map and grid, and stops the core if its connection differs. It then updates
     * the core's cid, channel and stream, resets the thumbnail counters and installs the talk and
     * device listeners. A surface is found or made for the window; with no play cell, the method
     * returns before play().
     */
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
        // Hardware decoding follows the saved preference on every bind.
        QvJniFunc.openHwdecode(SpUtil.getInstance().isOpenHardDecoding());
        // With clickManyWindow set, stream 1 is lowered to 2 on the channel before the core is
        // updated; other streams pass through unchanged.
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
        // Six playing reports pass before the thumbnail snaps; see dealThumbnailCountDown.
        playerItem.setThumbnailCountDown(6);
        playerItem.thumbnailCount = 6;

        //判断连接模式是否是局域网，只适用于iot设备
        boolean isRemote = channel.isIotDevice() && !channel.isLocalMode() && !channel.getDevice().isHaveMultiChannel();
        pc.setPreConnectTalkConnect(isRemote);

        pc.setTalkStatusListener(new QvBasePlayCore.TalkStatusListener() {
            @Override
            public void onQuery(int status) {
                LogUtil.e("talk status error: " + status);
                // Statuses -1, 0, 2 and 4 are normal and ignored. Any other status shows a talk
                // failure if this core was talking, then closes talk on the current core and turns
                // Bluetooth off.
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
        if (!pc.isRecording()){
            if (getV()!=null){
                getV().showPlayWindowRecordIconView(position,false);
            }
        }
        if (getM()!=null){
            getM().setDeviceCallback(pc,new QvPlayerCore.DeviceCallBackImp(){
                @Override
                public void onDeviceSynchronizationTime(int state) {
                    // State 1 asks for a time sync of the core's device and ignores the result.
                    if (state == 1){
                        Device device = DeviceManager.getDevice(pc.getCid());
                        DeviceHelper.getInstance().timeSync(device, res->{});
                    }
                }

                // On a hang-up, VDP devices stop the core and other devices pause it. The channel
                // is marked hung up, with privacy-up also set for type 0x0F, before
                // dealDeviceHangUp runs.
                @Override
                public void onDeviceHangUp(int type) {
                    if (!isViewAttached()) return;
                    Device device = DeviceManager.getDevice(pc.getCid());
                    if (device!=null){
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
                    // Attachment info is applied only when it belongs to the selected window's
                    // device. It is saved and merged into the device manager, and the unlock
                    // button then follows whether the sub-channel has an enabled lock.
                    if (!isViewAttached())  return;
                    int currentPosition = getPlayWindow().getCurrentPosition();
                    SubDevice channel = getVideoPlayer().getChannel(currentPosition);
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
                    // The ability string and object are replaced only when the stored string is
                    // empty or different.
                    String newAbility = ability.getStringData();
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
                    // OSD info reporting device type 1 is not shown.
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
                    // Device-side record info is handled only when AppConfig enables it.
                    if (AppConfig.IS_SUPPORT_DEVRECORD_STATE && isViewAttached()){
                        ChannelRecordInfo channelRecordInfo = new ChannelRecordInfo(recordInfo);
                        updateDevRecordState(channelRecordInfo);
                    }
                }

                // Unlock reply; the pending timer is cleared first, so no timeout follows. 0 maps
                // to state 2, -1 to 6 with a new password prompt, -10029 to 5, and any other code
                // to 3 with a prompt.
                @Override
                public void onUnlockRet(int state) {
                    if (!isViewAttached())  return;
                    int currentPagePosition = getPlayWindow().getCurrentPosition();
                    forcePlayerItem = getVideoPlayer().getPlayerItem(currentPagePosition);
                    Device device = DeviceManager.getDevice(pc.getCid());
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
                    getV().hideLoading();
                }

                @Override
                public void onGetDevicePtzEnableState(int channelIndex, List<Integer> list) {
                    // Keyed "cid:index" with a colon, unlike the comma keys of the playback map.
                    String key = pc.getCid() + ":" + channelIndex;
                    DeviceManager.getInstance().getDeviceEnablePtzStateMap().put(key, list);
                }

                @Override
                public void onDeviceAviChange(boolean isNeedAviFile) {
                    // The flag is inverted: a reply that needs no AVI file passes true.
                    getV().setRealtimeOrFluentStatus(!isNeedAviFile);
                }

                @Override
                public void onSetLightAlarmStateResult(int state) {
                    LogUtil.i("==onSetLightAlarmStateResult=======result===="+state);
                    // State 3 from setting a light shows the manual-close tip.
                    if (state==3){
                        getV().showMessage(com.taltalia.eye.play.R.string.K9626_WarningLight_Manualclosetip);
                    }
                }
                @Override
                public void onGetLightAlarmState(int channelNo, int lightType, int index, int state) {
                    // Light reply by type. Type 2 (red-blue light), 3 (siren) and 4 (fill light)
                    // store their state and send all three to the view. Type 5 is human tracking:
                    // it saves support and refreshes the selected window. State 3 leaves types 2
                    // to 4 untouched, while for type 5 it resets tracking to -99 and drops the
                    // channel from the saved list.
                    LogUtil.i("onGetLightAlarmState=====channel1:"+channelNo+" type : "+lightType + " index:"+index +" state:"+state );

                    boolean isOpen;
                    if (state!=3){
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
                            if (channel.equals(getVideoPlayer().getChannel(currentPosition))){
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
                            if (channel.equals(getVideoPlayer().getChannel(currentPosition))){
                                if (channel.isHumanTrackState==0){
                                    isOpen = true;
                                }else {
                                    isOpen = false;
                                }
                                getV().refreshHumanTrackViewState(isOpen);
                            }
                        }
                    }

                    super.onGetLightAlarmState(channelNo, lightType, index, state);
                }
            });
        }
        if (isViewAttached()){
            getPlayWindow().setPagedDragDropGrid(getV().getPagedGrid());
        }
        // An existing surface is reused, and a zoomed one is reset.
        MyGLSurfaceView svPlayView = PlayWindowHelper.getSvPlayView(position, getPlayWindow());
        if (svPlayView!=null){
            if (svPlayView.currentScale>1.0f){
                svPlayView.update();
            }
        }
        // Only with 16 windows on Build.VERSION_CODES.P. Binding position 48 removes surfaces 0 to
        // 47. Binding position 0 with 32 or more cores removes surfaces from the core count down
        // to 17: 40 cores removes 40 to 17.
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
        // With no surface yet, a new non-touch surface is made, given double-tap and zoom
        // handlers, and added to the window's cell.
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
                    // A double tap resets a zoomed view. Otherwise it leaves zoom mode and returns
                    // to the previous window count, treating a previous count of 1 as 4.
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
        // The core gets the surface when it has none or when a new one was just built.
        if (pc.getPlayView() == null || createPlayView) {
            pc.setPlayView(svPlayView, QvPlayParams.PLAYTYPEOFCOMMON);
        }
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

    /**
     * An active phone call closes a running talk on the current core.
     */
    @Override
    public void setTelephoneStatus(boolean status) {
        super.setTelephoneStatus(status);
        if (telephoneStatus && getCurrentPc() != null && getCurrentPc().isTalking()) {
            talkSwitch();
        }
    }

    /**
     * Moves the camera to a preset; this needs a live preview.
     */
    @Override
    public void setPreset(QvPlayerCore pc, PTZPresetBean bean) {
        if (!checkDevicePreview(pc)) return;
        getV().showPTZControlLoading(true);
        getM().setPreset(pc, bean, index -> _lambda$setPreset$17(index));
    }

    /**
     * Deletes every window showing the cancelled device and closes its second menu dialog.
     */
    @Override
    public void shareCancel(String deviceId) {
        for (int i : getVideoPlayer().getChannelMap().keySet()) {
            SubChannel channel = (SubChannel) getVideoPlayer().getChannelMap().get(i);
            if (channel == null || !channel.getCid().equals(deviceId))
                continue;
            deleteWindow(i);
            getV().disHideSecondMenuDialog();
        }
    }

    /**
     * Opens the password dialog for the channel's device; choosing a device there retries through
     * modifyDevicePwd.
     */
    @Override
    public void showPwdErrorDialog(SubChannel ch) {
        modifyPwdDialog = DialogUtils.showModifyPwdDialog(getV().getActivity(), ch.getDevice(), selectedDevice -> _lambda$showPwdErrorDialog$29(selectedDevice));
        modifyPwdDialog.show();

    }

    /**
     * Toggles the smart-light menu; an open menu 3 closes. Otherwise, for a playing non-zero
     * window, IP-added devices always query. Other devices with unknown ability (-1) take it from
     * the device ability. Known support queries only when the device is not a multi-channel one
     * with isHsCloudDevice() true. Ability 0 shows unsupported and disables the control.
     */
    @Override
    public void smartLightMenuSwitch() {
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
            int smartLight = channel.getChanAbility().getSmartLight();
            if (device.isIpAdd()) {
                querySmartLight(currentPc, channel, currentPosition);
            } else if (smartLight != 0 && (!device.isHsCloudDevice() || device.getChannelNum() <= 1)) {
                // 能力未知时按设备能力判断是否支持
                if (smartLight == -1) {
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

    /**
     * Sets a smart-light mode on the selected playing window; a window that is not playing falls
     * back to the menu toggle. Success stores the mode. -2 shows a timeout, -10 marks the channel
     * unsupported and disables the control, and anything else shows a failure.
     */
    @Override
    public void smartLightSwitch(final int newMode) {
        if (!currentPcIsPlaying()) {
            smartLightMenuSwitch();
            return;
        }
        if (isViewAttached()) getV().showLoading();
        final int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(globalPos);
        if (subChannel == null) return;
        getM().modifySmartLightMode(getCurrentPc(), subChannel.getId(), newMode).subscribe(new SimpleObserver<Integer>() {
            @Override
            public void onNext(Integer result) {
                if (isViewAttached()) getV().hideLoading();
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

    /**
     * Plays windows after a selection or layout change, then always returns to multiple choice
     * mode. Single mode plays only the selected window. It creates a core with the device's
     * credentials, where a sub-share password replaces the device one, and skips it when it
     * already plays with equal parameters. Multiple mode walks the current page: fresh cores
     * start, matching playing cores (or all of them on a screen change) are kept, stopped channels
     * stop, and others reconnect or show the refused background.
     */
    @Override
    public void startPlay() {
        LogUtil.i("startPlay mChoiceMode=" + getDevChoiceMode());
        if (!isViewAttached()) return;
        int globalPos = getPlayWindow().getCurrentPosition();
        if (getDevChoiceMode() == ChoiceMode.SINGLE) {
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(globalPos);
            if (subChannel == null || subChannel.isStop()) {
                // Nothing to play in single mode; only the choice mode changes.
                setDevChoiceMode(ChoiceMode.MULTIPLE);
                return;
            }
            QvPlayerCore pc = getVideoPlayer().getQvPc(globalPos);
            if (pc == null) {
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
            // A core already playing with matching connection parameters is not restarted.
            if (QvPlayerCoreApi.isPlaying(pc) && subChannel.isEqualConnParams(pc)) {
                LogUtil.i("pc is playing,pos = " + globalPos + " ,do nothing");
                if (clickManyWindow) startReConnectThread(globalPos, pc, subChannel);
            } else setPlayParams(globalPos, pc, subChannel, false);
        } else {
            int windowNum = getPlayWindow().getWindowNum();
            int pageNo = getPlayWindow().getCurrentPage();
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
                if ((QvPlayerCoreApi.isPlaying(pc) && subChannel != null && subChannel.isEqualConnParams(pc)) || isChangeScreen) {
                    LogUtil.i("pc is playing,pos = " + key + " ,do nothing");
                    if (clickManyWindow) startReConnectThread(key, pc, subChannel);
                    continue;
                }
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
            // isChangeScreen lets one pass keep every playing core; it is cleared after the loop.
            isChangeScreen = false;
        }

        setDevChoiceMode(ChoiceMode.MULTIPLE);
    }

    /**
     * Delays a replay on the preview executor. Without a channel the core is just stopped. While
     * waiting, the window shows state 2 with wait-to-play set. If the page or window count changes
     * before 500 ms pass, a window no longer visible drops its wait flag. Otherwise setPlayParams
     * runs on the main handler with whichever core holds that position at that moment.
     */
    @Override
    public void startReConnectThread(final int position, final QvPlayerCore pc, final SubChannel subChannel) {
        if (subChannel == null) {
            stopPlayerCore(pc, true);
        } else {
            if (!isViewAttached() || pc == null) {
                return;
            }
            pc.setWaitToPlay(true);
            updatePlayWindowByState(position, 2);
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
                        if (!PlayWindowHelper.isVisibleWindow(getPlayWindow(), position)) {
                            pc.setWaitToPlay(false);
                        }
                        return;
                    }

                    if (pageNo == getPlayWindow().getCurrentPage() && windowNum == getPlayWindow().getWindowNum()) {
                        mHandler.post(() -> setPlayParams(position, getVideoPlayer().getQvPc(position), subChannel, true));
                    }
                }
            });
        }
    }

    /**
     * Same stop as stopAllPlay, but it hides the zoom label first and always clears the hang-up
     * flags. isStop goes into the loop as needAudio and decides whether channels are marked
     * stopped.
     */
    @Override
    public void stopAll(final boolean canReplay, final boolean isStop) {
        if (isViewAttached()) {
            getV().showZoomSizeView("", false);
        }
        if (getVideoPlayer().getQvPcMap() == null) return;
        QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(), false);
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
                        if (!canReplay) {
                            getVideoPlayer().getChannelMap().clear();
                        }
                        if (!isViewAttached()) return;
                        getV().showAllStopSwitchView(isStop);
                        getV().setCurrentCid();
                    }
                });
    }

    /**
     * Marks channels stopped and clears their pause, hang-up, refuse and privacy flags for
     * positions 0 to size - 1, without touching any core.
     */
    @Override
    public void stopAllChannel() {
        QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(), false);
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

    /**
     * Toggles the stream menu; an open menu 1 closes. A zero channel that is not stopped shows
     * unsupported, and a core that cannot switch streams does nothing. PTZ mode is left first by
     * resetting the play mode and last window count, then menu 1 opens.
     */
    @Override
    public void streamMenuSwitch() {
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
            if (getPlayWindow().isPtzMode()) {//如果是云台模式，要先切换回来
                getPlayWindow().setPlayMode(0);
                getPlayWindow().setLastWindowNum(1);
                getV().showPtzModeSwitchView(false);
            }
            mSecondMenuType = 1;
            if (isViewAttached()) getV().showSecondMenuView(mSecondMenuType, ScreenUtils.isPortrait(getContext()));
        }
    }

    /**
     * Changes the selected window's stream. The ability flag at newStream - 1 is checked first,
     * and stream 3 gets its own unsupported text. A running recording ends, and the new stream is
     * stored before the request; it is put back to the old stream if the model reports failure.
     */
    @Override
    public void streamSwitch(int newStream) {
        int pos = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(pos);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(pos);
        if (subChannel == null || pc == null) return;
        int oldStream = subChannel.getPreviewStream();
        if (oldStream == newStream) return;

        QvChannelAbility channelAbility = subChannel.getChannelAbility();
        if (channelAbility != null && !channelAbility.getSupportStatus(newStream - 1)) {
            int resourceId = newStream == 3
                    ? R.string.key_preview_status_unsupport_stream
                    : R.string.sdk_err_no_support_stream;
            getV().showStreamSwitchView(oldStream);
            getV().showMessage(resourceId);
            return;
        }

        if (isViewAttached()) getV().showLoading();
        if (pc.isRecording()) recordSwitch("");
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

    /**
     * Swaps everything at dragPos with targetPos: channels, grid, cores, player items, smart-light
     * ability and mode (0 when missing), layouts, timers, background states, background flags and
     * record types. The selection follows the target. A new per-position map must be swapped here
     * as well, or its entries stay at the old position.
     */
    @Override
    public void swapWindow(int dragPos, int targetPos) {
        LogUtil.i("dragPos=" + dragPos + ",targetPos = " + targetPos);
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

        // playWindowShowBg comes from the base presenter; null values are swapped as they are.
        Boolean dragShowBg = playWindowShowBg.get(dragPos);
        Boolean targetShowBg = playWindowShowBg.get(targetPos);
        playWindowShowBg.put(dragPos, targetShowBg);
        playWindowShowBg.put(targetPos, dragShowBg);

        getVideoPlayer().swapChannelRecordType(dragPos, targetPos);

        getVideoPlayer().setNeedCheckSmartLight(true);
    }

    /**
     * Toggles arming for the selected non-zero channel's device when there is a network. A shared
     * device is refused unless checkPermissionType allows "15" and checkHavePermissionChannel
     * returns false.
     */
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

    /**
     * Changes the play mode. The same mode is a no-op, except mode 0 with a different zoom
     * position. The PTZ view attaches only for mode 1. Leaving mode 1 with more than one window
     * tells the view 2 to newMode, but sets the stored mode back to 1. Returns whether anything
     * changed.
     */
    @Override
    public boolean switchPlayMode(int newMode, int zoomPosition) {
        if (getPlayWindow().getPlayMode() == newMode && (newMode != 0 || zoomPosition == getPlayWindow().getZoomPosition())) {
            return false;
        }
        int oldMode = getPlayWindow().getPlayMode();
        getPlayWindow().setPlayMode(newMode);
        getPlayWindow().setZoomPosition(zoomPosition);
        getPlayWindow().setAttachPtzView(newMode == 1);
        if (isViewAttached()) {
            if (oldMode == 1 && getPlayWindow().getWindowNum() != 1) {
                getV().showPlayModeSwitchView(2, newMode);
                getPlayWindow().setPlayMode(1);
            } else getV().showPlayModeSwitchView(oldMode, newMode);
        }
        return true;
    }

    /**
     * Flips realtime playback for a previewing core and saves it under "cid,channelNo". The
     * current core gets preview strategy 5 when on and 0 when off. Returns the new state, or false
     * without a preview.
     */
    @Override
    public boolean switchPlaybackMode(QvPlayerCore pc) {
        if (!checkDevicePreview(pc)) return false;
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

    /**
     * Opens or closes talk on the selected window. It returns true once the audio permission
     * request starts (dealTalkStrategy runs after it), and false after closing or when nothing
     * plays. It returns null when refused for a zero channel or a phone call. Shared VDP devices
     * need talk permission "5".
     */
    @Override
    public Boolean talkSwitch() {
        if (getCurrentPc() == null) {
            return false;
        }

        if (currentPcIsPlaying()) {
            Device device = DeviceManager.getDevice(getCurrentPc().getCid());
            if (device != null) {
                if (device.isShareDevice() && device.isVdpDevice()) {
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
                QvOpenSDK.getInstance().setBluetoothEnable(mContext.getClass().getSimpleName(), false);
                if (isViewAttached()) getV().showTalkSwitchView(false);
                return false;
            }
        }
        return false;
    }

    /**
     * Starts an unlock on the selected window after checking lock ability and unlock permission.
     * Direct mode needs a live preview and uses the saved password, or asks for one when it is
     * empty. The other mode records the unlock number and asks for a password, which returns
     * through checkUnlockPassword.
     */
    @Override
    public void unlock(int unlockType, String password, boolean isDirectUnlock) {
        int position = getPlayWindow().getCurrentPosition();
        QvPlayerCore pc = getVideoPlayer().getQvPc(position);
        if (pc == null) return;
        Device device = DeviceManager.getDevice(pc.getCid());
        if(device != null && !device.getDeviceAbility().isSupportUnlock()) {
            if(isViewAttached()) getV().showMessage(com.taltalia.eye.play.R.string.key_device_feature_not_support);
            return;
        }
        if (device != null && !device.getDevicePermissionInfo().allowUnlock()) {
            if(isViewAttached()) getV().showMessage(com.taltalia.eye.play.R.string.key_download_nopermission);
            return;
        }
        currentDirectUnlockMode = isDirectUnlock;
        if (isDirectUnlock) {
            if (!checkDevicePreview(pc) || device == null) return;

            String unlockPassword = device.getUnlockPassword();
            if (TextUtils.isEmpty(unlockPassword)) {
                getV().showEnterPassword(unlockType,true);
            } else {
                getV().showLoading();
                forcePlayerItem = getVideoPlayer().getPlayerItem(position);
                forcePlayerItem.setUnlockNum(unlockType);
                startUnlock(device, unlockType, unlockPassword);
            }
        } else {
            forcePlayerItem = getVideoPlayer().getPlayerItem(position);
            forcePlayerItem.setUnlockNum(unlockType);
            getV().showEnterPassword(unlockType,false);
        }
    }

    /**
     * Applies device-side record info to the window whose core matches the camera. A record state
     * of 0 turns the type into -1, which is shown at once. An active recording is stored and shown
     * only while the core is in state 4; otherwise correctDevRecordStatus shows it on a later
     * state report.
     */
    @Override
    public void updateDevRecordState(@NonNull ChannelRecordInfo channelRecordInfo) {
        if (getVideoPlayer().getQvPcMap().size() <= 0)return;
        int pos = getVideoPlayer().getPcPosByPCamera(channelRecordInfo.getpCamera());
        if (pos < 0) return;

        int recordType = channelRecordInfo.getRecordType();
        boolean recordState = channelRecordInfo.getRecordState() != 0;

        if (!recordState) recordType = -1;

        getVideoPlayer().setChannelRecordType(pos, recordType);

        if (recordState) {
            QvPlayerCore pc = getVideoPlayer().getQvPc(pos);
            if (pc != null) {
                if (pc.getPlayerState() == 4) {
                    if (isViewAttached())
                        getPlayWindow().updateDevRecordIcon(getContext(), pos, recordType);
                }
            }
        } else {
            if (isViewAttached())
                getPlayWindow().updateDevRecordIcon(getContext(), pos, recordType);
        }
    }



    /**
     * 根据鱼眼型号更新通道的鱼眼状态，并按预览通道重建通道表
     */
    public void updateInitDeviceInfo(String id) {
        // The window map is cleared before the device check, so an unknown id leaves an empty
        // grid. Each character of the fisheye model enables channel i + 1 when it is not '0', and
        // an enabled sub-channel is also unmarked as stopped. Saved preview cards whose
        // sub-channel is fisheye-enabled then fill windows 0, 1, 2, with new cores where needed;
        // this includes cards of other devices.
        Device device = DeviceManager.getDevice(id);
        getVideoPlayer().getChannelMap().clear();
        HashMap<Integer, ChannelCard> channelMaps = SpUtil.getInstance().getPreviewChannelMap();
        if (device != null) {
            List<Channel> channelList = device.getChannelList();
            List<SubChannel> subChannelList = device.getSubChannelList();
            List<SubChannel> fishEyeSubChannels = new ArrayList<>();
            for (int i = 0; i < device.getFisheyeDeviceModel().length(); i++) {
                String valueIndex = String.valueOf(device.getFisheyeDeviceModel().charAt(i));
                Iterator<Channel> iterator = channelList.iterator();
                try {
                    while (iterator.hasNext()) {
                        Channel next = iterator.next();
                        if (next.getChannelNo() == i + 1) {
                            if (Integer.parseInt(valueIndex) == 0) {
                                next.isFishEyeEnable = false;
                            } else {
                                next.isFishEyeEnable = true;
                            }
                        }
                    }
                    for (SubChannel subChannel : subChannelList) {
                        if (subChannel.getId() == i + 1) {
                            if (Integer.parseInt(valueIndex) == 0) {
                                subChannel.isFishEyeEnable = false;
                            } else {
                                subChannel.isFishEyeEnable = true;
                                subChannel.setStop(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (channelMaps != null) {
                Iterator<Integer> iteratorIndex = channelMaps.keySet().iterator();
                while (iteratorIndex.hasNext()) {
                    Integer key = iteratorIndex.next();
                    ChannelCard channelCard = channelMaps.get(key);
                    if (channelCard == null) continue;
                    Device deviceFish = DeviceManager.getDevice(channelCard.getCid());
                    if (deviceFish == null)continue;
                    if (deviceFish.isFishDevice())isShowFishEye = true;
                    SubChannel subChannel = DeviceManager.getSubChannel(channelCard.getCid(), channelCard.getChannelNo());
                    if (subChannel != null) {
                        deviceFish.setCurrentChannelNo(subChannel.getId());
                        subChannel.setPreviewStream(channelCard.getPreviewStream());
                        if (subChannel.isFishEyeEnable) {
                            fishEyeSubChannels.add(subChannel);
                        }
                    }
                }

                if (isShowFishEye) {
                    String startupSettingType = SpUtil.getInstance().getStartupSettingType();
                    "1".equals(startupSettingType);
                }
                for (int i = 0; i < fishEyeSubChannels.size(); i++) {
                    getVideoPlayer().getChannelMap().put(i, fishEyeSubChannels.get(i));
                    QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(i);
                    if (qvPlayerCore == null) {
                        getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                    }
                }
            }
        }
    }

    @Override
    public void updatePresetThumbnail(QvPlayerCore pc, PTZPresetBean presetBean) {
        if (!checkDevicePreview(pc)) return;
        Object presetPhoto = getM().getPresetPhoto(pc, presetBean.getPresetId());
        if (presetPhoto != null) getV().showPresetDataChange();
    }

    /**
     * 根据鱼眼型号更新通道的鱼眼状态并刷新预览
     */
    public void updateShadowDeviceInfo(String id) {
        // Runs the same per-character fisheye update as updateDeviceInfo(String), but from the
        // stored model, and refreshes the preview after each character. A bad character is logged
        // and skipped.
        Device device = DeviceManager.getDevice(id);
        if (device != null) {
            for (int i = 0; i < device.getFisheyeDeviceModel().length(); i++) {
                String valueIndex = String.valueOf(device.getFisheyeDeviceModel().charAt(i));
                List<Channel> channelList = device.getChannelList();
                List<SubChannel> subChannelList = device.getSubChannelList();
                Iterator<Channel> iterator = channelList.iterator();
                try {
                    while (iterator.hasNext()) {
                        Channel next = iterator.next();
                        if (next.getChannelNo() == i + 1) {
                            if (Integer.parseInt(valueIndex) == 0) {
                                next.isFishEyeEnable = false;
                            } else {
                                next.isFishEyeEnable = true;
                            }
                        }
                    }
                    for (SubChannel subChannel : subChannelList) {
                        if (subChannel.getId() == i + 1) {
                            if (Integer.parseInt(valueIndex) == 0) {
                                subChannel.isFishEyeEnable = false;
                            } else {
                                subChannel.isFishEyeEnable = true;
                            }
                        }
                    }
                    getV().refreshPreview();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }



    /**
     * Sends a PTZ command (0 up, 1 down, 2 left, 3 right, 4 stop, 5-8 diagonals, 14/15 focus...)
     * to the selected window's camera.
     */
    @Override
    public void executeCloudCommand(byte cmd) {
        // Nothing is sent without a current core; the command goes through ptzControl to the
        // model.
        QvPlayerCore pc = getCurrentPc();
        if (pc == null) return;
        ptzControl(pc, cmd);
    }

    /**
     * Ends the local recording of a window (if one runs) and saves it to the album.
     */
    @Override
    public void stopRecord(int globalPos, QvPlayerCore pc) {
        // Uses the no-argument stopRecordVideo and only clears the switch view; no save message is
        // shown here.
        if (pc == null || !pc.isRecording()) return;
        pc.stopRecordVideo();
        if (isViewAttached()) {
            getV().showRecordSwitchView(globalPos, false);
        }
    }

    /**
     * Preset command of the landscape menu on the selected window's camera: 9 saves the current
     * position as preset presetNo, 10 deletes it, 11 turns the camera to it.
     */
    public void execPtzPresetCmd(byte cmd, int presetNo) {
        // The preset number serves as both name and id in the bean; commands other than 9, 10 and
        // 11 do nothing.
        QvPlayerCore pc = getCurrentPc();
        if (pc == null) return;
        String id = String.valueOf(presetNo);
        PTZPresetBean bean = new PTZPresetBean(pc.getCid(), String.valueOf(presetNo), id, "");
        switch (cmd) {
            case 9:
                addPreset(pc, bean);
                break;
            case 10:
                deletePreset(pc, java.util.Collections.singletonList(bean));
                break;
            case 11:
                setPreset(pc, bean);
                break;
        }
    }
}
