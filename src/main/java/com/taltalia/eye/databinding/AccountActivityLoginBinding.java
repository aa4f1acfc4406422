/*
 * Binds the login screen layout to typed final fields. Its ConstraintLayout root holds logos, the
 * app name text, four buttons, account and password edit views, a title background and an included
 * title bar. bind finds each child by ID in a fixed order. The included title bar is bound through
 * its own PublicoIncludeTitleBinding, so this class exposes that nested binding rather than a raw
 * view. Any missing ID stops bind with an exception naming it, so a caller gets either every field
 * filled or no binding at all.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MyClearEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;

public final class AccountActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountIvBottomLogo;

  @NonNull
  public final ImageView accountIvLogo;

  @NonNull
  public final TextView accountTvAppName;

  @NonNull
  public final Button btLossPassword;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final Button btVisitor;

  /**
   * This is the same object as the root view, since the background container is the root itself.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MyClearEditView etAccount;

  @NonNull
  public final MyPasswordEditView etPassword;

  /**
   * Nested binding for the included title bar, built from the include's root view during bind.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyTitleBackground tbMain;

  private AccountActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountIvBottomLogo, @NonNull ImageView accountIvLogo,
      @NonNull TextView accountTvAppName, @NonNull Button btLossPassword, @NonNull Button btNext,
      @NonNull Button btRegister, @NonNull Button btVisitor,
      @NonNull ConstraintLayout clBackground, @NonNull MyClearEditView etAccount,
      @NonNull MyPasswordEditView etPassword, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull MyTitleBackground tbMain) {
    this.rootView = rootView;
    this.accountIvBottomLogo = accountIvBottomLogo;
    this.accountIvLogo = accountIvLogo;
    this.accountTvAppName = accountTvAppName;
    this.btLossPassword = btLossPassword;
    this.btNext = btNext;
    this.btRegister = btRegister;
    this.btVisitor = btVisitor;
    this.clBackground = clBackground;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.publicoTitlebar = publicoTitlebar;
    this.tbMain = tbMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachToParent is applied by hand below.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the most recent lookup, so a break from this block tells the error
    // path which view was missing.
    missingId: {
      id = R.id.account_iv_bottom_logo;
      ImageView accountIvBottomLogo = (ImageView) rootView.findViewById(id);
      if (accountIvBottomLogo == null) {
        break missingId;
      }

      id = R.id.account_iv_logo;
      ImageView accountIvLogo = (ImageView) rootView.findViewById(id);
      if (accountIvLogo == null) {
        break missingId;
      }

      id = R.id.account_tv_app_name;
      TextView accountTvAppName = (TextView) rootView.findViewById(id);
      if (accountTvAppName == null) {
        break missingId;
      }

      id = R.id.bt_loss_password;
      Button btLossPassword = (Button) rootView.findViewById(id);
      if (btLossPassword == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = (Button) rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_register;
      Button btRegister = (Button) rootView.findViewById(id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.bt_visitor;
      Button btVisitor = (Button) rootView.findViewById(id);
      if (btVisitor == null) {
        break missingId;
      }

      // There is no lookup here; the root is cast. A root of another type throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.et_account;
      MyClearEditView etAccount = (MyClearEditView) rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      MyPasswordEditView etPassword = (MyPasswordEditView) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Fetched as a plain View, since PublicoIncludeTitleBinding.bind deals with the include's
      // own type.
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The nested bind runs before tb_main is checked, and any exception it throws propagates
      // straight out of this method.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tb_main;
      MyTitleBackground tbMain = (MyTitleBackground) rootView.findViewById(id);
      if (tbMain == null) {
        break missingId;
      }

      return new AccountActivityLoginBinding((ConstraintLayout) rootView, accountIvBottomLogo,
          accountIvLogo, accountTvAppName, btLossPassword, btNext, btRegister, btVisitor,
          clBackground, etAccount, etPassword, binding_publicoTitlebar, tbMain);
    }
    // Builds the error text from the resource name of the ID that broke out. For example, a
    // missing bt_next gives its full resource name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
