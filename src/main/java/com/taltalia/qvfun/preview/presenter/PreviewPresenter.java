/*
 * Drives a live-view screen by keeping one QvPlayerCore per PlayerItem window in cores, building
 * it in setDevice and rebuilding it in channelSwitch. Player state callbacks become status text,
 * window buttons and battery timers. The selected window (current) gets sound, talk, recording,
 * snapshots and most device commands, and moving the selection takes listening and talk off the
 * window left behind. userStopped, switchedChannel and batteryTimers are side state keyed by the
 * same PlayerItem objects and are cleared per window in removeDevice. Device callbacks are posted
 * to a main-looper Handler before they touch items or the view, and onDestroy drops pending posts
 * and releases every player.
 */
package com.taltalia.qvfun.preview.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.MyHPtzControllerView;
import com.taltalia.eye.publico.widget.MyPtzControllerView;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.velvelix.mvpart.mvp.IModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The single-device live view: one player (QvPlayerCore) per window (PlayerItem), created through
 * the device layer for the window's channel. The window selected by the user gets the sound, the
 * talk, the recording, the snapshots and the PTZ commands; unlock, presets, voice messages go to
 * the device through QvDeviceSDK.
 */
public class PreviewPresenter extends BasePresenter<IModel, PreviewContract.View> implements PreviewContract.Presenter {
    /** Player states (QvPlayerCore). */
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_STOP = 5;
    private static final int STATE_PAUSE = 6;
    private static final int STATE_BUFFERING = 19;
    /** Window buttons (PreviewContract.View.showWindowStatus). */
    private static final int WINDOW_REFRESH = 1;
    private static final int WINDOW_PLAY = 2;
    private static final int WINDOW_LOADING = 3;
    /**
     * Used both for a playing window and for one stopped without the user asking, so no button
     * covers the picture in either case.
     */
    private static final int WINDOW_CLEAR = 0;
    /** PTZ stop command; the directions 0 up, 1 down, 2 left, 3 right are sent as they come. */
    private static final int PTZ_STOP = 4;
    /** Zoom, focus and iris commands of the PTZ panel: + then - of each. */
    private static final int PTZ_ZOOM_IN = 12;
    /**
     * callDeviceFunction sends the base for p1 > 0 and base + 1 otherwise, so focus with p1 = -1
     * sends 15 and iris with p1 = 1 sends 16.
     */
    private static final int PTZ_FOCUS_NEAR = 14;
    private static final int PTZ_IRIS_OPEN = 16;
    /** How long a battery device plays before the user is asked whether to go on. */
    private static final long BATTERY_PLAY_MS = 3 * 60 * 1000L;

    /**
     * Kept as the caller passed it; loops that start or stop players walk over a copy of it.
     */
    private final List<PlayerItem> playerList;
    /**
     * A window with no entry has no player: every command goes through coreOf and returns early on
     * null. onPlayState also drops callbacks for windows that removeDevice took out of this map.
     */
    private final Map<PlayerItem, QvPlayerCore> cores = new HashMap<>();
    /** Windows the user stopped: resuming the page does not start them. */
    private final Set<PlayerItem> userStopped = new HashSet<>();
    /** The channel a window shows when the user switched it to another channel of its device. */
    private final Map<PlayerItem, Channel> switchedChannel = new HashMap<>();
    /**
     * The stored Runnable is the exact instance Handler.removeCallbacks needs, and its presence
     * stops a second countdown being armed for the same window.
     */
    private final Map<PlayerItem, Runnable> batteryTimers = new HashMap<>();
    /**
     * Runs both the posted device callbacks and the battery countdowns, so onDestroy clears both
     * with one call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The selected window, or null. Talk, recording, snapshots, light, unlock and voice messages
     * act on it rather than on a passed window.
     */
    private PlayerItem current;
    /**
     * One sound switch for all windows. It starts true, so a selected player listens as soon as it
     * plays; the view receives the inverse (muted) through showTrackState.
     */
    private boolean trackOpen = true;
    /**
     * Set only by the talk start callback when its code is 0; cleared whenever talk is stopped or
     * the selection moves to another window.
     */
    private boolean talkSending;
    /**
     * Only stored by setTalkInner and handed to the view in getTalkStatus.
     */
    private boolean talkInner;
    /**
     * While true, previewSwitch(start), previewAllSwitch(true) and previewResume refuse to start a
     * player.
     */
    private boolean telephoneBusy;
    /**
     * Starts at 1; setWindowMode pushes it to every surface view, and each focus change sends it
     * to the view again.
     */
    private int windowMode = 1;
    /**
     * Toggled between 0 and 1 by switchPreviewStrategy; applied to existing players there and to
     * new ones in createCore.
     */
    private int previewStrategy;
    /**
     * Null until the view reports a type. While it is null, focusing a fish-eye device hides the
     * fish-eye controls.
     */
    private EapilSingleFishPlayerType fishEyeType;
    private int fishEyeFixType;

    /**
     * No model is used, so BasePresenter gets null. No player exists until setDevice is called for
     * a window.
     */
    public PreviewPresenter(Context context, PreviewContract.View view, List<PlayerItem> playerList) {
        super(null, view);
        mContext = context;
        this.playerList = playerList;
    }

