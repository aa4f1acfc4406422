/*
 * Wraps the setting_activity_local_privacy layout, exposing its root LinearLayout and the
 * config_tv_privacy_content TextView. Both inflate overloads end in bind, which searches the tree
 * for the TextView and builds the binding only when it exists, otherwise throwing.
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
 * Binding for setting_activity_local_privacy.
 */
public final class SettingActivityLocalPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView configTvPrivacyContent;

  private SettingActivityLocalPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView configTvPrivacyContent) {
    this.rootView = rootView;
    this.configTvPrivacyContent = configTvPrivacyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityLocalPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityLocalPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this step; the view joins it through
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_activity_local_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityLocalPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block through break skips the constructor and falls through to the
    // exception, with id still set to the view that was not found.
    missingId: {
      id = R.id.config_tv_privacy_content;
      TextView configTvPrivacyContent = ViewBindings.findChildViewById(rootView, id);
      if (configTvPrivacyContent == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout ends in a
      // ClassCastException here.
      return new SettingActivityLocalPrivacyBinding((LinearLayout) rootView, configTvPrivacyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
