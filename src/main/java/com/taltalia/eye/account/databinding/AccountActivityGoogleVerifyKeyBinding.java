/*
 * Inflates or wraps the verify-key layout and exposes its text view, button and two image views as
 * typed fields. Callers use one of the inflate overloads or call bind directly. Only bind reaches
 * the private constructor, so an instance holds all four views or is not created at all. Lookup
 * fails fast with a NullPointerException that names the first absent ID.
 */
package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.account.R;

/**
 * Binding for account_activity_google_verify_key.
 */
public final class AccountActivityGoogleVerifyKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVerifyKey;

  @NonNull
  public final Button btOk;

  @NonNull
  public final ImageView ivVerifyQr;

  @NonNull
  public final ImageView ivCopy;

  private AccountActivityGoogleVerifyKeyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVerifyKey, @NonNull Button btOk, @NonNull ImageView ivVerifyQr,
      @NonNull ImageView ivCopy) {
    this.rootView = rootView;
    this.tvVerifyKey = tvVerifyKey;
    this.btOk = btOk;
    this.ivVerifyQr = ivVerifyQr;
    this.ivCopy = ivCopy;
  }

  /**
   * Returned as LinearLayout rather than View; bind's cast has already ensured the root has that
   * type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityGoogleVerifyKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only for layout parameters, with attachToRoot always false. The
   * view is then added by hand when attachToParent is true, and a null parent at that point makes
   * addView throw a NullPointerException.
   */
  @NonNull
  public static AccountActivityGoogleVerifyKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_activity_google_verify_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityGoogleVerifyKeyBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that comes back null breaks out of this labeled block with id still set to
    // that view's ID, and later views are not searched. For example, if bt_ok is absent, id holds
    // R.id.bt_ok and the code below reports it.
    missingId: {
      id = R.id.tv_verify_key;
      TextView tvVerifyKey = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyKey == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.iv_verify_qr;
      ImageView ivVerifyQr = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyQr == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new AccountActivityGoogleVerifyKeyBinding((LinearLayout) rootView, tvVerifyKey, btOk,
          ivVerifyQr, ivCopy);
    }
    // The label and this local are both named missingId without clashing, because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
