/*
 * Declares nested View, Presenter and Model interfaces, each extending its counterpart in
 * PlayWindowBaseContractQv, so an implementation of any one also has to provide the shared
 * play-window contract. Players are passed around as QvPlayerCore handles, and channels and
 * devices as SubChannel and Device entities. The same payload types recur across the three roles:
 * the preset, alarm-out, fisheye and smart-light types a Model call yields are the types a View
 * method takes. Model calls report back either by returning an Observable or through a
 * LoadListener or SimpleLoadListener, and some return nothing at all.
 */
package com.taltalia.eye.play.ui.contract;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.entity.PreviewMenuEnable;
import com.taltalia.eye.play.ui.view.fragment.BottomMenuPanel;
import com.taltalia.eye.preview.entity.ChannelRecordInfo;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.PtzControlBean;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.listener.CallBackListener1;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;
import com.taltalia.qvweb.device.bean.respond.GetIsSupportSmartLightResp;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import android.util.Pair;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * The live preview tab: what its screen shows (View), what it does on the user's actions
 * (Presenter) and how it talks to the devices (Model).
 */
public interface PreviewContractQv {

    /**
     * Only the View methods getBottomMenu, getNetWorkState, getTitle and setPlayViewLayout hand a
     * value back to the caller; every other method here returns void.
     */
    interface View extends PlayWindowBaseContractQv.View {
        void backToLastWindowNum();
        void changePreviewViewSwitchView();
        void changeTopDevBgColor(SubChannel subChannel);
        void changeWindowNum(int windowNum);
        void disHideSecondMenuDialog();
        void enableSmartLightView(boolean isEnable);
        BottomMenuPanel getBottomMenu();
        /**
         * Lets a Presenter read network state through the View instead of holding a Context of its
         * own.
         */
        boolean getNetWorkState();
        String getTitle();
        void hideAllDialog();
        void jumpToFaceDatabaseListView();
        void jumpToSelectChannelView(ChoiceMode choiceMode);
        void jumpToSelectFaceDatabaseView(int i);
        void jumpToSelectFavoriteChannelView();
        void refreshMenuWindowNum(int windowNum);
        void refreshModifyPreview(String devID);
        void refreshPresetList(PtzControlBean ptzControlBean);
        void refreshPreview();
        void refreshPreview(String devId);
        void replayStart(int pos);
        void resetZoomInfo();
        void selectSingleChannel(int pos);
        void setCurrentCid();
        /**
         * Returns the ImageView for window pos rather than void, so the caller receives the view
         * it can draw into.
         */
        ImageView setPlayViewLayout(int pos);
        void setRealtimeOrFluentStatus(boolean enable);
        /**
         * The status map is keyed and valued by boxed Integers, so a missing key reads as null,
         * not 0.
         */
        void setRedBlueLightStatus(HashMap<Integer, Integer> status);
        /**
         * Takes the same List<QvAlarmOut> that Model.getAlarmOutConfig delivers; NewAlarmOutInfo
         * from getNewAlarmOutConfig goes to showNewAlarmOutConfigDialog instead.
         */
        void showAlarmOutConfigDialog(List<QvAlarmOut> alarmOutList);
        void showAllStopSwitchView(boolean isAllStop);
        void showAndHideZoomInfo(boolean show);
        void showBottomMenuEnableState(PreviewMenuEnable data);
        void showBottomMenuEnableStateOpen();
        void showChannelState(int index, Device subDevice);
        void showCorridorModeSwitchView(boolean enable);
        void showDeviceArmingMenuView(Boolean supportDeviceArming);
        void showDirectUnlockState(int code);
        void showEnterPassword(int flat, boolean codeMode);
        void showFaceMenuPopView();
        void showFishEyeEnable(Boolean isShow);
        /**
         * Its parameter type is the element type emitted by both Model fisheye queries, so their
         * result can be passed straight through.
         */
        void showFishEyeView(DeviceFishEyeSettingResp.Body.Content.Channel channel);
        void showFrameRateView(int frameRate, int bitRate);
        /**
         * Single-argument overload; the two-int form also carries a frame rate.
         */
        void showFrameRateView(int kBitPerSecond);
        void showGetTopDeviceListFailed();
        void showGetTopDeviceListSucceed(List<Device> list);
        void showHumanTrackMenuView(Boolean isShow);
        void showJumpPlayback(SubChannel subChannel, boolean isPlayback);
        void showLightAndVoice(Boolean isShow);
        void showNewAlarmOutConfigDialog(NewAlarmOutInfo data);
        void showNoSupportZeroChannelView();
        void showOrHidePreset(boolean isLight);
        /**
         * The player is identified by its core rather than by a window position, as in showOsdTime
         * and showWindowStatus.
         */
        void showOsdInfo(QvPlayerCore player, QvDeviceOsdInfo qvDeviceOsdInfo);
        void showOsdTime(QvPlayerCore player, long ts);
        void showPTZControlLoading(boolean isShow);
        void showPageIndicatorView(int pageCount, int currentPage);
        /**
         * Inside PreviewContractQv the simple name View means the nested interface, so the Android
         * view type has to be written fully qualified here.
         */
        void showPicDialog(String path, CallBackListener1<android.view.View> onResult1);
        void showPlaySwitchView(boolean isPlay);
        void showPresetDataChange();
        void showPresetDelete(QvPlayerCore ptzOwner, List<PTZPresetBean> presetList);
        /**
         * The owning core travels with the list, matching what Model.getPresetList reports for
         * that core through its listener.
         */
        void showPresetList(QvPlayerCore ptzOwner, List<PTZPresetBean> presetBeanList);
        void showPrivacyModeMenuView(Boolean isShow);
        void showPtzModeSwitchView(boolean isPtzMode);
        void showRecordState(PlayerItem playerItem, boolean isRecording);
        void showRecordView(String recordInfo);
        void showSecondMenuView(int menuType, boolean isPortrait);
        void showSelectedDeviceBgView(int pos);
        void showSmartLightSwitchView(int smartLightType);
        /**
         * supportArr has the shape of the second element of Model.querySmartLightMode's pair.
         */
        void showSmartLightSwitchView(int smartLightType, boolean[] supportArr);
        void showStreamSwitchView(int streamType);
        void showTalkDevTypeSelectPopView();
        void showTalkSwitchView(boolean isTalking);
        void showTalkTimeSwitchView(boolean show);
        void showTitle(String deviceName);
        void showTopDeviceListLoading();
        /**
         * This overload and the next differ only in boxing: a primitive argument selects
         * showUnlockEnable(boolean), and a Boolean object or null selects this one.
         */
        void showUnlockEnable(Boolean isEnable);
        void showUnlockEnable(boolean isEnable);
        void showUnlockState(int state);
        void showUpgradeDialog(Device device);
        void showVdpMenuType(Boolean isShow);
        void showWaitAcceptShareDialog(Context context, Device device);
        void showWindowMenuView(boolean refreshWindowMenu);
        void showWindowStatus(QvPlayerCore pc, int errorCode);
        void showZoomSizeView(String size, boolean zoom);
        void showZoomSwitchView(int pos, boolean isEnableZoomView);
        void showalarmVoiceLightSwitchView();
        void stopOperateClose();
        void switchPlaybackMode(boolean isPlayBackMode);
        void switchPtzModeView(boolean isPtzMode);
        /**
         * bNowInit is passed as given alongside the position and channel; removeWindowBgcView
         * takes only the position.
         */
        void addWindowBgcView(int pos, SubChannel channel, boolean bNowInit);
        void removeWindowBgcView(int pos);
        /**
         * stateStrResId is an int string resource id, not text.
         */
        void clearPlayWindowStateBar(int globalPos, int stateStrResId, int showType);
        void showPlayWindowAddBtnView(int globalPos);
        void showPlayWindowAddBtnViewAllStop(int globalPos, boolean isShow);
        void showPrivacyModeView(int globalPos, boolean isShow);
        void enableFluentView(boolean enable);
        void refreshDeviceArmingViewState(boolean isArming, boolean isOnline);
        void refreshHumanTrackViewState(boolean isOpen);
        void refreshPrivacyModeViewState(boolean isOpen);
        void showMicTalkView(boolean isShow);
        void showPtzOpenView(boolean isShow);
    }

