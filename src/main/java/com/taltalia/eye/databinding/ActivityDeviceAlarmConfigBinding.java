/*
 * Binds the activity_device_alarm_config layout, a LinearLayout, to four MyOptionView rows and a
 * nested title-bar binding. Both inflate overloads funnel into bind. bind looks up the four rows
 * and then the title bar in order, and it constructs the binding only after all five are found.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class ActivityDeviceAlarmConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the three fields after it, this is filled by casting the found view to MyOptionView.
   */
  @NonNull
  public final MyOptionView ovCryDetection;

  @NonNull
  public final MyOptionView ovHumanDetection;

  @NonNull
  public final MyOptionView ovMotionDetection;

  @NonNull
  public final MyOptionView ovPirDetection;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Only bind calls this, so the stored views have already been checked for null.
   */
  private ActivityDeviceAlarmConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovCryDetection, @NonNull MyOptionView ovHumanDetection,
      @NonNull MyOptionView ovMotionDetection, @NonNull MyOptionView ovPirDetection,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovCryDetection = ovCryDetection;
    this.ovHumanDetection = ovHumanDetection;
    this.ovMotionDetection = ovMotionDetection;
    this.ovPirDetection = ovPirDetection;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAlarmConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAlarmConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root; parent, if given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_device_alarm_config, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because ov_cry_detection is checked first, a layout missing every id reports
    // ov_cry_detection, and nothing after it is looked up.
    missingId: {
      id = R.id.ov_cry_detection;
      MyOptionView ovCryDetection = rootView.findViewById(id);
      if (ovCryDetection == null) {
        break missingId;
      }

      id = R.id.ov_human_detection;
      MyOptionView ovHumanDetection = rootView.findViewById(id);
      if (ovHumanDetection == null) {
        break missingId;
      }

      id = R.id.ov_motion_detection;
      MyOptionView ovMotionDetection = rootView.findViewById(id);
      if (ovMotionDetection == null) {
        break missingId;
      }

      id = R.id.ov_pir_detection;
      MyOptionView ovPirDetection = rootView.findViewById(id);
      if (ovPirDetection == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar binding is made from the view under publico_titlebar, not from rootView.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityDeviceAlarmConfigBinding((LinearLayout) rootView, ovCryDetection,
          ovHumanDetection, ovMotionDetection, ovPirDetection, binding_publicoTitlebar);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
