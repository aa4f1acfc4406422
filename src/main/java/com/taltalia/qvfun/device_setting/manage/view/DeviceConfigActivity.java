/*
 * Main settings screen for one device. processLogic asks the presenter for the current state, and
 * the presenter reports back through showName, showNameStatus, showBatterInfo and showOrHideView,
 * which toggles rows by type number. Renaming and deleting go through dialogs before the presenter
 * is called, and a successful delete returns to the main screen. The advanced-settings row opens
 * DeviceAdvanceConfigActivity.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceConfigBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceConfigPresenter;

import java.util.Locale;

public class DeviceConfigActivity extends BaseDeviceActivity<ActivityDeviceConfigBinding, DeviceConfigContract.Presenter>
        implements DeviceConfigContract.View {

    @Override
    public DeviceConfigPresenter createPresenter() {
        return new DeviceConfigPresenter(new DeviceConfigModel(), this);
    }

    @Override
    protected ActivityDeviceConfigBinding getViewBinding() {
        return ActivityDeviceConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.key_device_set));
    }

    /**
     * Dismisses the dialog before asking the presenter to delete. Only a confirm button is set
     * here, and showDeleteSuccess later leaves the screen.
     */
    private void showDeleteDialog() {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getResources().getString(R.string.key_delete_device));
        dialog.setPositiveClickListener(getResources().getString(R.string.key_confirm), () -> {
            dialog.dismiss();
            getP().deleteDevice();
        });
        dialog.show();
    }

    /**
     * Prefills the field with the current device name. The entered text is trimmed again before it
     * reaches the presenter, so a name made only of spaces arrives as an empty string.
     */
    private void showNameModifyDialog() {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(R.string.key_device_manager_modify_name);
        dialog.setEditHintText(R.string.key_device_name);
        dialog.setEtMessage(device.getDeviceName());
        dialog.setEditTrim(true);
        dialog.setEtInputLimit(60, "[<>]");
        dialog.setPositiveClickListener(R.string.key_ok, () -> {
            getP().modifyDeviceName(dialog.getEditText().trim());
            dialog.dismiss();
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    private void initView(){
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void processLogic() {
        getP().queryCurrentState();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The name row is clickable only as showNameStatus allows; the other listeners here are
        // unconditional.
        binding.llDeviceName.setOnClickListener(v -> showNameModifyDialog());
        binding.tvShare.setOnClickListener(v -> DeviceHelper.getInstance().shareDevice(this, device.getCid()));
        binding.tvAdvanceSettings.setOnClickListener(v -> startActivity(DeviceAdvanceConfigActivity.class));
        binding.btDelete.setOnClickListener(v -> showDeleteDialog());
    }

    @Override
    public void showBatterInfo(int resId, int battery) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language, and %% prints a
        // literal percent sign, so 85 becomes "85%".
        String tx = String.format(Locale.ENGLISH, "%d%%", battery);
        binding.ivBatter.setImageResource(resId);
        binding.tvBatter.setText(tx);
    }

    @Override
    public void showDeleteSuccess() {
        // Called by the presenter once deletion succeeds, and leaves this screen through
        // backToMain.
        backToMain();
    }

    @Override
    public void showName(String name) {
        binding.tvDeviceName.setText(name);
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the row does not shift.
     * View.setOnClickListener also marks a view clickable, so a false here only holds if it comes
     * after setListener has attached the row's listener.
     */
    @Override
    public void showNameStatus(boolean isEnabled) {
        binding.ivNameArrow.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        binding.llDeviceName.setClickable(isEnabled);
    }

    @Override
    public void showOrHideView(int type, boolean isShow) {
        int visible = isShow ? View.VISIBLE : View.GONE;
        // Types 2, 4, 5, 6, 7 and 9 also toggle a paired divider view. Types outside 0 to 9 change
        // nothing.
        switch (type) {
            case 0: // device name
                binding.llDeviceName.setVisibility(visible);
                break;
            case 1: // control
                binding.tvControl.setVisibility(visible);
                break;
            case 2: // share
                binding.vShare.setVisibility(visible);
                binding.tvShare.setVisibility(visible);
                break;
            case 3: // push settings
                binding.tvPushSettings.setVisibility(visible);
                break;
            case 4: // alarm settings
                binding.tvAlarmSettings.setVisibility(visible);
                binding.vAlarmSettings.setVisibility(visible);
                break;
            case 5: // record schedule
                binding.tvRecordSchedule.setVisibility(visible);
                binding.vRecordSchedule.setVisibility(visible);
                break;
            case 6: // advance settings
                binding.tvAdvanceSettings.setVisibility(visible);
                binding.vAdvanceSettings.setVisibility(visible);
                break;
            case 7: // device detail
                binding.tvDetail.setVisibility(visible);
                binding.vDetail.setVisibility(visible);
                break;
            case 8: // delete
                binding.btDelete.setVisibility(visible);
                break;
            case 9: // battery
                binding.llBatter.setVisibility(visible);
                binding.vBatter.setVisibility(visible);
                break;
        }
    }
}
