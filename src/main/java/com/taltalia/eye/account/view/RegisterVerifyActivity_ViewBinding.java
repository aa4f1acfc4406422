/*
 * Binds the verification screen's hint, resend button and code field into RegisterVerifyActivity,
 * and routes clicks on the resend and register buttons to its onViewClicked. The register button
 * has no field on the activity, so only viewBtRegister holds it, for removing its listener later.
 * unbind clears the fields and listeners once and throws if it is called again.
 */
package com.taltalia.eye.account.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class RegisterVerifyActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private RegisterVerifyActivity target;

  private View viewBtRetrySend;
  private View viewBtRegister;

  public RegisterVerifyActivity_ViewBinding(RegisterVerifyActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterVerifyActivity_ViewBinding(final RegisterVerifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.account_tv_register_verify_code_hint, "field 'tvHint'", TextView.class);
    View view;
    // This button is both bound as a field and wired to onViewClicked, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.account_bt_retry_send_verify_code, "field 'btRetrySend' and method 'onViewClicked'");
    target.btRetrySend = Utils.castView(view, R.id.account_bt_retry_send_verify_code, "field 'btRetrySend'", Button.class);
    viewBtRetrySend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.account_et_register_verify_code, "field 'etVerifyCode'", EditText.class);
    // The description names only the method, because the activity keeps no field for the register
    // button.
    view = Utils.findRequiredView(source, R.id.account_bt_register, "method 'onViewClicked'");
    viewBtRegister = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
  }

  @Override
  public void unbind() {
    RegisterVerifyActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.btRetrySend = null;
    target.etVerifyCode = null;

    // Removing both listeners lets the views drop their reference to the activity.
    viewBtRetrySend.setOnClickListener(null);
    viewBtRetrySend = null;
    viewBtRegister.setOnClickListener(null);
    viewBtRegister = null;

    // The superclass clears the title bar bindings last.
    super.unbind();
  }
}