    /**
     * Methods here are driven by user actions; a few of them, such as allPlaySwitch,
     * getBottomMenuEnableState, getPresetPhoto, getSecondMenuType, switchPlaybackMode and
     * talkSwitch, return a value.
     */
    interface Presenter extends PlayWindowBaseContractQv.Presenter {
        void addPreset(QvPlayerCore pc, PTZPresetBean presetBean);
        void alarmOutputSwitch();
        void alarmVoiceLightSwitch();
        boolean allPlaySwitch();
        void allStopSwitch(boolean liveStop, boolean isAvi);
        /**
         * Same parameter list as Model.setDeviceFisheyeState, so the values can be handed through
         * unchanged.
         */
        void changeDeviceFisheyeState(String uid, int channelNo, String fisheyeType, String fisheyeMode);
        void channelSwitch(SubChannel subChannel);
        void checkUnlockPassword(String password, int channelId, boolean isDirectUnlock);
        void clearAllView();
        void clickPlayWindow(int page, int index, int position);
        void closePtzModeSwitch();
        void collectSwitch();
        void correctSmartLightBackground();
        void correctSubMenuState(boolean isSwitchStream);
        void corridorModeSwitch();
        void deletePreset(QvPlayerCore pc, List<PTZPresetBean> list);
        void deleteVdpChannel();
        void deleteWindow(int globalPos);
        void faceMenuSwitch();
        /**
         * Produces the PreviewMenuEnable type that View.showBottomMenuEnableState accepts.
         */
        PreviewMenuEnable getBottomMenuEnableState();
        void getPresetList(QvPlayerCore pc);
        /**
         * Unlike Model.getPresetPhoto, this takes no preset id.
         */
        File getPresetPhoto(QvPlayerCore pc);
        int getSecondMenuType();
        void humanTrackSwitch();
        void modifyDevicePwd(Device device);
        void openTalk(boolean isFromSmallPlayWindow, int retryTimes);
        /**
         * Overload without the small-window flag; Model.openTalkSwitch needs both that flag and
         * retryTimes.
         */
        void openTalk(int retryTimes);
        void pauseOrResumePlay(boolean isShowBg);
        void preConnect();
        void preparePcList(int windowNum);
        void previewJumpPlaybackSwitch();
        void previewJumpPlaybackSwitchChannel();
        void previewSwitch(QvPlayerCore pc, boolean isStart, int channelNo);
        void privacyModeSwitch();
        void ptzControl(QvPlayerCore pc, int command);
        void ptzModeSwitch();
        void ptzReSet(Device dev, int channel);
        void queryDeviceFisheyeState(String cid);
        void queryDeviceFisheyeStateIpAdd(String cid);
        void queryDeviceList();
        void queryUpgradeStatus(Device device);
        void refreshDevListAndCheckNewShare();
        void restoreLastPreviewStateMessage();
        void restoreWindowNumSwitchMenu();
        void saveLastPreviewChannel();
        void setAlarmOutConfig(QvAlarmOut alarmOut);
        /**
         * Parameters stand as written; the second is an int and the third a string.
         */
        void setDeviceFisheyeState(String uid, int cenerType, String url, String actionMold);
        void setDeviceShareStatus(String cid, boolean isSharePlus);
        void setNewAlarmOutConfig(NewAlarmOutInfo.Channel alarmOut);
        /**
         * The local-channel counterpart of setNewAlarmOutConfig; the Model setter takes separate
         * fields rather than either object.
         */
        void setNewNvrAlarmOutConfig(NewAlarmOutInfo.LocalChannel alarmOut);
        void setPlayParams(int position, QvPlayerCore pc, SubChannel channel, boolean isAudio);
        void setPreset(QvPlayerCore pc, PTZPresetBean bean);
        void setSecondMenuType(int secondMenuType);
        void shareCancel(String deviceId);
        void showPwdErrorDialog(SubChannel ch);
        void smartLightMenuSwitch();
        void smartLightSwitch(int newMode);
        void startPlay();
        void startReConnectThread(int position, QvPlayerCore pc, SubChannel subChannel);
        void stopAll(boolean canReplay, boolean isStop);
        void stopAllChannel();
        void stopAllPlay(boolean canReplay, boolean isStop);
        /**
         * Three overloads share the name, and this one adds isVdpHangUp to the two flags of the
         * others.
         */
        void stopAllPlay(boolean canReplay, boolean isStop, boolean isVdpHangUp);
        void streamMenuSwitch();
        void streamSwitch(int newStream);
        void swapWindow(int dragPos, int targetPos);
        void switchDeviceArming();
        /**
         * Returns a boolean to its caller; the View method of the same name only takes a boolean.
         */
        boolean switchPlaybackMode(QvPlayerCore pc);
        /**
         * Returns a boxed Boolean, so assigning it to a primitive boolean throws if an
         * implementation returns null.
         */
        Boolean talkSwitch();
        void unlock(int unlockType, String password, boolean isDirectUnlock);
        void updateDevRecordState(ChannelRecordInfo channelRecordInfo);
        void updateDeviceInfo(MessageDeviceChangeEvent messageDeviceChangeEvent);
        void updatePresetThumbnail(QvPlayerCore pc, PTZPresetBean presetBean);
        void windowNumChangeSwitch();
        void windowNumChangeSwitch(int newWindowNum);
        /**
         * cmd is a Java byte, so any value passed must fit in -128..127.
         */
        void executeCloudCommand(byte cmd);
        void stopRecord(int globalPos, QvPlayerCore pc);
    }

