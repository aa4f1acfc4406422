/*
 * Binds the user-settings layout: a LinearLayout root whose twelve required child views are
 * exposed as final fields. They are a mix of LinearLayouts, RelativeLayouts, TextViews, one Button
 * and one plain View. inflate turns the layout resource into a view tree and passes it to bind.
 * bind looks up every ID in turn and throws a NullPointerException naming the first ID it cannot
 * find. Only after all twelve lookups succeed does bind call the private constructor, so callers
 * never see a partly filled binding.
 */
package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.account.R;

/**
 * Binding for account_activity_user_setting.
 */
public final class AccountActivityUserSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountLlAccount;

  /**
   * The layout must supply a RelativeLayout under account_ll_nick_name, because the field's
   * declared type decides the type check in bind.
   */
  @NonNull
  public final RelativeLayout accountLlNickName;

  @NonNull
  public final Button btConfigLogout;

  @NonNull
  public final TextView configTvAccount;

  @NonNull
  public final TextView configTvNickName;

  @NonNull
  public final TextView tvAccountModifyUserPwd;

  /**
   * Typed as plain View, so any widget class under v_cut_line passes the lookup; only its absence
   * fails.
   */
  @NonNull
  public final View vCutLine;

  @NonNull
  public final TextView tvMfaState;

  @NonNull
  public final LinearLayout llMfaDate;

  @NonNull
  public final TextView tvMfaTime;

  @NonNull
  public final RelativeLayout rlMfa;

  @NonNull
  public final TextView tvAccountDelete;

  /**
   * Parameter order matches both the field order and the argument order in bind. Reordering one
   * without the others would silently swap views of the same type with no compile error, such as
   * configTvAccount and configTvNickName.
   */
  private AccountActivityUserSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountLlAccount, @NonNull RelativeLayout accountLlNickName,
      @NonNull Button btConfigLogout, @NonNull TextView configTvAccount,
      @NonNull TextView configTvNickName, @NonNull TextView tvAccountModifyUserPwd,
      @NonNull View vCutLine, @NonNull TextView tvMfaState, @NonNull LinearLayout llMfaDate,
      @NonNull TextView tvMfaTime, @NonNull RelativeLayout rlMfa, @NonNull TextView tvAccountDelete) {
    this.rootView = rootView;
    this.accountLlAccount = accountLlAccount;
    this.accountLlNickName = accountLlNickName;
    this.btConfigLogout = btConfigLogout;
    this.configTvAccount = configTvAccount;
    this.configTvNickName = configTvNickName;
    this.tvAccountModifyUserPwd = tvAccountModifyUserPwd;
    this.vCutLine = vCutLine;
    this.tvMfaState = tvMfaState;
    this.llMfaDate = llMfaDate;
    this.tvMfaTime = tvMfaTime;
    this.rlMfa = rlMfa;
    this.tvAccountDelete = tvAccountDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityUserSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself. addView runs only when attachToParent is true, and then
   * parent must not be null.
   */
  @NonNull
  public static AccountActivityUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_activity_user_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityUserSettingBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups follow, each overwriting id first, and the first null result exits with id
    // naming that view. So a layout missing both tv_mfa_state and tv_account_delete reports
    // tv_mfa_state.
    missingId: {
      id = R.id.account_ll_account;
      LinearLayout accountLlAccount = ViewBindings.findChildViewById(rootView, id);
      if (accountLlAccount == null) {
        break missingId;
      }

      id = R.id.account_ll_nick_name;
      RelativeLayout accountLlNickName = ViewBindings.findChildViewById(rootView, id);
      if (accountLlNickName == null) {
        break missingId;
      }

      id = R.id.bt_config_logout;
      Button btConfigLogout = ViewBindings.findChildViewById(rootView, id);
      if (btConfigLogout == null) {
        break missingId;
      }

      id = R.id.config_tv_account;
      TextView configTvAccount = ViewBindings.findChildViewById(rootView, id);
      if (configTvAccount == null) {
        break missingId;
      }

      id = R.id.config_tv_nick_name;
      TextView configTvNickName = ViewBindings.findChildViewById(rootView, id);
      if (configTvNickName == null) {
        break missingId;
      }

      id = R.id.tv_account_modify_user_pwd;
      TextView tvAccountModifyUserPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountModifyUserPwd == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      id = R.id.tv_mfa_state;
      TextView tvMfaState = ViewBindings.findChildViewById(rootView, id);
      if (tvMfaState == null) {
        break missingId;
      }

      // The MFA-related views are looked up in the order state, date row, time, row. This order
      // decides only which missing ID is named, not how the views are laid out.
      id = R.id.ll_mfa_date;
      LinearLayout llMfaDate = ViewBindings.findChildViewById(rootView, id);
      if (llMfaDate == null) {
        break missingId;
      }

      id = R.id.tv_mfa_time;
      TextView tvMfaTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMfaTime == null) {
        break missingId;
      }

      id = R.id.rl_mfa;
      RelativeLayout rlMfa = ViewBindings.findChildViewById(rootView, id);
      if (rlMfa == null) {
        break missingId;
      }

      id = R.id.tv_account_delete;
      TextView tvAccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDelete == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once every child exists; a different root type
      // throws ClassCastException here.
      return new AccountActivityUserSettingBinding((LinearLayout) rootView, accountLlAccount,
          accountLlNickName, btConfigLogout, configTvAccount, configTvNickName,
          tvAccountModifyUserPwd, vCutLine, tvMfaState, llMfaDate, tvMfaTime, rlMfa, tvAccountDelete);
    }
    // getResourceName gives the package:type/entry form of id, which is appended to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
