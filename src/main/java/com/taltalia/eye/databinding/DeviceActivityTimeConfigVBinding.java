/*
 * Binds the device time settings screen: a save button, the llDstSetting container, and six
 * MyOptionView rows for device time, time zone and the dst switch, mode, start and end. bind looks
 * up the eight children in alphabetical id order and returns an instance only when all are
 * present, so a caller can use any field without null checks. The root is a ConstraintLayout.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class DeviceActivityTimeConfigVBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSave;

  /**
   * Found by id like the option rows; whether the dst rows sit inside it is decided by the layout,
   * not here.
   */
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
   * Parameter order follows field order, and bind passes the views in that same order. Swapping
   * two MyOptionView arguments would still compile but bind the wrong rows.
   */
  private DeviceActivityTimeConfigVBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSave, @NonNull LinearLayout llDstSetting,
      @NonNull MyOptionView ovDeviceTime, @NonNull MyOptionView ovDstEndTime,
      @NonNull MyOptionView ovDstMode, @NonNull MyOptionView ovDstStartTime,
      @NonNull MyOptionView ovDstSwitch, @NonNull MyOptionView ovTimeZone) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.llDstSetting = llDstSetting;
    this.ovDeviceTime = ovDeviceTime;
    this.ovDstEndTime = ovDstEndTime;
    this.ovDstMode = ovDstMode;
    this.ovDstStartTime = ovDstStartTime;
    this.ovDstSwitch = ovDstSwitch;
    this.ovTimeZone = ovTimeZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityTimeConfigVBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityTimeConfigVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_time_config_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityTimeConfigVBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup. If one returns null, for example ov_dst_mode, the
    // block exits with id equal to R.id.ov_dst_mode and the remaining three lookups are skipped.
    missingId: {
      id = R.id.bt_save;
      Button btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.ll_dst_setting;
      LinearLayout llDstSetting = rootView.findViewById(id);
      if (llDstSetting == null) {
        break missingId;
      }

      id = R.id.ov_device_time;
      MyOptionView ovDeviceTime = rootView.findViewById(id);
      if (ovDeviceTime == null) {
        break missingId;
      }

      id = R.id.ov_dst_end_time;
      MyOptionView ovDstEndTime = rootView.findViewById(id);
      if (ovDstEndTime == null) {
        break missingId;
      }

      id = R.id.ov_dst_mode;
      MyOptionView ovDstMode = rootView.findViewById(id);
      if (ovDstMode == null) {
        break missingId;
      }

      id = R.id.ov_dst_start_time;
      MyOptionView ovDstStartTime = rootView.findViewById(id);
      if (ovDstStartTime == null) {
        break missingId;
      }

      id = R.id.ov_dst_switch;
      MyOptionView ovDstSwitch = rootView.findViewById(id);
      if (ovDstSwitch == null) {
        break missingId;
      }

      id = R.id.ov_time_zone;
      MyOptionView ovTimeZone = rootView.findViewById(id);
      if (ovTimeZone == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast to ConstraintLayout is the one step that can still
      // fail, with ClassCastException.
      return new DeviceActivityTimeConfigVBinding((ConstraintLayout) rootView, btSave,
          llDstSetting, ovDeviceTime, ovDstEndTime, ovDstMode, ovDstStartTime, ovDstSwitch,
          ovTimeZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