    /**
     * Device work is reached either through the returned Observable or through a listener
     * argument; methods with neither report nothing back to the caller.
     */
    interface Model extends PlayWindowBaseContractQv.Model {
        /**
         * Opens talk to the device of the core (retryTimes more tries when it is busy); the code
         * comes back through the listener (0 talking).
         */
        void openTalkSwitch(QvPlayerCore pc, int retryTimes, boolean isFromSmallPlayWindow, SimpleLoadListener listener);

        /**
         * Takes no listener, unlike openTalkSwitch, so closing gives the caller no result code.
         */
        void closeTalkSwitch(QvPlayerCore pc);

        /**
         * 1 analog, 2 digital channel of a recorder.
         */
        Observable<Integer> queryChannelType(QvPlayerCore pc, SubChannel subChannel, Device device);

        void snapThumbnail(SubChannel subChannel, QvPlayerCore pc);

        void getPresetList(QvPlayerCore pc, LoadListener<List<PTZPresetBean>> listener);

        void addPreset(QvPlayerCore pc, PTZPresetBean presetBean, SimpleLoadListener listener);

        void setPreset(QvPlayerCore pc, PTZPresetBean presetBean, SimpleLoadListener listener);

        /**
         * Answers synchronously with a File, unlike the listener-based preset calls around it.
         */
        File getPresetPhoto(QvPlayerCore pc, String presetId);

