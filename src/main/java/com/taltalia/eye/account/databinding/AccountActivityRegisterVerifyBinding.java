/*
 * Wraps the register-verification layout, whose ConstraintLayout root holds two buttons, an
 * EditText and a hint TextView. Instances come only from bind, called either directly on an
 * existing view or through inflate. They keep the four views as final fields for the life of the
 * binding. Any missing view stops the bind with a NullPointerException naming the ID that was not
 * found.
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
 * Binding for account_activity_register_verify.
 */
public final class AccountActivityRegisterVerifyBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accountBtRegister;

  @NonNull
  public final Button accountBtRetrySendVerifyCode;

  @NonNull
  public final EditText accountEtRegisterVerifyCode;

  @NonNull
  public final TextView accountTvRegisterVerifyCodeHint;

  private AccountActivityRegisterVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button accountBtRegister, @NonNull Button accountBtRetrySendVerifyCode,
      @NonNull EditText accountEtRegisterVerifyCode,
      @NonNull TextView accountTvRegisterVerifyCodeHint) {
    this.rootView = rootView;
    this.accountBtRegister = accountBtRegister;
    this.accountBtRetrySendVerifyCode = accountBtRetrySendVerifyCode;
    this.accountEtRegisterVerifyCode = accountEtRegisterVerifyCode;
    this.accountTvRegisterVerifyCodeHint = accountTvRegisterVerifyCodeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static AccountActivityRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_activity_register_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityRegisterVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order: register button, resend button, code field, hint. The
    // first null result wins, so if both the code field and the hint are missing, only
    // account_et_register_verify_code is reported.
    missingId: {
      id = R.id.account_bt_register;
      Button accountBtRegister = ViewBindings.findChildViewById(rootView, id);
      if (accountBtRegister == null) {
        break missingId;
      }

      id = R.id.account_bt_retry_send_verify_code;
      Button accountBtRetrySendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (accountBtRetrySendVerifyCode == null) {
        break missingId;
      }

      id = R.id.account_et_register_verify_code;
      // The assigned type drives the generic lookup. A view with this ID that is not an EditText
      // throws ClassCastException here rather than yielding null.
      EditText accountEtRegisterVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (accountEtRegisterVerifyCode == null) {
        break missingId;
      }

      id = R.id.account_tv_register_verify_code_hint;
      TextView accountTvRegisterVerifyCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (accountTvRegisterVerifyCodeHint == null) {
        break missingId;
      }

      return new AccountActivityRegisterVerifyBinding((ConstraintLayout) rootView,
          accountBtRegister, accountBtRetrySendVerifyCode, accountEtRegisterVerifyCode,
          accountTvRegisterVerifyCodeHint);
    }
    // id holds the ID of the first view not found, and getResourceName resolves it against the
    // root's resources for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
