package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for device_activity_alarm_area_region_exit_detail.
 */
public final class DeviceActivityAlarmAreaRegionExitDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopyTo;

  @NonNull
  public final View vCutLineCopyTo;

  @NonNull
  public final TextView tvTargetValidityValue;

  @NonNull
  public final ImageView ivEnableState;

  @NonNull
  public final ImageView ivVehcenableState;

  @NonNull
  public final ImageView ivPedsenableState;

  @NonNull
  public final ImageView ivBycyenableState;

  @NonNull
  public final LinearLayout llActionsSetting;

  @NonNull
  public final LinearLayout llTargetDetection;

  @NonNull
  public final View lineTargetValidity;

  private DeviceActivityAlarmAreaRegionExitDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCopyTo, @NonNull View vCutLineCopyTo,
      @NonNull TextView tvTargetValidityValue, @NonNull ImageView ivEnableState,
      @NonNull ImageView ivVehcenableState, @NonNull ImageView ivPedsenableState,
      @NonNull ImageView ivBycyenableState, @NonNull LinearLayout llActionsSetting,
      @NonNull LinearLayout llTargetDetection, @NonNull View lineTargetValidity) {
    this.rootView = rootView;
    this.llCopyTo = llCopyTo;
    this.vCutLineCopyTo = vCutLineCopyTo;
    this.tvTargetValidityValue = tvTargetValidityValue;
    this.ivEnableState = ivEnableState;
    this.ivVehcenableState = ivVehcenableState;
    this.ivPedsenableState = ivPedsenableState;
    this.ivBycyenableState = ivBycyenableState;
    this.llActionsSetting = llActionsSetting;
    this.llTargetDetection = llTargetDetection;
    this.lineTargetValidity = lineTargetValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAlarmAreaRegionExitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAlarmAreaRegionExitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_alarm_area_region_exit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAlarmAreaRegionExitDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_copy_to;
      LinearLayout llCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (llCopyTo == null) {
        break missingId;
      }

      id = R.id.v_cut_line_copy_to;
      View vCutLineCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (vCutLineCopyTo == null) {
        break missingId;
      }

      id = R.id.tv_target_validity_value;
      TextView tvTargetValidityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetValidityValue == null) {
        break missingId;
      }

      id = R.id.iv_enable_state;
      ImageView ivEnableState = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableState == null) {
        break missingId;
      }

      id = R.id.iv_vehcenable_state;
      ImageView ivVehcenableState = ViewBindings.findChildViewById(rootView, id);
      if (ivVehcenableState == null) {
        break missingId;
      }

      id = R.id.iv_pedsenable_state;
      ImageView ivPedsenableState = ViewBindings.findChildViewById(rootView, id);
      if (ivPedsenableState == null) {
        break missingId;
      }

      id = R.id.iv_bycyenable_state;
      ImageView ivBycyenableState = ViewBindings.findChildViewById(rootView, id);
      if (ivBycyenableState == null) {
        break missingId;
      }

      id = R.id.ll_actions_setting;
      LinearLayout llActionsSetting = ViewBindings.findChildViewById(rootView, id);
      if (llActionsSetting == null) {
        break missingId;
      }

      id = R.id.ll_target_detection;
      LinearLayout llTargetDetection = ViewBindings.findChildViewById(rootView, id);
      if (llTargetDetection == null) {
        break missingId;
      }

      id = R.id.line_target_validity;
      View lineTargetValidity = ViewBindings.findChildViewById(rootView, id);
      if (lineTargetValidity == null) {
        break missingId;
      }

      return new DeviceActivityAlarmAreaRegionExitDetailBinding((LinearLayout) rootView, llCopyTo,
          vCutLineCopyTo, tvTargetValidityValue, ivEnableState, ivVehcenableState,
          ivPedsenableState, ivBycyenableState, llActionsSetting, llTargetDetection,
          lineTargetValidity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
