/*
 * Inflates setting_device_reset_password_view and keeps its LinearLayout root and the
 * tv_vertify_code TextView as fields, so callers reach the view without their own findViewById.
 * Both inflate overloads end in bind. bind looks the child up by ID and either builds the binding
 * or throws an exception that names the missing ID.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_device_reset_password_view.
 */
public final class SettingDeviceResetPasswordViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVertifyCode;

  private SettingDeviceResetPasswordViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVertifyCode) {
    this.rootView = rootView;
    this.tvVertifyCode = tvVertifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceResetPasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceResetPasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the parent only supplies layout params. Attaching happens on the
    // next lines, and there a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.setting_device_reset_password_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceResetPasswordViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_vertify_code;
      TextView tvVertifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVertifyCode == null) {
        break missingId;
      }

      return new SettingDeviceResetPasswordViewBinding((LinearLayout) rootView, tvVertifyCode);
    }
    // id still holds the lookup that failed, so the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