    /**
     * The switched channel wins over the item's own. Player creation, preset addresses and
     * thumbnail paths all go through here, so a switched window stays on its new channel.
     */
    private Channel channelOf(PlayerItem item) {
        Channel switched = switchedChannel.get(item);
        return switched != null ? switched : item.getChannel();
    }

    /**
     * Accepts null so callers can pass current even when nothing is selected.
     */
    private QvPlayerCore coreOf(PlayerItem item) {
        return item == null ? null : cores.get(item);
    }

    /**
     * Only state 4 counts. Connecting (2) and buffering (19) give false, so snapshot, record, talk
     * and light refuse until video actually plays.
     */
    private boolean isPlaying(PlayerItem item) {
        QvPlayerCore core = coreOf(item);
        return core != null && core.getPlayerState() == STATE_PLAYING;
    }

    // ---------------------------------------------------------------- windows

    @Override
    public void setDevice(PlayerItem playerItem) {
        // createCore needs the channel to address the device, so items without one get no player.
        if (playerItem == null || playerItem.getChannel() == null) return;
        Device device = playerItem.getDevice();
        // An older player for the same window is stopped and released before the new one is
        // stored, so repeated calls leave exactly one player per window.
        QvPlayerCore old = cores.remove(playerItem);
        if (old != null) {
            old.stop();
            old.release();
        }
        // The new player is only created here, not started.
        cores.put(playerItem, createCore(playerItem));
        if (isViewAttached() && device != null) {
            getV().showBatterInfo(playerItem, device.isBatterDevice());
            // A device still on its factory verification code must get a new one first.
            if (device.isDefaultAuthCode()) {
                getV().showAuthCodeForceModifyDialog(device);
            }
        }
    }

    private QvPlayerCore createCore(PlayerItem item) {
        Channel channel = channelOf(item);
        // The player is bound at creation to the cid of the channel's device and to the channel
        // number, which is why channelSwitch builds a new one instead of retargeting.
        QvPlayerCore core = QvOpenSDK.getInstance().createPlayCore(channel.getDevice().getCid(), channel.getChannelNo());
        // The surface is the window's own, so after a channel switch the new player draws into the
        // same window.
        core.setPlayView(item.getSurfaceView());
        // A strategy the user chose (toggled away from the default 0) is kept by the new player.
        if (previewStrategy != 0) core.setPreviewStrategy(previewStrategy);
        core.setPlayStatusListener(status -> onPlayState(item, status), true);
        // Each callback only posts to handler, so item fields and the view are changed on the main
        // thread.
        core.setDeviceCallBack(new QvPlayerCore.DeviceCallBackImp() {
            @Override
            public void onGetOsdInfo(QvDeviceOsdInfo info) {
                handler.post(() -> {
                    // Stored on the item even when the view is detached or info is null; only
                    // showing it needs both.
                    item.setDeviceOsdInfo(info);
                    if (isViewAttached() && info != null) getV().showOsdInfo(item, info);
                });
            }

            @Override
            public void onGetOsdTimestamp(long timestamp) {
                handler.post(() -> {
                    if (isViewAttached()) getV().showOsdTime(item, timestamp);
                });
            }

            @Override
            public void onGetChannelAbility(QvChannelAbility ability) {
                // channelOf is evaluated when the post runs, so the ability lands on the switched
                // channel if one is set by then.
                handler.post(() -> channelOf(item).setChannelAbility(ability));
            }

            @Override
            public void onUnlockRet(int state) {
                handler.post(() -> {
                    if (isViewAttached()) getV().showUnlockState(state);
                });
            }
        });
        return core;
    }

    /** The player's state on the main thread: status text, window buttons, focus buttons. */
    private void onPlayState(PlayerItem item, int status) {
        // Callbacks from a window removeDevice took out, or arriving with no view, change nothing,
        // and item.isPlaying keeps its last value.
        if (!isViewAttached() || !cores.containsKey(item)) return;
        // A copy of the state on the item itself; stopCore also clears it at once without waiting
        // for a callback.
        item.isPlaying = status == STATE_PLAYING;
        getV().showPreviewInfo(item, status);
        int window;
        switch (status) {
            case STATE_PLAYING:
                // Example: status 4 clears the buttons and arms the battery countdown, which does
                // nothing for mains-powered devices or when one is already armed.
                window = WINDOW_CLEAR;
                startBatteryTimer(item);
                break;
            case STATE_CONNECTING:
            case STATE_BUFFERING:
                window = WINDOW_LOADING;
                break;
            case STATE_STOP:
            case STATE_PAUSE:
            case 0:
                // A stop after the user pressed stop shows the play button; a stop from a phone
                // call or a page pause leaves the window bare.
                window = userStopped.contains(item) ? WINDOW_PLAY : WINDOW_CLEAR;
                stopBatteryTimer(item);
                break;
            default:
                // Failures (3 and the device codes) offer the refresh button.
                window = WINDOW_REFRESH;
                stopBatteryTimer(item);
                break;
        }
        getV().showWindowStatus(item, window);
        // Only the selected window drives the global play button and the sound; connecting and
        // buffering count as running for the button.
        if (item == current) {
            getV().showPreviewState(status == STATE_PLAYING || status == STATE_CONNECTING || status == STATE_BUFFERING);
            QvPlayerCore core = coreOf(item);
            // Listening also starts here, not just in setCurrentFocus, because a window can be
            // selected before its video arrives.
            if (status == STATE_PLAYING && core != null && trackOpen && !core.isListening()) {
                core.startListen();
            }
        }
    }

