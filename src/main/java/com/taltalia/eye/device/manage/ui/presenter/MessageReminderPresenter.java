/*
 * The presenter holds the device from queryAlarmEventList and the last alarm setting read or
 * saved, and the two check methods answer the view's rows from these. Each change is built from
 * the held setting and sent, and it is kept only once the server accepts it. The device-level push
 * switch is changed separately through updateAlarmSwitchStatus, which stores the result on the
 * Device itself. queryAlarmEventList should run before setSubDeviceAlarmPushState, which reads the
 * held device's cloud type.
 */
package com.taltalia.eye.device.manage.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.ui.contract.MessageReminderContract;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and changes a device's notification settings. A device that can call keeps its message
 * notifications in its alarm setting's on/off and its call notifications in the setting's call
 * event; any other device has one push switch at the alarm server, which both rows show.
 */
public class MessageReminderPresenter extends QvBasePresenter<MessageReminderContract.Model, MessageReminderContract.View>
        implements MessageReminderContract.Presenter {
    /**
     * Change types for the setting: 1 is message notifications, 2 is call notifications, 3 turns
     * both on, and any other value turns both off.
     */
    private static final int PUSH_TYPE_MESSAGE = 1;
    private static final int PUSH_TYPE_CALL = 2;
    private static final int PUSH_TYPE_ALL_OPEN = 3;

    /**
     * Set by queryAlarmEventList and read by the check methods and by setSubDeviceAlarmPushState.
     */
    private Device device;
    /**
     * The last alarm setting read or saved (call-capable devices).
     */
    private QvAlarmStatus alarmStatus;

    public MessageReminderPresenter(MessageReminderContract.Model model, MessageReminderContract.View view) {
        super(model, view);
    }

    /**
     * Calls are possible for a VDP device that supports talk, or for an IoT device that supports
     * IoT calls; any other device is treated as having only the push switch.
     */
    private static boolean canCall(Device device) {
        return (device.isVdpDevice() && device.getDeviceAbility().isSupportTalk())
                || (device.isIotDevice() && device.getDeviceAbility().isSupportIotCall());
    }

    @Override
    public void queryAlarmEventList(Device device) {
        this.device = device;
        boolean call = canCall(device);
        getV().isSupportDeviceCall(call);
        // A device that can't call needs no alarm-setting request, so the view is drawn at once
        // with an empty list.
        if (!call) {
            getV().showAlarmStateView(new ArrayList<>());
            return;
        }
        getV().showLoading();
        SubChannel first = device.getSubChannelList().isEmpty() ? null : device.getSubChannelList().get(0);
        // A sub-shared device whose first channel has a code is read through the sub-device query,
        // using its cloud type and that code; an empty channel list or an empty code falls back to
        // the read by cid.
        if (device.isSubShareDevice() && first != null && !TextUtils.isEmpty(first.getCode())) {
            getM().getSubDeviceAlarmStatus(device.getCid(), device.getCloudType(), first.getCode(), result -> showStatus(result.getCode(), result.getResult()));
        } else {
            getM().getAlarmStatus(device.getCid(), result -> showStatus(result.getCode(), result.getResult()));
        }
    }

    private void showStatus(int code, QvAlarmStatus status) {
        if (!isViewAttached()) return;
        getV().hideLoading();
        // A failed or empty read keeps whatever setting was held before; the view is redrawn in
        // both cases.
        if (code == 0 && status != null) {
            alarmStatus = status;
        } else {
            getV().showResult(code);
        }
        getV().showAlarmStateView(new ArrayList<>());
    }

    @Override
    public boolean checkCallState() {
        // With no setting held, the call row is on only for a device that can't call and whose
        // push switch is on, so a call-capable device whose read failed shows calls off.
        if (alarmStatus == null) {
            return device != null && !canCall(device) && device.isAlarmOpenSwitch();
        }
        // Call notifications count as on only when the whole setting is enabled and its call event
        // is set; for example, enabled with the call event unset gives false.
        return alarmStatus.isEnable() && alarmStatus.getStatus(QvAlarmStatus.TYPE_CALL);
    }

    @Override
    public boolean checkMessageState() {
        if (alarmStatus == null) {
            return device != null && device.isAlarmOpenSwitch();
        }
        return alarmStatus.isEnable();
    }

    /**
     * The setting the change asks for: message notifications are the setting's on/off, call
     * notifications its call event (which needs the setting on).
     */
    private QvAlarmStatus changedStatus(boolean state, int type) {
        // The change is made on getNewInstance() rather than on the held setting, which is
        // replaced only in saved() after success.
        QvAlarmStatus status = alarmStatus == null ? new QvAlarmStatus() : alarmStatus.getNewInstance();
        switch (type) {
            case PUSH_TYPE_MESSAGE:
                // Turning messages off keeps the setting enabled while the call event is set: call
                // on and message off gives enable true, so calls keep working.
                status.setEnable(state || status.getStatus(QvAlarmStatus.TYPE_CALL));
                break;
            case PUSH_TYPE_CALL:
                status.setStatus(QvAlarmStatus.TYPE_CALL, state);
                // Turning calls off leaves the on/off as it was.
                if (state) {
                    status.setEnable(true);
                }
                break;
            default:
                // Type 3 sets both on; any other unlisted type sets both off.
                boolean on = type == PUSH_TYPE_ALL_OPEN;
                status.setEnable(on);
                status.setStatus(QvAlarmStatus.TYPE_CALL, on);
                break;
        }
        return status;
    }

    @Override
    public void setAlarmPushState(String cid, Integer channelNo, boolean state, int type) {
        QvAlarmStatus status = changedStatus(state, type);
        getV().showLoading();
        getM().setAlarmStatus(cid, channelNo, status, code -> saved(code, status, state));
    }

    @Override
    public void setSubDeviceAlarmPushState(String cid, Integer channelNo, String subCode, boolean state, int type) {
        QvAlarmStatus status = changedStatus(state, type);
        getV().showLoading();
        getM().setSubDeviceAlarmStatus(cid, device.getCloudType(), subCode, status, code -> saved(code, status, state));
    }

    /**
     * A refused change puts both rows back to the last saved setting.
     */
    private void saved(int code, QvAlarmStatus status, boolean state) {
        if (!isViewAttached()) return;
        getV().hideLoading();
        if (code == 0) {
            alarmStatus = status;
            getV().showMessage(R.string.key_ret_success);
            // If the saved setting is now off, the view is told the device is no longer pushing.
            if (!status.isEnable()) {
                getV().showAlarmDeviceSuccessView(false);
            }
        } else {
            getV().showResult(code);
            getV().showAlarmStateView(new ArrayList<>());
        }
    }

    /**
     * The device's push switch at the alarm server, and that of each of its channels (the device
     * list counts a device as pushing while any channel pushes).
     */
    @Override
    public void updateAlarmSwitchStatus(Device device, boolean state, int type) {
        // ifshare, ifhsdev and ifpush are 1 or 0, taken from the device's flags and the new state;
        // ifdetail is always 1.
        AlarmQueryDeviceContent.Device item = new AlarmQueryDeviceContent.Device();
        item.setDevid(device.getCid());
        item.setIfshare(device.isShareDevice() ? 1 : 0);
        item.setIfhsdev(device.isHsCloudDevice() ? 1 : 0);
        item.setIfpush(state ? 1 : 0);
        item.setIfdetail(1);
        List<AlarmQueryDeviceContent.Channel> channels = new ArrayList<>();
        // Every channel gets the same push flag as the device.
        for (SubChannel channel : device.getSubChannelList()) {
            channels.add(new AlarmQueryDeviceContent.Channel(channel.getId(), state ? 1 : 0));
        }
        item.setChannel(channels);
        getV().showLoading();
        getM().updateAlarmSwitchStatus(new AlarmQueryDeviceContent(Collections.singletonList(item)), result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (result.retSuccess()) {
                // Only a successful update changes the Device's own switch; on failure the view is
                // redrawn with the unchanged value.
                device.setAlarmOpenSwitch(state);
                getV().showAlarmDeviceSuccessView(state);
            } else {
                getV().showResult(result.getCode());
                getV().showAlarmDeviceSuccessView(device.isAlarmOpenSwitch());
            }
        });
    }
}
