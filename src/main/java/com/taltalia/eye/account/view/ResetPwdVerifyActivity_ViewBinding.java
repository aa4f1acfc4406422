/*
 * Connects the reset code screen's activity to its views. Each constructor step finds a required
 * view by id and stores it in the activity's field. For the two buttons, it also keeps the view so
 * the click listener can be removed later. Both buttons forward clicks to the activity's
 * onViewClicked, which receives the clicked view and has to tell the two apart by its id. unbind
 * undoes all of this and then lets the title bar binding clear its own part.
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

/**
 * Binds the reset code screen: the hint, the code and both password fields, and the resend and
 * reset buttons (fields and click targets).
 */
public class ResetPwdVerifyActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private ResetPwdVerifyActivity target;

  private View viewBtRetrySend;
  private View viewBtResetPwd;

  public ResetPwdVerifyActivity_ViewBinding(ResetPwdVerifyActivity target) {
    // With no view given, the lookups run over the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdVerifyActivity_ViewBinding(final ResetPwdVerifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.account_tv_reset_pwd_verify_code_hint, "field 'tvHint'", TextView.class);
    View view;
    // When the id is absent, findRequiredView throws an exception that quotes this description, so
    // a layout without the button stops the screen at binding time.
    view = Utils.findRequiredView(source, R.id.account_bt_retry_send_verify_code, "field 'btRetrySend' and method 'onViewClicked'");
    target.btRetrySend = Utils.castView(view, R.id.account_bt_retry_send_verify_code, "field 'btRetrySend'", Button.class);
    viewBtRetrySend = view;
    // The debouncing listener drops further clicks until the main thread has moved past the
    // current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.account_et_reset_pwd_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.account_et_reset_pwd, "field 'etPwd'", EditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.account_et_reset_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.account_bt_reset_pwd, "field 'btResetPwd' and method 'onViewClicked'");
    target.btResetPwd = Utils.castView(view, R.id.account_bt_reset_pwd, "field 'btResetPwd'", Button.class);
    viewBtResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdVerifyActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.btRetrySend = null;
    target.etVerifyCode = null;
    target.etPwd = null;
    target.etPwdConfirm = null;
    target.btResetPwd = null;

    // Removing the listeners ends their hold on the activity, which each anonymous listener keeps
    // through target.
    viewBtRetrySend.setOnClickListener(null);
    viewBtRetrySend = null;
    viewBtResetPwd.setOnClickListener(null);
    viewBtResetPwd = null;

    super.unbind();
  }
}
