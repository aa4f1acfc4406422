package com.taltalia.qvfun.alarm.contract;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.push.entity.AlarmMessageInfo;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * The incoming call of a door station (accept or refuse) and the talk with an indoor station.
 */
public interface PushCallContract {

    interface View extends IView {
        void showDeviceName();

        /** The call was accepted here. */
        void showAccept();

        void showRefuse();

        /** The call was already taken elsewhere. */
        void showDeviceReceived();

        /** The device still has its default password: it must be changed first. */
        void showAuthCodeForceModifyDialog(Device device);

        /** A status of the player (2 connecting, 4 playing, 19 buffering, errors ...). */
        void showPreviewInfo(int status);

        void showTalkState();

        void showTalking(boolean isTalking);

        void showTracking(boolean isTracking);
    }

    interface Presenter extends IPresenter {
        /** A new call (or an indoor talk when isIndoorTalk): nothing sent, sound on. */
        void initPushData(boolean isIndoorTalk);

        void receiveMessage(AlarmMessageInfo info, boolean autoAccept);

        void accept();

        void refuse();

        /** Talks with the item's device (its channel's audio and video). */
        void setDevice(PlayerItem item);

        void previewAllSwitch(boolean start);

        void stop();

        /** A phone call on this phone takes the audio meanwhile. */
        void setTelephoneStatus(boolean inCall);

        void talkDataSend(boolean send);

        boolean getTalkSendState();

        /** Turns the device's sound on or off. */
        void trackSwitch();

        void setReadAllMessage(int state, List<AlarmSetRecordStateReqContent.Record> records);
    }

    interface Model extends IModel {
        QvPlayerCore createPlayCore(String uid, int channelNo);

        Observable<Integer> setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records);
    }
}
