/*
 * Shows a device's advanced settings screen and forwards each user choice to the presenter built
 * in createPresenter. processLogic asks the presenter for the current state, and the presenter
 * answers through the View callbacks: showOrHideView toggles single rows, showTalkMode labels the
 * intercom row, hideView and showView swap the settings scroll area for the network-unavailable
 * panel, and showWifiConfig hands off to the injected network-config service. setListener and
 * showTalkMode depend on initView having created the bottom dialog and the talk-mode labels; used
 * before that, those fields are null. The password, Wi-Fi, time-sync and thumbnail actions first
 * check connectivity and show a message instead of acting when offline.
 */
package com.taltalia.eye.device.config.iot.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.taltalia.core.export.RouterServiceVdp;
import com.taltalia.core.export.service.DeviceNetConfigService;
import com.taltalia.core.export.service.DeviceSettingService;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceAdvanceConfigBinding;
import com.taltalia.eye.device.config.iot.ui.contract.DeviceAdvanceConfigContract;
import com.taltalia.eye.device.config.iot.ui.model.DeviceAdvanceConfigModel;
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceAdvanceConfigPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.widget.MyBottomDialog;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.QvNetUtil;

public class DeviceAdvanceConfigActivity extends BaseDeviceActivity<DciActivityDeviceAdvanceConfigBinding, DeviceAdvanceConfigContract.Presenter> implements DeviceAdvanceConfigContract.View {

    /**
     * Two labels indexed by talk mode: index 0 is hold-to-talk and index 1 full duplex; the bottom
     * dialog lists them, and the chosen position is sent on as the mode.
     */
    private String[] talkModeRes;
    private MyBottomDialog bottomDialogTalkMode;
    /**
     * Device id read from the launching intent in initView; in this class it is passed on only to
     * the thumbnail picker.
     */
    private String uId;
    /**
     * Filled from ARouter by the generated ARouter injector. It can stay null, so
     * showWifiConfig checks it before use.
     */
    @Autowired
    DeviceNetConfigService deviceNetConfigService;

    @Override
    public DeviceAdvanceConfigContract.Presenter createPresenter() {
        return new DeviceAdvanceConfigPresenter(new DeviceAdvanceConfigModel(), this);
    }

    @Override
    protected DciActivityDeviceAdvanceConfigBinding getViewBinding() {
        return DciActivityDeviceAdvanceConfigBinding.inflate(getInflater());
    }

    /**
     * Asks for confirmation before syncing; the presenter is called only from the OK button, and
     * either button closes the dialog.
     */
    private void timeSync() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(getString(R.string.key_device_manager_confirm_time_sync));
        dialog.setPositiveClickListener(getString(R.string.key_ok), () -> {
            getP().timeSync();
            dialog.dismiss();
        });
        dialog.setNegativeClickListener(getString(R.string.key_cancel), () -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void hideView() {
        binding.svWindow.setVisibility(View.GONE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_advanced_settings));
        // Null if the launching intent lacks the extra; it is not checked here.
        uId = getIntent().getStringExtra("intent_device_uid");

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
        // Any position other than 1 falls into the default branch and sets mode 0, so for example
        // position 5 still selects hold-to-talk.
        bottomDialogTalkMode.setListener(position -> {
            switch (position) {
                default:
                case 0:
                    getP().setTalkMode(0);
                    break;
                case 1:
                    getP().setTalkMode(1);
                    break;
            }
        });
        binding.ovModifyPassword.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            navigationView("/deviceConfig/passwordModifyActivity");
                });
        binding.ovWifiConfig.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            startActivity(DeviceConfigWifiActivity.class);
                });
        // 手动时间同步
        binding.btTimeSync.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            timeSync();
        });
        // 设置快捷键缩略图
        binding.ovSelectThumb.setOnClickListener(v ->
            RouterServiceVdp.INSTANCE.mDeviceSetting(service -> {
                // The connectivity check runs inside the service callback, so it happens only once
                // the callback is invoked; returning null there ends it without starting the
                // picker.
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable);
                    return null;
                }
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", uId);
                service.startSelectThumb(mContext,intent);
                return null;
            })
        );
    }

    @Override
    public void showOrHideView(int configId, boolean isShown) {
        // configId picks one row, 0 for password through 6 for thumbnail; any other id leaves
        // every row unchanged. For example (4, false) hides the time-sync button.
        int visible = isShown ? View.VISIBLE : View.GONE;
        switch (configId) {
            case 0:
                binding.ovModifyPassword.setVisibility(visible);
                break;
            case 1:
                binding.ovUnlockSettings.setVisibility(visible);
                break;
            case 2:
                binding.ovWifiConfig.setVisibility(visible);
                break;
            case 3:
                binding.ovSelectVoiceModel.setVisibility(visible);
                break;
            case 4:
                binding.btTimeSync.setVisibility(visible);
                break;
            case 5:
                binding.ovSelectShortcut.setVisibility(visible);
                break;
            case 6:
                binding.ovSelectThumb.setVisibility(visible);
                break;
        }
    }

    @Override
    public void showTalkMode(int mode) {
        // As in the dialog listener, any mode other than 1 is shown as mode 0, which keeps the row
        // label and the dialog's preselected position in step.
        switch (mode) {
            default:
            case 0:
                binding.ovSelectVoiceModel.setNameEnd(talkModeRes[0]);
                bottomDialogTalkMode.setData(talkModeRes, 0);
                break;
            case 1:
                binding.ovSelectVoiceModel.setNameEnd(talkModeRes[1]);
                bottomDialogTalkMode.setData(talkModeRes, 1);
                break;
        }
    }

    @Override
    public void showView() {
        binding.svWindow.setVisibility(View.VISIBLE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void showWifiConfig(DeviceAddInfo deviceAddInfo) {
        // When the service was not injected the call does nothing and the user gets no message.
        if(deviceNetConfigService != null) {
            Intent intent = createIntent();
            intent.putExtra("device_add_info",deviceAddInfo);
            deviceNetConfigService.configure(this,intent);
        }
    }
}
