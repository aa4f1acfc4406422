/*
 * Binds the dc_activity_device_alarm_setting_model_disarming layout: seven MyOptionView rows, a
 * Button and a nested LinearLayout, under a LinearLayout root. The inflate overloads create the
 * tree and delegate to bind, which resolves each child by id in field order and throws
 * NullPointerException naming the first one absent. A successful bind stores the root and all nine
 * children in final fields for callers to use directly.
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
 * Binding for dc_activity_device_alarm_setting_model_disarming.
 */
public final class DcActivityDeviceAlarmSettingModelDisarmingBinding implements ViewBinding {
  /**
   * Root handed out by getRoot; llCustomLayout below is a descendant of it, not the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovDisarmModeArming;

  @NonNull
  public final MyOptionView ovDisarmModeDisarming;

  @NonNull
  public final MyOptionView ovDisarmModeCustomDisarming;

  @NonNull
  public final MyOptionView ovDisarmModeCustomDisarmingInfo;

  @NonNull
  public final MyOptionView ovSettingDisarmSettingTime;

  @NonNull
  public final MyOptionView ovSettingLinkageAction;

  @NonNull
  public final MyOptionView ovSettingWithCamera;

  @NonNull
  public final Button btOk;

  /**
   * A nested container found below the root; callers can change its contents or visibility without
   * touching the root.
   */
  @NonNull
  public final LinearLayout llCustomLayout;

  private DcActivityDeviceAlarmSettingModelDisarmingBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovDisarmModeArming, @NonNull MyOptionView ovDisarmModeDisarming,
      @NonNull MyOptionView ovDisarmModeCustomDisarming,
      @NonNull MyOptionView ovDisarmModeCustomDisarmingInfo,
      @NonNull MyOptionView ovSettingDisarmSettingTime,
      @NonNull MyOptionView ovSettingLinkageAction, @NonNull MyOptionView ovSettingWithCamera,
      @NonNull Button btOk, @NonNull LinearLayout llCustomLayout) {
    this.rootView = rootView;
    this.ovDisarmModeArming = ovDisarmModeArming;
    this.ovDisarmModeDisarming = ovDisarmModeDisarming;
    this.ovDisarmModeCustomDisarming = ovDisarmModeCustomDisarming;
    this.ovDisarmModeCustomDisarmingInfo = ovDisarmModeCustomDisarmingInfo;
    this.ovSettingDisarmSettingTime = ovSettingDisarmSettingTime;
    this.ovSettingLinkageAction = ovSettingLinkageAction;
    this.ovSettingWithCamera = ovSettingWithCamera;
    this.btOk = btOk;
    this.llCustomLayout = llCustomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDeviceAlarmSettingModelDisarmingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDeviceAlarmSettingModelDisarmingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to shape layout params; the manual addView below needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dc_activity_device_alarm_setting_model_disarming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDeviceAlarmSettingModelDisarmingBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in declaration order and id keeps the last one tried, so breaking out
    // reports the earliest gap; if ov_disarm_mode_arming is missing, nothing after it is searched.
    missingId: {
      id = R.id.ov_disarm_mode_arming;
      MyOptionView ovDisarmModeArming = ViewBindings.findChildViewById(rootView, id);
      if (ovDisarmModeArming == null) {
        break missingId;
      }

      id = R.id.ov_disarm_mode_disarming;
      MyOptionView ovDisarmModeDisarming = ViewBindings.findChildViewById(rootView, id);
      if (ovDisarmModeDisarming == null) {
        break missingId;
      }

      id = R.id.ov_disarm_mode_custom_disarming;
      MyOptionView ovDisarmModeCustomDisarming = ViewBindings.findChildViewById(rootView, id);
      if (ovDisarmModeCustomDisarming == null) {
        break missingId;
      }

      id = R.id.ov_disarm_mode_custom_disarming_info;
      MyOptionView ovDisarmModeCustomDisarmingInfo = ViewBindings.findChildViewById(rootView, id);
      if (ovDisarmModeCustomDisarmingInfo == null) {
        break missingId;
      }

      // The same R.id constants appear in the disarming binding, but each search is confined to
      // this rootView, so the two trees are resolved separately.
      id = R.id.ov_setting_disarm_setting_time;
      MyOptionView ovSettingDisarmSettingTime = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingDisarmSettingTime == null) {
        break missingId;
      }

      id = R.id.ov_setting_linkage_action;
      MyOptionView ovSettingLinkageAction = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingLinkageAction == null) {
        break missingId;
      }

      id = R.id.ov_setting_with_camera;
      MyOptionView ovSettingWithCamera = ViewBindings.findChildViewById(rootView, id);
      if (ovSettingWithCamera == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.ll_custom_layout;
      LinearLayout llCustomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCustomLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after every child has
      // been found.
      return new DcActivityDeviceAlarmSettingModelDisarmingBinding((LinearLayout) rootView,
          ovDisarmModeArming, ovDisarmModeDisarming, ovDisarmModeCustomDisarming,
          ovDisarmModeCustomDisarmingInfo, ovSettingDisarmSettingTime, ovSettingLinkageAction,
          ovSettingWithCamera, btOk, llCustomLayout);
    }
    // Converts the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
