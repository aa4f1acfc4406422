/*
 * Binds the views of the config_activity_version_feature_fa layout to typed final fields. The
 * fields match ConfigActivityVersionFeatureBinding one for one, so this layout must keep the same
 * ids and view types as that one. Inflation always ends in bind, which checks each required child
 * in a fixed order and either builds the instance or throws for the first id it cannot find. The
 * LinearLayout root doubles as activityVersionFeature.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

/**
 * Instances come only from bind through the private constructor, and all references are final, so
 * a binding never changes after it is created.
 */
public final class ConfigActivityVersionFeatureFaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityVersionFeature;

  @NonNull
  public final AppTitleBinding includeAppTitle;

  @NonNull
  public final ImageView ivBeginUpdate;

  @NonNull
  public final ImageView ivDevideLine;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivStopUpdate;

  @NonNull
  public final RelativeLayout layoutDownload;

  @NonNull
  public final ProgressBar pbVersionUpdate;

  @NonNull
  public final TextView tvApkName;

  @NonNull
  public final TextView tvFileProgress;

  @NonNull
  public final TextView tvVersionMessage;

  @NonNull
  public final TextView versionMessageFeature;

  @NonNull
  public final TextView versionMessageFeatureTitle;

  @NonNull
  public final TextView versionTime;

  private ConfigActivityVersionFeatureFaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityVersionFeature, @NonNull AppTitleBinding includeAppTitle,
      @NonNull ImageView ivBeginUpdate, @NonNull ImageView ivDevideLine,
      @NonNull ImageView ivPicture, @NonNull ImageView ivStopUpdate,
      @NonNull RelativeLayout layoutDownload, @NonNull ProgressBar pbVersionUpdate,
      @NonNull TextView tvApkName, @NonNull TextView tvFileProgress,
      @NonNull TextView tvVersionMessage, @NonNull TextView versionMessageFeature,
      @NonNull TextView versionMessageFeatureTitle, @NonNull TextView versionTime) {
    this.rootView = rootView;
    this.activityVersionFeature = activityVersionFeature;
    this.includeAppTitle = includeAppTitle;
    this.ivBeginUpdate = ivBeginUpdate;
    this.ivDevideLine = ivDevideLine;
    this.ivPicture = ivPicture;
    this.ivStopUpdate = ivStopUpdate;
    this.layoutDownload = layoutDownload;
    this.pbVersionUpdate = pbVersionUpdate;
    this.tvApkName = tvApkName;
    this.tvFileProgress = tvFileProgress;
    this.tvVersionMessage = tvVersionMessage;
    this.versionMessageFeature = versionMessageFeature;
    this.versionMessageFeatureTitle = versionMessageFeatureTitle;
    this.versionTime = versionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityVersionFeatureFaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityVersionFeatureFaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off makes the call return the layout's own root, which bind needs;
    // the parent, when present, only shapes layout params.
    View root = inflater.inflate(R.layout.config_activity_version_feature_fa, parent, false);
    // When attachToParent is true a non-null parent is required, because addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after attachment, the inflated root stays in parent.
    return bind(root);
  }

  @NonNull
  public static ConfigActivityVersionFeatureFaBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id for the error below.
    int id;
    // A labelled block: every failed lookup breaks out with id naming that view, and success
    // returns from inside, so code after the block runs only on failure.
    missingId: {
      // Throws ClassCastException for a root that is not a LinearLayout; this field needs no
      // lookup since it is the root.
      LinearLayout activityVersionFeature = (LinearLayout) rootView;

      id = R.id.include_app_title;
      // Kept as a plain View so it can be wrapped in AppTitleBinding; the search covers the root
      // and its descendants.
      View includeAppTitle = rootView.findViewById(id);
      if (includeAppTitle == null) {
        break missingId;
      }
      // Built before the other lookups, so this nested bind runs even when a later view is
      // missing.
      AppTitleBinding binding_includeAppTitle = AppTitleBinding.bind(includeAppTitle);

      id = R.id.iv_begin_update;
      ImageView ivBeginUpdate = rootView.findViewById(id);
      if (ivBeginUpdate == null) {
        break missingId;
      }

      id = R.id.iv_devide_line;
      ImageView ivDevideLine = rootView.findViewById(id);
      if (ivDevideLine == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_stop_update;
      ImageView ivStopUpdate = rootView.findViewById(id);
      if (ivStopUpdate == null) {
        break missingId;
      }

      // The id name ends in an underscore and must match the fa layout's id exactly for this
      // lookup to succeed.
      id = R.id.layout_download_;
      RelativeLayout layoutDownload = rootView.findViewById(id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.pb_version_update;
      ProgressBar pbVersionUpdate = rootView.findViewById(id);
      if (pbVersionUpdate == null) {
        break missingId;
      }

      id = R.id.tv_apk_name;
      TextView tvApkName = rootView.findViewById(id);
      if (tvApkName == null) {
        break missingId;
      }

      id = R.id.tv_file_progress;
      TextView tvFileProgress = rootView.findViewById(id);
      if (tvFileProgress == null) {
        break missingId;
      }

      id = R.id.tv_version_message;
      TextView tvVersionMessage = rootView.findViewById(id);
      if (tvVersionMessage == null) {
        break missingId;
      }

      id = R.id.version_message_feature;
      TextView versionMessageFeature = rootView.findViewById(id);
      if (versionMessageFeature == null) {
        break missingId;
      }

      id = R.id.version_message_feature_title;
      TextView versionMessageFeatureTitle = rootView.findViewById(id);
      if (versionMessageFeatureTitle == null) {
        break missingId;
      }

      id = R.id.version_time;
      TextView versionTime = rootView.findViewById(id);
      if (versionTime == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as activityVersionFeature.
      return new ConfigActivityVersionFeatureFaBinding((LinearLayout) rootView,
          activityVersionFeature, binding_includeAppTitle, ivBeginUpdate, ivDevideLine, ivPicture,
          ivStopUpdate, layoutDownload, pbVersionUpdate, tvApkName, tvFileProgress, tvVersionMessage,
          versionMessageFeature, versionMessageFeatureTitle, versionTime);
    }
    // Maps the id to its package:type/entry name; a layout without tv_apk_name, for example, gives
    // a message ending in id/tv_apk_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view in lookup order, even if later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
