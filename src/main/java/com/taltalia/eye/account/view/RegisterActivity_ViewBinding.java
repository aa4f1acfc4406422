/*
 * Binds the register screen's views into fields of a RegisterActivity and sends clicks on four of
 * them to its onViewClicked method, using Butter Knife's internal helpers. The constructor looks
 * up each view by id under the source view, casts it, stores it on the target, and keeps its own
 * reference to each clickable view so that unbind can detach that view's listener later. unbind
 * may run only once: it clears every field it set, removes the four listeners, then lets the
 * superclass clear its own bindings.
 */
package com.taltalia.eye.account.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private RegisterActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners after the target's
   * own fields have been nulled.
   */
  private View viewBtRegister;
  private View viewTvPolicy;
  private View viewTvServiceAgreement;
  private View viewTvPrivacyPolicy;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The superclass binds the title bar views before this class binds its own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_register_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'etEmail'", EditText.class);
    View view;
    // Lookup and cast are separate steps so the same View can be stored on the target and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.bt_register_register, "field 'btRegister' and method 'onViewClicked'");
    target.btRegister = Utils.castView(view, R.id.bt_register_register, "field 'btRegister'", Button.class);
    viewBtRegister = view;
      // The debouncing listener drops repeat clicks fired in quick succession before forwarding
      // the click to onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
    view = Utils.findRequiredView(source, R.id.account_tv_policy, "field 'tvPolicy' and method 'onViewClicked'");
    target.tvPolicy = Utils.castView(view, R.id.account_tv_policy, "field 'tvPolicy'", TextView.class);
    viewTvPolicy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
    // The two layouts and two checkboxes are bound as fields only and get no listener.
    target.llServiceAgreement = Utils.findRequiredViewAsType(source, R.id.account_ll_service_agreement, "field 'llServiceAgreement'", LinearLayout.class);
    target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.account_ll_privacy_policy, "field 'llPrivacyPolicy'", LinearLayout.class);
    target.cbServiceAgreement = Utils.findRequiredViewAsType(source, R.id.account_cb_service_agreement, "field 'cbServiceAgreement'", CheckBox.class);
    target.cbPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.account_cb_privacy_policy, "field 'cbPrivacyPolicy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.account_tv_service_agreement, "field 'tvServiceAgreement' and method 'onViewClicked'");
    target.tvServiceAgreement = Utils.castView(view, R.id.account_tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
    viewTvServiceAgreement = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
    view = Utils.findRequiredView(source, R.id.account_tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.account_tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    viewTvPrivacyPolicy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call fails here rather than dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etConfirmPwd = null;
    target.etEmail = null;
    target.btRegister = null;
    target.tvPolicy = null;
    target.llServiceAgreement = null;
    target.llPrivacyPolicy = null;
    target.cbServiceAgreement = null;
    target.cbPrivacyPolicy = null;
    target.tvServiceAgreement = null;
    target.tvPrivacyPolicy = null;

    // Removing each listener stops the view from holding the activity through the anonymous
    // listener after unbind.
    viewBtRegister.setOnClickListener(null);
    viewBtRegister = null;
    viewTvPolicy.setOnClickListener(null);
    viewTvPolicy = null;
    viewTvServiceAgreement.setOnClickListener(null);
    viewTvServiceAgreement = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;

    // The superclass is unbound last, after this class's fields and listeners.
    super.unbind();
  }
}
