/*
 * Gives typed access to the PIR alarm config layout's eight required child views, reached through
 * either inflate overload or directly through bind on an existing tree. bind checks them in one
 * fixed order, builds the title bar's nested binding along the way, and constructs the instance
 * only after every lookup has succeeded; the first view found missing is reported in a
 * NullPointerException.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar;

public final class ActivityDevicePirAlarmConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMotionDetection;

  @NonNull
  public final LinearLayout llMotionDetection;

  @NonNull
  public final LinearLayout llMotionDetectionAlarmProgram;

  @NonNull
  public final LinearLayout llMotionDetectionSensitivity;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MotionDetectionSensitivitySeekbar sensitivitySeekbar;

  /**
   * Looked up last in bind, so a layout missing only this view still runs every other lookup,
   * including the title bar binding, before failing.
   */
  @NonNull
  public final TextView tvTimingAlarm;

  /**
   * Stores references only; the null checks and the title bar conversion already happened in bind.
   */
  private ActivityDevicePirAlarmConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMotionDetection, @NonNull LinearLayout llMotionDetection,
      @NonNull LinearLayout llMotionDetectionAlarmProgram,
      @NonNull LinearLayout llMotionDetectionSensitivity,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvList,
      @NonNull MotionDetectionSensitivitySeekbar sensitivitySeekbar,
      @NonNull TextView tvTimingAlarm) {
    this.rootView = rootView;
    this.ivMotionDetection = ivMotionDetection;
    this.llMotionDetection = llMotionDetection;
    this.llMotionDetectionAlarmProgram = llMotionDetectionAlarmProgram;
    this.llMotionDetectionSensitivity = llMotionDetectionSensitivity;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.sensitivitySeekbar = sensitivitySeekbar;
    this.tvTimingAlarm = tvTimingAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePirAlarmConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment give a detached tree whose root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePirAlarmConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately makes the returned view
    // this layout's root in both cases, while parent, when given, still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_device_pir_alarm_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attachment, so if a lookup fails the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePirAlarmConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before calling findViewById, and a null result breaks to the code after
    // the block, so the thrown message names exactly the view that failed. Example: with
    // tv_timing_alarm absent, seven lookups succeed and the message ends with that ID's resource
    // name.
    missingId: {
      id = R.id.iv_motion_detection;
      ImageView ivMotionDetection = rootView.findViewById(id);
      if (ivMotionDetection == null) {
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

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Converts the include's root into its own binding before rv_list is searched.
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

      id = R.id.tv_timing_alarm;
      TextView tvTimingAlarm = rootView.findViewById(id);
      if (tvTimingAlarm == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a LinearLayout; otherwise
      // ClassCastException is thrown after every lookup has passed.
      return new ActivityDevicePirAlarmConfigBinding((LinearLayout) rootView, ivMotionDetection,
          llMotionDetection, llMotionDetectionAlarmProgram, llMotionDetectionSensitivity,
          bindingPublicoTitlebar, rvList, sensitivitySeekbar, tvTimingAlarm);
    }
    // Reachable only by a break, with id set to the missing view's ID; getResourceName throws
    // Resources.NotFoundException if that ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
