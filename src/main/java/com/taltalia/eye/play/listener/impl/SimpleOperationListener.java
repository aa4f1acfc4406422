/*
 * Base of the callbacks through which the play screen pushes state into whichever menu is showing.
 * A menu subclasses it anonymously, overrides only the callbacks for the views it has, and hands
 * the instance out through its getOperationListener; every other call lands in an empty body, so a
 * caller can invoke any callback on any menu's listener. The preview menu overrides
 * operateCloseOrPlay and operateWhichCheck, and the playback menu overrides pause, record, sound
 * and the two speed enablers.
 */
package com.taltalia.eye.play.listener.impl;

import com.taltalia.eye.play.entity.SpeedCtrl;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;

import java.util.HashMap;

/**
 * The operations and states of the live play menus (bottom panel, vertical menu, window menu):
 * the play screen tells a menu what to show through it. Every method is a no-op here; a menu
 * overrides those it shows.
 */
public class SimpleOperationListener {

    public void operateSound(boolean isOpen) {
    }

    public void operateMic(boolean isOpen) {
    }

    public void operateLight(int type) {
    }

    public void operateRecord(boolean isOpen) {
    }

    public void operateStreamType(int streamType) {
    }

    public void operateCloudMode(boolean isOpen) {
    }

    public void operatePauseOrResume(boolean isPause) {
    }

    public void operatePauseOrResumePic(boolean isPlaying) {
    }

    public void operateForwardSpeed(SpeedCtrl speed) {
    }

    public void operateRewindSpeed(SpeedCtrl speed) {
    }

    /**
     * The preview menu's override reads true as playing: it shows the stop-all button and hides
     * play-all, and false does the reverse.
     */
    public void operateCloseOrPlay(boolean isClosePlayback) {
    }

    public void operateClose() {
    }

    public void operateCorridorMode(boolean isOpen) {
    }

    /**
     * The preview menu's override takes a window count; only 1, 4, 9 and 16 check a button, and
     * any other value leaves the group as it was.
     */
    public void operateWhichCheck(int which) {
    }

    public void enableSmartLight(boolean open) {
    }

    /**
     * Overloads are separate methods, so a menu that overrides only one of the two smart-light
     * forms still gets the empty body for the other.
     */
    public void enableSmartLight(boolean open, boolean[] supportArr) {
    }

    public void enableAlarmOut(boolean open) {
    }

    public void operateSetAlarmOutMode(QvAlarmOut alarmOut) {
    }

    public void enableForwardSpeed(boolean enable) {
    }

    public void enableRewindSpeed(boolean enable) {
    }

    public void enableFluent(boolean enable) {
    }

    public void enableFrame(boolean enable) {
    }

    public void enableLightAndVoice(Boolean isShow) {
    }

    public void enableMenuSelectChannel(boolean enable) {
    }

    public void enablePlayback(boolean enable) {
    }

    public void enablePtz(boolean enable) {
    }

    public void enableRedBlueLight(HashMap<Integer, Integer> status) {
    }

    public void enableStream(boolean enable, int streamType) {
    }

    public void enableSynchronousPlayback(boolean enable) {
    }

    public void enableUnLockSwitch(boolean enable) {
    }

    public void enableUnlock(boolean enable) {
    }

    public void enableivMic(boolean enable) {
    }

    public void onStreamTypeChangeAble(boolean enable) {
    }

    public void cllUpdate() {
    }

    public void setCllChannelInfo(Device device) {
    }

    public void setCurrentCid() {
    }

    public void setHDirectUnlockMode(boolean isQuickUnlock) {
    }

    public void setLockNum(int index, Device device) {
    }

    public void setUnLockState(int state) {
    }

    public void showArmingView(Boolean supportDeviceArming) {
    }

    public void showFishEyeEnable(Boolean isShow) {
    }

    public void showFishEyeView(DeviceFishEyeSettingResp.Body.Content.Channel channel) {
    }

    public void showHumanTrack(Boolean isShow) {
    }

    public void showIsPictureMode(boolean isPictureMode) {
    }

    public void showPlayBackFrameSwitch(boolean show) {
    }

    public void showPrivacyMode(Boolean isShow) {
    }

    public void showSynchronousPlayback(boolean isSynchronous) {
    }

    public void showVdpMenuType(Boolean isShow) {
    }

    public void switchPlaybackMode(boolean isPlayBackMode) {
    }
}
