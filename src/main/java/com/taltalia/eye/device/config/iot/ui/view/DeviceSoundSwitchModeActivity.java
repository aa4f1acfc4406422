/*
 * Lets the user pick one of four warning light modes (Solid, Fast, Medium or Slow) for a device
 * and saves the choice through the sound-and-light presenter. initView takes the device
 * configuration from the launching intent. setListener then checks the row for the mode stored on
 * the first channel. Each row click needs a network connection: it replaces that channel's
 * LightMode, moves the check icon and sends the whole configuration object to the presenter to
 * save. When there is no connection, processLogic swaps the content for a network-unavailable
 * panel, whose retry button asks the presenter to query the configuration again.
 */
package com.taltalia.eye.device.config.iot.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltalia.core.ui.activity.PublicChooseActivity;
import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceSoundSwitchModeBinding;
import com.taltalia.eye.device.config.iot.ui.contract.DeviceSoundAndLightContract;
import com.taltalia.eye.device.config.iot.ui.model.DeviceSoundAndLightModel;
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceSoundAndLightPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;

public class DeviceSoundSwitchModeActivity extends BaseDeviceActivity<DciActivityDeviceSoundSwitchModeBinding, DeviceSoundAndLightContract.Presenter> implements DeviceSoundAndLightContract.View {

    /**
     * Request code for the infrared light chooser; onActivityResult never checks it.
     */
    private static final int FUNCTION_CHOOSE_INFRARED_LIGHT_MODE = 0;

    private String uId;
    /**
     * Sound-and-light configuration that the click handlers change in place, through the first
     * channel, before sending the whole object to be saved; showSoundAndLightInfoView replaces it.
     */
    private QvDeviceSoundLightControlInfo controlInfo;

    /**
     * Index of the item preselected in the chooser; 0 selects the first item, the night mode
     * label.
     */
    private int currentInfraredLightMode = 0;

    @Override
    public DeviceSoundAndLightContract.Presenter createPresenter() {
        return new DeviceSoundAndLightPresenter(new DeviceSoundAndLightModel(), this);
    }

    @Override
    protected DciActivityDeviceSoundSwitchModeBinding getViewBinding() {
        return DciActivityDeviceSoundSwitchModeBinding.inflate(getInflater());
    }

    private void switchInfraredLightMode() {
        // Opens the shared chooser with a title, three labels and the current index; each label is
        // the mode template filled with the night, daylight or automatic string.
        startActivityForResult(PublicChooseActivity.class, FUNCTION_CHOOSE_INFRARED_LIGHT_MODE, intent -> {
            intent.putExtra("intent_title", getString(R.string.key_infrared_light));
            String[] itemsName = new String[]{
                    String.format(getString(R.string.key_mode_x), getString(R.string.key_night)),
                    String.format(getString(R.string.key_mode_x), getString(R.string.key_daylight)),
                    String.format(getString(R.string.key_mode_x), getString(R.string.key_automatic))
            };
            intent.putExtra("intent_items", itemsName);
            intent.putExtra("intent_current_choose", currentInfraredLightMode);
        });
    }