    @Override
    public void removeDevice(PlayerItem playerItem) {
        // Side state is cleared first. Then any recording and talk are ended, and the player is
        // stopped and released.
        QvPlayerCore core = cores.remove(playerItem);
        stopBatteryTimer(playerItem);
        userStopped.remove(playerItem);
        switchedChannel.remove(playerItem);
        if (core != null) {
            if (core.isRecording()) core.stopRecordVideo();
            if (core.isTalking()) core.stopSendTalkData(true);
            core.stop();
            core.release();
        }
        // Removing the selected window leaves nothing selected and resets the talk flag.
        if (playerItem == current) {
            talkSending = false;
            current = null;
            if (isViewAttached()) getV().showSelectNoDevice();
        }
    }

    @Override
    public void setCurrentFocus(PlayerItem playerItem) {
        // Selecting the same window again keeps its talk and sound. Selecting another first stops
        // talk and listening on the old one, so only one player uses the speaker and microphone.
        PlayerItem last = current;
        if (last != null && last != playerItem) {
            QvPlayerCore lastCore = coreOf(last);
            // Sound and talk follow the selected window.
            if (lastCore != null) {
                if (lastCore.isTalking()) lastCore.stopSendTalkData(true);
                if (lastCore.isListening()) lastCore.stopListen();
            }
            talkSending = false;
        }
        current = playerItem;
        // current is updated even without a view, so later commands target the new window.
        if (!isViewAttached()) return;
        if (playerItem == null) {
            getV().showSelectNoDevice();
            return;
        }
        QvPlayerCore core = coreOf(playerItem);
        Device device = playerItem.getDevice();
        Channel channel = channelOf(playerItem);
        // Listening resumes only if sound is on and the window is at state 4; otherwise
        // onPlayState starts it later.
        if (core != null && trackOpen && isPlaying(playerItem) && !core.isListening()) core.startListen();
        getV().showPreviewState(isPlaying(playerItem));
        getV().showTrackState(!trackOpen);
        getV().showRecordState(playerItem, core != null && core.isRecording());
        getV().showWindowMode(windowMode);
        getV().showPreviewStrategy(previewStrategy);
        getV().showTalkState(false);
        if (device != null) {
            getV().showFpsState(device.getFps());
            // Shows the stream of the window's effective channel, which may be a switched one.
            getV().showStreamView(channel.getPreviewSteam());
            getV().showChannelState(channel.getChannelNo(), device);
            getV().showOrHidePreset(device.getDeviceAbility().isSupportPreset());
            // VSU controls are always hidden here, and callDeviceFunction rejects FUNCTION_VSU
            // with a not-supported message.
            getV().showOrHideVsuFunction(false);
            // The last fish-eye type and fix type are shared by all windows and are shown only for
            // a fish-eye device.
            if (device.isFishDevice() && fishEyeType != null) {
                getV().showFishEye(fishEyeType, fishEyeFixType);
            } else {
                getV().hideFishEye();
            }
        }
    }

    @Override
    public void previewSwitch(PlayerItem playerItem, boolean start) {
        QvPlayerCore core = coreOf(playerItem);
        if (core == null) return;
        if (start) {
            // A start refused during a call leaves userStopped unchanged, so a window the user
            // stopped keeps its mark.
            if (telephoneBusy) return;
            userStopped.remove(playerItem);
            core.startPreviewPlay();
        } else {
            // Marked before stopCore so that a stop callback arriving later also shows the play
            // button instead of clearing it.
            userStopped.add(playerItem);
            stopCore(playerItem, core);
            // Shown directly as well, so the button appears without waiting for a state callback.
            if (isViewAttached()) getV().showWindowStatus(playerItem, WINDOW_PLAY);
        }
    }

    /**
     * Shared stop sequence: battery countdown, recording, talk, listening, then the player. The
     * player object is kept and can be started again, so callers that discard it must release it
     * themselves, as channelSwitch does.
     */
    private void stopCore(PlayerItem item, QvPlayerCore core) {
        stopBatteryTimer(item);
        if (core.isRecording()) {
            core.stopRecordVideo();
            if (isViewAttached()) getV().showRecordState(item, false);
        }
        if (core.isTalking()) {
            core.stopSendTalkData(true);
            if (item == current) {
                talkSending = false;
                if (isViewAttached()) getV().showTalkState(false);
            }
        }
        if (core.isListening()) core.stopListen();
        core.stop();
        // Cleared immediately so code reading the item sees the stop before any state callback.
        item.isPlaying = false;
    }

