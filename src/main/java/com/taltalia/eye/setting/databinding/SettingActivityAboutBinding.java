/*
 * Binds a layout with a LinearLayout root holding two logo images, a policy text, a ListView and
 * texts for an app name and version. inflate builds the tree and hands it to bind, which looks up
 * all six ids in order and throws at the first one missing, so a binding is only returned when
 * every field is set.
 */
package com.taltalia.eye.setting.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_about.
 */
public final class SettingActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView configAboutIvBottomLogo;

  @NonNull
  public final TextView configTvPolicy;

  @NonNull
  public final ImageView ivConfigLogo;

  @NonNull
  public final ListView lvAboutFeature;

  @NonNull
  public final TextView accountTvAppName;

  @NonNull
  public final TextView tvConfigAppVersion;

  /**
   * Only bind calls this, with all six views found and non-null.
   */
  private SettingActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView configAboutIvBottomLogo, @NonNull TextView configTvPolicy,
      @NonNull ImageView ivConfigLogo, @NonNull ListView lvAboutFeature,
      @NonNull TextView accountTvAppName, @NonNull TextView tvConfigAppVersion) {
    this.rootView = rootView;
    this.configAboutIvBottomLogo = configAboutIvBottomLogo;
    this.configTvPolicy = configTvPolicy;
    this.ivConfigLogo = ivConfigLogo;
    this.lvAboutFeature = lvAboutFeature;
    this.accountTvAppName = accountTvAppName;
    this.tvConfigAppVersion = tvConfigAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching at inflation, so this returns the inflated root rather than parent.
    View root = inflater.inflate(R.layout.setting_activity_about, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break carries the id that failed to the message
    // below; e.g. if lv_about_feature is absent, the three lookups before it pass and the error
    // names lv_about_feature.
    missingId: {
      id = R.id.config_about_iv_bottom_logo;
      ImageView configAboutIvBottomLogo = ViewBindings.findChildViewById(rootView, id);
      if (configAboutIvBottomLogo == null) {
        break missingId;
      }

      id = R.id.config_tv_policy;
      TextView configTvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (configTvPolicy == null) {
        break missingId;
      }

      id = R.id.iv_config_logo;
      ImageView ivConfigLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigLogo == null) {
        break missingId;
      }

      id = R.id.lv_about_feature;
      // The view at lv_about_feature must be a ListView, since the result is cast to that type on
      // assignment.
      ListView lvAboutFeature = ViewBindings.findChildViewById(rootView, id);
      if (lvAboutFeature == null) {
        break missingId;
      }

      id = R.id.account_tv_app_name;
      TextView accountTvAppName = ViewBindings.findChildViewById(rootView, id);
      if (accountTvAppName == null) {
        break missingId;
      }

      id = R.id.tv_config_app_version;
      TextView tvConfigAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigAppVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new SettingActivityAboutBinding((LinearLayout) rootView, configAboutIvBottomLogo,
          configTvPolicy, ivConfigLogo, lvAboutFeature, accountTvAppName, tvConfigAppVersion);
    }
    // Converts the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
