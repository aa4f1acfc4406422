/*
 * Binds the share_item_select_share_channel layout, a CardView root holding a checkbox, a
 * background ConstraintLayout, a config image, two text views and a bottom line view, to typed
 * final fields. inflate creates the view tree and passes it to bind, which resolves each child by
 * ID once so callers read fields instead of searching the tree again. Binding is all-or-nothing:
 * bind either returns with every field set or throws.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ShareItemSelectShareChannelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbItemDevice;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView ivModifyConfig;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubName;

  @NonNull
  public final View vBottomLine;

  private ShareItemSelectShareChannelBinding(@NonNull CardView rootView,
      @NonNull CheckBox cbItemDevice, @NonNull ConstraintLayout clBackground,
      @NonNull ImageView ivModifyConfig, @NonNull TextView tvName, @NonNull TextView tvSubName,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.cbItemDevice = cbItemDevice;
    this.clBackground = clBackground;
    this.ivModifyConfig = ivModifyConfig;
    this.tvName = tvName;
    this.tvSubName = tvSubName;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareItemSelectShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareItemSelectShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; passing true would make inflate
    // return the parent, which bind would then search and cast to CardView.
    View root = inflater.inflate(R.layout.share_item_select_share_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareItemSelectShareChannelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cb_item_device;
      // findViewById checks the root and all of its descendants, so a matching ID nested at any
      // depth satisfies the lookup.
      CheckBox cbItemDevice = rootView.findViewById(id);
      if (cbItemDevice == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = rootView.findViewById(id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.iv_modify_config;
      ImageView ivModifyConfig = rootView.findViewById(id);
      if (ivModifyConfig == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_name;
      TextView tvSubName = rootView.findViewById(id);
      if (tvSubName == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = rootView.findViewById(id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root that is not a CardView
      // fails here with ClassCastException rather than with the missing-view message.
      return new ShareItemSelectShareChannelBinding((CardView) rootView, cbItemDevice,
          clBackground, ivModifyConfig, tvName, tvSubName, vBottomLine);
    }
    // id still holds the ID tried last, the one that failed; for example, if tv_name is absent,
    // getResourceName returns a name in the package:id/tv_name form and the exception message ends
    // with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
