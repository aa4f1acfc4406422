/*
 * Gives empty implementations of every OnOperationListener callback, so a subclass overrides only
 * the ones it needs and the rest do nothing when called.
 */
package com.taltalia.eye.publico.listener.impl;

import com.taltalia.eye.playback.entity.SpeedCtrl;
import com.taltalia.eye.publico.listener.OnOperationListener;
import com.taltalia.qvnet.device.entity.QvAlarmOut;

/**
 * OnOperationListener 的空实现，使用时只需重写需要的方法
 */

public class SimpleOperationListener implements OnOperationListener {
    /**
     * Empty body: the flag is ignored, so calling this on the base class has no effect.
     */
    @Override
    public void operateSound(boolean isOpen) {

    }

    @Override
    public void operateMic(boolean isOpen) {

    }

    @Override
    public void operateLight(int type) {

    }

    @Override
    public void operateRecord(boolean isOpen) {

    }

    @Override
    public void operateStreamType(int streamType) {

    }

    @Override
    public void operateCloudMode(boolean isOpen) {

    }

    /**
     * The playback callbacks below (pause, speeds, close) also do nothing until a subclass
     * overrides them.
     */
    @Override
    public void operatePauseOrResume(boolean isPause) {

    }

    /**
     * The SpeedCtrl argument is never read here, so a null value is harmless unless an override
     * uses it.
     */
    @Override
    public void operateForwardSpeed(SpeedCtrl speed) {

    }

    @Override
    public void operateRewindSpeed(SpeedCtrl speed) {

    }

    @Override
    public void operateCloseOrPlay(boolean isClosePlayback) {

    }

    @Override
    public void operateCorridorMode(boolean isOpen) {

    }

    @Override
    public void operateWhichCheck(int which) {

    }

    @Override
    public void enableSmartLight(boolean open) {

    }

    @Override
    public void enableAlarmOut(boolean open) {

    }

    /**
     * The QvAlarmOut argument is neither read nor kept by this base implementation.
     */
    @Override
    public void operateSetAlarmOutMode(QvAlarmOut alarmOut) {

    }

    @Override
    public void enableForwardSpeed(boolean enable) {

    }

    @Override
    public void enableRewindSpeed(boolean enable) {

    }
}
