/*
 * Shows a device's attachment entries as a vertical list in which each row can be toggled or
 * renamed, with all data work handed to a presenter built over a model. initView wires the
 * adapter's row callbacks to presenter calls, and processLogic asks the presenter for the first
 * data. The presenter answers through the View methods below: showAttachmentInfo loads the
 * adapter, showDataChange redraws it, and the snackbar methods report outcomes. The adapter field
 * is null until initView has run, so those View methods rely on it having run first.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceShortcutSettingBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceShortcutSettingAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceShortcutSettingContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceShortcutSettingModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceShortcutSettingPresenter;

import java.util.Objects;

public class DeviceShortcutSettingActivity extends BaseDeviceActivity<ActivityDeviceShortcutSettingBinding, DeviceShortcutSettingContract.Presenter>
    implements DeviceShortcutSettingContract.View {
  private DeviceShortcutSettingAdapter shortcutSettingAdapter;

  @Override
  public DeviceShortcutSettingContract.Presenter createPresenter() {
    return new DeviceShortcutSettingPresenter(new DeviceShortcutSettingModel(), this);
  }

  @Override
  protected ActivityDeviceShortcutSettingBinding getViewBinding() {
    return ActivityDeviceShortcutSettingBinding.inflate(getLayoutInflater());
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setTitlebar(getString(R.string.key_shortcut_management));
    // The adapter is given the device held by the base activity, and its rows stay empty until
    // showAttachmentInfo supplies data.
    shortcutSettingAdapter = new DeviceShortcutSettingAdapter(device);
    shortcutSettingAdapter.setOnItemClickListener(new DeviceShortcutSettingAdapter.OnItemClickListener() {
      @Override
      public void onClick(SubDevice subDevice) {
        // A row tap only forwards the sub-device, and any result comes back through the View
        // callbacks.
        getP().switchVisibility(subDevice);
      }

      @Override
      public void onModifyName(SubDevice subDevice) {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.key_device_manager_modify_name);
        dialog.setEditHintText(R.string.key_device_name);
        // The dialog is given a limit of 60 and the pattern "[<>]" for its input field.
        dialog.setEtInputLimit(60, "[<>]");
        // The current name is filled in so the user edits it instead of retyping it.
        dialog.setEtMessage(subDevice.getName());
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
          String userInput = dialog.getEditText().trim();
          // Empty or whitespace-only input returns before dismiss, so the dialog stays open and no
          // rename is sent; for example "  " trims to "" and is ignored.
          if (TextUtils.isEmpty(userInput)) {
            return;
          }
          // The dialog is dismissed before the presenter call, so it closes whatever the outcome;
          // success is reported later through showModifySuccess.
          dialog.dismiss();
          getP().modifyName(subDevice, userInput);
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);

        dialog.show();
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.rvShortcutList.setLayoutManager(layoutManager);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
    // requireNonNull makes a missing divider drawable fail here during setup, not later while
    // drawing.
    dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.divider_recyclerview)));
    binding.rvShortcutList.addItemDecoration(dividerItemDecoration);
    binding.rvShortcutList.setAdapter(shortcutSettingAdapter);
  }

  @Override
  public void processLogic() {
    super.processLogic();
    // Starts loading the data; the list fills only when the presenter calls showAttachmentInfo.
    getP().initData();
  }

  @Override
  public void showAttachmentInfo(DeviceAttachmentInfo attachmentInfo) {
    shortcutSettingAdapter.setData(attachmentInfo);
  }

  @Override
  public void showModifySuccess() {
    showSnackBar(R.string.key_modify_success);
  }

  @Override
  public void showEnableLimit() {
    showSnackBar(R.string.key_show_max_hint);
  }

  @Override
  public void showEncodeNotSupport() {
    showSnackBar(R.string.key_encode_not_support);
  }

  @Override
  public void showDataChange() {
    // Every row is redrawn, since the presenter reports a change without saying which row it was.
    shortcutSettingAdapter.notifyDataSetChanged();
  }
}
