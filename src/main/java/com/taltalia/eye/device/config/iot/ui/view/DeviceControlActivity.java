/*
 * Shows one camera device's settings and forwards the user's choices to the device. As the view
 * side of a presenter pairing, taps are passed to DeviceControlPresenter, which reports back
 * through the show* methods to set switch states, labels and which rows are visible. processLogic
 * checks the network first: when offline it shows the offline overlay, and otherwise it asks the
 * presenter for the current state and device info. onResume asks the presenter to redraw
 * everything. Every action row first checks that DeviceManager still returns the device for uid,
 * and the toggles and some sub-screens also require a network connection.
 */
package com.taltalia.eye.device.config.iot.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltalia.core.ui.activity.PublicChooseActivity;
import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceControlBinding;
import com.taltalia.eye.device.config.iot.ui.contract.DeviceControlContract;
import com.taltalia.eye.device.config.iot.ui.model.DeviceControlModel;
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceControlPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.QvNetUtil;

public class DeviceControlActivity extends BaseDeviceActivity<DciActivityDeviceControlBinding, DeviceControlContract.Presenter> implements DeviceControlContract.View {

    /**
     * Request code for the infrared mode chooser, matched in onActivityResult to pick out its
     * result.
     */
    private static final int FUNCTION_CHOOSE_INFRARED_LIGHT_MODE = 0;

    /**
     * Cached by showAutoRebootState and forwarded as extras to the auto-reboot screen; both stay
     * null until the presenter reports them.
     */
    private String rebootHour, rebootDay;
    /**
     * Index into the chooser list: 0 is night, 1 is daylight and 2 is automatic. It is kept in
     * step by showInfraredLight and preselects the chooser's current entry.
     */
    private int currentInfraredLightMode = 0;
    /**
     * Kept as a field so onPause can dismiss the audio-recording dialog if it is still showing.
     */
    private MyDialog2 myDialog2;
    /**
     * Read from the launching intent in initView and put into the sub-screen intents. Device
     * lookups in the listeners use uid, not this field.
     */
    private String uId;

    @Override
    public DeviceControlContract.Presenter createPresenter() {
        return new DeviceControlPresenter(new DeviceControlModel(), this);
    }

    @Override
    protected DciActivityDeviceControlBinding getViewBinding() {
        return DciActivityDeviceControlBinding.inflate(getInflater());
    }