    @Override
    public void previewSwitch(PlayerItem playerItem) {
        if (playerItem == null) return;
        QvPlayerCore core = coreOf(playerItem);
        // Example: a buffering player (19) counts as running, so a tap stops it instead of
        // starting a second connection.
        boolean running = core != null && (core.getPlayerState() == STATE_PLAYING
                || core.getPlayerState() == STATE_CONNECTING || core.getPlayerState() == STATE_BUFFERING);
        previewSwitch(playerItem, !running);
    }

    @Override
    public void previewAllSwitch(boolean start) {
        // Starting skips windows the user stopped, windows already at state 4 and everything
        // during a call. Stopping does not mark windows as user-stopped, so a later start resumes
        // them all.
        for (PlayerItem item : new ArrayList<>(playerList)) {
            QvPlayerCore core = coreOf(item);
            if (core == null) continue;
            if (start) {
                if (!userStopped.contains(item) && !isPlaying(item) && !telephoneBusy) core.startPreviewPlay();
            } else {
                stopCore(item, core);
            }
        }
        // The button shows running only on a start, and only if the selected window was not
        // stopped by the user.
        if (isViewAttached() && current != null) getV().showPreviewState(start && !userStopped.contains(current));
    }

    @Override
    public void previewResume(PlayerItem playerItem) {
        QvPlayerCore core = coreOf(playerItem);
        // User-stopped windows stay stopped, and a phone call blocks the restart.
        if (core == null || userStopped.contains(playerItem) || telephoneBusy) return;
        int state = core.getPlayerState();
        // Any state other than 4, 2 or 19 (stopped, paused, failed) restarts the player; a running
        // one is left alone.
        if (state != STATE_PLAYING && state != STATE_CONNECTING && state != STATE_BUFFERING) {
            core.startPreviewPlay();
        }
    }

    @Override
    public void previewPause(PlayerItem playerItem) {
        QvPlayerCore core = coreOf(playerItem);
        if (core == null) return;
        int state = core.getPlayerState();
        // Only a running player is stopped, and userStopped is not touched, so previewResume can
        // restart it later.
        if (state == STATE_PLAYING || state == STATE_CONNECTING || state == STATE_BUFFERING) {
            stopCore(playerItem, core);
        }
    }

