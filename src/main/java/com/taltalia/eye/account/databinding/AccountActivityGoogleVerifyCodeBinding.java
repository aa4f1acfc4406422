package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.account.R;

/**
 * Binding for account_activity_google_verify_code.
 */
public final class AccountActivityGoogleVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRetrySendVerifyCode;

  @NonNull
  public final TextView tvVerifyCodeUser;

  @NonNull
  public final Button btNext;

  @NonNull
  public final EditText etVerifyCode;

  private AccountActivityGoogleVerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btRetrySendVerifyCode, @NonNull TextView tvVerifyCodeUser,
      @NonNull Button btNext, @NonNull EditText etVerifyCode) {
    this.rootView = rootView;
    this.btRetrySendVerifyCode = btRetrySendVerifyCode;
    this.tvVerifyCodeUser = tvVerifyCodeUser;
    this.btNext = btNext;
    this.etVerifyCode = etVerifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityGoogleVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityGoogleVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_activity_google_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityGoogleVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_retry_send_verify_code;
      Button btRetrySendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btRetrySendVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_user;
      TextView tvVerifyCodeUser = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeUser == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      return new AccountActivityGoogleVerifyCodeBinding((LinearLayout) rootView,
          btRetrySendVerifyCode, tvVerifyCodeUser, btNext, etVerifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
