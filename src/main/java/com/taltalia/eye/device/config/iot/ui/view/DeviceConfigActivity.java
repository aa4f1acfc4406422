/*
 * Shows the remote-configuration menu for one device and opens a sub-screen for each row. initView
 * reads the device id from the intent, looks the device up in DeviceManager's map and reveals the
 * optional third-party push, sound-and-light, manual alarm audio and linked-camera rows according
 * to its flags. processLogic asks the presenter for the current state, which answers through
 * showOrHideView for the standard rows, and a successful delete returns to the main screen through
 * showDeleteSuccess. Rows that start their screen with an explicit Intent or an ARouter route pass
 * the device id under the intent_device_uid key.
 */
package com.taltalia.eye.device.config.iot.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceConfigBinding;
import com.taltalia.eye.device.config.iot.ui.contract.DeviceConfigContract;
import com.taltalia.eye.device.config.iot.ui.model.DeviceConfigModel;
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceConfigPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;

import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceConfigActivity extends BaseDeviceActivity<DciActivityDeviceConfigBinding, DeviceConfigContract.Presenter>
        implements DeviceConfigContract.View {

    /**
     * Read once in initView and reused by every listener that passes the device id; null if the
     * intent lacks the extra.
     */
    private String uId;

    @Override
    public DeviceConfigPresenter createPresenter() {
        return new DeviceConfigPresenter(new DeviceConfigModel(), this);
    }

    @Override
    protected DciActivityDeviceConfigBinding getViewBinding() {
        return DciActivityDeviceConfigBinding.inflate(getInflater());
    }


    private void showDeleteDialog() {
        MyDialog2 myDialog2 = new MyDialog2(this);
        myDialog2.setMessage(getResources().getString(R.string.device_delete));
        // Only the confirm button is wired; the delete request goes to the presenter, and its
        // success reply arrives in showDeleteSuccess.
        myDialog2.setPositiveClickListener(getResources().getString(R.string.key_confirm), () -> {
            myDialog2.dismiss();
            getP().deleteDevice();
        });
        myDialog2.show();
    }

    @Override
    public void showBatterInfo(int battery, int loading) {

    }

    @Override
    public void showDeleteSuccess() {
        backToMain();
    }

    @Override
    public void showName(String name) {

    }

    @Override
    public void showNameStatus(boolean isOnline) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.device_remote_configuration));
        uId = getIntent().getStringExtra("intent_device_uid");

        // A device missing from the map gives null, and then none of the optional rows is
        // revealed.
        Device device = DeviceManager.getDeviceMap().get(uId);
        // The ability object is checked before its flags are read; a device without one skips
        // these three rows but can still show the linked-camera row below.
        if(device != null && device.getDeviceAbility() != null) {
            if(device.getDeviceAbility().isSupportThirdAlarmPush()) {
                binding.ovThirdPushSetting.setVisibility(View.VISIBLE);
            }
            if(device.getDeviceAbility().isSupportSoundAndLightControl()) {
                binding.ovSoundLight.setVisibility(View.VISIBLE);
            }
            if(device.getDeviceAbility().isSupportSetManualAlarmAudio()) {
                binding.ovManualAlarmAudio.setVisibility(View.VISIBLE);
            }
        }
        if(device != null && device.isMultiIotForCategory()) {
            binding.ovLinkedCemera.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void processLogic() {
        getP().queryCurrentState();
    }

    @Override
    public void setListener() {
        binding.ovControl.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeviceControlActivity.class);
            intent.putExtra("intent_device_uid", uId);
            startActivity(intent);
        });
        binding.ovAlarmSetting.setOnClickListener(v -> startActivity(DeviceAlarmConfigActivity.class));
        binding.ovVideoProgram.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeviceVideoProgramActivity.class);
            intent.putExtra("intent_device_uid", uId);
            startActivity(intent);
        });
        binding.ovAdvanceSetting.setOnClickListener(v -> startActivity(DeviceAdvanceConfigActivity.class));
        binding.ovDetail.setOnClickListener(v -> startActivity(DeviceDetailActivity.class));
        binding.ovThirdPushSetting.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeviceThirdAppPushActivity.class);
            intent.putExtra("intent_device_uid", uId);
            startActivity(intent);
        });
        binding.ovNightVision.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeviceNightVisionActivity.class);
            intent.putExtra("intent_device_uid", uId);
            startActivity(intent);
        });
        binding.ovSoundLight.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeviceSoundAndLightControlActivity.class);
            intent.putExtra("intent_device_uid", uId);
            startActivity(intent);
        });
        binding.ovManualAlarmAudio.setOnClickListener(v -> {
            // The route carries fixed values along with the id: channel 1, upload flag 1, and a
            // flag marking the device as IoT.
            ARouter.getInstance().build("/deviceConfig/ManualAlarmVoiceSetting")
                    .withString("intent_device_uid", uId)
                    .withInt("push_channel_id", 1)
                    .withInt("manual_alarm_audio_upload", 1)
                    .withBoolean("intent_iot_device",true)
                    .navigation(mContext);
        });
        binding.ovSoundLight.setOnClickListener(v -> {
            Intent intent = new Intent(this, DeviceSoundAndLightControlActivity.class);
            intent.putExtra("intent_device_uid", uId);
            startActivity(intent);
        });
        binding.ovManualAlarmAudio.setOnClickListener(v -> {
            ARouter.getInstance().build("/deviceConfig/ManualAlarmVoiceSetting")
                    .withString("intent_device_uid", uId)
                    .withInt("push_channel_id", 1)
                    .withInt("manual_alarm_audio_upload", 1)
                    .withBoolean("intent_iot_device",true)
                    .navigation(mContext);
        });
        // Opens the channel-name screen in IoT mode for the same device.
        binding.ovLinkedCemera.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/deviceConfig/ModifyChannelName")
                    .withString("intent_device_uid",uId)
                    .withBoolean("intent_iot_device",true)
                    .navigation(mContext);
        });
    }

    @Override
    public void showOrHideView(int configId, boolean isShown) {
        // Only ids 1, 4, 5, 6, 7 and 10 map to rows; any other id, such as 2 or 8, changes
        // nothing, and the optional rows revealed in initView are never changed here.
        int visible = isShown ? View.VISIBLE : View.GONE;
        switch (configId) {
            case 1:
                binding.ovControl.setVisibility(visible);
                break;
            case 4:
                binding.ovAlarmSetting.setVisibility(visible);
                break;
            case 5:
                binding.ovVideoProgram.setVisibility(visible);
                break;
            case 6:
                binding.ovAdvanceSetting.setVisibility(visible);
                break;
            case 7:
                binding.ovDetail.setVisibility(visible);
                break;
            case 10:
                binding.ovNightVision.setVisibility(visible);
                break;
        }

    }

}
