/*
 * Binds the test settings layout and exposes its change-language and biometric-prompt buttons. The
 * inflate overloads inflate the layout resource and delegate to bind, which requires both buttons
 * and a LinearLayout root.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_test.
 */
public final class SettingActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btChangeLanguage;

  @NonNull
  public final Button btBiometricPrompt;

  private SettingActivityTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btChangeLanguage, @NonNull Button btBiometricPrompt) {
    this.rootView = rootView;
    this.btChangeLanguage = btChangeLanguage;
    this.btBiometricPrompt = btBiometricPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to the parent only when attachToParent is true,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // bt_change_language is searched first, so when both buttons are missing only that id appears
    // in the error.
    missingId: {
      id = R.id.bt_change_language;
      Button btChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btChangeLanguage == null) {
        break missingId;
      }

      id = R.id.bt_biometric_prompt;
      Button btBiometricPrompt = ViewBindings.findChildViewById(rootView, id);
      if (btBiometricPrompt == null) {
        break missingId;
      }

      // Both arguments are Buttons, so their order must match the constructor's, since a swap
      // would still compile.
      return new SettingActivityTestBinding((LinearLayout) rootView, btChangeLanguage,
          btBiometricPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