    /**
     * Marks the selected warning light mode with the checked icon
     *
     * @param mode 模式
     */
    private void switchMode(String mode) {
        // Exactly one of the four rows gets the checked icon and the other three the unchecked
        // one; a string that matches no case exactly (for example "solid" in lower case) changes
        // nothing, and a null mode would throw, which is why the caller checks for null first.
        switch (mode) {
            case "Solid":
                binding.ovSolidMode.setEndIcon(R.drawable.btn_checkbox_pre);
                binding.ovFastMode.setEndIcon(R.drawable.btn_checkbox_n);
                binding.ovMediumMode.setEndIcon(R.drawable.btn_checkbox_n);
                binding.ovSlowMode.setEndIcon(R.drawable.btn_checkbox_n);
                break;
            case "Fast":
                binding.ovSolidMode.setEndIcon(R.drawable.btn_checkbox_n);
                binding.ovFastMode.setEndIcon(R.drawable.btn_checkbox_pre);
                binding.ovMediumMode.setEndIcon(R.drawable.btn_checkbox_n);
                binding.ovSlowMode.setEndIcon(R.drawable.btn_checkbox_n);
                break;
            case "Medium":
                binding.ovSolidMode.setEndIcon(R.drawable.btn_checkbox_n);
                binding.ovFastMode.setEndIcon(R.drawable.btn_checkbox_n);
                binding.ovMediumMode.setEndIcon(R.drawable.btn_checkbox_pre);
                binding.ovSlowMode.setEndIcon(R.drawable.btn_checkbox_n);
                break;
            case "Slow":
                binding.ovSolidMode.setEndIcon(R.drawable.btn_checkbox_n);
                binding.ovFastMode.setEndIcon(R.drawable.btn_checkbox_n);
                binding.ovMediumMode.setEndIcon(R.drawable.btn_checkbox_n);
                binding.ovSlowMode.setEndIcon(R.drawable.btn_checkbox_pre);
                break;
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideView() {
        // Hides the settings content and shows the network-unavailable panel; showView does the
        // reverse.
        binding.svWindow.setVisibility(View.GONE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.K9621_WarningLight_Mode));
        uId = getIntent().getStringExtra("intent_device_uid");
        // The extra may be absent, giving null, which the checks in setListener and the click
        // handlers treat as no configuration (nothing checked, nothing saved).
        controlInfo = (QvDeviceSoundLightControlInfo) getIntent().getSerializableExtra("intent_iot_sound_light_mode");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any returned activity whatever its request or result code; its only effect is a
        // warning when the device is offline.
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
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // No query is made here when online; the screen relies on the configuration that came with
        // the intent.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            hideView();
            showMessage(R.string.key_network_unavailable);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Returning true consumes every touch on the offline panel, so the rows underneath can't
        // be tapped through it.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener((view, motionEvent) -> true);

        // Only the first channel is read, and the list must not be empty, because get(0) on an
        // empty list throws IndexOutOfBoundsException.
        if (controlInfo != null && controlInfo.getChannelList() != null && controlInfo.getChannelList().get(0) != null) {
            QvDeviceSoundLightControlInfo.WarningLightLinkState info = controlInfo.getChannelList().get(0).getWarningLightLinkState();
            if (info != null && info.getLightMode() != null) {
                QvDeviceSoundLightControlInfo.LightMode lightModel = info.getLightMode();
                if (lightModel.getSelectMode() != null) {
                    switchMode(lightModel.getSelectMode());
                }
            }
        }


        binding.clNetworkUnavailable.btRetry1.setOnClickListener(view -> {
            if (QvNetUtil.isNetworkConnected(mContext)) {
                // A successful query comes back through showSoundAndLightInfoView, which replaces
                // controlInfo.
                getP().querySoundLightConfig(uid);
            } else {
                showMessage(R.string.key_network_unavailable);
            }
        });

        // The same steps as the other three rows, with "Solid": check the network, set the mode on
        // channel 0, move the check icon, then save.
        binding.ovSolidMode.setClickListener(view -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
            } else {
                if (controlInfo != null && controlInfo.getChannelList() != null && controlInfo.getChannelList().get(0) != null) {
                    QvDeviceSoundLightControlInfo.WarningLightLinkState info = controlInfo.getChannelList().get(0).getWarningLightLinkState();
                    if (info != null) {
                        // A new LightMode replaces the old one, so the only value it carries is
                        // the selected mode; anything else the previous object held is not copied
                        // across.
                        QvDeviceSoundLightControlInfo.LightMode infoMode = new QvDeviceSoundLightControlInfo.LightMode();
                        infoMode.setSelectMode("Solid");
                        info.setLightMode(infoMode);
                    }

                    // The icon moves before the save result is known, and the save is sent even
                    // when the link state was null; in that case the object sent carries no new
                    // mode.
                    switchMode("Solid");
                    getP().saveSoundLightConfig(uid, controlInfo);
                }
            }
        });

        // Same steps as the Solid row, with "Fast".
        binding.ovFastMode.setClickListener(view -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
            } else {
                if (controlInfo != null && controlInfo.getChannelList() != null && controlInfo.getChannelList().get(0) != null) {
                    QvDeviceSoundLightControlInfo.WarningLightLinkState info = controlInfo.getChannelList().get(0).getWarningLightLinkState();
                    if (info != null) {
                        QvDeviceSoundLightControlInfo.LightMode infoMode = new QvDeviceSoundLightControlInfo.LightMode();
                        infoMode.setSelectMode("Fast");
                        info.setLightMode(infoMode);
                    }

                    switchMode("Fast");
                    getP().saveSoundLightConfig(uid, controlInfo);
                }
            }
        });

        // Same steps as the Solid row, with "Medium".
        binding.ovMediumMode.setClickListener(view -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
            } else {
                if (controlInfo != null && controlInfo.getChannelList() != null && controlInfo.getChannelList().get(0) != null) {
                    QvDeviceSoundLightControlInfo.WarningLightLinkState info = controlInfo.getChannelList().get(0).getWarningLightLinkState();
                    if (info != null) {
                        QvDeviceSoundLightControlInfo.LightMode infoMode = new QvDeviceSoundLightControlInfo.LightMode();
                        infoMode.setSelectMode("Medium");
                        info.setLightMode(infoMode);
                    }

                    switchMode("Medium");
                    getP().saveSoundLightConfig(uid, controlInfo);
                }
            }
        });
        // Same steps as the Solid row, with "Slow".
        binding.ovSlowMode.setClickListener(view -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
            } else {
                if (controlInfo != null && controlInfo.getChannelList() != null && controlInfo.getChannelList().get(0) != null) {
                    QvDeviceSoundLightControlInfo.WarningLightLinkState info = controlInfo.getChannelList().get(0).getWarningLightLinkState();
                    if (info != null) {
                        QvDeviceSoundLightControlInfo.LightMode infoMode = new QvDeviceSoundLightControlInfo.LightMode();
                        infoMode.setSelectMode("Slow");
                        info.setLightMode(infoMode);
                    }

                    switchMode("Slow");
                    getP().saveSoundLightConfig(uid, controlInfo);
                }
            }
        });
    }

    @Override
    public void showSoundAndLightInfoView(QvDeviceSoundLightControlInfo info) {
        // Only stores the new configuration; the check icons are not redrawn, so they keep the
        // state set by setListener or by the last click.
        this.controlInfo = info;
    }

    @Override
    public void showView() {
        binding.svWindow.setVisibility(View.VISIBLE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.GONE);
    }
}
