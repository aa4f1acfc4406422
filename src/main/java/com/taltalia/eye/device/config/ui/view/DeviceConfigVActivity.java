/*
 * initView gives every row its name and a click that opens its screen, adding the channel count
 * under "device_channel_list". processLogic then asks the presenter for the device's abilities and
 * for its siren ability. The presenter answers through the View methods at the end, which show the
 * rows that depend on the device. Only the alarm voice row can be hidden again.
 */
package com.taltalia.eye.device.config.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.databinding.DcActivityDeviceConfigVBinding;
import com.taltalia.eye.device.config.ui.contract.DeviceConfigVContract;
import com.taltalia.eye.device.config.ui.ktx.advance.DeviceAdvanceConfigActivity;
import com.taltalia.eye.device.config.ui.ktx.aiConfig.DeviceAlarmAreaIntrusionActivity;
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.DeviceAlarmDisarmingSettingActivity;
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.DeviceAlarmConfigVActivity;
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlActivity;
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.nvr.DeviceManualAlarmVoiceNvrActivity;
import com.taltalia.eye.device.config.ui.ktx.audioCodeConfiguration.DeviceAudioEncodeConfigurationActivity;
import com.taltalia.eye.device.config.ui.ktx.control.DeviceControlVActivity;
import com.taltalia.eye.device.config.ui.ktx.device.DeviceDetailVActivity;
import com.taltalia.eye.device.config.ui.ktx.lightSetting.DeviceLightSettingControlNvrActivity;
import com.taltalia.eye.device.config.ui.ktx.modifyChannel.DeviceModifyChannelNameControlActivity;
import com.taltalia.eye.device.config.ui.ktx.networkservice.NetworkServiceActivity;
import com.taltalia.eye.device.config.ui.ktx.networksetting.NetworkSettingsActivity;
import com.taltalia.eye.device.config.ui.ktx.nvrSoundLight.DeviceSoundAndLightControlNvrActivity;
import com.taltalia.eye.device.config.ui.ktx.storage.list.DeviceStorageListActivity;
import com.taltalia.eye.device.config.ui.ktx.time.DeviceTimeConfigVActivity;
import com.taltalia.eye.device.config.ui.ktx.userManager.UserManagementActivity;
import com.taltalia.eye.device.config.ui.ktx.videoConfiguration.DeviceVideoConfigurationActivity;
import com.taltalia.eye.device.config.ui.ktx.videoProgram.plan.DeviceVideoPlanVActivity;
import com.taltalia.eye.device.config.ui.model.DeviceConfigVModel;
import com.taltalia.eye.device.config.ui.presenter.DeviceConfigVPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * The settings menu of a recorder or camera ("intent_device_uid"), opened by the device config
 * service from live preview and the device list. Each row opens one settings screen for the
 * device; the alarm voice, disarming and audio encoding rows show once the device says it has them.
 */
public class DeviceConfigVActivity extends BaseDeviceActivity<DcActivityDeviceConfigVBinding, DeviceConfigVContract.Presenter>
        implements DeviceConfigVContract.View {

    /** The number of channels of the device (from the device list; the alarm screens use it). */
    private int channelSize;

    @Override
    public DeviceConfigVContract.Presenter createPresenter() {
        // Each menu gets its own presenter and model; the model reads the abilities through the
        // SDK.
        return new DeviceConfigVPresenter(new DeviceConfigVModel(), this);
    }

    @Override
    protected DcActivityDeviceConfigVBinding getViewBinding() {
        return DcActivityDeviceConfigVBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.device_remote_configuration));
        // A count the caller passed is kept as given. Without the extra, it is the size of the
        // device's channel list, so a recorder listing eight channels gives 8.
        channelSize = getIntent().getIntExtra("device_channel_list", device.getChannelList().size());
        // Every row is named and wired the same way, whether it is visible yet or not.
        item(binding.ovDeviceInfo, R.string.dc_menu_device_info, DeviceDetailVActivity.class);
        item(binding.ovChannelName, R.string.dc_menu_channel_name, DeviceModifyChannelNameControlActivity.class);
        item(binding.ovVideoConfig, R.string.dc_menu_video_config, DeviceVideoConfigurationActivity.class);
        item(binding.ovAudioCodec, R.string.dc_menu_audio_codec, DeviceAudioEncodeConfigurationActivity.class);
        item(binding.ovRecordPlan, R.string.dc_menu_record_plan, DeviceVideoPlanVActivity.class);
        item(binding.ovAlarmSetting, R.string.dc_menu_alarm_setting, DeviceAlarmConfigVActivity.class);
        item(binding.ovAiConfig, R.string.dc_menu_ai_config, DeviceAlarmAreaIntrusionActivity.class);
        item(binding.ovAlarmDisarm, R.string.dc_menu_alarm_disarm, DeviceAlarmDisarmingSettingActivity.class);
        item(binding.ovAlarmVoice, R.string.dc_menu_alarm_voice, DeviceAlarmVoiceControlActivity.class);
        item(binding.ovManualAlarmVoice, R.string.dc_menu_manual_alarm_voice, DeviceManualAlarmVoiceNvrActivity.class);
        item(binding.ovSoundLight, R.string.dc_menu_sound_light, DeviceSoundAndLightControlNvrActivity.class);
        item(binding.ovLightSetting, R.string.dc_menu_light_setting, DeviceLightSettingControlNvrActivity.class);
        item(binding.ovNetworkSetting, R.string.dc_menu_network_setting, NetworkSettingsActivity.class);
        item(binding.ovNetworkService, R.string.dc_menu_network_service, NetworkServiceActivity.class);
        item(binding.ovStorage, R.string.dc_menu_storage, DeviceStorageListActivity.class);
        item(binding.ovTime, R.string.dc_menu_time, DeviceTimeConfigVActivity.class);
        item(binding.ovUserManage, R.string.dc_menu_user_manage, UserManagementActivity.class);
        item(binding.ovControl, R.string.dc_menu_control, DeviceControlVActivity.class);
        item(binding.ovAdvance, R.string.dc_menu_advance, DeviceAdvanceConfigActivity.class);
    }

    @Override
    public void processLogic() {
        // The two requests are independent, so their answers can arrive in either order, and each
        // answer shows only its own rows.
        getP().queryDeviceAbility(uid);
        getP().getIsSupportAlarmVoiceAbility(uid);
    }

    /**
     * name is a string resource id, and screen is the activity the row opens.
     */
    private void item(MyOptionView row, int name, Class<? extends Activity> screen) {
        row.setName(name);
        row.setOnClickListener(v -> {
            Intent intent = createIntent(screen);
            // Every screen gets the same channel count, read when the row is tapped.
            intent.putExtra("device_channel_list", channelSize);
            startActivity(intent);
        });
    }

    @Override
    public void controlSupportAlarmAudio(int sirenlist, int uploadsiren) {
        // The row shows if either flag is 1: (0, 1) shows it and (0, 0) hides it.
        binding.ovAlarmVoice.setVisibility(sirenlist == 1 || uploadsiren == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAlarmDisarm() {
        // Only ever shows the row, so once shown it stays for the life of this screen.
        binding.ovAlarmDisarm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAudioCodec() {
        // Only ever shows the row, the same as the disarm row.
        binding.ovAudioCodec.setVisibility(View.VISIBLE);
    }
}
