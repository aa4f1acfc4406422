/*
 * Binds the reset hint screen's confirm button to the DeviceAddResetHintActivity field and sends
 * its clicks, debounced, to the activity's onClick. unbind clears the field and the listener, so
 * the binding stops holding the activity.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

/**
 * ButterKnife binding of the reset hint screen: its confirm button, which also reports clicks.
 */
public class DeviceAddResetHintActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceAddResetHintActivity target;

  private View resetSuccessView;

  public DeviceAddResetHintActivity_ViewBinding(DeviceAddResetHintActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAddResetHintActivity_ViewBinding(final DeviceAddResetHintActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the layout has no bt_reset_success view; the text names the field
    // and method for that error.
    View view = Utils.findRequiredView(source, R.id.bt_reset_success, "field 'btResetSuccess' and method 'onClick'");
    target.btResetSuccess = Utils.castView(view, R.id.bt_reset_success, "field 'btResetSuccess'", Button.class);
    // The view is kept so that unbind can remove its listener.
    resetSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddResetHintActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btResetSuccess = null;

    // The listener refers to the activity, so it is removed before the view reference is dropped.
    resetSuccessView.setOnClickListener(null);
    resetSuccessView = null;

    // The base binding is cleared last, after this screen's own views.
    super.unbind();
  }
}
