/*
 * Shows two switches, message notification and call, for the device whose uid comes in the intent,
 * and sends each change to the presenter. processLogic looks up the device and asks the presenter
 * for its alarm events. The presenter answers through showAlarmStateView, isSupportDeviceCall and
 * showAlarmDeviceSuccessView, which set the switches. A tap flips its switch locally first, then
 * picks a push type and a presenter call based on the device kind.
 */
package com.taltalia.eye.device.manage.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltalia.eye.alarm.entity.AlarmEvent;
import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.databinding.DmActivityMessageReminderDetailBinding;
import com.taltalia.eye.device.manage.ui.contract.MessageReminderContract;
import com.taltalia.eye.device.manage.ui.model.MessageReminderModel;
import com.taltalia.eye.device.manage.ui.presenter.MessageReminderPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.SharePermissionUtil;
import com.taltalia.qvlib.util.QvNetUtil;

import java.util.List;

/**
 * 通知和呼叫设置页面
 */
public class MessageReminderDetailActivity extends TitlebarBaseActivity<DmActivityMessageReminderDetailBinding, MessageReminderPresenter>
        implements MessageReminderContract.View {
    private String uid;
    private Device device;
    private void initView(){

    }
    /**
     * Push type of the last change: one of the PUSH_TYPE constants, or -1 before any tap.
     */
    public int currentType = -1;
    /**
     * New state of the switch tapped last, sent together with currentType.
     */
    public boolean currentState = false;
    public static final int PUSH_TYPE_MESSAGE = 1;
    public static final int PUSH_TYPE_CALL = 2;
    public static final int PUSH_TYPE_ALL_OPEN = 3;
    public static final int PUSH_TYPE_ALL_CLOSE = 4;

    @Override
    public MessageReminderPresenter createPresenter() {
        return new MessageReminderPresenter(new MessageReminderModel(), this);
    }

    @Override
    protected DmActivityMessageReminderDetailBinding getViewBinding() {
        return DmActivityMessageReminderDetailBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initView();
        // The uid must be read here, before processLogic looks up the device with it.
        getIntentData();
        setTitlebar(getString(R.string.key_notification), R.drawable.publico_selector_btn_back, view -> finish());
        setTitlebarRightBtn(R.drawable.publico_selector_btn_cancel, view -> finish());

    }

    /**
     * Checks the network and, for shared devices, the share permissions before anything changes.
     * If a check fails, neither switch moves and nothing is sent.
     */
    private void clickView(View view) {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable);
            return;
        }
        if (device.isShareDevice()) {
            boolean hasCallPermission = SharePermissionUtil.INSTANCE.checkPermissionType(device, "4");
            boolean hasChannelPermission = SharePermissionUtil.INSTANCE.checkHavePermissionChannel(device,"4");
            if (!hasCallPermission) {
                showMessage(com.taltalia.core.R.string.key_download_nopermission);
                return;
            }
            if (hasChannelPermission) {
                showMessage(com.taltalia.core.R.string.sdk_err_share_no_period);
                return;
            }
        }

        if (view == binding.ovNotification) {
            currentType = PUSH_TYPE_MESSAGE;
            currentState = !binding.ovNotification.getSwitchStatus();
            binding.ovNotification.setSwitchStatus(currentState);
        } else if (view == binding.ovCall) {
            currentType = PUSH_TYPE_CALL;
            currentState = !binding.ovCall.getSwitchStatus();
            binding.ovCall.setSwitchStatus(currentState);
        }
        // After the flip, both switches off overrides the type with PUSH_TYPE_ALL_CLOSE and both
        // on with PUSH_TYPE_ALL_OPEN. For example, with call on and notification off, tapping
        // notification turns it on, so the type becomes 3 instead of 1 while currentState is true.
        if (!binding.ovNotification.getSwitchStatus() && !binding.ovCall.getSwitchStatus()) {
            currentType = PUSH_TYPE_ALL_CLOSE;
        } else if (binding.ovNotification.getSwitchStatus() && binding.ovCall.getSwitchStatus()) {
            currentType = PUSH_TYPE_ALL_OPEN;
        }

        // Devices that support talk or IoT calls use the push-state calls, per channel or per
        // device; every other device goes through updateAlarmSwitchStatus.
        if ((device.isVdpDevice() && device.getDeviceAbility().isSupportTalk()) ||
                (device.isIotDevice() && device.getDeviceAbility().isSupportIotCall())) {
            SubChannel subChannel = device.getSubChannelList().get(0);
            // A sub-share device with a non-empty code on its first sub-channel uses the
            // sub-device call keyed by that code.
            if (device.isSubShareDevice() && !TextUtils.isEmpty(subChannel.getCode())) {
                getP().setSubDeviceAlarmPushState(device.getCid(), null, subChannel.getCode(), currentState, currentType);
            }else {
                getP().setAlarmPushState(device.getCid(), null, currentState, currentType);
            }
        } else {
            getP().updateAlarmSwitchStatus(device, currentState, currentType);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        uid = intent.getStringExtra("dev_uId");
    }

    @Override
    public void isSupportDeviceCall(boolean isSupport) {
        binding.ovCall.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    @Override
    public void processLogic() {
        // The device is looked up here rather than in initView. An unknown uid closes the screen
        // before any query is made.
        device = DeviceManager.getDevice(uid);
        if (device == null) {
            showMessage(R.string.key_ret_no_device);
            finish();
            return;
        }
        getP().queryAlarmEventList(device);
    }

    @Override
    public void setListener() {
        binding.ovNotification.setOnClickListener(view -> clickView(view));
        binding.ovCall.setOnClickListener(view -> clickView(view));
    }

    @Override
    public void showAlarmDeviceSuccessView(boolean isOn) {
        // For talk/call devices, only an off result clears both switches, and an on result leaves
        // them as they are. For other devices, both switches follow isOn.
        if (device!=null){
            if ((device.isVdpDevice() && device.getDeviceAbility().isSupportTalk()) ||
                    (device.isIotDevice() && device.getDeviceAbility().isSupportIotCall())) {

                if (!isOn) {
                    binding.ovCall.setSwitchStatus(false);
                    binding.ovNotification.setSwitchStatus(false);
                }
            }else {
                binding.ovCall.setSwitchStatus(isOn);
                binding.ovNotification.setSwitchStatus(isOn);
            }

        }
    }

    @Override
    public void showAlarmStateView(List<AlarmEvent> list) {
        // The event list itself is not read here; each switch state is taken from the presenter's
        // checks.
        binding.ovCall.setSwitchStatus(getP().checkCallState());
        binding.ovNotification.setSwitchStatus(getP().checkMessageState());
    }
}
