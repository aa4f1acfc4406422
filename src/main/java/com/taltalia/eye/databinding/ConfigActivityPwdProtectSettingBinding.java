/*
 * Provides typed, non-null access to the config_activity_pwd_protect_setting layout: a confirm
 * Button and two EditText fields under a LinearLayout root. The inflate overloads build the view
 * tree and hand its root to bind. bind checks the three ids in order and returns a binding only
 * when all exist; otherwise it throws a NullPointerException naming the first missing id.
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

public final class ConfigActivityPwdProtectSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button configBtConfirm;

  @NonNull
  public final EditText etConfigPwd;

  @NonNull
  public final EditText etConfigPwdConfirm;

  private ConfigActivityPwdProtectSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button configBtConfirm, @NonNull EditText etConfigPwd,
      @NonNull EditText etConfigPwdConfirm) {
    this.rootView = rootView;
    this.configBtConfirm = configBtConfirm;
    this.etConfigPwd = etConfigPwd;
    this.etConfigPwdConfirm = etConfigPwdConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityPwdProtectSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflated root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityPwdProtectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root rather than parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.config_activity_pwd_protect_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityPwdProtectSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of the block with id still naming that view, so control
    // reaches the throw below instead of the constructor.
    missingId: {
      id = R.id.config_bt_confirm;
      Button configBtConfirm = rootView.findViewById(id);
      if (configBtConfirm == null) {
        break missingId;
      }

      id = R.id.et_config_pwd;
      EditText etConfigPwd = rootView.findViewById(id);
      if (etConfigPwd == null) {
        break missingId;
      }

      id = R.id.et_config_pwd_confirm;
      EditText etConfigPwdConfirm = rootView.findViewById(id);
      if (etConfigPwdConfirm == null) {
        break missingId;
      }

      return new ConfigActivityPwdProtectSettingBinding((LinearLayout) rootView, configBtConfirm,
          etConfigPwd, etConfigPwdConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
