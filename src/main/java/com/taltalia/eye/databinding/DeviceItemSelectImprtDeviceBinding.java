/*
 * Binds the device_item_select_imprt_device layout: a LinearLayout root with a selection-state
 * image, an icon, and texts for the device name, its uid or ip and a disable tip. inflate creates
 * the tree and hands it to bind, which resolves the five children in order and throws at the first
 * one missing, so every field of a built instance is non-null.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DeviceItemSelectImprtDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceIvSelectState;

  @NonNull
  public final TextView deviceTvDevUidOrIp;

  @NonNull
  public final TextView deviceTvDisableTip;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDevName;

  private DeviceItemSelectImprtDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deviceIvSelectState, @NonNull TextView deviceTvDevUidOrIp,
      @NonNull TextView deviceTvDisableTip, @NonNull ImageView ivIcon,
      @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.deviceIvSelectState = deviceIvSelectState;
    this.deviceTvDevUidOrIp = deviceTvDevUidOrIp;
    this.deviceTvDisableTip = deviceTvDisableTip;
    this.ivIcon = ivIcon;
    this.tvDevName = tvDevName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemSelectImprtDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemSelectImprtDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; attaching is done by hand below, and with attachToParent
    // true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.device_item_select_imprt_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemSelectImprtDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first absent view. If
    // device_iv_select_state and device_tv_dev_uid_or_ip are found but device_tv_disable_tip is
    // not, that id's resource name goes into the exception, and iv_icon and tv_dev_name are never
    // looked up.
    missingId: {
      id = R.id.device_iv_select_state;
      ImageView deviceIvSelectState = rootView.findViewById(id);
      if (deviceIvSelectState == null) {
        break missingId;
      }

      id = R.id.device_tv_dev_uid_or_ip;
      TextView deviceTvDevUidOrIp = rootView.findViewById(id);
      if (deviceTvDevUidOrIp == null) {
        break missingId;
      }

      id = R.id.device_tv_disable_tip;
      TextView deviceTvDisableTip = rootView.findViewById(id);
      if (deviceTvDisableTip == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = rootView.findViewById(id);
      if (tvDevName == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; another root type throws ClassCastException after
      // all lookups pass.
      return new DeviceItemSelectImprtDeviceBinding((LinearLayout) rootView, deviceIvSelectState,
          deviceTvDevUidOrIp, deviceTvDisableTip, ivIcon, tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
