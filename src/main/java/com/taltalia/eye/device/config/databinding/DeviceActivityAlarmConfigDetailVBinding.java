/*
 * Holds typed references to the views of the device_activity_alarm_config_detail_v layout, whose
 * root is a ConstraintLayout. These include five MyOptionView fields, a sensitivity card with its
 * container, a MotionDetectionSensitivitySeekbar and a label. inflate builds the layout and passes
 * its root to bind, and bind can also be called on a root inflated elsewhere. bind checks each id
 * in turn and throws a NullPointerException naming the first missing one, so a returned instance
 * has every field set.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for device_activity_alarm_config_detail_v.
 */
public final class DeviceActivityAlarmConfigDetailVBinding implements ViewBinding {
  /**
   * Layout root, typed as ConstraintLayout because bind casts the incoming view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvSensitivity;

  @NonNull
  public final LinearLayout llSensitivity;

  @NonNull
  public final MyOptionView ovAlarmEnable;

  @NonNull
  public final MyOptionView ovAlarmPlan;

  @NonNull
  public final MyOptionView ovChannel;

  @NonNull
  public final MotionDetectionSensitivitySeekbar seekSensitivity;

  @NonNull
  public final MyOptionView ovCopy;

  @NonNull
  public final TextView tvSensitivity;

  @NonNull
  public final MyOptionView ovAlarmInput;

  /**
   * Parameter order matches both the field declarations and the lookup sequence in bind, which is
   * the only caller.
   */
  private DeviceActivityAlarmConfigDetailVBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvSensitivity, @NonNull LinearLayout llSensitivity,
      @NonNull MyOptionView ovAlarmEnable, @NonNull MyOptionView ovAlarmPlan,
      @NonNull MyOptionView ovChannel, @NonNull MotionDetectionSensitivitySeekbar seekSensitivity,
      @NonNull MyOptionView ovCopy, @NonNull TextView tvSensitivity,
      @NonNull MyOptionView ovAlarmInput) {
    this.rootView = rootView;
    this.cvSensitivity = cvSensitivity;
    this.llSensitivity = llSensitivity;
    this.ovAlarmEnable = ovAlarmEnable;
    this.ovAlarmPlan = ovAlarmPlan;
    this.ovChannel = ovChannel;
    this.seekSensitivity = seekSensitivity;
    this.ovCopy = ovCopy;
    this.tvSensitivity = tvSensitivity;
    this.ovAlarmInput = ovAlarmInput;
  }

  /**
   * Narrows the View return type of ViewBinding to the concrete ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAlarmConfigDetailVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAlarmConfigDetailVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attachment happens below, and only on request.
    View root = inflater.inflate(R.layout.device_activity_alarm_config_detail_v, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if ov_alarm_plan is absent, the checks for cv_sensitivity, ll__sensitivity and
   * ov_alarm_enable pass, the fourth breaks with id set to ov_alarm_plan, and the exception names
   * that id.
   */
  @NonNull
  public static DeviceActivityAlarmConfigDetailVBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_sensitivity;
      CardView cvSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (cvSensitivity == null) {
        break missingId;
      }

      // The lookup uses the id exactly as spelled in the resource, with two underscores, while the
      // field name has none.
      id = R.id.ll__sensitivity;
      LinearLayout llSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (llSensitivity == null) {
        break missingId;
      }

      id = R.id.ov_alarm_enable;
      MyOptionView ovAlarmEnable = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmEnable == null) {
        break missingId;
      }

      id = R.id.ov_alarm_plan;
      MyOptionView ovAlarmPlan = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmPlan == null) {
        break missingId;
      }

      id = R.id.ov_channel;
      MyOptionView ovChannel = ViewBindings.findChildViewById(rootView, id);
      if (ovChannel == null) {
        break missingId;
      }

      id = R.id.seek_sensitivity;
      // The lookup result is assigned to the custom slider class, so a different widget under
      // seek_sensitivity fails here with ClassCastException instead of counting as missing.
      MotionDetectionSensitivitySeekbar seekSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (seekSensitivity == null) {
        break missingId;
      }

      id = R.id.ov_copy;
      MyOptionView ovCopy = ViewBindings.findChildViewById(rootView, id);
      if (ovCopy == null) {
        break missingId;
      }

      id = R.id.tv_sensitivity;
      TextView tvSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitivity == null) {
        break missingId;
      }

      id = R.id.ov_alarm_input;
      MyOptionView ovAlarmInput = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarmInput == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DeviceActivityAlarmConfigDetailVBinding((ConstraintLayout) rootView, cvSensitivity,
          llSensitivity, ovAlarmEnable, ovAlarmPlan, ovChannel, seekSensitivity, ovCopy,
          tvSensitivity, ovAlarmInput);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
