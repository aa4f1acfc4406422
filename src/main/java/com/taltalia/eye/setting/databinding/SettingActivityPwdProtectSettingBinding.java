/*
 * Gives code the root LinearLayout of setting_activity_pwd_protect_setting together with its
 * password and confirm-password EditTexts and confirm Button. inflate builds the tree and defers
 * to bind, and bind checks each required child in turn, so every public field on a returned
 * binding is non-null and a missing child surfaces as an exception instead.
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
 * Binding for setting_activity_pwd_protect_setting.
 */
public final class SettingActivityPwdProtectSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etConfigPwd;

  @NonNull
  public final EditText etConfigPwdConfirm;

  @NonNull
  public final Button configBtConfirm;

  private SettingActivityPwdProtectSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etConfigPwd, @NonNull EditText etConfigPwdConfirm,
      @NonNull Button configBtConfirm) {
    this.rootView = rootView;
    this.etConfigPwd = etConfigPwd;
    this.etConfigPwdConfirm = etConfigPwdConfirm;
    this.configBtConfirm = configBtConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityPwdProtectSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityPwdProtectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so this call returns the layout's own root; attaching is
    // handled by the addView call below.
    View root = inflater.inflate(R.layout.setting_activity_pwd_protect_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityPwdProtectSettingBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips construction; because id is reassigned before every lookup,
    // the exception after the block names the exact child that was absent, for example
    // et_config_pwd_confirm when only that field is missing.
    missingId: {
      id = R.id.et_config_pwd;
      EditText etConfigPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigPwd == null) {
        break missingId;
      }

      id = R.id.et_config_pwd_confirm;
      EditText etConfigPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etConfigPwdConfirm == null) {
        break missingId;
      }

      id = R.id.config_bt_confirm;
      Button configBtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (configBtConfirm == null) {
        break missingId;
      }

      return new SettingActivityPwdProtectSettingBinding((LinearLayout) rootView, etConfigPwd,
          etConfigPwdConfirm, configBtConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
