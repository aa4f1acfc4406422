package com.taltalia.qvfun.preview.contract;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.openapitdk.bean.QvDeviceVersionReleaseNotesInfo;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.io.File;
import java.util.List;

/**
 * The single-device live view (doorbells and every device opened from the device list): its
 * windows (one PlayerItem each), talk, unlock, PTZ and presets, stream, recording and snapshot.
 */
public interface PreviewContract {

    interface View extends IView {
        /** Windows per page (1, 4, 9 or 16). */
        int getWindowNum();

        void setActivityTitle(String title);

        /**
         * The window's play state: 2 connecting, 3 connect failed, 4 playing, 5 stopped, 6 paused,
         * 19 buffering, or a device code (101 offline, 103 busy, 104 time-out, -37 camera off ...).
         */
        void showPreviewInfo(PlayerItem playerItem, int channelState);

        /**
         * The window's buttons: 1 refresh (failed), 2 play (stopped by the user), 3/4 loading,
         * 0/5 nothing over the picture.
         */
        void showWindowStatus(PlayerItem playerItem, int status);

        /** Whether the selected window plays (the play/stop button). */
        void showPreviewState(boolean isPreviewing);

        /** Sound of the selected window on (false) or off (true). */
        void showTrackState(boolean isClose);

        void showRecordState(PlayerItem playerItem, boolean isRecording);

        /** Where the finished recording was saved. */
        void showRecordView(String path);

        void showSnapShotView();

        void showVersionState(boolean isUpgrading);

        /** 1: picture kept in its ratio, 0: stretched over the window. */
        void showWindowMode(int fixState);

        /** 0 high, 1 low frame rate, 2 pictures. */
        void showFpsState(int fixFps);

        /** 1 HD, 2 SD, 3 LD. */
        void showStreamView(int type);

        /** The stream picker's choice: 1 main, 2 sub, 3 third. */
        void showStreamNewView(int type);

        /** 0 real time, 1 fluent. */
        void showPreviewStrategy(int strategy);

        void showConnectType(int connectType);

        void showSelectNoDevice();

        void showOsdInfo(PlayerItem playerItem, QvDeviceOsdInfo osdInfo);

        void showOsdTime(PlayerItem playerItem, long time);

        void hideOSD(PlayerItem playerItem);

        void showFishEye(EapilSingleFishPlayerType type, int typeFix);

        void hideFishEye();

        /** The devices' channels that can be added into the empty window at position. */
        void showPlayAbleDevice(List<Channel> channelList, int position);

        void showNetworkTip();

        void showNewDeviceVersion(PlayerItem playerItem, QvDeviceVersionReleaseNotesInfo versionInfo);

        void showAuthCodeForceModifyDialog(Device device);

        // ---- talk

        /** Talk is possible: shows the talk panel (and the inner/outer choice when show). */
        void showTalkInfo(boolean show, boolean isInner);

        void showOrHideTalkFunction(boolean isShow);

        /** The push-to-talk button while sending (push mode). */
        void showTalkButtonState(boolean isTalking);

        /** Talk open or closed (click mode button and the talk timer). */
        void showTalkState(boolean isTalking);

        // ---- unlock

        /** The number of locks of the channel and the device (unlock panels, channel panel). */
        void showChannelState(int chanAbility, Device device);

        /** 1 unlocking, 2 unlocked, 3 failed, 4 time-out, 5 busy. */
        void showUnlockState(int state);

        /** The same states for a direct unlock (loading and a message). */
        void showDirectUnlockState(int state);

        /** Asks the user for the unlock password of lock password (the biometric fall-back). */
        void showEnterPassword(int password);

        void showOrHideUnlock(boolean isShow);

        // ---- PTZ and presets

        void showPTZControlLoading(boolean isLoading);

        void showPresetList(PlayerItem playerItem, List<PTZPresetBean> presetList);

