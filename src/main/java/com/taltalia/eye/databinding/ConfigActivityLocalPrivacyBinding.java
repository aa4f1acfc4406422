/*
 * Binds the config_activity_local_privacy layout, whose LinearLayout root holds a single required
 * TextView. Both inflate paths end in bind, which returns the binding when that view is found and
 * otherwise throws a NullPointerException naming its id.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ConfigActivityLocalPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView configTvPrivacyContent;

  private ConfigActivityLocalPrivacyBinding(@NonNull LinearLayout rootView,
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
  public static ConfigActivityLocalPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityLocalPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.config_activity_local_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityLocalPrivacyBinding bind(@NonNull View rootView) {
    // With only one lookup, id can only hold R.id.config_tv_privacy_content when the exception is
    // built.
    int id;
    missingId: {
      id = R.id.config_tv_privacy_content;
      TextView configTvPrivacyContent = rootView.findViewById(id);
      if (configTvPrivacyContent == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind receives a view that is not a
      // LinearLayout.
      return new ConfigActivityLocalPrivacyBinding((LinearLayout) rootView, configTvPrivacyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
