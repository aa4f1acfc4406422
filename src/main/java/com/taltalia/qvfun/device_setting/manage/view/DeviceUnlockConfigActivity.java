/*
 * A screen of unlock settings whose rows are toggled, opened or hidden as the presenter instructs.
 * processLogic asks the presenter for the current state, which comes back through
 * showQuickUnlockStatus, showBiologicalStatus and showOrHideView. Taps on the toggle rows and on
 * modify password go to the presenter, while the QR code, lock time and shortcut rows open their
 * own screens directly. A password check that returns with request code 1 and RESULT_OK is
 * reported to the presenter through onPasswordCheck.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUnlockConfigBinding;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime.DeviceLockTimeActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceAddUnlockShortcutsActivity;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceUnlockConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceUnlockConfigPresenter;

public class DeviceUnlockConfigActivity extends BaseDeviceActivity<ActivityDeviceUnlockConfigBinding, DeviceUnlockConfigContract.Presenter>
    implements DeviceUnlockConfigContract.View {

  @Override
  public DeviceUnlockConfigContract.Presenter createPresenter() {
    return new DeviceUnlockConfigPresenter(new DeviceUnlockConfigModel(), this);
  }

  @Override
  protected ActivityDeviceUnlockConfigBinding getViewBinding() {
    return ActivityDeviceUnlockConfigBinding.inflate(getLayoutInflater());
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setTitlebar(getString(R.string.key_unlock_settings));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // request code 1: device password check
    if (requestCode == 1 && resultCode == RESULT_OK) {
      getP().onPasswordCheck();
    }
  }

  @Override
  public void processLogic() {
    super.processLogic();
    // The switches show their real state only after the presenter reports back; until then they
    // keep their layout defaults.
    getP().queryCurrentState();
  }

  @Override
  public void setListener() {
    super.setListener();
    // The toggle rows do not flip their own switches; the new state arrives when the presenter
    // calls showQuickUnlockStatus or showBiologicalStatus.
    binding.ovQuickUnlock.setOnClickListener(view -> getP().switchQuickUnlockStatus());
    binding.ovModifyPassword.setOnClickListener(view -> getP().modifyPassword());
    binding.ovQrUnlock.setOnClickListener(view -> startActivity(DeviceUnlockQrCodeActivity.class));
    binding.ovBiologicalUnlock.setOnClickListener(view -> getP().switchBiologicalUnlockStatus());
    binding.ovUnlockTime.setOnClickListener(view -> startActivity(DeviceLockTimeActivity.class));
    binding.ovUnlockShortcut.setClickListener(view -> startActivity(DeviceAddUnlockShortcutsActivity.class));
  }

  @Override
  public void showQuickUnlockStatus(boolean isOpen) {
    binding.ovQuickUnlock.setSwitchStatus(isOpen);
  }

  @Override
  public void showModifyPassword() {
  }

  @Override
  public void showBiologicalStatus(boolean isOpen) {
    binding.ovBiologicalUnlock.setSwitchStatus(isOpen);
  }

  @Override
  public void showPasswordError() {
    showMessage(R.string.key_sdk_password_error);
  }

  /**
   * method selects the row: 0 quick unlock, 1 modify password, 2 QR unlock, 3 biological unlock, 4
   * unlock time, 5 unlock shortcut; any other value changes nothing.
   */
  @Override
  public void showOrHideView(int method, boolean isShow) {
    // Local values passed to setVisibility for the shown and hidden states.
    final int VISIBLE = 0x00000000;
    final int GONE = 0x00000008;
    switch (method) {
      //快速开锁的显示
      case 0:
        binding.ovQuickUnlock.setVisibility(isShow ? VISIBLE : GONE);
        break;
      case 1:
        binding.ovModifyPassword.setVisibility(isShow ? VISIBLE : GONE);
        break;
      case 2:
        binding.ovQrUnlock.setVisibility(isShow ? VISIBLE : GONE);
        break;
      case 3:
        binding.ovBiologicalUnlock.setVisibility(isShow ? VISIBLE : GONE);
        break;
      case 4:
        binding.ovUnlockTime.setVisibility(isShow ? VISIBLE : GONE);
        break;
      case 5:
        binding.ovUnlockShortcut.setVisibility(GONE);
        break;
    }
  }
}
