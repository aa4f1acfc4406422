/*
 * Binds the password reset layout, which has one email field and one send button, to typed fields.
 * The inflate methods inflate the layout and pass it to bind. bind finds both views by id and
 * throws a NullPointerException naming the first one missing. Otherwise it builds the binding
 * around the LinearLayout root.
 */
package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.account.R;

public final class AccountActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accountEtEmail;

  @NonNull
  public final Button btResetPwdSendEmail;

  private AccountActivityResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountEtEmail, @NonNull Button btResetPwdSendEmail) {
    this.rootView = rootView;
    this.accountEtEmail = accountEtEmail;
    this.btResetPwdSendEmail = btResetPwdSendEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout parameters; attaching happens below, and only when
    // requested.
    View root = inflater.inflate(R.layout.account_activity_reset_password, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // If account_et_email is absent, the button is never looked up, so the error names the email
    // field even when both views are missing.
    missingId: {
      id = R.id.account_et_email;
      EditText accountEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (accountEtEmail == null) {
        break missingId;
      }

      id = R.id.bt_reset_pwd_send_email;
      Button btResetPwdSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btResetPwdSendEmail == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new AccountActivityResetPasswordBinding((LinearLayout) rootView, accountEtEmail,
          btResetPwdSendEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
