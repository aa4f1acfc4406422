/*
 * Remote-configuration screen for one device. initView builds a talk-mode bottom dialog,
 * processLogic asks the presenter for the current state, and the presenter replies through
 * showOrHideView, showTalkMode and showWifiConfig. Row clicks either open another settings screen,
 * most of them only after a network check, or call the presenter directly, as talk mode and time
 * sync do. The labels in talkModeRes are shared by the row text and the dialog choices: index 0 is
 * hold-to-talk and index 1 is full duplex.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltalia.core.export.RouterService;
import com.taltalia.core.export.RouterServiceVdp;
import com.taltalia.core.export.service.DeviceAddService;
import com.taltalia.core.export.service.DeviceNetConfigService;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.config.ui.view.DeviceVerificationCodeModifyActivity;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.publico.widget.MyBottomDialog;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAdvanceConfigBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAdvanceConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAdvanceConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceAdvanceConfigPresenter;
import com.taltalia.qvlib.base.QvBaseApp;

public class DeviceAdvanceConfigActivity extends BaseDeviceActivity<ActivityDeviceAdvanceConfigBinding, DeviceAdvanceConfigContract.Presenter>
        implements DeviceAdvanceConfigContract.View {

    /**
     * Created in initView and reused for every talk-mode pick. setListener and showTalkMode both
     * use it, so initView must run before either of them.
     */
    private MyBottomDialog bottomDialogTalkMode;
    /**
     * Holds two labels, hold-to-talk at index 0 and full duplex at index 1. The same index is the
     * talk-mode value sent to the presenter and shown back by showTalkMode.
     */
    private String[] talkModeRes;

    @Override
    public DeviceAdvanceConfigContract.Presenter createPresenter() {
        return new DeviceAdvanceConfigPresenter(new DeviceAdvanceConfigModel(), this);
    }

    @Override
    protected ActivityDeviceAdvanceConfigBinding getViewBinding() {
        return ActivityDeviceAdvanceConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.device_remote_configuration));
        bottomDialogTalkMode = new MyBottomDialog(this);
        bottomDialogTalkMode.setTitleInfo(getString(R.string.key_intercom_way));
        talkModeRes = new String[]{
                getString(R.string.key_hold_talk),
                getString(R.string.key_full_duplex_speech)
        };
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().queryCurrentState();
    }

    @Override
    public void setListener() {
        super.setListener();

        // Only index 1 maps to mode 1; any other index, including 0, sends mode 0.
        bottomDialogTalkMode.setListener(index -> {
            if (index == 1) {
                getP().setTalkMode(1);
            } else {
                getP().setTalkMode(0);
            }
        });

        // Each screen that talks to the device checks the network first and shows a message
        // instead of navigating when it is down. The talk-mode, thumbnail and add-camera rows skip
        // this check.
        binding.ovModifyPassword.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            startActivity(DeviceVerificationCodeModifyActivity.class, intent -> {
                intent.putExtra("intent_modify_type", 0);
            });
        });

        binding.ovUnlockSettings.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            startActivity(DeviceUnlockConfigActivity.class);
        });

        binding.ovWifiConfig.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            startActivity(DeviceConfigWifiActivity.class);
        });

        // Opens the picker without a network check; the choice is sent to the presenter by the
        // dialog listener set above.
        binding.ovSelectVoiceModel.setOnClickListener(v -> bottomDialogTalkMode.show());

        binding.btTimeSync.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            timeSync();
        });

        binding.ovSelectShortcut.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            startActivity(DeviceShortcutSettingActivity.class);
        });

        binding.ovSelectThumb.setOnClickListener(v -> {
            startActivity(DeviceThumbnailSettingActivity.class);
        });

        // Sets AppVariate.isDeviceConfigUid to this device's cid before the router call. It then
        // hands reconfigure an intent carrying an empty DeviceAddInfo and add type 3.
        binding.ovAddCam.setOnClickListener(v -> {
            Intent intent = createIntent();
            intent.putExtra("device_add_info", new DeviceAddInfo());
            intent.putExtra("intent_device_add_type", 3);
            AppVariate.isDeviceConfigUid = getDevice().getCid();
            RouterService.DeviceNetConfig((DeviceNetConfigService service) -> service.reconfigure(mContext, intent));
        });

        binding.ovDetail.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            startActivity(DeviceDetailActivity.class, intent -> {
                intent.putExtra("intent_device_uid", getDevice().getCid());
            });
        });
    }

    @Override
    public void showOrHideView(int type, boolean isShow) {
        int visible = isShow ? View.VISIBLE : View.GONE;
        // Only types 0, 1, 4, 5, 6 and 10 are handled; any other type leaves the layout unchanged.
        switch (type) {
            case 0:
                binding.ovModifyPassword.setVisibility(visible);
                break;
            case 1:
                binding.ovUnlockSettings.setVisibility(visible);
                break;
            case 4:
                binding.btTimeSync.setVisibility(visible);
                break;
            case 5:
                binding.ovSelectShortcut.setVisibility(visible);
                break;
            case 6:
                // always hidden, whatever isShow says
                binding.ovSelectThumb.setVisibility(View.GONE);
                break;
            // Like case 6, this hides the add-camera row whatever isShow says.
            case 10:
                binding.ovAddCam.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showTalkMode(int type) {
        // Type 1 shows the full-duplex label and preselects index 1 in the dialog. Any other type
        // falls back to index 0, hold-to-talk.
        if (type == 1){
            binding.ovSelectVoiceModel.setNameEnd(talkModeRes[1]);
            bottomDialogTalkMode.setData(talkModeRes,  1);
        }
        else {
            binding.ovSelectVoiceModel.setNameEnd(talkModeRes[0]);
            bottomDialogTalkMode.setData(talkModeRes,  0);
        }
    }

    @Override
    public void showWifiConfig(DeviceAddInfo info) {
        // The router hands the DeviceAddService to this callback. Inside the anonymous class the
        // activity is reached through DeviceAdvanceConfigActivity.this, and the info from the
        // presenter is passed on unchanged.
        RouterServiceVdp.INSTANCE.mDeviceAdd(new RouterServiceVdp.Callback<DeviceAddService>() {
            @Override
            public void onCall(DeviceAddService service) {
                Intent intent = createIntent();
                intent.putExtra("device_add_info", info);
                service.startDeviceAddResetActivity(DeviceAdvanceConfigActivity.this, intent);
            }
        });
    }

    /**
     * Asks for confirmation first. The presenter's timeSync runs only from the positive button,
     * and cancel just dismisses the dialog.
     */
    private void timeSync() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(getString(R.string.key_device_manager_confirm_time_sync));
        dialog.setPositiveClickListener(getString(R.string.key_ok), () -> {
            getP().timeSync();
            dialog.dismiss();
        });
        dialog.setNegativeClickListener(getString(R.string.key_cancel), dialog::dismiss);
        dialog.show();
    }
}
