/*
 * Binds DeviceAlarmConfigActivity's four detection rows to its layout and sends their clicks to
 * onViewClicked. The constructor finds each view under the source, casts it to MyOptionView,
 * stores it both in the activity and in a field here, and installs a debouncing listener. unbind
 * clears the activity's fields first, then removes listeners through the stored references, then
 * calls the superclass, and may run only once.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public class DeviceAlarmConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private DeviceAlarmConfigActivity target;

  /**
   * Holds one bound row so unbind can remove its listener after the activity field is cleared; the
   * three fields below do the same for the other rows, in constructor order.
   */
  private View view7f0904b3;

  private View view7f0904a9;

  private View view7f0904ac;

  private View view7f0904b4;

  public DeviceAlarmConfigActivity_ViewBinding(DeviceAlarmConfigActivity target) {
    // Searches from the window's decor view, so all four ids must be present in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAlarmConfigActivity_ViewBinding(final DeviceAlarmConfigActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at bind time with this description if the id is missing, and castView fails if the
    // view is not a MyOptionView.
    view = Utils.findRequiredView(source, R.id.ov_motion_detection, "field 'ovMotionDetection' and method 'onViewClicked'");
    target.ovMotionDetection = Utils.castView(view, R.id.ov_motion_detection, "field 'ovMotionDetection'", MyOptionView.class);
    view7f0904b3 = view;
    // Repeated rapid taps are dropped before doClick forwards the view, and onViewClicked decides
    // the action from its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_cry_detection, "field 'ovCryDetection' and method 'onViewClicked'");
    target.ovCryDetection = Utils.castView(view, R.id.ov_cry_detection, "field 'ovCryDetection'", MyOptionView.class);
    view7f0904a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_human_detection, "field 'ovHumanDetection' and method 'onViewClicked'");
    target.ovHumanDetection = Utils.castView(view, R.id.ov_human_detection, "field 'ovHumanDetection'", MyOptionView.class);
    view7f0904ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_pir_detection, "field 'ovPirDetection' and method 'onViewClicked'");
    target.ovPirDetection = Utils.castView(view, R.id.ov_pir_detection, "field 'ovPirDetection'", MyOptionView.class);
    view7f0904b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAlarmConfigActivity target = this.target;
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ovMotionDetection = null;
    target.ovCryDetection = null;
    target.ovHumanDetection = null;
    target.ovPirDetection = null;

    // The activity's fields are already null here, so the stored references are the only way to
    // detach the listeners.
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
    view7f0904a9.setOnClickListener(null);
    view7f0904a9 = null;
    view7f0904ac.setOnClickListener(null);
    view7f0904ac = null;
    view7f0904b4.setOnClickListener(null);
    view7f0904b4 = null;

    // Superclass cleanup comes last, after this class's own views are released.
    super.unbind();
  }
}
