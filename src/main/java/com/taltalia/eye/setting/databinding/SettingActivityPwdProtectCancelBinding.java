/*
 * Exposes the setting_activity_pwd_protect_cancel layout's password EditText and confirm Button,
 * plus its root LinearLayout. Instances come only from the static methods: inflate produces the
 * view tree and hands it to bind, and bind finds the two children in order, returning a binding
 * when both exist and throwing otherwise.
 */
package com.taltalia.eye.setting.databinding;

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

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_pwd_protect_cancel.
 */
public final class SettingActivityPwdProtectCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etConfigProtectPwd;

  @NonNull
  public final Button configBtConfirm;

  private SettingActivityPwdProtectCancelBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etConfigProtectPwd, @NonNull Button configBtConfirm) {
    this.rootView = rootView;
    this.etConfigProtectPwd = etConfigProtectPwd;
    this.configBtConfirm = configBtConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityPwdProtectCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityPwdProtectCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_activity_pwd_protect_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityPwdProtectCancelBinding bind(@NonNull View rootView) {
    int id;
    // The password field is looked up before the button, so if both are missing the exception
    // names et_config_protect_pwd.
    missingId: {
      id = R.id.et_config_protect_pwd;
      EditText etConfigProtectPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigProtectPwd == null) {
        break missingId;
      }

      id = R.id.config_bt_confirm;
      Button configBtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (configBtConfirm == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout without a check; a different root type fails here with
      // ClassCastException.
      return new SettingActivityPwdProtectCancelBinding((LinearLayout) rootView, etConfigProtectPwd,
          configBtConfirm);
    }
    // Only reached by a break, when id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
