/*
 * Binds dci_activity_device_auto_reboot_config to two MyOptionView rows and an included retry
 * layout. inflate creates a detached tree, optionally adds it to a parent, and calls bind. bind
 * finds the two rows, then the include's root, and wraps that root in a DeviceRetryViewBinding. It
 * throws a NullPointerException naming the first id that is absent.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dci_activity_device_auto_reboot_config.
 */
public final class DciActivityDeviceAutoRebootConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovAutoRebootOption;

  @NonNull
  public final MyOptionView ovRobotTime;

  /**
   * The included retry layout's own binding; its children are reached through this object, not
   * through the container view.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  private DciActivityDeviceAutoRebootConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovAutoRebootOption, @NonNull MyOptionView ovRobotTime,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable) {
    this.rootView = rootView;
    this.ovAutoRebootOption = ovAutoRebootOption;
    this.ovRobotTime = ovRobotTime;
    this.clNetworkUnavailable = clNetworkUnavailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceAutoRebootConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceAutoRebootConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the new layout for bind. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dci_activity_device_auto_reboot_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceAutoRebootConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ov_auto_reboot_option;
      MyOptionView ovAutoRebootOption = ViewBindings.findChildViewById(rootView, id);
      if (ovAutoRebootOption == null) {
        break missingId;
      }

      id = R.id.ov_robot_time;
      MyOptionView ovRobotTime = ViewBindings.findChildViewById(rootView, id);
      if (ovRobotTime == null) {
        break missingId;
      }

      // The include is checked last here, so a layout missing both option rows reports
      // ov_auto_reboot_option, not the include.
      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      // This cast throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new DciActivityDeviceAutoRebootConfigBinding((LinearLayout) rootView,
          ovAutoRebootOption, ovRobotTime, binding_clNetworkUnavailable);
    }
    // id still holds the failing lookup, and getResourceName gives its name in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
