/*
 * Gives typed access to the dci_dialog_auto_reboot_time_hour layout: hour and minute number
 * pickers plus cancel, confirm and middle text views inside a LinearLayout root. Inflation always
 * goes through bind. bind checks the five children one after another and returns a binding only
 * when all exist, else it throws with the resource name of the first absent one.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.publico.widget.timepicker.CustomNumberPicker;

public final class DciDialogAutoRebootTimeHourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomNumberPicker ovRebootHour;

  @NonNull
  public final CustomNumberPicker ovRebootMinute;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMid;

  /**
   * Private so that instances come only from bind, after every view has passed its null check.
   */
  private DciDialogAutoRebootTimeHourBinding(@NonNull LinearLayout rootView,
      @NonNull CustomNumberPicker ovRebootHour, @NonNull CustomNumberPicker ovRebootMinute,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvMid) {
    this.rootView = rootView;
    this.ovRebootHour = ovRebootHour;
    this.ovRebootMinute = ovRebootMinute;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMid = tvMid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciDialogAutoRebootTimeHourBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciDialogAutoRebootTimeHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; a true value would make inflate
    // return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.dci_dialog_auto_reboot_time_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static DciDialogAutoRebootTimeHourBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ov_reboot_hour;
      CustomNumberPicker ovRebootHour = ViewBindings.findChildViewById(rootView, id);
      if (ovRebootHour == null) {
        break missingId;
      }

      // Reached only if the hour picker was found; if ov_reboot_minute is absent, id is left at
      // ov_reboot_minute and the exception names it.
      id = R.id.ov_reboot_minute;
      CustomNumberPicker ovRebootMinute = ViewBindings.findChildViewById(rootView, id);
      if (ovRebootMinute == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_mid;
      TextView tvMid = ViewBindings.findChildViewById(rootView, id);
      if (tvMid == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other type.
      return new DciDialogAutoRebootTimeHourBinding((LinearLayout) rootView, ovRebootHour,
          ovRebootMinute, tvCancel, tvConfirm, tvMid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