    /**
     * Only reached while the audio-record switch is on, so the value sent when confirmed is 0. An
     * offline confirm leaves the dialog open, with a message, so the user can try again.
     */
    private void showAudioRecordingDialog() {
        myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(getString(R.string.K9448_AudioSwitch));
        myDialog2.setPositiveClickListener(com.taltalia.core.R.string.key_confirm, () -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            myDialog2.dismiss();
            getP().audioRecordSetting(binding.ovAudioRecord.getSwitchStatus() ? 0 : 1);
        });
        myDialog2.setNegativeClickListener(com.taltalia.core.R.string.key_cancel, myDialog2::dismiss);
        myDialog2.show();
    }

    private void switchInfraredLightMode() {
        // The three items are built in the same order as the mode numbers in showInfraredLight, so
        // the index the chooser returns can be sent as a mode directly.
        startActivityForResult(PublicChooseActivity.class, FUNCTION_CHOOSE_INFRARED_LIGHT_MODE, intent -> {
            intent.putExtra("intent_title", getString(R.string.key_infrared_light));
            String[] items = new String[3];
            items[0] = String.format(getString(R.string.key_mode_x), getString(R.string.key_night));
            items[1] = String.format(getString(R.string.key_mode_x), getString(R.string.key_daylight));
            items[2] = String.format(getString(R.string.key_mode_x), getString(R.string.key_automatic));
            intent.putExtra("intent_items", items);
            intent.putExtra("intent_current_choose", currentInfraredLightMode);
        });
    }

    @Override
    public void hideView() {
        binding.svWindow.setVisibility(View.GONE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_control));
        // getStringExtra gives null when the extra is absent, and that null would be passed on to
        // the sub-screens.
        uId = getIntent().getStringExtra("intent_device_uid");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check applies only to a confirmed infrared mode choice. Cancelled or unrelated
        // results show no message.
        if (requestCode == FUNCTION_CHOOSE_INFRARED_LIGHT_MODE && resultCode == RESULT_OK && data != null
                && !QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable);
            return;
        }
        if (requestCode == FUNCTION_CHOOSE_INFRARED_LIGHT_MODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable);
                        return;
                    }
                    // When the chooser sets no "intent_ret_choose" extra, this falls back to 0,
                    // the night mode.
                    getP().setInfraredLightMode(data.getIntExtra("intent_ret_choose", 0));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the confirmation dialog when the screen pauses, so it is not left showing over an
        // activity that is no longer in front.
        if (myDialog2 != null && myDialog2.isShowing()) myDialog2.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including a return from a sub-screen, so changes made there show
        // up here.
        getP().showAllInfo();
        // Auto-reboot settings are fetched only when showOrHideView has made that row visible
        // (index 10). Devices without the row make no request.
        if (binding.ovAutoRebootOption.getVisibility() == View.VISIBLE) {
            getP().getAutoRebootConfig();
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // When offline, the state queries are skipped entirely. The overlay's retry button is then
        // the only way, from this screen, to query again.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            hideView();
            showMessage(R.string.key_network_unavailable);
            return;
        }
        getP().queryCurrentState();
        getP().queryDeviceInfo();
    }

    @Override
    public void setListener() {
        super.setListener();
        // swallow touches so the views beneath the network-unavailable overlay are not reachable
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener((v, event) -> true);
        // The toggle rows share one guard pattern: no network, or a device DeviceManager no longer
        // returns, shows a message and sends nothing to the presenter.
        binding.ovVideo.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }
            getP().videoSwitch();
        });

        binding.ovVideoFlip.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }
            getP().videoFlipSwitch();
        });

        binding.ovLedControl.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }

            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }
            getP().ledSwitch();
        });

        binding.ovHdrControl.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }

            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }
            getP().hdrSwitch();
        });

        binding.ovSdCard.setOnClickListener(v -> {
            // The SD card row checks only that the device exists, not the network. Whether it
            // responds to taps is set by showSdCardStatus.
            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }
            startActivityOnBind(DeviceTfCardConfigActivity.class);
        });

        binding.btReboot.setOnClickListener(v -> {
            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }

            // The reboot is sent only after the user confirms the common dialog. Success is
            // reported later through showRebootSuccess.
            MyDialog2.Builder.ShowCommonDialog(mContext, R.string.key_device_restart, () -> getP().reboot());
        });

        binding.ovInfraredLight.setOnClickListener(v -> {
            // The infrared row has no network check here. The check comes after a choice is made,
            // in onActivityResult.
            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }
            switchInfraredLightMode();
        });

        binding.ovVolumeSetting.setOnClickListener(v -> {
            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }
            // The volume screen receives uId as its device id.
            Intent intent = new Intent(DeviceControlActivity.this, DeviceVolumSettingActivity.class);
            intent.putExtra("intent_device_uid", uId);
            startActivity(intent);
        });

        binding.ovSummerTimeSetting.setOnClickListener(v -> {
            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }
            Intent intent = new Intent(DeviceControlActivity.this, SummerTimeSettingActivity.class);
            intent.putExtra("intent_device_uid", uId);
            startActivity(intent);
        });

        binding.clNetworkUnavailable.btRetry1.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }

            // Retry asks only for the current state, not for the device info that processLogic
            // also requests.
            getP().queryCurrentState();
        });

        binding.ovAutoRebootOption.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }

            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }

            // The cached reboot day and hour go along as extras. If the presenter has not reported
            // them yet, they are null.
            Intent intent = new Intent(DeviceControlActivity.this, DeviceAutoRebootConfigVActivity.class);
            intent.putExtra("intent_device_uid", uId);
            intent.putExtra("intent_device_robot_day", rebootDay);
            intent.putExtra("intent_device_robot_hour", rebootHour);
            startActivity(intent);
        });

        binding.ovDeviceCall.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }

            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }
            getP().deviceCallSwitch();
        });

        binding.ovPrivacymode.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }

            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }
            Intent intent = new Intent(DeviceControlActivity.this, DevicePrivacyModeConfigVActivity.class);
            intent.putExtra("intent_device_uid", uId);
            startActivity(intent);
        });

        binding.ovAudioRecord.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }

            if (DeviceManager.getDevice(uid) == null) {
                showMessage(R.string.key_sdk_device_no_exist);
                return;
            }

            // turning recording on applies directly; turning it off asks for confirmation first
            if (!binding.ovAudioRecord.getSwitchStatus()) {
                // This branch runs only while the switch is off, so the expression gives 1.
                // Turning recording on is sent as 1, and turning it off, via the dialog, as 0.
                getP().audioRecordSetting(binding.ovAudioRecord.getSwitchStatus() ? 0 : 1);
            } else {
                showAudioRecordingDialog();
            }
        });
    }

    @Override
    public void showAudioRecordingSwitch(boolean isOpen) {
        binding.ovAudioRecord.setSwitchStatus(isOpen);
    }

    @Override
    public void showAutoRebootState(String rebootDay, String rebootHour) {
        // Cached so the auto-reboot row's click handler can pass them to the config screen.
        this.rebootDay = rebootDay;
        this.rebootHour = rebootHour;
        // If the day equals the localized "never" string, only that word is shown. Otherwise day
        // and hour are joined by a space, for example "Monday" and "03:00" give "Monday 03:00".
        String subName = getResources().getString(R.string.K8915_Never).equals(rebootDay) ? rebootDay : this.rebootDay + " " +
                this.rebootHour;
        binding.ovAutoRebootOption.setSubName(subName);
    }

    @Override
    public void showDeviceCallSwitch(boolean isOpen) {
        binding.ovDeviceCall.setSwitchStatus(isOpen);
    }

    @Override
    public void showHdrSwitch(boolean isOpen) {
        binding.ovHdrControl.setSwitchStatus(isOpen);
    }

    @Override
    public void showInfraredLight(int mode, boolean isChangeMode) {
        // Stored even when the mode is outside 0 to 2, and used to preselect an entry when the
        // chooser next opens.
        currentInfraredLightMode = mode;
        // When mode changes are not allowed, the row loses its arrow and stops taking clicks, so
        // the chooser cannot be opened.
        binding.ovInfraredLight.setShowArrow(isChangeMode);
        binding.ovInfraredLight.setClickable(isChangeMode);
        // Values other than 0, 1 and 2 leave the row's end label as it was.
        switch (mode) {
            case 0:
                binding.ovInfraredLight.setNameEnd(R.string.key_night);
                break;
            case 1:
                binding.ovInfraredLight.setNameEnd(R.string.key_daylight);
                break;
            case 2:
                binding.ovInfraredLight.setNameEnd(R.string.key_automatic);
                break;
        }
    }

    @Override
    public void showLedSwitch(boolean isLedSwitchOn) {
        binding.ovLedControl.setSwitchStatus(isLedSwitchOn);
    }

    @Override
    public void showOrHideView(int viewIndex, boolean isShow) {
        // GONE rather than INVISIBLE, so hidden rows take up no space in the layout.
        int visibility = isShow ? View.VISIBLE : View.GONE;
        // The presenter picks rows by index 0 to 13; any other index is ignored. Index 10 also
        // controls whether onResume fetches the auto-reboot config.
        switch (viewIndex) {
            case 0:
                binding.ovVideo.setVisibility(visibility);
                break;
            case 1:
                binding.ovVideoFlip.setVisibility(visibility);
                break;
            case 2:
                binding.ovLedControl.setVisibility(visibility);
                break;
            case 3:
                binding.ovSdCard.setVisibility(visibility);
                break;
            case 4:
                binding.btReboot.setVisibility(visibility);
                break;
            case 5:
                binding.ovInfraredLight.setVisibility(visibility);
                break;
            case 6:
                binding.ovSmartSwitch.setVisibility(visibility);
                break;
            case 7:
                binding.ovVolumeSetting.setVisibility(visibility);
                break;
            case 8:
                binding.ovSummerTimeSetting.setVisibility(visibility);
                break;
            case 9:
                binding.ovHdrControl.setVisibility(visibility);
                break;
            case 10:
                binding.ovAutoRebootOption.setVisibility(visibility);
                break;
            case 11:
                binding.ovDeviceCall.setVisibility(visibility);
                break;
            case 12:
                binding.ovPrivacymode.setVisibility(visibility);
                break;
            case 13:
                binding.ovAudioRecord.setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    @Override
    public void showRebootSuccess() {
        showMessage(R.string.key_device_reboot);
    }

    @Override
    public void showSdCardStatus(boolean isClickable, boolean isError, String status) {
        // Only an error shows the SD error drawable; otherwise 0 is passed in its place.
        int icon = isError ? R.drawable.preview_btn_sderror : 0;
        binding.ovSdCard.setIcon(icon);
        // A non-clickable row does not open the TF card screen.
        binding.ovSdCard.setClickable(isClickable);
        binding.ovSdCard.setNameEnd(status);
    }

    @Override
    public void showVideoFlipSwitch(boolean isOpen) {
        binding.ovVideoFlip.setSwitchStatus(isOpen);
    }

    @Override
    public void showVideoSwitch(boolean isOpen) {
        binding.ovVideo.setSwitchStatus(isOpen);
    }

    @Override
    public void showView() {
        // Brings back the settings and hides the offline overlay that hideView shows.
        binding.svWindow.setVisibility(View.VISIBLE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.GONE);
    }
}
