/*
 * Binds the dm_share_item_select_share_channel layout, exposing a check-state image, a name and a
 * sub-name text, and a modify-config image. inflate creates the layout and defers to bind. bind
 * looks each view up by id and either returns a binding with all four set or throws with the first
 * missing id's resource name.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;

/**
 * Binding for dm_share_item_select_share_channel.
 */
public final class DmShareItemSelectShareChannelBinding implements ViewBinding {
  /**
   * Root; bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckState;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubName;

  @NonNull
  public final ImageView ivModifyConfig;

  private DmShareItemSelectShareChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckState, @NonNull TextView tvName, @NonNull TextView tvSubName,
      @NonNull ImageView ivModifyConfig) {
    this.rootView = rootView;
    this.ivCheckState = ivCheckState;
    this.tvName = tvName;
    this.tvSubName = tvSubName;
    this.ivModifyConfig = ivModifyConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmShareItemSelectShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is free-standing and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmShareItemSelectShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dm_share_item_select_share_channel, parent, false);
    // Only reached with a true flag; the root is then added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmShareItemSelectShareChannelBinding bind(@NonNull View rootView) {
    int id;
    // Order is iv_check_state, tv_name, tv_sub_name, iv_modify_config; id is set before each
    // search, so a break leaves it at the first failure, for example tv_sub_name when both the sub
    // name and the modify icon are missing.
    missingId: {
      id = R.id.iv_check_state;
      ImageView ivCheckState = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_name;
      TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      id = R.id.iv_modify_config;
      ImageView ivModifyConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivModifyConfig == null) {
        break missingId;
      }

      return new DmShareItemSelectShareChannelBinding((LinearLayout) rootView, ivCheckState, tvName,
          tvSubName, ivModifyConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
