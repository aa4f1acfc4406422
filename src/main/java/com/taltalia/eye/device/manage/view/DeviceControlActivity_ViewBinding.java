/*
 * Binds seven views of the device control screen to fields of a DeviceControlActivity and sends
 * each view's clicks to that activity's single onViewClicked method. The constructor looks up each
 * view by id and casts it: six become MyOptionView and one becomes Button. It then stores the view
 * on the target and in a private field here, and attaches a debouncing click listener. unbind must
 * run once, after construction: it nulls the target's fields, detaches every listener and then
 * lets the superclass clear its own bindings. A second call throws.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public class DeviceControlActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Held until unbind; null means the bindings were already cleared, which is how a repeated
   * unbind is detected.
   */
  private DeviceControlActivity target;

  /**
   * Each view7f… field keeps its bound view so unbind can still reach it to remove the click
   * listener after the matching target field has been nulled.
   */
  private View view7f0904b3;

  private View view7f0904cf;

  private View view7f0904b5;

  private View view7f0904c3;

  private View view7f09021b;

  private View view7f09042d;

  private View view7f0904c5;

  /**
   * Binds against the activity's window decor view, so the layout must already be set or every
   * required lookup below fails.
   */
  public DeviceControlActivity_ViewBinding(DeviceControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceControlActivity_ViewBinding(final DeviceControlActivity target, View source) {
    // The superclass binds its own views first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ov_video, "field 'ovVideo' and method 'onViewClicked'");
    target.ovVideo = Utils.castView(view, R.id.ov_video, "field 'ovVideo'", MyOptionView.class);
    view7f0904b3 = view;
    // All seven listeners call the same onViewClicked, so the activity has to tell the views apart
    // by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_video_flip, "field 'ovVideoFlip' and method 'onViewClicked'");
    target.ovVideoFlip = Utils.castView(view, R.id.ov_video_flip, "field 'ovVideoFlip'", MyOptionView.class);
    view7f0904cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_led_control, "field 'ovLedControl' and method 'onViewClicked'");
    target.ovLedControl = Utils.castView(view, R.id.ov_led_control, "field 'ovLedControl'", MyOptionView.class);
    view7f0904b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_sd_card, "field 'ovSdCard' and method 'onViewClicked'");
    target.ovSdCard = Utils.castView(view, R.id.ov_sd_card, "field 'ovSdCard'", MyOptionView.class);
    view7f0904c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reboot, "field 'btReboot' and method 'onViewClicked'");
    // Only this view is cast to Button rather than MyOptionView; castView throws if the view found
    // has another type.
    target.btReboot = Utils.castView(view, R.id.bt_reboot, "field 'btReboot'", Button.class);
    view7f09021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_infrared_light, "field 'ovInfraredLight' and method 'onViewClicked'");
    target.ovInfraredLight = Utils.castView(view, R.id.ov_infrared_light, "field 'ovInfraredLight'", MyOptionView.class);
    view7f09042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_smart_switch, "field 'ovSmartSwitch' and method 'onViewClicked'");
    target.ovSmartSwitch = Utils.castView(view, R.id.ov_smart_switch, "field 'ovSmartSwitch'", MyOptionView.class);
    view7f0904c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be nulled first while the activity's fields are still
    // cleared below.
    DeviceControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ovVideo = null;
    target.ovVideoFlip = null;
    target.ovLedControl = null;
    target.ovSdCard = null;
    target.btReboot = null;
    target.ovInfraredLight = null;
    target.ovSmartSwitch = null;

    // Clearing the listeners stops the views from keeping the target reachable through the
    // anonymous listener classes.
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
    view7f0904cf.setOnClickListener(null);
    view7f0904cf = null;
    view7f0904b5.setOnClickListener(null);
    view7f0904b5 = null;
    view7f0904c3.setOnClickListener(null);
    view7f0904c3 = null;
    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
    view7f09042d.setOnClickListener(null);
    view7f09042d = null;
    view7f0904c5.setOnClickListener(null);
    view7f0904c5 = null;

    // The superclass bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
