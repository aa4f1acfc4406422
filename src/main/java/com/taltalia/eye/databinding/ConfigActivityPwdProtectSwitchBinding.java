/*
 * Binds the config_activity_pwd_protect_switch layout: a CheckBox, a nested LinearLayout and a
 * TextView below a LinearLayout root. Inflation creates the tree and passes its root to bind. bind
 * finds the three ids in turn and builds the binding only if each is present; otherwise it throws,
 * naming the first id found missing.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ConfigActivityPwdProtectSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbConfigPwdProtect;

  @NonNull
  public final LinearLayout llConfigPwdProtectModify;

  @NonNull
  public final TextView tvConfigModifyPwdProtect;

  private ConfigActivityPwdProtectSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbConfigPwdProtect, @NonNull LinearLayout llConfigPwdProtectModify,
      @NonNull TextView tvConfigModifyPwdProtect) {
    this.rootView = rootView;
    this.cbConfigPwdProtect = cbConfigPwdProtect;
    this.llConfigPwdProtectModify = llConfigPwdProtectModify;
    this.tvConfigModifyPwdProtect = tvConfigModifyPwdProtect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityPwdProtectSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root is left without a parent for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityPwdProtectSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate's return value as the layout root; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.config_activity_pwd_protect_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityPwdProtectSwitchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // For example, if only tv_config_modify_pwd_protect is absent, the first two lookups succeed,
    // id is left at that id, and the message carries its resource name.
    missingId: {
      id = R.id.cb_config_pwd_protect;
      CheckBox cbConfigPwdProtect = rootView.findViewById(id);
      if (cbConfigPwdProtect == null) {
        break missingId;
      }

      id = R.id.ll_config_pwd_protect_modify;
      LinearLayout llConfigPwdProtectModify = rootView.findViewById(id);
      if (llConfigPwdProtectModify == null) {
        break missingId;
      }

      id = R.id.tv_config_modify_pwd_protect;
      TextView tvConfigModifyPwdProtect = rootView.findViewById(id);
      if (tvConfigModifyPwdProtect == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view that is not a
      // LinearLayout.
      return new ConfigActivityPwdProtectSwitchBinding((LinearLayout) rootView, cbConfigPwdProtect,
          llConfigPwdProtectModify, tvConfigModifyPwdProtect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
