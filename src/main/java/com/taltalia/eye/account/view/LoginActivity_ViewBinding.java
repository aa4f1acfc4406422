/*
 * Connects LoginActivity's fields to the views in its layout and sends clicks on five views to its
 * onClick method. The constructor finds each view by id, casts it to the field's type and attaches
 * a debouncing listener that calls back into the activity; unbind later undoes each of these
 * steps. The view references kept here are held only so unbind can detach their listeners.
 */
package com.taltalia.eye.account.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;

public class LoginActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  private View btLoginView;
  private View btRegisterView;
  private View btLossPwdView;
  private View clBackgroundView;
  private View btVisitorView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only an activity, views are looked up from its window's decor view, so its content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base class binds its own views from the same source first.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view has another type, so a layout change fails here at bind time rather than later as a
    // null field.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etUser'", MyCheckEditView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", MyCheckEditView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_next, "field 'btLogin'", Button.class);
    btLoginView = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread has
    // run its queued re-enable step, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_loss_password, "field 'btLossPwd' and method 'onClick'");
    target.btLossPwd = Utils.castView(view, R.id.bt_loss_password, "field 'btLossPwd'", Button.class);
    btLossPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.account_iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.account_tv_app_name, "field 'tvAppName'", TextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'tbMain'", MyTitleBackground.class);
    target.ivBottomLogo = Utils.findRequiredViewAsType(source, R.id.account_iv_bottom_logo, "field 'ivBottomLogo'", ImageView.class);
    // The background and the visitor button are click targets only, so they get a listener but no
    // field on the activity.
    view = Utils.findRequiredView(source, R.id.cl_background, "method 'onClick'");
    clBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_visitor, "method 'onClick'");
    btVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of quietly clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what makes the runnable posted in initView see a null etUser and
    // return.
    target.etUser = null;
    target.etPwd = null;
    target.btLogin = null;
    target.btRegister = null;
    target.btLossPwd = null;
    target.ivLogo = null;
    target.tvAppName = null;
    target.tbMain = null;
    target.ivBottomLogo = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer keep it reachable.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    btLossPwdView.setOnClickListener(null);
    btLossPwdView = null;
    clBackgroundView.setOnClickListener(null);
    clBackgroundView = null;
    btVisitorView.setOnClickListener(null);
    btVisitorView = null;

    // The base class releases its bindings last.
    super.unbind();
  }
}
