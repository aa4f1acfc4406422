/*
 * Gives the registration screen typed access to its email and password fields, the two agreement
 * checkboxes with their texts, and the register button. Either inflate method inflates the layout
 * and then calls bind. bind looks up each of the fourteen child views by id, stops at the first
 * one that is absent and reports it by resource name. Otherwise it builds the binding through the
 * private constructor. Every field is final and non-null once construction succeeds, and the root
 * is a LinearLayout.
 */
package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.account.R;
import com.taltalia.eye.publico.widget.MyClearEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;

public final class AccountActivityRegisterBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot and not exposed as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox accountCbPrivacyPolicy;

  @NonNull
  public final CheckBox accountCbServiceAgreement;

  @NonNull
  public final TextView accountTvPolicy;

  @NonNull
  public final TextView accountTvPrivacyPolicy;

  @NonNull
  public final TextView accountTvServiceAgreement;

  @NonNull
  public final Button btRegisterRegister;

  /**
   * A separate view from etRegisterPwd, so the second password entry can be read on its own.
   */
  @NonNull
  public final MyPasswordEditView etRegisterConfirmPwd;

  @NonNull
  public final MyClearEditView etRegisterEmail;

  @NonNull
  public final MyPasswordEditView etRegisterPwd;

  @NonNull
  public final ImageView imgAccount;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final TextView tvCountryNumber;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvNumber;

  /**
   * Reached only from bind once every lookup has succeeded, so no argument is null.
   */
  private AccountActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox accountCbPrivacyPolicy, @NonNull CheckBox accountCbServiceAgreement,
      @NonNull TextView accountTvPolicy, @NonNull TextView accountTvPrivacyPolicy,
      @NonNull TextView accountTvServiceAgreement, @NonNull Button btRegisterRegister,
      @NonNull MyPasswordEditView etRegisterConfirmPwd, @NonNull MyClearEditView etRegisterEmail,
      @NonNull MyPasswordEditView etRegisterPwd, @NonNull ImageView imgAccount,
      @NonNull LinearLayout llView, @NonNull TextView tvCountryNumber, @NonNull TextView tvEmail,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.accountCbPrivacyPolicy = accountCbPrivacyPolicy;
    this.accountCbServiceAgreement = accountCbServiceAgreement;
    this.accountTvPolicy = accountTvPolicy;
    this.accountTvPrivacyPolicy = accountTvPrivacyPolicy;
    this.accountTvServiceAgreement = accountTvServiceAgreement;
    this.btRegisterRegister = btRegisterRegister;
    this.etRegisterConfirmPwd = etRegisterConfirmPwd;
    this.etRegisterEmail = etRegisterEmail;
    this.etRegisterPwd = etRegisterPwd;
    this.imgAccount = imgAccount;
    this.llView = llView;
    this.tvCountryNumber = tvCountryNumber;
    this.tvEmail = tvEmail;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static AccountActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.account_activity_register, parent, false);
    // The root is added by hand only when attachToParent is true, and then parent must be non-null
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityRegisterBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order, and the first null one ends the block with id set to its
    // id. A layout missing both checkboxes, for instance, reports only account_cb_privacy_policy.
    missingId: {
      id = R.id.account_cb_privacy_policy;
      CheckBox accountCbPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (accountCbPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.account_cb_service_agreement;
      CheckBox accountCbServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (accountCbServiceAgreement == null) {
        break missingId;
      }

      id = R.id.account_tv_policy;
      TextView accountTvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (accountTvPolicy == null) {
        break missingId;
      }

      id = R.id.account_tv_privacy_policy;
      TextView accountTvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (accountTvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.account_tv_service_agreement;
      TextView accountTvServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (accountTvServiceAgreement == null) {
        break missingId;
      }

      id = R.id.bt_register_register;
      Button btRegisterRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegisterRegister == null) {
        break missingId;
      }

      id = R.id.et_register_confirm_pwd;
      MyPasswordEditView etRegisterConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_register_email;
      MyClearEditView etRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterEmail == null) {
        break missingId;
      }

      id = R.id.et_register_pwd;
      MyPasswordEditView etRegisterPwd = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterPwd == null) {
        break missingId;
      }

      id = R.id.img_account;
      ImageView imgAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgAccount == null) {
        break missingId;
      }

      id = R.id.ll_view;
      LinearLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.tv_country_number;
      TextView tvCountryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryNumber == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type throws
      // ClassCastException after all lookups have passed.
      return new AccountActivityRegisterBinding((LinearLayout) rootView, accountCbPrivacyPolicy,
          accountCbServiceAgreement, accountTvPolicy, accountTvPrivacyPolicy,
          accountTvServiceAgreement, btRegisterRegister, etRegisterConfirmPwd, etRegisterEmail,
          etRegisterPwd, imgAccount, llView, tvCountryNumber, tvEmail, tvNumber);
    }
    // Only reached by a break, so id names the missing view and getResourceName can resolve it for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
