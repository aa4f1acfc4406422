/*
 * Binds the activity_device_control_v layout, whose root is a ConstraintLayout, to a reboot
 * Button, four MyOptionView rows and an included view held as a DeviceRetryViewBinding. inflate
 * creates the tree and defers to bind. bind searches the six ids in a fixed order and builds the
 * binding only when all are present; otherwise it throws for the first gap.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for activity_device_control_v.
 */
public final class ActivityDeviceControlVBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted screens, this root is a ConstraintLayout, and bind's cast
   * requires that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btReboot;

  @NonNull
  public final MyOptionView ovIpAddress;

  @NonNull
  public final MyOptionView ovTimeConfig;

  /**
   * Nested binding made from the included view under cl_network_unavailable.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovIpAddress2;

  @NonNull
  public final MyOptionView ovAutoRebootOption;

  private ActivityDeviceControlVBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btReboot, @NonNull MyOptionView ovIpAddress,
      @NonNull MyOptionView ovTimeConfig, @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull MyOptionView ovIpAddress2, @NonNull MyOptionView ovAutoRebootOption) {
    this.rootView = rootView;
    this.btReboot = btReboot;
    this.ovIpAddress = ovIpAddress;
    this.ovTimeConfig = ovTimeConfig;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovIpAddress2 = ovIpAddress2;
    this.ovAutoRebootOption = ovAutoRebootOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceControlVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceControlVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the layout root is returned for bind, and addView
    // attaches it afterwards. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_control_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceControlVBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_reboot;
      Button btReboot = ViewBindings.findChildViewById(rootView, id);
      if (btReboot == null) {
        break missingId;
      }

      id = R.id.ov_ip_address;
      MyOptionView ovIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (ovIpAddress == null) {
        break missingId;
      }

      id = R.id.ov_time_config;
      MyOptionView ovTimeConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovTimeConfig == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // The include's root view is wrapped into its binding before the lookups continue with
      // ov_ip_address2.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_ip_address2;
      MyOptionView ovIpAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (ovIpAddress2 == null) {
        break missingId;
      }

      id = R.id.ov_auto_reboot_option;
      MyOptionView ovAutoRebootOption = ViewBindings.findChildViewById(rootView, id);
      if (ovAutoRebootOption == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; a root of any other type throws
      // ClassCastException.
      return new ActivityDeviceControlVBinding((ConstraintLayout) rootView, btReboot, ovIpAddress,
          ovTimeConfig, binding_clNetworkUnavailable, ovIpAddress2, ovAutoRebootOption);
    }
    // For example, if ov_time_config is absent, bt_reboot and ov_ip_address are found first, and
    // the exception names ov_time_config.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
