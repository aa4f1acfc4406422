/*
 * Binds the activity_device_auto_reboot_config_v layout: an included view wrapped in a
 * DeviceRetryViewBinding, plus two MyOptionView rows. inflate builds the tree and calls bind. bind
 * checks the three ids in order and throws for the first one it cannot find.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for activity_device_auto_reboot_config_v.
 */
public final class ActivityDeviceAutoRebootConfigVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built in bind from the view under cl_network_unavailable, not the view itself.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovAutoRebootOption;

  @NonNull
  public final MyOptionView ovRobotTime;

  private ActivityDeviceAutoRebootConfigVBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable,
      @NonNull MyOptionView ovAutoRebootOption, @NonNull MyOptionView ovRobotTime) {
    this.rootView = rootView;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovAutoRebootOption = ovAutoRebootOption;
    this.ovRobotTime = ovRobotTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAutoRebootConfigVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAutoRebootConfigVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root; attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_auto_reboot_config_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAutoRebootConfigVBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // The include's root is wrapped in its own binding at once, before the two option rows are
      // looked up.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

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

      return new ActivityDeviceAutoRebootConfigVBinding((LinearLayout) rootView,
          binding_clNetworkUnavailable, ovAutoRebootOption, ovRobotTime);
    }
    // For example, if ov_robot_time is absent, the first two lookups pass and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
