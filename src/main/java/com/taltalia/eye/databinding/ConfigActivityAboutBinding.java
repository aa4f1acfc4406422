/*
 * Wraps the views of the config_activity_about layout so callers get typed, non-null references
 * instead of repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind finds six child views by id in a fixed order and builds the binding only if every one
 * exists; otherwise it throws, naming the first id that was absent. The root must be a
 * LinearLayout, and getRoot returns that same object.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ConfigActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountTvAppName;

  @NonNull
  public final ImageView configAboutIvBottomLogo;

  @NonNull
  public final TextView configTvPolicy;

  @NonNull
  public final ImageView ivConfigLogo;

  @NonNull
  public final ListView lvAboutFeature;

  @NonNull
  public final TextView tvConfigAppVersion;

  private ConfigActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountTvAppName, @NonNull ImageView configAboutIvBottomLogo,
      @NonNull TextView configTvPolicy, @NonNull ImageView ivConfigLogo,
      @NonNull ListView lvAboutFeature, @NonNull TextView tvConfigAppVersion) {
    this.rootView = rootView;
    this.accountTvAppName = accountTvAppName;
    this.configAboutIvBottomLogo = configAboutIvBottomLogo;
    this.configTvPolicy = configTvPolicy;
    this.ivConfigLogo = ivConfigLogo;
    this.lvAboutFeature = lvAboutFeature;
    this.tvConfigAppVersion = tvConfigAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the view gets no parent layout params and stays
    // detached, so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a given parent only supplies layout params. Attaching happens separately below, and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.config_activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityAboutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the exception; reaching the return means all six views were found.
    missingId: {
      id = R.id.account_tv_app_name;
      TextView accountTvAppName = rootView.findViewById(id);
      if (accountTvAppName == null) {
        break missingId;
      }

      id = R.id.config_about_iv_bottom_logo;
      ImageView configAboutIvBottomLogo = rootView.findViewById(id);
      if (configAboutIvBottomLogo == null) {
        break missingId;
      }

      id = R.id.config_tv_policy;
      TextView configTvPolicy = rootView.findViewById(id);
      if (configTvPolicy == null) {
        break missingId;
      }

      id = R.id.iv_config_logo;
      ImageView ivConfigLogo = rootView.findViewById(id);
      if (ivConfigLogo == null) {
        break missingId;
      }

      id = R.id.lv_aboutFeature;
      ListView lvAboutFeature = rootView.findViewById(id);
      if (lvAboutFeature == null) {
        break missingId;
      }

      id = R.id.tv_config_app_version;
      TextView tvConfigAppVersion = rootView.findViewById(id);
      if (tvConfigAppVersion == null) {
        break missingId;
      }

      return new ConfigActivityAboutBinding((LinearLayout) rootView, accountTvAppName,
          configAboutIvBottomLogo, configTvPolicy, ivConfigLogo, lvAboutFeature,
          tvConfigAppVersion);
    }
    // If lv_aboutFeature is absent, id still holds R.id.lv_aboutFeature and the message names that
    // resource; views after it in the order are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
