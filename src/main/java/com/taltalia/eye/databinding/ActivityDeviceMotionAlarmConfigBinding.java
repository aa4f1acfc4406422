/*
 * Inflates or wraps the motion-alarm config layout and keeps its required child views in final
 * fields, so callers skip repeated lookups. Both inflate overloads end in bind, which finds each
 * view by ID in a fixed order, turns the title bar include into its own binding, and only then
 * calls the private constructor. A null lookup makes bind throw a NullPointerException naming that
 * view's resource, so any instance that exists has every field set.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar;

public final class ActivityDeviceMotionAlarmConfigBinding implements ViewBinding {
  /**
   * The inflated top-level view, reachable only through getRoot; the cast in bind guarantees it is
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMotionDetection;

  @NonNull
  public final ImageView ivMotionDetectionAlarmProgram;

  @NonNull
  public final ImageView ivMoveDetection;

  @NonNull
  public final LinearLayout llMotionDetection;

  @NonNull
  public final LinearLayout llMotionDetectionAlarmProgram;

  @NonNull
  public final LinearLayout llMotionDetectionSensitivity;

  @NonNull
  public final LinearLayout llMoveDetection;

  /**
   * Stores the nested binding that bind builds from the included title bar, not the included view
   * itself.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MotionDetectionSensitivitySeekbar sensitivitySeekbar;

  /**
   * Private so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityDeviceMotionAlarmConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMotionDetection, @NonNull ImageView ivMotionDetectionAlarmProgram,
      @NonNull ImageView ivMoveDetection, @NonNull LinearLayout llMotionDetection,
      @NonNull LinearLayout llMotionDetectionAlarmProgram,
      @NonNull LinearLayout llMotionDetectionSensitivity, @NonNull LinearLayout llMoveDetection,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvList,
      @NonNull MotionDetectionSensitivitySeekbar sensitivitySeekbar) {
    this.rootView = rootView;
    this.ivMotionDetection = ivMotionDetection;
    this.ivMotionDetectionAlarmProgram = ivMotionDetectionAlarmProgram;
    this.ivMoveDetection = ivMoveDetection;
    this.llMotionDetection = llMotionDetection;
    this.llMotionDetectionAlarmProgram = llMotionDetectionAlarmProgram;
    this.llMotionDetectionSensitivity = llMotionDetectionSensitivity;
    this.llMoveDetection = llMoveDetection;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.sensitivitySeekbar = sensitivitySeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceMotionAlarmConfigBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout params declared on the root element are dropped and the
    // caller must attach the view, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceMotionAlarmConfigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed and attachment is done by hand below, so a non-null parent still
    // supplies layout params while the method returns the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.activity_device_motion_alarm_config, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceMotionAlarmConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first ID not found and
    // control skips the return to reach the throw. Example: if rv_list is absent, the eight
    // earlier lookups pass, id stays R.id.rv_list, and the message names that resource.
    missingId: {
      id = R.id.iv_motion_detection;
      ImageView ivMotionDetection = rootView.findViewById(id);
      if (ivMotionDetection == null) {
        break missingId;
      }

      id = R.id.iv_motion_detection_alarm_program;
      ImageView ivMotionDetectionAlarmProgram = rootView.findViewById(id);
      if (ivMotionDetectionAlarmProgram == null) {
        break missingId;
      }

      id = R.id.iv_move_detection;
      ImageView ivMoveDetection = rootView.findViewById(id);
      if (ivMoveDetection == null) {
        break missingId;
      }

      id = R.id.ll_motion_detection;
      LinearLayout llMotionDetection = rootView.findViewById(id);
      if (llMotionDetection == null) {
        break missingId;
      }

      id = R.id.ll_motion_detection_alarm_program;
      LinearLayout llMotionDetectionAlarmProgram = rootView.findViewById(id);
      if (llMotionDetectionAlarmProgram == null) {
        break missingId;
      }

      id = R.id.ll_motion_detection_sensitivity;
      LinearLayout llMotionDetectionSensitivity = rootView.findViewById(id);
      if (llMotionDetectionSensitivity == null) {
        break missingId;
      }

      id = R.id.ll_move_detection;
      LinearLayout llMoveDetection = rootView.findViewById(id);
      if (llMoveDetection == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is bound before rv_list and the seekbar are searched, so anything this call
      // throws surfaces ahead of their checks.
      PublicoIncludeTitleBinding bindingPublicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sensitivitySeekbar;
      MotionDetectionSensitivitySeekbar sensitivitySeekbar = rootView.findViewById(id);
      if (sensitivitySeekbar == null) {
        break missingId;
      }

      // Runs only after all ten lookups pass; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityDeviceMotionAlarmConfigBinding((LinearLayout) rootView, ivMotionDetection,
          ivMotionDetectionAlarmProgram, ivMoveDetection, llMotionDetection,
          llMotionDetectionAlarmProgram, llMotionDetectionSensitivity, llMoveDetection,
          bindingPublicoTitlebar, rvList, sensitivitySeekbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
