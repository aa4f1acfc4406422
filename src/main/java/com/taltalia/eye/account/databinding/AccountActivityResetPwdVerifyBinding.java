/*
 * Wraps the reset-password verification layout: a ConstraintLayout root with two buttons, three
 * EditTexts and a hint TextView. inflate builds the tree from the layout resource and calls bind.
 * bind resolves the six IDs in order and calls the private constructor only after all six are
 * found, so a returned binding never has a null field. The first absent ID is reported in a
 * NullPointerException.
 */
package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.account.R;

/**
 * Binding for account_activity_reset_pwd_verify.
 */
public final class AccountActivityResetPwdVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accountBtResetPwd;

  @NonNull
  public final Button accountBtRetrySendVerifyCode;

  @NonNull
  public final EditText accountEtResetPwd;

  @NonNull
  public final EditText accountEtResetPwdConfirm;

  @NonNull
  public final EditText accountEtResetPwdVerifyCode;

  @NonNull
  public final TextView accountTvResetPwdVerifyCodeHint;

  /**
   * Private, so bind is the only way to create an instance, and the non-null fields rest on bind's
   * checks.
   */
  private AccountActivityResetPwdVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button accountBtResetPwd, @NonNull Button accountBtRetrySendVerifyCode,
      @NonNull EditText accountEtResetPwd, @NonNull EditText accountEtResetPwdConfirm,
      @NonNull EditText accountEtResetPwdVerifyCode,
      @NonNull TextView accountTvResetPwdVerifyCodeHint) {
    this.rootView = rootView;
    this.accountBtResetPwd = accountBtResetPwd;
    this.accountBtRetrySendVerifyCode = accountBtRetrySendVerifyCode;
    this.accountEtResetPwd = accountEtResetPwd;
    this.accountEtResetPwdConfirm = accountEtResetPwdConfirm;
    this.accountEtResetPwdVerifyCode = accountEtResetPwdVerifyCode;
    this.accountTvResetPwdVerifyCodeHint = accountTvResetPwdVerifyCodeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityResetPwdVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters. When attachToParent is true the root is appended
   * with addView after inflation, and a null parent at that point throws a NullPointerException.
   */
  @NonNull
  public static AccountActivityResetPwdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_activity_reset_pwd_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityResetPwdVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_bt_reset_pwd;
      Button accountBtResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (accountBtResetPwd == null) {
        break missingId;
      }

      // The register-verify binding looks up the same ID name. The search covers only this root's
      // descendants, so only this layout's view is found.
      id = R.id.account_bt_retry_send_verify_code;
      Button accountBtRetrySendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (accountBtRetrySendVerifyCode == null) {
        break missingId;
      }

      // The three EditText lookups run password, confirmation, then verification code. When
      // several are missing, the earliest in this order is the one reported.
      id = R.id.account_et_reset_pwd;
      EditText accountEtResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (accountEtResetPwd == null) {
        break missingId;
      }

      id = R.id.account_et_reset_pwd_confirm;
      EditText accountEtResetPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (accountEtResetPwdConfirm == null) {
        break missingId;
      }

      id = R.id.account_et_reset_pwd_verify_code;
      EditText accountEtResetPwdVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (accountEtResetPwdVerifyCode == null) {
        break missingId;
      }

      id = R.id.account_tv_reset_pwd_verify_code_hint;
      TextView accountTvResetPwdVerifyCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (accountTvResetPwdVerifyCodeHint == null) {
        break missingId;
      }

      // All six views were found; the cast requires the root to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new AccountActivityResetPwdVerifyBinding((ConstraintLayout) rootView,
          accountBtResetPwd, accountBtRetrySendVerifyCode, accountEtResetPwd,
          accountEtResetPwdConfirm, accountEtResetPwdVerifyCode, accountTvResetPwdVerifyCodeHint);
    }
    // With account_tv_reset_pwd_verify_code_hint absent, for example, the message is the fixed
    // prefix followed by that ID's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
