/*
 * Binds the code-modify activity's views from its layout. Taps on the confirm button and the
 * background layout go to the activity's onClick, where the view id decides between submitting and
 * hiding the keyboard. unbind reverses every field assignment and listener. The one-argument
 * constructor searches the window's decor view.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.MyCheckEditView;

public class DeviceVerificationCodeModifyActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceVerificationCodeModifyActivity target;

  private View btConfirmView;
  private View llBackgroundView;

  public DeviceVerificationCodeModifyActivity_ViewBinding(DeviceVerificationCodeModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceVerificationCodeModifyActivity_ViewBinding(final DeviceVerificationCodeModifyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.cevOld = Utils.findRequiredViewAsType(source, R.id.cev_old, "field 'cevOld'", MyCheckEditView.class);
    target.cevNew = Utils.findRequiredViewAsType(source, R.id.cev_new, "field 'cevNew'", MyCheckEditView.class);
    target.cevConfirm = Utils.findRequiredViewAsType(source, R.id.cev_confirm, "field 'cevConfirm'", MyCheckEditView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    // The debouncing listener suppresses repeated taps in quick succession, so a fast double tap
    // sends one modify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svWindow = Utils.findRequiredViewAsType(source, R.id.sv_window, "field 'svWindow'", ScrollView.class);
    // The background has no field, only a click handler, so it is kept only in llBackgroundView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_background, "method 'onClick'");
    llBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceVerificationCodeModifyActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.cevOld = null;
    target.cevNew = null;
    target.cevConfirm = null;
    target.btConfirm = null;
    target.svWindow = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners that
    // reference the activity.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    llBackgroundView.setOnClickListener(null);
    llBackgroundView = null;

    super.unbind();
  }
}