    @Override
    public void rePreview() {
        for (PlayerItem item : new ArrayList<>(playerList)) {
            QvPlayerCore core = coreOf(item);
            // Only windows at state 4 are restarted; connecting, stopped or failed ones are left
            // as they are.
            if (core != null && isPlaying(item)) {
                core.stop();
                core.startPreviewPlay();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // True as soon as any window is at state 4.
        for (PlayerItem item : playerList) {
            if (isPlaying(item)) return true;
        }
        return false;
    }

    @Override
    public boolean checkDevicePreview(PlayerItem playerItem) {
        if (playerItem != null && isPlaying(playerItem)) return true;
        // Shows the message itself on false, so callers only need to return.
        if (isViewAttached()) getV().showMessage(R.string.preview_play_first);
        return false;
    }

    @Override
    public void checkNeedChangeStream(PlayerItem playerItem) {
        QvPlayerCore core = coreOf(playerItem);
        if (core == null || !isViewAttached()) return;
        // Several windows play the sub stream to spare the device and the network; a single
        // window plays the stream chosen for the device.
        int wanted = getV().getWindowNum() > 1 ? 2 : channelOf(playerItem).getPreviewSteam();
        // The player is changed only when the stream differs, so calling this on each layout
        // change does not restart a window that already has the right stream.
        if (core.getStream() != wanted) {
            core.setStream(wanted);
            if (isPlaying(playerItem)) {
                core.stop();
                core.startPreviewPlay();
            }
        }
    }

    @Override
    public void steamSwitchNew(PlayerItem playerItem, int stream) {
        QvPlayerCore core = coreOf(playerItem);
        if (core == null) return;
        Device device = playerItem.getDevice();
        // The choice is written to the device first; a playing player is then stopped and
        // restarted so the new stream takes effect.
        if (device != null) device.setPreviewStream(stream);
        core.setStream(stream);
        if (isPlaying(playerItem)) {
            core.stop();
            core.startPreviewPlay();
        }
        if (isViewAttached()) {
            getV().showStreamNewView(stream);
            getV().showStreamView(stream);
        }
    }

    @Override
    public void trackSwitch() {
        // Only the selected player is started or stopped here; other windows follow the flag when
        // they are selected or begin playing.
        trackOpen = !trackOpen;
        QvPlayerCore core = coreOf(current);
        if (core != null) {
            // A selected window that is not yet playing gets its sound later from onPlayState.
            if (trackOpen && isPlaying(current)) core.startListen();
            else if (!trackOpen) core.stopListen();
        }
        if (isViewAttached()) getV().showTrackState(!trackOpen);
    }

    @Override
    public void snapshot() {
        // After this check current is non-null and its player is at state 4. snapShot returns 0 on
        // success; other codes go to showResult.
        if (!checkDevicePreview(current)) return;
        QvPlayerCore core = coreOf(current);
        int ret = core.snapShot(AppVariate.getAlbumPath(), QvPlayerCoreApi.getImageFileName());
        if (!isViewAttached()) return;
        if (ret == 0) {
            getV().showSnapShotView();
        } else {
            getV().showResult(ret);
        }
    }

    @Override
    public void recordSwitch() {
        if (current == null) return;
        QvPlayerCore core = coreOf(current);
        if (core == null) return;
        // Stopping is allowed whatever the player state; starting a recording needs state 4.
        if (core.isRecording()) {
            int ret = core.stopRecordVideo();
            if (!isViewAttached()) return;
            getV().showRecordState(current, false);
            if (ret == 0) {
                // On success the message joins the save hint with the video folder path.
                getV().showRecordView(getString(R.string.key_record_save_hint) + ": " + AppVariate.getVideoPath());
            } else {
                getV().showMessage(R.string.key_record_save_failed_hint);
            }
            return;
        }
        if (!checkDevicePreview(current)) return;
        int ret = core.startRecordVideo(AppVariate.getVideoPath(), QvPlayerCoreApi.getVideoFileName());
        if (!isViewAttached()) return;
        if (ret == 0) {
            getV().showRecordState(current, true);
        } else {
            getV().showResult(ret);
        }
    }

    @Override
    public void setFps(int fps) {
        if (current == null || current.getDevice() == null) return;
        // Only stored on the device and shown; no player is called.
        current.getDevice().setFps(fps);
        if (isViewAttached()) getV().showFpsState(fps);
    }

    @Override
    public void switchPreviewStrategy(PlayerItem playerItem) {
        // Example: 0 becomes 1 and 1 becomes 0. Every existing player gets the value, playing or
        // not.
        previewStrategy = previewStrategy == 0 ? 1 : 0;
        for (QvPlayerCore core : cores.values()) {
            core.setPreviewStrategy(previewStrategy);
        }
        if (isViewAttached()) getV().showPreviewStrategy(previewStrategy);
    }

    @Override
    public int getWindowMode() {
        return windowMode;
    }

    @Override
    public void setWindowMode(int mode) {
        windowMode = mode;
        for (PlayerItem item : playerList) {
            // Windows without a surface view are skipped.
            if (item.getSurfaceView() != null) item.getSurfaceView().setShowMode(mode);
        }
        if (isViewAttached()) getV().showWindowMode(mode);
    }

    @Override
    public void getPlayAbleList(int position) {
        List<Channel> list = new ArrayList<>();
        // Collects every channel of every device DeviceManager holds; position is only handed back
        // to the view.
        for (Device device : DeviceManager.getDeviceList()) {
            if (device.getChannelList() != null) list.addAll(device.getChannelList());
        }
        if (isViewAttached()) getV().showPlayAbleDevice(list, position);
    }

    @Override
    public void channelSwitch(Channel channel) {
        PlayerItem item = current;
        if (item == null || channel == null) return;
        // The old player is stopped and released, and a fresh one is built for the new channel.
        QvPlayerCore old = cores.remove(item);
        if (old != null) {
            stopCore(item, old);
            old.release();
        }
        // Choosing the window's own channel (same number and cid) drops the switch, so channelOf
        // falls back to item.getChannel().
        if (channel.getChannelNo() == item.getChannel().getChannelNo()
                && TextUtils.equals(channel.getCid(), item.getChannel().getCid())) {
            switchedChannel.remove(item);
        } else {
            switchedChannel.put(item, channel);
        }
        cores.put(item, createCore(item));
        // The new player starts right away, and the window loses any user-stopped mark.
        userStopped.remove(item);
        cores.get(item).startPreviewPlay();
        if (isViewAttached()) {
            // The title is the channel name, or the device name when the channel name is empty.
            getV().setActivityTitle(TextUtils.isEmpty(channel.getChanName()) ? channel.getDevice().getDeviceName() : channel.getChanName());
            getV().showChannelState(channel.getChannelNo(), channel.getDevice());
        }
    }

    @Override
    public void updateDeviceInfo(PlayerItem playerItem) {
        if (!isViewAttached() || playerItem == null || playerItem.getDevice() == null) return;
        getV().showBatterInfo(playerItem, playerItem.getDevice().isBatterDevice());
        if (playerItem == current) {
            // The channel number shown comes from the effective channel, which may be a switched
            // one.
            getV().showChannelState(channelOf(playerItem).getChannelNo(), playerItem.getDevice());
        }
    }

    @Override
    public void onBatterInfoChange(String uid) {
        for (PlayerItem item : playerList) {
            // The uid is matched against each window's device cid, so every window showing that
            // device is refreshed.
            if (item.getDevice() != null && TextUtils.equals(uid, item.getDevice().getCid())) {
                updateDeviceInfo(item);
            }
        }
    }

    private void startBatteryTimer(PlayerItem item) {
        Device device = item.getDevice();
        // Only battery devices, and only one countdown per window, so repeated state 4 callbacks
        // do not reset it.
        if (device == null || !device.isBatterDevice() || batteryTimers.containsKey(item)) return;
        // The Runnable takes itself out of the map first so a new countdown can be armed. The
        // prompt appears only if the window still plays after 180000 ms.
        Runnable ask = () -> {
            batteryTimers.remove(item);
            if (isViewAttached() && isPlaying(item)) getV().showBatterTimeout(item);
        };
        batteryTimers.put(item, ask);
        handler.postDelayed(ask, BATTERY_PLAY_MS);
    }

    private void stopBatteryTimer(PlayerItem item) {
        Runnable ask = batteryTimers.remove(item);
        if (ask != null) handler.removeCallbacks(ask);
    }

    @Override
    public void batterContinue(PlayerItem playerItem) {
        stopBatteryTimer(playerItem);
        // Restarts a full countdown if the window still plays; a stopped window gets none.
        if (isPlaying(playerItem)) startBatteryTimer(playerItem);
    }

    @Override
    public void batterTimeout(PlayerItem playerItem) {
        // Handled like a user stop: the window is marked user-stopped, shows the play button, and
        // resuming the page does not restart it.
        previewSwitch(playerItem, false);
    }

    @Override
    public void setTelephoneStatus(boolean isBusy) {
        // A repeated report of the same status does nothing, so repeated end-of-call reports start
        // nothing again.
        if (telephoneBusy == isBusy) return;
        telephoneBusy = isBusy;
        // A phone call takes the microphone and the speaker: the views stop until it ends.
        if (isBusy) {
            // Players are stopped without user-stopped marks, so the end of the call can resume
            // them.
            for (PlayerItem item : new ArrayList<>(playerList)) {
                QvPlayerCore core = coreOf(item);
                if (core != null) stopCore(item, core);
            }
        } else {
            // telephoneBusy is already false here, so previewAllSwitch restarts every window not
            // stopped by the user.
            previewAllSwitch(true);
        }
    }

    // ---------------------------------------------------------------- talk

    @Override
    public void getTalkStatus() {
        if (!checkDevicePreview(current)) return;
        Device device = current.getDevice();
        // Doorbells talk either to the door unit (outer) or to the indoor unit (inner).
        if (isViewAttached()) getV().showTalkInfo(device != null && device.isVdpDevice(), talkInner);
    }

    @Override
    public boolean getTalkSendState() {
        return talkSending;
    }

    @Override
    public void talkDataSend(boolean send) {
        PlayerItem item = current;
        QvPlayerCore core = coreOf(item);
        if (core == null) return;
        if (send) {
            // Talk needs the selected player at state 4.
            if (!isPlaying(item)) {
                if (isViewAttached()) getV().showMessage(R.string.preview_play_first);
                return;
            }
            // The button shows pressed before the outcome is known; the callback then sets it to
            // the real result.
            if (isViewAttached()) getV().showTalkButtonState(true);
            core.startSendTalkData(code -> {
                // Only code 0 counts as talking; any other code resets the button and state and
                // shows the code.
                talkSending = code == 0;
                if (!isViewAttached()) return;
                getV().showTalkButtonState(talkSending);
                getV().showTalkState(talkSending);
                if (code != 0) getV().showResult(code);
            });
        } else {
            // Passes false here, whereas stops caused by a focus change, removal or stopCore pass
            // true.
            core.stopSendTalkData(false);
            talkSending = false;
            if (isViewAttached()) {
                getV().showTalkButtonState(false);
                getV().showTalkState(false);
            }
        }
    }

    @Override
    public void setTalkInner(boolean isInner) {
        talkInner = isInner;
    }

    // ---------------------------------------------------------------- unlock

    @Override
    public void unlock(int lockNum, String password, boolean isDirectUnlock) {
        PlayerItem item = current;
        if (item == null || item.getDevice() == null) return;
        Device device = item.getDevice();
        // An empty password is the biometric (or quick) unlock with the stored unlock password.
        String pwd = TextUtils.isEmpty(password) ? device.getUnlockPassword() : password;
        // State 1 is shown while the device answers.
        showUnlock(isDirectUnlock, 1);
        QvDeviceSDK.getInstance().unlock(device.getCid(), channelOf(item).getChannelNo(), lockNum, pwd, code -> {
            int state;
            // Result codes map to view states: 0 gives 2; -10028 and any unlisted code give 3; -2
            // and -47 give 4; -16 and -10007 give 5.
            if (code == 0) {
                state = 2;
                // Only a typed password that worked is stored; a stored password used for the
                // attempt is not rewritten.
                if (!TextUtils.isEmpty(password)) device.setUnlockPassword(password);
            } else if (code == -10028) {
                state = 3;
            } else if (code == -2 || code == -47) {
                state = 4;
            } else if (code == -16 || code == -10007) {
                state = 5;
            } else {
                state = 3;
            }
            showUnlock(isDirectUnlock, state);
            // A wrong stored password on a biometric unlock asks the user for it.
            if (code == -10028 && TextUtils.isEmpty(password) && isViewAttached()) {
                getV().showEnterPassword(lockNum);
            }
        });
    }

    /**
     * Direct unlocks report through showDirectUnlockState, others through showUnlockState.
     */
    private void showUnlock(boolean direct, int state) {
        if (!isViewAttached()) return;
        if (direct) {
            getV().showDirectUnlockState(state);
        } else {
            getV().showUnlockState(state);
        }
    }

    @Override
    public void checkUnlockPassword(String inputPassword, int lockNum) {
        // A password typed in the prompt is always reported through the direct unlock state and is
        // stored on success.
        unlock(lockNum, inputPassword, true);
    }

    // ---------------------------------------------------------------- PTZ

    @Override
    public void ptzControl(PlayerItem playerItem, int direction) {
        QvPlayerCore core = coreOf(playerItem);
        if (core == null) return;
        // The direction is passed unchanged, with the cloud step read from SpUtil as the speed.
        core.ptzControl(direction, com.taltalia.eye.publico.util.SpUtil.getInstance().getCloudStep());
    }

    @Override
    public void callDeviceFunction(PlayerItem playerItem, int type, int p1, int p2) {
        QvPlayerCore core = coreOf(playerItem);
        if (core == null) return;
        // VSU is rejected before the press or release value is looked at.
        if (type == MyHPtzControllerView.FUNCTION_VSU) {
            if (isViewAttached()) getV().showMessage(R.string.common_no_support);
            return;
        }
        // p1 is the direction (+1 / -1), p2 1 while the button is held and 0 on release.
        if (p2 == 0) {
            // A release sends the stop command with step 0 for any remaining type, even one the
            // switch below does not know.
            core.ptzControl(PTZ_STOP, 0);
            return;
        }
        int base;
        switch (type) {
            case MyPtzControllerView.FUNCTION_ZOOM:
                base = PTZ_ZOOM_IN;
                break;
            case MyPtzControllerView.FUNCTION_FOCUS:
                base = PTZ_FOCUS_NEAR;
                break;
            case MyPtzControllerView.FUNCTION_IRIS:
                base = PTZ_IRIS_OPEN;
                break;
            // Unknown types send nothing while held.
            default:
                return;
        }
        core.ptzControl(p1 > 0 ? base : base + 1, com.taltalia.eye.publico.util.SpUtil.getInstance().getCloudStep());
    }

    private String presetUid(PlayerItem item) {
        Channel channel = channelOf(item);
        Device device = item.getDevice();
        // A channel of a recorder is addressed as "uid_channel".
        return device != null && device.isHaveMultiChannel() ? channel.getCid() + "_" + channel.getChannelNo() : channel.getCid();
    }

    private File presetPhoto(PlayerItem item, String presetId) {
        // Thumbnails live in the channel cid's thumbnail folder and are named
        // preset_<channel>_<id>.jpg, so presets of different channels of one recorder do not
        // collide.
        File dir = new File(QvPlayerCoreApi.getThumbnailPath(getContext(), channelOf(item).getCid()));
        return new File(dir, "preset_" + channelOf(item).getChannelNo() + "_" + presetId + ".jpg");
    }

    @Override
    public void getPresetList(PlayerItem playerItem) {
        if (playerItem == null) return;
        if (isViewAttached()) getV().showPTZControlLoading(true);
        // The loading indicator is turned off in the callback only when a view is attached.
        QvDeviceSDK.getInstance().getPTZPreset(presetUid(playerItem), result -> {
            if (!isViewAttached()) return;
            getV().showPTZControlLoading(false);
            if (!result.retSuccess()) {
                getV().showResult(result.getCode());
                return;
            }
            List<PTZPresetBean> beans = new ArrayList<>();
            for (QvPTZPresetInfo info : result.getResult()) {
                String id = String.valueOf(info.getId());
                File photo = presetPhoto(playerItem, id);
                // The photo path is an empty string when no thumbnail file exists for that id.
                beans.add(new PTZPresetBean(channelOf(playerItem).getCid(), info.getName(), id,
                        photo.exists() ? photo.getAbsolutePath() : ""));
            }
            getV().showPresetList(playerItem, beans);
        });
    }

    @Override
    public File getPresetPhoto(PlayerItem playerItem) {
        QvPlayerCore core = coreOf(playerItem);
        // Snapshot into the cache folder under a timestamped name; null when the window is not at
        // state 4 or snapShot returns non-zero. addPreset later moves this file.
        if (core == null || !isPlaying(playerItem)) return null;
        File dir = getContext().getCacheDir();
        String name = "preset_new_" + System.currentTimeMillis() + ".jpg";
        return core.snapShot(dir.getAbsolutePath() + File.separator, name) == 0 ? new File(dir, name) : null;
    }

    @Override
    public void addPreset(PlayerItem playerItem, PTZPresetBean presetBean) {
        if (playerItem == null || presetBean == null) return;
        QvDeviceSDK.getInstance().addPTZPresetEx(presetUid(playerItem), presetBean.getPresetName(), result -> {
            if (!isViewAttached()) return;
            if (!result.retSuccess()) {
                getV().showResult(result.getCode());
                return;
            }
            // The picture taken when the preset was named becomes the preset's thumbnail.
            if (!TextUtils.isEmpty(presetBean.getPhotoPath())) {
                // result.getResult() is the new preset's id, and it names the thumbnail file.
                File target = presetPhoto(playerItem, result.getResult());
                // The thumbnail folder may not exist yet, so it is created before the rename.
                target.getParentFile().mkdirs();
                new File(presetBean.getPhotoPath()).renameTo(target);
            }
            // The list is reloaded from the device so the new preset and its thumbnail appear.
            getPresetList(playerItem);
        });
    }

    @Override
    public void updatePresetThumbnail(PlayerItem playerItem, PTZPresetBean presetBean) {
        QvPlayerCore core = coreOf(playerItem);
        if (core == null || presetBean == null || !isPlaying(playerItem)) return;
        // A fresh snapshot written under the preset's thumbnail name replaces the old picture.
        File target = presetPhoto(playerItem, presetBean.getPresetId());
        target.getParentFile().mkdirs();
        if (core.snapShot(target.getParent() + File.separator, target.getName()) == 0 && isViewAttached()) {
            getV().showPresetDataChange();
        }
    }

    @Override
    public void setPreset(PlayerItem playerItem, PTZPresetBean presetBean) {
        if (playerItem == null || presetBean == null) return;
        QvDeviceSDK.getInstance().setPTZPreset(presetUid(playerItem), presetBean.getPresetId(), code -> {
            // Only failures are shown; a successful move is silent.
            if (code != 0 && isViewAttached()) getV().showResult(code);
        });
    }

    @Override
    public void deletePreset(PlayerItem playerItem, List<PTZPresetBean> list) {
        if (playerItem == null || list == null || list.isEmpty()) return;
        List<String> ids = new ArrayList<>();
        for (PTZPresetBean bean : list) {
            ids.add(bean.getPresetId());
        }
        QvDeviceSDK.getInstance().deletePTZPreset(presetUid(playerItem), ids, code -> {
            if (!isViewAttached()) return;
            if (code != 0) {
                getV().showResult(code);
                return;
            }
            // Thumbnails are deleted only after the device confirms deletion with code 0.
            for (PTZPresetBean bean : list) {
                presetPhoto(playerItem, bean.getPresetId()).delete();
            }
            getV().showPresetDelete(playerItem, list);
            getPresetList(playerItem);
        });
    }

    // ---------------------------------------------------------------- fish eye

    @Override
    public void setFishEyesPlayerType(PlayerItem playerItem, EapilSingleFishPlayerType type) {
        fishEyeType = type;
        // Remembered for later focus changes and shown with the current fix type.
        if (isViewAttached()) getV().showFishEye(type, fishEyeFixType);
    }

    @Override
    public void setFishEyeFixType(PlayerItem playerItem, int fixType) {
        fishEyeFixType = fixType;
        // The fix type alone is stored even when no type is known yet; it is shown only once a
        // type exists.
        if (fishEyeType != null && isViewAttached()) getV().showFishEye(fishEyeType, fixType);
    }

    // ---------------------------------------------------------------- light and voice messages

    @Override
    public void switchSmartLightStatus(int lightNo) {
        QvPlayerCore core = coreOf(current);
        if (core == null || !checkDevicePreview(current)) return;
        // The light state is kept per window here and starts as off, so the first call turns it on
        // and the next turns it off.
        Boolean on = lightOn.get(current);
        boolean turnOn = on == null || !on;
        core.setLightAlarmState(lightNo, turnOn);
        lightOn.put(current, turnOn);
        if (isViewAttached()) getV().showControlLightSuccess(turnOn);
    }

    /**
     * Written only by switchSmartLightStatus; an absent entry counts as off.
     */
    private final Map<PlayerItem, Boolean> lightOn = new HashMap<>();

    @Override
    public void getSoundMessageList() {
        if (current == null || current.getDevice() == null) return;
        QvDeviceSDK.getInstance().getVoiceMessageList(current.getDevice().getCid(), result -> {
            if (!isViewAttached()) return;
            if (!result.retSuccess()) {
                getV().showResult(result.getCode());
                return;
            }
            QvDeviceVoiceInfo info = result.getResult();
            // A null result shows an empty list instead of failing.
            getV().showSoundMessageList(info == null ? new ArrayList<>() : info.getFileList());
        });
    }

    @Override
    public void playSoundMessage(QvDeviceVoiceInfo.File file) {
        if (current == null || current.getDevice() == null || file == null) return;
        QvDeviceSDK.getInstance().playVoiceMessage(current.getDevice().getCid(), file, code -> {
            if (!isViewAttached()) return;
            // Code 0 reports success; any other code is shown as a result.
            if (code == 0) {
                getV().showSoundMessagePlaySuccess();
            } else {
                getV().showResult(code);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pending posts and battery countdowns are dropped first so none runs after the players
        // are released.
        handler.removeCallbacksAndMessages(null);
        // Iterates over a copy of the keys because entries are removed from cores inside the loop.
        for (PlayerItem item : new ArrayList<>(cores.keySet())) {
            QvPlayerCore core = cores.remove(item);
            if (core != null) {
                core.stop();
                core.release();
            }
        }
        LogUtil.i("preview presenter destroyed");
        super.onDestroy();
    }
}
