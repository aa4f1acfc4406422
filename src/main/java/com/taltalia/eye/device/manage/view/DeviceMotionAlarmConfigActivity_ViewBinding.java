/*
 * Looks up the motion alarm screen's views in a source view tree, stores them in the activity's
 * fields, and routes taps on the detection switch, the alarm program row and the move detection
 * switch to the activity's onClick. The constructor needs the layout already in place so every
 * required id can be found. unbind reverses the work: it nulls the activity fields, detaches the
 * three listeners, and then lets the title bar base release its own views.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceMotionAlarmConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets this to null, which both drops the reference and marks the
   * binding as cleared.
   */
  private DeviceMotionAlarmConfigActivity target;

  /**
   * Clickable views are kept here as well as in the activity, so unbind can still detach their
   * listeners after the activity fields have been nulled.
   */
  private View ivMotionDetectionView;

  private View llMotionDetectionAlarmProgramView;

  private View ivMoveDetectionView;

  /**
   * Convenience form that searches the activity's whole window, starting from its decor view.
   */
  public DeviceMotionAlarmConfigActivity_ViewBinding(DeviceMotionAlarmConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMotionAlarmConfigActivity_ViewBinding(final DeviceMotionAlarmConfigActivity target,
      View source) {
    // The title bar base binds its own views first, from the same source tree.
    super(target, source);

    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with this description naming the field and method
    // in the message; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_motion_detection, "field 'ivMotionDetection' and method 'onClick'");
    target.ivMotionDetection = Utils.castView(view, R.id.iv_motion_detection, "field 'ivMotionDetection'", ImageView.class);
    ivMotionDetectionView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMotionDetection = Utils.findRequiredViewAsType(source, R.id.ll_motion_detection, "field 'llMotionDetection'", LinearLayout.class);
    target.llMotionDetectionSensitivity = Utils.findRequiredViewAsType(source, R.id.ll_motion_detection_sensitivity, "field 'llMotionDetectionSensitivity'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivMotionDetectionAlarmProgram = Utils.findRequiredViewAsType(source, R.id.iv_motion_detection_alarm_program, "field 'ivMotionDetectionAlarmProgram'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_motion_detection_alarm_program, "field 'llMotionDetectionAlarmProgram' and method 'onClick'");
    target.llMotionDetectionAlarmProgram = Utils.castView(view, R.id.ll_motion_detection_alarm_program, "field 'llMotionDetectionAlarmProgram'", LinearLayout.class);
    llMotionDetectionAlarmProgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_move_detection, "field 'ivMoveDetection' and method 'onClick'");
    target.ivMoveDetection = Utils.castView(view, R.id.iv_move_detection, "field 'ivMoveDetection'", ImageView.class);
    ivMoveDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMoveDetection = Utils.findRequiredViewAsType(source, R.id.ll_move_detection, "field 'llMoveDetection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceMotionAlarmConfigActivity target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMotionDetection = null;
    target.llMotionDetection = null;
    target.llMotionDetectionSensitivity = null;
    target.rvList = null;
    target.ivMotionDetectionAlarmProgram = null;
    target.llMotionDetectionAlarmProgram = null;
    target.ivMoveDetection = null;
    target.llMoveDetection = null;

    ivMotionDetectionView.setOnClickListener(null);
    ivMotionDetectionView = null;
    llMotionDetectionAlarmProgramView.setOnClickListener(null);
    llMotionDetectionAlarmProgramView = null;
    ivMoveDetectionView.setOnClickListener(null);
    ivMoveDetectionView = null;

    // Base class bindings are released last, after this class's own.
    super.unbind();
  }
}
