/*
 * Binds the PIR alarm screen's views, including the sensitivity bar, into the activity's fields,
 * and routes taps on the detection switch and the timing alarm header to its onClick. unbind
 * reverses this in order: it nulls the activity fields, detaches both listeners through the views
 * kept here, and then lets the title bar base unbind.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar;

public class DevicePIRAlarmConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private DevicePIRAlarmConfigActivity target;

  private View ivMotionDetectionView;

  /**
   * Kept so unbind can detach the listener after the activity field has been nulled.
   */
  private View tvTimingAlarmView;

  public DevicePIRAlarmConfigActivity_ViewBinding(DevicePIRAlarmConfigActivity target) {
    // Binds against the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DevicePIRAlarmConfigActivity_ViewBinding(final DevicePIRAlarmConfigActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The activity's ivMotionDetection field and its onClick are wired here. A missing id throws,
    // with this description in the message.
    view = Utils.findRequiredView(source, R.id.iv_motion_detection, "field 'ivMotionDetection' and method 'onClick'");
    target.ivMotionDetection = Utils.castView(view, R.id.iv_motion_detection, "field 'ivMotionDetection'", ImageView.class);
    ivMotionDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMotionDetection = Utils.findRequiredViewAsType(source, R.id.ll_motion_detection, "field 'llMotionDetection'", LinearLayout.class);
    target.llMotionDetectionSensitivity = Utils.findRequiredViewAsType(source, R.id.ll_motion_detection_sensitivity, "field 'llMotionDetectionSensitivity'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llMotionDetectionAlarmProgram = Utils.findRequiredViewAsType(source, R.id.ll_motion_detection_alarm_program, "field 'llMotionDetectionAlarmProgram'", LinearLayout.class);
    // customSeekBar must be a MotionDetectionSensitivitySeekbar, or the type check throws.
    target.customSeekBar = Utils.findRequiredViewAsType(source, R.id.sensitivitySeekbar, "field 'customSeekBar'", MotionDetectionSensitivitySeekbar.class);
    view = Utils.findRequiredView(source, R.id.tv_timing_alarm, "field 'tvTimingAlarm' and method 'onClick'");
    target.tvTimingAlarm = Utils.castView(view, R.id.tv_timing_alarm, "field 'tvTimingAlarm'", TextView.class);
    tvTimingAlarmView = view;
    // Both clickable views share the activity's onClick, which tells them apart by id, and
    // debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevicePIRAlarmConfigActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMotionDetection = null;
    target.llMotionDetection = null;
    target.llMotionDetectionSensitivity = null;
    target.rvList = null;
    target.llMotionDetectionAlarmProgram = null;
    target.customSeekBar = null;
    target.tvTimingAlarm = null;

    ivMotionDetectionView.setOnClickListener(null);
    ivMotionDetectionView = null;
    tvTimingAlarmView.setOnClickListener(null);
    tvTimingAlarmView = null;

    super.unbind();
  }
}
