/*
 * Collects the 34 child views of the device_activity_alarm_smart_motion_detail layout, under a
 * LinearLayout root, into public final fields so callers reach them without repeated lookups. By
 * type they are eight LinearLayouts, twelve TextViews, eight ImageViews, two SeekBars and four
 * plain Views. Creation always passes through bind, which resolves the ids in the order of the
 * constructor's parameters and builds the object only when every one is present.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for device_activity_alarm_smart_motion_detail.
 */
public final class DeviceActivityAlarmSmartMotionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a view that bind has already
   * checked for null, so callers may use them without null checks for the life of this object.
   */
  @NonNull
  public final LinearLayout llCopyTo;

  /**
   * Declared as plain View, so any widget type carrying the id v_cut_line_copy_to satisfies the
   * lookup; the same holds for lineTargetValidity, vRegionBottom and vCutLine.
   */
  @NonNull
  public final View vCutLineCopyTo;

  @NonNull
  public final LinearLayout llEnable;

  @NonNull
  public final TextView tvRuleNum;

  @NonNull
  public final TextView tvTargetValidityValue;

  /**
   * Typed ImageView, as are the other ImageView fields; if the layout gave this id to a widget of
   * another class, the assignment in bind would throw ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final ImageView ivVehcenableState;

  @NonNull
  public final ImageView ivPedsenableState;

  @NonNull
  public final ImageView ivBycyenableState;

  @NonNull
  public final LinearLayout llAlarmTimeSchedule;

  /**
   * The two SeekBar fields are exposed as found; nothing in this class sets their range, progress
   * or listeners.
   */
  @NonNull
  public final SeekBar seekSensitivity;

  @NonNull
  public final SeekBar seekTimeThreshold;

  @NonNull
  public final LinearLayout llRegionSetting;

  @NonNull
  public final LinearLayout llActionsSetting;

  @NonNull
  public final ImageView ivEnableState;

  @NonNull
  public final LinearLayout llTargetDetection;

  @NonNull
  public final View lineTargetValidity;

  @NonNull
  public final View vRegionBottom;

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

  /**
   * llSensitivity and llTargetValidity are checked near the end of bind, so their absence is
   * reported only after all earlier ids resolve.
   */
  @NonNull
  public final LinearLayout llSensitivity;

  @NonNull
  public final View vCutLine;

  @NonNull
  public final TextView tvSensitivityNum;

  @NonNull
  public final TextView tvTimeThresholdNum;

  @NonNull
  public final LinearLayout llTargetValidity;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null;
   * the parameters follow the same order as the lookups there.
   */
  private DeviceActivityAlarmSmartMotionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCopyTo, @NonNull View vCutLineCopyTo, @NonNull LinearLayout llEnable,
      @NonNull TextView tvRuleNum, @NonNull TextView tvTargetValidityValue,
      @NonNull ImageView ivVehcenableState, @NonNull ImageView ivPedsenableState,
      @NonNull ImageView ivBycyenableState, @NonNull LinearLayout llAlarmTimeSchedule,
      @NonNull SeekBar seekSensitivity, @NonNull SeekBar seekTimeThreshold,
      @NonNull LinearLayout llRegionSetting, @NonNull LinearLayout llActionsSetting,
      @NonNull ImageView ivEnableState, @NonNull LinearLayout llTargetDetection,
      @NonNull View lineTargetValidity, @NonNull View vRegionBottom, @NonNull TextView tvEnable,
      @NonNull TextView tvRule, @NonNull TextView tvSensitivity, @NonNull TextView tvTimeThreshold,
      @NonNull TextView tvTargetValidity, @NonNull TextView tvTargetDetection,
      @NonNull TextView tvAlarmTimeSchedule, @NonNull TextView tvCopyTo,
      @NonNull ImageView ivRuleArrow, @NonNull ImageView ivTargetValidityArrow,
      @NonNull ImageView ivTimeScheduleArrow, @NonNull ImageView ivCopyToArrow,
      @NonNull LinearLayout llSensitivity, @NonNull View vCutLine,
      @NonNull TextView tvSensitivityNum, @NonNull TextView tvTimeThresholdNum,
      @NonNull LinearLayout llTargetValidity) {
    this.rootView = rootView;
    this.llCopyTo = llCopyTo;
    this.vCutLineCopyTo = vCutLineCopyTo;
    this.llEnable = llEnable;
    this.tvRuleNum = tvRuleNum;
    this.tvTargetValidityValue = tvTargetValidityValue;
    this.ivVehcenableState = ivVehcenableState;
    this.ivPedsenableState = ivPedsenableState;
    this.ivBycyenableState = ivBycyenableState;
    this.llAlarmTimeSchedule = llAlarmTimeSchedule;
    this.seekSensitivity = seekSensitivity;
    this.seekTimeThreshold = seekTimeThreshold;
    this.llRegionSetting = llRegionSetting;
    this.llActionsSetting = llActionsSetting;
    this.ivEnableState = ivEnableState;
    this.llTargetDetection = llTargetDetection;
    this.lineTargetValidity = lineTargetValidity;
    this.vRegionBottom = vRegionBottom;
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
    this.llSensitivity = llSensitivity;
    this.vCutLine = vCutLine;
    this.tvSensitivityNum = tvSensitivityNum;
    this.tvTimeThresholdNum = tvTimeThresholdNum;
    this.llTargetValidity = llTargetValidity;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout methods without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params
   * until it is added to a container.
   */
  @NonNull
  public static DeviceActivityAlarmSmartMotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAlarmSmartMotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is always false here, and addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.device_activity_alarm_smart_motion_detail, parent, false);
    if (attachToParent) {
      // Dereferences parent, so calling with attachToParent true and a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    // Even the freshly inflated tree is validated through bind, so a layout missing any expected
    // id fails here instead of later.
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAlarmSmartMotionDetailBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up; it must outlive the labeled block so the error path
    // after it can name the missing view.
    int id;
    // Each null lookup breaks out of this block, skipping the remaining lookups and the
    // constructor; control never falls off the end, because the block ends with a return.
    missingId: {
      // Lookups run in constructor order, which decides the reported id when several are missing:
      // with both ll_copy_to and ll_target_validity absent, the error names ll_copy_to because it
      // is checked first.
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

      // The ids iv_vehcenable_state, iv_pedsenable_state and iv_bycyenable_state are checked one
      // after another; any one missing stops binding with its own name in the message.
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

      id = R.id.ll_alarm_time_schedule;
      LinearLayout llAlarmTimeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmTimeSchedule == null) {
        break missingId;
      }

      // A view with this id that is not a SeekBar fails with ClassCastException at this
      // assignment, since the generic lookup is cast to the declared variable type.
      id = R.id.seek_sensitivity;
      SeekBar seekSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (seekSensitivity == null) {
        break missingId;
      }

      id = R.id.seek_time_threshold;
      SeekBar seekTimeThreshold = ViewBindings.findChildViewById(rootView, id);
      if (seekTimeThreshold == null) {
        break missingId;
      }

      id = R.id.ll_region_setting;
      LinearLayout llRegionSetting = ViewBindings.findChildViewById(rootView, id);
      if (llRegionSetting == null) {
        break missingId;
      }

      id = R.id.ll_actions_setting;
      LinearLayout llActionsSetting = ViewBindings.findChildViewById(rootView, id);
      if (llActionsSetting == null) {
        break missingId;
      }

      id = R.id.iv_enable_state;
      ImageView ivEnableState = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableState == null) {
        break missingId;
      }

      id = R.id.ll_target_detection;
      LinearLayout llTargetDetection = ViewBindings.findChildViewById(rootView, id);
      if (llTargetDetection == null) {
        break missingId;
      }

      // Accepted as a plain View, so only presence is checked, not type.
      id = R.id.line_target_validity;
      View lineTargetValidity = ViewBindings.findChildViewById(rootView, id);
      if (lineTargetValidity == null) {
        break missingId;
      }

      id = R.id.v_region_bottom;
      View vRegionBottom = ViewBindings.findChildViewById(rootView, id);
      if (vRegionBottom == null) {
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

      id = R.id.ll_sensitivity;
      LinearLayout llSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (llSensitivity == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      id = R.id.tv_sensitivity_num;
      TextView tvSensitivityNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitivityNum == null) {
        break missingId;
      }

      id = R.id.tv_time_threshold_num;
      TextView tvTimeThresholdNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeThresholdNum == null) {
        break missingId;
      }

      // Last of the checks; reaching the constructor means none of the earlier ones broke out.
      id = R.id.ll_target_validity;
      LinearLayout llTargetValidity = ViewBindings.findChildViewById(rootView, id);
      if (llTargetValidity == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a LinearLayout; binding a tree with another
      // root type throws ClassCastException here, after all children were found.
      return new DeviceActivityAlarmSmartMotionDetailBinding((LinearLayout) rootView, llCopyTo,
          vCutLineCopyTo, llEnable, tvRuleNum, tvTargetValidityValue, ivVehcenableState,
          ivPedsenableState, ivBycyenableState, llAlarmTimeSchedule, seekSensitivity,
          seekTimeThreshold, llRegionSetting, llActionsSetting, ivEnableState, llTargetDetection,
          lineTargetValidity, vRegionBottom, tvEnable, tvRule, tvSensitivity, tvTimeThreshold,
          tvTargetValidity, tvTargetDetection, tvAlarmTimeSchedule, tvCopyTo, ivRuleArrow,
          ivTargetValidityArrow, ivTimeScheduleArrow, ivCopyToArrow, llSensitivity, vCutLine,
          tvSensitivityNum, tvTimeThresholdNum, llTargetValidity);
    }
    // Reached only via break; getResourceName turns the stored id into the package:type/entry
    // form, for example ending in id/tv_rule when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with a descriptive message is used for every missing view, so callers
    // see one exception type whichever id failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
