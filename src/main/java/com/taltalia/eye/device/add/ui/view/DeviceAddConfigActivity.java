/*
 * Screen for naming a device after it is added. initView chooses the title, icon, hint and preset
 * button labels from intent extras. With add type 3 the six preset buttons show room names and
 * Save binds the device as a channel at an IP taken from the intent; otherwise Save renames the
 * device through the presenter. Presets fill the name field, Save is enabled only while the field
 * has text, and back or cancel go to backToMain. The presenter answers through showConfigCompleted
 * or showConfigPassword.
 */
package com.taltalia.eye.device.add.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taltalia.core.export.RouterServiceVdp;
import com.taltalia.core.export.service.DeviceSettingService;
import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.databinding.DaActivityDeviceAddConfigBinding;
import com.taltalia.eye.device.add.ui.contract.DeviceAddConfigContract;
import com.taltalia.eye.device.add.ui.model.DeviceAddConfigModel;
import com.taltalia.eye.device.add.ui.presenter.DeviceAddConfigPresenter;
import com.taltalia.eye.device.manage.common.BaseIotDeviceActivity;
import com.taltalia.eye.publico.common.InputCheckHelper;

public class DeviceAddConfigActivity extends BaseIotDeviceActivity<DaActivityDeviceAddConfigBinding,DeviceAddConfigContract.Presenter> implements DeviceAddConfigContract.View, View.OnClickListener {
    @Override
    protected DaActivityDeviceAddConfigBinding getViewBinding() {
        return DaActivityDeviceAddConfigBinding.inflate(getInflater());
    }

    @Override
    public DeviceAddConfigContract.Presenter createPresenter() {
        return new DeviceAddConfigPresenter(new DeviceAddConfigModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Add type 3 is checked first, so the cam flag 2 only applies when the type is not 3; the
        // last branch gets a transparent title bar and an edit icon.
        if (getIntent().getIntExtra("intent_device_add_type", 0) == 3) {
            setTitlebar(getString(R.string.key_device_config_five), false);
            binding.etName.setHint(R.string.key_device_config_five_hint_text);
            binding.ivIcon.setImageResource(R.drawable.add_cam_successful);
            binding.btLiving.setText(getString(R.string.key_garden));
            binding.btBed.setText(getString(R.string.key_kitchen));
            binding.btFront.setText(getString(R.string.key_children));
            binding.btGarden.setText(getString(R.string.key_saloon));
            binding.btBack.setText(getString(R.string.key_hall));
            binding.btOffice.setText(getString(R.string.key_garaje));

            setRightBtn(R.drawable.publico_selector_btn_cancel, v -> backToMain());
        } else if (getIntent().getIntExtra("intent_device_add_cam", 0) == 2) {
            setTitlebar(getString(R.string.key_add_cam_to_app4), false);
            binding.ivIcon.setImageResource(R.drawable.add_cam_successful);

            setRightBtn(R.drawable.publico_selector_btn_cancel, v -> backToMain());
        } else {
            setTransparentTitleBar(false);
            binding.ivIcon.setImageResource(R.drawable.icon_edit);
        }
        // Placed after the branches, so every case ends with a cancel button that returns to the
        // main screen.
        setRightBtn(R.drawable.publico_selector_btn_cancel, v -> backToMain());

        // Save starts disabled; the input listener enables it once the name has text.
        binding.btSave.setEnabled(false);
    }

    @Override
    protected boolean isInitNeedChannel() {
        return false;
    }

    @Override
    public void setListener() {
        // Length is checked before trimming, so a name of only spaces enables Save and is then
        // sent as an empty string after trim.
        binding.etName.setOnInputChangeListener(s-> binding.btSave.setEnabled(s.length() > 0));

        InputCheckHelper.setDefaultInputFilterVdp(binding.etName.getEtInput());

        binding.btLiving.setOnClickListener(this);
        binding.btBed.setOnClickListener(this);
        binding.btFront.setOnClickListener(this);
        binding.btGarden.setOnClickListener(this);
        binding.btBack.setOnClickListener(this);
        binding.btOffice.setOnClickListener(this);
        binding.btSave.setOnClickListener(this);
        binding.clBackground.setOnClickListener(this);
    }

    @Override
    public void showConfigCompleted() {
        backToMain();
    }

    @Override
    public void showConfigPassword() {
        // Opens the verification-code change screen for the inherited device's cid, with modify
        // type 3 and marked as not shared.
        RouterServiceVdp.INSTANCE.mDeviceSetting((DeviceSettingService setting) -> {
            Intent intent = new Intent();
            intent.putExtra("intent_device_uid", device.getCid());
            intent.putExtra("intent_modify_type", 3);
            intent.putExtra("intent_is_share_device", false);
            setting.startDeviceVerificationCodeModifyActivityForResult(mContext, intent);
        });
        // Runs right after the request is handed to the router, not inside its callback, so this
        // screen closes without waiting.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leads to the main screen through backToMain rather than just closing this screen.
        backToMain();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A preset copies its visible label, so with add type 3 the field gets the room names set
        // in initView.
        if (id == R.id.bt_living || id == R.id.bt_bed
                || id == R.id.bt_front || id == R.id.bt_garden || id == R.id.bt_back
                || id == R.id.bt_office) {
            Button btNode = (Button) v;
            binding.etName.setEditText(btNode.getText().toString());
        } else if (id == R.id.bt_save) {
            if (getIntent().getIntExtra("intent_device_add_type", 0) == 3) {
                // Sends the trimmed name together with the channel IP passed in the intent.
                getP().bindDeviceAsChannel(getIntent().getStringExtra("intent_bind_device_channel_ip"), binding.etName.getInputText().trim());
            } else {
                getP().modifyDeviceName(binding.etName.getInputText().trim());
            }
        } else if (id == R.id.cl_background){
            hideSoftInput();
        }
    }
}
