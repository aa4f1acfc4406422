/*
 * Ties the setting_activity_pwd_protect_modify layout to three EditTexts, for the old, new and
 * confirmed password, and a confirm Button under a root LinearLayout. Both inflate overloads
 * create the tree and call bind; bind, also usable on an existing view, searches for the four
 * children in a fixed order and constructs the binding only after all are found, otherwise
 * throwing a NullPointerException naming the first missing one.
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
 * Binding for setting_activity_pwd_protect_modify.
 */
public final class SettingActivityPwdProtectModifyBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as a LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etConfigProtectPwdOld;

  @NonNull
  public final EditText etConfigProtectPwdNew;

  @NonNull
  public final EditText etConfigProtectPwdConfirm;

  @NonNull
  public final Button configBtConfirm;

  private SettingActivityPwdProtectModifyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etConfigProtectPwdOld, @NonNull EditText etConfigProtectPwdNew,
      @NonNull EditText etConfigProtectPwdConfirm, @NonNull Button configBtConfirm) {
    this.rootView = rootView;
    this.etConfigProtectPwdOld = etConfigProtectPwdOld;
    this.etConfigProtectPwdNew = etConfigProtectPwdNew;
    this.etConfigProtectPwdConfirm = etConfigProtectPwdConfirm;
    this.configBtConfirm = configBtConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityPwdProtectModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityPwdProtectModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; the root is added to it afterwards
    // only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.setting_activity_pwd_protect_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityPwdProtectModifyBinding bind(@NonNull View rootView) {
    int id;
    // Old, new and confirm fields are checked before the button; with the new field and the button
    // both missing, id at the break is et_config_protect_pwd_new.
    missingId: {
      id = R.id.et_config_protect_pwd_old;
      EditText etConfigProtectPwdOld = ViewBindings.findChildViewById(rootView, id);
      if (etConfigProtectPwdOld == null) {
        break missingId;
      }

      id = R.id.et_config_protect_pwd_new;
      EditText etConfigProtectPwdNew = ViewBindings.findChildViewById(rootView, id);
      if (etConfigProtectPwdNew == null) {
        break missingId;
      }

      id = R.id.et_config_protect_pwd_confirm;
      EditText etConfigProtectPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etConfigProtectPwdConfirm == null) {
        break missingId;
      }

      id = R.id.config_bt_confirm;
      Button configBtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (configBtConfirm == null) {
        break missingId;
      }

      return new SettingActivityPwdProtectModifyBinding((LinearLayout) rootView,
          etConfigProtectPwdOld, etConfigProtectPwdNew, etConfigProtectPwdConfirm, configBtConfirm);
    }
    // getResourceName expands id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
