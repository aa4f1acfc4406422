/*
 * Binds the reset screen's email field and send button into ResetPasswordActivity and sends clicks
 * on the button to onViewClicked. unbind clears both fields and the listener once, then unbinds
 * the superclass.
 */
package com.taltalia.eye.account.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class ResetPasswordActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private ResetPasswordActivity target;

  private View viewBtSendEmail;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // The window's decor view is the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.account_et_email, "field 'etEmail'", EditText.class);
    View view;
    // The send button is stored as a field and also gets a debounced listener that forwards its
    // clicks.
    view = Utils.findRequiredView(source, R.id.bt_reset_pwd_send_email, "field 'btSendEmail' and method 'onViewClicked'");
    target.btSendEmail = Utils.castView(view, R.id.bt_reset_pwd_send_email, "field 'btSendEmail'", Button.class);
    viewBtSendEmail = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btSendEmail = null;

    // Removing the listener lets the button drop its reference to the activity.
    viewBtSendEmail.setOnClickListener(null);
    viewBtSendEmail = null;

    super.unbind();
  }
}
