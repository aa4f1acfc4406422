/*
 * Wraps the setting_activity_pwd_protect_switch layout: its root LinearLayout, a nested
 * LinearLayout, two CheckBoxes and a TextView. inflate creates the view tree and calls bind; bind
 * looks up the four children one at a time and returns a binding only after every one is found,
 * otherwise it throws with the resource name of the first missing child.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_pwd_protect_switch.
 */
public final class SettingActivityPwdProtectSwitchBinding implements ViewBinding {
  /**
   * Kept apart from llConfigPwdProtectModify; both are LinearLayouts, but this one is the root
   * that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llConfigPwdProtectModify;

  @NonNull
  public final CheckBox cbConfigPwdProtectBiological;

  @NonNull
  public final CheckBox cbConfigPwdProtect;

  @NonNull
  public final TextView tvConfigModifyPwdProtect;

  private SettingActivityPwdProtectSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llConfigPwdProtectModify,
      @NonNull CheckBox cbConfigPwdProtectBiological, @NonNull CheckBox cbConfigPwdProtect,
      @NonNull TextView tvConfigModifyPwdProtect) {
    this.rootView = rootView;
    this.llConfigPwdProtectModify = llConfigPwdProtectModify;
    this.cbConfigPwdProtectBiological = cbConfigPwdProtectBiological;
    this.cbConfigPwdProtect = cbConfigPwdProtect;
    this.tvConfigModifyPwdProtect = tvConfigModifyPwdProtect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityPwdProtectSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityPwdProtectSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the addView call below attaches the view, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.setting_activity_pwd_protect_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityPwdProtectSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is ll_config_pwd_protect_modify, cb_config_pwd_protect_biological,
    // cb_config_pwd_protect, tv_config_modify_pwd_protect; a null at any step breaks out with id
    // left at that step's value, e.g. cb_config_pwd_protect when the first two were found.
    missingId: {
      id = R.id.ll_config_pwd_protect_modify;
      LinearLayout llConfigPwdProtectModify = ViewBindings.findChildViewById(rootView, id);
      if (llConfigPwdProtectModify == null) {
        break missingId;
      }

      id = R.id.cb_config_pwd_protect_biological;
      CheckBox cbConfigPwdProtectBiological = ViewBindings.findChildViewById(rootView, id);
      if (cbConfigPwdProtectBiological == null) {
        break missingId;
      }

      id = R.id.cb_config_pwd_protect;
      CheckBox cbConfigPwdProtect = ViewBindings.findChildViewById(rootView, id);
      if (cbConfigPwdProtect == null) {
        break missingId;
      }

      id = R.id.tv_config_modify_pwd_protect;
      TextView tvConfigModifyPwdProtect = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigModifyPwdProtect == null) {
        break missingId;
      }

      // Unchecked cast: the root must be a LinearLayout.
      return new SettingActivityPwdProtectSwitchBinding((LinearLayout) rootView,
          llConfigPwdProtectModify, cbConfigPwdProtectBiological, cbConfigPwdProtect,
          tvConfigModifyPwdProtect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
