/*
 * Connects the remote configuration screen's password option to its onViewClicked through a
 * debouncing click listener; unbind detaches it again before passing to the superclass.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceConfigVActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceConfigVActivity target;

  private View ovModifyPasswordView;

  public DeviceConfigVActivity_ViewBinding(DeviceConfigVActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceConfigVActivity_ViewBinding(final DeviceConfigVActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Only a listener is wanted, so the view is found but never cast or stored on the activity;
    // the lookup still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.ov_modify_password, "method 'onViewClicked'");
    ovModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first makes a second unbind throw instead of touching a released view.
    target = null;

    ovModifyPasswordView.setOnClickListener(null);
    ovModifyPasswordView = null;

    super.unbind();
  }
}