        void ptzControl(QvPlayerCore pc, int command);

        void ptzReSet(Device device, int channel, SimpleLoadListener listener);

        /**
         * first: the smart light mode (negative: an error code), second: which of the three
         * modes the channel supports.
         */
        Observable<Pair<Integer, boolean[]>> querySmartLightMode(QvPlayerCore pc, int channelNo);

        void getIsSupportSmartLight(SubChannel subChannel, LoadListener<GetIsSupportSmartLightResp> listener);

        /**
         * Reports the outcome as a single Integer result code, like modifyStream and
         * setDeviceFisheyeState.
         */
        Observable<Integer> modifySmartLightMode(QvPlayerCore pc, int channelNo, int mode);

        Observable<Integer> modifyStream(QvPlayerCore pc, int stream);

        void setPreviewStrategy(QvPlayerCore pc, int strategy);

        /**
         * No listener or return value, so any unlock outcome has to come back by another path.
         */
        void unlock(QvPlayerCore pc, int channelId, int channelNo, String password);

        void getAlarmOutConfig(String cid, int channelNo, LoadListener<List<QvAlarmOut>> listener);

        void setAlarmOutConfig(String cid, int channelNo, QvAlarmOut alarmOut, SimpleLoadListener listener);

        void getNewAlarmOutConfig(SubChannel channel, LoadListener<NewAlarmOutInfo> listener);

        void setNewAlarmOutConfig(String cid, int channelId, int delay, int port, String status, SimpleLoadListener listener);

        Observable<DeviceFishEyeSettingResp.Body.Content.Channel> queryDeviceFisheyeState(String cid);

        Observable<DeviceFishEyeSettingResp.Body.Content.Channel> queryDeviceFisheyeStateNew(String cid);

        Observable<Integer> setDeviceFisheyeState(String uid, int channelNo, String fisheyeType, String fisheyeMode);

        /**
         * Takes only a channel number; play and stop below are the start and stop pair.
         */
        void directSwitchChannel(QvPlayerCore pc, int channelNo);

        /**
         * Starts the core on a channel of its device; negative when it could not start.
         */
        int play(QvPlayerCore pc, int channelNo);

        void stop(QvPlayerCore pc, int channelNo);

        void setPrivacyModeSwitch(SubChannel channel, SimpleLoadListener listener);

        /**
         * Same return type as SelectChannelContract.Model.queryDeviceList, but this one has no
         * refresh flag.
         */
        Observable<AppComResult<List<Device>>> queryDeviceList();

        void getUpgradeStatus(Device device, LoadListener<QvDeviceUpgradeStatusInfo> listener);

        /**
         * One call for both directions; isRecord chooses starting or stopping.
         */
        void recordSwitch(PlayerItem item, boolean isRecord, SimpleLoadListener listener);

        void setDeviceShareStatus(String cid, boolean isAccept, SimpleLoadListener listener);

        void switchDeviceArmingMode(Device device, SimpleLoadListener listener);

        /**
         * Tiled (0) or corridor (1) picture of every player in the map.
         */
        void updatePlayViewMode(ConcurrentHashMap<Integer, QvPlayerCore> playerCoreMap, int mode);

        /**
         * Takes the whole list, so several presets can be removed in one call.
         */
        void deletePreset(QvPlayerCore pc, List<PTZPresetBean> list, SimpleLoadListener listener);

        /**
         * Logs in to the device again with the password the user just gave it; the device comes
         * back when it was accepted.
         */
        void modifyDevicePwd(Device device, LoadListener<Device> listener);
    }
}
