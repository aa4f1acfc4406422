/*
 * Shows and edits a device's sound-and-light settings. When online, each resume asks the presenter
 * for the configuration. The presenter answers through showSoundAndLightInfoView, which stores the
 * object and sets the rows from its first channel. A switch tap flips the switch, writes 1 or 0
 * into the matching ctrlState of the stored object and sends the whole object back through
 * saveSoundLightConfig. The mode and alarm rows open other screens with the device UID taken from
 * the intent. The stored configuration is shared between the callback and the listeners and stays
 * null until the first answer arrives.
 */
package com.taltalia.eye.device.config.iot.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceSoundLightControlBinding;
import com.taltalia.eye.device.config.iot.ui.contract.DeviceSoundAndLightContract;
import com.taltalia.eye.device.config.iot.ui.model.DeviceSoundAndLightModel;
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceSoundAndLightPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;

import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceSoundAndLightControlActivity extends BaseDeviceActivity<DciActivityDeviceSoundLightControlBinding, DeviceSoundAndLightContract.Presenter> implements DeviceSoundAndLightContract.View {

    /**
     * Read from the intent in initView and passed on to the mode and alarm-setting screens.
     */
    private String uId;
    /**
     * The last configuration from the presenter; switch taps change it in place before saving it.
     */
    private QvDeviceSoundLightControlInfo controlInfo;

    @Override
    protected DciActivityDeviceSoundLightControlBinding getViewBinding() {
        return DciActivityDeviceSoundLightControlBinding.inflate(getInflater());
    }

    @Override
    public DeviceSoundAndLightContract.Presenter createPresenter() {
        return new DeviceSoundAndLightPresenter(new DeviceSoundAndLightModel(), this);
    }

    @Override
    public void finishActivity() {
    }

    @Override
    public void hideView() {
        // Hides the content and shows the network-unavailable panel.
        binding.svWindow.setVisibility(View.GONE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_sound_light_control));

        uId = getIntent().getStringExtra("intent_device_uid");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from another screen only warns when offline; the data is reloaded by the
        // onResume that follows.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable);
            hideView();
        } else {
            // Querying on every resume refreshes the mode label after the mode screen changes it.
            getP().querySoundLightConfig(uid);
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            hideView();
            showMessage(R.string.key_network_unavailable);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Returning true consumes every touch on the overlay, so rows beneath it cannot be tapped
        // while it shows.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener((v, event) -> true);
        binding.clNetworkUnavailable.btRetry1.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            getP().querySoundLightConfig(uid);
        });
        binding.ovWarningLightSwitch.setClickListener(view -> {
            // The switch flips before the checks, so without a loaded configuration the UI toggles
            // but nothing is saved.
            binding.ovWarningLightSwitch.setSwitchStatus(!binding.ovWarningLightSwitch.getSwitchStatus());
            if (controlInfo != null && controlInfo.getChannelList() != null && controlInfo.getChannelList().size() > 0) {
                QvDeviceSoundLightControlInfo.WarningLightLinkState warningLightLinkState = controlInfo.getChannelList().get(0).getWarningLightLinkState();
                // If the channel has no warning-light state, the configuration is still saved,
                // just without this change.
                if (warningLightLinkState != null) {
                    warningLightLinkState.setCtrlState(binding.ovWarningLightSwitch.getSwitchStatus()? 1 : 0);
                }
                getP().saveSoundLightConfig(uid, controlInfo);
            }
        });
        binding.ovWarningMode.setClickListener(view -> {
            Intent intent = new Intent(this, DeviceSoundSwitchModeActivity.class);
            intent.putExtra("intent_device_uid", uId);
            // Passes whatever controlInfo holds, which is null if no configuration has arrived
            // yet.
            intent.putExtra("intent_iot_sound_light_mode", controlInfo);
            startActivity(intent);
        });
        binding.ovAlarmLinkageSwitch.setClickListener(view -> {
            binding.ovAlarmLinkageSwitch.setSwitchStatus(!binding.ovAlarmLinkageSwitch.getSwitchStatus());
            // the configuration may not have been loaded yet
            if (controlInfo == null || controlInfo.getChannelList() == null || controlInfo.getChannelList().isEmpty()) {
                return;
            }
            QvDeviceSoundLightControlInfo.AlarmLinkageSiren alarmLinkageSiren = controlInfo.getChannelList().get(0).getAlarmLinkageSiren();
            if (alarmLinkageSiren != null) {
                alarmLinkageSiren.setCtrlState(binding.ovAlarmLinkageSwitch.getSwitchStatus()? 1 : 0);
            }
            getP().saveSoundLightConfig(uid, controlInfo);
        });
        binding.ovAlarmSetting.setClickListener(view -> {
            // The channel id and index are both fixed at 1 here.
            ARouter.getInstance().build("/deviceConfig/AlarmVoiceSetting")
                    .withString("intent_device_uid", uId)
                    .withInt("push_channel_id", 1)
                    .withInt("index", 1) .navigation(mContext);
        });
    }

    @Override
    public void showSoundAndLightInfoView(QvDeviceSoundLightControlInfo controlInfo) {
        this.controlInfo = controlInfo;
        // Only the first channel is read; any further channels leave the UI unchanged.
        if (controlInfo.getChannelList() != null && !controlInfo.getChannelList().isEmpty()) {
            if (controlInfo.getChannelList().get(0) != null) {
                QvDeviceSoundLightControlInfo.ChannelInfo channelInfo = controlInfo.getChannelList().get(0);
                if (channelInfo.getAlarmLinkageSiren() != null) {
                    // A ctrlState of -1 hides both the switch and its settings row; the next line
                    // turns the switch on only for 1, so for example 0 shows the rows with the
                    // switch off.
                    if (channelInfo.getAlarmLinkageSiren().getCtrlState() == -1) {
                        binding.ovAlarmLinkageSwitch.setVisibility(View.GONE);
                        binding.ovAlarmSetting.setVisibility(View.GONE);
                    } else {
                        binding.ovAlarmLinkageSwitch.setVisibility(View.VISIBLE);
                        binding.ovAlarmSetting.setVisibility(View.VISIBLE);
                    }
                    binding.ovAlarmLinkageSwitch.setSwitchStatus(channelInfo.getAlarmLinkageSiren().getCtrlState() == 1);
                }
                if (channelInfo.getWarningLightLinkState() != null) {
                    // The warning light follows the same rule: -1 hides the switch and mode rows,
                    // and only 1 turns the switch on.
                    if (channelInfo.getWarningLightLinkState().getCtrlState() == -1) {
                        binding.ovWarningLightSwitch.setVisibility(View.GONE);
                        binding.ovWarningMode.setVisibility(View.GONE);
                    } else {
                        binding.ovWarningLightSwitch.setVisibility(View.VISIBLE);
                        binding.ovWarningMode.setVisibility(View.VISIBLE);
                    }
                    binding.ovWarningLightSwitch.setSwitchStatus(channelInfo.getWarningLightLinkState().getCtrlState() == 1);
                    // Without a lightMode or selectMode, the mode label keeps whatever it showed
                    // before.
                    if (channelInfo.getWarningLightLinkState().getLightMode()!=null && channelInfo.getWarningLightLinkState().getLightMode().getSelectMode() != null) {
                        binding.ovWarningMode.setNameEnd(getP().convertToShowMode(channelInfo.getWarningLightLinkState().getLightMode().getSelectMode()));
                    }
                }
            }
        }
    }

    @Override
    public void showView() {
        // Shows the content and hides the network-unavailable panel.
        binding.svWindow.setVisibility(View.VISIBLE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.GONE);
    }
}
