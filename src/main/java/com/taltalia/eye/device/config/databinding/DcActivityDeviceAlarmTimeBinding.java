/*
 * Binds the dc_activity_device_alarm_time layout: two MyOptionView rows, a Button and a nested
 * LinearLayout under a LinearLayout root. inflate builds the tree and calls bind, which looks up
 * the four children in order and throws on the first missing one.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dc_activity_device_alarm_time.
 */
public final class DcActivityDeviceAlarmTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovSettingStartTime;

  @NonNull
  public final MyOptionView ovSettingEndTime;

  @NonNull
  public final Button btOk;

  /**
   * Searched for below the root, so this is a nested LinearLayout distinct from rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  private DcActivityDeviceAlarmTimeBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovSettingStartTime, @NonNull MyOptionView ovSettingEndTime,
      @NonNull Button btOk, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.ovSettingStartTime = ovSettingStartTime;
    this.ovSettingEndTime = ovSettingEndTime;
    this.btOk = btOk;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceAlarmTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceAlarmTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dc_activity_device_alarm_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceAlarmTimeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception names the first absent view; with bt_ok
    // and ll_root both missing, bt_ok is reported.
    missingId: {
      id = R.id.ov_setting_start_time;
      MyOptionView ovSettingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingStartTime == null) {
        break missingId;
      }

      id = R.id.ov_setting_end_time;
      MyOptionView ovSettingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingEndTime == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all four children have
      // been found.
      return new DcActivityDeviceAlarmTimeBinding((LinearLayout) rootView, ovSettingStartTime,
          ovSettingEndTime, btOk, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
