/*
 * Binds the device_activity_alarm_config_detail_v layout: a card and linear container for
 * sensitivity, three MyOptionView rows and a MotionDetectionSensitivitySeekbar, all held as final
 * fields. Every inflate call passes the inflated root to bind, which looks up each view by ID and
 * either builds the full binding or throws, naming the first ID it could not find. getRoot returns
 * the ConstraintLayout the root was cast to.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class DeviceActivityAlarmConfigDetailVBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The card and linear container are held as separate references from the seekbar, so a caller
   * can change a container, e.g. its visibility, without going through the seekbar.
   */
  @NonNull
  public final CardView cvSensitivity;

  @NonNull
  public final LinearLayout llSensitivity;

  /**
   * All three option rows share the MyOptionView type; each is found by its own ID, so swapping
   * two IDs in the layout would swap which row each field points at without any error.
   */
  @NonNull
  public final MyOptionView ovAlarmEnable;

  @NonNull
  public final MyOptionView ovAlarmPlan;

  @NonNull
  public final MyOptionView ovChannel;

  @NonNull
  public final MotionDetectionSensitivitySeekbar seekSensitivity;

  private DeviceActivityAlarmConfigDetailVBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvSensitivity, @NonNull LinearLayout llSensitivity,
      @NonNull MyOptionView ovAlarmEnable, @NonNull MyOptionView ovAlarmPlan,
      @NonNull MyOptionView ovChannel, @NonNull MotionDetectionSensitivitySeekbar seekSensitivity) {
    this.rootView = rootView;
    this.cvSensitivity = cvSensitivity;
    this.llSensitivity = llSensitivity;
    this.ovAlarmEnable = ovAlarmEnable;
    this.ovAlarmPlan = ovAlarmPlan;
    this.ovChannel = ovChannel;
    this.seekSensitivity = seekSensitivity;
  }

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
    // attachToRoot stays false so the returned view is the layout root that bind expects; parent
    // is used only for layout params.
    View root = inflater.inflate(R.layout.device_activity_alarm_config_detail_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAlarmConfigDetailVBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    // Lookups follow alphabetical ID order, so cv_sensitivity is checked first and
    // seek_sensitivity last; the first absent one ends the block.
    missingId: {
      id = R.id.cv_sensitivity;
      CardView cvSensitivity = rootView.findViewById(id);
      if (cvSensitivity == null) {
        break missingId;
      }

      // The resource ID spells two underscores while the field name has none; the lookup must use
      // the ID exactly as it is in the layout.
      id = R.id.ll__sensitivity;
      LinearLayout llSensitivity = rootView.findViewById(id);
      if (llSensitivity == null) {
        break missingId;
      }

      id = R.id.ov_alarm_enable;
      MyOptionView ovAlarmEnable = rootView.findViewById(id);
      if (ovAlarmEnable == null) {
        break missingId;
      }

      id = R.id.ov_alarm_plan;
      MyOptionView ovAlarmPlan = rootView.findViewById(id);
      if (ovAlarmPlan == null) {
        break missingId;
      }

      id = R.id.ov_channel;
      MyOptionView ovChannel = rootView.findViewById(id);
      if (ovChannel == null) {
        break missingId;
      }

      id = R.id.seek_sensitivity;
      MotionDetectionSensitivitySeekbar seekSensitivity = rootView.findViewById(id);
      if (seekSensitivity == null) {
        break missingId;
      }

      // Runs only after all six views were found; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DeviceActivityAlarmConfigDetailVBinding((ConstraintLayout) rootView, cvSensitivity,
          llSensitivity, ovAlarmEnable, ovAlarmPlan, ovChannel, seekSensitivity);
    }
    // id still holds the ID whose lookup returned null, because each lookup sets it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
