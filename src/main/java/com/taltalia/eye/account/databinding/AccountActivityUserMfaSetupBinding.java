/*
 * Binds the MFA setup layout: a LinearLayout root with two image views, a button and two
 * LinearLayout rows. inflate produces the view tree and then delegates to bind. bind looks up the
 * five child IDs, stops at the first gap, and passes the found views to the private constructor.
 * The fields are final, so a binding always refers to the views of the one tree it was bound
 * against.
 */
package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.account.R;

/**
 * Binding for account_activity_user_mfa_setup.
 */
public final class AccountActivityUserMfaSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEnable;

  @NonNull
  public final ImageView ivDisable;

  @NonNull
  public final Button btOk;

  /**
   * A LinearLayout is required under this ID. A view of another type there fails with
   * ClassCastException, not with the NullPointerException used for absent views.
   */
  @NonNull
  public final LinearLayout llEnable;

  @NonNull
  public final LinearLayout llDisable;

  private AccountActivityUserMfaSetupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEnable, @NonNull ImageView ivDisable, @NonNull Button btOk,
      @NonNull LinearLayout llEnable, @NonNull LinearLayout llDisable) {
    this.rootView = rootView;
    this.ivEnable = ivEnable;
    this.ivDisable = ivDisable;
    this.btOk = btOk;
    this.llEnable = llEnable;
    this.llDisable = llDisable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static AccountActivityUserMfaSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityUserMfaSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_activity_user_mfa_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityUserMfaSetupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search so the break carries the offending ID out of the block.
    // For example, if only ll_disable is absent, the four earlier lookups succeed and id ends as
    // R.id.ll_disable.
    missingId: {
      id = R.id.iv_enable;
      ImageView ivEnable = ViewBindings.findChildViewById(rootView, id);
      if (ivEnable == null) {
        break missingId;
      }

      id = R.id.iv_disable;
      ImageView ivDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivDisable == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.ll_enable;
      LinearLayout llEnable = ViewBindings.findChildViewById(rootView, id);
      if (llEnable == null) {
        break missingId;
      }

      id = R.id.ll_disable;
      LinearLayout llDisable = ViewBindings.findChildViewById(rootView, id);
      if (llDisable == null) {
        break missingId;
      }

      return new AccountActivityUserMfaSetupBinding((LinearLayout) rootView, ivEnable, ivDisable,
          btOk, llEnable, llDisable);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
