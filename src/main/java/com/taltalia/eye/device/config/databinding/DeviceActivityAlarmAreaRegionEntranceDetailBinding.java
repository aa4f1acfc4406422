/*
 * Holds typed references to the views of the device_activity_alarm_area_region_entrance_detail
 * layout, so callers reach them as fields instead of looking up ids again. An instance comes
 * either from inflate, which builds the layout from its resource and passes the root to bind, or
 * from bind called directly on a root that was inflated elsewhere. bind resolves each required id
 * beneath the root in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. As a result, every public field of a returned instance is non-null, and the
 * references never change after the private constructor sets them.
 */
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
import com.taltalia.eye.device.config.ui.ktx.customView.TipsSeekBar;

/**
 * Binding for device_activity_alarm_area_region_entrance_detail.
 */
public final class DeviceActivityAlarmAreaRegionEntranceDetailBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot; it is the same view that
   * was passed to bind, cast there to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopyTo;

  @NonNull
  public final View vCutLineCopyTo;

  /**
   * The slider uses the custom TipsSeekBar type. bind assigns the generic lookup result to this
   * type, so a layout that declared a different widget class under seek_sensitivity would throw
   * ClassCastException at that assignment instead of breaking out as missing.
   */
  @NonNull
  public final TipsSeekBar seekSensitivity;

  @NonNull
  public final TipsSeekBar seekTimeThreshold;

  @NonNull
  public final ImageView ivEnableState;

  @NonNull
  public final ImageView ivPedsenableState;

  @NonNull
  public final ImageView ivVehcenableState;

  @NonNull
  public final ImageView ivBycyenableState;

  @NonNull
  public final LinearLayout llTargetDetection;

  /**
   * Declared as plain View, so any widget class under line_target_validity is accepted.
   */
  @NonNull
  public final View lineTargetValidity;

  @NonNull
  public final LinearLayout llEnable;

  @NonNull
  public final TextView tvRuleNum;

  @NonNull
  public final TextView tvTargetValidityValue;

  @NonNull
  public final LinearLayout llAlarmTimeSchedule;

  @NonNull
  public final TextView tvEnable;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvSensitivity;

  @NonNull
  public final TextView tvTimeThreshold;

  @NonNull
  public final TextView tvTargetValidity;

  @NonNull
  public final TextView tvTargetDetection;

  @NonNull
  public final TextView tvAlarmTimeSchedule;

  @NonNull
  public final TextView tvCopyTo;

  @NonNull
  public final ImageView ivRuleArrow;

  @NonNull
  public final ImageView ivTargetValidityArrow;

  @NonNull
  public final ImageView ivTimeScheduleArrow;

  @NonNull
  public final ImageView ivCopyToArrow;

  @NonNull
  public final TextView tvSensitivityNum;

  @NonNull
  public final LinearLayout llTargetValidity;

  @NonNull
  public final LinearLayout llRule;

  @NonNull
  public final LinearLayout llActionsSetting;

  @NonNull
  public final LinearLayout llAreaSetting;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself only stores the references.
   */
  private DeviceActivityAlarmAreaRegionEntranceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCopyTo, @NonNull View vCutLineCopyTo,
      @NonNull TipsSeekBar seekSensitivity,
      @NonNull TipsSeekBar seekTimeThreshold,
      @NonNull ImageView ivEnableState, @NonNull ImageView ivPedsenableState,
      @NonNull ImageView ivVehcenableState, @NonNull ImageView ivBycyenableState,
      @NonNull LinearLayout llTargetDetection, @NonNull View lineTargetValidity,
      @NonNull LinearLayout llEnable, @NonNull TextView tvRuleNum,
      @NonNull TextView tvTargetValidityValue, @NonNull LinearLayout llAlarmTimeSchedule,
      @NonNull TextView tvEnable, @NonNull TextView tvRule, @NonNull TextView tvSensitivity,
      @NonNull TextView tvTimeThreshold, @NonNull TextView tvTargetValidity,
      @NonNull TextView tvTargetDetection, @NonNull TextView tvAlarmTimeSchedule,
      @NonNull TextView tvCopyTo, @NonNull ImageView ivRuleArrow,
      @NonNull ImageView ivTargetValidityArrow, @NonNull ImageView ivTimeScheduleArrow,
      @NonNull ImageView ivCopyToArrow, @NonNull TextView tvSensitivityNum,
      @NonNull LinearLayout llTargetValidity, @NonNull LinearLayout llRule,
      @NonNull LinearLayout llActionsSetting, @NonNull LinearLayout llAreaSetting) {
    this.rootView = rootView;
    this.llCopyTo = llCopyTo;
    this.vCutLineCopyTo = vCutLineCopyTo;
    this.seekSensitivity = seekSensitivity;
    this.seekTimeThreshold = seekTimeThreshold;
    this.ivEnableState = ivEnableState;
    this.ivPedsenableState = ivPedsenableState;
    this.ivVehcenableState = ivVehcenableState;
    this.ivBycyenableState = ivBycyenableState;
    this.llTargetDetection = llTargetDetection;
    this.lineTargetValidity = lineTargetValidity;
    this.llEnable = llEnable;
    this.tvRuleNum = tvRuleNum;
    this.tvTargetValidityValue = tvTargetValidityValue;
    this.llAlarmTimeSchedule = llAlarmTimeSchedule;
    this.tvEnable = tvEnable;
    this.tvRule = tvRule;
    this.tvSensitivity = tvSensitivity;
    this.tvTimeThreshold = tvTimeThreshold;
    this.tvTargetValidity = tvTargetValidity;
    this.tvTargetDetection = tvTargetDetection;
    this.tvAlarmTimeSchedule = tvAlarmTimeSchedule;
    this.tvCopyTo = tvCopyTo;
    this.ivRuleArrow = ivRuleArrow;
    this.ivTargetValidityArrow = ivTargetValidityArrow;
    this.ivTimeScheduleArrow = ivTimeScheduleArrow;
    this.ivCopyToArrow = ivCopyToArrow;
    this.tvSensitivityNum = tvSensitivityNum;
    this.llTargetValidity = llTargetValidity;
    this.llRule = llRule;
    this.llActionsSetting = llActionsSetting;
    this.llAreaSetting = llAreaSetting;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to the concrete LinearLayout root,
   * so callers get layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root receives no layout parameters from
   * a container.
   */
  @NonNull
  public static DeviceActivityAlarmAreaRegionEntranceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAlarmAreaRegionEntranceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attachment is always deferred (false) and done by hand below.
    View root = inflater.inflate(R.layout.device_activity_alarm_area_region_entrance_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing, the exception is thrown
    // after the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Returns a binding whose fields are all non-null, or throws. For example, on a root that
   * contains ll_copy_to but lacks v_cut_line_copy_to, the first check passes, the second breaks
   * out with id still equal to v_cut_line_copy_to, and the exception message names that resource.
   */
  @NonNull
  public static DeviceActivityAlarmAreaRegionEntranceDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives a break and can
    // be turned into a resource name for the error message.
    int id;
    // Each failed lookup leaves this block through break and skips the constructor call; the
    // method returns only on the path where every lookup succeeds.
    missingId: {
      // The id is stored before each lookup, never after, so at any break it holds exactly the id
      // that was not found.
      id = R.id.ll_copy_to;
      LinearLayout llCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (llCopyTo == null) {
        break missingId;
      }

      // Also typed as plain View, so the lookup accepts whatever widget the layout puts under this
      // id.
      id = R.id.v_cut_line_copy_to;
      View vCutLineCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (vCutLineCopyTo == null) {
        break missingId;
      }

      id = R.id.seek_sensitivity;
      TipsSeekBar seekSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (seekSensitivity == null) {
        break missingId;
      }

      // Same custom TipsSeekBar type as the sensitivity slider, with the same ClassCastException
      // risk if the layout declares another class here.
      id = R.id.seek_time_threshold;
      TipsSeekBar seekTimeThreshold = ViewBindings.findChildViewById(rootView, id);
      if (seekTimeThreshold == null) {
        break missingId;
      }

      id = R.id.iv_enable_state;
      ImageView ivEnableState = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableState == null) {
        break missingId;
      }

      id = R.id.iv_pedsenable_state;
      ImageView ivPedsenableState = ViewBindings.findChildViewById(rootView, id);
      if (ivPedsenableState == null) {
        break missingId;
      }

      id = R.id.iv_vehcenable_state;
      ImageView ivVehcenableState = ViewBindings.findChildViewById(rootView, id);
      if (ivVehcenableState == null) {
        break missingId;
      }

      id = R.id.iv_bycyenable_state;
      ImageView ivBycyenableState = ViewBindings.findChildViewById(rootView, id);
      if (ivBycyenableState == null) {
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

      id = R.id.ll_enable;
      LinearLayout llEnable = ViewBindings.findChildViewById(rootView, id);
      if (llEnable == null) {
        break missingId;
      }

      id = R.id.tv_rule_num;
      TextView tvRuleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleNum == null) {
        break missingId;
      }

      id = R.id.tv_target_validity_value;
      TextView tvTargetValidityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetValidityValue == null) {
        break missingId;
      }

      id = R.id.ll_alarm_time_schedule;
      LinearLayout llAlarmTimeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmTimeSchedule == null) {
        break missingId;
      }

      id = R.id.tv_enable;
      TextView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_sensitivity;
      TextView tvSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_time_threshold;
      TextView tvTimeThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeThreshold == null) {
        break missingId;
      }

      id = R.id.tv_target_validity;
      TextView tvTargetValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetValidity == null) {
        break missingId;
      }

      id = R.id.tv_target_detection;
      TextView tvTargetDetection = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDetection == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time_schedule;
      TextView tvAlarmTimeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTimeSchedule == null) {
        break missingId;
      }

      id = R.id.tv_copy_to;
      TextView tvCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyTo == null) {
        break missingId;
      }

      id = R.id.iv_rule_arrow;
      ImageView ivRuleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRuleArrow == null) {
        break missingId;
      }

      id = R.id.iv_target_validity_arrow;
      ImageView ivTargetValidityArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetValidityArrow == null) {
        break missingId;
      }

      id = R.id.iv_time_schedule_arrow;
      ImageView ivTimeScheduleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeScheduleArrow == null) {
        break missingId;
      }

      id = R.id.iv_copy_to_arrow;
      ImageView ivCopyToArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyToArrow == null) {
        break missingId;
      }

      id = R.id.tv_sensitivity_num;
      TextView tvSensitivityNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitivityNum == null) {
        break missingId;
      }

      id = R.id.ll_target_validity;
      LinearLayout llTargetValidity = ViewBindings.findChildViewById(rootView, id);
      if (llTargetValidity == null) {
        break missingId;
      }

      id = R.id.ll_rule;
      LinearLayout llRule = ViewBindings.findChildViewById(rootView, id);
      if (llRule == null) {
        break missingId;
      }

      id = R.id.ll_actions_setting;
      LinearLayout llActionsSetting = ViewBindings.findChildViewById(rootView, id);
      if (llActionsSetting == null) {
        break missingId;
      }

      // This is the last check. The order of the checks decides which id is reported when several
      // are missing, but not whether binding succeeds.
      id = R.id.ll_area_setting;
      LinearLayout llAreaSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAreaSetting == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many of them share a
      // type, so a swapped pair would still compile and would bind the wrong view to a field. None
      // of the lookups check the root's own type, so this cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DeviceActivityAlarmAreaRegionEntranceDetailBinding((LinearLayout) rootView,
          llCopyTo, vCutLineCopyTo, seekSensitivity, seekTimeThreshold, ivEnableState,
          ivPedsenableState, ivVehcenableState, ivBycyenableState, llTargetDetection,
          lineTargetValidity, llEnable, tvRuleNum, tvTargetValidityValue, llAlarmTimeSchedule,
          tvEnable, tvRule, tvSensitivity, tvTimeThreshold, tvTargetValidity, tvTargetDetection,
          tvAlarmTimeSchedule, tvCopyTo, ivRuleArrow, ivTargetValidityArrow, ivTimeScheduleArrow,
          ivCopyToArrow, tvSensitivityNum, llTargetValidity, llRule, llActionsSetting, llAreaSetting);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:type/name form, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
