/*
 * Binds device_activity_time_config_v, whose root is a ConstraintLayout, to a save Button, a
 * LinearLayout, a nested DeviceRetryViewBinding and ten MyOptionView fields. inflate produces the
 * tree and passes it to bind, which resolves each id in constructor order and wraps the
 * cl_network_unavailable child in its own binding. bind constructs this object only when every
 * lookup succeeds; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for device_activity_time_config_v.
 */
public final class DeviceActivityTimeConfigVBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final LinearLayout llDstSetting;

  @NonNull
  public final MyOptionView ovDeviceTime;

  @NonNull
  public final MyOptionView ovDstEndTime;

  @NonNull
  public final MyOptionView ovDstMode;

  @NonNull
  public final MyOptionView ovDstStartTime;

  @NonNull
  public final MyOptionView ovDstSwitch;

  @NonNull
  public final MyOptionView ovTimeZone;

  /**
   * Held as a binding rather than a View, so the contents of the cl_network_unavailable subtree
   * are reached through this object's fields.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovNtpSwitch;

  /**
   * Typed MyOptionView, as are etPort and etUpdateTime; bind casts the view found under et_host_ip
   * to that class, so any other widget class there throws ClassCastException.
   */
  @NonNull
  public final MyOptionView etHostIp;

  @NonNull
  public final MyOptionView etPort;

  @NonNull
  public final MyOptionView etUpdateTime;

  /**
   * Private; only bind calls it, after all thirteen lookups pass.
   */
  private DeviceActivityTimeConfigVBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSave, @NonNull LinearLayout llDstSetting,
      @NonNull MyOptionView ovDeviceTime, @NonNull MyOptionView ovDstEndTime,
      @NonNull MyOptionView ovDstMode, @NonNull MyOptionView ovDstStartTime,
      @NonNull MyOptionView ovDstSwitch, @NonNull MyOptionView ovTimeZone,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable, @NonNull MyOptionView ovNtpSwitch,
      @NonNull MyOptionView etHostIp, @NonNull MyOptionView etPort,
      @NonNull MyOptionView etUpdateTime) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.llDstSetting = llDstSetting;
    this.ovDeviceTime = ovDeviceTime;
    this.ovDstEndTime = ovDstEndTime;
    this.ovDstMode = ovDstMode;
    this.ovDstStartTime = ovDstStartTime;
    this.ovDstSwitch = ovDstSwitch;
    this.ovTimeZone = ovTimeZone;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovNtpSwitch = ovNtpSwitch;
    this.etHostIp = etHostIp;
    this.etPort = etPort;
    this.etUpdateTime = etUpdateTime;
  }

  /**
   * Narrows the return type to ConstraintLayout so callers can use its API directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityTimeConfigVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityTimeConfigVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it; addView then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_time_config_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityTimeConfigVBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first absent id, so with both bt_save and et_port
    // missing, the message names only bt_save.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.ll_dst_setting;
      LinearLayout llDstSetting = ViewBindings.findChildViewById(rootView, id);
      if (llDstSetting == null) {
        break missingId;
      }

      id = R.id.ov_device_time;
      MyOptionView ovDeviceTime = ViewBindings.findChildViewById(rootView, id);
      if (ovDeviceTime == null) {
        break missingId;
      }

      id = R.id.ov_dst_end_time;
      MyOptionView ovDstEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ovDstEndTime == null) {
        break missingId;
      }

      id = R.id.ov_dst_mode;
      MyOptionView ovDstMode = ViewBindings.findChildViewById(rootView, id);
      if (ovDstMode == null) {
        break missingId;
      }

      id = R.id.ov_dst_start_time;
      MyOptionView ovDstStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ovDstStartTime == null) {
        break missingId;
      }

      id = R.id.ov_dst_switch;
      MyOptionView ovDstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovDstSwitch == null) {
        break missingId;
      }

      id = R.id.ov_time_zone;
      MyOptionView ovTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (ovTimeZone == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      // Only the root of the included retry subtree is located here, as a plain View, before being
      // wrapped.
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so an exception thrown by the nested bind would
      // leave the later ids unchecked and would not go through the missing-id message.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_ntp_switch;
      MyOptionView ovNtpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovNtpSwitch == null) {
        break missingId;
      }

      id = R.id.et_host_ip;
      MyOptionView etHostIp = ViewBindings.findChildViewById(rootView, id);
      if (etHostIp == null) {
        break missingId;
      }

      id = R.id.et_port;
      MyOptionView etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_update_time;
      MyOptionView etUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (etUpdateTime == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a ConstraintLayout; a LinearLayout root
      // would throw ClassCastException even with all children present.
      return new DeviceActivityTimeConfigVBinding((ConstraintLayout) rootView, btSave, llDstSetting,
          ovDeviceTime, ovDstEndTime, ovDstMode, ovDstStartTime, ovDstSwitch, ovTimeZone,
          binding_clNetworkUnavailable, ovNtpSwitch, etHostIp, etPort, etUpdateTime);
    }
    // getResourceName gives the full name of the stored id, for example one ending in
    // id/ov_time_zone, so the message identifies which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
