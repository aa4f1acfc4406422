package com.taltalia.eye.publico.listener;

import com.taltalia.eye.playback.entity.SpeedCtrl;
import com.taltalia.qvnet.device.entity.QvAlarmOut;

/**
 * The operations of the play menus (sound, talk, lights, recording, stream, PTZ, playback speed,
 * alarm output...), told to the screen that carries them out.
 */
public interface OnOperationListener {
    void operateSound(boolean isOpen);

    void operateMic(boolean isOpen);

    void operateLight(int type);

    void operateRecord(boolean isOpen);

    void operateStreamType(int streamType);

    void operateCloudMode(boolean isOpen);

    void operatePauseOrResume(boolean isPause);

    void operateForwardSpeed(SpeedCtrl speed);

    void operateRewindSpeed(SpeedCtrl speed);

    void operateCloseOrPlay(boolean isClosePlayback);

    void operateCorridorMode(boolean isOpen);

    void operateWhichCheck(int which);

    void enableSmartLight(boolean open);

    void enableAlarmOut(boolean open);

    void operateSetAlarmOutMode(QvAlarmOut alarmOut);

    void enableForwardSpeed(boolean enable);

    void enableRewindSpeed(boolean enable);
}
