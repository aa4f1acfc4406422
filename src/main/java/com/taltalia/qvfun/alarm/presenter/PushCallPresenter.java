/*
 * Runs the call screen in two phases. receiveMessage starts a ring timer that accept cancels and
 * whose expiry calls refuse; setDevice then builds a player core that the switch, telephone, talk
 * and track methods act on, each doing nothing while core is null. stop tears the core down and
 * runs before a new core is made, on refuse and on destroy, so at most one core exists. The
 * talkSend, tracking and playing flags mirror the core and drive the view.
 */
package com.taltalia.qvfun.alarm.presenter;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.push.PushHelper;
import com.taltalia.eye.push.entity.AlarmMessageInfo;
import com.taltalia.qvfun.alarm.contract.PushCallContract;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.velvelix.mvpart.mvp.BasePresenter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * An incoming call rings for 30 s (as its notification) and is refused when nobody answers. An
 * accepted indoor call (and a talk opened from the device list) plays the device's audio and video
 * and opens talk once it plays.
 */
public class PushCallPresenter extends BasePresenter<PushCallContract.Model, PushCallContract.View>
        implements PushCallContract.Presenter {
    private static final int RING_SECONDS = 30;
    /**
     * The status listener starts talk when it sees this status while talk is not yet sent.
     */
    private static final int STATUS_PLAYING = 4;

    private AlarmMessageInfo message;
    private boolean isIndoorTalk;
    private QvPlayerCore core;
    private boolean talkSend;
    /**
     * Starts true, so previewAllSwitch(true) also starts listening and the device's sound is on by
     * default.
     */
    private boolean tracking = true;
    private boolean playing;
    /**
     * Kept so that accept, refuse and onDestroy can dispose the timer before it fires.
     */
    private Disposable ringTimeout;

    public PushCallPresenter(PushCallContract.Model model, PushCallContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void initPushData(boolean isIndoorTalk) {
        this.isIndoorTalk = isIndoorTalk;
        talkSend = false;
        tracking = true;
    }

    @Override
    public void receiveMessage(AlarmMessageInfo info, boolean autoAccept) {
        message = info;
        // The call screen replaces the ringing notification.
        PushHelper.stopPushService(getContext());
        if (!isViewAttached()) {
            return;
        }
        getV().showDeviceName();
        // State 1 means the call was already taken elsewhere: the view shows that and the refuse
        // state, and no ring starts.
        if (info.getState() == 1) {
            getV().showDeviceReceived();
            getV().showRefuse();
            return;
        }
        if (autoAccept) {
            accept();
            return;
        }
        // Without this, a second message would leave the first timer running, and it could refuse
        // the new call early.
        cancelRing();
        ringTimeout = Observable.timer(RING_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> refuse());
        getDisposable().add(ringTimeout);
    }

    @Override
    public void accept() {
        cancelRing();
        if (message == null || !isViewAttached()) {
            return;
        }
        Device device = DeviceManager.getDevice(message.getDevUid());
        // A device still on its default password is not accepted: the view asks for a new one, no
        // accept record is added, and the ring stays cancelled.
        if (device != null && device.isDefaultAuthCode()) {
            getV().showAuthCodeForceModifyDialog(device);
            return;
        }
        AlarmHelper.getInstance().addAcceptRecord(message);
        getV().showAccept();
    }

    @Override
    public void refuse() {
        cancelRing();
        stop();
        PushHelper.stopPushService(getContext());
        if (isViewAttached()) {
            getV().showRefuse();
        }
    }

    private void cancelRing() {
        if (ringTimeout != null) {
            ringTimeout.dispose();
            ringTimeout = null;
        }
    }

    @Override
    public void setDevice(PlayerItem item) {
        Channel channel = item.getChannel();
        if (channel == null) {
            LogUtil.i("no channel to talk with");
            return;
        }
        stop();
        core = getM().createPlayCore(channel.getCid(), channel.getChannelNo());
        core.setPlayView(item.getSurfaceView());
        // Each status goes to the view; a playing status while talk is off starts sending talk, so
        // talk opens by itself once video plays.
        core.setPlayStatusListener(status -> {
            if (!isViewAttached()) {
                return;
            }
            getV().showPreviewInfo(status);
            if (status == STATUS_PLAYING && !talkSend) {
                talkDataSend(true);
            }
        }, true);
        if (isViewAttached()) {
            getV().showTalkState();
            getV().showTracking(tracking);
        }
        // Playback starts only after the listener and view are set, so the first statuses reach
        // them.
        previewAllSwitch(true);
    }

    @Override
    public void previewAllSwitch(boolean start) {
        if (core == null) {
            return;
        }
        if (start) {
            playing = true;
            core.startPreviewPlay();
            if (tracking) {
                core.startListen();
            }
        } else {
            playing = false;
            // Talk ends before the core stops, and talkSend is cleared so that the next playing
            // status opens talk again.
            if (talkSend) {
                core.stopSendTalkData(true);
                talkSend = false;
                if (isViewAttached()) {
                    getV().showTalking(false);
                }
            }
            core.stop();
        }
    }

    @Override
    public void stop() {
        if (core == null) {
            return;
        }
        // Talk and playback stop before release; nulling core turns every other method into a
        // no-op until setDevice runs.
        previewAllSwitch(false);
        core.release();
        core = null;
    }

    @Override
    public void setTelephoneStatus(boolean inCall) {
        if (core == null) {
            return;
        }
        // Example: a phone call arrives while playing, so preview stops and playing becomes false;
        // when the call ends, !inCall && !playing restarts preview and the next playing status
        // reopens talk. A call that does not change the state does nothing.
        if (inCall && playing) {
            previewAllSwitch(false);
        } else if (!inCall && !playing) {
            previewAllSwitch(true);
        }
    }

    @Override
    public void talkDataSend(boolean send) {
        if (core == null) {
            return;
        }
        if (send) {
            core.startSendTalkData(ret -> {
                // Set from the SDK's result, where 0 means success; any other code leaves talk off
                // and the view shows it off.
                talkSend = ret == 0;
                if (isViewAttached()) {
                    getV().showTalking(talkSend);
                }
            });
        } else {
            core.stopSendTalkData(false);
            talkSend = false;
            if (isViewAttached()) {
                getV().showTalking(false);
            }
        }
    }

    @Override
    public boolean getTalkSendState() {
        return talkSend;
    }

    @Override
    public void trackSwitch() {
        // The flag flips even with no core, so the choice applies when the next core starts
        // playing.
        tracking = !tracking;
        if (core != null) {
            if (tracking) {
                core.startListen();
            } else {
                core.stopListen();
            }
        }
        if (isViewAttached()) {
            getV().showTracking(tracking);
        }
    }

    @Override
    public void setReadAllMessage(int state, List<AlarmSetRecordStateReqContent.Record> records) {
        getM().setAlarmRecordState(state, records).subscribe(
                code -> LogUtil.i("call record state " + state + ": " + code),
                e -> LogUtil.e("call record state: " + e));
    }

    @Override
    public void onDestroy() {
        cancelRing();
        stop();
        super.onDestroy();
    }
}
