package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.account.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for account_activity_google_verify.
 */
public final class AccountActivityGoogleVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovCodeTime;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final MyOptionView ovCodeTimeTest;

  @NonNull
  public final Button btOk;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final EditText etGoogleCode;

  @NonNull
  public final TextView tvPrivacyPolicy;

  private AccountActivityGoogleVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovCodeTime, @NonNull ImageView ivArrow,
      @NonNull MyOptionView ovCodeTimeTest, @NonNull Button btOk, @NonNull TextView tvForget,
      @NonNull EditText etGoogleCode, @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.ovCodeTime = ovCodeTime;
    this.ivArrow = ivArrow;
    this.ovCodeTimeTest = ovCodeTimeTest;
    this.btOk = btOk;
    this.tvForget = tvForget;
    this.etGoogleCode = etGoogleCode;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityGoogleVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityGoogleVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_activity_google_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityGoogleVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ov_code_time;
      MyOptionView ovCodeTime = ViewBindings.findChildViewById(rootView, id);
      if (ovCodeTime == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ov_code_time_test;
      MyOptionView ovCodeTimeTest = ViewBindings.findChildViewById(rootView, id);
      if (ovCodeTimeTest == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.et_google_code;
      EditText etGoogleCode = ViewBindings.findChildViewById(rootView, id);
      if (etGoogleCode == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      return new AccountActivityGoogleVerifyBinding((LinearLayout) rootView, ovCodeTime, ivArrow,
          ovCodeTimeTest, btOk, tvForget, etGoogleCode, tvPrivacyPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
