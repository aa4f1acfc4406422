/*
 * Gives typed access to the config_activity_pwd_protect_cancel layout: a Button and an EditText
 * under a LinearLayout root. The inflate overloads build the tree and delegate to bind. bind finds
 * both ids in turn and either builds the binding or throws for the first absent one.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ConfigActivityPwdProtectCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button configBtConfirm;

  @NonNull
  public final EditText etConfigProtectPwd;

  private ConfigActivityPwdProtectCancelBinding(@NonNull LinearLayout rootView,
      @NonNull Button configBtConfirm, @NonNull EditText etConfigProtectPwd) {
    this.rootView = rootView;
    this.configBtConfirm = configBtConfirm;
    this.etConfigProtectPwd = etConfigProtectPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityPwdProtectCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned binding's root has no parent; the caller is responsible for adding getRoot() to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityPwdProtectCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind casts. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.config_activity_pwd_protect_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityPwdProtectCancelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // If config_bt_confirm is absent, the break fires with id still set to it and
    // et_config_protect_pwd is never looked up, so the message names config_bt_confirm.
    missingId: {
      id = R.id.config_bt_confirm;
      Button configBtConfirm = rootView.findViewById(id);
      if (configBtConfirm == null) {
        break missingId;
      }

      id = R.id.et_config_protect_pwd;
      EditText etConfigProtectPwd = rootView.findViewById(id);
      if (etConfigProtectPwd == null) {
        break missingId;
      }

      return new ConfigActivityPwdProtectCancelBinding((LinearLayout) rootView, configBtConfirm,
          etConfigProtectPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
