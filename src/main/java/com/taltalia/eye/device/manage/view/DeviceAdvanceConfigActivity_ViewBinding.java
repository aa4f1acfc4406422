/*
 * Binds DeviceAdvanceConfigActivity's seven annotated fields to views in its layout and sends each
 * view's clicks to onViewClicked. The constructor finds every view under the given source, casts
 * it into the activity's field, keeps its own reference and attaches a debouncing click listener.
 * unbind undoes this exactly once, using the kept references to remove listeners after the
 * activity's fields are cleared. The superclass constructor runs first and its unbind runs last,
 * wrapping this class's work.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public class DeviceAdvanceConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private DeviceAdvanceConfigActivity target;

  /**
   * Each of the seven view fields keeps one bound view so unbind can detach its listener; they
   * pair with the activity's fields in constructor order.
   */
  private View view7f0904b6;

  private View view7f0904bd;

  private View view7f0904c3;

  private View view7f0904b2;

  private View view7f0903c2;

  private View view7f0904b0;

  private View view7f0904b1;

  public DeviceAdvanceConfigActivity_ViewBinding(DeviceAdvanceConfigActivity target) {
    // Uses the activity window's decor view as the search root, so every bound id must exist in
    // the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAdvanceConfigActivity_ViewBinding(final DeviceAdvanceConfigActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, and castView fails if
    // the view is the wrong type, so a layout mismatch surfaces at bind time instead of at first
    // use.
    view = Utils.findRequiredView(source, R.id.ov_modify_password, "field 'ovModifyPassword' and method 'onViewClicked'");
    target.ovModifyPassword = Utils.castView(view, R.id.ov_modify_password, "field 'ovModifyPassword'", MyOptionView.class);
    view7f0904b6 = view;
    // The debouncing listener suppresses rapid repeated clicks, then doClick forwards the view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_unlock_settings, "field 'ovUnlockSettings' and method 'onViewClicked'");
    target.ovUnlockSettings = Utils.castView(view, R.id.ov_unlock_settings, "field 'ovUnlockSettings'", MyOptionView.class);
    view7f0904bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_wifi_config, "field 'ovWifiConfig' and method 'onViewClicked'");
    target.ovWifiConfig = Utils.castView(view, R.id.ov_wifi_config, "field 'ovWifiConfig'", MyOptionView.class);
    view7f0904c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_select_voice_model, "field 'ovSelectVoiceModel' and method 'onViewClicked'");
    target.ovSelectVoiceModel = Utils.castView(view, R.id.ov_select_voice_model, "field 'ovSelectVoiceModel'", MyOptionView.class);
    view7f0904b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_time_sync, "field 'btTimeSync' and method 'onViewClicked'");
    // Only this view is cast to Button; the other six are MyOptionView, matching the activity's
    // field types.
    target.btTimeSync = Utils.castView(view, R.id.bt_time_sync, "field 'btTimeSync'", Button.class);
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_select_shortcut, "field 'ovSelectShortcut' and method 'onViewClicked'");
    target.ovSelectShortcut = Utils.castView(view, R.id.ov_select_shortcut, "field 'ovSelectShortcut'", MyOptionView.class);
    view7f0904b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ov_select_thumb, "field 'ovSelectThumb' and method 'onViewClicked'");
    target.ovSelectThumb = Utils.castView(view, R.id.ov_select_thumb, "field 'ovSelectThumb'", MyOptionView.class);
    view7f0904b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAdvanceConfigActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once they are no longer
    // bound.
    target.ovModifyPassword = null;
    target.ovUnlockSettings = null;
    target.ovWifiConfig = null;
    target.ovSelectVoiceModel = null;
    target.btTimeSync = null;
    target.ovSelectShortcut = null;
    target.ovSelectThumb = null;

    // Listeners are detached through the kept references because the activity fields were nulled
    // just above.
    view7f0904b6.setOnClickListener(null);
    view7f0904b6 = null;
    view7f0904bd.setOnClickListener(null);
    view7f0904bd = null;
    view7f0904c3.setOnClickListener(null);
    view7f0904c3 = null;
    view7f0904b2.setOnClickListener(null);
    view7f0904b2 = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
    view7f0904b1.setOnClickListener(null);
    view7f0904b1 = null;

    // Superclass cleanup runs after this class has released its own views.
    super.unbind();
  }
}