        void showPresetDelete(PlayerItem playerItem, List<PTZPresetBean> deleteList);

        void showPresetDataChange();

        void showOrHidePreset(boolean isShow);

        void showOrHideVsuFunction(boolean isShow);

        // ---- light, sound messages, battery

        void showControlLightSuccess(boolean isOn);

        void showSoundMessageList(List<QvDeviceVoiceInfo.File> list);

        void showSoundMessagePlaySuccess();

        void showBatterInfo(PlayerItem playerItem, boolean show);

        /** A battery device played long: asks whether to go on. */
        void showBatterTimeout(PlayerItem playerItem);

        void showBatterTimeoutCancel();

        void showPreviewSpeed(PlayerItem playerItem, int speed);
    }

    interface Presenter extends IPresenter {
        /** A window was given a channel: its player is made ready. */
        void setDevice(PlayerItem playerItem);

        void removeDevice(PlayerItem playerItem);

        void setCurrentFocus(PlayerItem playerItem);

        /** Starts (start) or stops the window's live view. */
        void previewSwitch(PlayerItem playerItem, boolean start);

        /** Toggles the window's live view. */
        void previewSwitch(PlayerItem playerItem);

        void previewAllSwitch(boolean start);

        /** Resumes a window of the visible page. */
        void previewResume(PlayerItem playerItem);

        /** Pauses a window off the visible page. */
        void previewPause(PlayerItem playerItem);

        void rePreview();

        boolean isPlaying();

        /** Whether the window plays; shows why not when it does not. */
        boolean checkDevicePreview(PlayerItem playerItem);

        void checkNeedChangeStream(PlayerItem playerItem);

        /** Switches the selected window to stream 1 main, 2 sub or 3 third. */
        void steamSwitchNew(PlayerItem playerItem, int stream);

        void trackSwitch();

        void snapshot();

        void recordSwitch();

        void setFps(int fps);

        void switchPreviewStrategy(PlayerItem playerItem);

        int getWindowMode();

        void setWindowMode(int mode);

        /** The devices' channels to offer for the empty window at position. */
        void getPlayAbleList(int position);

        void channelSwitch(Channel channel);

        void updateDeviceInfo(PlayerItem playerItem);

        void onBatterInfoChange(String uid);

        void batterContinue(PlayerItem playerItem);

        void batterTimeout(PlayerItem playerItem);

        void setTelephoneStatus(boolean isBusy);

        // talk
        void getTalkStatus();

        boolean getTalkSendState();

        void talkDataSend(boolean send);

        void setTalkInner(boolean isInner);

        // unlock
        /**
         * Opens lock lockNum of the selected window's device with password; an empty password is
         * the biometric unlock (the device's stored unlock password is used).
         */
        void unlock(int lockNum, String password, boolean isDirectUnlock);

        void checkUnlockPassword(String inputPassword, int lockNum);

        // PTZ
        void ptzControl(PlayerItem playerItem, int direction);

        void callDeviceFunction(PlayerItem playerItem, int type, int p1, int p2);

        void getPresetList(PlayerItem playerItem);

        /** A picture of the window for a new preset (null when it could not be taken). */
        File getPresetPhoto(PlayerItem playerItem);

        void addPreset(PlayerItem playerItem, PTZPresetBean presetBean);

        void updatePresetThumbnail(PlayerItem playerItem, PTZPresetBean presetBean);

        void setPreset(PlayerItem playerItem, PTZPresetBean presetBean);

        void deletePreset(PlayerItem playerItem, List<PTZPresetBean> list);

        // fish eye
        void setFishEyesPlayerType(PlayerItem playerItem, EapilSingleFishPlayerType type);

        void setFishEyeFixType(PlayerItem playerItem, int fixType);

        // light and sound messages
        void switchSmartLightStatus(int lightNo);

        void getSoundMessageList();

        void playSoundMessage(QvDeviceVoiceInfo.File file);
    }
}
