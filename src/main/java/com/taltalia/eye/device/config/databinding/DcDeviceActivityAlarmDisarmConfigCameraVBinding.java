/*
 * Gives typed access to a LinearLayout-rooted screen with a list, a check icon, device type and
 * name views, an arrow, a divider, an OK button, a data container and an included no-data layout.
 * inflate creates the tree and forwards to bind; bind resolves nine children in declaration order
 * and wraps the include in its own DcIncludeNoDataBinding, so callers reach the include's views
 * through noData. Any absent child aborts construction with the first missing ID named.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for dc_device_activity_alarm_disarm_config_camera_v.
 */
public final class DcDeviceActivityAlarmDisarmConfigCameraVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final View viewLine;

  @NonNull
  public final Button btOk;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Nested binding for the included layout rather than a raw View; built in bind from the view
   * found under R.id.no_data.
   */
  @NonNull
  public final DcIncludeNoDataBinding noData;

  @NonNull
  public final LinearLayout llData;

  private DcDeviceActivityAlarmDisarmConfigCameraVBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheck, @NonNull RecyclerView rvList, @NonNull ImageView ivDeviceType,
      @NonNull ImageView ivRightArrow, @NonNull View viewLine, @NonNull Button btOk,
      @NonNull TextView tvDeviceName, @NonNull DcIncludeNoDataBinding noData,
      @NonNull LinearLayout llData) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.rvList = rvList;
    this.ivDeviceType = ivDeviceType;
    this.ivRightArrow = ivRightArrow;
    this.viewLine = viewLine;
    this.btOk = btOk;
    this.tvDeviceName = tvDeviceName;
    this.noData = noData;
    this.llData = llData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcDeviceActivityAlarmDisarmConfigCameraVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcDeviceActivityAlarmDisarmConfigCameraVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_device_activity_alarm_disarm_config_camera_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcDeviceActivityAlarmDisarmConfigCameraVBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so the labelled break lets the code after this
    // block report exactly which child failed; for example with the first six found and
    // tv_device_name missing, no_data and ll_data are never searched and the message names
    // tv_device_name.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.iv_device_type;
      ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceType == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Typed as plain View, so any view type under R.id.view_line satisfies this lookup; only its
      // presence is checked.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.no_data;
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // The include is found as a View first and only then wrapped; the wrapping happens before
      // ll_data is checked, so a missing ll_data still discards this nested binding and throws.
      DcIncludeNoDataBinding binding_noData = DcIncludeNoDataBinding.bind(noData);

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      return new DcDeviceActivityAlarmDisarmConfigCameraVBinding((LinearLayout) rootView, ivCheck,
          rvList, ivDeviceType, ivRightArrow, viewLine, btOk, tvDeviceName, binding_noData, llData);
    }
    // getResourceName turns the int ID back into its package:type/name text, so the message ends
    // in id/ll_data rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
