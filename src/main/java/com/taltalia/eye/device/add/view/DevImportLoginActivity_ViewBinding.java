/*
 * Binds DevImportLoginActivity's two input views and sends clicks on the import button to
 * onViewClicked. unbind nulls the fields and detaches the listener. The import button has no field
 * in the activity, so its view is kept only in btnImportView for unbind.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.publico.widget.MyClearEditView;

public class DevImportLoginActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DevImportLoginActivity target;

  private View btnImportView;

  public DevImportLoginActivity_ViewBinding(DevImportLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevImportLoginActivity_ViewBinding(final DevImportLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.device_et_username, "field 'etUsername'", MyClearEditView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.device_et_password, "field 'etPassword'", MyCheckEditView.class);
    // This lookup exists only for the click method. It still throws if the layout lacks the button
    // ID.
    View view = Utils.findRequiredView(source, R.id.device_bt_import, "method 'onViewClicked'");
    btnImportView = view;
    // A debouncing listener drops clicks that come too soon after another, so a double tap does
    // not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevImportLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;

    // Detaches the listener, which captured the activity, then drops the view reference.
    btnImportView.setOnClickListener(null);
    btnImportView = null;

    super.unbind();
  }
}
